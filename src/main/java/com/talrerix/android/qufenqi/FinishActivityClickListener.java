/*
 * Click handler that closes the given NewOnLoadActivity, whatever view was tapped.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final NewOnLoadActivity activity;

    FinishActivityClickListener(NewOnLoadActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
