/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

// Stands between two scenes for its duration, then lets the new scene in.
public class CCTransitionScene extends CCScene {
	final CCScene inScene;

	protected CCTransitionScene(float t, CCScene scene) {
		inScene = scene;
		schedule("finish", t);
	}

	public void finish(float dt) {
		unschedule("finish");
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
