/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

// A touchable node: pressed while the finger is on it, activated when the finger is lifted on it.
public class CCMenuItem extends CCNode {
	protected Object targetCallback;
	protected String selector;

	protected CCMenuItem(Object target, String selector) {
		targetCallback = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	// Whether a point of the scene lies on this item.
	public boolean contains(CGPoint pt) {
		CGPoint a = convertToWorldSpace(0, 0), b = convertToWorldSpace(getContentSize().width, getContentSize().height);
		return pt.x >= Math.min(a.x, b.x) && pt.x <= Math.max(a.x, b.x) && pt.y >= Math.min(a.y, b.y) && pt.y <= Math.max(a.y, b.y);
	}

	public void activate() {
		if (targetCallback != null)
			CCNode.invoke(targetCallback, selector, new Class<?>[] { Object.class }, this);
	}

	public void selected() {
	}

	public void unselected() {
	}
}
