/*
 * Shows the shared static score as eight digit sprites. Update caps m_Score at 99999999 and splits
 * it into decimal digits in m_Number, with the most significant digit at index 0. Render then
 * draws each digit from the first nonzero one onward, at x = 252 + 28*i, so Update must run before
 * Render for the display to match the score.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_UIScore extends CGameObject
{
	public Ingame_UIScore(int _layerorder)
	{
		TAG = TAG_SCORE;
		m_LayerOrder = _layerorder;
		
		// Eight slots hold every digit of the 99999999 cap.
		m_Number = new int[8];
		this._sprite_number = new Sprite[m_Number.length];
		
		for(int i=0;i<m_Number.length;i++)
		{
			m_Number[i]	= 0;
			this._sprite_number[i] = new Sprite();
			for(int k=0;k<10;k++)
			{
				// Frame k is the image for digit k, so RenderSprite(gl, digit) picks the matching
				// frame.
				this._sprite_number[i].AddTexture("ui/score_num_"+ (k) +".png");
			}
			this._sprite_number[i].SetPosition(252+(28*i),0);
			this._sprite_number[i].SetRenderBase(Sprite.POS_LEFTTOP);
		}
		m_Score = 0;
	}
	
	public void Render(GL10 gl) 
	{
		boolean m_isNotZero = false;
		
		// leading zeros are skipped; the last digit is always drawn
		for(int i=0;i<_sprite_number.length;i++)
		{
			if(m_Number[i]!=0)
				m_isNotZero = true;
			
			if(i==_sprite_number.length-1)
				m_isNotZero = true;
			
			if(m_isNotZero)
			{
				this._sprite_number[i].SetPosition(252+(28*i),0);
				this._sprite_number[i].RenderSprite(gl,this.m_Number[i]);	
			}
		}
	}

	int[] m_Number;
	/**
	 * Static, so every instance reads and shows the same value.
	 */
	public static int m_Score;
	Texture _texture;	
	Sprite[] _sprite_number;
	public void Control(MotionEvent event) 
	{
		
	}
	public void Update(float Ticks) 
	{
		int tempcount = 0;
		if(m_Score>=99999999)
			m_Score = 99999999;
		
		// split the score into decimal digits, most significant first
		for(int i=m_Number.length-1;i>=0;i--)
		{
			// For a score of 1234, index 7 gets 1234/1 % 10 = 4 and index 4 gets 1234/1000 % 10 =
			// 1.
			m_Number[i] = ((m_Score/(int)Math.pow(10,tempcount))%10);
			tempcount++;
		}
		
	}
	public boolean Communication(CGameObject _object, int _type) 
	{
		return false;
	}
}
