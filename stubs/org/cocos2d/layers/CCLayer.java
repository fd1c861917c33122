/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

// A full-window node; while touch-enabled and running it gets the touches that no menu item takes.
public class CCLayer extends CCNode {
	boolean isTouchEnabled;

	public CCLayer() { setContentSize(CCDirector.sharedDirector().winSize()); }

	public boolean isTouchEnabled() { return isTouchEnabled; }

	public void setIsTouchEnabled(boolean enabled) { isTouchEnabled = enabled; }

	public boolean ccTouchesBegan(MotionEvent event) { return false; }

	public boolean ccTouchesMoved(MotionEvent event) { return false; }

	public boolean ccTouchesEnded(MotionEvent event) { return false; }
}
