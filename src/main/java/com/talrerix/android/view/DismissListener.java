/*
 * Closes the ProductWindow it was given when the attached view is clicked.
 */
package com.talrerix.android.view;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final ProductWindow window;

    DismissListener(ProductWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
