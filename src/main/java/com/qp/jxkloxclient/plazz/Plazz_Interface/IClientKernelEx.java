/*
 * Extends the client kernel with user management, seat and table requests, sending game options,
 * socket read mode, quick seating and per-chair user clocks.
 */
package com.qp.jxkloxclient.plazz.Plazz_Interface;

import Lib_Interface.IClientKernel;
import Lib_Interface.UserInterface.IUserManageSkin;

public interface IClientKernelEx extends IClientKernel {
	IUserManageSkin GetUserManage();

	void SendUseDeskPosReq(int page);

	void SendGameOption();

	void SetSocketReadMode(int Mode);

	void QuickSitDown();

	int GetUserClock(int chair);

	void ReleasUserTime();

	void FrushUserInfo(long user, int page);

	void SendUserChairInfoReq(int table, int chair);
}
