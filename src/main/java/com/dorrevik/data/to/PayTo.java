/*
 * Serializable holder for one order's transaction number, pay code, money and product name, all
 * kept as strings so a Bundle can carry it to the result page.
 */
package com.dorrevik.data.to;

import java.io.Serializable;

/** 商品信息：订单号、计费码、金额、名称 */
public class PayTo implements Serializable
{
    /**
     * Fixed version id, so a PayTo put in a Bundle reads back as long as this class's fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String transNo;
    private String dcnPayCode;
    /**
     * Money as text, such as "6", which the result page test expects to be shown as "￥6".
     */
    private String productMoney;
    private String productName;

    public String getTransNo() { return transNo; }
    public void setTransNo(String transNo) { this.transNo = transNo; }
    public String getDcnPayCode() { return dcnPayCode; }
    public void setDcnPayCode(String dcnPayCode) { this.dcnPayCode = dcnPayCode; }
    public String getProductMoney() { return productMoney; }
    public void setProductMoney(String productMoney) { this.productMoney = productMoney; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
}
