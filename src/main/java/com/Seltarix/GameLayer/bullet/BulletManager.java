/*
 * Spawns one or more Bullet nodes per shot and adds them to the level's cocos layer. createBullets
 * maps a bullet type to an image type, force, tag, size, speed and count. It then loops once per
 * bullet, shifting the start point, target or angle for the spread patterns before building each
 * Bullet. initBulletType must be called first, since every bullet is built with and attached
 * through the stored level.
 */
package com.Seltarix.GameLayer.bullet;

import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.common.Global;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.badlogic.gdx.math.MathUtils;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class BulletManager extends CCNode  {
	/**
	 * Level whose cocosLayer receives every spawned bullet; it stays null until initBulletType
	 * runs.
	 */
	LevelHelperLoader m_level;
	CGPoint m_ptStart, m_ptEnd;
	
	public void initBulletType(LevelHelperLoader hLevel)
	{
		m_level = hLevel;
	}
	/**
	 * fAngle and ptTarget are only defaults: enemy types overwrite fAngle, and the spread patterns
	 * overwrite the start, target or angle per bullet. An unmatched nType keeps the initial values
	 * below: one hero-tagged bullet, image type 0, force 0, size 1x1, speed 0.5.
	 */
	public void createBullets(int nType,float fAngle, CGPoint ptStart, CGPoint ptTarget) {
		float fVel = 0.5f;
		int nBulletImgType = 0;
		int nForce = 0;
		int nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
		int nBulletSizeX = 1;
		int nBulletSizeY = 1;
		int nBulletCount = 1;
		float [] fSeveralAngle = new float[3];
		float [] fFiveAngle = new float[5];
		boolean bGuid = false;
		
		switch (nType) {
		case Global.HERO_DEFAULT_BULLET:
			nBulletImgType = 1;
			nForce = 1;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			break;
		case Global.HERO_SMALL_TWO_BULLET:
			nBulletImgType = 1;
			nForce = 1;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			nBulletCount = 2;
			break;
		case Global.HERO_SMALL_THREE_BULLET:
			nBulletImgType = 1;
			nForce = 1;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			nBulletCount = 3;
			fSeveralAngle[0] = -60f;
			fSeveralAngle[1] = -90f;
			fSeveralAngle[2] = -120f;
			break;
		case Global.HERO_SMALL_FIVE_BULLET:
			nBulletImgType = 1;
			nForce = 1;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			nBulletCount = 5;
			fFiveAngle[0] = -50;
			fFiveAngle[1] = -70;
			fFiveAngle[2] = -90;
			fFiveAngle[3] = -110;
			fFiveAngle[4] = -130;
			break;
			
		case Global.HERO_MEDIUM_BULLET:
			nBulletImgType = 2;
			nForce = 2;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			break;
		case Global.HERO_MEDIUM_TWO_BULLET:
			nBulletImgType = 2;
			nForce = 2;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			nBulletCount = 2;
			break;
		case Global.HERO_MEDIUM_THREE_BULLET:
			nBulletImgType = 2;
			nForce = 2;
			nBulletTag = LevelHelper_TAG.HERO_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			nBulletCount = 3;
			fSeveralAngle[0] = -60f;
			fSeveralAngle[1] = -90f;
			fSeveralAngle[2] = -120f;
			break;
			
		case Global.ENEMY_REMAIN_BULLET:
			nBulletImgType = 4;
			nBulletTag = LevelHelper_TAG.ENEMY_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 2;
			// MathUtils.random(4) returns 0 to 4 inclusive, so speed ranges from 0.02 to 0.10 in
			// steps of 0.02. The target directly below the start sends the shot straight down.
			fVel = (MathUtils.random(4)+1)*0.02f;
			fAngle = 90f;
			ptTarget = CGPoint.ccp(ptStart.x, -100f);
			break;
		case Global.ENEMY_MIN_BULLET:
			nBulletImgType = 5;
			nBulletTag = LevelHelper_TAG.ENEMY_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			fVel = 0.2f;
			fAngle = 90f;
			break;
		case Global.ENEMY_SUPER_BULLET:
			nBulletImgType = 6;
			nBulletCount = 3;
			nBulletTag = LevelHelper_TAG.ENEMY_BULLET_TAG;
			nBulletSizeX = 2;
			nBulletSizeY = 4;
			fVel = 0.3f;
			fSeveralAngle[0] = 60;
			fSeveralAngle[1] = 90;
			fSeveralAngle[2] = 120;
			break;
		}
		// Holds the original start because the spread branches reassign ptStart on each pass and
		// must offset from the same origin.
		CGPoint ptTmp = ptStart;
		for(int i=0;i<nBulletCount;i++) {
			if(nType == Global.ENEMY_SUPER_BULLET)
			{
				fAngle = fSeveralAngle[i]; 
				ptTarget = CGPoint.ccp(ptStart.x - 10f, ptStart.y);
				// nBulletCount/2 is 1 for three bullets, so bullet 0 (60 degrees) aims 10 units
				// left and bullets 1 and 2 (90 and 120 degrees) aim 10 units right.
				if(i >= nBulletCount/2)
				{
					ptTarget = CGPoint.ccp(ptStart.x + 10f, ptStart.y);
				}
			}
			else if(nType == Global.HERO_SMALL_TWO_BULLET || nType == Global.HERO_MEDIUM_TWO_BULLET)//2발
			{
				// With i=0 and i=1 the shots start 20 logical units left and right of the origin,
				// each aimed straight down to y -100.
				ptStart = CGPoint.ccp(ptTmp.x - Macros.LOGICAL_TO_REAL_X(20f) + Macros.LOGICAL_TO_REAL_X(40f)*i, ptTmp.y);
				ptTarget = CGPoint.ccp(ptStart.x, Macros.LOGICAL_TO_REAL_Y(-100f));
			}
			else if(nType == Global.HERO_SMALL_THREE_BULLET || nType == Global.HERO_MEDIUM_THREE_BULLET)//3발
			{
				// Offsets of +20, 0 and -20 logical units pair with angles -60, -90 and -120.
				ptStart = CGPoint.ccp(ptTmp.x + Macros.LOGICAL_TO_REAL_X(20f) - Macros.LOGICAL_TO_REAL_X(20f)*i, ptTmp.y);
				fAngle = fSeveralAngle[i];
			}
			else if(nType == Global.HERO_SMALL_FIVE_BULLET)//5발
			{
				// Offsets of +40, +20, 0, -20 and -40 logical units pair with angles -50 through
				// -130 in 20 degree steps.
				ptStart = CGPoint.ccp(ptTmp.x + Macros.LOGICAL_TO_REAL_X(40f) - Macros.LOGICAL_TO_REAL_X(20f)*i, ptTmp.y);
				fAngle = fFiveAngle[i];
			}
			Bullet b = new Bullet();
			b.initBulletType(nType, m_level, ptStart, ptTarget,fAngle, nBulletImgType, nForce, 1.0f, nBulletTag, CGPoint.ccp(nBulletSizeX, nBulletSizeY), bGuid, fVel);
			// Each bullet goes onto the level layer at z-order 1.
			m_level.cocosLayer.addChild(b, 1);
		}
	}
}
