/*
 * Shows the outcome of a payment. It reads the payment details and a result flag from the fragment
 * arguments, fills in the price and product label, and picks the icon, message and color that
 * match the flag. For success or failure it runs a once-per-second timer that counts down on
 * screen and calls onCountdownFinished when it reaches zero. The inflated root view, the countdown
 * label and the timer sit in fields shared by view creation and the timer callbacks.
 */
package com.dorrevik.payresult;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.data.to.PayTo;
import com.dorrevik.util.ResourceIds;
import com.dorrevik.util.SpHelper;

import java.util.Timer;
import java.util.TimerTask;

public class PayResultFragment extends BasePayFragment
{
    private TextView countdownText;
    private View rootView;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int RESULT_PROCESSING = 2;
    /**
     * Holds one of the three RESULT_ constants and selects which branch of the result switch runs.
     */
    private int resultFlag = RESULT_SUCCESS;
    
    private Timer countdownTimer;
    /**
     * Countdown start value: the first label shows 3, and the timer lowers it to 0 over about
     * three seconds.
     */
    private int remainingSeconds = 3;
    public static final String RESULT_FLAG_KEY = "PAY_RESULT_FLAG";
    private PayTo payInfo;
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (rootView == null) {
            // The root view is inflated once and kept, so a later call reuses the same view tree
            // instead of building a new one.
            rootView = inflater.inflate(ResourceIds.layout.payResult, null);
        }
        
        Bundle args = getArguments();
        if (args != null) {
            payInfo = (PayTo) args.getSerializable("PAY_TO");
            // Bundle.getInt returns 0 when the key is absent, so a missing flag falls back to
            // RESULT_SUCCESS.
            resultFlag = args.getInt(RESULT_FLAG_KEY);
        }
        
        // A reused view may still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        final Button btn = rootView.findViewById(ResourceIds.id.primaryButton);
        btn.setOnClickListener(new PrimaryButtonListener(this));

        final TextView productMoney = rootView.findViewById(ResourceIds.id.productMoney);
        final TextView name = rootView.findViewById(ResourceIds.id.productName);
        if (payInfo != null)
        {
            // The amount and the label depend on payInfo; without arguments both text views keep
            // their layout defaults.
            productMoney.setText("￥" + payInfo.getProductMoney());
            // The app name comes from shared preferences and is appended to the product name after
            // a dash.
            String sdkPayAppName = SpHelper.getString(context, "KEY_PAY_APP_NAME");
            name.setText("购买" + payInfo.getProductName() + "-" + sdkPayAppName);
        }
        
        final Button playBtn = rootView.findViewById(ResourceIds.id.secondaryButton);
        playBtn.setOnClickListener(new SecondaryButtonListener(this));
        
        ImageView imageViewResult = rootView.findViewById(ResourceIds.id.resultImage);
        TextView textViewResult = rootView.findViewById(ResourceIds.id.resultText);
        countdownText = rootView.findViewById(ResourceIds.id.countdownText);
        switch (resultFlag) {
        case RESULT_SUCCESS:
            imageViewResult.setImageResource(ResourceIds.drawable.successIcon);
            textViewResult.setText(getString(ResourceIds.string.paySuccess));
            // The format string's "@1" placeholder is replaced with the current seconds, so the
            // first text reads with 3.
            countdownText.setText(getString(ResourceIds.string.countdownFormat).replace("@1", remainingSeconds+""));
            startCountdown();
            break;
        case RESULT_FAILURE:
            imageViewResult.setImageResource(ResourceIds.drawable.failureIcon);
            textViewResult.setText(getString(ResourceIds.string.payFailure));
            textViewResult.setTextColor(Color.parseColor("#E60416"));
            countdownText.setText(getString(ResourceIds.string.countdownFormat).replace("@1", remainingSeconds+""));
            startCountdown();
            break;
        // Processing hides the result image and shows a hint instead of a countdown, so no timer
        // is started here.
        case RESULT_PROCESSING:
            imageViewResult.setVisibility(View.GONE);
            textViewResult.setText(getString(ResourceIds.string.payProcessing));
            textViewResult.setTextColor(Color.parseColor("#00A2FF"));
            countdownText.setText(getString(ResourceIds.string.processingHint));
            break;
        // Any other flag value leaves the image and texts as they were inflated.
        default:
            break;
        }
        
        return rootView;
    }
    
    /**
     * Runs the same lookups, listener setup and result switch as onCreateView against the kept
     * rootView. It needs rootView inflated and payInfo and resultFlag already read, and for
     * success or failure it creates a new timer.
     */
    private void bindViews()
    {
        final Button btn = rootView.findViewById(ResourceIds.id.primaryButton);
        btn.setOnClickListener(new PrimaryButtonListener(this));

        final TextView productMoney = rootView.findViewById(ResourceIds.id.productMoney);
        final TextView name = rootView.findViewById(ResourceIds.id.productName);
        if (payInfo != null)
        {
            productMoney.setText("￥" + payInfo.getProductMoney());
            String sdkPayAppName = SpHelper.getString(context, "KEY_PAY_APP_NAME");
            name.setText("购买" + payInfo.getProductName() + "-" + sdkPayAppName);
        }
        
        final Button playBtn = rootView.findViewById(ResourceIds.id.secondaryButton);
        playBtn.setOnClickListener(new SecondaryButtonListener(this));
        
        ImageView imageViewResult = rootView.findViewById(ResourceIds.id.resultImage);
        TextView textViewResult = rootView.findViewById(ResourceIds.id.resultText);
        countdownText = rootView.findViewById(ResourceIds.id.countdownText);
        switch (resultFlag) {
        case RESULT_SUCCESS:
            imageViewResult.setImageResource(ResourceIds.drawable.successIcon);
            textViewResult.setText(getString(ResourceIds.string.paySuccess));
            countdownText.setText(getString(ResourceIds.string.countdownFormat).replace("@1", remainingSeconds+""));
            startCountdown();
            break;
        case RESULT_FAILURE:
            imageViewResult.setImageResource(ResourceIds.drawable.failureIcon);
            textViewResult.setText(getString(ResourceIds.string.payFailure));
            textViewResult.setTextColor(Color.parseColor("#E60416"));
            countdownText.setText(getString(ResourceIds.string.countdownFormat).replace("@1", remainingSeconds+""));
            startCountdown();
            break;
        case RESULT_PROCESSING:
            imageViewResult.setVisibility(View.GONE);
            textViewResult.setText(getString(ResourceIds.string.payProcessing));
            textViewResult.setTextColor(Color.parseColor("#00A2FF"));
            countdownText.setText(getString(ResourceIds.string.processingHint));
            break;
        default:
            break;
        }
    }

	/**
	 * 开始倒计时
	 */
	private void startCountdown()
	{
	    // The timer is kept in a field so the UI callback can cancel it once the count reaches
	    // zero.
	    countdownTimer = new Timer();
		TimerTask task = new TimerTask()
		{
			
			@Override
			public void run()
			{
				// The decrement runs on the timer's background thread. The label is updated only
				// through runOnUiThread, because views may only be touched on the main thread.
				remainingSeconds--;
				Activity activity = getActivity();
				if (activity != null) {
				activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						// This check is repeated on the UI thread because the fragment can be
						// detached between posting the task and running it, and getString would
						// then fail.
						if (getActivity() != null)
						{
							String content = getString(ResourceIds.string.countdownFormat)
									.replace("@1", remainingSeconds + "");
							countdownText.setText(content);
							// Trace from 3: the ticks give 2, 1 and 0, and only at 0 is the timer
							// cancelled and the finish hook called.
							if (remainingSeconds == 0)
							{
								countdownTimer.cancel();
								onCountdownFinished();
							}
						}
					}
				});
				}
			}
		};
		// The first tick comes one second after the start and later ticks follow every second.
		countdownTimer.schedule(task, 1000, 1000);
	}
}
