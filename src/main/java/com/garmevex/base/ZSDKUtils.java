/*
 * String helper that cuts text down to at most len characters.
 */
package com.garmevex.base;

public class ZSDKUtils {
	/** 截取前len位 */
	public static String getStrByLen(String s, int len){
		// For example, ("abcdef", 4) gives "abcd"; a string of len or fewer characters comes back
		// unchanged.
		return s.length() > len ? s.substring(0, len) : s;
	}
}
