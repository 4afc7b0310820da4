/*
 * Robolectric tests that launch PopStarActivity through the package's launch intent and check what
 * it sends to a PushServer on NetWorkUtil.PORT, plus the toasts, dialogs, GL events and pay codes
 * it leaves. Requests queue up as "path body" lines, and receive takes them in arrival order, so a
 * test must take /info before it looks for /result. Billing answers come from Purchase through a
 * main-looper post or from Sdk inside order, and idle drains the looper so that posted answers
 * run.
 */
package com.yt.poptaiyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.yt.poptaiyang.push.util.NetWorkUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PopStarActivityTest {
	private PushServer server;
	private final Sdk sdk = new Sdk();

	/** Plays the billing SDK: keeps the pay codes and the listener, and answers paid with the map it is given. */
	static class Sdk extends Purchase {
		final List<String> payCodes = new ArrayList<String>();
		OnPurchaseListener listener;
		HashMap<String, String> paid;

		@Override
		public void order(Context context, String payCode, int count,
				boolean multi, OnPurchaseListener listener) {
			payCodes.add(payCode);
			this.listener = listener;
			// With paid unset the order is only recorded, so the test must answer through listener
			// itself; once paid is set, the answer is code 1001 with that map, given inside order.
			if (paid != null) {
				listener.onBillingFinish(1001, paid);
			}
		}
	}

	@Before
	public void startServer() throws Exception {
		server = new PushServer(NetWorkUtil.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startSendsDeviceInfoAndInitialisesBilling() throws Exception {
		start();
		// Purchase answers init with INIT_OK through a main-looper post, which start's idle runs
		// before the toast is read.
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK),
				ShadowToast.getTextOfLatestToast());
		JSONObject info = receive("/info");
		assertEquals(Build.BRAND, info.getString("brand"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(Build.VERSION.RELEASE, info.getString("version"));
		assertEquals("daSheng", info.getString("channel"));
		assertEquals("poptaiyangyu", info.getString("game"));
	}

	@Test
	public void noNetworkSendsNoDeviceInfo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		start();
		PopStarActivity.payF();
		idle();
		// The first request must be /result: an /info sent at start would be taken here and fail
		// the path check.
		receive("/result");
	}

	@Test
	public void unpaidOrderSendsFailedResult() throws Exception {
		start();
		receive("/info");
		// Purchase answers every order with UNPAID and a null map, so the result carries status 0
		// and an order number with a time prefix.
		PopStarActivity.payByType(5);
		idle();
		JSONObject result = receive("/result");
		assertEquals(5, result.getInt("money"));
		assertEquals(0, result.getInt("status"));
		assertTrue(result.getString("orderNo").startsWith("time"));
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
		// The wait dialog is closed, and the one event queued to the GL view is kept there without
		// being run.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, Cocos2dxGLSurfaceView.getInstance().events.size());
	}

	@Test
	public void paidAnswerSendsOrderId() throws Exception {
		start();
		receive("/info");
		// Sdk answers 1001 synchronously, and the map's OrderId becomes orderNo, with status 1.
		PopStarActivity.purchase = sdk;
		sdk.paid = new HashMap<String, String>();
		sdk.paid.put("OrderId", "order42");
		PopStarActivity.payByType(8);
		idle();
		JSONObject result = receive("/result");
		assertEquals("order42", result.getString("orderNo"));
		assertEquals(1, result.getInt("status"));
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Cocos2dxGLSurfaceView.getInstance().events.size());

		// With an empty map there is no OrderId, so even a paid answer falls back to the
		// time-prefixed number.
		sdk.paid.clear();
		PopStarActivity.payByType(8);
		idle();
		assertTrue(receive("/result").getString("orderNo").startsWith("time"));
	}

	@Test
	public void queryAndUnsubscribeAnswersArePrintedAndDismissTheDialog()
			throws Exception {
		start();
		receive("/info");
		PopStarActivity.purchase = sdk;
		// With paid unset the order stays open, so the dialog is still showing until the test
		// calls the listener.
		PopStarActivity.payByType(2);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		HashMap<String, String> answer = new HashMap<String, String>();
		answer.put("OrderId", "q1");
		assertEquals("查询成功,该商品已购买,OrderID ： q1",
				printed(() -> sdk.listener.onQueryFinish(101, answer)));
		assertFalse(dialog.isShowing());

		// A second order shows the same Dialog instance again.
		PopStarActivity.payByType(2);
		idle();
		assertTrue(dialog.isShowing());
		assertEquals("退订结果：" + Purchase.getReason(Purchase.UNPAID),
				printed(() -> sdk.listener.onUnsubscribeFinish(Purchase.UNPAID)));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void payCodeFollowsTheItemType() throws Exception {
		start();
		receive("/info");
		PopStarActivity.purchase = sdk;
		for (int type : new int[] { 2, 5, 8, 12, 20, 101, 7 }) {
			PopStarActivity.payByType(type);
		}
		idle();
		// In order, types 2, 5, 8, 12, 20 and 101 give codes 02, 03, 04, 05, 06 and 01, and type 7
		// gives the same code as 12.
		assertEquals(Arrays.asList("YOUR_PAYCODE_02", "YOUR_PAYCODE_03",
				"YOUR_PAYCODE_04", "YOUR_PAYCODE_05", "YOUR_PAYCODE_06",
				"YOUR_PAYCODE_01", "YOUR_PAYCODE_05"), sdk.payCodes);
	}

	/** Starts the game as the launcher does. */
	private void start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager()
				.getLaunchIntentForPackage(app.getPackageName());
		assertEquals(PopStarActivity.class.getName(),
				launch.getComponent().getClassName());
		// setup drives the activity through create, start and resume; the manifest must name
		// PopStarActivity as the launch entry or the assertion above fails.
		Robolectric.buildActivity(PopStarActivity.class, launch).setup();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject receive(String path) throws Exception {
		// Posts come from a background thread, so this waits up to ten seconds; null means nothing
		// arrived.
		String line = server.received.poll(10, TimeUnit.SECONDS);
		assertNotNull(line);
		assertTrue(line, line.startsWith(path + " "));
		// For "/info" (length 5) the JSON starts at index 6, just after the space.
		return new JSONObject(line.substring(path.length() + 1));
	}

	private static String printed(Runnable answer) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			answer.run();
		} finally {
			// System.out is restored in finally even if the callback throws; trim drops the
			// newline that println adds.
			System.setOut(out);
		}
		return bytes.toString().trim();
	}
}
