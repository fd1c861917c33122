package com.Seltarix.LevelHelper.Nodes;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;

// A sprite of a level: known by its unique name, moved by its Box2D body (if it has one).
public class LHSprite extends CCSprite
{
	String m_strUniqueName = "";
	Body m_body;

	public LHSprite()
	{
		super();
	}

	public LHSprite(String strImage)
	{
		super(strImage);
	}

	public String uniqueName()
	{
		return m_strUniqueName;
	}

	public String getUniqueName()
	{
		return m_strUniqueName;
	}

	public void setUniqueName(String strName)
	{
		m_strUniqueName = strName;
	}

	public Body getBody()
	{
		return m_body;
	}

	public void setBody(Body body)
	{
		m_body = body;
	}

	// Destroys the body (and with it its joints), once.
	public void removeBodyFromWorld()
	{
		if (m_body != null)
		{
			m_body.getWorld().destroyBody(m_body);
			m_body = null;
		}
	}
}
