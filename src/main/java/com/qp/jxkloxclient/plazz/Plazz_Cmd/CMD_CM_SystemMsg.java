/*
 * A variable-length message: a 2-byte type, a 2-byte length that counts the NUL, then the GBK
 * text. Both methods return 4 plus that length, which is the number of bytes the record takes.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_CM_SystemMsg extends Cmd {
//系统消息
    public int nType; //消息类型（0x4000 关闭房间，0x1000 关闭游戏）
    public String szString=""; //消息内容

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        // For example, "ab" is 2 GBK bytes, so nLength is 3 and 7 bytes are written.
        int nLength = this.szString.getBytes(Utility.GBK).length + 1;
        Utility.write2byte(data, this.nType, pos);
        Utility.write2byte(data, nLength, pos + 2);
        Utility.stringToBytes(this.szString, data, pos + 4);
        return 4 + nLength;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.nType = Utility.read2Byte(data, pos);
        int nLength = Utility.read2Byte(data, pos + 2);
        this.szString = Utility.charCodeBytesToString(data, pos + 4, nLength);
        return 4 + nLength;
    }
}
