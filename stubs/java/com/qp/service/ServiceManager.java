/*
 * Stand-in for the push-notification (androidpn) client library, which is not available:
 * it reads res/raw/androidpn.properties (apiKey, xmppHost, xmppPort), logs them and connects nowhere.
 */
package com.qp.service;

import android.content.Context;
import android.util.Log;

import com.qp.jxkloxclient.R;

import java.io.InputStream;
import java.util.Properties;

public class ServiceManager {
	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
	private final Properties m_Props = new Properties();
	private int m_nIcon;

	public ServiceManager(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.androidpn)) {
			m_Props.load(in);
		} catch (Exception e) {
			Log.e(LOGTAG, "androidpn.properties not read", e);
		}
	}

	public void setNotificationIcon(int iconId) {
		m_nIcon = iconId;
	}

	public void startService() {
		Log.i(LOGTAG, "push stand-in: apiKey=" + m_Props.getProperty("apiKey") + " xmppHost=" + m_Props.getProperty("xmppHost")
				+ " xmppPort=" + m_Props.getProperty("xmppPort") + " icon=" + m_nIcon + " (not connecting)");
	}
}
