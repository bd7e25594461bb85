/*
 * An 8-byte notice: two flag bytes at 0 and 1, bytes 2 and 3 untouched, and an unsigned 32-bit
 * version at 4.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_MB_UpdateNotify extends Cmd {
//升级提示
    public byte cbMustUpdate; //强行升级
    public byte cbAdviceUpdate; //建议升级
    public long lCurrentVersion; //当前版本

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        data[pos] = this.cbMustUpdate;
        data[pos + 1] = this.cbAdviceUpdate;
        Utility.write4byte(data, this.lCurrentVersion, pos + 4);
        return 8;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.cbMustUpdate = data[pos];
        this.cbAdviceUpdate = data[pos + 1];
        // read4Byte zero-extends into a long, so a version of 0xFFFFFFFF reads as 4294967295, not
        // -1.
        this.lCurrentVersion = Utility.read4Byte(data, pos + 4);
        return 8;
    }
}
