/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.config;

public class ccMacros {
	public static float CC_RADIANS_TO_DEGREES(float radians) { return (float) Math.toDegrees(radians); }

	public static float CC_DEGREES_TO_RADIANS(float degrees) { return (float) Math.toRadians(degrees); }

	public static float CCRANDOM_0_1() { return (float) Math.random(); }
}
