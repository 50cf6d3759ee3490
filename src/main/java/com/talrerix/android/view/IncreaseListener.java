/*
 * Steps the popup's installment period up by one and recomputes the shown installment through
 * ProductWindow.updatePeriod.
 */
package com.talrerix.android.view;

import android.view.View;

import com.talrerix.android.model.ProductDetail;

class IncreaseListener implements View.OnClickListener {
    final ProductWindow window;
    private final ProductDetail product;

    IncreaseListener(ProductWindow window, ProductDetail product) {
        this.window = window;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        try {
            int period = Integer.parseInt(window.periodText.getText().toString());
            // maxPeriod is the ceiling, which PaymentWatcher lowers or restores as the down
            // payment changes; parse failures are swallowed.
            if (period < window.maxPeriod) {
                period++;
                window.updatePeriod(period, Double.parseDouble(product.getSalePrice()));
            }
        } catch (Exception ex) {
        }
    }
}
