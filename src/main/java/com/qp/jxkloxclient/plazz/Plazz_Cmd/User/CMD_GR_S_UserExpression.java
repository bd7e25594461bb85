/*
 * Encodes an expression message as 12 bytes: a 2-byte index, two unused bytes, then the sender and
 * target IDs as 4-byte values at offsets 4 and 8.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.User;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_S_UserExpression extends Cmd {
//用户表情
    public int wItemIndex; //表情索引
    public long lSendUserID; //发送用户
    public long lTargetUserID; //目标用户

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write2byte(data, this.wItemIndex, pos);
        Utility.write4byte(data, this.lSendUserID, pos + 4);
        Utility.write4byte(data, this.lTargetUserID, pos + 8);
        return 12;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.wItemIndex = Utility.read2Byte(data, pos);
        // Reading mirrors writing offset for offset, and bytes 2–3 are never read.
        this.lSendUserID = Utility.read4Byte(data, pos + 4);
        this.lTargetUserID = Utility.read4Byte(data, pos + 8);
        return 12;
    }
}
