/*
 * Shows the game-over screen. It saves settings, scrolls a background, and displays the stored
 * high score and the final score. After 5 s it resets the run state and returns to the title
 * layer.
 */
package com.Seltarix.GameLayer;

import com.Seltarix.Layers.TitleLayer;
import com.Seltarix.common.GameSetting;
import com.Seltarix.common.Global;
import com.Seltarix.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.ccColor3B;

public class GameOverLayer extends CCLayer{
	BGManager m_bg;
	public GameOverLayer()
	{
		Global.saveSetting();
		
		m_bg = new BGManager();
		addChild(m_bg);
		schedule("onTime", 1.0f / 30.0f);
		schedule("onGoTitleLayer" , 5.0f);
		CCLabel levelOver = Macros.MAKE_LABEL("Game Over!!!"
											, "Marker felt.ttf", 30, ccColor3B.ccc3(215, 246,  42));
		Macros.LOCATE_NODE_RATIO(this, levelOver, 0.5f, 0.75f);
		// The high score is read from the saved "HIGH_SCORE" setting, with 0 as the default.
		CCLabel lbHighScore = CCLabel.makeLabel(String.format("High Score : %d", GameSetting.getIntValue("HIGH_SCORE" , 0)), "Marker Felt", 20);
		Macros.LOCATE_NODE_RATIO(this, lbHighScore, 0.5f, 0.5f);
		CCLabel lbYourScore = CCLabel.makeLabel(String.format("Your Score : %d",Global.g_nGameScore), "Marker Felt", 20);
		Macros.LOCATE_NODE_RATIO(this, lbYourScore, 0.5f, 0.35f);
	}
	public void onGoTitleLayer(float dt)
	{
		actionGameOver();
		Macros.REPLACE_LAYER(this, new TitleLayer());
	}
	public void onTime(float dt)
	{
		// Every 1/30 s the background scrolls vertically at twice the in-game map speed.
		m_bg.moveBackground(0, Global.MAP_MOVE_SPEED * 2);
	}
	
	public void actionGameOver()
	{
		// Score, life, bullet type, level and the game-over flag are reset and saved before the
		// title layer replaces this one, so the next run starts fresh.
		Global.g_nGameScore = 0;
		Global.g_nLife = Global.INIT_PLAYER_LIFE;
		Global.g_nHeroBulletType = Global.HERO_DEFAULT_BULLET;
		Global.g_nCurLevel = 0;
		Global.g_bGameOver = false;
		Global.saveSetting();
	}

}
