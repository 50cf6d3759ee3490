/*
 * Steps the popup's installment period down by one and recomputes the shown installment through
 * ProductWindow.updatePeriod.
 */
package com.talrerix.android.view;

import android.view.View;

import com.talrerix.android.model.ProductDetail;

class DecreaseListener implements View.OnClickListener {
    final ProductWindow window;
    private final ProductDetail product;

    DecreaseListener(ProductWindow window, ProductDetail product) {
        this.window = window;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        try {
            int period = Integer.parseInt(window.periodText.getText().toString());
            // Period 1 is the floor; a non-numeric period or sale price throws and is swallowed,
            // leaving the display unchanged.
            if (period > 1) {
                period--;
                window.updatePeriod(period, Double.parseDouble(product.getSalePrice()));
            }
        } catch (Exception ex) {
        }
    }
}
