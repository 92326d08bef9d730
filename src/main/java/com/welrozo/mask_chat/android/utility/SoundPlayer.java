/*
 * Plays short UI sound effects from one shared SoundPool. Each play method first checks a user
 * setting: recording start and receive use the sound-effect switch, and button click uses the
 * general sound switch. It then builds the pool on first use through ensureSoundsLoaded.
 * loadSounds picks the audio stream from the private-mode setting, loads all seven samples and
 * stores their ids in static fields.
 */
package com.welrozo.mask_chat.android.utility;

import android.media.AudioManager;
import android.media.SoundPool;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;

//=================================================================================================
public final class SoundPlayer {
	//-------------------------------------------------------------------------------------------------
	public static final void playRecordingStart() {
		// Returns silently when the sound-effect setting is off, before any loading happens.
		if (!UCSApplication.getInstance().getSettings().isSoundEffectPlay()) {
			return;
		}
		
		// SoundPool loads samples asynchronously, so the very first play right after loading may
		// be silent.
		ensureSoundsLoaded();
		
		if (soundPool != null) {
			// Arguments are full left and right volume, priority 0, no looping and normal rate.
			soundPool.play(recordingStartSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	//-------------------------------------------------------------------------------------------------
	public static final void playReceiveSound() {
		if (!UCSApplication.getInstance().getSettings().isSoundEffectPlay()) {
			return;
		}
		
		ensureSoundsLoaded();
		
		if (soundPool != null) {
			soundPool.play(receiveSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	//-------------------------------------------------------------------------------------------------
	public static final void playButtonClick() {
		if (!UCSApplication.getInstance().getSettings().isSoundPlay()) {
			return;
		}
		
		ensureSoundsLoaded();
		
		if (soundPool != null) {
			soundPool.play(buttonClickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	//-------------------------------------------------------------------------------------------------
	public static final void loadSounds() {
		try {
			// The stream is fixed when the pool is built. Because ensureSoundsLoaded builds the
			// pool only once, a later change of private mode takes effect only if loadSounds is
			// called again.
			if (UCSApplication.getInstance().getSettings().isPrivateMode()) {
				// Earpiece mode plays through the voice call stream
				soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
		    	recordingStartSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.recoding_start, 1);
		    	receiveSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.receive, 1);
		    	selectSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.select, 1);
		    	unselectSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.unselect, 1);
		    	playStopSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.play_stop, 1);
		    	buttonClickSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.button_click, 1);
		    	sendCompleteSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.sendcomplete, 1);
			} else {
				// A maxStreams of 1 means a new sound stops one that is still playing.
				soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
				recordingStartSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.recoding_start, 1);
				receiveSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.receive, 1);
				selectSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.select, 1);
				unselectSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.unselect, 1);
				playStopSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.play_stop, 1);
		    	buttonClickSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.button_click, 1);
		    	sendCompleteSoundId = soundPool.load(UCSApplication.getInstance(), R.raw.sendcomplete, 1);
			}
		} catch(Exception e) {
		}
	}
	//-------------------------------------------------------------------------------------------------
	private static final void ensureSoundsLoaded() {
		try {
			// If building the pool failed, soundPool is still null, and the next play tries again.
			if (soundPool == null) {
				loadSounds();
			}
		} catch(Exception e) {
		}
	}
	//-------------------------------------------------------------------------------------------------
	private static SoundPool soundPool = null;
	private static int recordingStartSoundId = 0;
    private static int receiveSoundId = 0;
    private static int selectSoundId = 0;
    private static int unselectSoundId = 0;
    private static int playStopSoundId = 0;
    private static int buttonClickSoundId = 0;
    private static int sendCompleteSoundId = 0;

}
//=================================================================================================
