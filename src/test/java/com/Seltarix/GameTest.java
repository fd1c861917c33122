package com.Seltarix;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.Seltarix.GameLayer.GameLayer;
import com.Seltarix.Layers.SaveMissionLayer;
import com.Seltarix.Layers.TitleLayer;
import com.Seltarix.common.Global;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

// Runs the game as a user does: Chicken under Robolectric, the game clock, touches on its view.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<Chicken> controller;

	@Before
	public void startGame() {
		Global.g_nLife = Global.INIT_PLAYER_LIFE;
		Global.g_nHeroBulletType = Global.HERO_DEFAULT_BULLET;
		Global.g_bGamePause = false;
		controller = start();
	}

	@After
	public void stopGame() {
		controller.pause().stop().destroy();
	}

	// Chicken, created and shown. The media stand-in is told that a sound lasts an hour: its
	// looping playback floods the main looper at each round.
	public static ActivityController<Chicken> start() {
		MathUtils.random.setSeed(1);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		return Robolectric.buildActivity(Chicken.class).setup();
	}

	public static void run(double seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	// The layer on screen (null during a transition).
	public static CCNode screen() {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		return scene == null || scene.getChildren().isEmpty() ? null : scene.getChildren().get(0);
	}

	public static void waitFor(Class<?> layer, double seconds) {
		for (double t = 0; t < seconds && !layer.isInstance(screen()); t += 0.05)
			run(0.05);
		assertTrue(layer.getSimpleName() + " expected, not " + screen(), layer.isInstance(screen()));
	}

	public void toTitle() {
		waitFor(TitleLayer.class, 4);
		run(4.5);	// title, then the buttons slide in
	}

	// Wave n, reached as a player does: Play, Continue with the wave saved, the level select.
	public void startWave(int n) {
		Global.g_nCurLevel = n - 1;
		toTitle();
		touch(245, 130);	// Play
		waitFor(SaveMissionLayer.class, 1);
		touch(240, 130);	// Continue
		waitFor(GameLayer.class, 15);
	}

	// Every node of that class on screen.
	public static <T> ArrayList<T> findAll(Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		ArrayList<CCNode> open = new ArrayList<CCNode>();
		open.add(CCDirector.sharedDirector().getRunningScene());
		while (!open.isEmpty()) {
			CCNode node = open.remove(0);
			if (type.isInstance(node))
				found.add(type.cast(node));
			open.addAll(node.getChildren());
		}
		return found;
	}

	// The texts on screen.
	public static ArrayList<String> labels() {
		ArrayList<String> texts = new ArrayList<String>();
		for (CCLabel label : findAll(CCLabel.class))
			texts.add(label.getString());
		return texts;
	}

	public void press(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, CCDirector.sharedDirector().winSize().height - y, 0);
		controller.get().mGLSurfaceView.dispatchTouchEvent(event);
		event.recycle();
	}

	// A tap at a point of the scene (y up), as the finger gives it to the view.
	public void touch(float x, float y) {
		press(MotionEvent.ACTION_DOWN, x, y);
		press(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(CCNode node) {
		CGPoint pt = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
		touch(pt.x, pt.y);
	}
}
