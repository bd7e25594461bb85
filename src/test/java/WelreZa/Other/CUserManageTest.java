/*
 * Checks that deleting a table's users from CUserManage removes only those seated at that table.
 */
package WelreZa.Other;

import static org.junit.Assert.*;

import org.junit.Test;

import DrariRen.tagUserInfo;

public class CUserManageTest {

	private static tagUserInfo user(long id, int table, int chair) {
		tagUserInfo u = new tagUserInfo();
		u.lUserID = id;
		u.nTableID = table;
		u.nChairID = chair;
		return u;
	}

	@Test
	public void clearingATableClearsEveryUserSeatedAtIt() {
		CUserManage users = new CUserManage();
		users.AddUserItem(user(1, 0, 0));
		users.AddUserItem(user(2, 3, 0));
		users.AddUserItem(user(3, 3, 1));
		users.AddUserItem(user(4, 5, 0));
		// Users 2 and 3 sit at table 3 and must both go, while user 4 at table 5 stays.
		assertTrue(users.DelTableUserItem(3));
		assertNull(users.GetTableUserItem(3, 0));
		assertNull(users.GetTableUserItem(3, 1));
		assertNotNull(users.GetUserItem(4));
	}
}
