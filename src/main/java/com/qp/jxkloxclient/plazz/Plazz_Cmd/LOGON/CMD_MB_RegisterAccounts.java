/*
 * A 65-byte request: the account name as GBK in a 32-byte slot at 0, and the login password's MD5
 * at 32, written as 32 upper-case hex digits plus a NUL.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import java.security.NoSuchAlgorithmException;

public class CMD_MB_RegisterAccounts extends Cmd {
//注册帐号
    public String szAccounts=""; //登录帐号
    public String szLogonPass=""; //登录密码（发送 MD5）

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.stringToCharBytes(this.szAccounts, data, pos);//length:32
        try {
            // If MD5 is unavailable nothing is written here, but 65 is still returned.
            Utility.stringToCharBytes(changeToMD5(this.szLogonPass), data, pos + 32);//length:33
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return 65;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.szAccounts = Utility.charCodeBytesToString(data, pos, 32);
        this.szLogonPass = Utility.charCodeBytesToString(data, pos + 32, 33);
        return 65;
    }
}
