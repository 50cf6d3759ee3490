/*
 * Handles the product validity response. It shows the buy button only when the response's IsValid
 * is not "false" and the window is in stock. Otherwise it shows overButton in its place.
 */
package com.talrerix.android.view;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrerix.android.utils.ResponseCallback;

class ValidityListener implements ResponseCallback {
    final ProductWindow window;

    ValidityListener(ProductWindow window) {
        this.window = window;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (!json.getJSONObject("info").getString("IsValid")
                    .equals("false") && window.inStock) {
                window.periodBuyButton.setVisibility(View.VISIBLE);
                window.overButton.setVisibility(View.GONE);
            } else {
                window.periodBuyButton.setVisibility(View.GONE);
                window.overButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing info or IsValid key only logs the stack trace, leaving
            // both buttons unchanged.
            e.printStackTrace();
        }
    }
}
