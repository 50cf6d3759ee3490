/*
 * Process-wide holder of one Volley request queue and one image loader, both created on the first
 * getInstance call. The context passed then builds the queue, and any later context is ignored.
 */
package com.talrerix.android.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private static VolleyManager instance = null;

	private VolleyManager(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		// The loader comes from ImageLoaderHolder, so it is the same instance that holder gives
		// any other caller.
		imageLoader = ImageLoaderHolder.getImageLoader(requestQueue);
	}

	public static VolleyManager getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyManager(context);
		}

		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
