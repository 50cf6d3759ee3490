/*
 * Drives MyReceiver with push broadcasts, and MainActivity with the signing check, under
 * Robolectric against the shop that ShopTestBase starts. Each push goes out as a broadcast to the
 * app's own package. The main looper is then drained so the receiver runs, and the test reads
 * which activity the app started in reply. A product page built from that intent must then show
 * the name the shop serves, and the logs tagged MyReceiver tell what the other broadcasts did.
 */
package com.talrerix.android.qufenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talrerix.android.utils.MD5Util;
import com.talrerix.android.utils.MyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PushAndSignatureTest extends ShopTestBase {

	/**
	 * Puts extras under JPushInterface.EXTRA_EXTRA and limits the broadcast to this package. It
	 * returns the next activity started on the application, or null when the broadcast started
	 * none.
	 */
	private static Intent push(String action, String extras) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras);
		app.sendBroadcast(intent);
		// Delivers the queued broadcast; without it the receiver has not run yet and
		// getNextStartedActivity would find nothing.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Message of the newest entry logged under the tag MyReceiver; get(-1) throws
	 * IndexOutOfBoundsException if nothing has been logged under that tag.
	 */
	private static String lastLog() {
		return ShadowLog.getLogsForTag("MyReceiver").get(ShadowLog.getLogsForTag("MyReceiver").size() - 1).msg;
	}

	@Test
	public void anOpenedNotificationOpensTheMainScreenOrItsProduct() throws Exception {
		// Empty JSON carries no goodsId, so the main screen opens with CLEAR_TOP and NEW_TASK, as
		// asserted below.
		Intent main = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{}");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());

		// With a goodsId the product page opens instead: its id goes in as detailId and the jpush
		// flag is set.
		Intent product = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"goodsId\":\"P1007\"}");
		assertEquals(ProductContent.class.getName(), product.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, product.getFlags());
		assertEquals("P1007", product.getStringExtra("detailId"));
		assertTrue(product.getBooleanExtra("jpush", false));
		// The page is started from the intent the receiver built, so this proves the id leads to a
		// real load; the name is polled for up to 15 seconds.
		final ProductContent page = Robolectric.buildActivity(ProductContent.class, product).setup().get();
		await(() -> "微单相机 C7".equals(((TextView) page.findViewById(R.id.product_name)).getText().toString()));
	}

	@Test
	public void otherBroadcastsAreLoggedAndBadExtrasOpenNothing() {
		// Extras that fail to parse as JSON open nothing and leave a log line instead.
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json"));
		assertEquals("Unexpected: extras is not a valid json", lastLog());
		// Registration, custom-message and received-notification broadcasts only log; a received
		// notification opens nothing even when it carries a goodsId.
		assertNull(push(JPushInterface.ACTION_REGISTRATION_ID, "{}"));
		assertEquals("JPush用户注册成功", lastLog());
		assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{}"));
		assertEquals("接受到推送下来的自定义消息", lastLog());
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"goodsId\":\"P1001\"}"));
		assertEquals("extras : {\"goodsId\":\"P1001\"}", lastLog());
		// Called directly with an action that none of the JPush constants name; the receiver logs
		// it as unhandled.
		new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("k", "v"));
		assertEquals("Unhandled intent - other", lastLog());
	}

	@Test
	public void aForeignSignatureClosesTheScreenAndOpensTheDownloadPage() {
		// MD5Util must give the well-known MD5 of "abc" as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc".getBytes()));
		// Robolectric's package manager gives no signature: only logged, the screen stays
		assertFalse(launch().setup().get().isFinishing());

		Application app = RuntimeEnvironment.getApplication();
		// Gives the installed package a signature made of three arbitrary bytes, which the app
		// does not accept. The next launch therefore finishes itself, shows the warning toast and
		// opens the download page in a browser intent.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature(new byte[] {1, 2, 3})};
		MainActivity activity = launch().setup().get();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您下载的应用可能是盗版"));
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://apps.example/download/apk.html", download.getDataString());
	}
}
