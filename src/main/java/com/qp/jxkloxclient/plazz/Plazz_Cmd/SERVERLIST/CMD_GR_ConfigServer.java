/*
 * Decodes the room configuration from the server: kind, table and chair counts, video address,
 * server type, a hide flag, two 8-byte prices and a no-lookon flag. It consumes 33 bytes, and
 * writing is a no-op.
 */
package com.qp.jxkloxclient.plazz.Plazz_Cmd.SERVERLIST;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_GR_ConfigServer extends Cmd {

    public int nTableCount; // 桌子数目
    public int nChairCount; // 椅子数目
    public int nServerType; // 服务类型
    public long lServerRule; // 房间规则
    public long lVideoAddr; // 视频地址
    public int nHideUserInfo; // 隐藏积分标识
    public long lSelFlower; // 赠送单价
    public long lBuyFlower; // 鲜花单价
    public int nKindID;
    public long cbUnLookOnTag;

    @Override
    public int WriteToByteArray(byte[] data, int pos) {
        return 0;
    }

    @Override
    public int ReadFromByteArray(byte[] data, int startpos) {
        int Index=startpos;
        // The offsets from the start are: kind 0, tables 2, chairs 4, video 8, type 12, hide flag
        // 14, prices 16 and 24, lookon flag 32.
        this.nKindID=Utility.read2Byte(data,Index);
        Index+=2;
        this.nTableCount=Utility.read2Byte(data,Index);
        Index+=2;
        this.nChairCount=Utility.read2Byte(data,Index);
        Index+=2;
        //跳过 2 字节
        Index+=2;
        this.lVideoAddr=Utility.read4Byte(data,Index);
        Index+=4;
        //服务类型
        this.nServerType=Utility.read2Byte(data,Index);
        Index+=2;
        //隐藏积分
        this.nHideUserInfo = data[Index];
        Index+=1;
        // This one byte after the hide flag is skipped so that the prices start at offset 16.
        Index+=1;
        //赠送单价
        this.lSelFlower=Utility.read8Byte(data,Index);
        Index+=8; // 赠送单价
        //鲜花单价
        this.lBuyFlower=Utility.read8Byte(data,Index);
        Index+=8;
        //不可旁观标志
        this.cbUnLookOnTag=data[Index];
        Index+=1;
        return Index-startpos;
    }
}
