package com.talrerix.android.qufenqi;

import android.view.View;

/**
 * Each click requests the product again through loadProduct.
 */
class ProductPrimaryClickListener implements View.OnClickListener { final ProductContent content;
    ProductPrimaryClickListener(ProductContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        content.loadProduct();
    }
}
