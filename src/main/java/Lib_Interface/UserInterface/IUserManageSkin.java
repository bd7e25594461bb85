/*
 * Maintains a user list: add, delete or replace items, update status and score by user id, look
 * users up by seat, id or nickname, fetch the local user, remove a table's users, and release
 * items with an ExceptMe flag.
 */
package Lib_Interface.UserInterface;

import DrariRen.tagUserInfo;
import DrariRen.tagUserScore;

public interface IUserManageSkin {
	boolean AddUserItem(tagUserInfo useritem);
	boolean DelUserItem(long userid);
	boolean UpdataUserItem(tagUserInfo useritem);
	boolean UpdataUserItemStatus(long userid, int tableid, int chairid, int status);
	boolean UpdataUserItemScore(long userid, tagUserScore userscore);
	IClientUserItem GetTableUserItem(int TableID, int ChairID);
	IClientUserItem GetUserItem(long userid);
	IClientUserItem GetUserItem(String nickname);
	IClientUserItem GetMeUserItem();
	void ReleaseUserItem(boolean ExceptMe);
	boolean DelTableUserItem(int tableid);
}
