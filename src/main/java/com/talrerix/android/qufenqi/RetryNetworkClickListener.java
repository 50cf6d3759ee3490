/*
 * Retry handler for the main screen's error view. If a connection is present, it hides the error
 * view, shows the list, and reloads products and banner images; otherwise the tap does nothing.
 */
package com.talrerix.android.qufenqi;

import android.view.View;

import com.talrerix.android.utils.JudgeNetIsConnectedReceiver;

class RetryNetworkClickListener implements View.OnClickListener {
	final MainActivity activity;

	RetryNetworkClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//检测是否已成功连接网络
		if (JudgeNetIsConnectedReceiver.isNetworkConnected(activity)) {
			activity.errorView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadProducts();
			activity.loadHomeImages();
		}
	}
}
