/*
 * Holds the window size and its scale against the 480x320 design, with static helpers that convert
 * between design, window and Box2D units, place nodes, make labels and swap scenes. setWindowSize
 * must run before any conversion or centred placement, because until then the scale stays 1 and
 * the centre stays (240, 160). World conversions use the points-per-meter ratio from LHSettings.
 */
package com.Seltarix.common;

import com.Seltarix.LevelHelper.Nodes.LHSettings;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

// Screen sizes and the helpers that place nodes and change screens.
public class Macros {
	public static final CGSize m_szLogical = CGSize.make(480, 320);	// design size
	public static CGSize m_szWindow = CGSize.make(480, 320);
	public static CGSize m_szScale = CGSize.make(1, 1);				// window / design
	public static CGPoint m_ptCenter = CGPoint.ccp(240, 160);

	public static void setWindowSize(CGSize size) {
		m_szWindow = size;
		// Example: a 960x640 window gives a scale of (2, 2) and a centre of (480, 320); on other
		// aspect ratios the two axes differ.
		m_szScale = CGSize.make(size.width / m_szLogical.width, size.height / m_szLogical.height);
		m_ptCenter = CGPoint.ccp(size.width / 2, size.height / 2);
	}

	public static float LOGICAL_TO_REAL_X(float x) {
		return x * m_szScale.width;
	}

	public static float LOGICAL_TO_REAL_Y(float y) {
		return y * m_szScale.height;
	}

	public static float LOGICAL_TO_WORLD_Y(float y) {
		// Design y to meters: with a scale of 2 and the ratio 32, 160 becomes 10.
		return LOGICAL_TO_REAL_Y(y) / LHSettings.sharedInstance().lhPtmRatio;
	}

	public static Vector2 REAL_TO_WORLD(CGPoint pt) {
		return new Vector2(pt.x / LHSettings.sharedInstance().lhPtmRatio, pt.y / LHSettings.sharedInstance().lhPtmRatio);
	}

	public static float WORLD_TO_REAL(float value) {
		return value * LHSettings.sharedInstance().lhPtmRatio;
	}

	/**
	 * Scales each axis separately, so art drawn for 480x320 fills the window even when the aspect
	 * differs.
	 */
	public static void CORRECT_SCALE(CCNode node) {
		node.setScaleX(m_szScale.width);
		node.setScaleY(m_szScale.height);
	}

	public static void POSITION_NODE(CCNode node, float x, float y) {
		node.setPosition(x, y);
	}

	public static void LOCATE_NODE(CCNode node, float x, float y) {
		node.setPosition(x, y);
	}

	// Places the node and adds it to the parent.
	public static void LOCATE_NODE(CCNode parent, CCNode node, float x, float y) {
		node.setPosition(x, y);
		parent.addChild(node);
	}

	public static void LOCATE_NODE(CCNode parent, CCNode node, CGPoint pt) {
		LOCATE_NODE(parent, node, pt.x, pt.y);
	}

	public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
		LOCATE_NODE(parent, node, m_ptCenter);
	}

	/**
	 * Fractions of the window: (0.5, 0.25) on 480x320 places the node at (240, 80).
	 */
	public static void LOCATE_NODE_RATIO(CCNode parent, CCNode node, float ratioX, float ratioY) {
		LOCATE_NODE(parent, node, m_szWindow.width * ratioX, m_szWindow.height * ratioY);
	}

	public static CCLabel MAKE_LABEL(String string, String fontName, float fontSize, ccColor3B color) {
		CCLabel label = CCLabel.makeLabel(string, fontName, fontSize);
		label.setColor(color);
		return label;
	}

	public static void REPLACE_LAYER(CCNode layer, CCNode newLayer) {
		// Wraps the new layer in a fresh scene and replaces the running scene at once.
		CCDirector.sharedDirector().replaceScene(sceneOf(newLayer));
	}

	// transition: a cocos transition class, made by its static transition(duration, scene)
	public static void REPLACE_LAYER_WITH_TRANS(CCNode layer, CCNode newLayer, Class<?> transition, float duration) {
		try {
			// Called as a static method, so the receiver is null; the result must be a CCScene.
			CCScene scene = (CCScene) transition.getMethod("transition", float.class, CCScene.class).invoke(null, duration, sceneOf(newLayer));
			CCDirector.sharedDirector().replaceScene(scene);
		} catch (ReflectiveOperationException e) {
			// Any lookup or call failure, such as a class without that method, surfaces as an
			// IllegalArgumentException.
			throw new IllegalArgumentException(transition + " is no transition", e);
		}
	}

	static CCScene sceneOf(CCNode layer) {
		CCScene scene = CCScene.node();
		scene.addChild(layer);
		return scene;
	}

	// Takes every body (and with it every joint) out of the world and frees it.
	public static void CLEAN_WOLD(World world) {
		// Bodies are copied out first, so destroying them does not disturb the walk.
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for (Body body : bodies)
			world.destroyBody(body);
		// Once disposed, the world must not be used again.
		world.dispose();
	}
}
