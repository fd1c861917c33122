package com.Seltarix.GameLayer.enemy;

import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class EnemyManager extends CCNode
{	
	LevelHelperLoader m_level;
	boolean m_bExist;
	
	public void initWithLevelHelper(LevelHelperLoader level)
	{
		m_level = level;
		Global.g_arrEnemyPathNames = new ArrayList<String>();
		m_bExist = true;
		Global.g_bGroupDirection = true;
		schedule("runEnemies", 0.1f);
	}
	
	public void runEnemies(float dt)
	{
		if (Global.g_bGamePause)
			return;
		
		m_bExist = false;
		//	Tag 5: path movers with random move
		ArrayList<LHSprite> arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.REPEAT_GO_ENEMY_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 2, Global.ENEMY_REMAIN_BULLET, false, true, false, false, "", 
					false, true, false, true);
			m_bExist = true;
		}
		//	Tag 6: group members
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.GROUP_ENEMY_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 2, Global.ENEMY_REMAIN_BULLET, false, true, false, false, "", 
					true, true, false, false);
			m_bExist = true;
		}
		//	Tag 7: stones
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.STONE_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			int nLife = MathUtils.random(1) + 1;
			manageEnemies(sprEnemy, nLife, Global.NONE_BULLET, false, false, false, false, "", 
					false, false, true, false);
			m_bExist = true;
		}
		//	Tag 8: changable with duck1 animation
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.PARASHUT_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 1, Global.NONE_BULLET, false, false, false, true, "duck1_anim", 
					false, false, false, false);
			m_bExist = true;
		}
		//	Tag 9: path movers without repeat
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.MEDIUM_ENEMY_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 4, Global.ENEMY_MIN_BULLET, false, true, false, false, "", 
					false, false, false, false);
			m_bExist = true;
		}
		//	Tag 10: strong path movers
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.BOSS1_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 30, Global.ENEMY_SUPER_BULLET, false, true, false, false, "", 
					false, true, false, false);
			m_bExist = true;
		}
		//	Tag 11: path movers with random move
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.REPEAT_GO_ENEMY1_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 3, Global.ENEMY_REMAIN_BULLET, false, true, false, false, "", 
					false, true, false, true);
			m_bExist = true;
		}
		//	Tag 12: group members
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.GROUP_ENEMY1_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 3, Global.ENEMY_REMAIN_BULLET, false, true, false, false, "", 
					true, true, false, false);
			m_bExist = true;
		}
		//	Tag 13: changable with duck2 animation
		arrEnemies = m_level.spritesWithTag(LevelHelper_TAG.PARASHUT1_TAG);
		for (int i = 0; i < arrEnemies.size(); i++)
		{
			LHSprite sprEnemy = arrEnemies.get(i);
			manageEnemies(sprEnemy, 2, Global.NONE_BULLET, false, false, false, true, "duck2_anim", 
					false, false, false, false);
			m_bExist = true;
		}
	}
	
	
	/*
	 * manageEnemies
	 * Parameters
	 * 		nLife: sprite's life value
	 * 		nBulletType: if 0, not using bullet, 1 or 2 or3... using bullet
	 * 		bRotateable: sprite rotate with target
	 * 		bMoveable: sprite path moving
	 * 		bIsItemer: sprite is item eating sprite or not
	 * 		bChangable: Sprite is changable or not
	 * 		strChangeAnimName : Enemy's change animation
	 * 		bGroup : Sprite is a member of group or not
	 * 		bRepeatGo : Sprite is moving with repeat or not
	 * 		bIsStone: The extra Enemy(flower stone) if true, or else Enemy
	 * 		bIsRandomMove : The case added random movement
	 */
	void manageEnemies(LHSprite sprEnemy, int nLife, int nBulletType,
			boolean bRotateable, boolean bMoveable, boolean bIsItemer, boolean bChangable, String strChangeAnimName, 
			boolean bGroup, boolean bRepeatGo, boolean bIsStone, boolean bIsRandomMove)
	{
		//	Check sprite is available or not
		if (isAvailableActive(sprEnemy))
			return;
		
		Enemy e = new Enemy();
		e.initInfo(m_level, sprEnemy, nLife, nBulletType, bRotateable, bMoveable, bIsItemer, bChangable, strChangeAnimName,
				bGroup, bRepeatGo, bIsStone, bIsRandomMove);
		m_level.cocosLayer.addChild(e);
		Global.g_arrEnemyPathNames.add(sprEnemy.getUniqueName());		
	}
	
	//	Checking enemy is available or not
	boolean isAvailableActive(LHSprite sprEnemy)
	{
		boolean bIsExist = false;
		for (int k = 0; k < Global.g_arrEnemyPathNames.size(); k++)
		{
			if (Global.g_arrEnemyPathNames.get(k).equals(sprEnemy.getUniqueName()))
			{
				bIsExist = true;
				break;
			}
		}
	
		return bIsExist;
	}
	
	public boolean isDestroyAllEnemies()
	{
		return !m_bExist;
	}
}
