/*
 * Main menu that plays the title music, fades in the title image, flies a flock of animated
 * sprites to the right and slides in buttons for Play, Options and High Score. A 0.03 s timer
 * moves the sprites. Once every sprite has passed the right edge, all of them respawn on the left
 * with random heights, sizes and speeds. The title runs an action sequence that starts its fade
 * timer, waits three seconds and then creates the buttons, so the menu exists only after that
 * delay.
 */
package com.Seltarix.Layers;

import com.AeroWarGP.R;
import com.Seltarix.common.GrowButton;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;
import com.badlogic.gdx.math.MathUtils;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class TitleLayer extends CCLayer {

	CCSprite	m_sprTitle1;
	/**
	 * Number of flying sprites. The loops compare against it directly, and it is cast to int to
	 * size the sprite and speed arrays, which share indexes.
	 */
	final float STEP_COUNT	= 10f;
	CCSprite[]	m_sprDuck	= new CCSprite[(int)STEP_COUNT];
	GrowButton[]	m_menuItem	= new GrowButton[3];	
	float[]		m_fDuckSpeed	= new float[(int)STEP_COUNT]; 
	
	
	public TitleLayer() {
		SoundManager.sharedSoundManager().playMusic(R.raw.play_1);
		
		initImages();
		schedule("onTime", 0.03f);				
	}
	
	void initImages() {
		CCSprite bgsprite = CCSprite.sprite("mainmenu_bg.png");
		Macros.LOCATE_NODE_CENTER(this, bgsprite);		
		
		///init title
		initTitleAction();
		
		///init ducks
		initDucks();
	}
	
	void initTitleAction() {
		m_sprTitle1 = CCSprite.sprite("title.png");
		Macros.LOCATE_NODE(this, m_sprTitle1, Macros.m_ptCenter.x, (Macros.m_szLogical.height - 100));
		m_sprTitle1.setOpacity(0);		
		// The sequence only starts the fade timer, which runs on its own schedule, so the menu
		// appears after 3 s even though the fade is still running.
		m_sprTitle1.runAction(CCSequence.actions(
				CCCallFunc.action(this, "brightTitle"),
				CCDelayTime.action(3.0f), 
				CCCallFunc.action(this, "initMenu")				
				));
	}
	
	public void brightTitle() {
		schedule("brightTitleLetter", 0.1f);
	}
	
	public void brightTitleLetter(float dt) {
		// Adds 5 to the opacity every 0.1 s and stops once it passes 200. Starting from 0, that
		// takes 41 steps, about 4.1 s, and ends at 205.
		m_sprTitle1.setOpacity(m_sprTitle1.getOpacity() + 5);
		if(m_sprTitle1.getOpacity() > 200)
			unschedule("brightTitleLetter");			
	}
	
	public void onTime(float dt) {
		flyDucks();
	}
	
	void initDucks() {
		for(int i=0; i<STEP_COUNT; i++) {
			//create duck sprite
			m_sprDuck[i] = CCSprite.sprite("beside0.png");
			addChild(m_sprDuck[i]);
			Macros.LOCATE_NODE(m_sprDuck[i], -20f, 0f);
			
			//create duck action
			CCAnimation animation = CCAnimation.animation("animation");
			// Frames beside0.png through beside7.png play over 0.5 s and repeat forever,
			// independent of the movement timer.
			for (int nIndex = 0; nIndex < 8; nIndex++)
			{
				animation.addFrame(String.format("beside%d.png", nIndex));
			}
			
			m_sprDuck[i].runAction(CCRepeatForever.action(CCAnimate.action(0.5f, animation, false)));
		}
		
		composeDuckInfo();
	}
	
	void flyDucks() {
		boolean bAllFlied = true;		
		for (int i=0; i<STEP_COUNT; i++) {
			m_sprDuck[i].setPosition(m_sprDuck[i].getPosition().x + m_fDuckSpeed[i], m_sprDuck[i].getPosition().y);
			
			// A sprite counts as gone only once it is past the window width plus 20. Any sprite
			// still short of that clears the flag, so the respawn waits for the slowest sprite.
			if(m_sprDuck[i].getPosition().x > (Macros.m_szWindow.width + 20))
				bAllFlied &= true;
			else
				bAllFlied &= false;
		}
		
		if(bAllFlied)
			composeDuckInfo();
	}
	
	void composeDuckInfo() {		
		for(int i=0; i<STEP_COUNT; i++) {
			// MathUtils.random(32) returns an integer from 0 to 32, so heights are multiples of 10
			// from 0 to 320, times the vertical scale. For example, 12 gives 120 times the scale.
			float	fY 	= MathUtils.random(32) * 10 * Macros.m_szScale.height;
			m_sprDuck[i].setPosition(-40f*Macros.m_szScale.width, fY);
			// random(1, 5) includes both ends, so the logical scale is 0.25 to 1.25 in steps of
			// 0.25 before it is converted to real Y.
			m_sprDuck[i].setScale(Macros.LOGICAL_TO_REAL_Y(MathUtils.random(1, 5) * 0.25f));
			// Speed is 2 to 12 per tick in steps of 2. At 12 per 0.03 s tick, a sprite moves about
			// 400 units a second.
			m_fDuckSpeed[i] = MathUtils.random(1, 6) * 2f;			
		}
	}
	
	public void initMenu() {
		m_menuItem[0] = GrowButton.button("play_btn.png", "play_btn.png", this, "onPlay");
		m_menuItem[1] = GrowButton.button("options.png", "options.png", this, "onOptions");
		m_menuItem[2] = GrowButton.button("highscore_btn.png", "highscore_btn.png", this, "onHighscore");
		
		float fMenuX = Macros.m_szWindow.width/2;
		// Buttons stack downward from 130 scaled units, 43 scaled units apart. At scale 1 they
		// land at y 130, 87 and 44.
		float fTopY = 130 * Macros.m_szScale.height;
		int i = 1;		
		
		CCMenu menu = CCMenu.menu();
		for(int nIndex=0; nIndex<3; nIndex++) {
			addChild(m_menuItem[nIndex]);
			m_menuItem[nIndex].setPosition(Macros.m_szWindow.width+100*Macros.m_szScale.width, fTopY);
			
			// After the slide, these targets push the button 20, 10 and 5 scaled units to either
			// side of the window center with shorter and shorter durations. Their y comes from the
			// start position, which already equals fTopY.
			CCFiniteTimeAction move1 = CCMoveTo.action(0.05f, CGPoint.ccp(fMenuX-20*Macros.m_szScale.width, m_menuItem[nIndex].getPosition().y)); 
			CCFiniteTimeAction move2 = CCMoveTo.action(0.05f, CGPoint.ccp(fMenuX+20*Macros.m_szScale.width, m_menuItem[nIndex].getPosition().y));
			CCFiniteTimeAction move3 = CCMoveTo.action(0.025f, CGPoint.ccp(fMenuX-10*Macros.m_szScale.width, m_menuItem[nIndex].getPosition().y)); 
			CCFiniteTimeAction move4 = CCMoveTo.action(0.025f, CGPoint.ccp(fMenuX+10*Macros.m_szScale.width, m_menuItem[nIndex].getPosition().y));
			CCFiniteTimeAction move5 = CCMoveTo.action(0.01f, CGPoint.ccp(fMenuX-5*Macros.m_szScale.width, m_menuItem[nIndex].getPosition().y)); 
			CCFiniteTimeAction move6 = CCMoveTo.action(0.01f, CGPoint.ccp(fMenuX+5*Macros.m_szScale.width, m_menuItem[nIndex].getPosition().y));
			
			// The start delay grows with i (0.2, 0.4 and 0.6 s), so the buttons arrive one after
			// another. Each slides to x 100 scaled units in 0.5 s before the shake.
			m_menuItem[nIndex].runAction(
						CCSequence.actions(
								CCDelayTime.action(0.2f * i),
								CCSpawn.actions(
										CCMoveTo.action(0.5f, CGPoint.ccp(100 * Macros.m_szScale.width, fTopY)),
										CCSequence.actions(
												CCDelayTime.action(0.5f)
									    )
										),
								move1, 
								move2, 
								move3, 
								move4, 
								move5, 
								move6
								)
						  );
			fTopY -= 43 * Macros.m_szScale.height;
			i++;	
		}
		addChild(menu);
		menu.setPosition(0, 0);
	}
	
	///////// callback ///////////
	public void onPlay(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		
		Macros.REPLACE_LAYER_WITH_TRANS(this, new SaveMissionLayer(), CCFadeTransition.class, 0.7f);

	}
	
	public void onOptions(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Macros.REPLACE_LAYER_WITH_TRANS(this, new OptionLayer(), CCFadeTransition.class, 0.7f);
	}
	
	public void onHighscore(Object sender) {
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		Macros.REPLACE_LAYER(this, new HighScoreLayer());
	}
	

	/**
	 * Builds a particle effect that falls from the top edge using the fly_stone.png texture and
	 * adds it to this layer.
	 */
	void addEndEmitter() {
		CCParticleSystem m_pEmitter = CCQuadParticleSystem.node();   
		
        // A duration of -1 keeps the emitter running until it is removed.
        m_pEmitter.setDuration(-1f);   
         
        // Gravity Mode: gravity   
        m_pEmitter.setAngle(-45);   
        m_pEmitter.setAngleVar(5f);   
        m_pEmitter.setEmitterMode(0);   
        m_pEmitter.setGravity(CGPoint.ccp(0,-5));   
        m_pEmitter.setSpeed(40);   
        m_pEmitter.setSpeedVar(9);   
        m_pEmitter.setTangentialAccel(0);   
        m_pEmitter.setTangentialAccelVar(1);   
        m_pEmitter.setRadialAccel(0);   
        m_pEmitter.setRadialAccelVar(1);   
       
       
        m_pEmitter.setStartSpin(200);   
        m_pEmitter.setStartSpinVar(100);   
        m_pEmitter.setEndSpin(200);   
        m_pEmitter.setEndSpinVar(100);      
         
        // size, in pixels   
        m_pEmitter.setStartSize(30f);   
        m_pEmitter.setStartSizeVar(15f); 
        m_pEmitter.setEndSize(-1);   
        m_pEmitter.setEndSizeVar(30f);      
  
        // life of particles   
        m_pEmitter.setLife(5f);   
        m_pEmitter.setLifeVar(1f);   
          
        // color of particles   
    	m_pEmitter.setStartColor(new ccColor4F(0.1f, 0.1f, 0f, 1f));   
        m_pEmitter.setStartColorVar(new ccColor4F(0f, 0f, 0f, 1f));   
        m_pEmitter.setEndColor(new ccColor4F(0.1f, 0.1f, 0.3f, 1f));   
        m_pEmitter.setEndColorVar(new ccColor4F(1f, 1f, 0f, 1f));   
    
        m_pEmitter.setTexture(CCTextureCache.sharedTextureCache().addImage("fly_stone.png"));   
        m_pEmitter.setEmissionRate(20);
        // additive   
        m_pEmitter.setBlendAdditive(false);   
        
        // Set position and posvar
        m_pEmitter.setPosition(Macros.m_szWindow.width/2, Macros.m_szWindow.height);
        // An x variance of half the window width, around a top-center position, spreads the spawn
        // points across the whole top edge.
        m_pEmitter.setPosVar(CGPoint.ccp(Macros.m_szWindow.width/2, 0));
          
        // Z-order 4 draws the particles above children added with the default order of 0.
        addChild(m_pEmitter,  4);
	}
}
