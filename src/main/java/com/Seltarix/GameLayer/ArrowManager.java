/*
 * Keeps the latest touch state. A touch start sets the flag and records its point, converted from
 * view to GL coordinates. A move only updates the point. An end clears the flag but leaves the
 * last point in place. Each handler returns true.
 */
package com.Seltarix.GameLayer;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

// The player's finger: whether it is down and where (GL coordinates). GameLayer reads both.
public class ArrowManager extends CCLayer
{
	public boolean m_bTouched = false;
	public CGPoint m_ptTargetPos = CGPoint.zero();

	public ArrowManager()
	{
		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		m_bTouched = true;
		m_ptTargetPos = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		m_ptTargetPos = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		m_bTouched = false;
		return true;
	}
}
