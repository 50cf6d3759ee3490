package com.talrerix.android.qufenqi;

import android.content.Intent;

import com.talrerix.android.shop.ShopServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test against the shop replacement, which is up before MyApplication starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
	private static ShopServer shop;

	@BeforeClass
	public static void startShop() throws Exception {
		shop = ShopServer.start();
	}

	@AfterClass
	public static void stopShop() {
		shop.stop();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		if (!ShopServer.await(15000, condition)) {
			throw new AssertionError("timed out");
		}
	}

	/** MainActivity as the launcher starts it, with page 1 of the products shown. */
	static MainActivity startMain() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		await(() -> activity.productAdapter != null && activity.dataHelper != null);
		return activity;
	}
}
