package com.Seltarix.LevelHelper.Nodes;

import com.badlogic.gdx.physics.box2d.Joint;

// A joint of a level: the Box2D joint between two sprites' bodies.
public class LHJoint
{
	String m_strUniqueName;
	Joint m_joint;

	public LHJoint(String strName, Joint joint)
	{
		m_strUniqueName = strName;
		m_joint = joint;
	}

	public String uniqueName()
	{
		return m_strUniqueName;
	}

	public Joint getJoint()
	{
		return m_joint;
	}
}
