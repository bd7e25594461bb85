/*
 * Declares device and audio settings. Brightness, music volume and sound volume each have up, down
 * and set calls with current and maximum getters. Boolean modes cover vibration, SVE, freshman
 * mode and look-on. Background music can be played, paused and stopped. Game sounds are loaded
 * from resources into numbered slots and played by index. SetCallBack registers an ICallBack.
 */
package Lib_Interface;

public interface ISystemControl {
	boolean OnLightUp();
	boolean OnLightDown();
	boolean OnSetLight(int nLight);
	boolean OnMusicUp();
	boolean OnMusicDown();
	boolean OnSetMusic(int nMusic);
	boolean OnSoundUp();
	boolean OnSoundDown();
	boolean OnSetSound(int nSound);
	boolean OnVibrator(boolean bShake);
	boolean OnSve(boolean bSVE);
	boolean OnFreshManMode(boolean bOpen);
	boolean IsFreshManMode();
	boolean IsAllowLookOn();
	boolean IsShakeMode();
	boolean IsSVEMode();
	int GetSystemMusic();
	int GetSystemSound();
	int GetSystemLight();
	int GetMaxMusic();
	int GetMaxSound();
	int GetDeviceType();
	void SetDeviceType(int nDevice);
	void PlayBackGroundSound(int nResourceId, boolean bLoop);
	void PlayBackGroundSound();
	void StopBackGroundSound();
	void PauseBackGroundSound();
	void LoadGameSound(int nResourceId, int nIndex);
	void PlayGameSound(int nIndex, int nLoop);
	void PlayGameSound(int nIndex);
	void PlayGameSoundOnly(int nIndex, int nLoop);
	void PlayGameSoundOnly(int nIndex);
	void SetCallBack(ICallBack callback);
}
