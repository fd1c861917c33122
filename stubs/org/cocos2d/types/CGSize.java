/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.types;

public class CGSize {
	public float width, height;

	public CGSize(float width, float height) { this.width = width; this.height = height; }

	public static CGSize make(float width, float height) { return new CGSize(width, height); }
}
