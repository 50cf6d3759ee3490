/*
 * Touch listener on the banner pager that holds back the auto-scroll loop by removing queued
 * message-0 entries from timerHandler.
 */
package com.talrerix.android.qufenqi;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is on the banner pager, a pending auto-scroll step is dropped so the pager does
 * not move under it. The touch itself goes on to the pager.
 */
class TouchScrollListener implements View.OnTouchListener {
	final MainActivity activity;

	TouchScrollListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only down and move clear the queue. The background loop keeps sending ticks, so
		// auto-scroll picks up again once the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.timerHandler.removeMessages(0);
		}
		return false;
	}
}
