package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service's client: nothing connects to a push server. It holds the
 * broadcast actions and extras keys that MyReceiver reads, and only logs the calls it gets.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
		Log.d("JPushInterface", "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d("JPushInterface", "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.d("JPushInterface", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("JPushInterface", "onPause " + context.getClass().getSimpleName());
	}
}
