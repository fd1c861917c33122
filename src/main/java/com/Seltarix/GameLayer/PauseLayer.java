/*
 * Overlays a pause dialog with resume and quit buttons. Its constructor sets Global.g_bGamePause,
 * which makes the contact listener and bullet movement skip their work. Resume clears the flag and
 * removes this layer from its parent, so it must be added on top of the running game layer. Quit
 * also clears the flag, resets life to 5 and the hero bullet type to 1, then replaces the scene
 * with TitleLayer.
 */
package com.Seltarix.GameLayer;

import com.AeroWarGP.R;
import com.Seltarix.Layers.TitleLayer;
import com.Seltarix.common.Global;
import com.Seltarix.common.GrowButton;
import com.Seltarix.common.Macros;
import com.Seltarix.common.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class PauseLayer extends CCLayer  {

    public PauseLayer(){
        // The flag is set as soon as the layer is built, before it is added to any parent.
        Global.g_bGamePause = true;
        // 对话画框
        CCSprite sprDialog = CCSprite.sprite("dialog.png");
        Macros.LOCATE_NODE(this,sprDialog,Macros.m_ptCenter);
        {  // 继续游戏按钮
            GrowButton menuResume = GrowButton.button("resume_btn.png", "resume_btn.png", this, "onResume");
            Macros.POSITION_NODE(menuResume, Macros.m_ptCenter.x, Macros.m_ptCenter.y);
            addChild(menuResume);
        }
        // 结束游戏按钮
        GrowButton menuQuit = GrowButton.button("quitgame_btn.png", "quitgame_btn.png", this, "onQuitGame");
        // The quit button sits 40 points below the resume button, and the label below sits 50
        // points above it. These offsets are not scaled.
        Macros.POSITION_NODE(menuQuit, Macros.m_ptCenter.x, Macros.m_ptCenter.y-40);
        addChild(menuQuit);

        {// 暂停文本
            CCLabel lblSaveMission = Macros.MAKE_LABEL("Paused"
                    , "Marker felt.ttf", 20, ccColor3B.ccRED);
            Macros.LOCATE_NODE(this, lblSaveMission, Macros.m_ptCenter.x, Macros.m_ptCenter.y + 50);
        }
    }

    /// @brief 结束游戏
    public void onQuitGame(Object sender){
        SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
        Global.g_bGamePause = false;
        // Resets the game state, so the next game starts with 5 lives and bullet type 1.
        Global.g_nLife = Global.INIT_PLAYER_LIFE;
        Global.g_nHeroBulletType = Global.HERO_DEFAULT_BULLET;
        Macros.REPLACE_LAYER(this, new TitleLayer());
    }
    /// @brief 继续游戏
    public void onResume(Object sender){
        SoundManager.sharedSoundManager().playEffect(R.raw.btn_click);
        Global.g_bGamePause = false;
        // Passing true also stops this layer's actions and schedules while it is removed.
        this.removeFromParentAndCleanup(true);
    }
}
