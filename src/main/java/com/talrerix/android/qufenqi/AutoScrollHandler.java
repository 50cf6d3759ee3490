/*
 * Bound to the main looper, so messages from the background tick thread move the banner pager on
 * the UI thread, one page past its current item each time.
 */
package com.talrerix.android.qufenqi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the banner pager on to the next page. Before the banners load the pager has no adapter
 * and ignores the move.
 */
class AutoScrollHandler extends Handler {
	final MainActivity activity;

	AutoScrollHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bannerIndex = activity.bannerPager.getCurrentItem() + 1;
		activity.bannerPager.setCurrentItem(activity.bannerIndex);
	}
}
