/*
 * Robolectric tests for DangLePay, which passes an order to the Dorrevik pay service and maps its
 * answer to SDKCallBack results; the tests reuse MiguPayTest's recording callback and log reader.
 * setUp clears the shared results, sets Dorrevik to answer failed, and registers d6 at money 6 and
 * d50 at money 50.
 */
package com.garmevex.core;

import static android.os.Looper.getMainLooper;
import static com.garmevex.core.MiguPayTest.lastLog;
import static com.garmevex.core.MiguPayTest.results;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrevik.Dorrevik;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DangLePayTest {
	private Activity activity;
	private DangLePay pay;

	@Before
	public void setUp() {
		results.clear();
		// Dorrevik is a single shared instance, so its answer would carry over between tests if it
		// were not reset here.
		Dorrevik.getInstance().setAnswerForTest(Dorrevik.PAY_FAILED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pay = new DangLePay();
		pay.AddConfig(new DangLePay.DangLeConfig("d6", "6", "P006"));
		pay.AddConfig(new DangLePay.DangLeConfig("d50", "50", "P050"));
		pay.Init(activity, MiguPayTest.callBack);
	}

	private void payAndIdle(String pointid, boolean useThird) {
		pay.Pay(pointid, "order-" + pointid, useThird);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void payHandsTheOrderToDorrevikAndMapsEachAnswer() {
		for (int answer : new int[] {Dorrevik.PAY_FAILED, Dorrevik.PAY_SUCCESS, Dorrevik.PAY_SMS}) {
			Dorrevik.getInstance().setAnswerForTest(answer);
			payAndIdle("d50", false);
		}
		// Failed maps to code 0 and success to code 1, both with result "1" and an empty message;
		// the SMS answer gives code 888 with four empty fields, which is why it ends in four
		// spaces.
		assertEquals(List.of("0 1 50 dangle ", "1 1 50 dangle ", "888    "), results);
		// The order id becomes the transaction number and the config's third value becomes the pay
		// code.
		assertEquals("pay order-d50 P050", lastLog("Dorrevik"));

		// An unknown point id produces no callback at all.
		payAndIdle("unknown", false);
		assertEquals(3, results.size());
	}

	@Test
	public void operatorBranchNeedsNoThirdPartyLowMoneyAndAKnownSim() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		// With SIM group 1, no third party and money 6, the 888 result arrives without idling the
		// looper, even though Dorrevik is set to answer failed.
		pay.Pay("d6", "order-d6", false);
		assertEquals(List.of("888    "), results);

		payAndIdle("d6", true);
		payAndIdle("d50", false);
		shadowOf(tm).setSimOperator("31026");
		payAndIdle("d6", false);
		// Turning third party on, using money 50, or an operator that maps to group 0 each sends
		// the order to Dorrevik, which answers failed.
		assertEquals(List.of("888    ", "0 1 6 dangle ", "0 1 50 dangle ", "0 1 6 dangle "), results);
	}
}
