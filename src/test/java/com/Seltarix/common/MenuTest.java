/*
 * Checks the logo, title, options, high-score and play menus by tapping scene points through
 * GameTest, verifying the layer on screen, Global flags, values in GameSetting and the
 * SoundManager players as seen through Robolectric shadows. Several tests set Global fields before
 * toTitle because the menus read them as they open. settingsSurviveARestart destroys the
 * controller and starts a fresh one, so that only the saved values can account for what it finds.
 */
package com.Seltarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.AeroWarGP.R;
import com.Seltarix.GameTest;
import com.Seltarix.GameLayer.GameSuccessLayer;
import com.Seltarix.GameLayer.LevelSelectLayer;
import com.Seltarix.Layers.HighScoreLayer;
import com.Seltarix.Layers.LogoLayer;
import com.Seltarix.Layers.OptionLayer;
import com.Seltarix.Layers.QuestionLayer;
import com.Seltarix.Layers.SaveMissionLayer;
import com.Seltarix.Layers.TitleLayer;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

// The menus, touched on Chicken's view.
public class MenuTest extends GameTest {
	/**
	 * The three title buttons share x 245 and stack at y 130, 87 and 44, as
	 * titleButtonsSlideInAndLeadOn asserts.
	 */
	static final float MENU_X = 245, PLAY_Y = 130, OPTIONS_Y = 87, HIGH_SCORE_Y = 44;
	/**
	 * The back point used on both the play menu and the options screen.
	 */
	static final float BACK_X = 420, BACK_Y = 50;

	@Test
	public void startShowsLogoThenTitleWithMusic() {
		// The logo is still showing at 2.9 s, and the title must follow within another 0.3 s.
		run(2.9);
		assertTrue(screen() instanceof LogoLayer);
		waitFor(TitleLayer.class, 0.3);
		assertTrue(SoundManager.sharedSoundManager().music.isPlaying());
		assertTrue(SoundManager.sharedSoundManager().music.isLooping());
	}

	@Test
	public void titleButtonsSlideInAndLeadOn() {
		waitFor(TitleLayer.class, 4);
		// Buttons are absent 2.9 s after the title and placed by 4.5 s, matching the 4.5 s that
		// toTitle waits.
		run(2.9);
		assertTrue(findAll(GrowButton.class).isEmpty());
		run(1.6);
		ArrayList<GrowButton> buttons = findAll(GrowButton.class);
		assertEquals(3, buttons.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(MENU_X, buttons.get(i).getPosition().x, 0.01);
			// The expected y is picked by index, so findAll, which walks the scene breadth-first,
			// must yield Play, Options and High Score in that order.
			assertEquals(new float[] { PLAY_Y, OPTIONS_Y, HIGH_SCORE_Y }[i], buttons.get(i).getPosition().y, 0.01);
		}
		touch(MENU_X, PLAY_Y);
		waitFor(SaveMissionLayer.class, 1);
		touch(BACK_X, BACK_Y);
		toTitle();
		touch(MENU_X, OPTIONS_Y);
		waitFor(OptionLayer.class, 1);
		touch(BACK_X, BACK_Y);
		toTitle();
		touch(MENU_X, HIGH_SCORE_Y);
		waitFor(HighScoreLayer.class, 0.1);
	}

	@Test
	public void highScoreShowsSavedValueAndTouchGoesBack() {
		// Saved before the title so that the high-score screen reads 1234.
		GameSetting.putValue("HIGH_SCORE", 1234);
		toTitle();
		touch(MENU_X, HIGH_SCORE_Y);
		waitFor(HighScoreLayer.class, 0.1);
		assertTrue(labels().contains("score : 1234"));
		// Any touch returns; this point lies away from every button.
		touch(10, 300);
		waitFor(TitleLayer.class, 0.1);
	}

	@Test
	public void optionsSwitchVolumesAndResetTurnsBothOn() {
		SoundManager sound = SoundManager.sharedSoundManager();
		toTitle();
		touch(MENU_X, OPTIONS_Y);
		waitFor(OptionLayer.class, 1);
		// Music at y 171, effects at 149.
		touch(280, 171);
		touch(280, 149);
		assertFalse(Global.m_bBGM);
		assertFalse(Global.m_bEffect);
		assertEquals(0, shadowOf(sound.music).getLeftVolume(), 0);
		// The pool is told the click sound is loaded and its record is cleared, so playback 0 is
		// this call and shows the muted volume.
		shadowOf(sound.effects).notifyResourceLoaded(R.raw.btn_click, true);
		shadowOf(sound.effects).clearPlayed();
		sound.playEffect(R.raw.btn_click);
		assertEquals(0, shadowOf(sound.effects).getResourcePlaybacks(R.raw.btn_click).get(0).leftVolume, 0);

		touch(240, 120);
		// The dialog is posted on the main looper, so the looper is idled before fetching it and
		// again after the click.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(Global.m_bBGM);
		assertTrue(Global.m_bEffect);
		assertEquals(1, shadowOf(sound.music).getLeftVolume(), 0);
		assertEquals(1, sound.effectVolume, 0);

		touch(BACK_X, BACK_Y);
		waitFor(TitleLayer.class, 1);
	}

	@Test
	public void startNewWithoutProgressGoesToWaveOne() {
		// Without progress, Start New goes straight on without asking.
		Global.g_nCurLevel = 0;
		toTitle();
		touch(MENU_X, PLAY_Y);
		waitFor(SaveMissionLayer.class, 1);
		touch(240, 190);
		waitFor(LevelSelectLayer.class, 1);
		waitFor(GameSuccessLayer.class, 6);
		assertTrue(labels().contains("Wave 1. Get Ready!!!"));
	}

	@Test
	public void startNewWithProgressAsksFirst() {
		Global.g_nCurLevel = 5;
		Global.g_nGameScore = 300;
		toTitle();
		touch(MENU_X, PLAY_Y);
		waitFor(SaveMissionLayer.class, 1);
		touch(240, 190);
		waitFor(QuestionLayer.class, 1);
		touch(300, 120);	// No
		waitFor(SaveMissionLayer.class, 0.1);
		// Answering No keeps the wave; answering Yes below zeroes the saved level and score.
		assertEquals(5, Global.g_nCurLevel);
		touch(240, 190);
		waitFor(QuestionLayer.class, 1);
		touch(180, 120);	// Yes
		waitFor(LevelSelectLayer.class, 0.1);
		assertEquals(0, GameSetting.getIntValue("LEVEL_INFO", -1));
		assertEquals(0, GameSetting.getIntValue("GameScore", -1));
	}

	@Test
	public void continueKeepsTheSavedWave() {
		// The zero-based wave 12 shows as "Wave 13".
		Global.g_nCurLevel = 12;
		toTitle();
		touch(MENU_X, PLAY_Y);
		waitFor(SaveMissionLayer.class, 1);
		touch(240, 130);
		waitFor(LevelSelectLayer.class, 1);
		waitFor(GameSuccessLayer.class, 6);
		assertTrue(labels().contains("Wave 13. Get Ready!!!"));
	}

	@Test
	public void settingsSurviveARestart() {
		Global.g_nCurLevel = 7;
		Global.g_nGameScore = 70;
		Global.g_nGameHighScore = 700;
		toTitle();
		touch(MENU_X, OPTIONS_Y);
		waitFor(OptionLayer.class, 1);
		touch(280, 171);	// music off
		controller.pause().stop().destroy();
		// The globals are zeroed and music forced on, so the checks after the restart pass only if
		// startup reloads them from GameSetting.
		Global.g_nCurLevel = Global.g_nGameScore = Global.g_nGameHighScore = 0;
		Global.m_bBGM = true;

		controller = start();
		assertEquals(7, Global.g_nCurLevel);
		assertEquals(70, Global.g_nGameScore);
		assertEquals(700, Global.g_nGameHighScore);
		assertFalse(Global.m_bBGM);
		assertTrue(Global.m_bEffect);
		// With music switched off, the saved sound volume comes back as 0.
		assertEquals(0, SoundManager.sharedSoundManager().soundVolume, 0);
	}
}
