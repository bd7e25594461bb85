/*
 * Declares opening a connection to a host and port, sending a main/sub command with a data object,
 * setting and reading the game attribute, looking up users by id, and sending chat, ready and
 * stand-up requests for the local user.
 */
package Lib_Interface;

import DrariRen.tagGameAttribute;
import Lib_Interface.UserInterface.IClientUserItem;

/** Client kernel: the server link, game attribute and the local user list. */
public interface IClientKernel {
	boolean CreateConnect(String host, int port);

	void IntemitConnect();

	boolean SendSocketData(int main, int sub, Object data);

	void SetGameAttribute(int kindid, int chaircount, long version, String name);

	tagGameAttribute GetGameAttribute();

	IClientUserItem GetMeUserItem();

	IClientUserItem SearchUserByUserID(long userid);

	boolean SendUserChatMessage(long target, String text, int color);

	boolean SendUserReady();

	boolean SendUserStandUp(boolean force);
}
