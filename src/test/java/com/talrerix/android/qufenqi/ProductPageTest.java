/*
 * Robolectric tests of the product page, its instalment popup and the order web page, on
 * ShopTestBase's helpers. open builds a page for a sale product SN and waits until either the name
 * is filled or retry shows, so a test can check either outcome. popup also taps buy and waits
 * until one of the popup's two end buttons shows.
 */
package com.talrerix.android.qufenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductPageTest extends ShopTestBase {

	private static ProductContent open(String sn, boolean push) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductContent.class)
				.putExtra("detailId", sn).putExtra("jpush", push);
		final ProductContent page = Robolectric.buildActivity(ProductContent.class, intent).setup().get();
		await(() -> text(page.getWindow().getDecorView(), R.id.product_name).length() > 0
				|| page.findViewById(R.id.product_retry).getVisibility() == View.VISIBLE);
		return page;
	}

	private static PopupWindow popup(String sn) throws Exception {
		ProductContent page = open(sn, false);
		page.findViewById(R.id.product_buy).performClick();
		// The popup is found through the application shadow, because it is not part of the page's
		// view tree.
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		await(() -> popup.getContentView().findViewById(R.id.btn_pcwindow_periodbuy).getVisibility() == View.VISIBLE
				|| popup.getContentView().findViewById(R.id.btn_pcwindow_over).getVisibility() == View.VISIBLE);
		return popup;
	}

	private static void click(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
	}

	@Test
	public void aTappedRowOpensAPageFilledFromTheShop() throws Exception {
		final MainActivity main = startMain();
		await(() -> main.listView.getChildCount() > 2);
		// Position 2 is the first product row below the two headers.
		main.listView.performItemClick(main.listView.getChildAt(2), 2, 2);
		// The started intent is replayed to build the page, carrying the detailId the list set.
		final ProductContent page = Robolectric.buildActivity(ProductContent.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> text(page.findViewById(android.R.id.content), R.id.product_name).length() > 0);
		View root = page.findViewById(android.R.id.content);
		assertEquals("智能手机 X1", text(root, R.id.product_name));
		assertEquals("￥2699", text(root, R.id.product_price));
		// Monthly and period come from the detail answer: 239.80 over 12 periods.
		assertEquals("月供 ￥239.80 × 12期", text(root, R.id.product_monthly));
		assertEquals("库存25件", text(root, R.id.product_stock));
		// Two image entries give two pager pages.
		assertEquals(2, ((ViewPager) page.findViewById(R.id.product_pager)).getAdapter().getCount());
	}

	@Test
	public void aFailedLoadShowsRetryWhichLoadsAgain() throws Exception {
		// An SN the shop does not know also ends at the retry control.
		assertEquals(View.VISIBLE, open("P9999", false).findViewById(R.id.product_retry).getVisibility());

		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the request fail. Restoring it before the click lets the retry succeed.
		System.setProperty("http.proxyPort", "1");
		final ProductContent page = open("P1002", false);
		final View retry = page.findViewById(R.id.product_retry);
		assertEquals(View.VISIBLE, retry.getVisibility());
		System.setProperty("http.proxyPort", port);
		retry.performClick();
		await(() -> retry.getVisibility() == View.GONE && ((TextView) page.findViewById(R.id.product_name)).length() > 0);
		// The retry loads the same SN, P1002.
		assertEquals("蓝牙耳机 A2", ((TextView) page.findViewById(R.id.product_name)).getText().toString());
	}

	@Test
	public void backClosesAndFromAPushOpensTheMainScreenFirst() throws Exception {
		ProductContent page = open("P1001", false);
		// Opened normally, back only finishes the page.
		page.findViewById(R.id.product_back).performClick();
		assertTrue(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());

		page = open("P1001", true);
		// Opened from a push, back also starts the main screen, with the fade-left-in animation.
		page.findViewById(R.id.product_back).performClick();
		assertTrue(page.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.fade_left_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void popupWorksOutTheInstalmentFromTheCachedRates() throws Exception {
		// P1005 costs 1200 and has 15 in stock.
		PopupWindow popup = popup("P1005");
		View v = popup.getContentView();
		assertEquals("智能手表 W5", text(v, R.id.tv_pcwindow_name));
		assertEquals("￥1200 （库存 15 件）", text(v, R.id.tv_price));
		// The period starts at its maximum, 12, so add leaves it there.
		click(popup, R.id.iv_pcwindow_add);
		assertEquals("12", text(v, R.id.tv_pcwindow_period));
		click(popup, R.id.iv_pcwindow_sub);
		assertEquals("11", text(v, R.id.tv_pcwindow_period));
		assertEquals("×11期", text(v, R.id.tv_pcwindow_periodcount));
		click(popup, R.id.iv_pcwindow_add);
		// Back at 12 periods with no down payment, 1200 comes to 106.62 a month from the cached
		// rates.
		assertEquals("￥106.62", text(v, R.id.tv_pcwindow_monthlyprice));
		// W5 is marked not valid in the catalogue
		assertEquals(View.VISIBLE, v.findViewById(R.id.btn_pcwindow_over).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.btn_pcwindow_periodbuy).getVisibility());
	}

	@Test
	public void downPaymentIsCappedAndLowersThePeriods() throws Exception {
		PopupWindow popup = popup("P1005");
		View v = popup.getContentView();
		TextView payment = (TextView) v.findViewById(R.id.et_pcwindow_payment);
		// Typing 3000 is cut back to 300 in the field itself, and the period count drops to 9.
		payment.setText("3000");
		assertEquals("300", payment.getText().toString());
		assertEquals("￥300", text(v, R.id.tv_pcwindow_payment));
		assertEquals("9", text(v, R.id.tv_pcwindow_period));
		assertEquals("￥104.21", text(v, R.id.tv_pcwindow_monthlyprice));
		// With that down payment, add stops at 9.
		click(popup, R.id.iv_pcwindow_add);
		assertEquals("9", text(v, R.id.tv_pcwindow_period));
		// Clearing the field counts as 0 down and shows 138.95 at 9 periods. The period cap lifts,
		// so add then reaches 10.
		payment.setText("");
		assertEquals("￥0", text(v, R.id.tv_pcwindow_payment));
		assertEquals("￥138.95", text(v, R.id.tv_pcwindow_monthlyprice));
		click(popup, R.id.iv_pcwindow_add);
		assertEquals("10", text(v, R.id.tv_pcwindow_period));
		// Twelve subtractions from 10 stop at the floor of 1.
		for (int i = 0; i < 12; i++) {
			click(popup, R.id.iv_pcwindow_sub);
		}
		assertEquals("1", text(v, R.id.tv_pcwindow_period));
	}

	@Test
	public void noStockShowsTheNoStockTextAndOver() throws Exception {
		// P1003 has no stock, so both the no-stock text and over show.
		View v = popup("P1003").getContentView();
		assertEquals(View.VISIBLE, v.findViewById(R.id.tv_pcwindow_nostock).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.btn_pcwindow_over).getVisibility());
	}

	@Test
	public void backIconOrATouchAboveThePanelCloses() throws Exception {
		PopupWindow popup = popup("P1001");
		click(popup, R.id.iv_pcwindow_back);
		assertFalse(popup.isShowing());

		popup = popup("P1001");
		long now = SystemClock.uptimeMillis();
		// The panel's top edge splits the content view: a touch just inside keeps the popup open,
		// and one just above closes it.
		int top = popup.getContentView().findViewById(R.id.product_content_window_layout).getTop();
		popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, top + 5, 0));
		assertTrue(popup.isShowing());
		popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, top - 5, 0));
		assertFalse(popup.isShowing());
	}

	@Test
	public void buyOpensTheOrderPageTheShopWorksOut() throws Exception {
		PopupWindow popup = popup("P1001");
		((TextView) popup.getContentView().findViewById(R.id.et_pcwindow_payment)).setText("699");
		ProductContent page = (ProductContent) popup.getContentView().getContext();
		// With 699 down on a 2699 product, the buy button is the one shown.
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.btn_pcwindow_periodbuy).getVisibility());
		click(popup, R.id.btn_pcwindow_periodbuy);
		// Buy closes the popup and starts ShopWebActivity with the goods id, price and real
		// amount.
		assertFalse(popup.isShowing());
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals("1001", intent.getStringExtra("goods_id"));
		assertEquals("2699", intent.getStringExtra("price"));
		assertEquals("699", intent.getStringExtra("real_amount"));

		ShopWebActivity web = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The URL the WebView last loaded is fetched directly, to read the page the shop returns.
		InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream();
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		// 2699 less 699 is 2000, over 12 periods at 12 %
		assertTrue(html, html.contains("首付 ￥699.0") && html.contains("分期 12 期") && html.contains("月供 ￥177.70"));
	}
}
