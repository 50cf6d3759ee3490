/*
 * Adapts Volley's success listener to ResponseCallback, forwarding the response string unchanged.
 */
package com.talrerix.android.utils;

import com.android.volley.Response;

class StringResponseListener implements Response.Listener<String> {
	private final ResponseCallback responseCallback;

	StringResponseListener(ResponseCallback responseCallback) {
		this.responseCallback = responseCallback;
	}

	@Override
	public void onResponse(String response) {
		responseCallback.onResponse(response);
	}
}
