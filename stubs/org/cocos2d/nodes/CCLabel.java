/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.nodes;

import android.graphics.Typeface;

// A text; a font name ending in .ttf is a font file of the assets.
public class CCLabel extends CCSprite {
	String string;
	final String fontName;
	final float fontSize;
	final Typeface typeface;

	protected CCLabel(String string, String fontName, float fontSize) {
		this.string = string;
		this.fontName = fontName;
		this.fontSize = fontSize;
		typeface = fontName.endsWith(".ttf")
				? Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName)
				: Typeface.create(fontName, Typeface.NORMAL);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) { return new CCLabel(string, fontName, fontSize); }

	public String getString() { return string; }

	public void setString(String string) { this.string = string; }
}
