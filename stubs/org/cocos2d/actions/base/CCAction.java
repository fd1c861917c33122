/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	int tag = -1;

	public void start(CCNode aTarget) { target = aTarget; }

	public void stop() {
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	public int getTag() { return tag; }

	public void setTag(int tag) { this.tag = tag; }
}
