/*
 * Shows a background, a heading and the best score saved under the "HIGH_SCORE" setting, and goes
 * back to the title layer on any touch.
 */
package com.Seltarix.Layers;

import android.view.MotionEvent;

import com.Seltarix.common.GameSetting;
import com.Seltarix.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class HighScoreLayer extends CCLayer {
	public HighScoreLayer() {
		this.setIsTouchEnabled(true);

		CCSprite bgSprite = CCSprite.sprite("background.png");
		Macros.LOCATE_NODE(this, bgSprite, Macros.m_ptCenter);

		CCLabel lbLayerName = CCLabel.makeLabel("High Score!", "Marker Felt", 30);
		Macros.LOCATE_NODE_RATIO(this, lbLayerName, 0.5f, 0.7f);

		// If no high score has been saved yet, the default of 0 is used, so the label reads "score
		// : 0".
		CCLabel lbHighScore = CCLabel.makeLabel(String.format("score : %d", GameSetting.getIntValue("HIGH_SCORE", 0)), "Marker Felt", 24);
		Macros.LOCATE_NODE_RATIO(this, lbHighScore, 0.5f, 0.45f);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		Macros.REPLACE_LAYER(this, new TitleLayer());
		return super.ccTouchesBegan(event);
	}
}
