package com.Seltarix.common;

import org.cocos2d.menus.CCMenuItemImage;

// A button added straight to a layer: it grows while pressed and calls selector(sender) on release.
public class GrowButton extends CCMenuItemImage {
	static final float GROWN_SCALE = 1.2f;

	protected GrowButton(String normal, String selected, Object target, String selector) {
		super(normal, selected, target, selector);
	}

	public static GrowButton button(String normal, String selected, Object target, String selector) {
		return new GrowButton(normal, selected, target, selector);
	}

	@Override
	public void selected() {
		super.selected();
		setScale(GROWN_SCALE);
	}

	@Override
	public void unselected() {
		super.unselected();
		setScale(1.0f);
	}
}
