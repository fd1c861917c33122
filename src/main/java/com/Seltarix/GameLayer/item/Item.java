/*
 * A falling pickup made of a sprite rotated -90 degrees and a kinematic Box2D sensor body that
 * carries it down the screen at a random speed. initItemType must run before use, because it sets
 * the texture, creates the body with this sprite as its user data, and schedules onTime. Each
 * tick, onTime removes the item once it drops below the screen or once its tag has been set to the
 * deleted tag.
 */
package com.Seltarix.GameLayer.item;

import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.LevelHelper.Nodes.LHSettings;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Item extends CCSprite {
	
	public Body 		m_body;					// 아이템 바디 객체
	LevelHelperLoader 	m_level;
	int					m_nType;				// 아이템 타입
	
	public void initItemType( int nType, String strItemAnimName, int nItemTag, LevelHelperLoader hLevel, CGPoint ptStartPos ) {
		// 아이템 객체의 속성들을 설정한다.
		m_level	= hLevel;
		m_nType	= nType;
		setTag( nItemTag );

		// An empty name leaves the sprite without a texture.
		if( strItemAnimName.length() != 0 ) {
			CCTexture2D texture2D = CCTextureCache.sharedTextureCache().addImage( strItemAnimName );
			setTexture( texture2D );
			// Shows the whole texture as the sprite's frame.
			setTextureRect( CGRect.make( 0, 0, texture2D.getContentSize().width, texture2D.getContentSize().height) );
		}

		setRotation( -90 );
		setPosition( ptStartPos );
		
		BodyDef bd			= new BodyDef();
		bd.position.set( 	getPosition().x / LHSettings.sharedInstance().lhPtmRatio,
							getPosition().y / LHSettings.sharedInstance().lhPtmRatio );
		bd.type				= BodyDef.BodyType.KinematicBody;
		// Evaluates to +90 degrees in radians: Box2D angles run counterclockwise and cocos2d
		// rotation runs clockwise, so this matches the sprite's -90.
		bd.angle			= -ccMacros.CC_DEGREES_TO_RADIANS( -90 );
		
		m_body				= hLevel.box2dWorld.createBody( bd );
		m_body.setUserData( this );
		
		// The body is a square with a side of 5 scaled pixels, converted to Box2D units through
		// the pixels-to-meters ratio.
		float fSize			= Macros.m_szScale.width * 5;
		Vector2[] verts		= {
								new Vector2( -fSize/2 / LHSettings.sharedInstance().lhPtmRatio,	-fSize/2 / LHSettings.sharedInstance().lhPtmRatio ),
								new Vector2(  fSize/2 / LHSettings.sharedInstance().lhPtmRatio, -fSize/2 / LHSettings.sharedInstance().lhPtmRatio ),
								new Vector2(  fSize/2 / LHSettings.sharedInstance().lhPtmRatio,	fSize/2 / LHSettings.sharedInstance().lhPtmRatio ),
								new Vector2( -fSize/2 / LHSettings.sharedInstance().lhPtmRatio,	fSize/2 / LHSettings.sharedInstance().lhPtmRatio )};
		
		PolygonShape shape	= new PolygonShape();
		shape.set( verts );
		
		FixtureDef fixture	= new FixtureDef();
		fixture.shape		= shape;
		// As a sensor, the body reports contacts but never pushes or is pushed by other bodies.
		fixture.isSensor	= true;
		
		m_body.createFixture( fixture );
		// random(1, 3) returns 1, 2 or 3, so the item falls at 0.5, 1.0 or 1.5 units per second.
		m_body.setLinearVelocity( new Vector2( 0, -MathUtils.random( 1, 3) * 0.5f ) );
		
		schedule( "onTime", 1/30.f );
	}
	
	public void onTime( float dt ) {
		// Marks the item for deletion once it is 30 scaled units below the bottom of the screen.
		if( getPosition().y < Macros.m_szScale.width * -30 ) {
			setTag( LevelHelper_TAG.DELETED_TAG );
		}
		
		// Any code that sets the deleted tag causes removal on the next tick.
		if( getTag() == LevelHelper_TAG.DELETED_TAG ) {
			destroy();
		}
	}
	
	private void destroy() {
		// The body is destroyed before the node; the cleanup flag unschedules onTime, so destroy
		// is not run again on the same item.
		m_level.box2dWorld.destroyBody( m_body );
		removeFromParentAndCleanup( true );
	}
	
}
