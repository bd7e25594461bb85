/*
 * A 48-byte request: the 64-bit amount at 0 and the password's MD5 at 8, written as 32 upper-case
 * hex digits plus a NUL. The last 7 bytes are not written.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import java.security.NoSuchAlgorithmException;

public class CMD_GR_C_TakeScoreRequest extends Cmd {
//取款请求（103/451）
    public long lTakeScore; //取出金额
    public String szPassword=""; //银行密码（发送 MD5）

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lTakeScore, pos);
        Utility.write4byte(data, this.lTakeScore >> 32, pos + 4);
        try {
            // On NoSuchAlgorithmException the hash field keeps whatever the buffer held, yet the
            // full 48 is still returned.
            Utility.stringToCharBytes(changeToMD5(this.szPassword), data, pos + 8);//length:33
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return 48;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.lTakeScore = Utility.read8Byte(data, pos);
        this.szPassword = Utility.charCodeBytesToString(data, pos + 8, 33);
        return 48;
    }
}
