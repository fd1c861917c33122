/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
	protected float duration;

	public float getDuration() { return duration; }
}
