/*
 * Scrolls a tiled background by drawing a single sprite twice per frame at two stored positions.
 * The constructor places the second copy one tile spacing beyond the first. moveBackground shifts
 * both copies along one axis and moves whichever copy has scrolled out to the far end. draw then
 * places the sprite at each position and visits it.
 */
package com.Seltarix.GameLayer;

import com.Seltarix.common.Macros;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class BGManager extends CCLayer{
	CCSprite	m_sprBG1;
	float		m_fBG1PosY;
	float		m_fBG1PosX;
	float		m_fBG2PosY;
	float		m_fBG2PosX;
	
	float		m_fOneBGSizeY;
	float		m_fOneBGSizeX;
	
	public BGManager()
	{
		m_sprBG1 = CCSprite.sprite("background.png");
		// The tile spacing on each axis is (content size - 0.5) multiplied by Macros.m_szScale.
		m_fOneBGSizeY = (m_sprBG1.getContentSize().height - 0.5f) * Macros.m_szScale.height;
		m_fOneBGSizeX = (m_sprBG1.getContentSize().width - 0.5f) * Macros.m_szScale.width;
		
		m_fBG1PosX = m_fOneBGSizeX;
		m_fBG1PosY = m_fOneBGSizeY;
		
		m_fBG2PosX = m_fOneBGSizeX * 2;
		m_fBG2PosY = m_fOneBGSizeY * 2;		
		
		Macros.CORRECT_SCALE(m_sprBG1);
	}
	public boolean moveBackground(float fSpeedX , float fSpeedY)
	{
		// Each call moves only one axis, with X taking priority. The other axis is snapped back to
		// one spacing.
		if(fSpeedX != 0)
		{
			m_fBG1PosX -= fSpeedX;
			m_fBG2PosX -= fSpeedX;			
			if(m_fBG1PosX <= fSpeedX / 2 && m_fBG1PosX >= -fSpeedX / 2)
			{
				m_fBG1PosX = m_fOneBGSizeX * 2; 
			}
			else if(m_fBG1PosX <= m_fOneBGSizeX + (fSpeedX / 2) && 
					m_fBG1PosX >= m_fOneBGSizeX - (fSpeedX / 2))
			{
				m_fBG2PosX = m_fOneBGSizeX * 2; 
			}
			m_fBG1PosY = m_fOneBGSizeY;
			m_fBG2PosY = m_fOneBGSizeY;
		}
		else if(fSpeedY != 0)
		{
			m_fBG1PosY -= fSpeedY;
			m_fBG2PosY -= fSpeedY;			
			// A window of half a step on each side of zero catches the step where copy 1 reaches
			// zero, and copy 1 then jumps to two spacings. For example, with spacing 480 and speed
			// 2, copy 1 reaches 0 after 240 calls and jumps to 960. Copy 2 is then at 480, and it
			// is reset by the next branch 240 calls later.
			if(m_fBG1PosY <= fSpeedY / 2 && m_fBG1PosY >= -fSpeedY / 2)
			{
				m_fBG1PosY = m_fOneBGSizeY * 2; 
			}
			else if(m_fBG1PosY <= m_fOneBGSizeY + (fSpeedY / 2) && 
					m_fBG1PosY >= m_fOneBGSizeY - (fSpeedY / 2))
			{
				m_fBG2PosY = m_fOneBGSizeY * 2; 
			}
			m_fBG1PosX = m_fOneBGSizeX;
			m_fBG2PosX = m_fOneBGSizeX;
		}
		
		
		return true;
	}
	
	@Override
	public void draw(GL10 gl)
	{
		if(m_sprBG1 != null)
		{
			// The same sprite is positioned and visited twice, so both copies cost only one
			// sprite.
			m_sprBG1.setPosition(
					m_fBG1PosX  - m_sprBG1.getContentSize().width  * m_sprBG1.getScaleX() / 2, 
					m_fBG1PosY - m_sprBG1.getContentSize().height * m_sprBG1.getScaleY() / 2);
			m_sprBG1.setVisible(true);
			m_sprBG1.visit(gl);
			m_sprBG1.setPosition(
					m_fBG2PosX  - m_sprBG1.getContentSize().width  * m_sprBG1.getScaleX() / 2, 
					m_fBG2PosY - m_sprBG1.getContentSize().height * m_sprBG1.getScaleY() / 2);
			m_sprBG1.setVisible(true);
			m_sprBG1.visit(gl);
		}
	}
	
}
