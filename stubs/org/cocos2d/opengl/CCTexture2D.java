/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

// An image of the assets, known by its name and size.
public class CCTexture2D {
	final String name;
	final CGSize size;

	public CCTexture2D(String name, float width, float height) {
		this.name = name;
		size = CGSize.make(width, height);
	}

	public String getName() { return name; }

	public CGSize getContentSize() { return CGSize.make(size.width, size.height); }
}
