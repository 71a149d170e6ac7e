/*
 * Wraps the China Mobile GameInterface billing API for initialization, payment and exit. InitSDK
 * schedules initializeApp on the main thread 3000 ms later and then sets isInit; until then, Pay
 * and onKeyDown only log a message and return. Pay looks up a MiguConfig, builds a 16-character cp
 * parameter from uid, channel, version, position and level codes, and calls doBilling. It uses
 * mode 4 when the billing index contains "month" and mode 2 otherwise. payCallback maps the SDK
 * result code onto mCallBack using the config stored by the most recent Pay. A confirmed exit goes
 * to a stored SDKCallBack if one was set; otherwise it finishes the activity and kills the
 * process.
 */
package com.garmevex.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import com.zmini.tools.base.JAndroidUtils;
import com.zmini.tools.base.JArgsInfo;
import com.zmini.tools.base.JUidUtils;
import com.garmevex.base.PayBase;
import com.garmevex.base.PayConfig;
import com.garmevex.base.SDKCallBack;
import com.garmevex.base.ZSDKUtils;

public class MiguPay extends PayBase {

    /**
     * Written only by the delayed main-thread task, so it stays false for about 3000 ms after
     * InitSDK.
     */
    private boolean isInit = false;
    private SDKCallBack sdkCallBack = null;
	public MiguPay(){
		super("ChinaMobile");
	}

	@Override
	protected Boolean InitSDK(){
        //使用Handler更新UI
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                GameInterface.initializeApp((Activity)mContext);
                isInit=true;
            }
        }.sendEmptyMessageDelayed(0, 3000);

		// Returns true at once, before initializeApp has actually run.
		return true;
	}

	private MiguConfig config;
	/**
	 * position and level are final because the anonymous handler captures them.
	 */
	public void Pay(String pointid, final String position, final String level) {
        if(!isInit) {
            LogI("游戏正在加载，请稍后再试！");
            return;
        }
		config  = (MiguConfig) mConfigs.get(pointid);

		if(config != null){

            //使用Handler更新UI
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    String cpparm = getCpParam(position, level);
                    // A monthly index is read as text before and after a '-': for example
                    // "month-001" bills pay code "001" with type 4.
                    if(config.billingIndex.contains("month")){
                        LogI("---->>>>month");
                        String payCode = config.billingIndex.split("-")[1];
                        GameInterface.doBilling(mContext, 4, payCode, cpparm, payCallback);
                    }else{
                        GameInterface.doBilling(mContext, 2, config.billingIndex, cpparm, payCallback);
                    }
                }
            }.sendEmptyMessage(0);
		}else LogI(" can't find PayConfig by id :"+pointid);


	}

	/**
	 * The callback stays stored, so later exits made through the no-argument onKeyDown also report
	 * to it.
	 */
	public void onKeyDown(SDKCallBack callBack) {
		sdkCallBack = callBack;
		onKeyDown();
	}

	public void onKeyDown() {

        if(!isInit) {
            LogI("游戏正在加载，请稍后再试！");
            return;
        }

        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogI("---->>>>migu exit-----");
                GameInterface.exit(mContext,  new GameInterface.GameExitCallback() {
                    @Override
                    public void onConfirmExit() {
                        LogI("---->>>>migu exit---1--");
                        // Code 3 means exit confirmed and code 4 means exit cancelled; with no
                        // callback, a cancel does nothing.
                        if(sdkCallBack != null)
                            sdkCallBack.onResult(3, "退出游戏");
                        else {
                            ((Activity)mContext).finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }

                    @Override
                    public void onCancelExit() {
                        if(sdkCallBack != null)
                            sdkCallBack.onResult(4, "取消退出");
                    }
                });
            }
        }.sendEmptyMessage(0);

	}

	// cp参数：用户标识+渠道号+版本号+位置码+等级，截取为16位
	private String getCpParam(String position, String level) {
		String channelid = JAndroidUtils.getMetaDataValue(mContext, "DC_CHANNEL");
		String version   = JAndroidUtils.getVersion(mContext);
		String uid       = JUidUtils.getInstance(mContext).getUid();

		String channelCode = JArgsInfo.getInstance(mContext).getChannelCode(channelid);
		String versionCode = JArgsInfo.getInstance(mContext).getVersionCode(version);
		String positionCode= JArgsInfo.getInstance(mContext).getPointLocationCode(position);
		String levelCode   = JArgsInfo.getInstance(mContext).getLevelCode(level);

		int nettype = JAndroidUtils.getNetType(mContext);

		// channelCode may hold five '#'-separated codes, chosen by net type 0 to 4: "a#b#c#d#e"
		// with nettype 2 gives "c". Any other shape uses the first code. "00" is used only when
		// split yields nothing, as for "##".
		String[] codes = channelCode.split("#");

		if(codes.length == 5 && nettype >= 0 && nettype <=4)
			channelCode = codes[nettype];
		else if(codes.length > 0)
			channelCode = codes[0];
		else channelCode = "00";

		// Only the first '#'-separated part of the level code is used, with the same "00"
		// fallback.
		codes = levelCode.split("#");
		if(codes.length > 0)
			levelCode = codes[0];
		else levelCode = "00";

		String cpParam = ZSDKUtils.getStrByLen(uid+channelCode+versionCode+positionCode+levelCode, 16);

		LogI("--"+cpParam+"/"+nettype);

		return cpParam;
	}

	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			LogI("---->>>>onResult-> "+resultCode+" //"+obj);
			// 1 maps to success, 2 maps to failure, and any other code maps to -1. The raw code is
			// always passed through as text in the second argument.
			switch(resultCode){
				case 1:
					mCallBack.onResult(1, ""+resultCode, config.money, mPayMethod, "支付成功");
					break;
				case 2:
					mCallBack.onResult(2, ""+resultCode, config.money, mPayMethod, "支付失败");
					break;
				default:
					mCallBack.onResult(-1, ""+resultCode, config.money, mPayMethod, "");
					break;
			}
		}
	};
	public static class MiguConfig extends PayConfig{
		/**
		 * Either a plain pay code billed with type 2, or a string containing "month" whose part
		 * after the first '-' is billed with type 4.
		 */
		public String billingIndex;
		public boolean isRepeated;

		public MiguConfig(String pointid, String money, boolean isRepeated,String billingIndex){
			super(pointid, money);
			this.isRepeated  = isRepeated;
			this.billingIndex= billingIndex;
		}	
	}


}
