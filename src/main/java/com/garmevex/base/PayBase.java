/*
 * Base for one pay channel: a subclass names its pay method, Init stores the Context and the game
 * callback and then runs the subclass's InitSDK, and configs are looked up by point id.
 */
package com.garmevex.base;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class PayBase {
	protected final String mPayMethod;
	protected Context mContext;
	protected SDKCallBack mCallBack;
	protected final Map<String, PayConfig> mConfigs = new HashMap<String, PayConfig>();

	public PayBase(String payMethod){
		mPayMethod = payMethod;
	}

	protected abstract Boolean InitSDK();

	public void Init(Context context, SDKCallBack callBack){
		mContext  = context;
		mCallBack = callBack;
		// Runs after both fields are set, so InitSDK can use them; its Boolean result is
		// discarded.
		InitSDK();
	}

	public void AddConfig(PayConfig config){
		// Keyed by pointid, so adding a second config with the same id replaces the first one.
		mConfigs.put(config.pointid, config);
	}

	protected void LogI(String msg){
		// The pay tests read this "z_sdk" tag back through ShadowLog.
		Log.i("z_sdk", msg);
	}
}
