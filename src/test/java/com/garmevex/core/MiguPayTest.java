/*
 * Robolectric tests for MiguPay, which initialises billing three seconds after Init, bills a point
 * by its index, and maps billing answers and exit-dialog buttons to SDKCallBack results. Billing
 * calls are checked through the lines that GameInterface logs. setUp clears the shared results and
 * sets the default billing answer to 2.
 */
package com.garmevex.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cmgame.billing.api.GameInterface;

import com.garmevex.base.SDKCallBack;
import com.zmini.tools.base.JUidUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MiguPayTest {
	/**
	 * Static and shared with DangLePayTest, so each test class that uses it must clear it in
	 * setUp.
	 */
	static final List<String> results = new ArrayList<>();
	static final SDKCallBack callBack = new SDKCallBack() {
		public void onResult(int code, String msg) {
			// Records each callback as its fields joined by single spaces, so the results can be
			// compared as plain strings.
			results.add(code + " " + msg);
		}

		public void onResult(int code, String result, String money, String payMethod, String msg) {
			results.add(code + " " + result + " " + money + " " + payMethod + " " + msg);
		}
	};
	private Activity activity;
	private MiguPay pay;

	@Before
	public void setUp() {
		results.clear();
		GameInterface.setBillingResultForTest(2);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay = new MiguPay();
		// p1 bills as type 2 with index 001; m1, whose flag is true and whose index text is
		// month-002, bills as type 4 with index 002.
		pay.AddConfig(new MiguPay.MiguConfig("p1", "6", false, "001"));
		pay.AddConfig(new MiguPay.MiguConfig("m1", "30", true, "month-002"));
		pay.Init(activity, callBack);
	}

	static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Gives the newest message logged under the tag, or "" when nothing was logged under it.
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	private void payAndIdle(String pointid) {
		pay.Pay(pointid, "shop", "1");
		shadowOf(getMainLooper()).idle();
	}

	private String uid() {
		return JUidUtils.getInstance(activity).getUid();
	}

	@Test
	public void initialisesBillingThreeSecondsAfterInit() {
		// idle runs only tasks that are already due and does not move the clock, so the
		// three-second initialisation has not run yet and both this pay and the exit key are
		// refused.
		payAndIdle("p1");
		pay.onKeyDown();
		shadowOf(getMainLooper()).idle();
		assertEquals("游戏正在加载，请稍后再试！", lastLog("z_sdk"));
		assertEquals("", lastLog("GameInterface"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// Moving the clock forward 3 seconds runs initializeApp; only after that does a pay
		// produce a result.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("initializeApp " + activity.getPackageName(), lastLog("GameInterface"));
		payAndIdle("p1");
		assertEquals(1, results.size());
	}

	@Test
	public void payBillsTheIndexAndMapsEachAnswer() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (int answer : new int[] {1, 2, 7}) {
			GameInterface.setBillingResultForTest(answer);
			payAndIdle("p1");
		}
		// Answers 1 and 2 pass through as the code with a message; another answer such as 7 gives
		// code -1, with the raw answer as the result and an empty message.
		assertEquals(List.of("1 1 6 ChinaMobile 支付成功", "2 2 6 ChinaMobile 支付失败", "-1 7 6 ChinaMobile "), results);
		// The cpParam is the six-digit uid, then 1, then one digit that varies, then 01001001.
		assertTrue(lastLog("GameInterface").matches("doBilling 2 001 \\d{6}1\\d01001001"));

		payAndIdle("m1");
		// Only the first 23 characters are compared: 16 for the prefix, 6 for the uid and 1 for
		// the digit that follows it.
		assertEquals("doBilling 4 002 " + uid() + "1", lastLog("GameInterface").substring(0, 23));

		payAndIdle("unknown");
		assertEquals(4, results.size());
		// An unknown point id logs this line and adds no result.
		assertEquals(" can't find PayConfig by id :unknown", lastLog("z_sdk"));
	}

	@Test
	public void cpParamPicksChannelCodeByNetTypeAndKeepsSixteenCharacters() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		payAndIdle("p1");
		// With Wi-Fi, network type 1, the digit that varies is 2.
		assertEquals("doBilling 2 001 " + uid() + "1201001001", lastLog("GameInterface"));

		shadowOf(cm).setActiveNetworkInfo(null);
		// commit writes synchronously, so the next getUid reads 12345678 instead of a generated
		// id.
		activity.getSharedPreferences("z_sdk", Context.MODE_PRIVATE).edit().putString("uid", "12345678").commit();
		payAndIdle("p1");
		// With no network and an eight-digit uid, the parameter is cut to its first 16 characters,
		// so the tail 01001001 loses its last two digits.
		assertEquals("doBilling 2 001 1234567811010010", lastLog("GameInterface"));
	}

	@Test
	public void exitConfirmAndCancelReachTheGivenCallback() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		// When a callback is passed, the dialog's buttons report to it (3 on confirm, 4 on cancel)
		// instead of ending the app.
		pay.onKeyDown(callBack);
		clickExitDialog(AlertDialog.BUTTON_POSITIVE);
		pay.onKeyDown(callBack);
		clickExitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("3 退出游戏", "4 取消退出"), results);
	}

	@Test
	public void exitConfirmWithoutCallbackFinishesAndEndsTheProcess() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Without a callback, confirming finishes the activity and kills the process, which
		// ShadowProcess records instead of actually exiting.
		pay.onKeyDown();
		clickExitDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private void clickExitDialog(int button) {
		// The first idle lets the dialog show; the second runs any work the click posted before
		// the asserts check it.
		shadowOf(getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}
}
