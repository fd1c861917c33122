/*
 * Animates a plane sprite across the level-select background and then switches to
 * GameSuccessLayer. The constructor picks the plane's start x and the destination x from a table
 * of five scaled positions, indexed by the current level in steps of ten. It then schedules onTime
 * at 30 Hz, which moves the plane right until it passes the destination.
 */
package com.Seltarix.GameLayer;

import com.Seltarix.common.Global;
import com.Seltarix.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class LevelSelectLayer extends CCLayer{
    CCSprite m_sprPlan;
    /**
     * Only the x of each entry is read. Each x is a logical value times the horizontal scale.
     */
    CGPoint[] m_ptDestPos = new CGPoint[5];
    public LevelSelectLayer(){
        CCSprite sprBG = CCSprite.sprite("levelselect_bg.png");
        Macros.LOCATE_NODE(this, sprBG, Macros.m_ptCenter);

        m_ptDestPos[0] = CGPoint.ccp(146*Macros.m_szScale.width, 146*Macros.m_szScale.height);
        m_ptDestPos[1] = CGPoint.ccp(237*Macros.m_szScale.width, 237*Macros.m_szScale.height);
        m_ptDestPos[2] = CGPoint.ccp(318*Macros.m_szScale.width, 318*Macros.m_szScale.height);
        m_ptDestPos[3] = CGPoint.ccp(402*Macros.m_szScale.width, 402*Macros.m_szScale.height);
        m_ptDestPos[4] = CGPoint.ccp(0, 0);

        float fX = 0;
        if(Global.g_nCurLevel <= 9)
            fX = 0;
        else
        {
            // For level 15 the start index is (15-10)/10 = 0, so the plane starts at
            // 146*scale.width.
            fX = m_ptDestPos[(Global.g_nCurLevel-10)/10].x;
        }

        m_sprPlan = CCSprite.sprite("plan_beside.png");
        Macros.LOCATE_NODE(this, m_sprPlan,fX, Macros.m_ptCenter.y);

        // onTime runs about every 33 ms and ends by unscheduling itself before the layer is
        // replaced.
        schedule("onTime", 1f/30f);
    }

    public void onTime(float dt){
        // Each tick adds 3 logical units of x and holds y at half the window height.
        m_sprPlan.setPosition(m_sprPlan.getPosition().x+Macros.LOGICAL_TO_REAL_X(3), Macros.m_szWindow.height/2);
        // The goal index is level/10, one step past the start entry. Level 15 starts at entry 0
        // and stops once x passes 237*scale.width.
        if(m_ptDestPos[(Global.g_nCurLevel/10)].x < m_sprPlan.getPosition().x){
            unschedule("onTime");
            Macros.REPLACE_LAYER(this, new GameSuccessLayer());
        }
    }
    @Override
    public void onExit() {
        super.onExit();
        // Any pending onTime is cancelled when the layer leaves the scene, for example if it is
        // replaced before the plane arrives.
        unscheduleAllSelectors();
    }
}
