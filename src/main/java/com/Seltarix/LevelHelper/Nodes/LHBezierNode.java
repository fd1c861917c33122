package com.Seltarix.LevelHelper.Nodes;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

// A path of a level (known by the name of the sprite that follows it): its points, in window coordinates.
public class LHBezierNode
{
	ArrayList<CGPoint> m_arrPoints;

	public LHBezierNode(ArrayList<CGPoint> arrPoints)
	{
		m_arrPoints = arrPoints;
	}

	public ArrayList<CGPoint> points()
	{
		return m_arrPoints;
	}
}
