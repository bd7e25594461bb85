/*
 * Decodes the fixed head of a user record: face, user, game and right IDs, gender, table and
 * chair, status, an 8-byte score and a 2-byte win rate, followed by a 32-byte nickname. The DTP
 * constants are declared but not used by the parser. The method returns 34, which stops before the
 * nickname bytes.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST;

import DrasaNia.Cmd;

import Net_Utility.Utility;

import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class tagUserInfoHead extends Cmd {
    /*广场数据包*/
    static final public int DTP_NULL							=(0);		//无效数据
    static final public int DTP_GR_USER_NICKNAME				=(10);		//用户昵称
    static final public int DTP_GR_USER_GROUP_NAME				=(11);		//社团名字
    static final public int DTP_GR_USER_UNDER_WRITE				=(12);		//用户个性签名

    public long lGameID; //游戏 I D
    public long lUserID; //用户 I D
    public long lUserRight; //用户权限
    //用户属性
    public long lWinRate; //胜率
    public int nFaceID; //头像 I D
    public byte cbGender; //用户性别
    public byte cbUserStatus; //用户状态
    //用户积分
    public long lScore; //用户分数
    //用户状态
    public int nTableID=PDF.INVALID_TABLE;//桌子号码
    public int nChairID=PDF.INVALID_CHAIR;//椅子号码
    //用户昵称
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
        // One byte after the gender, and one after the status, are skipped, which places the table
        // at offset 18 and the score at offset 24.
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
        // Win rate occupies 2 bytes at offset 32 but is held in a long.
        this.lWinRate=Utility.read2Byte(data,nIndex);
        nIndex+=2;
        //用户昵称
        this.szNickName=Utility.charCodeBytesToString(data,nIndex,32);
        return nIndex-pos;
    }

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        return 0;
    }
}
