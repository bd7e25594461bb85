/*
 * A 164-byte reply: a 4-byte error code, a 128-byte description at 4 and a 32-byte title at 132,
 * each GBK text read up to its first NUL. The byte-array constructor parses inside Cmd's
 * constructor, before field initialisers run. These fields have none, so the parsed values
 * survive.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_MB_LogonFailure extends Cmd {
//登录失败
    public long lErrorCode; //错误代码（8 需要验证码，9 需要注册）
    public String szDescribeString; //描述消息
    public String szLableDescribe; //标题

    public CMD_MB_LogonFailure() {
    }

    public CMD_MB_LogonFailure(byte[] data, int pos) {
        super(data, pos);
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lErrorCode, pos);
        Utility.stringToCharBytes(this.szDescribeString, data, pos + 4);//length:128
        Utility.stringToCharBytes(this.szLableDescribe, data, pos + 132);//length:32
        return 164;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.lErrorCode = Utility.read4Byte(data, pos);
        this.szDescribeString = Utility.charCodeBytesToString(data, pos + 4, 128);
        this.szLableDescribe = Utility.charCodeBytesToString(data, pos + 132, 32);
        return 164;
    }
}
