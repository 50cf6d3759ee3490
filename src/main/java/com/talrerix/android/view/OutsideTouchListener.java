/*
 * Dismisses the ProductWindow when a touch on its root view is released above the top of the inner
 * content layout.
 */
package com.talrerix.android.view;

import android.view.MotionEvent;
import android.view.View;

import com.talrerix.android.qufenqi.R;

class OutsideTouchListener implements View.OnTouchListener {
    final ProductWindow window;

    OutsideTouchListener(ProductWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = window.contentView.findViewById(R.id.product_content_window_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                window.dismiss();
            }
        }
        // Returning true consumes every event, so the root view's own touch handling is skipped.
        return true;
    }
}
