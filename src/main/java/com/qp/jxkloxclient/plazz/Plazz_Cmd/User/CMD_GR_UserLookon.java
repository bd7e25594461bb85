/*
 * Encodes a look-on request as 4 bytes: the table and chair positions as consecutive 2-byte
 * values, with reads and writes using identical offsets.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.User;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_UserLookon extends Cmd {
//旁观请求
    public int nTableID; //桌子位置
    public int nChairID; //椅子位置

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write2byte(data, this.nTableID, pos);
        Utility.write2byte(data, this.nChairID, pos + 2);
        // No padding follows the chair, so the size equals the two fields.
        return 4;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.nTableID = Utility.read2Byte(data, pos);
        this.nChairID = Utility.read2Byte(data, pos + 2);
        return 4;
    }
}
