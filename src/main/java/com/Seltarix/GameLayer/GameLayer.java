/*
 * Runs one level of play. The constructor builds the HUD and buttons, the zero-gravity Box2D world
 * with its contact listener, the background, the LevelHelper level, and the managers that are
 * added as children. Two schedules drive play. tick runs every frame and steps physics, then
 * copies body positions onto their sprites. onTime runs every 0.05 s and moves the player and
 * background, fires bullets, and checks for a win or loss. Run state such as score, life, level
 * and flags is shared through Global statics. A result switches the scene after a 2 s delay.
 */
package com.Seltarix.GameLayer;

import android.view.MotionEvent;

import com.AeroWarGP.R;
import com.Seltarix.GameLayer.boss.BossManager;
import com.Seltarix.GameLayer.bullet.BombEffectManager;
import com.Seltarix.GameLayer.enemy.EnemyManager;
import com.Seltarix.GameLayer.hero.HeroManager;
import com.Seltarix.GameLayer.item.ItemManager;
import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.common.Global;
import com.Seltarix.common.GrowButton;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CCLayer{
	final public int GAME_PROCESSING  = 0;
	final public int GAME_FAILED	  = 1;
	final public int GAME_SUCCEESS	  = 2;
	final public int ENEGY_SUB_STEP   = 25;
	final public int GAME_RESULT_TAG  = 291;
	final public int _TOP_Z			  = 1000;
	/**
	 * step() uses these constants for its fixed-timestep physics loop.
	 */
	final public float FIXED_TIMESTEP		= 1.0f / 60.0f;
	final public float MINIMUM_TIMESTEP		= 1.0f / 600.0f;
	final public int VELOCITY_ITERATIONS	= 1;
	final public int POSITION_ITERATIONS	= 8;
	final public int MAXIMUM_NUMBER_OF_STEPS= 25;
	
	LevelHelperLoader	m_level;
	/**
	 * The world is static, so it is shared across GameLayer instances. initWorld builds it only
	 * when it is null, and onExit destroys it and sets it back to null.
	 */
	private static World     m_world = null;
	public	HeroManager	 m_heroManager;	
	EnemyManager	 m_enemyManager;
	public	BombEffectManager	 m_bmbManager;
	ArrowManager	 m_arrManager;
	BGManager		 m_bgManager;
	public	ItemManager    	 m_itemManager;
	BossManager		 m_bossManager;

	CCLabel 		 m_lblLevel;
	CCLabel 		 m_lblGameScore;
	CCLabel 		 m_lblLife;
	
	CCSprite		 m_sprInfo;
	
	int	   			m_nLifeBarWidth;
	/**
	 * Holds -1 while there is no touch, and counts 0 to 4 while touching, to pace bullet creation.
	 */
	int				m_nTick;
	/**
	 * This field is never assigned before checkGameResult, so it starts at the Java default 0,
	 * which is GAME_PROCESSING.
	 */
	int 			m_nGameState;
	int				m_nEspecialBombTick;
	MyListener 		m_pContactListener;

    GrowButton 	 m_btnBGM;
    GrowButton	 m_btnMuteBGM;
	boolean		 m_bBomb;
	
	int m_nTestModeCount;
	public GameLayer()
	{
		m_level = new LevelHelperLoader();
		// The order matters. createListener needs the world from initWorld, and the hero, enemy,
		// item and boss managers need the loader set by loadLevel.
		initVariables();
		initGameInfo();
		initButtons();
		initWorld();
		createListener();
        initBackgroundManager();
        loadLevel();
        initArrowManager();        
        initBombManager();
        initItemManager();        
        initBossManager();
		// onTime is scheduled last because it reads the arrow, hero, enemy and bomb managers built
		// above.
		schedule( "onTime", 0.05f );
	}
	
	public void initVariables()
	{
		m_nTestModeCount = 0;
		setIsTouchEnabled(true);
		m_level = null;
		m_nTick = -1;
		Global.g_bGameOver = false;
		Global.g_bGamePause= false;
		Global.g_bGameSuccess= false;		
		m_nEspecialBombTick = -1;
		Global.g_arrBombEffect = new ArrayList<>();
		m_bBomb = false;
	}
	
	public void initButtons()
	{
        CCMenuItemImage pause		 = CCMenuItemImage.item("pause_btn.png", "pause_btn.png", this, "onPause");
        Macros.LOCATE_NODE(pause , Macros.m_szLogical.width - 65 , Macros.m_szLogical.height - 15);
		CCMenu menu = CCMenu.menu(pause);
		menu.setPosition(0 , 0);
		addChild(menu , 10);
		// Both sound buttons sit at the same spot and share the onBGM callback. Only the one that
		// matches Global.m_bBGM is visible.
		m_btnBGM = GrowButton.button("71.png", "71.png", this, "onBGM");
		m_btnMuteBGM = GrowButton.button("70.png", "70.png", this, "onBGM");
		Macros.POSITION_NODE(m_btnBGM, Macros.m_szLogical.width - 20, Macros.m_szLogical.height - 15);
		Macros.POSITION_NODE(m_btnMuteBGM, Macros.m_szLogical.width - 20, Macros.m_szLogical.height - 15);
		m_btnBGM.setVisible(Global.m_bBGM);
		m_btnMuteBGM.setVisible(!Global.m_bBGM);
		addChild(m_btnBGM, 10);
		addChild(m_btnMuteBGM, 10);
	}
	public void onBGM(Object sender)
	{
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		// The method flips the setting, swaps which button is visible, mutes effects by setting
		// the volume to 0 or restores it to 1, and persists the result.
		Global.m_bBGM = !Global.m_bBGM;
		if(Global.m_bBGM)
		{
	        m_btnBGM.setVisible(true);
	        m_btnMuteBGM.setVisible(false);
	        SoundManager.sharedSoundManager().setSoundVolume(1.0f);
			SoundManager.sharedSoundManager().playEffect(R.raw.play_1);
		}
		else
		{
	        m_btnBGM.setVisible(false);
	        m_btnMuteBGM.setVisible(true);
	        SoundManager.sharedSoundManager().setSoundVolume(0.0f);
		}
		Global.saveSetting();
	}
	public void onPause(Object sender)
	{
		SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
		// A PauseLayer is added only while play is running and the game is not already paused, so
		// pause layers never stack.
		if(m_nGameState <= GAME_PROCESSING && Global.g_bGamePause != true)
		{
			addChild(new PauseLayer() , _TOP_Z);
		}
	}
	public void onBomb(Object sender)
	{
		m_bBomb = true;
	}

	public void initGameInfo()
	{
		{
			m_sprInfo = CCSprite.sprite("bar1.png");
			Macros.CORRECT_SCALE(m_sprInfo);
			
			Macros.POSITION_NODE(m_sprInfo, m_sprInfo.getContentSize().width / 2,
								Macros.m_szLogical.height - m_sprInfo.getContentSize().height / 2);
			addChild(m_sprInfo , 5);
			
			
			CCSprite sprHeart = CCSprite.sprite("heart.png");
			Macros.LOCATE_NODE(this,sprHeart, 80 , Macros.m_szLogical.height - 12);
			
			m_lblGameScore = Macros.MAKE_LABEL(" ", "Marker felt.ttf", 12, ccColor3B.ccc3(254, 250, 220));
			Macros.LOCATE_NODE(m_lblGameScore, 43 , Macros.m_szLogical.height - 12);
			addChild(m_lblGameScore , 500);

			m_lblLife = Macros.MAKE_LABEL(" ", "Marker felt.ttf", 15, ccColor3B.ccc3(150, 0, 0));
			Macros.LOCATE_NODE(m_lblLife, 100 , Macros.m_szLogical.height - 12);
			addChild(m_lblLife , 500);
		}
	}
	public void initWorld()
	{
		// Gravity is zero. The second World argument lets idle bodies sleep.
		if(m_world == null)
		{
		    Vector2 gravity = new Vector2();  
		    gravity.set(0.0f , 0.0f);	
		    m_world = new World(gravity ,true);
		    m_world.setContinuousPhysics(true);
		}
        schedule("tick");
	}
	public void createListener()
	{
		m_pContactListener = new MyListener();
        m_world.setContactListener(m_pContactListener);
	}
	
	public void initBackgroundManager()
	{
		m_bgManager = new BGManager();
		addChild(m_bgManager ,-1);
	}
	public void loadLevel()
	{
		if(m_level != null)
		{
			m_level = null;
		}
		// The level file is 1-based. For example, g_nCurLevel 0 loads "level1".
		m_level = new LevelHelperLoader(String.format("level%d" , Global.g_nCurLevel + 1));
		m_level.enableNotifOnLoopForeverAnimations();
		m_level.addObjectsToWorld(m_world, this);
		if(m_level.hasPhysicBoundaries())
			m_level.createPhysicBoundaries(m_world);
		if(!m_level.isGravityZero())
		{
			 m_level.createGravity(m_world);
		}

		// The hero and enemy managers are built here because they need the freshly loaded m_level.
		initHeroManager();
		initEnemyManager();		
		
	}
	public void initHeroManager()
	{
		m_heroManager = new HeroManager();
		m_heroManager.initWithLevelHelper(m_level);
		addChild(m_heroManager , 1);
	}
	public void initEnemyManager()
	{
		m_enemyManager = new EnemyManager();
		m_enemyManager.initWithLevelHelper(m_level);
		addChild(m_enemyManager);
	}
	public void initArrowManager()
	{
		m_arrManager = new ArrowManager();
		addChild(m_arrManager ,10);
	}

	public void initBombManager()
	{
		m_bmbManager = new BombEffectManager();
		addChild(m_bmbManager ,10);
	}
	public void initBossManager()
	{
		m_bossManager = new BossManager();
		m_bossManager.initWithHelper(m_level);
		addChild(m_bossManager);
	}
	public void initItemManager()
	{
		m_itemManager = new ItemManager();
		m_itemManager.initWithLevelHelper(m_level);
		addChild(m_itemManager);
	}
	
	public void onTime(float t) {
		// Movement and the score label update on every call. Firing, result checks and life
		// handling run only while the game is neither paused, over, nor won.
		movePlayer();	
		moveBackground();

		drawGameScore();
		if(!Global.g_bGamePause && ! Global.g_bGameOver && ! Global.g_bGameSuccess)
		{
			checkCreatingBullets();
			checkGameResult();
		
			drawLife();
			processSubLife();			
		}
	}	

	public void processSubLife()
	{
		// Consumes the hit flag once, so each time it is set costs exactly one life and plays one
		// death animation.
		if(Global.g_bSubLife)
		{
			Global.g_nLife--;
			m_heroManager.dieAnimation();
			Global.g_bSubLife = false;
		}
	}
	
	public void drawCurLevelNumber()
	{
		m_lblLevel.setString(String.format("%d", Global.g_nCurLevel + 1));
	}
	public void drawGameScore()
	{
		// The high score is raised in memory as soon as the current score passes it.
		if(Global.g_nGameHighScore < Global.g_nGameScore)
		{
			Global.g_nGameHighScore = Global.g_nGameScore;
		}
		m_lblGameScore.setString(String.format("%d", Global.g_nGameScore));
	}
	public void drawLife()
	{
		m_lblLife.setString(String.format("%d", Global.g_nLife));
	}
	public void processGetItems(int nType)
	{
		switch(nType)
		{
		case Global.LevelHelper_TAG.EAT_ITEM_TAG :
			{
				Global.g_nGameScore += 5;
				break;
			}
		case Global.LevelHelper_TAG.BIG_EAT_ITEM_TAG :
			{
				Global.g_nGameScore += 20;
				break;
			}
		case Global.LevelHelper_TAG.SMALL_ITEM_TAG :
			{
				Global.g_nGameScore += 10;
				// This relies on the small bullet types being consecutive ints. Each small item
				// steps up one type until HERO_SMALL_FIVE_BULLET, stays there at the cap, and
				// switches any other type to HERO_SMALL_TWO_BULLET.
				if( Global.g_nHeroBulletType >= Global.HERO_DEFAULT_BULLET 
					&& Global.g_nHeroBulletType < Global.HERO_SMALL_FIVE_BULLET)
				{
					Global.g_nHeroBulletType++;
				}
				else if(Global.g_nHeroBulletType == Global.HERO_SMALL_FIVE_BULLET)
				{
					Global.g_nHeroBulletType = Global.HERO_SMALL_FIVE_BULLET;					
				}
				else
				{
					Global.g_nHeroBulletType = Global.HERO_SMALL_TWO_BULLET;
				}
				break;
			}
		case Global.LevelHelper_TAG.MEDIUM_ITEM_TAG :
			{
				Global.g_nGameScore += 12;
				// Same stepping for the medium bullet types: up to HERO_MEDIUM_THREE_BULLET, and
				// any type outside that range switches to HERO_MEDIUM_BULLET.
				if( Global.g_nHeroBulletType >= Global.HERO_MEDIUM_BULLET 
					&& Global.g_nHeroBulletType < Global.HERO_MEDIUM_THREE_BULLET)
				{
					Global.g_nHeroBulletType++;
				}
				else if(Global.g_nHeroBulletType == Global.HERO_MEDIUM_THREE_BULLET)
				{
					Global.g_nHeroBulletType = Global.HERO_MEDIUM_THREE_BULLET;					
				}
				else
				{
					Global.g_nHeroBulletType = Global.HERO_MEDIUM_BULLET;
				}
				break;
			}
		case Global.LevelHelper_TAG.BIG_ITEM_TAG :
			{
				Global.g_nGameScore += 15;
				break;
			}
		}
		// The pickup sound plays for every nType, including types that match no case.
		SoundManager.sharedSoundManager().playEffect(R.raw.getitem);
	}
	public void moveBackground()
	{
		if(m_bgManager.moveBackground(0 , Global.MAP_MOVE_SPEED))
		{
			// BGManager.moveBackground always returns true, so bomb effects shift down by 1.5
			// times the map speed on each call. For example, a speed of 2 gives -3.
			m_bmbManager.moveBulletsEffect(CGPoint.ccp(0, -Global.MAP_MOVE_SPEED / 2.0f * 3.0f));
		}
	}
	
	public void movePlayer()
	{
		// The hero follows the touch target only while it is touched and the hero is not in its
		// m_bSmoke state.
		if(!m_heroManager.m_bSmoke)
		{
			if(m_arrManager.m_bTouched)
			{
				m_heroManager.moveHero(m_arrManager.m_ptTargetPos);
			}
		}
	}

	public void createEspecialBomb()
	{
		
	}
	public void checkCreatingBullets()
	{
		if(m_arrManager.m_bTouched)
		{
			// The first touched call raises m_nTick from -1 to 0 and fires at once. After that it
			// fires whenever the count reaches 4, which is every fourth call, or every 0.2 s at
			// the 0.05 s interval.
			m_nTick++;
			if(m_nTick == 4 || m_nTick == 0)
			{
				createBullets();
				m_nTick = 0;
			}
		}
		else
		{
			m_nTick = -1;
		}
	}
	public void createBullets()
	{
		m_heroManager.createBullet();
	}
	public void checkGameResult()
	{
		if(Global.g_nLife == 0)
		{
			Global.g_bGameOver = true;
		}
		// Test mode cancels a game over, even when life reaches 0.
		if(Global.g_bTestMode)
		{
			Global.g_bGameOver = false;
		}
		// Failure is checked before success and only from GAME_PROCESSING. So the state changes
		// once, and displayGameResult is scheduled only once.
		if(Global.g_bGameOver == true && m_nGameState == GAME_PROCESSING) 
		{
			m_nGameState = GAME_FAILED;
			m_heroManager.dieAnimation();
			schedule("displayGameResult" , 2.0f);			
		}
		if(m_enemyManager.isDestroyAllEnemies())
		{
			Global.g_bGameSuccess = true;
		}
		if(Global.g_bGameSuccess == true && m_nGameState == GAME_PROCESSING) 
		{
        	m_nGameState = GAME_SUCCEESS;
        	schedule("displayGameResult" , 2.0f);
        	submitElapsedTime();
		}
	}
	public void displayGameResult(float t)
	{
		if(m_nGameState == GAME_FAILED )
		{
			displayGameOver();
		}
		else if(m_nGameState == GAME_SUCCEESS)
		{
			displayGameSuccess();
		}
		// Unscheduling itself makes the 2 s delay fire a single time.
		unschedule("displayGameResult");
	}
	public void submitElapsedTime()
	{
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Returns false while paused, so touches are not claimed by this layer.
		if(Global.g_bGamePause)
		{
			return false;
		}
		return true;
	}
	public void initGameInfoData()
	{
		
	}
	public void displayGameOver()
	{
		Macros.REPLACE_LAYER(this, new GameOverLayer());
	}
	public void displayGameSuccess()
	{
		++Global.g_nCurLevel;

		// Runs after the increment. For example, clearing level index 9 gives 10, which goes to
		// LevelSelectLayer unless 10 is LEVEL_COUNT. Reaching LEVEL_COUNT goes to
		// GameSuccessLayer, which shows the completion text.
		if((Global.g_nCurLevel % 10 == 0 && Global.g_nCurLevel != Global.LEVEL_COUNT))
		{
			Macros.REPLACE_LAYER(this, new LevelSelectLayer());
		}
		else
		{
			Macros.REPLACE_LAYER(this, new GameSuccessLayer());
		}

	}

	public void spriteMoveOnPathEnded(Object sprite, Object pathName) {
		
	}
	public void spriteAnimHasEnded(Object sprite, Object animationName) {
		
	}
	
	
	
	public void tick(float dt)
	{
		// Physics and sprite sync both freeze while paused.
		if(Global.g_bGamePause)
			return;
		
		step(dt);

		
		Array<Body> arrBodies = new Array<Body>();
		m_world.getBodies(arrBodies);
		Iterator<Body> itBody = arrBodies.iterator();
		while(itBody.hasNext())
		{
			Body b = itBody.next();
			if(b.getUserData() != null)
			{
				// The cast assumes every body with user data carries a CCSprite.
				CCSprite myActor = (CCSprite)b.getUserData();
				if (myActor != null) {

					myActor.setPosition(LevelHelperLoader.metersToPoints(b.getPosition()));
					// Box2D angles are counter-clockwise radians and cocos2d rotation is clockwise
					// degrees, hence the negated conversion.
					myActor.setRotation(-1 * ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle()));
				}
			}
		}
		
	}
	
	public void	step(float dt)
	{
		float frameTime = dt;
		int stepsPerformed = 0;
		// The loop splits dt into steps of at most 1/60 s, up to 25 steps. Any time left after 25
		// steps is dropped.
		while ( (frameTime > 0.0f) && 
				(stepsPerformed++ < MAXIMUM_NUMBER_OF_STEPS) )
		{
			float deltaTime =Math.min( frameTime, FIXED_TIMESTEP);
			frameTime -= deltaTime;
			// A remainder shorter than 1/600 s is merged into the current step. For example, dt
			// 0.018 leaves 0.00133 after 1/60, so it runs as one step of 0.018.
			if (frameTime < MINIMUM_TIMESTEP) 
			{
				deltaTime += frameTime;
				frameTime = 0.0f;
			}
			m_world.step(deltaTime , VELOCITY_ITERATIONS , POSITION_ITERATIONS);
			
			afterStep();
		}
		// Forces are cleared once, after all sub-steps.
		m_world.clearForces();
	}
	public void afterStep()
	{
	
	}
	@Override
	public void onExit() 
	{ 
		super.onExit();
		Global.g_arrBombEffect.clear();  
        unscheduleAllSelectors(); 
        stopAllActions(); 
        removeAllChildren(true); 
        // Destroying and nulling the static world makes the next GameLayer build a fresh one in
        // initWorld.
        Macros.CLEAN_WOLD(m_world);
        m_world = null;
        if(m_level != null)
        {	
        	m_level = null;
        }
        System.gc();
	}

	

	/**
	 * Enemy kinds sit between ENEMY_START_TAG and ENEMY_END_TAG, and item kinds sit between
	 * ITEM_START_TAG and ITEM_END_TAG.
	 */
	enum LevelHelper_TAG
	{
		DEFAULT_TAG,
		HERO_BULLET_TAG,
		ENEMY_BULLET_TAG,
		HERO_TAG,
		ENEMY_START_TAG,
		REPEAT_GO_ENEMY_TAG,
		GROUP_ENEMY_TAG,
		STONE_TAG,
		PARASHUT_TAG,
		MEDIUM_ENEMY_TAG,
		BOSS1_TAG,
		REPEAT_GO_ENEMY1_TAG,
		GROUP_ENEMY1_TAG,
		PARASHUT1_TAG,
		ENEMY_END_TAG,	
		ITEM_START_TAG,
		EAT_ITEM_TAG,
		BIG_EAT_ITEM_TAG,
		SMALL_ITEM_TAG,
		MEDIUM_ITEM_TAG,
		BIG_ITEM_TAG,
		ITEM_END_TAG,
		DELETED_TAG
	}
}
