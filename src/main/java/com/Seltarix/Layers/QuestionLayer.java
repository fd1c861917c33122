/*
 * Confirmation screen shown before a new mission replaces existing progress, over a background
 * that scrolls every 1/30 s. "Yes" sets the current level and score to 0, saves the settings and
 * opens level select. "No" returns to the mission menu. Leaving the layer stops timers and actions
 * and removes its children.
 */
package com.Seltarix.Layers;

import com.AeroWarGP.R;
import com.Seltarix.GameLayer.BGManager;
import com.Seltarix.GameLayer.LevelSelectLayer;
import com.Seltarix.common.Global;
import com.Seltarix.common.GrowButton;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class QuestionLayer extends CCLayer {
	
	BGManager m_bgManager = new BGManager();
	
	public QuestionLayer() {
		
		addChild(m_bgManager);
		
		CCSprite sprDialog = CCSprite.sprite("dialog.png");
		Macros.LOCATE_NODE_CENTER(this, sprDialog);
		
		//add YES button
		GrowButton btnYES = GrowButton.button("dialog_yes.png", "dialog_yes.png", this, "onYES");
		Macros.POSITION_NODE(btnYES, Macros.m_ptCenter.x-60.f, Macros.m_ptCenter.y-40.f);
		addChild(btnYES);
		
		//add No button
		GrowButton btnNO = GrowButton.button("dialog_no.png", "dialog_no.png", this, "onNO");
		Macros.POSITION_NODE(btnNO, Macros.m_ptCenter.x+60.f, Macros.m_ptCenter.y-40.f);
		addChild(btnNO);
		
		CCLabel lblSaveMission = Macros.MAKE_LABEL("Save Mission", "Marker felt", 20, ccColor3B.ccRED);
		Macros.LOCATE_NODE(this, lblSaveMission, Macros.m_ptCenter.x, Macros.m_ptCenter.y+50.f);
		
		CCLabel lblMsg = Macros.MAKE_LABEL("Any existing progress will be lost!", "Marker felt", 12, ccColor3B.ccc3(10, 20, 30));
		Macros.LOCATE_NODE(this, lblMsg, Macros.m_ptCenter);
		
		this.schedule("onTime", 1.0f/30.0f);
	}
	
	public void onTime(float dt) {
		// Moves the background by twice the horizontal scale factor on each tick, so the scroll
		// speed grows with the screen's scale.
		m_bgManager.moveBackground(Macros.m_szScale.width*2, 0);
	}
	
	public void onYES(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Global.g_nCurLevel = 0; // first level
		Global.g_nGameScore = 0;
		// Saving before the layer switch stores the zeroed level and score at once rather than
		// waiting for a later save.
		Global.saveSetting();
		Macros.REPLACE_LAYER(this, new LevelSelectLayer());
	}
	
	public void onNO(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Macros.REPLACE_LAYER(this, new SaveMissionLayer());
	}
	
	@Override
	public void onExit() {
		super.onExit();
		unscheduleAllSelectors();
		removeAllChildren(true);
		// Running actions are stopped along with the timers, so nothing keeps animating after the
		// layer has left the scene.
		stopAllActions();
	}
}
