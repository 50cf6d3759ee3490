package com.talrerix.android.utils;

/**
 * Receives the decoded body of a successful string request.
 */
public interface ResponseCallback {

	public abstract void onResponse(String response);

}
