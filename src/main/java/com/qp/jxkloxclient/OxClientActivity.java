package com.qp.jxkloxclient;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public class OxClientActivity extends ClientActivity {

	@Override
	protected void OnStartApp() {
		PDF.SendMainMessage(1, 2, null);
		if (GetLoginEngine().IsAutoLogon())
			GetLoginEngine().autoLogin();
		m_GlobalUnitsInstance.PlayBackGroundSound(R.raw.background, true);

	}

}
