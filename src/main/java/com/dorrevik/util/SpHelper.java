/*
 * Reads saved strings from the private preferences file "dorrevik", which is separate from the
 * "z_sdk" file that holds the uid.
 */
package com.dorrevik.util;

import android.content.Context;

public class SpHelper
{
    /** 存下的字符串，没有时为 "" */
    public static String getString(Context context, String key)
    {
        return context.getSharedPreferences("dorrevik", Context.MODE_PRIVATE).getString(key, "");
    }
}
