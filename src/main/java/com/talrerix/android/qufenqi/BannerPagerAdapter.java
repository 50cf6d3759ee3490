/*
 * Feeds a fixed list of banner image views to a ViewPager as an endlessly repeating sequence. It
 * reuses the same views instead of creating or destroying pages, and gives each one a click
 * listener that holds the image's real index.
 */
package com.talrerix.android.qufenqi;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

final class BannerPagerAdapter extends PagerAdapter {
	final MainActivity activity;

	private List<NetworkImageView> items = null;

	/**
	 * Create a pager adapter.
	 * 
	 * @param items the banner image views
	 */
	public BannerPagerAdapter(MainActivity activity, final List items) {
		this.activity = activity;
		this.items = items;
		// Stores the image count in the activity's bannerIndex field.
		activity.bannerIndex = items.size();
	}

	@Override
	public int getCount() {
		// A near-unbounded count lets the user keep swiping without ever reaching an end, and
		// instantiateItem folds each position back onto the list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 images, position 7 shows image 1; the list must not be empty, or the
		// modulo divides by zero.
		int index = position % items.size();//取余
		NetworkImageView bannerImg = items.get(index);
		ViewParent root = bannerImg.getParent();
		// Because destroyItem never detaches views, a reused view may still be attached somewhere,
		// and adding a view that already has a parent throws, so it is removed first.
		if (root != null) {
			// need to remove the view from its previous parent (if it has one)
			ViewGroup groupRoot = (ViewGroup) root;
			groupRoot.removeView(bannerImg);
		}
		container.addView(bannerImg);
		bannerImg.setOnClickListener(new BannerItemClickListener(this, index));
		return bannerImg;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// do nothing
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page's key object.
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void finishUpdate(View container) {
	}

}
