/*
 * Decodes a server message shown at logon: three 2-byte values followed by two 256-byte text
 * slots, 518 bytes in all. The constructor hands the buffer and position to the base class, and
 * writing is a no-op.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_MB_LogonMsgInfo extends Cmd {
    public int nKindID;
    public int nServerID;
    public int nMsgFlag;

    public String szMsg;
    public String szButtonName;

    public CMD_MB_LogonMsgInfo(byte[] data, int pos) {
        super(data,pos);
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        return 0;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        int index = pos;
        nKindID = Utility.read2Byte(data,index);
        index+=2;
        nServerID = Utility.read2Byte(data,index);
        index+=2;
        nMsgFlag = Utility.read2Byte(data,index);
        index+=2;
        // Both texts are decoded as wide characters with 0 as the third argument. The index then
        // advances by the full 256-byte slot, whatever the text's length.
        szMsg = Utility.wcharUnicodeBytesToString(data,index,0);
        index+=256;
        szButtonName = Utility.wcharUnicodeBytesToString(data,index,0);
        index+=256;
        return index-pos;
    }
}
