/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	CGPoint endPosition, startPosition;

	protected CCMoveTo(float d, CGPoint pos) {
		super(d);
		endPosition = CGPoint.ccp(pos.x, pos.y);
	}

	public static CCMoveTo action(float d, CGPoint pos) { return new CCMoveTo(d, pos); }

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		startPosition = aTarget.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(startPosition.x + (endPosition.x - startPosition.x) * t,
				startPosition.y + (endPosition.y - startPosition.y) * t);
	}
}
