/*
 * Handles Box2D contacts by reading the cocos2d sprites stored as body user data and dispatching
 * on their integer tags. The contacts it handles are the hero (tag 3) picking up items (16–20),
 * tag-1 bullets hitting enemies (5–13), and the hero being hit by enemies or tag-2 bullets.
 * Sprites to remove are only marked with tag 1000, so removal happens later. Enemy hits are queued
 * as formatted strings in Global.g_arrBombEffect. Nothing runs while Global.g_bGamePause is set.
 */
package com.Seltarix.GameLayer;

import com.Seltarix.GameLayer.bullet.Bullet;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.Locale;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class MyListener implements ContactListener{
    /// @brief 角色减命
    void processSubLife(){
        if(!Global.g_bShield)
            Global.g_bSubLife = true;
    }
    @Override
    public void beginContact(Contact contact) {
        if(Global.g_bGamePause) return;
        // Bodies created without a sprite as user data give null here and are ignored by the check
        // below.
        CCSprite spriteA = (CCSprite)contact.getFixtureA().getBody().getUserData();
        CCSprite spriteB = (CCSprite)contact.getFixtureB().getBody().getUserData();

        // 要是其中一个是空就返回
        if (spriteA == null || spriteB == null) {
            return;
        }

        //精灵A,B的标签
        int nTypeA = spriteA.getTag();
        int nTypeB = spriteB.getTag();

        // 角色与道具接触
        if(nTypeA > LevelHelper_TAG.ITEM_START_TAG && nTypeA < LevelHelper_TAG.ITEM_END_TAG && nTypeB == LevelHelper_TAG.HERO_TAG){
            spriteA.setTag(LevelHelper_TAG.DELETED_TAG);
            GameLayer layerP = (GameLayer)spriteA.getParent();
            // The sprite's parent is cast to GameLayer, so items must be added directly to that
            // layer.
            layerP.processGetItems(nTypeA);
        }
        else if(nTypeA == LevelHelper_TAG.HERO_TAG && nTypeB > LevelHelper_TAG.ITEM_START_TAG && nTypeB < LevelHelper_TAG.ITEM_END_TAG){
            spriteB.setTag(LevelHelper_TAG.DELETED_TAG);
            GameLayer layerP = (GameLayer)spriteB.getParent();
            layerP.processGetItems(nTypeB);
        }

        // 副本完成或者游戏结束时，不产生炸弹
        if(Global.g_bGameSuccess || Global.g_bGameOver)
            return;

        // These defaults are a sentinel; nBulletType stays -1 unless a visible enemy was hit, and
        // then nothing is queued.
        CGPoint ptBulletPos = CGPoint.ccp(-100*Macros.m_szScale.width,-100*Macros.m_szScale.height);
        int nBulletType = -1;
        int nEnemyType =-1;
        String strEnemyName = "";
        int nBulletForce = -1;

        // 普通子弹与敌机接触
        if(nTypeA == LevelHelper_TAG.HERO_BULLET_TAG && nTypeB > LevelHelper_TAG.ENEMY_START_TAG && nTypeB < LevelHelper_TAG.ENEMY_END_TAG){ // 普通子弹与敌机接触，销毁敌机
            // A hit on an invisible enemy queues no explosion, but the bullet is still marked for
            // removal below.
            if(spriteB.getVisible()){
                ptBulletPos = spriteB.getPosition();
                nBulletType = nTypeA;
                nEnemyType = nTypeB;
                strEnemyName = ((LHSprite) spriteB).uniqueName();
                // spriteA is cast to Bullet, so every tag-1 body must be a Bullet.
                nBulletForce = ((Bullet)spriteA).m_nForce;
            }
            spriteA.setTag(LevelHelper_TAG.DELETED_TAG);
        }
        else if(nTypeA > LevelHelper_TAG.ENEMY_START_TAG && nTypeA < LevelHelper_TAG.ENEMY_END_TAG && nTypeB == LevelHelper_TAG.HERO_BULLET_TAG){
            if(spriteA.getVisible()){
                ptBulletPos = spriteA.getPosition();
                nBulletType = nTypeB;
                nEnemyType = nTypeA;
                strEnemyName = ((LHSprite) spriteA).uniqueName();
                nBulletForce = ((Bullet)spriteB).m_nForce;
            }
            spriteB.setTag(LevelHelper_TAG.DELETED_TAG);
        }

        if(nBulletType != -1){
            // The queued record has seven comma-separated fields: x, y, bullet tag, enemy tag,
            // enemy unique name, bullet force, and a trailing 0. An example is
            // "120.000000,300.000000,1,7,enemy_3,2,0".
            String strVal =String.format(Locale.US, "%f,%f,%d,%d,%s,%d,%d", ptBulletPos.x,ptBulletPos.y,
                    nBulletType, nEnemyType, strEnemyName,nBulletForce,0);
            Global.g_arrBombEffect.add(strVal);
        }

        // 角色与敌机或普通子弹接触
        if(nTypeA == LevelHelper_TAG.HERO_TAG && ((nTypeB > LevelHelper_TAG.ENEMY_START_TAG && nTypeB < LevelHelper_TAG.ENEMY_END_TAG) || nTypeB == LevelHelper_TAG.ENEMY_BULLET_TAG)){
            if(spriteA.getVisible()){
                if(nTypeB == LevelHelper_TAG.ENEMY_BULLET_TAG) // 普通子弹销毁
                    spriteB.setTag(LevelHelper_TAG.DELETED_TAG);
                processSubLife();
            }
        }
        else if(((nTypeA > LevelHelper_TAG.ENEMY_START_TAG && nTypeA < LevelHelper_TAG.ENEMY_END_TAG) || nTypeA == LevelHelper_TAG.ENEMY_BULLET_TAG) && nTypeB == LevelHelper_TAG.HERO_TAG){
            if(spriteB.getVisible()){
                if(nTypeA == LevelHelper_TAG.ENEMY_BULLET_TAG) // 普通子弹销毁
                    spriteA.setTag(LevelHelper_TAG.DELETED_TAG);
                processSubLife();
            }
        }


    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
