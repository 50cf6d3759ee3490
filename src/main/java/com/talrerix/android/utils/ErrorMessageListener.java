/*
 * Adapts Volley's error listener to ErrorCallback, passing on only the error's message, which is
 * null when the error carries none.
 */
package com.talrerix.android.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorMessageListener implements Response.ErrorListener {

	private final ErrorCallback errorCallback;

	ErrorMessageListener(ErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		errorCallback.onError(error.getMessage());
	}
}
