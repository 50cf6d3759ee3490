/*
 * A static connectivity check, plus a receiver that runs it on each broadcast and shows a short
 * toast when the check fails.
 */
package com.talrerix.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Connectivity watcher: tells the user when a connectivity change leaves no network.
 */
public class JudgeNetIsConnectedReceiver extends BroadcastReceiver {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as disconnected. A network that exists but is
		// not connected also counts as disconnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is shown while the network is up, so a regained connection passes silently.
		if (!isNetworkConnected(context)) {
			Toast.makeText(context, "网络连接已断开，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}
}
