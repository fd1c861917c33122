/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

// Calls a method without arguments of the target, by name, once.
public class CCCallFunc extends CCFiniteTimeAction {
	protected Object targetCallback;
	protected String selector;
	boolean done;

	protected CCCallFunc(Object t, String s) {
		targetCallback = t;
		selector = s;
	}

	public static CCCallFunc action(Object target, String selector) { return new CCCallFunc(target, selector); }

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		done = false;
	}

	@Override
	public void step(float dt) {
		if (!done) {
			done = true;
			execute();
		}
	}

	public void execute() { CCNode.invoke(targetCallback, selector, new Class<?>[0]); }

	@Override
	public boolean isDone() { return done; }
}
