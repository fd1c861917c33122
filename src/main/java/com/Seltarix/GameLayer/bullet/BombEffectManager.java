/*
 * Owns the explosion sprites for the game screen. makeBombEffect adds a ten-frame BombEffect at a
 * point and records it in a list. moveBulletsEffect shifts the still-running effects by an offset.
 * A 30 Hz onTime removes those whose m_bEnd flag is set. All list access happens from scheduler
 * ticks or callers on the same thread.
 */
package com.Seltarix.GameLayer.bullet;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.types.CGPoint;

/// @brief 爆炸效果管理类
public class BombEffectManager extends CCLayer{
    /**
     * Holds every effect this layer has added and not yet removed.
     */
    ArrayList<BombEffect> m_arrEffects = new ArrayList<BombEffect>();

    public BombEffectManager(){

        // 所有敌机的爆炸效果
        schedule("onTime", 1f/30f);
    }

    public void onTime(float t)
    {
        for(int i = 0; i < m_arrEffects.size(); i++)
        {
            if(m_arrEffects.get(i).m_bEnd)
            {
                removeChild(m_arrEffects.get(i), true);
                // Removing by index shifts the later entries down by one.
                m_arrEffects.remove(i);
            }
        }
    }

    /**
     * 产生爆炸效果
     * @param ptPos 爆炸位置
     */
    public void makeBombEffect(CGPoint ptPos)
    {
        // Frames ee1.png to ee10.png are looked up by name, so the sprite frames must already be
        // loaded.
        int nSize = 10;

        // 取得动画图片
        CCAnimation animation = CCAnimation.animation("BombEffect");
        for(int i = 0; i < nSize; i++)
        {
            animation.addFrame(String.format("ee%d.png",i+1));
        }
        // 取得动画图片产生的精灵
        BombEffect be = new BombEffect("ee1.png");
        addChild(be);
        // The position is set before initInfo, so the animation plays at ptPos.
        be.setPosition(ptPos);
        be.initInfo(animation);

        m_arrEffects.add(be);
    }

    /**
     * 移动爆炸效果
     */
    public void moveBulletsEffect(CGPoint ptOffset)
    {
        for(int i = 0; i < m_arrEffects.size(); i++)
        {
            // Finished effects keep their place, since they are about to be removed anyway.
            if(!m_arrEffects.get(i).m_bEnd)
            {
                CGPoint pt = m_arrEffects.get(i).getPosition();
                // With offset (0,-5) an effect at (100,200) moves to (100,195), so it keeps pace
                // with anything else shifted by the same amount.
                m_arrEffects.get(i).setPosition(CGPoint.ccpAdd(pt,ptOffset));
            }
        }
    }
    @Override
    public void onExit() {
        super.onExit();
        // Empties the list so onTime and moveBulletsEffect no longer reach the detached sprites.
        m_arrEffects.removeAll(m_arrEffects);

        unscheduleAllSelectors();
        removeAllChildren(true);
    }
}
