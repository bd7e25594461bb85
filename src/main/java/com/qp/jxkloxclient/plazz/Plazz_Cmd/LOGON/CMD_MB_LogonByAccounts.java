/*
 * Builds the account-login request: module ID and version, a device byte, then fixed-width slots
 * for the password's MD5, the account, the machine ID's MD5, the phone and a logon code. Reading
 * is a no-op. Each slot is advanced by its full width whether it was written or not, so the size
 * is always 2+2+4+1+33+32+33+20+11+2 = 140 bytes.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import java.security.NoSuchAlgorithmException;

public class CMD_MB_LogonByAccounts extends Cmd {
//帐号登录
    public byte cbDeviceYype; //设备类型
    public int nModuleID; //模块 I D
    public long lPlazaVersion; //广场版本
    public String szPassWord=""; //用户密码
    public String szAccounts=""; //登录帐号
    public String szMachineID=""; //机器标识
    public String szMobilePhone=""; //电话号码
    public String szLogonCode = "";

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        int nIndex = pos;
        //系统信息
        Utility.write2byte(data,this.nModuleID,nIndex);
        nIndex+=2; //模块 I D
        // These two bytes after the module ID are left unwritten.
        nIndex+=2;
        Utility.write4byte(data,this.lPlazaVersion,nIndex);
        nIndex+=4; //广场版本
        // The device byte written is always 0x10; cbDeviceYype is not read here.
        data[nIndex]=0x10;
        nIndex+=1;//cbDeviceYype;

        //登陆信息(密码 MD5 加密)
        String MD5Str = "";
        // If the hash algorithm is unavailable, the exception is only printed and MD5Str stays
        // empty but is still written into the 33-byte slot.
        try {
            MD5Str = changeToMD5(this.szPassWord);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Utility.stringToCharBytes(MD5Str,data,nIndex);//length:33
        nIndex+=33;
        // A null or empty field writes nothing, leaving whatever the buffer already holds in its
        // slot, but the index still moves past the slot.
        if (null!=this.szAccounts && !this.szAccounts.equals("")){
            Utility.stringToCharBytes(this.szAccounts,data,nIndex);//length:32
        }
        nIndex+=32;

        //机器标识
        if (null!=this.szMachineID&&!this.szMachineID.equals("")){
            try {
                MD5Str = changeToMD5(this.szMachineID);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            Utility.stringToCharBytes(MD5Str,data,nIndex);//length:33
        }
        nIndex+=33;

        if (null!=this.szMobilePhone&&!this.szMobilePhone.equals("")){
            Utility.stringToCharBytes(this.szMobilePhone,data,nIndex);//length:20
        }
        nIndex+=20;

        // Without a logon code, "0000" fills the start of the 11-byte slot.
        if (null!=this.szLogonCode && !this.szLogonCode.equals("")){
            Utility.stringToCharBytes(this.szLogonCode,data,nIndex);
        }
        else {
            Utility.stringToCharBytes("0000",data,nIndex);
        }
        nIndex+=11;
        //数据标识
        nIndex+=2;
        return nIndex-pos;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        return 0;
    }
}
