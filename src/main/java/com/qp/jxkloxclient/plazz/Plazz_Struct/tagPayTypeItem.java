/*
 * Pairs a payment type string with a path string.
 */
package com.qp.jxkloxclient.plazz.Plazz_Struct;

public class tagPayTypeItem {
	public String type,path;

	public tagPayTypeItem(){}

	public tagPayTypeItem(String type, String path) {
		this.type=type;
		this.path=path;
	}
}
