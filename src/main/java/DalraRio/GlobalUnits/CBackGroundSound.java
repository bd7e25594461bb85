/*
 * Holds at most one MediaPlayer: starting a track stops and releases the previous one first, and
 * Stop releases it and clears the field, so every other call does nothing until the next Play(id,
 * loop).
 */
package DalraRio.GlobalUnits;

import WelveRel.DF;

import android.media.MediaPlayer;

/** Background music (MediaPlayer); Play()/Pause() do nothing before a track is set. */
public class CBackGroundSound {
	private MediaPlayer m_Player;

	public void Play(int nResourceId, boolean bLoop) {
		Stop();
		m_Player = MediaPlayer.create(DF.GetContext(), nResourceId);
		// MediaPlayer.create returns null on failure; the field then stays null.
		if (m_Player == null) return;
		m_Player.setLooping(bLoop);
		m_Player.start();
	}

	/** Resumes the current track. */
	public void Play() {
		if (m_Player != null && !m_Player.isPlaying()) m_Player.start();
	}

	public void Pause() {
		if (m_Player != null && m_Player.isPlaying()) m_Player.pause();
	}

	public void Stop() {
		if (m_Player == null) return;
		m_Player.stop();
		m_Player.release();
		m_Player = null;
	}

	public boolean IsPlaying() {
		return m_Player != null && m_Player.isPlaying();
	}
}
