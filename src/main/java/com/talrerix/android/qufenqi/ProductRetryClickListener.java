/*
 * Wired to the product page's retry control. loadProduct hides the control and queues the same
 * request again.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

/**
 * Each click requests the product again through loadProduct.
 */
class ProductRetryClickListener implements View.OnClickListener { final ProductContent content;
    ProductRetryClickListener(ProductContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        content.loadProduct();
    }
}
