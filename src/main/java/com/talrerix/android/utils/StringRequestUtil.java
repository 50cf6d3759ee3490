/*
 * Builds and queues a GET string request whose body is decoded as UTF-8 and handed to the caller's
 * callbacks.
 */
package com.talrerix.android.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class StringRequestUtil {
	public static void enqueueStringRequest(Context context, String url, ResponseCallback responseCallback,
			ErrorCallback errorCallback, RequestQueue requestQueue) {
		StringRequest request = new Utf8StringRequest(url,
				new StringResponseListener(responseCallback), new ErrorMessageListener(errorCallback));
		request.setRetryPolicy(
				new DefaultRetryPolicy(4000, 1, 1.0F));
		requestQueue.add(request);
	}
}
