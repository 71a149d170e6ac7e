/*
 * Stand-in for the billing SDK's GameInterface, which is not rebuilt here. initializeApp and
 * doBilling log their call; doBilling answers unpaid (code 2) unless a test sets another answer;
 * exit shows a plain confirm dialog whose two buttons call the exit callback.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp " + activity.getPackageName());
	}

	/** Only for a test's own call: the code that doBilling answers from now on. */
	public static void setBillingResultForTest(int resultCode) {
		billingResult = resultCode;
	}

	public static void doBilling(Context context, int billingType, String billingIndex, String cpParam,
			IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingType + " " + billingIndex + " " + cpParam);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("确定退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
