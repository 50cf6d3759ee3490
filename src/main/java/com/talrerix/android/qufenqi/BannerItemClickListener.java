/*
 * Opens the product page for a tapped banner image. Only when the activity's image list is loaded
 * and the network is up does it start ProductContent, with that image's link URL as the "detailId"
 * extra.
 */
package com.talrerix.android.qufenqi;

import android.content.Intent;
import android.view.View;

import com.talrerix.android.utils.JudgeNetIsConnectedReceiver;

class BannerItemClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	/**
	 * This is an index into homeImages that the adapter has already folded from the pager's
	 * unbounded position.
	 */
	private final int position;

	BannerItemClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//跳到图片的连接
		if (adapter.activity.homeImages != null && JudgeNetIsConnectedReceiver.isNetworkConnected(adapter.activity.getApplicationContext())) {
			Intent intent = new Intent(adapter.activity, ProductContent.class);
			intent.putExtra("detailId", adapter.activity.homeImages.get(position).getLinkUrl());
			adapter.activity.startActivity(intent);
		}
	}
}
