/*
 * Writes the 64-bit amount as 8 little-endian bytes, low 32 bits first. Reading restores it with
 * its sign, because read8Byte shifts the high half into the top 32 bits.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Bank;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_C_SaveScoreRequest extends Cmd {
//存款请求（103/450）
    public long lSaveScore; //存入金额

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lSaveScore, pos);
        Utility.write4byte(data, this.lSaveScore >> 32, pos + 4);
        return 8;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.lSaveScore = Utility.read8Byte(data, pos);
        return 8;
    }
}
