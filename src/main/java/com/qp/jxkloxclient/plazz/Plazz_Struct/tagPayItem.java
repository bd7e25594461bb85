/*
 * Holds one payment option: fee, score bought and a display string.
 */
package com.qp.jxkloxclient.plazz.Plazz_Struct;

public class tagPayItem {
    public double totalFee;
    public long payScore;
    public String showScore;

    public tagPayItem(){}
	public tagPayItem(double totalFee, long payScore) {
		this.totalFee=totalFee;
		this.payScore=payScore;
		// The quotients must strictly exceed 1, so 250000 shows "25.0 万两", while exactly 10000
		// falls through to "10000 两".
		if (payScore / 100000000.0 > 1)showScore=payScore / 100000000.0 + " 亿两";
		else if (payScore / 10000.0 > 1)showScore=payScore / 10000.0 + " 万两";
		else showScore=payScore + " 两";

	}
}
