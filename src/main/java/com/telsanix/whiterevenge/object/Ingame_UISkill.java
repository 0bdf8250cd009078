/*
 * Draws a skill panel and a gauge bar driven by the player's m_SkillHitCount. Communication takes
 * the player object and stores the remaining count, 150 minus the player's count. Update turns
 * that value into a crop of the bar sprite, trimming it from the top.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_UISkill extends CGameObject
{
	public Ingame_UISkill(int _layerorder)	
	{
		this.m_LayerOrder = _layerorder;
		_sprite = new Sprite();
		
		_sprite.AddTexture("ui/skill_0.png");
		_sprite.SetPosition(0, 60);
		
		_sprite_bar = new Sprite();
		_sprite_bar.AddTexture("ui/skill_1.png");
		_sprite_bar.SetPosition(0, 301);
		_sprite_bar._spriteposition.y = _sprite_bar._imagesize.y;
		_sprite_bar.SetRenderBase(Sprite.POS_LEFTBOTTOM);
		// originY keeps the full bar height, and the drawn height starts at 0, so the bar is empty
		// until the first Update.
		originY = _sprite_bar._imagesize.y;
		_sprite_bar._imagesize.y = 0;
	}
	
	final float SKILLMAXHITCOUNT = 150;
	
	float originY;
	Sprite _sprite;
	Sprite _sprite_bar;	
	
	public void Render(GL10 gl) 
	{
		this._sprite.RenderSprite(gl);
		this._sprite_bar.RenderSprite(gl);
	}
	
	float m_skillhitcount;
	
	public void Control(MotionEvent event) 
	{
		
	}
	
	public void Update(float Ticks) 
	{
		// crop the bar from the top according to the remaining hit count
		_sprite_bar._spriteposition.y = originY*(m_skillhitcount/SKILLMAXHITCOUNT);
		_sprite_bar._imagesize.y = originY - _sprite_bar._spriteposition.y;
		_sprite_bar._position.y = 301 + _sprite_bar._spriteposition.y;
	}
	Texture _texture;	
	public boolean Communication(CGameObject _object, int _type) 
	{
		if(_type==COMMUNICATE_SEND)
		{
			if(_object.TAG ==TAG_PLAYER)
				m_skillhitcount = SKILLMAXHITCOUNT - ((Ingame_PlayerObject)_object).m_SkillHitCount;
		}
		return false;
	}

}
