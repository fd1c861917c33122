/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

// Shows the animation's frames on the sprite, evenly over the duration.
public class CCAnimate extends CCIntervalAction {
	CCAnimation animation;
	boolean restoreOriginalFrame;
	CCTexture2D originalFrame;

	protected CCAnimate(float d, CCAnimation anim, boolean restore) {
		super(d);
		animation = anim;
		restoreOriginalFrame = restore;
	}

	public static CCAnimate action(float d, CCAnimation anim, boolean restore) { return new CCAnimate(d, anim, restore); }

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		originalFrame = ((CCSprite) aTarget).getTexture();
	}

	@Override
	public void stop() {
		if (restoreOriginalFrame && originalFrame != null)
			((CCSprite) target).setDisplayFrame(originalFrame);
	}

	@Override
	public void update(float t) {
		ArrayList<CCTexture2D> frames = animation.frames();
		if (!frames.isEmpty())
			((CCSprite) target).setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
