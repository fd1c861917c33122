/*
 * Checks the game's rules by their effects on the shared Global state, sprite tags, layer children
 * and the Box2D world, all through the GameTest harness. Each test starts a wave with a fixed
 * random seed, then places bodies directly or fires bullets and runs the game for short spans. The
 * tests expect tag 1000 on a bullet, item or food once it has been used, and a null parent once it
 * has left the layer. The helpers put, fire and hit bundle the place, shoot and wait steps, and
 * read positions from bodies in points.
 */
package com.Seltarix.GameLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Seltarix.GameTest;
import com.Seltarix.GameLayer.bullet.BombEffect;
import com.Seltarix.GameLayer.bullet.Bullet;
import com.Seltarix.GameLayer.bullet.BulletManager;
import com.Seltarix.GameLayer.enemy.EatItem;
import com.Seltarix.GameLayer.item.Item;
import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

// The game's rules: contacts, item upgrades, enemy life, bullet patterns, the level loader.
public class GameRulesTest extends GameTest {
	/**
	 * Indexed by tag - 16: an item tagged 18 scores POINTS[2] = 10.
	 */
	static final int[] POINTS = { 5, 20, 10, 12, 15 };	// score of item tags 16..20
	GameLayer layer;

	void wave(int n) {
		// Seeding MathUtils first makes the wave's random choices repeat for the same wave number.
		MathUtils.random.setSeed(n);
		startWave(n);
		layer = (GameLayer) screen();
		run(0.2);	// the enemies are managed
	}

	LHSprite sprite(String name) {
		return layer.m_level.spriteWithUniqueName(name);
	}

	LHSprite hero() {
		// The hero is the first sprite tagged 3.
		return layer.m_level.spritesWithTag(3).get(0);
	}

	static CGPoint at(LHSprite sprite) {
		// Reads the body rather than the node, since path actions move bodies.
		return LevelHelperLoader.metersToPoints(sprite.getBody().getPosition());
	}

	static double dist(CGPoint a, CGPoint b) {
		return Math.hypot(a.x - b.x, a.y - b.y);
	}

	void put(LHSprite sprite, CGPoint pt) {
		// Divides by 32, the default points-per-meter ratio, so (240, 100) becomes (7.5, 3.125)
		// meters; the short run lets contacts be handled.
		sprite.getBody().setTransform(pt.x / 32, pt.y / 32, 0);
		run(0.1);
	}

	// The bullets of one shot: the hero's own (from null) or a bullet manager's from a point.
	ArrayList<Bullet> fire(int type, CGPoint from) {
		// Snapshot of the children, so only bullets created by this shot are returned.
		ArrayList<CCNode> old = new ArrayList<CCNode>(layer.getChildren());
		if (from == null) {
			Global.g_nHeroBulletType = type;
			layer.m_heroManager.createBullet();
		} else {
			BulletManager guns = new BulletManager();
			guns.initBulletType(layer.m_level);
			// A fresh manager fires from the given point toward the point straight below it on the
			// bottom edge.
			guns.createBullets(type, type < 10 ? -90 : 1e9f, from, CGPoint.ccp(from.x, 0));
		}
		ArrayList<Bullet> shot = new ArrayList<Bullet>();
		for (CCNode node : layer.getChildren())
			if (node instanceof Bullet && !old.contains(node))
				shot.add((Bullet) node);
		return shot;
	}

	// One hero bullet of that type on the enemy; true while the enemy is still there.
	boolean hit(String name, int type) {
		// Fires from the enemy's own body position, so the bullet starts on it.
		fire(type, at(sprite(name)));
		run(0.2);
		// The enemy counts as gone once the loader no longer knows its name.
		return sprite(name) != null;
	}

	// The bodies without a sprite (the physic boundaries).
	ArrayList<Body> bareBodies() {
		Array<Body> bodies = new Array<Body>();
		layer.m_level.box2dWorld.getBodies(bodies);
		ArrayList<Body> bare = new ArrayList<Body>();
		for (Body body : bodies)
			if (body.getUserData() == null)
				bare.add(body);
		return bare;
	}

	@Test
	public void itemsTouchingTheHeroAreCollected() {
		wave(1);
		put(hero(), CGPoint.ccp(240, 100));
		int score = Global.g_nGameScore;
		// An item and a food pickup both appear on the hero, so one short run collects both.
		layer.m_itemManager.makeItem(hero().getPosition());
		EatItem food = new EatItem();
		food.initInfo(hero().getPosition(), layer.m_level.box2dWorld);
		layer.addChild(food);
		Item item = findAll(Item.class).get(0);
		int itemTag = item.getTag(), foodTag = food.getTag();
		run(0.1);
		assertEquals(1000, item.getTag());
		assertEquals(1000, food.getTag());
		assertNull(item.getParent());
		assertNull(food.getParent());
		// Each pickup adds its own tag's points.
		assertEquals(score + POINTS[itemTag - 16] + POINTS[foodTag - 16], Global.g_nGameScore);
		assertEquals(itemTag == 18 ? 2 : 5, Global.g_nHeroBulletType);
	}

	@Test
	public void heroBulletQueuesAHitOnlyOnAVisibleEnemy() {
		wave(1);
		LHSprite m1 = sprite("m1"), m2 = sprite("m2");
		CGPoint pt = m1.getPosition();
		Bullet bullet = fire(1, at(m1)).get(0);
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);	// a decimal comma must not break the record
		try {
			layer.tick(1 / 60f);	// one world step, before the enemy reads the queue
			assertEquals(1000, bullet.getTag());
			// The queue holds exactly one record after one step: the enemy's x and y with dot
			// decimals, followed by further fields that include its name.
			assertEquals(Arrays.asList(String.format(Locale.US, "%f,%f,1,5,m1,1,0", pt.x, pt.y)), Global.g_arrBombEffect);
			run(0.2);
			// The enemy takes the record off the queue within 0.2 s.
			assertTrue(Global.g_arrBombEffect.isEmpty());
		} finally {
			Locale.setDefault(locale);
		}
		// A hidden enemy still uses up the bullet, but no hit is queued.
		m2.setVisible(false);
		bullet = fire(1, at(m2)).get(0);
		layer.tick(1 / 60f);
		assertEquals(1000, bullet.getTag());
		assertTrue(Global.g_arrBombEffect.isEmpty());
		run(0.1);
		assertNull(bullet.getParent());
	}

	@Test
	public void heroLosesALifeOnContactOnlyWithoutShield() {
		wave(1);
		CGPoint safe = CGPoint.ccp(460, 60);
		put(hero(), safe);
		Global.g_nHeroBulletType = 3;
		// A wave starts with the shield up.
		assertTrue(Global.g_bShield);
		// An enemy bullet (type 11) fired at the hero's spot is used up without costing a life
		// while the shield is up.
		Bullet bullet = fire(11, safe).get(0);
		run(0.1);
		assertEquals(1000, bullet.getTag());
		assertEquals(5, Global.g_nLife);
		Global.g_bShield = false;
		// Without the shield, touching enemy m1 costs a life and hides the hero.
		put(hero(), at(sprite("m1")));
		assertEquals(4, Global.g_nLife);
		assertFalse(hero().getVisible());
		put(hero(), safe);
		run(0.5);	// the hero dies and comes back under a shield, one bullet type down
		assertTrue(hero().getVisible());
		assertTrue(Global.g_bShield);
		assertEquals(2, Global.g_nHeroBulletType);
		Global.g_bShield = false;
		bullet = fire(11, safe).get(0);
		run(0.1);
		assertEquals(1000, bullet.getTag());
		assertEquals(3, Global.g_nLife);
	}

	@Test
	public void itemsUpgradeBulletsAndScore() {
		wave(1);
		// Rows are item tag, bullet type before, expected type after. Tag 18 raises types 1 to 3
		// by one, caps at 4 and sends 6 back to 2. Tag 19 raises 5 and 6 by one, caps at 7 and
		// sends 3 to 5. Tags 16, 17 and 20 leave the type as it is.
		int[][] steps = { { 18, 1, 2 }, { 18, 2, 3 }, { 18, 3, 4 }, { 18, 4, 4 }, { 18, 6, 2 },
				{ 19, 5, 6 }, { 19, 6, 7 }, { 19, 7, 7 }, { 19, 3, 5 }, { 16, 3, 3 }, { 17, 6, 6 }, { 20, 2, 2 } };
		for (int[] step : steps) {
			Global.g_nHeroBulletType = step[1];
			int score = Global.g_nGameScore;
			layer.processGetItems(step[0]);
			assertEquals(Arrays.toString(step), step[2], Global.g_nHeroBulletType);
			// The score rises by exactly that tag's points.
			assertEquals(Arrays.toString(step), POINTS[step[0] - 16], Global.g_nGameScore - score);
		}
	}

	@Test
	public void bulletPatternsByType() {
		wave(1);
		put(hero(), CGPoint.ccp(240, 100));
		// the hero's gun: half its height (32) and 20 above it
		CGPoint gun = CGPoint.ccp(hero().getPosition().x, hero().getPosition().y + 16 + 20), enemy = CGPoint.ccp(400, 250);
		// Each entry gives the first bullet's tag, force and texture, then each bullet's x offset
		// from its start point and its rotation in degrees.
		String[] expected = { "1 1 bullet_1.png: 0@-90", "1 1 bullet_1.png: -20@-90 20@-90",
				"1 1 bullet_1.png: 20@-60 0@-90 -20@-120", "1 1 bullet_1.png: 40@-50 20@-70 0@-90 -20@-110 -40@-130",
				"1 2 bullet_2.png: 0@-90", "1 2 bullet_2.png: -20@-90 20@-90", "1 2 bullet_2.png: 20@-60 0@-90 -20@-120",
				"2 0 bullet_4.png: 0@90", "2 0 bullet_5.png: 0@90", "2 0 bullet_6.png: 0@60 0@90 0@120" };
		ArrayList<Bullet> all = new ArrayList<Bullet>();
		ArrayList<CGPoint> starts = new ArrayList<CGPoint>();
		for (int i = 0; i < expected.length; i++) {
			// Indices 0 to 6 test hero types 1 to 7, and indices 7 to 9 test enemy types 10 to 12.
			int type = i < 7 ? i + 1 : i + 3;
			CGPoint from = type < 10 ? gun : enemy;
			ArrayList<Bullet> shot = fire(type, type < 10 ? null : enemy);
			Bullet first = shot.get(0);
			String seen = first.getTag() + " " + first.m_nForce + " " + first.getTexture().getName() + ":";
			for (Bullet b : shot) {
				// All bullets of one shot start at the height of their origin.
				assertEquals(from.y, b.getPosition().y, 0.01);
				seen += String.format(" %.0f@%.0f", b.getPosition().x - from.x, b.getRotation());
				starts.add(b.getPosition());
			}
			assertEquals("type " + type, expected[i], seen);
			all.addAll(shot);
		}
		run(0.1);	// each flies the way it points
		for (int i = 0; i < all.size(); i++) {
			Vector2 way = new Vector2(all.get(i).getPosition().x - starts.get(i).x, all.get(i).getPosition().y - starts.get(i).y);
			assertTrue(way.len() > 0.5);
			// Cocos rotation turns clockwise, so it equals minus the atan2 angle of travel: -90
			// flies straight up and 90 straight down.
			assertEquals(all.get(i).getRotation(), -Math.toDegrees(Math.atan2(way.y, way.x)), 0.5);
		}
	}

	@Test
	public void enemyDiesOnItsLastLifeWithItsJointPathAndRemains() {
		wave(4);
		int score = Global.g_nGameScore;
		assertTrue(hit("m2", 1));	// tag 5: two lives
		assertEquals(score, Global.g_nGameScore);
		assertFalse(hit("m2", 1));
		// The kill, not the first hit, adds the 50 points.
		assertEquals(score + 50, Global.g_nGameScore);
		assertTrue(hit("k1", 5));	// tag 9: four lives, force 2
		// While k1 lives, joint k1_1 holds it to another sprite.
		assertNotNull(layer.m_level.jointWithUniqueName("k1_1"));
		int food = findAll(EatItem.class).size(), bombs = findAll(BombEffect.class).size();
		assertFalse(hit("k1", 5));
		// Killing k1 drops its joint, its path and its name from the path list, adds one food and
		// one bomb effect, and leaves c1 in place.
		assertNull(layer.m_level.jointWithUniqueName("k1_1"));
		assertEquals(0, layer.m_level.box2dWorld.getJointCount());
		assertNull(layer.m_level.bezierNodeWithUniqueName("k1"));
		assertEquals(Arrays.asList("m3"), Global.g_arrEnemyPathNames);
		assertEquals(food + 1, findAll(EatItem.class).size());
		assertEquals(bombs + 1, findAll(BombEffect.class).size());
		assertNotNull(sprite("c1"));
		// The path is stopped first, so it cannot move m3 away from the spots placed below.
		layer.m_level.stopMovingSpriteOnPath("m3");
		put(sprite("m3"), CGPoint.ccp(100, -20));	// half out
		assertNotNull(sprite("m3"));
		put(sprite("m3"), CGPoint.ccp(100, -100));	// alive below the screen
		assertNull(sprite("m3"));
		assertTrue(Global.g_arrEnemyPathNames.isEmpty());
	}

	@Test
	public void parachuteChangesToADuckOnItsLastLife() {
		wave(8);
		int score = Global.g_nGameScore;
		LHSprite p1 = sprite("p1");	// tag 13: two lives
		assertTrue(hit("p1", 1));
		// The first hit switches to the second parachute image.
		assertEquals("parachute2.png", p1.getTexture().getName());
		assertTrue(hit("p1", 1));
		// The two hits score 40 and 45.
		assertEquals(score + 40 + 45, Global.g_nGameScore);
		assertTrue(p1.getVisible());
		assertTrue(Global.g_arrEnemyPathNames.contains("p1"));
		CGPoint was = p1.getPosition();
		String frame = p1.getTexture().getName();
		// On its last life it becomes a duck: the texture cycles through the duck2 frames and the
		// sprite moves.
		run(0.2);
		assertTrue(p1.getTexture().getName().matches("duck2_[12].png"));
		assertFalse(frame.equals(p1.getTexture().getName()));
		run(0.3);
		assertTrue(dist(was, p1.getPosition()) > 2);
		assertFalse(hit("p1", 5));
		// Killing the duck adds another 50.
		assertEquals(score + 85 + 50, Global.g_nGameScore);
	}

	@Test
	public void loaderFollowsTagsMovesOnPathsAndBuildsTheWorld() {
		wave(1);
		LevelHelperLoader level = layer.m_level;
		assertTrue(level.isGravityZero());
		assertTrue(level.box2dWorld.getGravity().isZero());
		assertTrue(level.hasPhysicBoundaries());
		// Exactly one body has no user data: the boundary loop.
		assertEquals(1, bareBodies().size());
		Body wall = bareBodies().get(0);	// a static loop around the window, in meters
		Vector2 corner = new Vector2();
		((ChainShape) wall.getFixtureList().get(0).getShape()).getVertex(2, corner);
		assertEquals(BodyType.StaticBody, wall.getType());
		// Vertex 2 is the far corner: 480x320 points at the ratio 32 is (15, 10) meters.
		assertEquals(new Vector2(15, 10), corner);
		LHSprite m1 = sprite("m1");
		assertEquals(140, level.bezierNodeWithUniqueName("m1").points().get(0).x, 0.01);
		assertEquals(320, level.bezierNodeWithUniqueName("m1").points().get(0).y, 0.01);
		run(1);	// first leg: from (140,320) towards (100,240)
		CGPoint pt = at(m1);
		assertTrue(pt.x < 135);
		// On the first leg y falls twice as fast as x: from (140,320) to (100,240) is -40 in x for
		// -80 in y.
		assertEquals(320 - pt.y, 2 * (140 - pt.x), 0.1);
		// The node follows its body to within 2 points.
		assertEquals(0, dist(pt, m1.getPosition()), 2);
		// Retagging takes m1 out of the tag-5 results at once, because spritesWithTag reads tags
		// live.
		m1.setTag(1000);
		assertEquals(Arrays.asList(sprite("m2")), level.spritesWithTag(5));
		assertEquals(Arrays.asList(m1), level.spritesWithTag(1000));
		sprite("m2").setTag(1000);
		run(0.2);
		// With both enemies retagged to 1000, the enemy manager reports all enemies destroyed.
		assertTrue(layer.m_enemyManager.isDestroyAllEnemies());
	}

	@Test
	public void removeSpriteForgetsTheJointsOfItsBody() {
		wave(4);
		assertTrue(bareBodies().isEmpty());	// no boundaries here
		LHSprite cargo = sprite("c1");
		layer.m_level.removeSprite(cargo);
		// Destroying the body after removeSprite removes the Box2D joint, which the loader had
		// already forgotten.
		cargo.removeBodyFromWorld();
		assertNull(cargo.getParent());
		// c1 was the only sprite tagged 0.
		assertTrue(layer.m_level.spritesWithTag(0).isEmpty());
		assertNull(layer.m_level.jointWithUniqueName("k1_1"));
		assertEquals(0, layer.m_level.box2dWorld.getJointCount());
		assertTrue(hit("k1", 5));
		assertFalse(hit("k1", 5));	// its destroy finds no stale joint
	}
}
