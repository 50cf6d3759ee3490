package com.lee.pullrefresh.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Small working replacement for the pull-to-refresh list widget: a ListView under a label that
 * shows the last update. A pull down at the top calls onPullDownToRefresh; reaching the end with
 * scroll-load on (or a pull up there with pull-load on) calls onPullUpToRefresh while there is
 * more data. onPullDownRefreshComplete ends the pull-down refresh and onPullUpRefreshComplete ends
 * the load-more.
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onPullDownToRefresh(PullToRefreshListView refreshView);

		void onPullUpToRefresh(PullToRefreshListView refreshView);
	}

	private final TextView headerText;
	private final ListView listView;
	private final TextView footerText;
	private final float pullDistance;
	private OnRefreshListener listener;
	private boolean pullLoadEnabled, scrollLoadEnabled, hasMoreData = true;
	private boolean refreshing, loading;
	private CharSequence lastUpdated = "";
	private float downY;

	public PullToRefreshListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		addView(headerText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 24, 0, 24);
		listView.addFooterView(footerText, null, false);
		showState();
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	/** With no more data the footer says so and the end of the list loads nothing. */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		if (!hasMoreData) {
			loading = false;
		}
		showState();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
		showState();
	}

	/** Ends a pull-down refresh. */
	public void onPullDownRefreshComplete() {
		refreshing = false;
		showState();
	}

	/** Ends a load-more. */
	public void onPullUpRefreshComplete() {
		loading = false;
		showState();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float distance = ev.getY() - downY;
			if (distance > pullDistance && listView.getFirstVisiblePosition() == 0
					&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0)) {
				refresh();
			} else if (-distance > pullDistance && pullLoadEnabled
					&& listView.getLastVisiblePosition() >= listView.getCount() - 1) {
				loadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean hasRows = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
		if (scrollLoadEnabled && hasRows && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void refresh() {
		if (!refreshing && listener != null) {
			refreshing = true;
			showState();
			listener.onPullDownToRefresh(this);
		}
	}

	private void loadMore() {
		if (!loading && !refreshing && hasMoreData && listener != null) {
			loading = true;
			showState();
			listener.onPullUpToRefresh(this);
		}
	}

	private void showState() {
		headerText.setText(refreshing ? "正在刷新…" : "下拉刷新  最后更新：" + lastUpdated);
		footerText.setText(!hasMoreData ? "没有更多数据了" : loading ? "正在加载…" : "上拉加载更多");
	}
}
