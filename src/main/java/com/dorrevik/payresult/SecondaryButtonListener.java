/*
 * Handler for the second button, which inherits the same closing click.
 */
package com.dorrevik.payresult;

/** 与主按钮一样关闭结果页 */
public class SecondaryButtonListener extends PrimaryButtonListener
{
    public SecondaryButtonListener(BasePayFragment fragment)
    {
        super(fragment);
    }
}
