/*
 * Success handler for a load-more request, working on the list the adapter already holds.
 */
package com.talrerix.android.qufenqi;

import com.talrerix.android.model.Product;
import com.talrerix.android.utils.ResponseCallback;

import java.util.List;

/**
 * Appends the next page of GetProduct to the rows shown, which stay the adapter's list, and ends
 * the load-more.
 */
class ProductListCallback implements ResponseCallback {
	final MainActivity activity;

	ProductListCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		List<Product> shown = activity.products;
		// Appending in place keeps the adapter's own list, so notifyDataSetChanged is enough. A
		// new list here would leave the adapter showing the old rows.
		shown.addAll(activity.parseProducts(response));
		activity.products = shown;
		activity.productAdapter.notifyDataSetChanged();
		// The load-more indicator ends only after the new rows are in.
		activity.refreshListView.onPullUpRefreshComplete();
	}
}
