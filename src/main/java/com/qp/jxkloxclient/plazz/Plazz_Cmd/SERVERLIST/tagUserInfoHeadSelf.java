/*
 * Decodes the extended user record for the local player. It shares the head layout through the
 * score, then adds three more 8-byte balances, four 4-byte game counts and experience, skips 4
 * bytes, and reads the win rate and a 32-byte nickname. The method returns 82, which excludes the
 * nickname. Writing is a no-op.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class tagUserInfoHeadSelf extends Cmd {
    //广场数据包
    static final public int DTP_NULL							=(0);		//无效数据
    static final public int DTP_GR_USER_NICKNAME				=(10);		//用户昵称
    static final public int DTP_GR_USER_GROUP_NAME				=(11);		//社团名字
    static final public int DTP_GR_USER_UNDER_WRITE				=(12);		//用户个性签名

    public long lGameID; //游戏 I D
    public long lUserID; //用户 I D
    public long lUserRight; //用户权限
    //用户属性
    public int nFaceID; //头像 I D
    public byte cbGender; //用户性别
    public byte cbUserStatus; //用户状态
    //用户积分
    public long lScore; //用户分数
    public long lGameGold; //游戏币
    public long lInsureScore; //银行游戏币
    public long lFlowerScore; // 鲜花信息
    /**
     * This is read last, from 2 bytes at offset 80.
     */
    public long lWinRate;
    //用户状态
    public int nTableID=PDF.INVALID_TABLE;//桌子号码
    public int nChairID=PDF.INVALID_CHAIR;//椅子号码
    //积分信息
    public long lWinCount; //胜利盘数
    public long lLostCount; //失败盘数
    public long lDrawCount; //和局盘数
    public long lFleeCount; //断线数目
    //经验数值
    public long lExperience;
    public String szNickName="";

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        int nIndex = pos;
        //定点属性
        this.nFaceID=Utility.read2Byte(data,nIndex);
        nIndex+=2;
        // Two bytes after the face ID are skipped.
        nIndex+=2;
        this.lUserID=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        this.lGameID=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        this.lUserRight=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        //用户属性
        this.cbGender=data[nIndex++];
        // One byte after the gender, and one after the status, are skipped, so the table is at 18
        // and the score at 24.
        nIndex+=1;
        this.nTableID=Utility.read2Byte(data,nIndex);
        nIndex+=2;
        this.nChairID=Utility.read2Byte(data,nIndex);
        nIndex+=2;
        //用户状态
        this.cbUserStatus=data[nIndex++];
        nIndex+=1;
        this.lScore=Utility.read8Byte(data,nIndex);
        nIndex+=8;
        // The three balances follow the score at offsets 32, 40 and 48.
        this.lGameGold=Utility.read8Byte(data,nIndex);
        nIndex+=8;
        this.lInsureScore=Utility.read8Byte(data,nIndex);
        nIndex+=8;
        this.lFlowerScore=Utility.read8Byte(data,nIndex);
        nIndex+=8;
        //输赢信息
        this.lWinCount=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        this.lLostCount=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        this.lDrawCount=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        this.lFleeCount=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        //经验数值
        this.lExperience=Utility.read4Byte(data,nIndex);
        nIndex+=4;
        //跳过 4 字节
        nIndex+=4;

        this.lWinRate=Utility.read2Byte(data,nIndex);
        nIndex+=2;
        // The nickname is read from offset 82 with width 32, and nIndex does not advance past it.
        this.szNickName=Utility.charCodeBytesToString(data,nIndex,32);
        return nIndex-pos;
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        return 0;
    }

}
