/*
 * Carries one description string in a fixed 128-byte slot, written and read at the given position.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.User;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_RequestFailuer extends Cmd {
//请求失败
    public String szDescribeString=""; //描述消息

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.stringToCharBytes(this.szDescribeString, data, pos);//length:128
        return 128;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        // The full 128 bytes are always consumed, whatever the text length.
        this.szDescribeString = Utility.charCodeBytesToString(data, pos, 128);
        return 128;
    }
}
