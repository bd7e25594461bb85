/*
 * Serializes a feedback submission: a 32-byte account slot, 20-byte QQ-number and phone slots, a
 * 2-byte length, then the proposal text. Reading is a no-op. The QQ number is written before the
 * phone, unlike the field order.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.LOGON;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_MB_SendProposalMsg extends Cmd {
    public String szAccounts=""; //注册帐号
    public String szPhone=""; //联系电话
    public String szQQNum=""; //QQ号
    public int wLength; //反馈信息长度
    public String szProposal=""; //反馈信息

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        return 0;
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        int nIndex=pos;
        //注册帐号
        if (null!=this.szAccounts&&!this.szAccounts.equals("")){
            Utility.stringToCharBytes(this.szAccounts,data,nIndex);//length:32
        }
        nIndex+=32;


        //QQ号
        if (null!=this.szQQNum&&!this.szQQNum.equals("")){
            Utility.stringToCharBytes(this.szQQNum,data,nIndex);//length:20
        }
        nIndex+=20;

        //联系电话
        if (null!=this.szPhone&&!this.szPhone.equals("")){
            Utility.stringToCharBytes(this.szPhone,data,nIndex);//length:20
        }
        nIndex+=20;

        //反馈信息长度
        Utility.write2byte(data,this.wLength + (256 <= this.wLength?0:1),nIndex);
        nIndex+=2;
        Utility.stringToBytes(this.szProposal,data,nIndex);
        nIndex+=this.wLength + (256 <= this.wLength?0:1);
        // This check runs only with assertions enabled. It requires wLength to equal the
        // default-charset byte count of szProposal, which the caller must set.
        assert this.szProposal.getBytes().length==this.wLength;
        return nIndex-pos;
    }
}
