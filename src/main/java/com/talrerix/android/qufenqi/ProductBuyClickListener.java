/*
 * Holds the product page it was built with. The click shows nothing until that page has parsed its
 * product, since showOrderPopup checks for one.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

/**
 * Each click opens the order popup through showOrderPopup.
 */
class ProductBuyClickListener implements View.OnClickListener { final ProductContent content;
    ProductBuyClickListener(ProductContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        content.showOrderPopup();
    }
}
