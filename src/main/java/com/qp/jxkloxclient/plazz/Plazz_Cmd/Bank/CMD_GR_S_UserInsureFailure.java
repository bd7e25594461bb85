package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_S_UserInsureFailure extends Cmd {
//银行操作失败
    public String szDescribeString=""; //描述消息

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.stringToCharBytes(this.szDescribeString, data, pos);//length:128
        return 128;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.szDescribeString = Utility.charCodeBytesToString(data, pos, 128);
        return 128;
    }
}
