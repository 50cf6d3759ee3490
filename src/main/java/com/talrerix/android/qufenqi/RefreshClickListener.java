/*
 * Click handler that rebuilds the main screen by calling MainActivity.initViews on each tap.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MainActivity activity;

	RefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initViews();
	}
}
