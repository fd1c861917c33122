package com.Seltarix.GameLayer.enemy;

import com.AeroWarGP.R;
import com.Seltarix.GameLayer.GameLayer;
import com.Seltarix.GameLayer.bullet.BulletManager;
import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.LevelHelper.Nodes.LHBezierNode;
import com.Seltarix.LevelHelper.Nodes.LHJoint;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class Enemy extends CCNode
{	
	//	Member Json variables
	int m_nType;					//	Sprite's type
	int m_nLife;					//	Sprite's Life
	int m_nInitLife;				//	Sprite's Init Life
	boolean m_bRepeat;				//	Sprite's moving with repeat
	boolean m_bRotateable;			//	Sprite's Rotate with target
	boolean m_bMoveable;			//	Sprite's Path moveable
	boolean m_bIsItemer;			//	Sprite's is Item eater
	int m_nBulletType;				//	Sprite's bullet type
	String m_strChangeAnimName;		//	Sprite's change animation name
	boolean m_bChangable;			//	Sprite's changable or not
	boolean m_bGroup;				//	Sprite's grouping mover or not
	boolean m_bBeforeGroup;			//	Sprite hasn't reached its group position yet
	boolean m_bIsStone;				//  Sprite's is flower stone
	boolean m_bIsRandomMove;		//	Sprite's move with random direction
	
	//	Used variables		
	final int ENEMY_MOVE_TIME = 50;
	final int ENEMY_START_TIME_OF_GROUP = 2;
	final float ENEMY_WIDTH_OF_GROUP = 30.0f *  Macros.m_szScale.width;
	final float ENEMY_HEIGHT_OF_GROUP = 50.0f *  Macros.m_szScale.width;
	final float START_POSX_OF_GROUP = Macros.m_szWindow.width - (30.0f *  Macros.m_szScale.width);
	final float START_POSY_OF_GROUP = Macros.m_szWindow.height - (40.0f *  Macros.m_szScale.height);
	final float GROUP_MOVING_SPEED = 3.0f *  Macros.m_szScale.width;
	int m_nStartTime;
	float m_fOffsetOfGroup;
	CGPoint m_ptTargetPosOfGroup;	
	
	LevelHelperLoader m_level = new LevelHelperLoader();	//	LevelHelper loader pointer
	BulletManager m_bulManager = new BulletManager();		//	Bullet manager
	LHSprite m_spr = new LHSprite();						//	Enemies' LHSprite pointer
	
	public void initInfo(LevelHelperLoader level, LHSprite sprEnemy, int nLife, int nBulletType,
			boolean bRotateable, boolean bMoveable, boolean bIsItemer, boolean bChangable, String strChangeAnimName, 
			boolean bGroup, boolean bRepeatGo, boolean bIsStone, boolean bIsRandomMove)
	{
		m_spr = null;
		//	Set member info and init member variables
		m_nType = sprEnemy.getTag();
		m_nLife = nLife;
		m_nInitLife = nLife;
		m_bRotateable = bRotateable;
		m_bMoveable = bMoveable;
		m_bIsItemer = bIsItemer;
		m_nBulletType = nBulletType;
		m_spr = sprEnemy;
		m_level = level;
		m_bChangable = bChangable;
		if (m_bChangable)
			processChangeEnemy();
		m_strChangeAnimName = strChangeAnimName;
		m_bGroup = bGroup;
		m_bBeforeGroup = true;
		m_nStartTime = 0;
		m_bIsStone = bIsStone;
		if (m_bIsStone)
			processStone();
		m_bIsRandomMove = bIsRandomMove;
		//	Move Enemy
		moveEnemy(bRepeatGo);
		//	Init Bullet
		if (m_nBulletType != Global.NONE_BULLET)
		{
			m_bulManager = new BulletManager();
			m_bulManager.initBulletType(level);
			level.cocosLayer.addChild(m_bulManager);
		}
		
		schedule("onTime", 0.1f);
	}
	
	public void moveEnemy(boolean bRepeat)
	{
		//	Check movable
		if (m_bMoveable)
		{
			LHBezierNode pathNode = m_level.bezierNodeWithUniqueName(m_spr.getUniqueName());
			if (pathNode != null)
				m_level.moveSprite(m_spr, m_spr.getUniqueName(), ENEMY_MOVE_TIME, false, bRepeat, false, 2);
		}
	}
	
	public void onTime(float dt)
	{
		//	Check game pause
		if (Global.g_bGamePause)
			return;
		//	Check spriteVisible
		if (!m_spr.getVisible())
			return;
		//	Creating Enemy's bullets
		createEnemyBullets();
		//	Rotate Enemy
		rotateEnemy();
		//	Checking sub life
		checkingSubLife();
		//	Processing group direction
		processGroupDirection();
		//	Processing group's member
		processGroupMember();
		//	Processing moving group
		processMoveGroup();
		//	Processing random move
		processRandomMove();
		//	Removing enemies
		removeEnemies();
	}
	
	public void processStone()
	{
		//	Check sprite is stone
		if (m_bIsStone)
		{
			//	Strength enemy's power
			m_spr.setScale(m_spr.getScale() * (m_nLife) * 0.9f);
			//	Initially move
			int nDirectionX = 0;
			if (m_spr.getPosition().x > Macros.m_szWindow.width)
				nDirectionX = -1;
			else if (m_spr.getPosition().x < 0)
				nDirectionX = 1;
			
			m_spr.getBody().setLinearVelocity(new Vector2(Macros.m_szScale.width * ((MathUtils.random(14) + 3) * 0.3f * nDirectionX), 
					-(Macros.m_szScale.width * ((MathUtils.random(4) + 1) * 0.5f))));
		}
	}
	
	public void processGroupDirection()
	{
		//	Check a member of group or not
		if (m_bGroup && !m_bBeforeGroup)
		{
			//	Switch direction
			if (Global.g_bGroupDirection && m_spr.getPosition().x < 10.0f * Macros.m_szScale.width)
			{
				Global.g_bGroupDirection = false;
			}
			else if (!Global.g_bGroupDirection && m_spr.getPosition().x > Macros.m_szWindow.width)
			{
				Global.g_bGroupDirection = true;
			}
		}
	}
	public void processMoveGroup()
	{
		//	Check a member of group or not
		if (m_bGroup && !m_bBeforeGroup)
		{
			CGPoint ptOffset = CGPoint.ccp(0, 0);
			//	Check Direction
			if (Global.g_bGroupDirection)
				ptOffset = CGPoint.ccp(-GROUP_MOVING_SPEED, 0);
			else 
				ptOffset = CGPoint.ccp(GROUP_MOVING_SPEED, 0);
			
			//	Move sprite flowering with initial pos
			m_spr.getBody().setLinearVelocity(new Vector2(ptOffset.x / 4.0f, ptOffset.y / 4.0f));
		}
	}
	
	public void processGroupMember()
	{
		//	Check is group member or not
		if (m_bGroup)
		{
			if (Global.g_bGroupDirection)
				m_fOffsetOfGroup -= GROUP_MOVING_SPEED;
			else
				m_fOffsetOfGroup += GROUP_MOVING_SPEED;
			
			if (m_bBeforeGroup)
			{
				//	Get Index of group
				String[] arrGroupAndIndex = m_spr.getUniqueName().split("_");
				int nGroupIndex = Integer.parseInt(arrGroupAndIndex[0]);
				int nSubIndex = Integer.parseInt(arrGroupAndIndex[1]);
				//	Calculate targetPos
				m_ptTargetPosOfGroup = CGPoint.ccp(START_POSX_OF_GROUP - ((nSubIndex - 1) * ENEMY_WIDTH_OF_GROUP) + m_fOffsetOfGroup, 
						START_POSY_OF_GROUP - ((nGroupIndex - 1) * ENEMY_HEIGHT_OF_GROUP));
				//	Move sprite to initial Pos
				CGPoint ptCurrentPos = m_spr.getPosition();
				//	Index
				int nStartIndex = ((nGroupIndex - 1) * 8 + nSubIndex - 1) * ENEMY_START_TIME_OF_GROUP;
				if (nStartIndex <= m_nStartTime)
				{
					Vector2 vecVel = new Vector2((m_ptTargetPosOfGroup.x - ptCurrentPos.x) / 6.0f, (m_ptTargetPosOfGroup.y - ptCurrentPos.y) / 6.0f);
					m_spr.getBody().setLinearVelocity(vecVel);
				}
				else
				{
					m_nStartTime++;
				}
				float fOffset = (float)Math.sqrt((m_ptTargetPosOfGroup.x - ptCurrentPos.x) * (m_ptTargetPosOfGroup.x - ptCurrentPos.x)
						+ (m_ptTargetPosOfGroup.y - ptCurrentPos.y) * (m_ptTargetPosOfGroup.y - ptCurrentPos.y));
				if (fOffset < 10.0f * Macros.m_szScale.width)
				{
					m_spr.getBody().setLinearVelocity(new Vector2(0, 0));
					m_bBeforeGroup = false;
				}
			}
		}
	}
	
	public void processRandomMove()
	{
		//	Check random move
		if (m_bIsRandomMove)
		{
			//	Init
			int nX_Direction, nY_Direction;
			if (MathUtils.randomBoolean())
				nX_Direction = -1;
			else
				nX_Direction = 1;
			if (MathUtils.randomBoolean())
				nY_Direction = -1;
			else
				nY_Direction = 1;
			
			//	Check velocity in case of initial
			Vector2 vecRandVel = m_spr.getBody().getLinearVelocity();
			if (vecRandVel.x == 0.0f && vecRandVel.y == 0.0f)
			{
				Vector2 vecRand = new Vector2(Macros.m_szScale.width * ((MathUtils.random(4) + 1) * 0.3f * nX_Direction),
						Macros.m_szScale.width * ((MathUtils.random(4) + 1) * 0.3f * nY_Direction));
				m_spr.getBody().setLinearVelocity(vecRand);
			}
			//	Change direction if move out of bounds
			boolean bChange = false;
			if (m_spr.getPosition().x < Macros.m_szScale.width * 10.0f)
			{
				bChange = true;
				nX_Direction = 1;
			}
			if (m_spr.getPosition().y < Macros.m_szScale.width * 10.0f)
			{
				bChange = true;
				nY_Direction = 1;
			}
			if (m_spr.getPosition().x > Macros.m_szWindow.width - Macros.m_szScale.width * 10.0f)
			{
				bChange = true;
				nX_Direction = -1;
			}
			if (m_spr.getPosition().y > Macros.m_szWindow.height - Macros.m_szScale.width * 10.0f)
			{
				bChange = true;
				nY_Direction = -1;
			}
			//	Change direction
			if (bChange)
			{
				Vector2 vecRand = new Vector2(Macros.m_szScale.width * ((MathUtils.random(9) + 1) * 0.1f * nX_Direction),
						Macros.m_szScale.width * ((MathUtils.random(9) + 1) * 0.1f * nY_Direction));
				m_spr.getBody().setLinearVelocity(vecRand);
			}
		}
	}
	
	public void changeEnemy()
	{
		if (m_bChangable)
		{
			//	Stop if is moving
			m_spr.getBody().setLinearVelocity(new Vector2(0, 0));
			//	Change Animation
			m_level.startAnimationWithUniqueName(m_strChangeAnimName, m_spr);
			//	Change enemy's information
			m_nLife = 2;
			m_bChangable = false;
			m_nBulletType = Global.ENEMY_REMAIN_BULLET;
			m_bulManager.initBulletType(m_level);
			m_bIsRandomMove = true;
			//	Updating score
			Global.g_nGameScore += 40;
		}
	}
	
	public void processChangeEnemy()
	{
		//	Start moving with initial direction
		m_spr.getBody().setLinearVelocity(new Vector2(0, -Macros.m_szScale.width * 1.0f));
	}
	
	public float rotateEnemy()
	{
		//	Check Rotatable or not
		float fAngle;
		if (!m_bRotateable)
			fAngle = 0.0f;
		else
		{
			//	Init target and input pos
			CGPoint ptStartPos = m_spr.getPosition();
			CGPoint ptTargetPos = m_level.spritesWithTag(LevelHelper_TAG.HERO_TAG).get(0).getPosition();
			//	Calc angle
			float fRadion;
			fRadion = (float)(Math.acos((ptTargetPos.x - ptStartPos.x )/Math.sqrt((ptTargetPos.x - ptStartPos.x) * (ptTargetPos.x - ptStartPos.x)
					+ (ptTargetPos.y - ptStartPos.y) * (ptTargetPos.y - ptStartPos.y))));
			float fAnglePrev = ccMacros.CC_RADIANS_TO_DEGREES(fRadion);
			//	Check + or -
			if (ptStartPos.y < ptTargetPos.y)
				fAnglePrev *= -1.0f;
			fAngle = fAnglePrev - 180.0f;
		
			//	Setting sprite's rotation
			m_spr.setRotation(fAngle);
			//	Setting body's rotation
			m_spr.getBody().setTransform(m_spr.getBody().getPosition(), ccMacros.CC_DEGREES_TO_RADIANS(-fAngle));
		}
		return fAngle;
	}
	
	public void createEnemyBullets()
	{
		//	Check Bullet type
		if (m_nBulletType == Global.NONE_BULLET)
			return;
		else if (m_bGroup && m_bBeforeGroup)
			return;
		
		//	Target
		CGPoint ptTarget = m_level.spritesWithTag(LevelHelper_TAG.HERO_TAG).get(0).getPosition();
		//	Creating Bullet
		if (MathUtils.random(99) == 95 && m_nBulletType != -1)
		{
			m_bulManager.createBullets(m_nBulletType, Global.UNDEFINED_VALUE, m_spr.getPosition(), ptTarget);
		}
	}
	
	public void removeEnemies()
	{
		if (m_spr.getPosition().y < Macros.LOGICAL_TO_REAL_Y(-50))
			m_spr.setTag(LevelHelper_TAG.DELETED_TAG);
		
		if (m_bIsStone)
		{
			Vector2 vecVel = m_spr.getBody().getLinearVelocity();
			if (vecVel.x < 0.0f && m_spr.getPosition().x < Macros.LOGICAL_TO_REAL_X(-50))
				m_spr.setTag(LevelHelper_TAG.DELETED_TAG);
			else if (vecVel.x > 0.0f && m_spr.getPosition().x > Macros.m_szWindow.width + Macros.LOGICAL_TO_REAL_X(50))
				m_spr.setTag(LevelHelper_TAG.DELETED_TAG);
		}
		
		if (m_spr.getTag() == LevelHelper_TAG.DELETED_TAG)
		{
			destroy();
		}
	}
	
	public void checkingSubLife()
	{
		//	Check sub life
		if (m_nLife < 0)
			return;
		for (int i = 0; i < Global.g_arrBombEffect.size(); i++)
		{
			String[] arrCom = Global.g_arrBombEffect.get(i).split(",");
			if (arrCom[4].equals(m_spr.getUniqueName()))
			{
				//	Sub enemy life
				m_nLife -= Integer.parseInt(arrCom[5]);
				if (m_nLife <= 0)
				{
					if (m_bChangable)
					{
						changeEnemy();
						Global.g_nGameScore += 45;
					}
					else
					{
						hideEnemy();
						SoundManager.sharedSoundManager().playEffect(R.raw.die);
					}
				}
				// Remove processed index
				Global.g_arrBombEffect.remove(i);
				break;
			}
		}
	}
	
	void hideEnemy()
	{
		//	Add Score
		Global.g_nGameScore += 50;
		//	Set not visible
		m_spr.setVisible(false);
		//	Make flag deletable
		m_spr.setTag(LevelHelper_TAG.DELETED_TAG);
		//	Stop schedule
		unscheduleAllSelectors();
	}
	
	void removeFromPathArray()
	{
		//	Remove from enemy path names
		for (int i = 0; i < Global.g_arrEnemyPathNames.size(); i++)
		{
			if (Global.g_arrEnemyPathNames.get(i).equals(m_spr.getUniqueName()))
			{
				Global.g_arrEnemyPathNames.remove(i);
				break;
			}
		}
	}
	
	void stopMoveAndAction()
	{
		//	Remove movement
		if (m_bMoveable)
		{
			m_level.stopMovingSpriteOnPath(m_spr.getUniqueName());
			m_level.removeBezierNode(m_spr.getUniqueName());
		}
		m_spr.getBody().setLinearVelocity(new Vector2(0, 0));
		m_spr.stopAllActions();
	}
	
	void makeEatItem()
	{
		if (!m_bIsStone)
		{
			//	make eatitem with initial life
			int nCount = 1;
			if (m_nInitLife >= 20)
				nCount = m_nInitLife - 20;
			for (int i = 0; i < nCount; i++)
			{
				EatItem ei = new EatItem();
				ei.initInfo(m_spr.getPosition(), m_level.box2dWorld);
				m_level.cocosLayer.addChild(ei);
			}
		}
	}
	
	void destroy()
	{
		//	Creating Eat item
		makeEatItem();
		//	Making BombEffect
		((GameLayer)getParent()).m_bmbManager.makeBombEffect(m_spr.getPosition());
		//	Making Item
		if (MathUtils.random(9) > 8)
			((GameLayer)getParent()).m_itemManager.makeItem(m_spr.getPosition());
		//	Stop schedule
		unscheduleAllSelectors();
		//	Remove enemy from enemyManager array
		removeFromPathArray();
		//	Remove actions
		stopMoveAndAction();
		//	Remove joints
		String str = m_spr.getUniqueName();
		String strJoinName = String.format("%s_1", str);
		LHJoint joint = m_level.jointWithUniqueName(strJoinName);
		int nIndex = 1;
		while(joint != null)
		{
			nIndex++;
			m_level.removeJoint(joint);
			strJoinName = String.format("%s_%d", str, nIndex);
			joint = m_level.jointWithUniqueName(strJoinName);
		}
		//	Remove from scene
		m_level.removeSprite(m_spr);
		m_spr.removeBodyFromWorld();
		m_spr = null;
		removeFromParentAndCleanup(true);
	}
	
	
}
