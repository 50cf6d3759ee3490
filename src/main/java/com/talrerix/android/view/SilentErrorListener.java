/*
 * Error callback for the validity request that ignores the error, so the popup's buttons stay as
 * they were.
 */
package com.talrerix.android.view;

import com.talrerix.android.utils.ErrorCallback;

class SilentErrorListener implements ErrorCallback {
    final ProductWindow window;

    SilentErrorListener(ProductWindow window) {
        this.window = window;
    }

    @Override
    public void onError(String errorMsg) {

    }
}
