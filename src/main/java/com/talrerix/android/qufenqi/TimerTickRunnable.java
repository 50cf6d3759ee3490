/*
 * Runs on a background thread. Because the display comes before the sleep, the first thing shown
 * is the starting value. Each tickCountdown then appears on the next round.
 */
package com.talrerix.android.qufenqi;

/**
 * Has mainHandler show the countdown, then ticks it down once a second, until the screen closes.
 */
class TimerTickRunnable implements Runnable {
	final MainActivity activity;

	TimerTickRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.isFinishing()) {
			activity.mainHandler.sendEmptyMessage(0);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			activity.tickCountdown();
		}
	}
}
