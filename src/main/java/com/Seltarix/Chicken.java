/*
 * Creates the game's view and first scene when the activity starts. The window size goes to Macros
 * before the saved settings are loaded, and music and effect volumes are then set to full or
 * silent from those settings. A fresh scene holding the logo layer starts the director. Settings
 * are saved on every pause, and the director is ended when the activity is destroyed.
 */
package com.Seltarix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.Seltarix.Layers.LogoLayer;
import com.Seltarix.common.Global;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

// The game's activity: shows the director's view and starts with the logo.
public class Chicken extends Activity {
	static Handler handler;
	CCGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the main looper, so anything posted through getHandler runs on the UI thread,
		// whatever thread posts it.
		handler = new Handler(Looper.getMainLooper());
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		// Macros first: Global reads it when it loads
		Macros.setWindowSize(CCDirector.sharedDirector().winSize());
		Global.loadSetting();
		SoundManager.sharedSoundManager().setSoundVolume(Global.m_bBGM ? 1.0f : 0.0f);
		SoundManager.sharedSoundManager().setEffectVolume(Global.m_bEffect ? 1.0f : 0.0f);

		CCScene scene = CCScene.node();
		scene.addChild(new LogoLayer());
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Global.saveSetting();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}

	public static Handler getHandler() {
		return handler;
	}
}
