/*
 * A 144-byte reply. The carried score sits at 0 and the bank score at 8, both 64-bit
 * little-endian. A 128-byte GBK message slot follows at 16.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_S_UserInsureSuccess extends Cmd {
//银行操作成功
    public long lUserScore; //身上金币
    public long lUserInsure; //银行金币
    public String szDescribeString=""; //描述消息

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lUserScore, pos);
        Utility.write4byte(data, this.lUserScore >> 32, pos + 4);
        Utility.write4byte(data, this.lUserInsure, pos + 8);
        Utility.write4byte(data, this.lUserInsure >> 32, pos + 12);
        Utility.stringToCharBytes(this.szDescribeString, data, pos + 16);//length:128
        return 144;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.lUserScore = Utility.read8Byte(data, pos);
        this.lUserInsure = Utility.read8Byte(data, pos + 8);
        // Reading stops at the first NUL or after 128 bytes, whichever comes first, so a full slot
        // with no terminator still decodes.
        this.szDescribeString = Utility.charCodeBytesToString(data, pos + 16, 128);
        return 144;
    }
}
