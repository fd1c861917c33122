/*
 * Holds the game's shared state as public static fields (level, score, lives, bullet type, win,
 * loss and pause flags, sound switches, screen scale) and integer codes for bullet kinds and
 * sprite tags, so any code can read or change it directly. saveSetting and loadSetting copy the
 * level, high score, score and both sound switches to and from GameSetting under matching keys.
 */
package com.Seltarix.common;

import java.util.ArrayList;

public class Global {
	public static final float PLAYER_MOVE_SPEED = 15.0f;	// 飞机速度
	/**
	 * Evaluated once, when Global is first initialized.
	 */
	public static final float MAP_MOVE_SPEED = Macros.LOGICAL_TO_REAL_Y(1.0f);	// 地图速度
	public static boolean m_bBGM = true;
	public static boolean m_bEffect = true;
	public static boolean g_bSoundState;                    // 声音状态  
	public static int g_nCurLevel = 0;						// 当前关卡，从0开始
	public static boolean g_bGameSuccess = false;			// 游戏胜利
	public static boolean g_bGameOver = false;				// 游戏失败 
	public static boolean g_bGamePause = false;				// 游戏暂停
	public static final int INIT_PLAYER_LIFE = 5;			// 初始生命个数
	public static int g_nLife = INIT_PLAYER_LIFE;			// 主角生命
	public static final int LEVEL_COUNT = 30;				// 关卡个数
	public static int g_nGameScore = 0;						// 游戏积分
	public static int g_nGameHighScore = 0;					// 游戏最高积分
	/**
	 * Hero bullet codes run from 0 to 7 and enemy codes from 10 to 12, so the two sets never share
	 * a value.
	 */
	public static final int NONE_BULLET = 0;				// 没有子弹
	public static final int HERO_DEFAULT_BULLET = 1;		// 默认子弹
	public static final int HERO_SMALL_TWO_BULLET = 2;		// 小子弹(x2)
	public static final int HERO_SMALL_THREE_BULLET = 3;	// 小子弹(x3)
	public static final int HERO_SMALL_FIVE_BULLET = 4;		// 小子弹(x5)
	public static final int HERO_MEDIUM_BULLET = 5;			// 中子弹(x1)
	public static final int HERO_MEDIUM_TWO_BULLET = 6;		// 中子弹(x2)
	public static final int HERO_MEDIUM_THREE_BULLET = 7;	// 中子弹(x3)
	public static final int ENEMY_REMAIN_BULLET = 10;		// 普通子弹
	public static final int ENEMY_MIN_BULLET = 11;			// 小子弹
	public static final int ENEMY_SUPER_BULLET = 12;		// 大子弹
	public static int g_nHeroBulletType = HERO_DEFAULT_BULLET;	// 主角子弹类型
	/**
	 * Sentinel for an unset int; 1000000000 is large but still below the int maximum of about 2.1
	 * billion.
	 */
	public static final int UNDEFINED_VALUE = 1000000000;	// 用来标记未定义的整形值
	public static boolean g_bTestMode = false;				// 测试模式
	public static boolean g_bSubLife = false;				// 减少生命
	public static boolean g_bGroupDirection;
	public static boolean g_bShield = false;
	
	public static float grScaleX;
	public static float grScaleY;
	public static float grWindowWidth = 0;
	public static float grWindowHeight = 0;
	
	/**
	 * Lives, bullet type and the game flags are not written here, so only these five values go
	 * through GameSetting.
	 */
	public static void saveSetting() {
		GameSetting.putValue("LEVEL_INFO", g_nCurLevel);
		GameSetting.putValue("HIGH_SCORE", g_nGameHighScore);
		GameSetting.putValue("GameScore", g_nGameScore);
		GameSetting.putValue("BGM", m_bBGM);
		GameSetting.putValue("Effect", m_bEffect);
	}

	/**
	 * Uses the same keys as saveSetting, passing defaults of level 0, scores 0 and both sounds on.
	 */
	public static void loadSetting() {
		g_nCurLevel = GameSetting.getIntValue("LEVEL_INFO", 0);
		g_nGameHighScore = GameSetting.getIntValue("HIGH_SCORE", 0);
		g_nGameScore = GameSetting.getIntValue("GameScore", 0);
		m_bBGM = GameSetting.getBooleanValue("BGM", true);
		m_bEffect = GameSetting.getBooleanValue("Effect", true);
	}
	
    // 数组保存设置路径信息
	public static ArrayList<String> g_arrEnemyPathNames = null;
	public static ArrayList<String> g_arrBombEffect = null;
	/**
	 * Enemy kinds take the values between ENEMY_START_TAG (4) and ENEMY_END_TAG (14), and items
	 * those between ITEM_START_TAG (15) and ITEM_END_TAG (21). For example, MEDIUM_ENEMY_TAG (9)
	 * lies between 4 and 14.
	 */
	public static class LevelHelper_TAG {
		public static final int DEFAULT_TAG = 0;
		public static final int HERO_BULLET_TAG = 1;
		public static final int ENEMY_BULLET_TAG = 2;
		public static final int HERO_TAG = 3;
		public static final int ENEMY_START_TAG = 4;   // 所有敌机的开始TAG
		public static final int REPEAT_GO_ENEMY_TAG = 5;
		public static final int GROUP_ENEMY_TAG = 6;
		public static final int STONE_TAG = 7;
		public static final int PARASHUT_TAG = 8;
		public static final int MEDIUM_ENEMY_TAG = 9;
		public static final int BOSS1_TAG = 10;
		public static final int REPEAT_GO_ENEMY1_TAG = 11;
		public static final int GROUP_ENEMY1_TAG = 12;
		public static final int PARASHUT1_TAG = 13;
		public static final int ENEMY_END_TAG = 14;   // 所有敌机的结束TAG
		
		public static final int ITEM_START_TAG = 15;   // 所有道具开始TAG
		public static final int EAT_ITEM_TAG = 16;
		public static final int BIG_EAT_ITEM_TAG = 17;
		public static final int SMALL_ITEM_TAG = 18;
		public static final int MEDIUM_ITEM_TAG = 19;
		public static final int BIG_ITEM_TAG = 20;
		public static final int ITEM_END_TAG = 21;   // 所有道具结束TAG

		/**
		 * At 1000 it lies outside both the enemy and item ranges, so a deleted sprite matches
		 * neither.
		 */
		public static final int DELETED_TAG = 1000;   // 表示此Sprite已经在关卡中被删除了
	}

	/**
	 * Two distinct tag values, 0 for path actions and 1 for animation actions.
	 */
	public static class LH_ACTIONS_TAGS
	{
		public static final int LH_PATH_ACTION_TAG = 0;
		public static final int LH_ANIM_ACTION_TAG = 1;
	}
}
