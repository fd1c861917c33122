/*
 * Falling pickup sprite backed by a Box2D sensor body. The constructor picks the small or big
 * variant at random, sets the texture and a random horizontal anchor, and starts a 30 Hz onTime
 * tick. initInfo must then place the item and create its body with a random spin and a downward
 * velocity. onTime removes the node and its body once it falls below the screen or once its tag is
 * set to the deleted tag, whether here or elsewhere.
 */
package com.Seltarix.GameLayer.enemy;

import com.Seltarix.LevelHelper.Nodes.LHSettings;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class EatItem extends CCSprite			   
{

    Body m_body;
    World m_world;
    public EatItem()
    {
    	String strItemImageName = "";
    	// random(10) yields 0 to 10 inclusive, so only 9 or 10 (2 chances in 11) gives the big
    	// item.
    	if(MathUtils.random(10) > 8)
    	{
    		strItemImageName = "item5.png";
    		setTag(LevelHelper_TAG.BIG_EAT_ITEM_TAG);
    	}
    	else
    	{
    		strItemImageName = "item4.png";
    		setTag(LevelHelper_TAG.EAT_ITEM_TAG);
    	}
    	CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(strItemImageName);

		setTexture(texture);
		setTextureRect(CGRect.make(0f, 0f,
				texture.getContentSize().width, texture.getContentSize().height));
		
		// The anchor x is one of 0.0, 0.1 and so on up to 1.0.
		setAnchorPoint(CGPoint.ccp(MathUtils.random(10)*0.1f, 0.5f));
		
		schedule( "onTime", 1.0f / 30f );
		
    }
    public void initInfo(CGPoint ptPos,World world)
    {
    	m_world = world;
    	setPosition(ptPos);
    	
        // create a body within the world
		BodyDef bd = new BodyDef();
		// Box2D works in meters, so the pixel position is divided by the points-to-meter ratio.
		bd.position.set(getPosition().x / LHSettings.sharedInstance().lhPtmRatio, getPosition().y / LHSettings.sharedInstance().lhPtmRatio);
		bd.type = BodyDef.BodyType.DynamicBody;
		m_body = world.createBody(bd);
		m_body.setUserData(this);

		Vector2[] verts = new Vector2[4];

		// These are half extents: vertices at plus and minus width and height make a box 6 by 10
		// scale units.
		CGSize selfSize = CGSize.make(Macros.m_szScale.width * 3.0f, Macros.m_szScale.width * 5.0f);
		verts[0] = new Vector2(-selfSize.width / LHSettings.sharedInstance().lhPtmRatio, -selfSize.height/ LHSettings.sharedInstance().lhPtmRatio);
		verts[1] = new Vector2(selfSize.width / LHSettings.sharedInstance().lhPtmRatio, -selfSize.height/ LHSettings.sharedInstance().lhPtmRatio);
		verts[2] = new Vector2(selfSize.width / LHSettings.sharedInstance().lhPtmRatio, selfSize.height/ LHSettings.sharedInstance().lhPtmRatio);
		verts[3] = new Vector2(-selfSize.width / LHSettings.sharedInstance().lhPtmRatio, selfSize.height/ LHSettings.sharedInstance().lhPtmRatio);
		
		PolygonShape shape = new PolygonShape();
		shape.set(verts);

		FixtureDef fixture = new FixtureDef();
	
		fixture.shape = shape;
		// As a sensor, the fixture reports overlaps without pushing other bodies.
		fixture.isSensor = true;

		m_body.createFixture(fixture);
        
		m_body.setAngularVelocity(MathUtils.random(9));
		int nAng = 1;
		if(MathUtils.randomBoolean()) 
			nAng = -1;
		// The x speed is 0 to 4 in a random direction; y is -1 to -6, so the item always falls.
		m_body.setLinearVelocity(new Vector2(MathUtils.random(4)*nAng, -MathUtils.random(1,6)));
    }
    public void onTime(float df)
    {
    	// tag 1000 marks the item for removal
    	if(getPosition().y < -30f*Macros.m_szScale.width)
    		setTag(LevelHelper_TAG.DELETED_TAG);
    	if(getTag() == LevelHelper_TAG.DELETED_TAG)
    		destroy();
    }
    
    void destroy()
    {
    	// m_body is null if initInfo never ran, and clearing it stops a repeated call from
    	// destroying the body twice.
    	if (m_body != null) {
			m_world.destroyBody(m_body);
			m_body = null;
		}
		
		this.removeFromParentAndCleanup(true);
    }
}
