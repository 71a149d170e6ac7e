/*
 * Base for pay-result pages: it keeps the attached Context and removes itself from its
 * FragmentManager when closed or when its countdown ends.
 */
package com.dorrevik.payresult;

import android.app.Fragment;
import android.content.Context;

public class BasePayFragment extends Fragment
{
    protected Context context;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    /** 倒计时结束：关闭本页 */
    protected void onCountdownFinished()
    {
        close();
    }

    void close()
    {
        // The removal is committed asynchronously and allowed after state save, so it takes effect
        // on a later main-loop pass and does not throw if the activity has already saved its
        // state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
