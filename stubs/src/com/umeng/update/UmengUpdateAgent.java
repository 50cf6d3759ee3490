package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the update service: no update server is asked, so no update is ever offered.
 */
public class UmengUpdateAgent {

	/**
	 * Umeng's SDK may show an update dialog.
	 */
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "update check for " + context.getPackageName() + ": no update");
	}
}
