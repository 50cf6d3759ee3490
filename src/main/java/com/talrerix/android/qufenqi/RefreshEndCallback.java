/*
 * Error handler for a load-more request. It leaves products and the adapter alone and only ends
 * the pull-up refresh.
 */
package com.talrerix.android.qufenqi;

import com.talrerix.android.utils.ErrorCallback;

/**
 * The next page could not be loaded: the load-more ends and the rows shown stay.
 */
class RefreshEndCallback implements ErrorCallback {
	final MainActivity activity;

	RefreshEndCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String error) {
		activity.refreshListView.onPullUpRefreshComplete();
	}
}
