/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
	final String name;
	final ArrayList<CCTexture2D> frames = new ArrayList<CCTexture2D>();

	protected CCAnimation(String name) { this.name = name; }

	public static CCAnimation animation(String name) { return new CCAnimation(name); }

	public void addFrame(String filename) { frames.add(CCTextureCache.sharedTextureCache().addImage(filename)); }

	public ArrayList<CCTexture2D> frames() { return frames; }
}
