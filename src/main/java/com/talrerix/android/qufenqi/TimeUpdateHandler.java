/*
 * Bound to the main looper so the background timer can refresh the countdown texts on the UI
 * thread. It reads hours, minutes and seconds directly from MainActivity.
 */
package com.talrerix.android.qufenqi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the countdown's hours, minutes and seconds, two digits each, on every message.
 */
class TimeUpdateHandler extends Handler {
	final MainActivity activity;

	TimeUpdateHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// %02d pads to two digits, so 7 shows as 07 and 12 stays 12.
		activity.hoursText.setText(String.format("%02d", activity.hours));
		activity.minutesText.setText(String.format("%02d", activity.minutes));
		activity.secondsText.setText(String.format("%02d", activity.seconds));
	}
}
