/*
 * A 16-byte header followed by the chat text. The length sits at 0 in 2 bytes, and the color,
 * sender and target at 4, 8 and 12 in 4 bytes each. The GBK text and its NUL follow. Bytes 2 and 3
 * are never written.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Game;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GF_S_UserChat extends Cmd {
//用户聊天（布局同 CMD_GF_C_UserChat）
    public long lSendUserID; //用户 I D
    public long lTargetUserID; //目标用户
    public int nChatColor; //信息颜色
    public String szChatString=""; //聊天信息
    public int wChatLength; //信息长度（字节，含结束符）

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        // Writing recomputes wChatLength from the text, so a value set by hand is replaced; "hi"
        // gives 3 and a 19-byte record.
        this.wChatLength = this.szChatString.getBytes(Utility.GBK).length + 1;
        Utility.write2byte(data, this.wChatLength, pos);
        Utility.write4byte(data, this.nChatColor, pos + 4);
        Utility.write4byte(data, this.lSendUserID, pos + 8);
        Utility.write4byte(data, this.lTargetUserID, pos + 12);
        Utility.stringToBytes(this.szChatString, data, pos + 16);
        return 16 + this.wChatLength;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.wChatLength = Utility.read2Byte(data, pos);
        // The unsigned 32-bit value is cast to int, so colors with the top bit set, such as
        // 0xff000000, come back negative.
        this.nChatColor = (int) Utility.read4Byte(data, pos + 4);
        this.lSendUserID = Utility.read4Byte(data, pos + 8);
        this.lTargetUserID = Utility.read4Byte(data, pos + 12);
        this.szChatString = Utility.charCodeBytesToString(data, pos + 16, this.wChatLength);
        return 16 + this.wChatLength;
    }
}
