/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

// Keeps the emitter's settings; no particles are drawn.
public class CCParticleSystem extends CCNode {
	/**
	 * Each setter only stores its value in a field, and nothing here reads them back, whereas
	 * cocos2d's particle system emits, moves and fades particles from these settings every frame.
	 */
	float duration, angle, angleVar, speed, speedVar, tangentialAccel, tangentialAccelVar, radialAccel, radialAccelVar;
	float startSpin, startSpinVar, endSpin, endSpinVar, startSize, startSizeVar, endSize, endSizeVar, life, lifeVar, emissionRate;
	int emitterMode;
	boolean blendAdditive;
	CGPoint gravity, posVar;
	ccColor4F startColor, startColorVar, endColor, endColorVar;
	CCTexture2D texture;

	public void setDuration(float v) { duration = v; }
	public void setAngle(float v) { angle = v; }
	public void setAngleVar(float v) { angleVar = v; }
	public void setEmitterMode(int v) { emitterMode = v; }
	public void setGravity(CGPoint v) { gravity = v; }
	public void setSpeed(float v) { speed = v; }
	public void setSpeedVar(float v) { speedVar = v; }
	public void setTangentialAccel(float v) { tangentialAccel = v; }
	public void setTangentialAccelVar(float v) { tangentialAccelVar = v; }
	public void setRadialAccel(float v) { radialAccel = v; }
	public void setRadialAccelVar(float v) { radialAccelVar = v; }
	public void setStartSpin(float v) { startSpin = v; }
	public void setStartSpinVar(float v) { startSpinVar = v; }
	public void setEndSpin(float v) { endSpin = v; }
	public void setEndSpinVar(float v) { endSpinVar = v; }
	public void setStartSize(float v) { startSize = v; }
	public void setStartSizeVar(float v) { startSizeVar = v; }
	public void setEndSize(float v) { endSize = v; }
	public void setEndSizeVar(float v) { endSizeVar = v; }
	public void setLife(float v) { life = v; }
	public void setLifeVar(float v) { lifeVar = v; }
	public void setStartColor(ccColor4F v) { startColor = v; }
	public void setStartColorVar(ccColor4F v) { startColorVar = v; }
	public void setEndColor(ccColor4F v) { endColor = v; }
	public void setEndColorVar(ccColor4F v) { endColorVar = v; }
	public void setTexture(CCTexture2D v) { texture = v; }
	public void setEmissionRate(float v) { emissionRate = v; }
	public void setBlendAdditive(boolean v) { blendAdditive = v; }
	public void setPosVar(CGPoint v) { posVar = v; }
}
