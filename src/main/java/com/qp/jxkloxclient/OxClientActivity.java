/*
 * Starts the app by switching the view to login, logging in at once when the login engine reports
 * auto logon, then starting the background sound.
 */
package com.qp.jxkloxclient;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class OxClientActivity extends ClientActivity {

	@Override
	protected void OnStartApp() {
		PDF.SendMainMessage(MM_CHANGE_VIEW, MS_LOGIN, null);
		if (GetLoginEngine().IsAutoLogon())
			GetLoginEngine().autoLogin();
		m_GlobalUnitsInstance.PlayBackGroundSound(R.raw.background, true);

	}

}
