/*
 * Keeps the banner indicator dots in step with the pager: each time a page is selected, the dot
 * for the current image turns green and every other dot turns gray.
 */
package com.talrerix.android.qufenqi;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	BannerPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	//滑动过程中回调，position:当前页面,percent:偏移量,offsetPixels:偏移像素
	@Override
	public void onPageScrolled(int position, float percent, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		//设置指示图片
		int index = position % activity.homeImageViews.size();
		for (int i = 0; i < activity.homeImageViews.size(); i++) {
			activity.indicators[index].setBackgroundResource(R.drawable.common_greenicon);
			if (index != i) {
				activity.indicators[i].setBackgroundResource(R.drawable.common_grayicon);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		default:
			break;
		}
	}
}
