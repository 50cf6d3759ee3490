/*
 * Success handler for a page-1 request. It swaps in new rows, drops the overlay and closes the
 * pull-down state in one pass.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

import com.talrerix.android.adapter.ProductListAdapter;
import com.talrerix.android.utils.ResponseCallback;

/**
 * Shows page 1 of GetProduct in a new adapter, hides the loading overlay and ends a pull-down
 * refresh.
 */
class ListAdapterCallback implements ResponseCallback {
	final MainActivity activity;

	ListAdapterCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A fresh adapter over a fresh list replaces the rows outright, so a pull-down shows page
		// 1 again instead of appending. Load-more goes through ProductListCallback instead.
		activity.productAdapter = new ProductListAdapter(activity, activity.parseProducts(response));
		activity.listView.setAdapter(activity.productAdapter);
		activity.errorView.setVisibility(View.GONE);
		activity.refreshListView.onPullDownRefreshComplete();
	}
}
