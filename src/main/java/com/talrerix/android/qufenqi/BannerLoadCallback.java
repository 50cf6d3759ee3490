/*
 * Runs when the GetHomeImage request succeeds. parseHomeImages fills homeImageViews, and the pager
 * gets a fresh adapter only if that list has entries.
 */
package com.talrerix.android.qufenqi;

import com.talrerix.android.utils.ResponseCallback;

/**
 * Fills the banner pager from the GetHomeImage answer: parseHomeImages builds the views and
 * indicators, then a new endless adapter starts on a page that shows the first banner.
 */
class BannerLoadCallback implements ResponseCallback {
	final MainActivity activity;

	BannerLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.parseHomeImages(response);
		// An empty list, from a failed parse or from no banners, leaves the pager's current
		// adapter, or none, in place.
		if (!activity.homeImageViews.isEmpty()) {
			activity.bannerAdapter = new BannerPagerAdapter(activity, activity.homeImageViews);
			activity.bannerPager.setAdapter(activity.bannerAdapter);
			activity.bannerPager.setCurrentItem(activity.bannerIndex);
		}
	}
}
