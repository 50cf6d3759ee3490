/*
 * Holds one shared Volley ImageLoader backed by an in-memory LRU bitmap cache.
 */
package com.talrerix.android.utils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageLoaderHolder {
	private static ImageLoader instance = null;

	public static ImageLoader getImageLoader(RequestQueue requestQueue) {
		// The queue passed on the first call is the one used; later calls ignore their argument
		// until reset clears the loader.
		if (instance == null) {
			instance = new ImageLoader(requestQueue, new LruImageCache());
		}
		return instance;
	}

	public static void reset(){
		instance = null;
	}
}
