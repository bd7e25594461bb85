/*
 * Encodes one user's score record as 56 bytes: a 4-byte user ID, four unused bytes, three 64-bit
 * amounts, five 4-byte counters and a 2-byte rate, followed by two trailing bytes. Writing splits
 * each 64-bit amount into two 4-byte words, low word first. Reading takes each amount back with a
 * single 8-byte read at the same offset.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.User;

import DrariRen.tagUserScore;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_UserScore extends Cmd {
//用户分数
    public long lUserID; //用户 I D
    public tagUserScore UserScore=new tagUserScore(); //积分信息

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        Utility.write4byte(data, this.lUserID, pos);
        // The low word goes at +8 and the shifted value on the next line supplies the high word at
        // +12; for example, 0x100000005 is split into words 5 and 1.
        Utility.write4byte(data, this.UserScore.lScore, pos + 8);
        Utility.write4byte(data, this.UserScore.lScore >> 32, pos + 12);
        Utility.write4byte(data, this.UserScore.lInsure, pos + 16);
        Utility.write4byte(data, this.UserScore.lInsure >> 32, pos + 20);
        Utility.write4byte(data, this.UserScore.lFlower, pos + 24);
        Utility.write4byte(data, this.UserScore.lFlower >> 32, pos + 28);
        Utility.write4byte(data, this.UserScore.lWinCount, pos + 32);
        Utility.write4byte(data, this.UserScore.lLostCount, pos + 36);
        Utility.write4byte(data, this.UserScore.lDrawCount, pos + 40);
        Utility.write4byte(data, this.UserScore.lFleeCount, pos + 44);
        Utility.write4byte(data, this.UserScore.lExperience, pos + 48);
        // The rate is narrowed to int and written into two bytes, so only a 2-byte value survives
        // the trip.
        Utility.write2byte(data, (int) this.UserScore.lWinRate, pos + 52);
        return 56;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int pos) {
        // Bytes 4–7 are skipped, so the amounts start at offset 8.
        this.lUserID = Utility.read4Byte(data, pos);
        this.UserScore.lScore = Utility.read8Byte(data, pos + 8);
        this.UserScore.lInsure = Utility.read8Byte(data, pos + 16);
        this.UserScore.lFlower = Utility.read8Byte(data, pos + 24);
        this.UserScore.lWinCount = Utility.read4Byte(data, pos + 32);
        this.UserScore.lLostCount = Utility.read4Byte(data, pos + 36);
        this.UserScore.lDrawCount = Utility.read4Byte(data, pos + 40);
        this.UserScore.lFleeCount = Utility.read4Byte(data, pos + 44);
        this.UserScore.lExperience = Utility.read4Byte(data, pos + 48);
        this.UserScore.lWinRate = Utility.read2Byte(data, pos + 52);
        return 56;
    }
}
