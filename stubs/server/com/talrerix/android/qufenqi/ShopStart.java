/*
 * startMain comes from ShopTestBase; two seconds of looper time come first, then the decor view is
 * drawn into a bitmap, the countdown is read three times one second apart, and each product row
 * prints its TextView texts.
 */
package com.talrerix.android.qufenqi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrerix.android.model.HomeBanner;
import com.talrerix.android.shop.ShopServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: runs the app in Robolectric as Android does (MyApplication, then
 * MainActivity from the launcher intent) against the shop replacement, prints what the main screen
 * shows and saves a screenshot to target/main-screen.png. See the README for its command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopStart extends ShopTestBase {

	@Test
	public void start() throws Exception {
		final MainActivity activity = startMain();
		ShopServer.await(2000, () -> false);
		System.out.println("instalment rates cached: " + MyApplication.appContext
				.getSharedPreferences("Common", 0).getString("interestRate", null));

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
		System.out.println("== banners");
		for (HomeBanner banner : activity.homeImages) {
			System.out.println(banner.getImageSn() + " -> product " + banner.getLinkUrl());
		}
		System.out.println("== countdown to 10:00 tomorrow");
		for (int i = 0; i < 3; i++) {
			System.out.println(activity.hoursText.getText() + ":" + activity.minutesText.getText() + ":"
					+ activity.secondsText.getText());
			ShopServer.await(1000, () -> false);
		}
		System.out.println("== products, page 1");
		for (int i = 0; i < activity.productAdapter.getCount(); i++) {
			System.out.println(texts(activity.productAdapter.getView(i, null, activity.listView)));
		}

	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}
}
