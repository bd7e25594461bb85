package com.qp.jxkloxclient.plazz.Plazz_Cmd.User;

//自己分数（与 CMD_GR_UserScore 同布局）
public class CMD_GR_UserScoreSelf extends CMD_GR_UserScore {
}
