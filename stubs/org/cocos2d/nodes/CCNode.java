/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Holds the node tree, a running flag that onEnter and onExit carry down it, and per-node actions
 * and named timers that the director's update steps each frame; unlike cocos2d, visiting applies
 * no transform.
 */
public class CCNode {
	final ArrayList<CCNode> children = new ArrayList<CCNode>();
	final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();	// name -> {interval, elapsed}
	CCNode parent;
	int zOrder;
	boolean isRunning_;
	int tag = -1;
	boolean visible = true;
	CGPoint position = CGPoint.zero();
	CGPoint anchorPoint = CGPoint.zero();
	CGSize contentSize = CGSize.make(0, 0);
	float scaleX = 1, scaleY = 1;
	protected float rotation_;

	// Calls a method of target by name; a missing method or a failure inside it is an error of the caller.
	public static void invoke(Object target, String selector, Class<?>[] types, Object... args) {
		try {
			for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
				try {
					Method m = c.getDeclaredMethod(selector, types);
					m.setAccessible(true);
					m.invoke(target, args);
					return;
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			throw new IllegalArgumentException("no method " + selector + " in " + target.getClass());
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public CCNode addChild(CCNode child) { return addChild(child, child.zOrder); }

	/**
	 * There is no check that the child already has a parent, unlike cocos2d, which asserts it; a
	 * node added again stays in its first parent's list too.
	 */
	public CCNode addChild(CCNode child, int z) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		child.zOrder = z;
		child.parent = this;
		children.add(i, child);
		if (isRunning_)
			child.onEnter();
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : new ArrayList<CCNode>(children))
			child.cleanup();
	}

	public void onEnter() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
		isRunning_ = true;
	}

	public void onExit() {
		isRunning_ = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	public void draw(GL10 gl) {
	}

	/**
	 * Draws the node before all of its children, even those with negative z, whereas cocos2d
	 * visits those children before the node's own draw.
	 */
	public void visit(GL10 gl) {
		if (!visible)
			return;
		draw(gl);
		for (CCNode child : new ArrayList<CCNode>(children))
			child.visit(gl);
	}

	// One frame of this node's timers and actions, run by the director while the node is running.
	void update(float dt) {
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone() && actions.remove(action))
				action.stop();
		}
		for (String name : new ArrayList<String>(timers.keySet())) {
			float[] timer = timers.get(name);
			if (timer == null)
				continue;
			timer[1] += dt;
			if (timer[1] >= timer[0]) {
				float elapsed = timer[1];
				timer[1] = 0;
				invoke(this, name, new Class<?>[] { float.class }, elapsed);
			}
		}
	}

	public void schedule(String selector) { schedule(selector, 0); }

	public void schedule(String selector, float interval) { timers.put(selector, new float[] { interval, 0 }); }

	public void unschedule(String selector) { timers.remove(selector); }

	public void unscheduleAllSelectors() { timers.clear(); }

	public CCAction runAction(CCAction action) {
		action.start(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() { actions.clear(); }

	public void stopAction(int actionTag) {
		for (CCAction action : actions)
			if (action.getTag() == actionTag) {
				actions.remove(action);
				return;
			}
	}

	// Where a point of this node lies in the scene (rotation is not taken into account).
	public CGPoint convertToWorldSpace(float x, float y) {
		for (CCNode n = this; n != null; n = n.parent) {
			x = n.position.x + (x - n.anchorPoint.x * n.contentSize.width) * n.scaleX;
			y = n.position.y + (y - n.anchorPoint.y * n.contentSize.height) * n.scaleY;
		}
		return CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() { return CGPoint.ccp(position.x, position.y); }

	public void setPosition(CGPoint pt) { setPosition(pt.x, pt.y); }

	public void setPosition(float x, float y) { position = CGPoint.ccp(x, y); }

	public void setAnchorPoint(CGPoint pt) { setAnchorPoint(pt.x, pt.y); }

	public void setAnchorPoint(float x, float y) { anchorPoint = CGPoint.ccp(x, y); }

	public CGSize getContentSize() { return CGSize.make(contentSize.width, contentSize.height); }

	public void setContentSize(CGSize size) { contentSize = CGSize.make(size.width, size.height); }

	public float getRotation() { return rotation_; }

	public void setRotation(float rotation) { rotation_ = rotation; }

	public float getScale() { return scaleX; }

	public void setScale(float scale) { scaleX = scaleY = scale; }

	public float getScaleX() { return scaleX; }

	public void setScaleX(float scale) { scaleX = scale; }

	public float getScaleY() { return scaleY; }

	public void setScaleY(float scale) { scaleY = scale; }

	public boolean getVisible() { return visible; }

	public void setVisible(boolean visible) { this.visible = visible; }

	public int getTag() { return tag; }

	public void setTag(int tag) { this.tag = tag; }

	public CCNode getParent() { return parent; }

	public ArrayList<CCNode> getChildren() { return children; }
}
