/*
 * Callback contract for one pay request's outcome: success, failure with a message, or a step that
 * pays by SMS.
 */
package com.dorrevik;

import android.app.Activity;

import com.dorrevik.data.to.PayTo;

public interface OnPayResultListener
{
    void paySuccess(PayTo payTo);

    void payFailed(PayTo payTo, String errorMessage);

    void onPaySms(Activity activity, PayTo payTo, String payCode, int orderType);
}
