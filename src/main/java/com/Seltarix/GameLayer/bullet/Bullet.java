/*
 * Implements a bullet as a cocos2d sprite paired with a Box2D sensor body. Callers construct it
 * and then call initBulletType. That method sets the texture, scale, rotation and tag, creates the
 * body with this sprite as user data, computes a per-tick velocity, and schedules onMoving at 30
 * Hz. Each tick either steps the body by that velocity or, for guided bullets, steers it toward a
 * named enemy. The bullet destroys itself when its tag is 1000, which the contact listener sets on
 * a hit, or when it leaves the screen plus a 40-unit margin.
 */
package com.Seltarix.GameLayer.bullet;

import com.Seltarix.LevelHelper.LevelHelperLoader;
import com.Seltarix.LevelHelper.Nodes.LHSettings;
import com.Seltarix.LevelHelper.Nodes.LHSprite;
import com.Seltarix.common.Global;
import com.Seltarix.common.Global.LevelHelper_TAG;
import com.Seltarix.common.Macros;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/// @brief 各种子弹类
public class Bullet extends CCSprite{

    /**
     * MyListener reads this value when it records an enemy hit.
     */
    public int m_nForce;       ///< 子弹的攻击力
    public int m_nType;        ///< 子弹类型
    /**
     * Stored only; movement after setup does not read it.
     */
    public CGPoint m_ptPos;    ///< 目标位置

    Body m_body;               ///< 对应的body
    LevelHelperLoader m_level; ///< 当前副本
    World m_world;             ///< 世界

    boolean m_bGuid;           ///< 是否是追踪子弹
    /**
     * An empty string means no target, and the bullet then moves in a straight line.
     */
    String m_strTargetName;    ///< 导弹对应的路径名

    /**
     * Holds the displacement in world units per 30 Hz tick, not a velocity per second.
     */
    Vector2 m_vecVel;          ///< 子弹的移动向量
    /**
     * Bullets are removed only once they are this far outside the window on any side.
     */
    final float OUT_OFFSETX = Macros.LOGICAL_TO_REAL_X(40);
    final float OUT_OFFSETY = Macros.LOGICAL_TO_REAL_Y(40);

    /**
     *
     * @param nType 子弹类型
     * @param hLevel 副本对象
     * @param ptStartPos 子弹开始位置
     * @param ptTargetPos 目标位置
     * @param fAngle 角度，当值为1e09时，不取角度
     * @param nBulletImgType 子弹图片类型
     * @param nForce 子弹威力
     * @param fImgScale 图片比例
     * @param nBulletTag 子弹Tag值
     * @param fVel 速度
     * @param bGuid 是否追踪
     */
    public void initBulletType(int nType,LevelHelperLoader hLevel, CGPoint ptStartPos, CGPoint ptTargetPos,
            float fAngle, int nBulletImgType, int nForce, float fImgScale, int nBulletTag, CGPoint ptBulletSize, boolean bGuid, float fVel)
    {
        // The loader is kept so onMoving can look up the target sprite by its unique name.
        m_level = hLevel;
        m_world = hLevel.box2dWorld;
        m_nForce = nForce;
        m_bGuid = bGuid;

        if(m_bGuid)
        {

            // The target is chosen once, at random from the enemy path names listed at this
            // moment.
            int nCount = Global.g_arrEnemyPathNames.size();

            m_strTargetName = "";

            // If no enemies are listed, the name stays empty and the guided branch in onMoving is
            // never taken.
            if(nCount > 0)
            {
                // MathUtils.random(int) 包含上限
                int nIndex = MathUtils.random(nCount - 1);
                m_strTargetName = Global.g_arrEnemyPathNames.get(nIndex);
            }
        }

        // 取得子弹的图片
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(String.format("bullet_%d.png",nBulletImgType));
        // Texture names follow bullet_<n>.png. The texture rect is reset to the new texture's full
        // size, because a sprite keeps its previous rect.
        setTexture(texture);
        CGSize bulletSize = texture.getContentSize();
        setTextureRect(CGRect.make(0, 0, bulletSize.width, bulletSize.height));

        // 设定子弹开始位置
        setPosition(ptStartPos);

        // 设定子弹比例
        setScale(getScale() * fImgScale);

        // 指定锚点，以左边中心为准
        setAnchorPoint(0.f, 0.5f);

        // 子弹的tag值
        setTag(nBulletTag);

        // 指定子弹角度
        if(Global.UNDEFINED_VALUE == fAngle)
        {
            // 若子弹角度为 1e09 ，表示需要Hero与每一个敌机保持角度
            fAngle = getAngle(ptStartPos, ptTargetPos);
        }
        // cocos2d rotation is clockwise in degrees, which is why the body angle below is negated
        // and converted to radians.
        setRotation(fAngle);

        // 子弹类型
        m_nType = nType;

        // 保存目标位置
        m_ptPos = ptTargetPos;

        //physics
        {
            // Define the dynamic body.
            BodyDef bd = new BodyDef();
            // The body starts at the sprite's position converted to world units.
            bd.position.set(Macros.REAL_TO_WORLD(getPosition()));
            bd.type = BodyDef.BodyType.DynamicBody;
            bd.angle = -ccMacros.CC_DEGREES_TO_RADIANS(fAngle);

            // The sprite is stored as user data because MyListener casts user data back to
            // CCSprite and reads its tag.
            m_body = m_world.createBody(bd);
            m_body.setUserData(this);

            // ptBulletSize gives half-extents in pixels, divided by the PTM ratio. With a size of
            // (8,4) and a ratio of 32, the box runs from (-0.25,-0.125) to (0.25,0.125) around the
            // body origin.
            Vector2[] verts = {new Vector2(-ptBulletSize.x/ LHSettings.sharedInstance().lhPtmRatio, -ptBulletSize.y/LHSettings.sharedInstance().lhPtmRatio ),
                    new Vector2(ptBulletSize.x/LHSettings.sharedInstance().lhPtmRatio, -ptBulletSize.y / LHSettings.sharedInstance().lhPtmRatio),
                    new Vector2(ptBulletSize.x/LHSettings.sharedInstance().lhPtmRatio, ptBulletSize.y / LHSettings.sharedInstance().lhPtmRatio),
                    new Vector2(-ptBulletSize.x/LHSettings.sharedInstance().lhPtmRatio, ptBulletSize.y / LHSettings.sharedInstance().lhPtmRatio)} ;

            PolygonShape shape = new PolygonShape();
            shape.set(verts);

            FixtureDef fixture = new FixtureDef();
            fixture.shape = shape;
            // As a sensor the body reports contacts to MyListener but never pushes other bodies.
            // Zero density gives it no mass effect.
            fixture.isSensor = true;
            fixture.density = 0;

            m_body.createFixture(fixture);
        }

        // 设定子弹当前移动速度
        m_vecVel = new Vector2(MathUtils.cosDeg(fAngle) * fVel,MathUtils.sinDeg(fAngle) * fVel);

        // 若是赋值普通子弹
        if(nBulletTag == LevelHelper_TAG.HERO_BULLET_TAG)
        {
            // 若子弹运动方向向下，则子弹速度向量对应的Y轴的值为负值
            if(fAngle < 0)
                m_vecVel.y = Math.abs(m_vecVel.y);
            else
                m_vecVel.y = -Math.abs(m_vecVel.y);
        }
        else if(ptTargetPos.y > ptStartPos.y) // 敌机的子弹需要判断向量方向，再指定Y的值
            m_vecVel.y = Math.abs(m_vecVel.y);
        else
            m_vecVel.y = -Math.abs(m_vecVel.y);

        // 取得子弹移动的调度器
        schedule("onMoving", 1.0f / 30.0f);
    }

    /**
     * 取得角度
     * @param ptStartPos 起始位置
     * @param ptTargetPos 目标位置
     * @return 角度
     */
    public float getAngle(CGPoint ptStartPos, CGPoint ptTargetPos) {
        // 取得弧度
        float fRadion = (float) Math.acos(
                (ptTargetPos.x - ptStartPos.x) /
                        (Math.sqrt((ptTargetPos.x - ptStartPos.x) * (ptTargetPos.x - ptStartPos.x) + (ptTargetPos.y - ptStartPos.y) * (ptTargetPos.y - ptStartPos.y))));
        // 弧度转角度
        float fAngle = ccMacros.CC_RADIANS_TO_DEGREES(fRadion);
        // 角度不同，调整角度
        if (ptStartPos.y < ptTargetPos.y)
            fAngle = 360 - fAngle;
        // The result lies between 0 and 360, which matches the clockwise rotation used by
        // setRotation.
        return fAngle;
    }


    public void onMoving(float dt){
        // While paused, bullets neither move nor get removed, even when marked with 1000.
        if(Global.g_bGamePause) return;

        // 子弹移动,参数dt为时间间隔
        if(getTag() == LevelHelper_TAG.DELETED_TAG)
            destroy();
        else
        {
            // This position is read before the move, so the off-screen test below uses the
            // previous tick's position.
            Vector2 vecPos = m_body.getPosition();

            if(m_bGuid && m_strTargetName.length() != 0)
            {
                // If the target no longer exists, the bullet keeps its current rotation and flies
                // straight on.
                float fAngle = rotation_;
                boolean bExist = false;

                // The whole list is scanned on each tick, because the target may have been removed
                // since the last one.
                for(int i = 0; i < Global.g_arrEnemyPathNames.size(); ++i)
                {
                    if(Global.g_arrEnemyPathNames.get(i).equals(m_strTargetName)){
                        bExist = true;
                    }
                }

                if(bExist)
                {
                    // The name is looked up again on each tick, so the bullet follows the target's
                    // current position.
                    LHSprite sprEnemyName = m_level.spriteWithUniqueName(m_strTargetName);
                    fAngle = getAngle(getPosition(), sprEnemyName.getPosition());
                }

                setRotation(fAngle);
                // The sprite and the body are turned to the same angle, using the same sign flip
                // as at creation.
                m_body.setTransform(m_body.getPosition(), -ccMacros.CC_DEGREES_TO_RADIANS(fAngle));

                // y is negated to turn the clockwise sprite angle into Box2D's counter-clockwise
                // frame. Guided bullets use a fixed speed of 4 through the physics step instead of
                // m_vecVel.
                Vector2 vecForce = new Vector2(MathUtils.cosDeg(fAngle)*4,MathUtils.sinDeg(fAngle)*4*-1);
                m_body.setLinearVelocity(vecForce);
            }
            else
            {
                // Unguided bullets are teleported by m_vecVel on each tick and keep their creation
                // angle.
                m_body.setTransform(new Vector2(vecPos.x + m_vecVel.x, vecPos.y + m_vecVel.y), m_body.getAngle());
            }

            // 当前位置，若越出屏幕范围，移除子弹
            if( (Macros.WORLD_TO_REAL(vecPos.x) > Macros.m_szWindow.width + OUT_OFFSETX) ||
                    (Macros.WORLD_TO_REAL(vecPos.y) > Macros.m_szWindow.height + OUT_OFFSETY) ||
                    (Macros.WORLD_TO_REAL(vecPos.x) < -OUT_OFFSETX) ||
                    (Macros.WORLD_TO_REAL(vecPos.y) < -OUT_OFFSETY))
            {
                // The tag is set before destroy, which matches the value that triggers destruction
                // at the top of onMoving.
                setTag(LevelHelper_TAG.DELETED_TAG);
                destroy();
            }
        }

    }
    /**
     * Bodies are destroyed here, on a scheduler tick, because Box2D does not allow destroying
     * bodies inside a contact callback. Clearing m_body makes a repeated call skip the world.
     */
    void destroy(){

        if(m_body != null){
            m_world.destroyBody(m_body);
            m_body = null;
        }

        stopAllActions();
        unscheduleAllSelectors();
        // This detaches the sprite from its parent, after which the bullet no longer takes part in
        // the scene.
        removeFromParentAndCleanup(true);
    }
}
