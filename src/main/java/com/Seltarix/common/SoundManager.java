package com.Seltarix.common;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;

// Music (one looping MediaPlayer) and sound effects (a SoundPool), each with its volume.
public class SoundManager {
	static SoundManager instance;
	MediaPlayer music;
	float soundVolume = 1.0f;
	float effectVolume = 1.0f;
	final SoundPool effects = new SoundPool.Builder().setMaxStreams(8).build();
	final HashMap<Integer, Integer> effectIds = new HashMap<Integer, Integer>();	// resource -> sound

	SoundManager() {
		// an effect is loaded the first time it is asked for and played once it is loaded
		effects.setOnLoadCompleteListener((pool, soundId, status) -> {
			if (status == 0)
				pool.play(soundId, effectVolume, effectVolume, 1, 0, 1.0f);
		});
	}

	public static SoundManager sharedSoundManager() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void playMusic(int resId) {
		if (music != null)
			music.release();
		music = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), resId);
		music.setLooping(true);
		music.setVolume(soundVolume, soundVolume);
		music.start();
	}

	public void playEffect(int resId) {
		Integer soundId = effectIds.get(resId);
		if (soundId == null)
			effectIds.put(resId, effects.load(CCDirector.sharedDirector().getActivity(), resId, 1));
		else
			effects.play(soundId, effectVolume, effectVolume, 1, 0, 1.0f);
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
		if (music != null)
			music.setVolume(volume, volume);
	}

	public void setEffectVolume(float volume) {
		effectVolume = volume;
	}
}
