/*
 * Builds the order URL from four intent extras and loads it in a WebView that fills the screen.
 */
package com.talrerix.android.qufenqi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the order page for the chosen plan (fenqi, price, goods_id, real_amount) in a WebView.
 */
public class ShopWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps navigation inside this WebView instead of passing links to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		Intent intent = getIntent();
		// appendQueryParameter encodes each value. fenqi is read as a CharSequence extra and
		// converted with String.valueOf, so a missing one becomes the text null.
		webView.loadUrl(Uri.parse("http://s.shop-service.example/appservice/Order.aspx").buildUpon()
				.appendQueryParameter("fenqi", String.valueOf(intent.getCharSequenceExtra("fenqi")))
				.appendQueryParameter("price", intent.getStringExtra("price"))
				.appendQueryParameter("goods_id", intent.getStringExtra("goods_id"))
				.appendQueryParameter("real_amount", intent.getStringExtra("real_amount"))
				.build().toString());
	}
}
