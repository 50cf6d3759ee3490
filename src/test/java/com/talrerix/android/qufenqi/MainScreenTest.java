/*
 * Robolectric tests of the main screen and its helpers, built on ShopTestBase's launch, startMain,
 * await, online and text helpers. Loads finish asynchronously, so each test waits with await on a
 * visible outcome before asserting. The list shows two header rows before the products, so list
 * position 2 is the first product. Some tests set the http.proxyPort system property to 1 so that
 * requests fail, then restore it.
 */
package com.talrerix.android.qufenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.talrerix.android.adapter.ProductListAdapter;
import com.talrerix.android.model.Product;
import com.talrerix.android.utils.JudgeNetIsConnectedReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ShopTestBase {

	@Test
	public void processStartCachesRatesAndWatchesTheNetwork() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// The interest rates are fetched and cached in the Common preferences at process start,
		// with no activity involved. The test waits for the key to appear.
		await(() -> app.getSharedPreferences("Common", 0).getString("interestRate", null) != null);
		JSONObject rates = new JSONObject(app.getSharedPreferences("Common", 0).getString("interestRate", null));
		// The cached JSON holds a rate per period count under info, and 12 periods maps to 12.0.
		assertEquals("12.0", rates.getJSONObject("info").getString("12"));

		// With the network up, the broadcast must not toast.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(app.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		// online(false) makes isNetworkConnected report false, so the next broadcast shows the
		// disconnected toast.
		online(false);
		assertFalse(JudgeNetIsConnectedReceiver.isNetworkConnected(app));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(app.getMainLooper()).idle();
		assertEquals("网络连接已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsLoadingThenTheRowsOfPageOne() throws Exception {
		// Only create has run at this point, so the overlay and spinner are checked before any
		// load can finish.
		ActivityController<MainActivity> controller = launch().create();
		final MainActivity a = controller.get();
		assertEquals(View.VISIBLE, a.errorView.getVisibility());
		assertEquals(View.VISIBLE, a.loadingBar.getVisibility());
		controller.start().resume().visible();
		// More than two children means at least one product row is laid out below the two headers.
		await(() -> a.productAdapter != null && a.listView.getChildCount() > 2);
		assertEquals(View.GONE, a.errorView.getVisibility());
		// Child 2 is the first product row.
		final View row = a.listView.getChildAt(2);
		assertEquals("智能手机 X1", text(row, R.id.home_item_title));
		assertEquals("2699", text(row, R.id.home_sdiscount_price));
		assertEquals("￥2999", text(row, R.id.home_soriginal_price));
		TextView original = (TextView) row.findViewById(R.id.home_soriginal_price);
		// The strikethrough on the original price is checked through the paint flags.
		assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// The discount logo shows the monthly payment with the currency sign.
		assertEquals("￥239.80", text(row, R.id.home_discount_logo));
		assertEquals("库存25件", text(row, R.id.home_stock_count));
		// the served image is 200 px wide, the placeholder 32
		await(() -> ((ImageView) row.findViewById(R.id.home_item_icon)).getDrawable().getIntrinsicWidth() == 200);
	}

	@Test
	public void aReusedRowIsNotPaintedByTheImageItAskedForBefore() throws Exception {
		// Two products with different images and a shared logo, fed straight to the adapter
		// without any activity.
		List<Product> products = new ArrayList<Product>();
		for (String image : new String[] {"phone-x1-back", "laptop-l4-open"}) {
			Product p = new Product();
			p.setProductImage("http://s.shop-service.example/images/" + image + ".png");
			p.setWebSiteLogo("http://s.shop-service.example/images/logo-mall.png");
			products.add(p);
		}
		ProductListAdapter adapter = new ProductListAdapter(RuntimeEnvironment.getApplication(), products);
		final ImageView icon = (ImageView) adapter.getView(1, null, null).findViewById(R.id.home_item_icon);
		// Waiting for a 200-pixel image shows that product 1's own image has arrived.
		await(() -> icon.getDrawable().getIntrinsicWidth() == 200);
		Bitmap own = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		View row = (View) icon.getParent();
		// the row is reused for product 0 while its image loads, then at once for product 1 again
		adapter.getView(0, row, null);
		// The row ends bound to product 1, so a late answer for product 0 must not repaint it.
		adapter.getView(1, row, null);
		final ImageView other = (ImageView) adapter.getView(0, null, null).findViewById(R.id.home_item_icon);
		// A fresh row for product 0 showing its image means that answer has come in. Any stray
		// delivery to the reused row would have happened by now.
		await(() -> other.getDrawable().getIntrinsicWidth() == 200);
		// The check compares the same bitmap object, not just the size, since both images are 200
		// pixels wide.
		assertSame(own, ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}

	@Test
	public void bannersPageOnAndOpenTheirProduct() throws Exception {
		final MainActivity a = startMain();
		// Three banners give three indicators, and the first indicator starts green.
		assertEquals(3, a.homeImageViews.size());
		assertEquals(3, a.indicators.length);
		assertGreenOnly(a, 0);
		// Jumping two pages from the first banner lands on banner 2. The endless adapter maps
		// pages to banners modulo 3.
		a.bannerPager.setCurrentItem(a.bannerPager.getCurrentItem() + 2);
		assertGreenOnly(a, 2);
		final int item = a.bannerPager.getCurrentItem();
		// The next auto-scroll step moves one page on, and banner 2 plus one wraps round to banner
		// 0.
		await(() -> a.bannerPager.getCurrentItem() == item + 1);
		assertGreenOnly(a, 0);

		// Banner 1 opens product P1004. Offline, the same click starts nothing.
		a.homeImageViews.get(1).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductContent.class.getName(), intent.getComponent().getClassName());
		assertEquals("P1004", intent.getStringExtra("detailId"));
		online(false);
		a.homeImageViews.get(1).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	private static void assertGreenOnly(MainActivity a, int green) {
		for (int i = 0; i < a.indicators.length; i++) {
			int id = i == green ? R.drawable.common_greenicon : R.drawable.common_grayicon;
			// Drawables are compared by constant state, which two loads of one resource share.
			assertEquals(a.getDrawable(id).getConstantState(), a.indicators[i].getBackground().getConstantState());
		}
	}

	@Test
	public void countdownTicksTowardsTenTomorrow() throws Exception {
		final MainActivity a = launch().setup().get();
		// The target is ten o'clock tomorrow, in whole seconds.
		Calendar target = Calendar.getInstance();
		target.add(Calendar.DATE, 1);
		target.set(Calendar.HOUR_OF_DAY, 10);
		target.set(Calendar.MINUTE, 0);
		target.set(Calendar.SECOND, 0);
		target.set(Calendar.MILLISECOND, 0);
		await(() -> a.secondsText.getText().length() > 0);
		// Seconds left, folded into one day. At 08:00 today the target is 26 hours away, and 93600
		// % 86400 leaves 7200, shown as 02:00:00.
		long left = (target.getTimeInMillis() - System.currentTimeMillis()) / 1000 % (24 * 3600);
		final long shown = shownSeconds(a);
		// the app's target keeps the current milliseconds, and a tick lands up to a second late
		assertTrue(shown + " vs " + left, shown - left >= 0 && shown - left <= 2);
		// After the next tick, the total drops by exactly one second.
		await(() -> shownSeconds(a) != shown);
		assertEquals(shown - 1, shownSeconds(a));
	}

	private static long shownSeconds(MainActivity a) {
		return Long.parseLong(a.hoursText.getText().toString()) * 3600
				+ Long.parseLong(a.minutesText.getText().toString()) * 60
				+ Long.parseLong(a.secondsText.getText().toString());
	}

	@Test
	public void tickBorrowsFromMinutesThenHours() {
		// Built but not created, so no timer threads run and the fields can be set by hand.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
		a.hours = 2;
		a.minutes = 1;
		a.seconds = 0;
		a.tickCountdown();
		// Zero seconds borrow a minute: 2:1:0 becomes 2:0:59.
		assertEquals("2:0:59", a.hours + ":" + a.minutes + ":" + a.seconds);
		a.minutes = 0;
		a.seconds = 0;
		a.tickCountdown();
		// Zero minutes and seconds borrow an hour: 2:0:0 becomes 1:59:59.
		assertEquals("1:59:59", a.hours + ":" + a.minutes + ":" + a.seconds);
	}

	@Test
	public void pullDownReloadsPageOneAndBanners() throws Exception {
		final MainActivity a = startMain();
		final ProductListAdapter rows = a.productAdapter;
		final BannerPagerAdapter banners = a.bannerAdapter;
		// A down at y 10 and an up at y 400 drag the list 390 pixels, which is enough to fire a
		// pull-down refresh.
		long now = SystemClock.uptimeMillis();
		a.refreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		a.refreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
		// The mode is set synchronously, before any answer arrives.
		assertEquals(1, a.refreshMode);
		// Child 0 of the refresh list is its header label.
		TextView label = (TextView) a.refreshListView.getChildAt(0);
		assertEquals("正在刷新…", label.getText().toString());
		// Both adapters are replaced, the rows and the banners alike.
		await(() -> a.productAdapter != rows && a.bannerAdapter != banners);
		// Page 1 holds four products.
		assertEquals(4, a.productAdapter.getCount());
		String today = new SimpleDateFormat("MM-dd").format(new Date());
		// Once the refresh ends, the label returns to its idle text with today's month and day.
		assertTrue(label.getText().toString().startsWith("下拉刷新  最后更新：" + today));
	}

	@Test
	public void scrollingToTheEndAppendsPagesUntilTotalPage() throws Exception {
		final MainActivity a = startMain();
		// Each selection near the end loads one more page: 4 rows grow to 8, then to 10.
		for (final int rows : new int[] {8, 10}) {
			a.listView.setSelection(a.listView.getCount() - 2);
			await(() -> a.productAdapter.getCount() == rows);
		}
		// One more attempt past the last page only changes the footer text.
		a.listView.setSelection(a.listView.getCount() - 2);
		await(() -> "没有更多数据了".equals(footer(a)));
		// Appending keeps the order: the first product of page 1 and the tenth overall, the last
		// of page 3.
		assertEquals("智能手机 X1", a.products.get(0).getProductName());
		assertEquals("家用投影仪 V10", a.products.get(9).getProductName());
	}

	private static String footer(MainActivity a) {
		// Headers and footers wrap the list adapter, and the last item is the footer.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) a.listView.getAdapter();
		return ((TextView) adapter.getView(adapter.getCount() - 1, null, a.listView)).getText().toString();
	}

	@Test
	public void loadFailureShowsTheErrorLayoutAndRetries() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the first load fail.
		System.setProperty("http.proxyPort", "1");
		final MainActivity a = launch().setup().get();
		await(() -> a.errorLayout.getVisibility() == View.VISIBLE);
		// The failure replaces the spinner with the error layout.
		assertEquals(View.GONE, a.loadingBar.getVisibility());
		System.setProperty("http.proxyPort", port);

		// Offline, the reload icon leaves the error layout up.
		online(false);
		a.errorView.findViewById(R.id.rload_iv).performClick();
		assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
		online(true);
		// Online again, the same icon loads page 1 and hides the overlay.
		a.errorView.findViewById(R.id.rload_iv).performClick();
		await(() -> a.productAdapter != null && a.errorView.getVisibility() == View.GONE);

		PullToRefreshListView list = a.refreshListView;
		// Clicking the error layout itself rebuilds the refresh list. The new instance must end up
		// wrapping the current product adapter.
		a.errorLayout.performClick();
		assertNotSame(list, a.refreshListView);
		await(() -> a.listView.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) a.listView.getAdapter()).getWrappedAdapter() == a.productAdapter);
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() throws Exception {
		MainActivity a = launch().setup().get();
		// Menu is consumed as well and returns true.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows a toast.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// After more than two seconds, the next back counts as a first press again: a second toast
		// and no finish.
		Thread.sleep(2100);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(a.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// A back within two seconds of the previous one finishes the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void tappingARowOpensItsProductAndAHeaderNothing() throws Exception {
		final MainActivity a = startMain();
		await(() -> a.listView.getChildCount() > 3);
		// Position 0 is a header, so nothing starts.
		a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		// Position 3 is the second product, P1002.
		a.listView.performItemClick(a.listView.getChildAt(3), 3, 3);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductContent.class.getName(), intent.getComponent().getClassName());
		assertEquals("P1002", intent.getStringExtra("detailId"));
	}

	@Test
	public void newOnRoadIconOpensItsPageWhoseBackCloses() {
		MainActivity a = launch().setup().get();
		// The icon opens NewOnLoadActivity. Building that page from the captured intent then lets
		// the test check its back control.
		a.findViewById(R.id.new_onroad_iv).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(NewOnLoadActivity.class.getName(), intent.getComponent().getClassName());
		NewOnLoadActivity page = Robolectric.buildActivity(NewOnLoadActivity.class, intent).setup().get();
		page.findViewById(R.id.new_onload_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void foregroundFollowsResumeAndPause() {
		ActivityController<MainActivity> controller = launch().setup();
		// isForeground is static and follows the last resume or pause.
		assertTrue(MainActivity.isForeground);
		controller.pause();
		assertFalse(MainActivity.isForeground);
		controller.resume();
		assertTrue(MainActivity.isForeground);
	}
}
