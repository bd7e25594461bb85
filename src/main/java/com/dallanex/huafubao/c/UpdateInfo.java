/*
 * Public holder for update data; version defaults to "1.0".
 */
package com.dallanex.huafubao.c;

/**
 * 升级信息
 */
public class UpdateInfo {
	public String version = "1.0";
    public String packageName;
    public String downloadUrl;
}
