/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

// Shows the normal image, or the selected one while pressed.
public class CCMenuItemImage extends CCMenuItem {
	final CCSprite normalImage, selectedImage;

	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		selectedImage = CCSprite.sprite(selected);
		setContentSize(normalImage.getContentSize());
		for (CCSprite image : new CCSprite[] { normalImage, selectedImage }) {
			image.setPosition(getContentSize().width / 2, getContentSize().height / 2);
			addChild(image);
		}
		unselected();
	}

	public static CCMenuItemImage item(String normal, String selected) { return new CCMenuItemImage(normal, selected, null, null); }

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
