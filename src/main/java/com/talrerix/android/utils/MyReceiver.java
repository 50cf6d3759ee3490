/*
 * Handles JPush broadcasts by logging every intent together with its extras. For a received
 * notification it also logs the title, alert and extras, and for an opened notification it starts
 * the home screen or a product page, chosen from the notification's JSON extras. Registration and
 * custom-message actions are only logged, and any other action is logged as unhandled.
 */
package com.talrerix.android.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talrerix.android.qufenqi.MainActivity;
import com.talrerix.android.qufenqi.ProductContent;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver{
	private NotificationManager nm;

	/**
	 * Reads the notification id as an int and the connection flag as a boolean, because getString
	 * returns null for values that are not Strings.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void logNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		Log.d("MyReceiver", " title : " + title);
		Log.d("MyReceiver", "message : " + content);
		Log.d("MyReceiver", "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
	}

	/**
	 * Extras that are exactly "{}" open MainActivity, a non-empty goodsId opens ProductContent,
	 * and extras that are not valid JSON are logged and dropped.
	 */
	private void openNotification(Context context, Bundle bundle) {
		// 打开自定义的Activity
		String extrasJsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (extrasJsonString.equals("{}")) {
			// 点击后进入首页
			Intent mainIntent = new Intent(context, MainActivity.class);
			// A receiver's context is not an activity, so starting one needs the new-task flag;
			// clear-top removes any activities sitting above an existing MainActivity.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainIntent);
		}
		String productId;
		try {
			JSONObject extrasJson = new JSONObject(extrasJsonString);
			// optString returns "" when goodsId is missing, so "{}" reaches here but opens no
			// product page.
			productId = extrasJson.optString("goodsId");
		} catch (Exception e) {
			Log.w("MyReceiver", "Unexpected: extras is not a valid json", e);
			return;
		}

		if (productId != null && !"".equals(productId)) {
			Intent i = new Intent(context, ProductContent.class);
			// The whole push bundle is forwarded, with detailId and a jpush flag added to it.
			bundle.putString("detailId", productId);
			bundle.putBoolean("jpush", true);
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();
		Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())){
			Log.d("MyReceiver", "JPush用户注册成功");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接受到推送下来的自定义消息");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接受到推送下来的通知");
			logNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");
			openNotification(context, bundle);

		} else {
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
}
