/*
 * Click listener that starts NewOnLoadActivity from the main screen with an explicit intent and no
 * extras.
 */
package com.talrerix.android.qufenqi;

import android.content.Intent;
import android.view.View;

/**
 * Each click opens the "new on road" page.
 */
class OpenNewOnLoadClickListener implements View.OnClickListener {
	final MainActivity activity;

	OpenNewOnLoadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NewOnLoadActivity.class));
	}
}
