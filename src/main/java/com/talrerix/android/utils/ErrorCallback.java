/*
 * Callback that receives a failed request's error message as text.
 */
package com.talrerix.android.utils;

public interface ErrorCallback {

	public abstract void onError(String error);

}
