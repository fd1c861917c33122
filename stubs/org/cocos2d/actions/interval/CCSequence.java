/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

// Runs its actions one after another; one that ends hands on to the next in the same frame.
public class CCSequence extends CCIntervalAction {
	CCFiniteTimeAction[] actions;
	int current;

	protected CCSequence(CCFiniteTimeAction... list) {
		super(0);
		actions = list;
		for (CCFiniteTimeAction action : list)
			duration += action.getDuration();
	}

	public static CCSequence actions(CCFiniteTimeAction... list) { return new CCSequence(list); }

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		current = 0;
		if (actions.length > 0)
			actions[0].start(aTarget);
	}

	@Override
	public void step(float dt) {
		while (current < actions.length) {
			actions[current].step(dt);
			if (!actions[current].isDone())
				return;
			actions[current++].stop();
			if (current < actions.length)
				actions[current].start(target);
			dt = 0;
		}
	}

	@Override
	public boolean isDone() { return current >= actions.length; }

	@Override
	public void update(float t) {
	}
}
