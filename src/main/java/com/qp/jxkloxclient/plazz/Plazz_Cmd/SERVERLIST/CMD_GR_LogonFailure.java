/*
 * Inherits all encoding from its parent and adds no fields.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST;

import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_RequestFailuer;

public class CMD_GR_LogonFailure extends CMD_GR_RequestFailuer {
//登录房间失败：同请求失败，128 字节描述消息
}
