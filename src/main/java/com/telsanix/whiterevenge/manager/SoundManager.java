/*
 * Plays short effects through one SoundPool of up to 12 streams and one music track through a
 * MediaPlayer. Effects load under caller-chosen indexes mapped to pool sound ids, and music is
 * tracked by its resource id, with flags mirroring the player's state so start, pause and stop run
 * only when they apply. Playback starts only while OptionSettingManager allows sound, and the
 * retain flag keeps the current track through m_create and ReleaseAllSound.
 */
package com.telsanix.whiterevenge.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.telsanix.whiterevenge.activity.MainActivity;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * MediaPlayer, SoundPool을 전부 담당하는 클래스파일.
 */
public class SoundManager {
	private static volatile SoundManager singleton = null;

	private SoundManager() {
	}

	private Object readResolve() throws ObjectStreamException {
		return singleton;
	}

	/**
	 * 인스턴스 잡아오기
	 */
	public static SoundManager GetInstance() {
		if (singleton == null) {
			synchronized (SoundManager.class) {
				if (singleton == null) {
					singleton = new SoundManager();
				}
			}
		}
		return singleton;
	}	

	/**
	 * Music, 배경음 등을 플레이하기 위한 MediaPlayer
	 */
	private MediaPlayer m_Media = null;
	private boolean m_Pause = false;
	private boolean m_Playing = false;
	/**
	 * While true, m_create and ReleaseAllSound leave the current music player as it is.
	 */
	private boolean m_isRetain = false;
	/**
	 * Resource id of the loaded track, or 0 when none is loaded.
	 */
	private int m_NowResource = 0;	

	/**
	 * SoundClip, 효과음, 보이스를 플레이하기 위한 SoundPool
	 */
	@SuppressWarnings("deprecation")
	private SoundPool s_SoundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
	private HashMap<Integer, Integer> s_SoundPoolMap = new HashMap<Integer, Integer>();

	private AudioManager s_AudioManager = (AudioManager) MainActivity.getActivity()
			.getSystemService(Context.AUDIO_SERVICE);

	private Context context = MainActivity.getActivity();

	/*
	 * ------------------------------------------------------------------------
	 * -- ----- SoundPool -----
	 * ------------------------------------------------------------------
	 * --------------------- SoundClip Manager for SoundPool
	 * ------------------------------------------------------------------
	 * -------------------
	 */

	/**
	 * 효과음을 SoundPool에 로드하고 index로 등록한다.
	 */
	public void s_addSound(int _index, int _soundID) {
		// An index already in use keeps its first sample; a second call with a new sound id is
		// ignored.
		if (!s_SoundPoolMap.containsKey(_index)) {
			int id = s_SoundPool.load(context, _soundID, 1);
			s_SoundPoolMap.put(_index, id);
		}
	}

	public AudioManager getAudioManager() {
		return s_AudioManager;
	}

	public void s_play(int _index) {
		if (OptionSettingManager.GetInstance().m_isSoundAvail == true) {
			// Volume is the music stream's current level over its maximum, so 5 of 15 gives 0.33
			// on both channels; the index must have been registered with s_addSound, as its map
			// value is unboxed to an int.
			float streamVolume = s_AudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume
					/ s_AudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			s_SoundPool.play(s_SoundPoolMap.get(_index), streamVolume,
					streamVolume, 1, 0, 1f);
		}
	}

	public void s_playLooped(int _index) {
		if (OptionSettingManager.GetInstance().m_isSoundAvail == true) {
			float streamVolume = s_AudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume
					/ s_AudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// A loop count of -1 repeats the effect until the stream is stopped.
			s_SoundPool.play(s_SoundPoolMap.get(_index), streamVolume,
					streamVolume, 1, -1, 1f);
		}
	}

	public void s_remove(int _index) {
		// Drops only the index mapping; the sample is not unloaded from the pool.
		s_SoundPoolMap.remove(_index);
	}

	public void s_clear() {
		if (s_SoundPoolMap != null) {
			Iterator<Integer> iter = s_SoundPoolMap.values().iterator();
			while (iter.hasNext()) {
				Integer soundId = iter.next();
				s_SoundPool.unload(soundId);
			}
		}
		s_SoundPoolMap.clear();
	}

	/*
	 * ------------------------------------------------------------------------
	 * -- ----- MediaPlayer -----
	 * ------------------------------------------------------------------------
	 * -- Music Manager for MediaPlayer
	 * ------------------------------------------------------
	 * -------------------------
	 */

	public void m_retain(boolean _retain) {
		m_isRetain = _retain;
	}

	public void m_create(int _resid) {
		// Asking again for the current track changes nothing, so it keeps playing;
		// MediaPlayer.create returns an already prepared player.
		if (!m_isRetain && m_NowResource != _resid) {
			if (m_Media != null) {
				m_clear();
			}
			m_Media = MediaPlayer.create(context, _resid);
			m_NowResource = _resid;
		}
	}

	public void m_reset() {
		if (m_Media != null) {
			m_Media.reset();
		}
	}

	public void m_play() {
		// The m_Playing check stops a second call from restarting the track; after m_pause, start
		// resumes where it paused.
		if (OptionSettingManager.GetInstance().m_isSoundAvail == true
				&& m_Media != null && !m_Playing) {
			m_Media.setLooping(false);
			m_Media.start();
			m_Playing = true;
			m_Pause = false;
		}
	}

	public void m_playLoop() {
		if (OptionSettingManager.GetInstance().m_isSoundAvail == true
				&& m_Media != null && !m_Playing) {
			m_Media.setLooping(true);
			m_Media.start();
			m_Playing = true;
			m_Pause = false;
		}
	}

	public void m_pause() {
		if (m_Playing) {
			m_Media.pause();
			m_Pause = true;
			m_Playing = false;
		}
	}

	public boolean m_isPause() {
		return m_Pause;
	}

	public void m_stop() {
		if (m_Playing) {
			m_Media.stop();
			// A stopped player starts again only once it is prepared anew.
			try {
				m_Media.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_Playing = false;
		}
	}

	public void m_clear() {
		if (m_Media != null) {
			// Clearing m_NowResource lets a later m_create load the same resource again.
			m_Playing = false;
			m_Media.stop();
			m_Media.reset();
			m_Media.release();
			m_Media = null;
			m_NowResource = 0;
		}
	}

	public void ReleaseAllSound() {
		if (!m_isRetain) {
			m_clear();
		}
		// Effects are cleared even while music is retained.
		s_clear();
	}

}
