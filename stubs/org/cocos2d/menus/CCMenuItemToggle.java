/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.menus;

// Shows one of its items; each activation goes on to the next before calling the selector.
public class CCMenuItemToggle extends CCMenuItem {
	final CCMenuItem[] subItems;
	int selectedIndex = -1;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		subItems = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public int selectedIndex() { return selectedIndex; }

	public void setSelectedIndex(int index) {
		if (index == selectedIndex)
			return;
		if (selectedIndex >= 0)
			removeChild(subItems[selectedIndex], false);
		selectedIndex = index;
		CCMenuItem item = subItems[index];
		setContentSize(item.getContentSize());
		item.setPosition(getContentSize().width / 2, getContentSize().height / 2);
		addChild(item);
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex + 1) % subItems.length);
		super.activate();
	}
}
