/*
 * Click handler that closes the result page it was built with; it sits in the same package because
 * close() is package-private.
 */
package com.dorrevik.payresult;

import android.view.View;

/** 点击关闭结果页 */
public class PrimaryButtonListener implements View.OnClickListener
{
    private final BasePayFragment fragment;

    public PrimaryButtonListener(BasePayFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.close();
    }
}
