/*
 * One 128-byte GBK message read up to its first NUL; the parsing constructor keeps the result
 * because szDescribeString has no initialiser.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_MB_SendProposalResult extends Cmd {
//反馈结果
    public String szDescribeString; //描述消息

    public CMD_MB_SendProposalResult() {
    }

    public CMD_MB_SendProposalResult(byte[] data, int pos) {
        super(data, pos);
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        // The field starts null, and a null message writes nothing because stringToBytes returns
        // early on null.
        Utility.stringToCharBytes(this.szDescribeString, data, pos);//length:128
        return 128;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.szDescribeString = Utility.charCodeBytesToString(data, pos, 128);
        return 128;
    }
}
