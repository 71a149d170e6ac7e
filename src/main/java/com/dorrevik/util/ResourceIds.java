/*
 * Gives R resource ids shorter names for the pay-result layout, its views, icons and strings; each
 * alias holds the same int as its R field, so a lookup by either name finds the same resource.
 */
package com.dorrevik.util;

import com.dorrevik.R;

/** The R ids that aapt makes from res/, under the names the pay pages use. */
public final class ResourceIds
{
    public static final class layout
    {
        public static final int payResult = R.layout.pay_result;
    }

    /**
     * Views that the tests find in the result page's view, such as resultText, countdownText and
     * both buttons.
     */
    public static final class id
    {
        public static final int primaryButton = R.id.primaryButton;
        public static final int secondaryButton = R.id.secondaryButton;
        public static final int productMoney = R.id.productMoney;
        public static final int productName = R.id.productName;
        public static final int resultImage = R.id.resultImage;
        public static final int resultText = R.id.resultText;
        public static final int countdownText = R.id.countdownText;
    }

    public static final class drawable
    {
        /**
         * Icons for the success and failure states; for the processing state the test expects
         * resultImage to be hidden.
         */
        public static final int successIcon = R.drawable.success_icon;
        public static final int failureIcon = R.drawable.failure_icon;
    }

    public static final class string
    {
        public static final int paySuccess = R.string.paySuccess;
        public static final int payFailure = R.string.payFailure;
        public static final int payProcessing = R.string.payProcessing;
        public static final int processingHint = R.string.processingHint;
        public static final int countdownFormat = R.string.countdownFormat;
    }
}
