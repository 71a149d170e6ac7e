/*
 * Loads a properties table from assets once per process and looks up codes by a kind prefix plus a
 * name; for example, getChannelCode("7") reads the key "channel.7".
 */
package com.zmini.tools.base;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** 计费参数码表，读自 assets/jargs.properties；表里没有的名称得 "" */
public class JArgsInfo {
	private static JArgsInfo instance;
	private final Properties table = new Properties();

	private JArgsInfo(Context ctx){
		try (InputStream in = ctx.getAssets().open("jargs.properties")) {
			// The file is read through a UTF-8 reader, because Properties.load(InputStream) would
			// decode it as ISO-8859-1.
			table.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			// A missing or unreadable asset throws here and instance stays null, so the next
			// getInstance call tries again.
			throw new IllegalStateException("assets/jargs.properties", e);
		}
	}

	/**
	 * Synchronized so that two threads cannot build two tables; only the Context of the first
	 * successful call is used.
	 */
	public static synchronized JArgsInfo getInstance(Context ctx){
		if (instance == null) instance = new JArgsInfo(ctx);
		return instance;
	}

	/** 五个渠道码 "a#b#c#d#e"，依次对应网络类型 0-4 */
	public String getChannelCode(String channelid){
		return get("channel.", channelid);
	}

	public String getVersionCode(String version){
		return get("version.", version);
	}

	public String getPointLocationCode(String position){
		return get("position.", position);
	}

	public String getLevelCode(String level){
		return get("level.", level);
	}

	private String get(String kind, String name){
		return table.getProperty(kind + name, "");
	}
}
