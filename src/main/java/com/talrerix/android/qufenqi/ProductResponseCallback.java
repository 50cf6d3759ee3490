/*
 * Hands one product response string to ProductContent, first to set up its pager and then to bind
 * the product details.
 */
package com.talrerix.android.qufenqi;

import com.talrerix.android.utils.ResponseCallback;

class ProductResponseCallback implements ResponseCallback { final ProductContent content;
    ProductResponseCallback(ProductContent content) {
        this.content = content;
    }

    @Override
    public void onResponse(String response) {
        content.setupPager(response);
        content.bindProduct(response);
    }
}
