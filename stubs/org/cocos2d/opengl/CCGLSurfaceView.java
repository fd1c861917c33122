/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

// The view the director shows its scenes in; it hands its touches to the director.
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) { super(context); }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().onTouchEvent(event);
		return true;
	}
}
