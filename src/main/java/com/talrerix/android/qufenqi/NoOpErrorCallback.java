/*
 * Error callback that ignores every error message, so a failed request changes nothing.
 */
package com.talrerix.android.qufenqi;

import com.talrerix.android.utils.ErrorCallback;

class NoOpErrorCallback implements ErrorCallback {
	final MyApplication application;

	NoOpErrorCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onError(String message) {

	}
}
