/*
 * Holds a chair and card value for one dealt card, with the card starting at 65535.
 */
package com.qp.jxkloxclient.game.OX.Game_Cmd;

public class tagSendCardItem
{
	public int chair;
	public int carddata;

	public tagSendCardItem()
	{
		this.carddata=65535;
	}
}
