/*
 * Gives a per-install user id kept in the private "z_sdk" preferences; each getInstance builds a
 * fresh wrapper, but every wrapper reads the same stored value.
 */
package com.zmini.tools.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/** 用户标识：安装后首次生成的6位数字，存在 SharedPreferences 里 */
public class JUidUtils {
	private final SharedPreferences prefs;

	private JUidUtils(Context ctx){
		prefs = ctx.getSharedPreferences("z_sdk", Context.MODE_PRIVATE);
	}

	public static JUidUtils getInstance(Context ctx){
		return new JUidUtils(ctx);
	}

	public String getUid(){
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			// 100000 plus a value from 0 to 899999 gives 100000 to 999999, so a generated id is
			// always six digits.
			uid = String.valueOf(100000 + new Random().nextInt(900000));
			// apply writes in the background but updates the in-memory prefs at once, so the next
			// getUid returns the same id; an id stored by other code is returned as it is,
			// whatever its length.
			prefs.edit().putString("uid", uid).apply();
		}
		return uid;
	}
}
