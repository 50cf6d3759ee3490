/*
 * Before the first test of a class, starts one local shop server, so that the application built
 * for each test already reaches it. After each test, Volley's queue is stopped and its singleton
 * cleared, and the image loader is reset, so the next test starts like a fresh process. Helpers
 * build MainActivity from the launcher intent, poll the main looper for a condition, switch the
 * simulated network on or off, and read a TextView's text.
 */
package com.talrerix.android.qufenqi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.view.View;
import android.widget.TextView;

import com.talrerix.android.shop.ShopServer;
import com.talrerix.android.utils.ImageLoaderHolder;
import com.talrerix.android.utils.VolleyManager;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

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

	/**
	 * Ends the test's process as Android would: Volley's queue and its delivery state, kept in
	 * statics, do not outlive it (Robolectric drops the deliveries still queued on the looper).
	 */
	@After
	public void endProcess() throws Exception {
		// Stopped first, so the queue's dispatcher threads end before the reference to it is
		// dropped.
		VolleyManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().stop();
		// Nulls the private static field named instance by reflection, which drops the singleton
		// together with its stopped queue. This throws NoSuchFieldException if VolleyManager has
		// no field of that name.
		Field instance = VolleyManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ImageLoaderHolder.reset();
	}

	/**
	 * Throws instead of returning false, so a test fails at the wait itself. The condition is
	 * polled while the main looper runs, for at most 15 seconds.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		if (!ShopServer.await(15000, condition)) {
			throw new AssertionError("timed out");
		}
	}

	/** MainActivity as the launcher starts it. */
	static ActivityController<MainActivity> launch() {
		// Takes the intent the package manager gives for the launcher, so the activity starts as
		// it would from the home screen; Android returns null if no launcher activity is declared.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch);
	}

	/** MainActivity as the launcher starts it, with page 1 of the products and the banners shown. */
	static MainActivity startMain() throws Exception {
		final MainActivity activity = launch().setup().get();
		// Both adapters being non-null is the sign that page 1 and the banners have arrived;
		// otherwise the wait fails after 15 seconds.
		await(() -> activity.productAdapter != null && activity.bannerAdapter != null);
		return activity;
	}

	static void online(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// true installs a connected Wi-Fi network as the active one; false leaves no active
		// network, as on a device that is offline.
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	static String text(View root, int id) {
		// Throws ClassCastException if the view with that id is not a TextView, and
		// NullPointerException if root holds no such view.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
