/*
 * Packs a mobile room-logon request into a fixed 88-byte record, and reads one back. Numeric
 * fields sit at fixed offsets with gaps between them: bytes 2–3, 9 and 14–15 are skipped. The
 * password and the machine identifier are each passed through the inherited changeToMD5 before
 * being written into 33-byte slots. Reading does not undo that hashing, so after a round trip both
 * fields hold the digest text.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import java.security.NoSuchAlgorithmException;

public class CMD_GR_LogonMobile extends Cmd {
//手机登录房间
    public int nGameID; //游戏标识
    public long lVersion; //进程版本
    public byte cbDeviceType; //设备类型
    public int wBehaviorFlags; //行为标识
    public int wPageTableCount; //分页桌数
    public long lUserID; //用户 I D
    public String szPassword=""; //登录密码（发送 MD5）
    public String szMachineID=""; //机器标识（发送 MD5）

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write2byte(data, this.nGameID, pos);
        Utility.write4byte(data, this.lVersion, pos + 4);
        data[pos + 8] = this.cbDeviceType;
        Utility.write2byte(data, this.wBehaviorFlags, pos + 10);
        Utility.write2byte(data, this.wPageTableCount, pos + 12);
        Utility.write4byte(data, this.lUserID, pos + 16);
        // Both strings share one try block, so if hashing throws on the password, the machine slot
        // is not written either.
        try {
            Utility.stringToCharBytes(changeToMD5(this.szPassword), data, pos + 20);//length:33
            Utility.stringToCharBytes(changeToMD5(this.szMachineID), data, pos + 53);//length:33
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 88 is 53 + 33 for the second string, plus two trailing padding bytes.
        return 88;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        this.nGameID = Utility.read2Byte(data, pos);
        this.lVersion = Utility.read4Byte(data, pos + 4);
        this.cbDeviceType = data[pos + 8];
        this.wBehaviorFlags = Utility.read2Byte(data, pos + 10);
        this.wPageTableCount = Utility.read2Byte(data, pos + 12);
        this.lUserID = Utility.read4Byte(data, pos + 16);
        // The stored text is copied as-is, so this yields whatever digest was written.
        this.szPassword = Utility.charCodeBytesToString(data, pos + 20, 33);
        this.szMachineID = Utility.charCodeBytesToString(data, pos + 53, 33);
        return 88;
    }
}
