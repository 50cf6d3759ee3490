/*
 * Sets up process-wide state when the application starts. It stores the application context in the
 * static appContext, starts the push service, registers JudgeNetIsConnectedReceiver for
 * connectivity changes and requests the interest rate, whose response InterestRatePreferenceSaver
 * handles.
 */
package com.talrerix.android.qufenqi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.talrerix.android.utils.JudgeNetIsConnectedReceiver;
import com.talrerix.android.utils.StringRequestUtil;
import com.talrerix.android.utils.VolleyManager;

public class MyApplication extends Application {

	public static Context appContext;// 实现上下文
	SharedPreferences preferences; // 实现本地数据化
	private JudgeNetIsConnectedReceiver netReceiver;// 广播


	/**
	 * Uses the request queue from VolleyManager; errors go to NoOpErrorCallback.
	 */
	private void loadInterestRate() {
		StringRequestUtil.enqueueStringRequest(appContext,
				"http://shop-api.example/appservice/QFQProduct.asmx/GetRate",
				new InterestRatePreferenceSaver(this), new NoOpErrorCallback(this),
				VolleyManager.getInstance(appContext)
				.getRequestQueue());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before loadInterestRate, because that request passes appContext to
		// VolleyManager.
		appContext = getApplicationContext();
		JPushInterface.setDebugMode(false); // 关闭调试日志
		JPushInterface.init(this); // 初始化 JPush
		netReceiver = new JudgeNetIsConnectedReceiver();
		// Registered on the application, so it receives connectivity broadcasts for as long as the
		// process runs.
		registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		/* 更新利率 */
		loadInterestRate();

	}
}
