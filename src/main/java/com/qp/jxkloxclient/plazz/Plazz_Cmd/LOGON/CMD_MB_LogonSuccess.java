/*
 * A 48-byte reply. User id, game id and experience sit at 0, 4 and 8 as unsigned 32-bit values.
 * The gender byte is at 12 and a 32-byte GBK nickname at 13. The last 3 bytes are untouched.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_MB_LogonSuccess extends Cmd {
//登录成功
    public long lUserID; //用户 I D
    public long lGameID; //游戏 I D
    public long lExperience; //经验数值
    public byte cbGender; //用户性别
    public String szNickName; //用户昵称

    public CMD_MB_LogonSuccess() {
    }

    /**
     * Parsing happens in Cmd's constructor; it works because none of these fields has an
     * initialiser that would run afterwards and overwrite them.
     */
    public CMD_MB_LogonSuccess(byte[] data, int pos) {
        super(data, pos);
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lUserID, pos);
        Utility.write4byte(data, this.lGameID, pos + 4);
        Utility.write4byte(data, this.lExperience, pos + 8);
        data[pos + 12] = this.cbGender;
        Utility.stringToCharBytes(this.szNickName, data, pos + 13);//length:32
        return 48;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.lUserID = Utility.read4Byte(data, pos);
        this.lGameID = Utility.read4Byte(data, pos + 4);
        this.lExperience = Utility.read4Byte(data, pos + 8);
        this.cbGender = data[pos + 12];
        this.szNickName = Utility.charCodeBytesToString(data, pos + 13, 32);
        return 48;
    }
}
