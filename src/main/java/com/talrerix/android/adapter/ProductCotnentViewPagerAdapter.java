/*
 * Shows a fixed list of image views as pages of a ViewPager. instantiateItem attaches the view for
 * a position to the pager and returns that same view as the page key, isViewFromObject matches by
 * identity, and destroyItem detaches it again. The page count is the list size.
 */
package com.talrerix.android.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.talrerix.android.model.ContentImage;

import java.util.List;

public class ProductCotnentViewPagerAdapter extends PagerAdapter{

	private List<NetworkImageView> images = null;
	
	public ProductCotnentViewPagerAdapter(List<NetworkImageView> images,
			List<ContentImage> contentImages) {
		super();
		this.images = images;
		
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(images.get(position));
		return images.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View container) {
		
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) { 
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View view, int position, Object object) { 
		((ViewPager)view).removeView((View)object);
	}

	@Override
	public Parcelable saveState() { 
		// Null means there is no state to save; restoreState does nothing with what it receives.
		return null;
	}

	@Override
	public void finishUpdate(View container) {
		
	}


}
