/*
 * Shows the between-levels screen over a scrolling background. It clears the texture cache first.
 * After 3 s, actionGameSuccess either ends the run and returns to the title, or starts a new
 * GameLayer for the next level.
 */
package com.Seltarix.GameLayer;

import com.Seltarix.Layers.TitleLayer;
import com.Seltarix.common.Global;
import com.Seltarix.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor3B;

public class GameSuccessLayer extends CCLayer{
	BGManager m_bg;
	public GameSuccessLayer()
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		m_bg = new BGManager();
		addChild(m_bg);
		// g_nCurLevel was already incremented by GameLayer.displayGameSuccess. For example, a
		// value of 3 shows "Wave 4", and the next GameLayer loads "level4".
		String strSuccess = String.format("Wave %d. Get Ready!!!" , Global.g_nCurLevel + 1);
		if(Global.g_nCurLevel == Global.LEVEL_COUNT)
		{
			strSuccess = "Level Completed";
		}
		CCLabel levelUp = Macros.MAKE_LABEL(strSuccess, "Marker felt.ttf", 16, ccColor3B.ccc3(215, 246,  42));
		Macros.LOCATE_NODE(this , levelUp, Macros.m_ptCenter);
		
		schedule("onTime", 1.0f / 30.0f);
		schedule("onGoGameLayer" , 3.0f);
	}
	public void onGoGameLayer(float dt)
	{
		actionGameSuccess();
	}
	public void onTime(float dt)
	{
		m_bg.moveBackground(0, Global.MAP_MOVE_SPEED * 2);
	}
	public void actionGameSuccess()
	{
		Global.g_bGameSuccess = false;
		// Reaching LEVEL_COUNT ends the run. Life and bullet type are reset and saved, then score
		// and level are zeroed before returning to the title.
		if(Global.g_nCurLevel == Global.LEVEL_COUNT)
		{
			Global.g_nLife = Global.INIT_PLAYER_LIFE;
			Global.g_nHeroBulletType = Global.HERO_DEFAULT_BULLET;
			Global.saveSetting();
			Global.g_nGameScore = 0;
			Global.g_nCurLevel = 0;
			Macros.REPLACE_LAYER(this, new TitleLayer());
		}
		else
		{
			Global.saveSetting();
			Macros.REPLACE_LAYER(this, new GameLayer());
		}
	}
}
