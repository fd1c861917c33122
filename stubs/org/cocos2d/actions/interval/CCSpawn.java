/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

// Runs its actions together; it ends when the longest ends.
public class CCSpawn extends CCIntervalAction {
	CCFiniteTimeAction[] actions;

	protected CCSpawn(CCFiniteTimeAction... list) {
		super(0);
		actions = list;
		for (CCFiniteTimeAction action : list)
			duration = Math.max(duration, action.getDuration());
	}

	public static CCSpawn actions(CCFiniteTimeAction... list) { return new CCSpawn(list); }

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		for (CCFiniteTimeAction action : actions)
			action.start(aTarget);
	}

	@Override
	public void step(float dt) {
		for (CCFiniteTimeAction action : actions)
			if (!action.isDone()) {
				action.step(dt);
				if (action.isDone())
					action.stop();
			}
	}

	@Override
	public boolean isDone() {
		for (CCFiniteTimeAction action : actions)
			if (!action.isDone())
				return false;
		return true;
	}

	@Override
	public void update(float t) {
	}
}
