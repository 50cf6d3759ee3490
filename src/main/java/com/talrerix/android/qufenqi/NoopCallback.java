package com.talrerix.android.qufenqi;

import com.talrerix.android.utils.ErrorCallback;

/**
 * Discards a banner request's error, so the banners shown stay as they were.
 */
class NoopCallback implements ErrorCallback {
	final MainActivity activity;

	NoopCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String error) {

	}
}
