/*
 * Drives waves of the running game through touches on Chicken's view and steps of the game clock,
 * both inherited from GameTest, then checks the shared static Global fields, the values saved in
 * GameSetting and which layer is on screen. lowestEnemy finds the enemy nearest the hero.
 * shootDown keeps the finger at hero height under that enemy, firing, until Global.g_bGameSuccess
 * is set. GameTest.startGame resets only some Global fields, so each test sets the fields it
 * needs, and the order against startWave matters.
 */
package com.Seltarix.GameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.Seltarix.GameTest;
import com.Seltarix.GameLayer.bullet.BombEffect;
import com.Seltarix.GameLayer.bullet.Bullet;
import com.Seltarix.GameLayer.enemy.EatItem;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.Layers.TitleLayer;
import com.Seltarix.common.GameSetting;
import com.Seltarix.common.Global;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

// Playing the waves, with the finger on Chicken's view.
public class GameplayTest extends GameTest {
	/**
	 * The height the hero settles at once it has risen (checked to within 2 below), so presses at
	 * this y move the hero only sideways.
	 */
	static final float HERO_Y = 50;

	/**
	 * Valid only after waitFor(GameLayer.class): screen() is null during a transition, and the
	 * cast fails on any other layer.
	 */
	GameLayer game() {
		return (GameLayer) screen();
	}

	// The lowest enemy on screen, or null.
	LHSprite lowestEnemy() {
		LHSprite lowest = null;
		// The tag range is half-open, from REPEAT_GO_ENEMY_TAG included to ENEMY_END_TAG excluded.
		for (int tag = Global.LevelHelper_TAG.REPEAT_GO_ENEMY_TAG; tag < Global.LevelHelper_TAG.ENEMY_END_TAG; tag++)
			for (LHSprite enemy : game().m_level.spritesWithTag(tag)) {
				CGPoint pt = enemy.getPosition();
				// Keeps visible enemies with 0 < x < 480 and y < 330, then takes the smallest y;
				// for enemies at y 300 and 250 the one at 250 wins, and one at x 500 is skipped.
				if (enemy.getVisible() && pt.x > 0 && pt.x < 480 && pt.y < 330 && (lowest == null || pt.y < lowest.getPosition().y))
					lowest = enemy;
			}
		return lowest;
	}

	// Holds the finger under the lowest enemy, firing, until the wave is cleared.
	void shootDown(double seconds) {
		// Ample lives, so that collisions during a long loop cannot end the game before the wave
		// is cleared.
		Global.g_nLife = 99;
		run(3.5);	// the hero rises under its shield
		press(MotionEvent.ACTION_DOWN, 240, HERO_Y);
		// Steps of 0.05 s, so 30 seconds allows at most 600 steps, and the loop stops early on
		// success.
		for (double t = 0; t < seconds && !Global.g_bGameSuccess; t += 0.05) {
			LHSprite enemy = lowestEnemy();
			// Null between spawns or once every enemy has left the bounds; the finger then stays
			// where it is.
			if (enemy != null)
				press(MotionEvent.ACTION_MOVE, enemy.getPosition().x, HERO_Y);
			run(0.05);
		}
		press(MotionEvent.ACTION_UP, 240, HERO_Y);
		assertTrue("wave cleared", Global.g_bGameSuccess);
	}

	@Test
	public void waveOnePlays() {
		startWave(1);
		LHSprite hero = game().m_level.spritesWithTag(Global.LevelHelper_TAG.HERO_TAG).get(0);
		// The wave starts with the hero below the screen and shielded.
		assertTrue(hero.getPosition().y < 0);
		assertTrue(Global.g_bShield);
		run(3.5);
		assertEquals(HERO_Y, hero.getPosition().y, 2);
		// The hero reaches the finger's point within 0.2 s, and bullets exist while the finger is
		// down.
		press(MotionEvent.ACTION_DOWN, 100, 60);
		run(0.2);
		assertEquals(100, hero.getPosition().x, 0.5);
		assertEquals(60, hero.getPosition().y, 0.5);
		assertFalse(findAll(Bullet.class).isEmpty());
		press(MotionEvent.ACTION_UP, 100, 60);

		// The count taken before shooting; the final check expects exactly one fewer once the
		// score reaches 50.
		int enemies = game().m_level.spritesWithTag(Global.LevelHelper_TAG.REPEAT_GO_ENEMY_TAG).size();
		press(MotionEvent.ACTION_DOWN, 240, HERO_Y);
		boolean exploded = false, dropped = false;
		// Stops at a score of 50 or after 20 s. The flags accumulate with |= because bomb effects
		// and items can vanish before the loop ends.
		for (double t = 0; t < 20 && Global.g_nGameScore < 50; t += 0.05) {
			press(MotionEvent.ACTION_MOVE, lowestEnemy().getPosition().x, HERO_Y);
			run(0.05);
			exploded |= !findAll(BombEffect.class).isEmpty();
			dropped |= !findAll(EatItem.class).isEmpty();
		}
		assertEquals(50, Global.g_nGameScore);
		assertTrue(exploded);
		assertTrue(dropped);
		assertEquals(enemies - 1, game().m_level.spritesWithTag(Global.LevelHelper_TAG.REPEAT_GO_ENEMY_TAG).size());
		assertEquals("50", game().m_lblGameScore.getString());
	}

	@Test
	public void aClearedWaveLeadsToTheNext() {
		startWave(1);
		shootDown(30);
		waitFor(GameSuccessLayer.class, 2.5);
		assertTrue(labels().contains("Wave 2. Get Ready!!!"));
		waitFor(GameLayer.class, 3.5);
		// The saved LEVEL_INFO is 1 after wave 1 because it holds the zero-based next wave, the
		// same way startWave sets g_nCurLevel to n - 1.
		assertEquals(1, GameSetting.getIntValue("LEVEL_INFO", 0));
		assertEquals(1, game().m_level.spritesWithTag(Global.LevelHelper_TAG.STONE_TAG).size());	// level2
	}

	@Test
	public void afterWaveTenTheLevelSelect() {
		startWave(10);
		assertEquals(1, game().m_level.spritesWithTag(Global.LevelHelper_TAG.BOSS1_TAG).size());
		shootDown(60);
		// After wave 10 the level select comes first, and the next wave's banner follows within 5
		// s.
		waitFor(LevelSelectLayer.class, 2.5);
		waitFor(GameSuccessLayer.class, 5);
		assertTrue(labels().contains("Wave 11. Get Ready!!!"));
	}

	@Test
	public void afterWaveThirtyTheEnd() {
		startWave(30);
		shootDown(90);
		waitFor(GameSuccessLayer.class, 2.5);
		assertTrue(labels().contains("Level Completed"));
		waitFor(TitleLayer.class, 3.5);
		// Finishing wave 30 returns to the title with the level and score back at 0.
		assertEquals(0, Global.g_nCurLevel);
		assertEquals(0, Global.g_nGameScore);
	}

	// Follows the enemy with the finger until it touches the hero.
	void touchEnemy(LHSprite enemy) {
		// The lives before the touch; the loop ends as soon as one is lost, or after 3 s.
		int lives = Global.g_nLife;
		// Pressing on the enemy itself drags the hero into it, since the hero follows the finger.
		press(MotionEvent.ACTION_DOWN, enemy.getPosition().x, enemy.getPosition().y);
		for (double t = 0; t < 3 && Global.g_nLife == lives; t += 0.05) {
			press(MotionEvent.ACTION_MOVE, enemy.getPosition().x, enemy.getPosition().y);
			run(0.05);
		}
		press(MotionEvent.ACTION_UP, 240, HERO_Y);
	}

	@Test
	public void hitsCostLivesUntilTheGameIsOver() {
		// Set before startWave so that the game-over screen shows 10.
		Global.g_nGameScore = 10;
		startWave(1);
		// Set after startWave, so two hits are enough to reach 0.
		Global.g_nLife = 2;
		run(3.5);
		LHSprite enemy = lowestEnemy();
		touchEnemy(enemy);
		assertEquals(1, Global.g_nLife);
		assertTrue(game().m_heroManager.m_bDie);
		// Sized to the 3.5 s used in waveOnePlays for the hero's rise under its shield.
		run(3.5);	// the hero comes back under a new shield, which wears off
		assertFalse(game().m_heroManager.m_bDie);
		touchEnemy(enemy);
		assertEquals(0, Global.g_nLife);
		waitFor(GameOverLayer.class, 2.5);
		assertTrue(labels().contains("Your Score : 10"));
		assertTrue(labels().contains("High Score : " + Global.g_nGameHighScore));
		waitFor(TitleLayer.class, 5.5);
		// Game over clears the saved progress and restores the starting lives.
		assertEquals(0, GameSetting.getIntValue("LEVEL_INFO", -1));
		assertEquals(0, GameSetting.getIntValue("GameScore", -1));
		assertEquals(Global.INIT_PLAYER_LIFE, Global.g_nLife);
	}

	@Test
	public void pauseThenResumeOrQuit() {
		startWave(1);
		run(1);
		touch(415, 305);	// pause
		assertEquals(1, findAll(PauseLayer.class).size());
		LHSprite enemy = lowestEnemy();
		CGPoint before = enemy.getPosition();
		run(1);
		// A tolerance of 0, because nothing may move while paused.
		assertEquals(before.y, enemy.getPosition().y, 0);
		touch(240, 160);	// resume
		assertTrue(findAll(PauseLayer.class).isEmpty());
		run(1);
		// Either coordinate changing counts as movement after resuming.
		assertTrue(before.y != enemy.getPosition().y || before.x != enemy.getPosition().x);

		touch(415, 305);
		Global.g_nLife = 3;
		touch(240, 120);	// quit
		waitFor(TitleLayer.class, 0.1);
		assertFalse(Global.g_bGamePause);
		assertEquals(Global.INIT_PLAYER_LIFE, Global.g_nLife);
	}

	@Test
	public void theMusicButtonToggles() {
		startWave(1);
		// The first tap mutes and saves BGM as false; the second restores the music.
		touch(460, 305);
		assertFalse(Global.m_bBGM);
		assertFalse(game().m_btnBGM.getVisible());
		assertTrue(game().m_btnMuteBGM.getVisible());
		assertFalse(GameSetting.getBooleanValue("BGM", true));
		touch(460, 305);
		assertTrue(Global.m_bBGM);
		assertTrue(game().m_btnBGM.getVisible());
	}
}
