/*
 * Error handler for a page-1 request: it keeps the overlay up and swaps its spinner for the error
 * layout.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

import com.talrerix.android.utils.ErrorCallback;

/**
 * Page 1 could not be loaded: the overlay shows its error layout in place of the loading view.
 */
class ListFailureCallback implements ErrorCallback {
	final MainActivity activity;

	ListFailureCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String error) {
		activity.errorView.setVisibility(View.VISIBLE);
		// The overlay was showing the loading bar, so it must be hidden here or the spinner and
		// the error layout would show together.
		activity.loadingBar.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.refreshListView.onPullDownRefreshComplete();
	}
}
