/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	public static CCQuadParticleSystem node() { return new CCQuadParticleSystem(); }
}
