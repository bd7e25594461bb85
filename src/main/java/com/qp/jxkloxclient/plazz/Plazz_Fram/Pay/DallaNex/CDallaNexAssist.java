package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex;

import android.content.Context;

import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomAssist;

/** Full-screen gesture surface behind the phone-bill amount tiles (same as the room's). */
public class CDallaNexAssist extends CRoomAssist {
	public CDallaNexAssist(Context context) {
		super(context);
	}
}
