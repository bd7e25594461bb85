/*
 * Pairs a chair number with a card value; the card value defaults to 65535 until a caller sets it.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Cmd;

public class tagSendCardItem
{
  public int chair;                                
  public int carddata=65535;   
}
