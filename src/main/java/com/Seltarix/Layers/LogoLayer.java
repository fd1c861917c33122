/*
 * Shows the logo image centered and schedules a three-second timer; the first tick unschedules the
 * timer and replaces this layer with the title layer.
 */
package com.Seltarix.Layers;

import com.Seltarix.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class LogoLayer extends CCLayer {
	final float LOGO_LAYER_DURATION	= 0.5f;
	
	public LogoLayer() {
		CCSprite bgsprite = CCSprite.sprite("logo.png");
		Macros.LOCATE_NODE_CENTER(this, bgsprite);
		
		schedule("logoTimer", 3.0f);
	}
	
	public void logoTimer(float dt) {
		unschedule("logoTimer");
		Macros.REPLACE_LAYER(this, new TitleLayer());

	}
}
