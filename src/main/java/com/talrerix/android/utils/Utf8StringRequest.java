/*
 * String request that decodes every response body as UTF-8, ignoring any charset in the
 * Content-Type header, while still using the response's cache headers for Volley's cache entry.
 */
package com.talrerix.android.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

class Utf8StringRequest extends StringRequest {

	Utf8StringRequest(String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Every Java platform must support UTF-8, so in practice the catch branch is not
			// reached.
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			parsed = null;
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
