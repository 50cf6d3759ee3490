/*
 * Starts the shop web screen for the product shown in a ProductWindow, passing the selected
 * period, sale price, goods id and entered down payment as intent extras, then closes the popup.
 */
package com.talrerix.android.view;

import android.content.Intent;
import android.view.View;

import com.talrerix.android.model.ProductDetail;
import com.talrerix.android.qufenqi.ShopWebActivity;

class BuyListener implements View.OnClickListener {
    final ProductWindow window;
    private final ProductDetail product;

    BuyListener(ProductWindow window, ProductDetail product) {
        this.window = window;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(window.context, ShopWebActivity.class);
        intent.putExtra("fenqi", window.periodText.getText());
        intent.putExtra("price", product.getSalePrice());
        intent.putExtra("goods_id", product.getGoodsId());
        // An empty down-payment field is sent as "0", so the receiving screen always gets a value
        // even when nothing was typed.
        intent.putExtra("real_amount",
                window.paymentEdit.getText().toString().equals("") ? "0"
                        : window.paymentEdit.getText().toString());
        window.context.startActivity(intent);
        window.dismiss();
    }
}
