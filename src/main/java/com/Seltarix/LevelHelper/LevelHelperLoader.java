/*
 * Builds a level's sprites, sensor bodies, paths, weld joints and animations from a JSON asset,
 * then answers lookups, moves and removals on them. The constructor reads the whole asset but
 * parses only gravity. addObjectsToWorld must run before the other calls, because it records the
 * world and layer they use and fills the name maps. Paths and animations stay plain data until
 * moveSprite or startAnimationWithUniqueName turns them into tagged cocos actions, one of each
 * kind per sprite at a time. Path actions move a sprite's body with setTransform, not its node.
 */
package com.Seltarix.LevelHelper;

import com.Seltarix.LevelHelper.Nodes.LHBezierNode;
import com.Seltarix.LevelHelper.Nodes.LHJoint;
import com.Seltarix.LevelHelper.Nodes.LHSettings;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.Seltarix.common.Macros;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Scanner;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads a level: a JSON asset with sprites (name, image, tag, x, y in design coordinates,
 * optional scale), paths (sprite name -> [[x, y], ...]), joints (name, a, b: two sprite names),
 * animations (name -> frames, delay per frame, loop), gravity [x, y] and optional boundaries.
 */
public class LevelHelperLoader
{
	static final int CURVE_STEPS = 8;		// points of each curved corner of a path

	/**
	 * Set by addObjectsToWorld; createBody and removeJoint use it, so they need that call first.
	 */
	public World box2dWorld;
	/**
	 * Target of the loop-end callbacks; null until addObjectsToWorld.
	 */
	public CCLayer cocosLayer;

	/**
	 * Stays empty with the no-argument constructor, so every section then reads as missing and
	 * nothing is built.
	 */
	JSONObject m_json = new JSONObject();
	/**
	 * Stays (0, 0) when the asset has no gravity array, which isGravityZero then reports as true.
	 */
	Vector2 m_vecGravity = new Vector2(0, 0);
	boolean m_bNotifOnLoop = false;
	/**
	 * Insertion-ordered, so spritesWithTag lists matches in loading order; a later sprite with a
	 * repeated name replaces the earlier entry's value.
	 */
	LinkedHashMap<String, LHSprite> m_mapSprites = new LinkedHashMap<String, LHSprite>();
	HashMap<String, LHBezierNode> m_mapPaths = new HashMap<String, LHBezierNode>();
	HashMap<String, LHJoint> m_mapJoints = new HashMap<String, LHJoint>();
	/**
	 * Raw animation objects, turned into actions only when an animation is started.
	 */
	HashMap<String, JSONObject> m_mapAnims = new HashMap<String, JSONObject>();

	public LevelHelperLoader()
	{
	}

	public LevelHelperLoader(String strLevel)
	{
		try
		{
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(strLevel);
			// The \A delimiter makes next() return the whole stream as a single token.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			m_json = new JSONObject(scanner.next());
			scanner.close();
			// Gravity is optional, but a present array needs at least two numbers, or getDouble
			// throws a JSONException.
			JSONArray arrGravity = m_json.optJSONArray("gravity");
			if (arrGravity != null)
				m_vecGravity.set((float)arrGravity.getDouble(0), (float)arrGravity.getDouble(1));
		}
		catch (IOException | JSONException e)
		{
			// Both failures are rethrown unchecked, so a missing or malformed level aborts
			// construction.
			throw new RuntimeException("can't load level " + strLevel, e);
		}
	}

	/**
	 * Example: with the ratio 32, a body at (7.5, 5) meters maps to (240, 160) points.
	 */
	public static CGPoint metersToPoints(Vector2 vec)
	{
		float fRatio = LHSettings.sharedInstance().lhPtmRatio;
		return CGPoint.ccp(vec.x * fRatio, vec.y * fRatio);
	}

	/**
	 * Scales design coordinates by window/design: on a 960x640 window, (140, 320) becomes (280,
	 * 640).
	 */
	static CGPoint designToWindow(double x, double y)
	{
		return CGPoint.ccp(Macros.LOGICAL_TO_REAL_X((float)x), Macros.LOGICAL_TO_REAL_Y((float)y));
	}

	/**
	 * A missing or non-array section yields an empty array, so the loops below just skip it.
	 */
	JSONArray list(String strKey)
	{
		JSONArray arr = m_json.optJSONArray(strKey);
		return arr != null ? arr : new JSONArray();
	}

	JSONObject section(String strKey)
	{
		JSONObject obj = m_json.optJSONObject(strKey);
		return obj != null ? obj : new JSONObject();
	}

	public void addObjectsToWorld(World world, CCLayer layer)
	{
		box2dWorld = world;
		cocosLayer = layer;
		try
		{
			// Each sprite is positioned and added to the layer before createBody, which reads its
			// position, content size and scale.
			JSONArray arrSprites = list("sprites");
			for (int i = 0; i < arrSprites.length(); i++)
			{
				JSONObject obj = arrSprites.getJSONObject(i);
				LHSprite spr = new LHSprite(obj.getString("image"));
				spr.setUniqueName(obj.getString("name"));
				spr.setTag(obj.getInt("tag"));
				// Scale is optional and defaults to 1.
				spr.setScale((float)obj.optDouble("scale", 1.0));
				spr.setPosition(designToWindow(obj.getDouble("x"), obj.getDouble("y")));
				layer.addChild(spr);
				spr.setBody(createBody(spr));
				// The joint loop looks bodies up in this map, so sprites must be loaded before
				// joints.
				m_mapSprites.put(spr.getUniqueName(), spr);
			}
			JSONObject objPaths = section("paths");
			for (Iterator<String> it = objPaths.keys(); it.hasNext(); )
			{
				String strName = it.next();
				JSONArray arrPoints = objPaths.getJSONArray(strName);
				ArrayList<CGPoint> arrPath = new ArrayList<CGPoint>();
				// Each point is an [x, y] array in design coordinates.
				for (int i = 0; i < arrPoints.length(); i++)
					arrPath.add(designToWindow(arrPoints.getJSONArray(i).getDouble(0), arrPoints.getJSONArray(i).getDouble(1)));
				m_mapPaths.put(strName, new LHBezierNode(arrPath));
			}
			JSONArray arrJoints = list("joints");
			for (int i = 0; i < arrJoints.length(); i++)
			{
				JSONObject obj = arrJoints.getJSONObject(i);
				// Both names must match loaded sprites: an unknown name gives null here, and the
				// resulting NullPointerException is not caught below.
				Body bodyA = m_mapSprites.get(obj.getString("a")).getBody();
				WeldJointDef jd = new WeldJointDef();
				// Welds the two bodies at A's centre of mass, fixing their current relative
				// placement.
				jd.initialize(bodyA, m_mapSprites.get(obj.getString("b")).getBody(), bodyA.getWorldCenter());
				m_mapJoints.put(obj.getString("name"), new LHJoint(obj.getString("name"), world.createJoint(jd)));
			}
			JSONObject objAnims = section("animations");
			for (Iterator<String> it = objAnims.keys(); it.hasNext(); )
			{
				String strName = it.next();
				m_mapAnims.put(strName, objAnims.getJSONObject(strName));
			}
		}
		catch (JSONException e)
		{
			throw new RuntimeException("bad level", e);
		}
	}

	// A dynamic body with one sensor box the size of the sprite; its user data is the sprite.
	// It never sleeps: moved by setTransform, it would otherwise lose its contacts and joints.
	Body createBody(LHSprite spr)
	{
		float fRatio = LHSettings.sharedInstance().lhPtmRatio;
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.fixedRotation = true;
		bd.allowSleep = false;
		// In meters: a sprite at (320, 160) points with the ratio 32 starts at (10, 5).
		bd.position.set(spr.getPosition().x / fRatio, spr.getPosition().y / fRatio);
		Body body = box2dWorld.createBody(bd);
		body.setUserData(spr);

		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents: a 64x32 sprite at scale 1 gives half sizes 1 and 0.5, a 2x1
		// meter box.
		shape.setAsBox(spr.getContentSize().width * spr.getScaleX() / 2 / fRatio,
				spr.getContentSize().height * spr.getScaleY() / 2 / fRatio);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		// As a sensor it reports contacts, but bodies never push each other.
		fixture.isSensor = true;
		fixture.density = 1.0f;
		body.createFixture(fixture);
		// The fixture keeps its own copy of the shape, so the shape can be freed here.
		shape.dispose();
		return body;
	}

	public boolean hasPhysicBoundaries()
	{
		// False when the key is missing.
		return m_json.optBoolean("boundaries");
	}

	// A static body around the window, without user data.
	public void createPhysicBoundaries(World world)
	{
		float fRatio = LHSettings.sharedInstance().lhPtmRatio;
		// Window size in meters: 480x320 at the ratio 32 gives a loop out to (15, 10).
		float fWidth = Macros.m_szWindow.width / fRatio, fHeight = Macros.m_szWindow.height / fRatio;
		ChainShape shape = new ChainShape();
		shape.createLoop(new Vector2[] { new Vector2(0, 0), new Vector2(fWidth, 0), new Vector2(fWidth, fHeight), new Vector2(0, fHeight) });
		// A default BodyDef gives a static body at the origin; density 0 suits a static body.
		world.createBody(new BodyDef()).createFixture(shape, 0);
		shape.dispose();
	}

	public boolean isGravityZero()
	{
		return m_vecGravity.isZero();
	}

	public void createGravity(World world)
	{
		// Sets the parsed gravity, or (0, 0) when the asset had none.
		world.setGravity(m_vecGravity);
	}

	public void enableNotifOnLoopForeverAnimations()
	{
		// Read when an animation action is built, so it affects only animations started after this
		// call.
		m_bNotifOnLoop = true;
	}

	/**
	 * Reads each sprite's current tag, so retagging moves a sprite between results; returns a new
	 * list, which is empty when nothing matches.
	 */
	public ArrayList<LHSprite> spritesWithTag(int nTag)
	{
		ArrayList<LHSprite> arrSprites = new ArrayList<LHSprite>();
		for (LHSprite spr : m_mapSprites.values())
		{
			if (spr.getTag() == nTag)
				arrSprites.add(spr);
		}
		return arrSprites;
	}

	public LHSprite spriteWithUniqueName(String strName)
	{
		return m_mapSprites.get(strName);
	}

	public LHBezierNode bezierNodeWithUniqueName(String strName)
	{
		return m_mapPaths.get(strName);
	}

	public void removeBezierNode(String strName)
	{
		// Forgets only the path data; actions already built keep their own copy of the points.
		m_mapPaths.remove(strName);
	}

	/*
	 * Moves the sprite's body along the path in fTime seconds (per way), as an action.
	 * bFromEnd: from the last point to the first; bRepeat: again and again;
	 * bBackAndForth: each round goes there and back; nDegree: 1 straight lines from point to point,
	 * 2 rounds each inner corner into a quadratic Bezier curve between the middles of its sides.
	 */
	public void moveSprite(LHSprite sprite, String strPathName, float fTime, boolean bFromEnd, boolean bRepeat, boolean bBackAndForth, int nDegree)
	{
		LHBezierNode path = m_mapPaths.get(strPathName);
		// With fewer than two points there is no leg to follow, so nothing happens and any running
		// path action keeps going.
		if (path == null || path.points().size() < 2)
			return;
		// Copied so that reversing and curving never change the stored path.
		ArrayList<CGPoint> arrPoints = new ArrayList<CGPoint>(path.points());
		if (bFromEnd)
			Collections.reverse(arrPoints);
		if (nDegree >= 2)
			arrPoints = curvePoints(arrPoints);
		// Example: A,B,C becomes A,B,C,C,B,A; the repeated turning point is a zero-length leg, and
		// the time doubles so each way still takes fTime.
		if (bBackAndForth)
		{
			ArrayList<CGPoint> arrBack = new ArrayList<CGPoint>(arrPoints);
			Collections.reverse(arrBack);
			arrPoints.addAll(arrBack);
			fTime *= 2;
		}
		CCIntervalAction move = new PathAction(fTime, arrPoints);
		// A forever-repeated one-way move restarts at its first point each round, jumping back
		// from the end.
		CCAction action = bRepeat ? CCRepeatForever.action(move) : move;
		// Stopping by tag first leaves at most one path action on the sprite.
		sprite.stopAction(Global.LH_ACTIONS_TAGS.LH_PATH_ACTION_TAG);
		action.setTag(Global.LH_ACTIONS_TAGS.LH_PATH_ACTION_TAG);
		sprite.runAction(action);
	}

	/**
	 * Keeps both ends and replaces each inner point with CURVE_STEPS + 1 curve points, so n points
	 * become 2 + 9(n - 2) and two points stay as they are. Example: a corner (0,0) between (-10,0)
	 * and (0,10) at t = 0.5 gives 0.25·(-5,0) + 0.5·(0,0) + 0.25·(0,5) = (-1.25, 1.25).
	 */
	ArrayList<CGPoint> curvePoints(ArrayList<CGPoint> arrPoints)
	{
		ArrayList<CGPoint> arrCurve = new ArrayList<CGPoint>();
		arrCurve.add(arrPoints.get(0));
		for (int i = 1; i < arrPoints.size() - 1; i++)
		{
			CGPoint pt0 = arrPoints.get(i - 1), pt1 = arrPoints.get(i), pt2 = arrPoints.get(i + 1);
			for (int k = 0; k <= CURVE_STEPS; k++)
			{
				float t = (float)k / CURVE_STEPS, u = 1 - t;
				// from the middle of pt0-pt1 to the middle of pt1-pt2, pulled towards pt1
				arrCurve.add(CGPoint.ccp(u * u * (pt0.x + pt1.x) / 2 + 2 * u * t * pt1.x + t * t * (pt1.x + pt2.x) / 2,
						u * u * (pt0.y + pt1.y) / 2 + 2 * u * t * pt1.y + t * t * (pt1.y + pt2.y) / 2));
			}
		}
		arrCurve.add(arrPoints.get(arrPoints.size() - 1));
		return arrCurve;
	}

	public void stopMovingSpriteOnPath(String strName)
	{
		// Unknown names are ignored; the body stays where the action left it.
		LHSprite spr = m_mapSprites.get(strName);
		if (spr != null)
			spr.stopAction(Global.LH_ACTIONS_TAGS.LH_PATH_ACTION_TAG);
	}

	// Runs the animation's frames on the sprite; a looping one runs forever and, once notifications
	// are on, calls the layer's spriteAnimHasEnded(sprite, name) at the end of each round.
	public void startAnimationWithUniqueName(final String strAnimName, final LHSprite sprite)
	{
		JSONObject obj = m_mapAnims.get(strAnimName);
		// An unknown name is ignored, and any running animation continues.
		if (obj == null)
			return;
		CCAnimation animation = CCAnimation.animation(strAnimName);
		JSONArray arrFrames = obj.optJSONArray("frames");
		// Each entry is a frame name; without a frames array the animation has no frames.
		for (int i = 0; arrFrames != null && i < arrFrames.length(); i++)
			animation.addFrame(arrFrames.optString(i));
		// Duration is delay times frame count: 4 frames at the default 0.1 s last 0.4 s; false
		// keeps the last frame shown at the end.
		CCIntervalAction animate = CCAnimate.action((float)obj.optDouble("delay", 0.1) * animation.frames().size(), animation, false);
		CCAction action = animate;
		if (obj.optBoolean("loop"))
		{
			if (m_bNotifOnLoop)
			{
				// Appending the callback after the frames makes it fire once at the end of every
				// round.
				animate = CCSequence.actions(animate, new CCCallFunc(cocosLayer, "spriteAnimHasEnded")
				{
					@Override
					public void execute()
					{
						// Targets spriteAnimHasEnded with two Object parameters, the sprite and
						// the animation name, so the layer needs a method of that signature.
						CCNode.invoke(targetCallback, selector, new Class<?>[] { Object.class, Object.class }, sprite, strAnimName);
					}
				});
			}
			action = CCRepeatForever.action(animate);
		}
		// Stopping by tag first leaves at most one animation action on the sprite.
		sprite.stopAction(Global.LH_ACTIONS_TAGS.LH_ANIM_ACTION_TAG);
		action.setTag(Global.LH_ACTIONS_TAGS.LH_ANIM_ACTION_TAG);
		sprite.runAction(action);
	}

	public LHJoint jointWithUniqueName(String strName)
	{
		return m_mapJoints.get(strName);
	}

	public void removeJoint(LHJoint joint)
	{
		// The Box2D joint is destroyed only if the name was still registered, so removing the same
		// joint twice does nothing.
		if (m_mapJoints.remove(joint.uniqueName()) != null)
			box2dWorld.destroyJoint(joint.getJoint());
	}

	// Forgets the sprite and its body's joints (Box2D destroys those with the body) and takes it off the layer.
	public void removeSprite(LHSprite sprite)
	{
		m_mapSprites.remove(sprite.getUniqueName());
		Body body = sprite.getBody();
		// Removing through the iterator keeps the walk over the map valid.
		for (Iterator<LHJoint> it = m_mapJoints.values().iterator(); it.hasNext(); )
		{
			LHJoint joint = it.next();
			if (body != null && (joint.getJoint().getBodyA() == body || joint.getJoint().getBodyB() == body))
				it.remove();
		}
		// Passing true also stops the sprite's actions, including its path and animation.
		sprite.removeFromParentAndCleanup(true);
	}

	// Sets the position of the target's body along the points, at an even speed.
	static class PathAction extends CCIntervalAction
	{
		ArrayList<CGPoint> m_arrPoints;
		float[] m_fDistances;	// distance along the path to each point

		/**
		 * Cumulative lengths: points (0,0), (3,4), (3,10) give distances 0, 5, 11.
		 */
		PathAction(float fTime, ArrayList<CGPoint> arrPoints)
		{
			super(fTime);
			m_arrPoints = arrPoints;
			m_fDistances = new float[arrPoints.size()];
			for (int i = 1; i < arrPoints.size(); i++)
			{
				CGPoint pt0 = arrPoints.get(i - 1), pt1 = arrPoints.get(i);
				m_fDistances[i] = m_fDistances[i - 1] + (float)Math.hypot(pt1.x - pt0.x, pt1.y - pt0.y);
			}
		}

		@Override
		public void update(float t)
		{
			// The whole path is spread over t from 0 to 1, and the search stops at the first leg
			// whose end reaches fDist or at the last leg. With 0, 5, 11 and t = 0.5: fDist is 5.5,
			// leg 2, f = 0.5/6, position (3, 4.5).
			float fDist = t * m_fDistances[m_fDistances.length - 1];
			int i = 1;
			while (i < m_fDistances.length - 1 && m_fDistances[i] < fDist)
				i++;
			CGPoint pt0 = m_arrPoints.get(i - 1), pt1 = m_arrPoints.get(i);
			float fSide = m_fDistances[i] - m_fDistances[i - 1];
			// A zero-length leg, from a repeated point, puts the body at the leg's end instead of
			// dividing by zero.
			float f = fSide > 0 ? (fDist - m_fDistances[i - 1]) / fSide : 1;
			Body body = ((LHSprite)target).getBody();
			float fRatio = LHSettings.sharedInstance().lhPtmRatio;
			// Once the body is gone (null), the action leaves the sprite alone; the body keeps its
			// angle.
			if (body != null)
				body.setTransform((pt0.x + (pt1.x - pt0.x) * f) / fRatio, (pt0.y + (pt1.y - pt0.y) * f) / fRatio, body.getAngle());
		}
	}
}
