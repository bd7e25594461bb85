/*
 * Holds one user's record as public fields that other code fills directly, exposed read-only
 * through the IClientUserItem getters. Empty() puts every field back to the values a new instance
 * starts with, so IsEmpty() is true both before the first fill and after a reset.
 */
package DrariRen;

import Lib_Interface.UserInterface.IClientUserItem;

import WelveRel.DF;

/** A user in the room's user list (CUserManage); table and chair 65535 when not seated, empty when lUserID is 0. */
public class tagUserInfo implements IClientUserItem {
	public long lUserID, lGameID, lScore, lInsure, lFlower, lExperience;
	public long lWinCount, lLostCount, lDrawCount, lFleeCount, lWinRate;
	/**
	 * Starts unseated, matching what Empty() restores.
	 */
	public int nTableID = DF.INVALID_TABLE, nChairID = DF.INVALID_CHAIR, nStatus, nFaceID;
	public byte cbGender, cbMemberOrder;
	public long CustomID;
	public String szNickName = "";

	public boolean IsEmpty() {
		return lUserID == 0;
	}

	public void Empty() {
		lUserID = lGameID = lScore = lInsure = lFlower = lExperience = 0;
		lWinCount = lLostCount = lDrawCount = lFleeCount = lWinRate = CustomID = 0;
		nTableID = DF.INVALID_TABLE; nChairID = DF.INVALID_CHAIR;
		// Assigned right to left, so the byte fields take the constant 0 first and the int fields
		// widen from it.
		nStatus = nFaceID = cbGender = cbMemberOrder = 0;
		szNickName = "";
	}

	public long GetUserID() { return lUserID; }
	public long GetGameID() { return lGameID; }
	public String GetNickName() { return szNickName; }
	public int GetTableID() { return nTableID; }
	public int GetChairID() { return nChairID; }
	public int GetUserStatus() { return nStatus; }
	public long GetUserScore() { return lScore; }
	public long GetUserWinRate() { return lWinRate; }
	public int GetFaceID() { return nFaceID; }
	/**
	 * cbGender is a signed byte, so stored values above 127 come back negative.
	 */
	public int GetGender() { return cbGender; }
}
