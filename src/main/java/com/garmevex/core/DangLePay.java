/*
 * Routes a payment for a configured point either to an immediate 888 result or to a Dorrevik
 * payment call, and reports the outcome through the inherited mCallBack. Pay stores the config it
 * looked up and the order number in fields. Start_SDK's main-thread handler and the shared
 * resultListener read those fields later, so a second Pay made before the first finishes replaces
 * the values both of them use. Success reports code 1, failure reports 0, and the SMS callback
 * reports 888.
 */
package com.garmevex.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorrevik.Dorrevik;
import com.dorrevik.OnPayResultListener;
import com.dorrevik.data.to.PayTo;
import com.zmini.tools.base.JAndroidUtils;
import com.garmevex.base.PayBase;
import com.garmevex.base.PayConfig;

public class DangLePay extends PayBase {
	private String orderno;

	public DangLePay(){
		super("dangle");
	}
	/**
	 * Does no setup and reports success; the Dorrevik instance is only fetched later, inside
	 * Start_SDK.
	 */
	protected Boolean InitSDK() {
		return true;
	}

	private DangLeConfig config;
	public void Pay(String pointid, String orderNo, boolean useThird) {
		// A point id with no entry yields null, which reaches the final branch and only logs an
		// error.
		config  = (DangLeConfig) mConfigs.get(pointid);
		orderno = orderNo;

		// Takes the 888 result instead of opening the Dorrevik flow only when the third-party flow
		// is not requested, the price is at most 30 and getMNO returns nonzero. Double.valueOf
		// throws if money is not numeric.
		if (config != null && !useThird && Double.valueOf(config.money)<=30 && JAndroidUtils.getMNO(mContext)!=0) {
			mCallBack.onResult(888, "","","","");
			Log.i("z_sdk", "---dangle1--MNO---------");
		}else if(config != null){
			Start_SDK();
		} else Log.e("z_sdk", " can't find PayConfig by id :"+pointid);
	}

	private void Start_SDK() {
		//使用Handler更新UI
		new Handler(Looper.getMainLooper()){
			public void handleMessage(Message msg){
				PayTo payTo = new PayTo();
				payTo.setTransNo(orderno);
				payTo.setDcnPayCode(config.productCode);
				Dorrevik.getInstance().pay((Activity)mContext, payTo, resultListener);
			}
		}.sendEmptyMessage(0);
	}
	/**
	 * Every callback reads config when it fires, so it reports the money of the latest Pay call.
	 */
	OnPayResultListener resultListener = new OnPayResultListener() {
		/**
		 * 支付请求结果
		 * @param payTo 商品信息
		 */
		@Override
		public void paySuccess(PayTo payTo) {
			LogI("danglepay:success");
			// The second argument is "1" on both success and failure; only the first code
			// separates the outcomes.
			mCallBack.onResult(1, "1", config.money, mPayMethod, "");
		}

		@Override
		public void payFailed(PayTo payTo, String errorMessage) {
			LogI("danglepay:failed:"+errorMessage);
			mCallBack.onResult(0, "1", config.money, mPayMethod, "");
		}

		@Override
		public void onPaySms(Activity activity, PayTo payTo, String payCode,
				int orderType) {
			LogI("danglepay:onPaySms");
			mCallBack.onResult(888, "","","","");
		}
	};

	/**
	 * money goes to PayConfig, and productCode becomes the PayTo pay code in Start_SDK.
	 */
	public static class DangLeConfig extends PayConfig{
		public String productCode;
		public DangLeConfig(String pointid, String money,String productCode){
			super(pointid, money);
			this.productCode = productCode;

		}
		
	}
}
