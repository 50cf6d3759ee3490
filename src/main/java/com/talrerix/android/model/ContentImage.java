/*
 * Holds a single image address as a string with plain accessors.
 */
package com.talrerix.android.model;

public class ContentImage {

	private String url;
	

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
