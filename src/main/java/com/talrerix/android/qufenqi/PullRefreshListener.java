/*
 * Listener for the pull-to-refresh list. Each direction records its mode in refreshMode, and only
 * a pull down also reloads the banners.
 */
package com.talrerix.android.qufenqi;

import com.lee.pullrefresh.ui.PullToRefreshListView;

/**
 * A pull down reloads page 1 and the banners; reaching the end of the list loads the next page.
 */
class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {
	final MainActivity activity;

	PullRefreshListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshListView refreshView) {
		// 1 marks a page-1 reload and 2 a next-page load. The value is set before loadProducts is
		// called.
		activity.refreshMode = 1;
		activity.loadProducts();
		activity.loadHomeImages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshListView refreshView) {
		activity.refreshMode = 2;
		activity.loadProducts();
	}
}
