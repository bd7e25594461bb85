/*
 * Encodes a user-status update as 12 bytes: a 4-byte user ID, then the table, chair and status
 * fields of the status struct. Reading fills that struct in place rather than replacing it.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.User;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import com.qp.jxkloxclient.plazz.Plazz_Struct.tagUserStatus;

public class CMD_GR_UserStatus extends Cmd {
//用户状态
    public long lUserID; //用户 I D
    public tagUserStatus UserStatus=new tagUserStatus(); //用户状态

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lUserID, pos);
        Utility.write2byte(data, this.UserStatus.nTableID, pos + 4);
        Utility.write2byte(data, this.UserStatus.nChairID, pos + 6);
        // The status is truncated to a single byte on write.
        data[pos + 8] = (byte) this.UserStatus.nStatus;
        // Only bytes 0–8 carry data; bytes 9–11 are padding.
        return 12;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.lUserID = Utility.read4Byte(data, pos);
        this.UserStatus.nTableID = Utility.read2Byte(data, pos + 4);
        this.UserStatus.nChairID = Utility.read2Byte(data, pos + 6);
        // Masking with 0xFF keeps the byte unsigned, so a stored 200 reads back as 200, not -56.
        this.UserStatus.nStatus = data[pos + 8] & 0xFF;
        return 12;
    }
}
