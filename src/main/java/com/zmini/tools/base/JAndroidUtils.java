/*
 * Reads device and package facts through Android services: manifest meta-data, version name,
 * active network type and SIM operator group; the meta-data and version lookups catch their
 * failures and return "" instead of throwing.
 */
package com.zmini.tools.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class JAndroidUtils {

	/** application 的 meta-data 值，没有时为 "" */
	public static String getMetaDataValue(Context ctx, String name){
		try {
			Object value = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(name);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersion(Context ctx){
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 当前网络类型，没有网络时为 -1 */
	public static int getNetType(Context ctx){
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The type is a ConnectivityManager constant; for example, TYPE_WIFI is 1.
		return info == null ? -1 : info.getType();
	}

	/** SIM卡运营商：1 移动，2 联通，3 电信，无卡或未知为 0 */
	public static int getMNO(Context ctx){
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// String.valueOf turns a null operator into "null", which falls to default, so a missing
		// SIM yields 0 instead of throwing.
		switch (String.valueOf(tm.getSimOperator())) {
			case "46000": case "46002": case "46004": case "46007": case "46008": return 1;
			case "46001": case "46006": case "46009": return 2;
			case "46003": case "46005": case "46011": return 3;
			default: return 0;
		}
	}
}
