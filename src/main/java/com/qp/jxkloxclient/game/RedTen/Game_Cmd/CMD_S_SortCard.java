/*
 * Decodes an incoming message carrying one 2-byte SortCard value read with Utility.read2Byte;
 * writing produces nothing.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

import DrasaNia.Cmd;

import Net_Utility.Utility;

public class CMD_S_SortCard extends Cmd {
     public int SortCard;   
       
           public int WriteToByteArray(byte[] sc,int fromIndex){
		     return 0;
	     }
	     public int ReadFromByteArray(byte[] sc,int fromIndex){
	         int tempIndex = fromIndex;
	         SortCard = Utility.read2Byte(sc,tempIndex);tempIndex +=2;
	        
	         return 0;
	     }

}
