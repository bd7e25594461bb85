package Lib_Handle;

import DalraRio.CActivity;
import DalraRio.GlobalUnits.CGlobalUnitsEx;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** Pauses the background music while a call rings or is active, and resumes it when the call ends. */
public class CTeleListener extends PhoneStateListener {
	private boolean m_bPaused;

	@Override
	public void onCallStateChanged(int state, String number) {
		CGlobalUnitsEx units = CActivity.GetInstance() != null ? CActivity.GetGlobalUnits() : null;
		if (units == null) return;
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			units.PauseBackGroundSound();
			m_bPaused = true;
		} else if (m_bPaused) {
			m_bPaused = false;
			units.PlayBackGroundSound();
		}
	}
}
