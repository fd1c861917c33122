/*
 * Settings screen with toggles for background music and sound effects, a reset button and a back
 * button, over a background that a timer scrolls every 1/30 s. Each toggle's index mirrors a
 * global flag, where index 1 means on. Each toggle callback sets its flag and the matching
 * SoundManager volume to 1 or 0. Reset asks for confirmation in an Android dialog before turning
 * both sounds back on. Leaving the layer stops its timers and removes its children.
 */
package com.Seltarix.Layers;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.AeroWarGP.R;
import com.Seltarix.Chicken;
import com.Seltarix.GameLayer.BGManager;
import com.Seltarix.common.Global;
import com.Seltarix.common.GrowButton;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class OptionLayer extends CCLayer {
	BGManager m_bgManager = new BGManager();
	
	CCMenuItemToggle m_itemBGM;
	CCMenuItemToggle m_itemEffect;
	
	public OptionLayer() {
		// init background
		addChild(m_bgManager);
		
		CCSprite mapImage = CCSprite.sprite("57.png");
		Macros.LOCATE_NODE(this, mapImage, Macros.m_ptCenter);
		
		//////////////////////////////////////////////////////////
		
		m_itemBGM = CCMenuItemToggle.item(this, "menuBGM", 
				CCMenuItemImage.item("70.png", "70.png"),
				CCMenuItemImage.item("71.png", "71.png"));
		// Starts the toggle on index 1 when music is enabled and on index 0 otherwise, so the
		// shown image matches the stored flag.
		m_itemBGM.setSelectedIndex(Global.m_bBGM? 1 : 0);
		Macros.LOCATE_NODE(m_itemBGM, Macros.m_ptCenter.x + 40, 171f);

		m_itemEffect = CCMenuItemToggle.item(this, "menuEffect", 
				CCMenuItemImage.item("70.png", "70.png"),
				CCMenuItemImage.item("71.png", "71.png"));			
		m_itemEffect.setSelectedIndex(Global.m_bEffect? 1 : 0);
		Macros.LOCATE_NODE(m_itemEffect, Macros.m_ptCenter.x + 40, 149f);
		
		////////////////////////////////////////////////////////////
		
		GrowButton btnResetGame = GrowButton.button("58.png", "59.png", this, "onResetGame");
		Macros.POSITION_NODE(btnResetGame, Macros.m_ptCenter.x, 120f);
		addChild(btnResetGame);
		
		GrowButton btnBack = GrowButton.button("back_btn.png", "back_btn.png", this, "menuBack");
		Macros.POSITION_NODE(btnBack, Macros.m_szLogical.width - 60f, 50f);
		addChild(btnBack);				
		
		///////////////////////////////////////////////////////////
		
		CCMenu menu = CCMenu.menu(m_itemBGM, m_itemEffect);
		// A menu at position zero lets the toggles' own positions, set above, act as layer
		// coordinates instead of offsets from the menu's default spot.
		menu.setPosition(CGPoint.zero());
		addChild(menu);	
		
		schedule("onTime", 1.0f / 30.0f);
	}
	
	public void onTime(float dt) {
		// Shifts the background by 2 logical units, converted to real X, on each tick. At 30 ticks
		// a second that is about 60 logical units per second.
		m_bgManager.moveBackground(Macros.LOGICAL_TO_REAL_X(2), 0);
	}
	
	///////// callback ////////
	public void menuBGM(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		// A toggle item has already switched when its callback runs, so selectedIndex holds the
		// new state and any nonzero index turns music on.
		if(((CCMenuItemToggle)sender).selectedIndex() != 0) {
			Global.m_bBGM = true;
			SoundManager.sharedSoundManager().setSoundVolume(1.0f);
		} else {
			Global.m_bBGM = false;
			SoundManager.sharedSoundManager().setSoundVolume(0.0f);
		}
	}
	
	public void menuEffect(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		if(((CCMenuItemToggle)sender).selectedIndex() != 0) {
			Global.m_bEffect = true;
			SoundManager.sharedSoundManager().setEffectVolume(1.0f);
		} else {
			Global.m_bEffect = false;
			SoundManager.sharedSoundManager().setEffectVolume(0.0f);
		}
	}
	
	public void onResetGame(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		
		// Android dialogs need a thread with a Looper, so the dialog is built inside a Runnable
		// posted to the handler from Chicken.getHandler() rather than on the thread that delivered
		// the tap.
		Chicken.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity())
									.setIcon(android.R.drawable.stat_sys_warning)
									.setTitle("")
									.setMessage("Do you want to really reset game?")
									.setNegativeButton("No", new DialogInterface.OnClickListener() {
										// "No" leaves every setting unchanged, and the dialog
										// simply closes.
										public void onClick(DialogInterface dialog, int whichButton) {
										}
									})
									.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// Turns both flags and both volumes on and moves both
											// toggles to index 1 so the display matches. No level
											// or score is changed here.
											Global.m_bBGM = true;
											SoundManager.sharedSoundManager().setSoundVolume(1.0f);
											m_itemBGM.setSelectedIndex(1);
											Global.m_bEffect = true;
											SoundManager.sharedSoundManager().setEffectVolume(1.0f);
											m_itemEffect.setSelectedIndex(1);
										}										
									});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}
	
	public void menuBack(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Macros.REPLACE_LAYER_WITH_TRANS(this, new TitleLayer(), CCFadeTransition.class, 0.7f);
	}
	
	@Override
	public void onExit() {
		// Stopping the scroll timer and removing the children with cleanup after the base exit
		// keeps onTime from running once the layer has left the scene.
		super.onExit();
		unscheduleAllSelectors();
		removeAllChildren(true);
	}
}
