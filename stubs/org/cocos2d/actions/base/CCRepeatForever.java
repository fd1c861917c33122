/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	CCIntervalAction other;

	public static CCRepeatForever action(CCIntervalAction action) {
		CCRepeatForever repeat = new CCRepeatForever();
		repeat.other = action;
		return repeat;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			other.stop();
			other.start(target);
		}
	}

	@Override
	public boolean isDone() { return false; }
}
