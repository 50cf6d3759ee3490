/*
 * Back-button handler for ProductContent. When the page was opened from a push notification, it
 * first starts MainActivity with a fade transition so the user lands on the home screen; in every
 * case it then finishes the page.
 */
package com.talrerix.android.qufenqi;

import android.content.Intent;
import android.view.View;

class ProductBackClickListener implements View.OnClickListener { final ProductContent content;
    ProductBackClickListener(ProductContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // 如果是由推送跳转，进入主页
        if (content.fromPush) {
            Intent intent = new Intent(content, MainActivity.class);
            content.startActivity(intent);
            content.overridePendingTransition(R.anim.fade_left_in,
                    R.anim.fade_right_out);
            content.finish();
        }
        content.finish();
    }
}
