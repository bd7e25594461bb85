/*
 * Read-only view of one user: ids, nickname, seat, status, score, win rate, face and gender;
 * tagUserInfo implements it.
 */
package Lib_Interface.UserInterface;

public interface IClientUserItem {
	long GetUserID();
	long GetGameID();
	String GetNickName();
	int GetTableID();
	int GetChairID();
	int GetUserStatus();
	long GetUserScore();
	long GetUserWinRate();
	int GetFaceID();
	int GetGender();
}
