/*
 * Reads and writes the game's settings in the private SharedPreferences file named GameSetting,
 * opened through the director's activity on every call. Writes take effect in memory at once and
 * are saved in the background; a read of a missing key returns the given default.
 */
package com.Seltarix.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.nodes.CCDirector;

// The saved settings of the game.
public class GameSetting {
	static SharedPreferences preferences() {
		return CCDirector.sharedDirector().getActivity().getSharedPreferences("GameSetting", Context.MODE_PRIVATE);
	}

	public static void putValue(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public static void putValue(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public static int getIntValue(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}

	public static boolean getBooleanValue(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}
}
