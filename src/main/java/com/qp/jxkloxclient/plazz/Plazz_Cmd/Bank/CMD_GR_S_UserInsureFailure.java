/*
 * Adds no fields or overrides; reading and writing come entirely from the parent.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import com.qp.jxkloxclient.plazz.Plazz_Cmd.User.CMD_GR_RequestFailuer;

public class CMD_GR_S_UserInsureFailure extends CMD_GR_RequestFailuer {
//银行操作失败：同请求失败，128 字节描述消息
}
