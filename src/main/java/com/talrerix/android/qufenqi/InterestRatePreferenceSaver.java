/*
 * Response callback that stores the raw response text under "interestRate" in the private "Common"
 * shared preferences, and also keeps that preferences object on the application.
 */
package com.talrerix.android.qufenqi;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrerix.android.utils.ResponseCallback;

class InterestRatePreferenceSaver implements ResponseCallback {
	final MyApplication application;

	InterestRatePreferenceSaver(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onResponse(String response) {
		application.preferences = MyApplication.appContext.getSharedPreferences("Common", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = application.preferences.edit();
		editor.putString("interestRate", response);
		// commit writes synchronously on the thread that delivers the response.
		editor.commit();
	}
}
