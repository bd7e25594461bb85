package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay;

import android.content.Context;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomAssist;

/** Full-screen gesture surface behind the pay-list tiles (same as the room's). */
public class CPayAssist extends CRoomAssist {
	public CPayAssist(Context context) {
		super(context);
	}
}
