package com.garmevex.base;

/** 游戏的回调 */
public interface SDKCallBack {
	/** 退出：3 退出游戏，4 取消退出 */
	void onResult(int code, String msg);

	/** 支付结果 */
	void onResult(int code, String result, String money, String payMethod, String msg);
}
