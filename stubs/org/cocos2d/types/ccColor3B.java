/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccRED = new ccColor3B(255, 0, 0);
	public int r, g, b;

	public ccColor3B(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }

	public static ccColor3B ccc3(int r, int g, int b) { return new ccColor3B(r, g, b); }
}
