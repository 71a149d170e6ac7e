/*
 * Stand-in for the Dorrevik pay service, which is not rebuilt here. pay logs the order and answers
 * unpaid through payFailed unless a test sets another answer.
 */
package com.dorrevik;

import android.app.Activity;
import android.util.Log;

import com.dorrevik.data.to.PayTo;

public class Dorrevik
{
    public static final int PAY_FAILED = 0;
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_SMS = 2;
    private static final Dorrevik instance = new Dorrevik();
    private int answer = PAY_FAILED;

    public static Dorrevik getInstance()
    {
        return instance;
    }

    /** Only for a test's own call: how pay answers from now on. */
    public void setAnswerForTest(int answer)
    {
        this.answer = answer;
    }

    public void pay(Activity activity, PayTo payTo, OnPayResultListener listener)
    {
        Log.i("Dorrevik", "pay " + payTo.getTransNo() + " " + payTo.getDcnPayCode());
        if (answer == PAY_SUCCESS) {
            listener.paySuccess(payTo);
        } else if (answer == PAY_SMS) {
            listener.onPaySms(activity, payTo, payTo.getDcnPayCode(), 0);
        } else {
            listener.payFailed(payTo, "未支付");
        }
    }
}
