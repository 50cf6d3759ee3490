/*
 * Meant for a background thread: it sleeps four seconds, then posts message 0 to timerHandler, and
 * checks isFinishing again before each sleep.
 */
package com.talrerix.android.qufenqi;

/**
 * Asks timerHandler to move the banner pager on every four seconds, until the screen closes.
 */
class PageTickRunnable implements Runnable {
	final MainActivity activity;

	PageTickRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.isFinishing()) {
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, without a final message.
				return;
			}
			activity.timerHandler.sendEmptyMessage(0);
		}
	}
}
