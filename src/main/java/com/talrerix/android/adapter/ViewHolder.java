package com.talrerix.android.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talrerix.android.view.MyImageView;

/**
 * Cached child views of one list row, stored in the row's tag so findViewById is not repeated.
 */
class ViewHolder {  
	MyImageView icon;
	TextView title;
	TextView discountPrice;
	TextView originalPrice;
	TextView discountLogo;
	TextView stockCount;
	MyImageView siteLogo;
	// The image requests of the product bound last, cancelled when the row is bound again
	ImageLoader.ImageContainer iconRequest;
	ImageLoader.ImageContainer siteLogoRequest;
}
