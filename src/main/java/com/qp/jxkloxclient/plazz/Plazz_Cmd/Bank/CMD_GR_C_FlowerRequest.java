/*
 * Lays out a 56-byte request: the type byte at 0, the 64-bit count at 8, and the password's MD5 at
 * 16, written as 32 upper-case hex digits plus a NUL. Bytes 1 to 7 and 49 to 55 are left as the
 * buffer holds them.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import java.security.NoSuchAlgorithmException;

public class CMD_GR_C_FlowerRequest extends Cmd {
//买花/卖花请求（103/454）
    public byte cbFlowerType; //PDF.FLOWER_BUY 或 PDF.FLOWER_SEL
    public long lFlowerCount; //鲜花数量
    public String szPassword=""; //银行密码（发送 MD5）

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        data[pos] = this.cbFlowerType;
        Utility.write4byte(data, this.lFlowerCount, pos + 8);
        Utility.write4byte(data, this.lFlowerCount >> 32, pos + 12);
        try {
            // If MD5 is unavailable, the hash field is skipped but 56 is still returned.
            Utility.stringToCharBytes(changeToMD5(this.szPassword), data, pos + 16);//length:33
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return 56;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.cbFlowerType = data[pos];
        this.lFlowerCount = Utility.read8Byte(data, pos + 8);
        // This reads back the stored hash text, not the typed password.
        this.szPassword = Utility.charCodeBytesToString(data, pos + 16, 33);
        return 56;
    }
}
