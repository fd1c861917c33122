/*
 * Controls the player's ship: it places and moves the hero's physics body, keeps a timed shield
 * sprite on it, draws the smoke while the ship rises at the start, fires bullets through its own
 * BulletManager and plays the death animation. The constructor only builds the shield and smoke
 * sprites. initWithLevelHelper must run before any tick, because it looks up the hero sprite that
 * onTime, draw and the movement methods all use, and it schedules onTime. During the opening rise
 * the body moves on its own, and moveHero is ignored until processTutorial clears m_bSmoke. The
 * shield flag and the hero's bullet type are kept in Global rather than in this object.
 */
package com.Seltarix.GameLayer.hero;

import com.AeroWarGP.R;
import com.Seltarix.GameLayer.bullet.BulletManager;
import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.LevelHelper.Nodes.LHSettings;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

// 플레이어 Controller 
public class HeroManager extends CCNode {
	
	//===================================================================================================
	LHSprite			m_sprHero			= null;	// 히어로 Sprite
	/**
	 * Child of this node that is hidden by moving it to (-100, 0) rather than by changing its
	 * visibility.
	 */
	LHSprite			m_sprShield			= null;
	LevelHelperLoader	m_level				= null;
	BulletManager		m_bulManager		= null;
	
	public boolean		m_bDie;					// 히어로 사망 여부
	int					m_nAnimationIndex;
	
	// 연기 관련
	int[]				m_nSmokeOpacity		= new int[10];
	/**
	 * Ten smoke particle slots, indexed together across these three arrays; draw respawns any slot
	 * whose opacity has reached zero or below.
	 */
	CGPoint[]			m_ptSmokePos		= new CGPoint[10];
	float[]				m_fSmokeScale		= new float[10];
	public	CGPoint		m_ptOffset;
	
	//===================================================================================================
	float				m_fWalkStep;				// 히어로의 걸음 속도
	final float			TICK				= 1.5f;
	public boolean		m_bSmoke			= true;	// 처음 연기 발생 부분
	/**
	 * Never added as a child: draw reuses this one sprite, moving it to each slot and calling
	 * visit, so all ten puffs come from one node.
	 */
	CCSprite			m_sprSmoke;					// 튜토리얼 시 나오는 연기의 Sprite
	
	CCSprite			m_sprHeroDieAnim;
	LHSprite			m_sprEspecialEffect;
	boolean				m_bEspecialEffect;
	
	// 쉴드 부분 관련
	int					m_nShieldCount;				// 쉴드 카운트
	
	//===================================================================================================
	public HeroManager() {
		
		//------------------------------------------------------------------------------
		// 처음 시작시 튜토리얼에 구현할 연기
		m_sprSmoke		= CCSprite.sprite( "smoke.png" );
		
		//------------------------------------------------------------------------------
		// 쉴드 부분의 Sprite를 설정한다
		m_sprShield		= new LHSprite( "shield.png" );
		addChild( m_sprShield );
		m_sprShield.setPosition( -100, 0 );
		
		// The shield is on at spawn; processShield follows the hero with it and switches it off
		// after 50 ticks.
		Global.g_bShield = true;
		m_nShieldCount	 = 0;
		
		//------------------------------------------------------------------------------
		// 스모크의 x,y 좌표와 Opacity 를 초기화 한다.
		for( int i  = 0; i< 10; i++ ) {
			m_ptSmokePos[i] = CGPoint.zero();
			m_fSmokeScale[i]= 0;
			m_nSmokeOpacity[i]=0;
		}
	}
	
	public void initWithLevelHelper( LevelHelperLoader hLevel ) {
		
		// Level Helper를 셋팅한다.
		m_level = hLevel;
		// Uses the first sprite in the level that carries the hero tag.
		m_sprHero = m_level.spritesWithTag( LevelHelper_TAG.HERO_TAG ).get( 0 );

		// 히어로의 바디의 위치와 방향을 설정한다.
		// 화면 가로 가운데, 화면 아래로부터 50 만큼 아래에 배치
		m_sprHero.getBody().setTransform(	Macros.m_szWindow.width/2 / LHSettings.sharedInstance().lhPtmRatio,
											Macros.m_szScale.width * -50 / LHSettings.sharedInstance().lhPtmRatio,
										    m_sprHero.getRotation() );
		// Sets an upward velocity in Box2D units per second, which carries the ship up from just
		// below the screen until processTutorial stops it.
		m_sprHero.getBody().setLinearVelocity( new Vector2( 0, 1) );

		m_bDie	= false;
		
		// 레벨 데이터를 아용하여 총알 데이터를 설정한다.
		m_bulManager = new BulletManager();
		m_bulManager.initBulletType( hLevel );
		// Added to the level layer rather than to this node, so bullets are drawn there.
		hLevel.cocosLayer.addChild( m_bulManager );
		
		m_nAnimationIndex = -1;
		m_fWalkStep		  = 10;
		
		// 특수 효과 Sprite 설정
		m_sprEspecialEffect = new LHSprite();
		// Uses z-order 5, the same as the death animation sprite, so both draw above lower layers
		// of the level.
		m_level.cocosLayer.addChild( m_sprEspecialEffect, 5 );
		m_sprEspecialEffect.setRotation( -90 );
		m_bEspecialEffect	= false;
		
		// Runs onTime about 30 times a second; cocos2d finds the method by its name string, so
		// renaming onTime breaks the schedule.
		schedule( "onTime", 1/30.f );
	}
	
	//======================================================================
	// 1/30초 간격마다 호출된다.
	public void onTime( float dt ) {
		processTutorial();		// 튜토리얼 처리
		processShield();
	}
	
	//===================================================================================================
	// 쉴드 처리
	void processShield() {
		
		// 50 카운트 만큼 있다면 히어로 위치에서 벗어나게 한다.
		if( m_nShieldCount == 50 ) {
			// Reached after 50 ticks with the shield on, about 1.67 s at 30 ticks per second; the
			// counter is reset so the next shield starts a fresh count.
			Global.g_bShield = false;
			m_nShieldCount = 0;

			m_sprShield.setPosition( -100, 0 );
		} else if( m_nShieldCount < 50 ) {
			// Counts only while the shield is on, so ticks with it off do not use up shield time.
			if( Global.g_bShield ) m_nShieldCount ++;
		}
		
		// 쉴드가 활성화 되어 있다면 히어로의 위치정보를 업데이트 한다
		if( Global.g_bShield ) {
			// Keeps the shield 7 scaled units to the right of the hero and 4 below it on every
			// tick.
			m_sprShield.setPosition( 	m_sprHero.getPosition().x + Macros.m_szScale.width * 7, 
										m_sprHero.getPosition().y - Macros.m_szScale.height * 4 );
		}
	}	
	
	//===================================================================================================
	// 튜토리얼 처리
	void processTutorial() {
		
		// 처음 시작시 화면 아래 부분에서 스모크가 처리하는 부분
		// 설정된 높이에 도달 하였다면 스모크를 처리하지 않는다.
		if( m_bSmoke && m_sprHero.getPosition().y >= Macros.m_szScale.width * 50 ) {
			// Once the ship has climbed from -50 to +50 scaled units it is stopped, which ends the
			// smoke in draw and enables moveHero.
			m_sprHero.getBody().setLinearVelocity( new Vector2( 0, 0) );
			m_bSmoke		= false;
		}
	}
	
	//===================================================================================================
	// 히어로의 위치값 나타냄 
	CGPoint getHeroPos() {
		// A dead hero reports (0, 0) instead of the position of its hidden sprite.
		if( m_bDie ) 	return CGPoint.ccp( 0, 0 );
		else			return m_sprHero.getPosition();
	}
	
	//===================================================================================================
	void setHeroPos( CGPoint ptPos ) {
		if( !m_bDie ) {
			m_sprHero.getBody().setTransform( 	Macros.REAL_TO_WORLD( ptPos ), m_sprHero.getBody().getAngle() );
		}
	}
	
	//===================================================================================================
	// 히어로 이동시 매번 호출 되어 히어로 위치 값을 해당 값으로 설정한다.
	public void moveHero( CGPoint ptTargetPos ) {
		// Touch movement is ignored during the opening rise and while dead; the body is moved
		// directly and keeps its angle.
		if( !m_bSmoke ) {
			if( !m_bDie ) {
				m_sprHero.getBody().setTransform( 	Macros.REAL_TO_WORLD( ptTargetPos ), m_sprHero.getBody().getAngle() );
			}
		}
	}
	
	//===================================================================================================
	void initMove() {
		// Stops any drift and resets the walk step to its starting value of 10.
		m_sprHero.getBody().setLinearVelocity( new Vector2( 0, 0) );
		m_fWalkStep		  = 10;
	}
	
	//===================================================================================================
	// 히어로의 총알 생성
	public void createBullet() {
		if( !m_bDie ) {
			SoundManager.sharedSoundManager().playEffect( R.raw.gunshoot );
			
			// Spawns the bullet just above the ship's nose: for a sprite 40 high at scale 1 with a
			// scale width of 1, that is 20 + 20 = 40 above the center.
			CGPoint ptOffset = CGPoint.ccp( 0, (m_sprHero.getContentSize().height * m_sprHero.getScaleY()) / 2 + Macros.m_szScale.width * 20 );
			// Fires at an angle of -90 using the current global bullet type, with no extra
			// velocity passed in.
			m_bulManager.createBullets( Global.g_nHeroBulletType, -90, CGPoint.ccpAdd(getHeroPos(), ptOffset), CGPoint.ccp(0, 0) );
		}
	}
	
	//===================================================================================================
	void processBulletLevelUp( int nType ) {
	}
	
	void initBulletLevel() {
	}
	
	//===================================================================================================
	// 히어로의 죽음 처리
	public void dieAnimation() {
		// The flag is set first, so createBullet, moveHero and setHeroPos stop acting while the
		// animation plays.
		m_bDie = true;
		startDieAnim();
	}
	
	void startDieAnim() {
		m_sprHeroDieAnim = CCSprite.sprite( "he1.png" );
		m_level.cocosLayer.addChild( m_sprHeroDieAnim, 5 );
		
		// The animation sprite takes the hero's place, and the hero sprite is only hidden so that
		// it can be shown again on respawn.
		m_sprHeroDieAnim.setPosition( m_sprHero.getPosition() );
		
		m_sprHero.setVisible( false );
		
		// 히어로 죽는 애니메이션 처리
		CCAnimation pAnimation = CCAnimation.animation( "Animation" );
		// Frames he1.png through he10.png.
		for( int i = 0; i < 10; i++ ) {
			pAnimation.addFrame( String.format( "he%d.png", i+1 ) );
		}
		
		// The ten frames play over 15/30 = 0.5 s, which is 0.05 s each, and then EndDieAnim is
		// called by its name, so that method must stay public and keep its name.
		m_sprHeroDieAnim.runAction( CCSequence.actions( CCAnimate.action( 15/30.0f, pAnimation, false ),
								 CCCallFunc.action( this, "EndDieAnim" )));
	}
	
	//==================================================================================================
	// 히어로 Die 애니메이션 끝 처리
	public void EndDieAnim() {
		
		m_level.cocosLayer.removeChild( m_sprHeroDieAnim, true );
		
		// With m_bDie cleared just above, the check below depends only on the remaining lives, and
		// at zero lives the ship stays hidden.
		m_bDie = false;

		
		if( !m_bDie && ( Global.g_nLife > 0 ) ) {
			m_sprHero.setVisible( true );
			// Turns the shield back on for the respawned ship, and processShield then follows the
			// ship with it and times it out.
			Global.g_bShield = true;
		}
		
		// Each death drops the bullet type by one level, clamped at the default: one level above
		// the default becomes the default, and the default stays where it is.
		Global.g_nHeroBulletType --;
		if( Global.g_nHeroBulletType < Global.HERO_DEFAULT_BULLET ) {
			Global.g_nHeroBulletType = Global.HERO_DEFAULT_BULLET;
		}
		
		stopEspecialEffect();
	}
	
	void stopEspecialEffect() {
		m_sprEspecialEffect.stopAllActions();
		// Parks the effect sprite far off-screen instead of removing it, so it can be reused.
		m_sprEspecialEffect.setPosition( -1000, -1000 );
		
		m_bEspecialEffect = false;
	}
	
	//===================================================================================================
	@Override
	public void draw( GL10 gl ) {
		// Smoke is drawn only during the opening rise; all slots start at opacity 0, so every slot
		// spawns on the first frame.
		if( m_bSmoke ) {
			for( int i = 0; i < 10; i ++ ) {
				if( m_nSmokeOpacity[i] <= 0 ) {
					// random(19) and random(39) return whole numbers including their upper bound,
					// giving offsets of 0 to 1.9 and 0 to 3.9 in logical units before conversion.
					float fY = Macros.LOGICAL_TO_REAL_Y( MathUtils.random(19) * 0.1f );
					float fX = Macros.LOGICAL_TO_REAL_X( MathUtils.random(39) * 0.1f );
					// Spawns the puff below the hero's bottom edge, on a randomly chosen side of
					// its center.
					m_ptSmokePos[i] = CGPoint.ccp(m_sprHero.getPosition().x - (MathUtils.randomBoolean() ? -1 : 1 ) * fX, m_sprHero.getPosition().y - m_sprHero.getContentSize().height * m_sprHero.getScaleY() / 2 - fY );
					
					// Starts at a scale below 0.01, so each puff grows from almost nothing.
					m_fSmokeScale[i]  = ccMacros.CCRANDOM_0_1() * 0.01f;
					m_nSmokeOpacity[i]= 255;
				}
			}
			
			for( int i = 0; i < 10; i++ ) {
				m_sprSmoke.setPosition( m_ptSmokePos[i] );
				m_sprSmoke.setScale( m_fSmokeScale[i] );
				m_sprSmoke.setOpacity( m_nSmokeOpacity[i]);
				
				m_sprSmoke.visit( gl );
				
				m_fSmokeScale[i]	+= 0.2f;
				// Each frame a puff grows by 0.2 and loses a random 0 to 40 of opacity, truncated
				// to an int by the compound assignment, so from 255 it lasts at least 7 frames
				// before it respawns.
				m_nSmokeOpacity[i]	-= ( 40 * ccMacros.CCRANDOM_0_1() );
			}
		}
	}
}
