/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	CCTexture2D texture;
	int opacity = 255;
	ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	public CCSprite() { setAnchorPoint(0.5f, 0.5f); }

	public CCSprite(String filepath) {
		this();
		setDisplayFrame(CCTextureCache.sharedTextureCache().addImage(filepath));
	}

	public static CCSprite sprite(String filepath) { return new CCSprite(filepath); }

	public CCTexture2D getTexture() { return texture; }

	public void setTexture(CCTexture2D texture) { this.texture = texture; }

	public void setTextureRect(CGRect rect) { setContentSize(rect.size); }

	// Shows the whole of the texture.
	public void setDisplayFrame(CCTexture2D frame) {
		setTexture(frame);
		setContentSize(frame.getContentSize());
	}

	public int getOpacity() { return opacity; }

	public void setOpacity(int opacity) { this.opacity = opacity; }

	public void setColor(ccColor3B color) { this.color = color; }
}
