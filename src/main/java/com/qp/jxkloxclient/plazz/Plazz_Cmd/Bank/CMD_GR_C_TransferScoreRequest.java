/*
 * An 88-byte request: the mode byte at 0, the 64-bit amount at 8, the target name as GBK in a
 * 32-byte slot at 16, and the password's MD5 at 48. Only the password is hashed; the name goes out
 * as typed.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import java.security.NoSuchAlgorithmException;

public class CMD_GR_C_TransferScoreRequest extends Cmd {
//转账请求
    public byte cbByNickName; //1 按昵称，0 按 I D
    public long lTransferScore; //转账金额
    public String szNickName=""; //目标昵称或 I D
    public String szPassword=""; //银行密码（发送 MD5）

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        data[pos] = this.cbByNickName;
        Utility.write4byte(data, this.lTransferScore, pos + 8);
        Utility.write4byte(data, this.lTransferScore >> 32, pos + 12);
        // A name of 4 Chinese characters takes 8 GBK bytes plus a NUL, well inside the 32-byte
        // slot.
        Utility.stringToCharBytes(this.szNickName, data, pos + 16);//length:32
        try {
            Utility.stringToCharBytes(changeToMD5(this.szPassword), data, pos + 48);//length:33
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return 88;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.cbByNickName = data[pos];
        this.lTransferScore = Utility.read8Byte(data, pos + 8);
        this.szNickName = Utility.charCodeBytesToString(data, pos + 16, 32);
        this.szPassword = Utility.charCodeBytesToString(data, pos + 48, 33);
        return 88;
    }
}
