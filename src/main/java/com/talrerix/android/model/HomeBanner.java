/*
 * Holds one home banner from parseHomeImages: imageSn is the address the banner view loads,
 * linkUrl a link address and urlType an integer.
 */
package com.talrerix.android.model;

public class HomeBanner {

	private String linkUrl;
	private String imageSn;
	private int urlType;
	
	
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public String getImageSn() {
		return imageSn;
	}
	public void setImageSn(String imageSn) {
		this.imageSn = imageSn;
	}
}
