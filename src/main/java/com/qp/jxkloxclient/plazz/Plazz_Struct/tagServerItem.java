/*
 * One game room from the server list: kind, id, address, online and full counts, name.
 */
package com.qp.jxkloxclient.plazz.Plazz_Struct;

public class tagServerItem {
	public int nKindID;// 游戏类型
	public int nServerID;// 房间标识
	public int nServerPort;// 房间端口
	public long lOnLineCount;// 在线人数
	public long lOnFullCount;// 满员人数
	public String szServerUrl;// 房间地址
	public String szServerName;// 房间名称

	public tagServerItem(int kindid, int serverid, int port, long online, long full, String url, String name) {
		nKindID = kindid;
		nServerID = serverid;
		nServerPort = port;
		lOnLineCount = online;
		lOnFullCount = full;
		szServerUrl = url;
		szServerName = name;
	}
}
