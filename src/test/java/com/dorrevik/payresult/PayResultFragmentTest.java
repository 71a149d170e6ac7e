/*
 * Robolectric tests that show a PayResultFragment in a bare Activity with a PayTo and a result
 * flag. They check the text, colour and image each flag shows, and that the countdown or either
 * button removes the page. Each show call builds its own Activity, so a page from an earlier call
 * does not affect the next one.
 */
package com.dorrevik.payresult;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.data.to.PayTo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultFragmentTest {
    private PayResultFragment show(int flag) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayTo payTo = new PayTo();
        payTo.setProductMoney("6");
        payTo.setProductName("金币");
        Bundle args = new Bundle();
        // The PayTo goes under the key "PAY_TO", while the flag uses the fragment's own
        // RESULT_FLAG_KEY constant.
        args.putSerializable("PAY_TO", payTo);
        args.putInt(PayResultFragment.RESULT_FLAG_KEY, flag);
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        // commitNow runs the add at once, so the view has been created and getView is set when
        // show returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(PayResultFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void successShowsTheProductCountsDownAndCloses() throws InterruptedException {
        PayResultFragment fragment = show(PayResultFragment.RESULT_SUCCESS);
        View view = fragment.getView();
        assertEquals("支付成功", text(fragment, R.id.resultText));
        assertEquals("￥6", text(fragment, R.id.productMoney));
        assertEquals("购买金币-", text(fragment, R.id.productName));
        assertEquals("3秒后返回游戏", text(fragment, R.id.countdownText));

        // Polls up to 60 times, 100 ms apart (about 6 seconds in all), idling the main looper each
        // time, and stops as soon as the countdown has removed the page.
        for (int i = 0; i < 60 && fragment.isAdded(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(fragment.isAdded());
        // The detached view keeps its last text, which shows that the countdown reached 0 before
        // the page closed.
        assertEquals("0秒后返回游戏", ((TextView) view.findViewById(R.id.countdownText)).getText().toString());
    }

    @Test
    public void failureAndProcessingShowTheirStateAndEitherButtonCloses() {
        PayResultFragment failure = show(PayResultFragment.RESULT_FAILURE);
        assertEquals("支付失败", text(failure, R.id.resultText));
        assertEquals(Color.parseColor("#E60416"),
                ((TextView) failure.getView().findViewById(R.id.resultText)).getCurrentTextColor());
        assertEquals("3秒后返回游戏", text(failure, R.id.countdownText));
        // close commits asynchronously, so the looper must be idled before isAdded turns false.
        failure.getView().findViewById(R.id.primaryButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(failure.isAdded());

        PayResultFragment processing = show(PayResultFragment.RESULT_PROCESSING);
        assertEquals("支付处理中", text(processing, R.id.resultText));
        // The processing state hides the result icon and puts the waiting hint where the countdown
        // text goes, yet the secondary button still closes it.
        assertEquals(View.GONE, processing.getView().findViewById(R.id.resultImage).getVisibility());
        assertEquals("支付结果确认中，请稍后查看", text(processing, R.id.countdownText));
        processing.getView().findViewById(R.id.secondaryButton).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(processing.isAdded());
    }
}
