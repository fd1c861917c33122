/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeDownTransition extends CCTransitionScene {
	protected CCFadeDownTransition(float t, CCScene scene) { super(t, scene); }

	public static CCFadeDownTransition transition(float t, CCScene scene) { return new CCFadeDownTransition(t, scene); }
}
