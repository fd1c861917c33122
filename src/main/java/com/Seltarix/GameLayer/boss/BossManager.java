/*
 * Node type for bosses; initWithHelper has an empty body and ignores its loader.
 */
package com.Seltarix.GameLayer.boss;

import com.Seltarix.LevelHelper.LevelHelperLoader;

import org.cocos2d.nodes.CCNode;

/// @brief 所有的boss的管理类
public class BossManager extends CCNode{
    public void initWithHelper(LevelHelperLoader hLevel){
    }
}
