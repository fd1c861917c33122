/*
 * Sprite that plays a 0.6 second explosion animation once, then raises m_bEnd. BombEffectManager
 * polls m_bEnd to remove the sprite, so initInfo must be called after construction to start the
 * animation.
 */
package com.Seltarix.GameLayer.bullet;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class BombEffect extends CCSprite{
    /**
     * Set only by onFinishBombEffect; the owning manager reads it directly each tick.
     */
    boolean m_bEnd;

    public BombEffect(String name){
        super(name);
    }

    public void initInfo( CCAnimation animation) {
        m_bEnd = false;

        // The final false leaves the last frame showing instead of restoring the first frame.
        CCAnimate action = CCAnimate.action(0.6f, animation, false);
        runAction(CCSequence.actions(action,
                CCCallFunc.action(this, "onFinishBombEffect")));
    }

    public void onFinishBombEffect(){
        m_bEnd = true;
        stopAllActions();
    }
    @Override
    public void onExit() {
        super.onExit();
        // Stops the animation so the callback cannot fire after the sprite has left the scene.
        stopAllActions();

        unscheduleAllSelectors();

        removeAllChildren(true);
    }
}
