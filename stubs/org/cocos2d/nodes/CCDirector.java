/* Stand-in for the cocos2d-android engine: a plain replacement without OpenGL drawing, so the game runs on the JVM. */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

// Runs the game clock on the main thread, about 60 frames a second: each frame it switches to
// the next scene, runs the timers and actions of the running nodes, then visits the scene.
public class CCDirector {
	static final CCDirector instance = new CCDirector();
	static final long FRAME_MILLIS = 16;
	Activity activity;
	CCScene runningScene, nextScene;
	Handler handler;
	long lastFrame;
	CCMenuItem touchedItem;
	final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			handler.postAtTime(this, now + FRAME_MILLIS);
			drawScene((now - lastFrame) / 1000f);
			lastFrame = now;
		}
	};

	public static CCDirector sharedDirector() { return instance; }

	public void attachInView(View view) {
		end();
		activity = (Activity) view.getContext();
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postAtTime(frame, lastFrame + FRAME_MILLIS);
	}

	// Stops the clock and takes the running scene off.
	public void end() {
		if (handler != null)
			handler.removeCallbacks(frame);
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene = null;
	}

	public Activity getActivity() { return activity; }

	public CGSize winSize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGPoint convertToGL(CGPoint uiPoint) { return CGPoint.ccp(uiPoint.x, winSize().height - uiPoint.y); }

	public void runWithScene(CCScene scene) { replaceScene(scene); }

	// The scene comes in at the next frame.
	public void replaceScene(CCScene scene) { nextScene = scene; }

	public CCScene getRunningScene() { return runningScene; }

	void drawScene(float dt) {
		if (nextScene != null) {
			CCScene old = runningScene;
			runningScene = nextScene;
			nextScene = null;
			if (old != null) {
				old.onExit();
				old.cleanup();
			}
			runningScene.onEnter();
		}
		if (runningScene == null)
			return;
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		collect(runningScene, nodes, false);
		for (CCNode node : nodes)
			if (node.isRunning_)
				node.update(dt);
		runningScene.visit(null);
	}

	// The running nodes below node, in drawing order; with onlyItems, the visible menu items.
	static void collect(CCNode node, ArrayList<CCNode> list, boolean onlyItems) {
		if (onlyItems && !node.visible)
			return;
		if (!onlyItems || node instanceof CCMenuItem)
			list.add(node);
		if (!onlyItems || !(node instanceof CCMenuItem))
			for (CCNode child : node.children)
				collect(child, list, onlyItems);
	}

	// A menu item under the finger takes the touch; otherwise the touch-enabled layers get it.
	public void onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return;
		CGPoint pt = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			ArrayList<CCNode> items = new ArrayList<CCNode>();
			collect(runningScene, items, true);
			for (int i = items.size() - 1; i >= 0 && touchedItem == null; i--)
				if (((CCMenuItem) items.get(i)).contains(pt))
					touchedItem = (CCMenuItem) items.get(i);
			if (touchedItem != null) {
				touchedItem.selected();
				return;
			}
		} else if (touchedItem != null) {
			CCMenuItem item = touchedItem;
			boolean inside = item.contains(pt);
			if (action == MotionEvent.ACTION_MOVE) {
				if (inside)
					item.selected();
				else
					item.unselected();
				return;
			}
			touchedItem = null;
			item.unselected();
			if (inside && action == MotionEvent.ACTION_UP)
				item.activate();
			return;
		}
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		collect(runningScene, nodes, false);
		for (CCNode node : nodes)
			if (node instanceof CCLayer && node.isRunning_ && ((CCLayer) node).isTouchEnabled()) {
				CCLayer layer = (CCLayer) node;
				if (action == MotionEvent.ACTION_DOWN)
					layer.ccTouchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE)
					layer.ccTouchesMoved(event);
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					layer.ccTouchesEnded(event);
			}
	}
}
