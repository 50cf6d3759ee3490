/*
 * Reacts to edits of the down-payment field. It caps the amount at the product's maximum down
 * payment and mirrors it into the payment label. It then lowers window.maxPeriod, the ceiling
 * IncreaseListener reads, to what the remaining amount allows, and redraws the installment via
 * updatePeriod. Any parse failure abandons the update silently.
 */
package com.talrerix.android.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrerix.android.model.ProductDetail;

class PaymentWatcher implements TextWatcher {
    final ProductWindow window;
    private final ProductDetail product;

    PaymentWatcher(ProductWindow window, ProductDetail product) {
        this.window = window;
        this.product = product;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        try {
            // An empty field resets the label and the period ceiling instead of being parsed,
            // because parsing an empty string would throw.
            if (!TextUtils.isEmpty(window.paymentEdit.getText().toString())) {
                // A value above getMaxDownPayment() loses its last character. setText re-enters this
                // watcher, so trimming repeats until the value fits. Example: limit 500 turns
                // "5000" into "500".
                if (Double.parseDouble(window.paymentEdit.getText().toString()) > Double
                        .parseDouble(product.getMaxDownPayment())) {
                    window.paymentEdit.setText(window.paymentEdit.getText()
                            .toString()
                            .substring(
                                    0,
                                    window.paymentEdit.getText().toString()
                                            .length() - 1));
                    // Places the cursor after the last character of the trimmed text.
                    window.paymentEdit.setSelection(window.paymentEdit.getText()
                            .toString().length());
                }
                window.paymentText
                        .setText("￥" + window.paymentEdit.getText().toString());
                // The product's own maximum (getMaxPeriod()) stays the upper bound.
                window.maxPeriod = Math.min(window.getMaxPeriods(
                        Double.parseDouble(product.getSalePrice()),
                        Double.parseDouble(window.paymentEdit.getText()
                                .toString())), Integer.parseInt(product.getMaxPeriod()));
                // A current period above the new ceiling is clamped. For example, a sale price of
                // 1200 with 300 down leaves 900, giving a ceiling of 9 when the product maximum is
                // at least 9, so a shown period of 12 becomes 9.
                if (Double.parseDouble(window.periodText.getText().toString()) > window.maxPeriod) {
                    window.periodText.setText(String
                            .valueOf(window.maxPeriod));
                }
            } else {
                window.paymentText.setText("￥0");
                // No down payment: the product's full allowance applies again.
                window.maxPeriod = Integer.parseInt(product.getMaxPeriod());
            }
            // Runs for both branches, so the installment is recalculated with the possibly clamped
            // period and the new down payment.
            window.updatePeriod(Integer.parseInt(window.periodText.getText()
                    .toString()), Double.parseDouble(product.getSalePrice()));
        } catch (Exception ex) {
        }
    }
}
