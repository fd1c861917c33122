package com.Seltarix.LevelHelper.Nodes;

public class LHSettings {
	static final LHSettings instance = new LHSettings();
	public float lhPtmRatio = 32.0f;	// points per meter of the Box2D world

	public static LHSettings sharedInstance() {
		return instance;
	}
}
