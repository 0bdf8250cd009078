/*
 * Tracks the current frame of a sprite strip laid out in columns. Update counts a delay down by
 * the elapsed time and advances the column index, and GetSpritePosition turns that index into a
 * pixel x offset. The frame count comes either from image width divided by frame size or from an
 * explicit total. m_repeatCount, which is -1 by default, changes what Update does when the index
 * runs past the last frame.
 */
package com.telsanix.whiterevenge.util;

public class SpriteAnimation
{
	public int m_padding;
	
	public int m_imgWidth;
	public int m_imgHeight;
	public int m_imgSizeX;
	public int m_imgSizeY;
	public int m_currentXindex;
	public int m_currentYindex;
	public int m_totalXindex;
	public int m_totalYindex;
	public float m_aniDelay;
	public float m_spriteTime;
	public int m_repeatCount;
	public int m_currentrepeatCount;
	
	public boolean m_continueSprite = true;
	
	public SpriteAnimation(int imgWidth,int imgHeight, int SpriteSize, float delay)
	{
		m_imgWidth = imgWidth;
		m_imgHeight = imgHeight;
		
		m_imgSizeX = SpriteSize;
		m_imgSizeY = SpriteSize;
		
		m_aniDelay = delay;
		m_currentXindex = 0;
		m_currentYindex = 0;
		// A frame size of 0 is replaced by 1 to avoid division by zero. Example: a 512-wide image
		// with 64-pixel frames gives 8 columns.
		m_totalXindex = m_imgWidth/((m_imgSizeX == 0) ? 1 : m_imgSizeX);
		m_totalYindex = m_imgHeight/((m_imgSizeY == 0) ? 1 : m_imgSizeY);
		// Starting the timer at the full delay keeps the first frame on screen for one whole
		// delay.
		m_spriteTime = m_aniDelay;
		m_currentrepeatCount = 0;
		m_repeatCount = -1;
		
		m_padding = 0;
	}
	
	//스프라이트픽셀이 정방형이 아닐때 쓰는생성자
	public SpriteAnimation(int imgWidth,int imgHeight, int SpriteSize, float delay, int totalcount)
	{
		// totalcount sets both frame counts directly instead of dividing the image size.
		m_imgWidth = imgWidth;
		m_imgHeight = imgHeight;
		
		m_imgSizeX = SpriteSize;
		m_imgSizeY = SpriteSize;
		
		m_aniDelay = delay;
		m_currentXindex = 0;
		m_currentYindex = 0;
		m_totalXindex = totalcount;
		m_totalYindex = totalcount;
		m_spriteTime = m_aniDelay;
		m_currentrepeatCount = 0;
		m_repeatCount = -1;
		
		m_padding = 0;
	}
	
	/**
	 * Copies size, delay, frame counts and remaining time from _source. It restarts the index and
	 * counter, and sets the repeat count back to -1 and padding back to 0, so those two values are
	 * not taken from _source.
	 */
	public void _Copy(SpriteAnimation _source)
	{
		m_imgWidth = _source.m_imgWidth;
		m_imgHeight = _source.m_imgHeight;
		
		m_imgSizeX = _source.m_imgSizeX;
		m_imgSizeY = _source.m_imgSizeY;
		
		m_aniDelay = _source.m_aniDelay;
		m_currentXindex = 0;
		m_currentYindex = 0;
		m_totalXindex = _source.m_totalXindex;
		m_totalYindex = _source.m_totalYindex;
		m_spriteTime = _source.m_spriteTime;
		m_currentrepeatCount = 0;
		m_repeatCount = -1;
		
		m_padding = 0;
	}
	
	public boolean Update(float elapsedTime)
	{
		// The frame advances only once the timer drops below 0. The timer then resets to the full
		// delay without carrying over the overshoot. Example: with delay 0.1 and elapsed 0.06, the
		// timer goes 0.1, 0.04, -0.02, and the frame advances on the second call.
		m_spriteTime -= elapsedTime;
		if (m_spriteTime < 0.f)
		{
			m_spriteTime = m_aniDelay;
			m_currentXindex++;
			if (m_currentXindex >= m_totalXindex)
			{
				// Update returns false only when the index has run past the end and the
				// incremented repeat counter is still no more than a positive m_repeatCount,
				// holding the last frame. Every other case wraps the index to 0 or leaves it as
				// is, and returns true.
				if(m_repeatCount > 0)
				{
					m_currentrepeatCount++;
					if(m_repeatCount >= m_currentrepeatCount)
					{
						m_currentXindex = m_totalXindex - 1;
						return false;
					}
					else
					{
						m_currentXindex = 0;
						return true;
					}
				}
				else
				{
					m_currentXindex = 0;
					return true;
				}
			}
		}
		return true;
	}
	
	/**
	 * m_spriteTime is left as it is, so the next advance comes when the current remaining delay
	 * runs out.
	 */
	public void resetUpdate()
	{
		m_currentXindex = 0;
		m_currentYindex = 0;
		m_currentrepeatCount = 0;
	}
	
	public int GetSpritePosition()
	{
		// The x offset is index times (frame size plus padding). Example: size 64, padding 2 and
		// index 3 give 198.
		return (m_currentXindex*m_imgSizeX)+(m_currentXindex*m_padding);
	}
	
	public void SetRepeatCount(int _count)
	{
		m_repeatCount = _count;
	}
	
	public void SetCurrentRepeatCount(int _count)
	{
		// The assert runs only when Java assertions are enabled; otherwise a negative value is
		// stored as given.
		assert _count >= 0 : "현재 스프라이트 반복Count는 0이상으로 설정하셔야 합니다";
		m_currentrepeatCount = _count;
	}
}
