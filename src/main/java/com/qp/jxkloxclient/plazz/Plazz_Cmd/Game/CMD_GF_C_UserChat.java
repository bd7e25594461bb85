/*
 * Serializes an outgoing chat message; reading is a no-op that returns 0. The layout is a 2-byte
 * length, 2 unwritten bytes, a 4-byte colour, the 4-byte sender and target IDs, and then the text.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Game;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GF_C_UserChat extends Cmd {
//聊天信息
    public long lSendUserID; //用户 I D
    public long lTargetUserID; //目标用户
    public int nChatColor; //信息颜色
    public String szChatString=""; //聊天信息
    /**
     * This value is not derived from szChatString here, so the caller must set it to match the
     * text.
     */
    public int wChatLength; //信息长度

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        int nIndex=pos;
        //变量定义
        int wlength=this.wChatLength + (128 > this.wChatLength?1:0);
        Utility.write2byte(data,wlength,nIndex);
        nIndex+=2;
        // These two bytes are skipped without being written.
        nIndex+=2;
        Utility.write4byte(data,this.nChatColor,nIndex);
        nIndex+=4;
        Utility.write4byte(data,this.lSendUserID,nIndex);
        nIndex+=4;
        Utility.write4byte(data,this.lTargetUserID,nIndex);
        nIndex+=4;
        Utility.stringToBytes(this.szChatString,data,nIndex);
        nIndex+=this.wChatLength + (128 <= this.wChatLength?0:1);
        return nIndex-pos;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int startpos) {
        return 0;
    }
}
