/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCTransitionScene {
	protected CCFadeTransition(float t, CCScene scene) { super(t, scene); }

	public static CCFadeTransition transition(float t, CCScene scene) { return new CCFadeTransition(t, scene); }
}
