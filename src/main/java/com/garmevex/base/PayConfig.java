/*
 * Price entry for one pay point: its id and its money as text.
 */
package com.garmevex.base;

public class PayConfig {
	public String pointid;
	public String money;

	public PayConfig(String pointid, String money){
		this.pointid = pointid;
		this.money   = money;
	}
}
