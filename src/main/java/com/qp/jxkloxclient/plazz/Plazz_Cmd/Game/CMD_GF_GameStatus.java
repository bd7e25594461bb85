/*
 * Decodes a two-byte game-status packet; writing is a no-op that returns 0.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.Game;

import DrasaNia.Cmd;

public class CMD_GF_GameStatus extends Cmd {
//游戏状态

    public int nGameStatus; //游戏状态
    public int nAllowLookon; //旁观标识

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        return 0;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        int nIndex=pos;
        // Each field is widened from a signed byte, so raw values above 127 arrive negative.
        // Exactly 2 bytes are consumed.
        nGameStatus = data[nIndex++];
        nAllowLookon = data[nIndex++];
        return nIndex-pos;
    }
}
