/*
 * The message body is treated as empty; reading and writing report zero bytes and touch nothing.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST;

import DrasaNia.Cmd;

public class CMD_GR_TableInfo extends Cmd {
//桌子信息（客户端不使用其数据，空数据体）
    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        return 0;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        return 0;
    }
}
