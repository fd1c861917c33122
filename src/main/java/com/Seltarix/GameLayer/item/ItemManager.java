/*
 * Spawns falling pickups on the level layer: makeItem rolls a random kind, picks the matching
 * image and builds an Item at the given point. initWithLevelHelper must be called first so that
 * items have a level to attach to.
 */
package com.Seltarix.GameLayer.item;

import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class ItemManager extends CCNode {

	LevelHelperLoader	m_level;
	int					m_nItemTag;
	
	/**
	 * Every item that is made is appended here; nothing in this class removes entries.
	 */
	ArrayList<Item>		m_arrItems = new ArrayList<Item>();
	
	public void initWithLevelHelper( LevelHelperLoader hLevel ) {
		//아이탬을 생성하기 위한 레벨객체 설정
		m_level	= hLevel;
	}
	
	public void makeItem( CGPoint ptStartPos ) {
		makeItemType();
		
		Item item = new Item();
		// The rolled kind is passed as both the item's type and its node tag.
		item.initItemType( m_nItemTag, getItemSkinName(), m_nItemTag, m_level, ptStartPos );
		m_level.cocosLayer.addChild( item );
		m_arrItems.add( item );
	}
	
	public String getItemSkinName() {
		String strSkinName = "";

		if( m_nItemTag == LevelHelper_TAG.SMALL_ITEM_TAG )
			strSkinName = "item1.png";
		else if( m_nItemTag == LevelHelper_TAG.MEDIUM_ITEM_TAG )
			strSkinName = "item2.png";
		else if( m_nItemTag == LevelHelper_TAG.BIG_ITEM_TAG )
			strSkinName = "item3.png";
		
		// A tag with no matching image gives an empty name, and Item then keeps no texture.
		return strSkinName;
	}
  	//============================================================================================
	void makeItemType() {
		
		// random(9) returns 0 to 9 inclusive: 0 to 4 give small (5 in 10), 6 to 8 give medium (3
		// in 10), and 5 or 9 give big (2 in 10).
		int nR = MathUtils.random( 9 );
		
		if( nR >=0 && nR < 5  )
			m_nItemTag = LevelHelper_TAG.SMALL_ITEM_TAG;
		else if( nR >=6 && nR <= 8 )
			m_nItemTag = LevelHelper_TAG.MEDIUM_ITEM_TAG;
		else
			m_nItemTag = LevelHelper_TAG.BIG_ITEM_TAG;
	}
	
}
