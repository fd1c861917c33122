/*
 * Mission menu with three choices: start a new mission, continue, or go back to the title. A timer
 * scrolls the background behind it every 1/30 s. Starting a new mission asks for confirmation
 * through the question layer only when the global current level is above 0. Otherwise it saves
 * level 0 and goes straight to level select. Continue opens level select with the stored progress
 * unchanged.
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
import org.cocos2d.transitions.CCFadeDownTransition;

public class SaveMissionLayer extends CCLayer {

	BGManager m_bgManager = new BGManager();
	
	public SaveMissionLayer() {
		
		addChild(m_bgManager);
		
		//add start new mission button
		GrowButton btnStartNew = GrowButton.button("start_new_btn.png", "start_new_btn.png", this, "onStartNewMission");
		Macros.POSITION_NODE(btnStartNew, Macros.m_ptCenter.x, (Macros.m_ptCenter.y+30.f));
		addChild(btnStartNew);
		
		//add continue game button
		GrowButton btnContinue = GrowButton.button("continue_btn.png", "continue_btn.png", this, "onContinueGame");
		Macros.POSITION_NODE(btnContinue,Macros.m_ptCenter.x, (Macros.m_ptCenter.y-30.f));
		addChild(btnContinue);
	
		//add back button
		GrowButton btnBack = GrowButton.button("back_btn.png", "back_btn.png", this, "menuBack");
		Macros.POSITION_NODE(btnBack, Macros.m_szLogical.width - 60f, 50f);
		addChild(btnBack);		

		
		this.schedule("onTime", 1.0f/30.0f);
	}
	
	public void menuBack(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Macros.REPLACE_LAYER_WITH_TRANS(this, new TitleLayer(), CCFadeDownTransition.class, 0.7f);
	}
	
	public void onTime(float dt) {
		m_bgManager.moveBackground(Macros.m_szScale.width*2, 0);
	}
	
	public void onStartNewMission(Object sender) {		
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		
		// A level above 0 means there is progress that would be lost, so level 3, for example,
		// goes to the question layer first. At level 0 that step is skipped.
		if(Global.g_nCurLevel > 0) {
			Macros.REPLACE_LAYER_WITH_TRANS(this, new QuestionLayer(), CCFadeDownTransition.class, 0.7f);
		}
		else {
			// On this path only the level is set and saved; the score is left as it is.
			Global.g_nCurLevel = 0; // first level
			Global.saveSetting();
			Macros.REPLACE_LAYER_WITH_TRANS(this, new LevelSelectLayer(), CCFadeDownTransition.class, 0.7f);
		}
	}
		
	public void onContinueGame(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Macros.REPLACE_LAYER_WITH_TRANS(this, new LevelSelectLayer(), CCFadeDownTransition.class, 0.7f);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		// The timers and actions are stopped once the layer exits, so the scroll callback cannot
		// fire after the children have been removed.
		unscheduleAllSelectors();
		removeAllChildren(true);
		stopAllActions();
	}
	
}
