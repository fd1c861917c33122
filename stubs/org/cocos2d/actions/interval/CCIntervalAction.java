/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

// Runs update(t) with t going from 0 to 1 over the duration.
public abstract class CCIntervalAction extends CCFiniteTimeAction {
	protected float elapsed;

	protected CCIntervalAction(float d) { duration = d; }

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() { return elapsed >= duration; }

	public abstract void update(float t);
}
