/*
 * An enemy that falls down its lane with an HP bar and ends in one of two ways. If its HP reaches
 * zero, from Hit or from touching the player, it spawns a harmless death effect. If it reaches
 * y=660 first, it spawns an attack effect that can kill the player. The body sprite and both HP
 * sprites share m_Pos, so moving m_Pos moves all three.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_ExpEnemyObject extends CGameObject{
	
	Sprite _sprite;
	Sprite _sprite_hp_frame, _sprite_hp_bar;
	Texture _texture;
	
	public int m_HP;
	public int m_MaxHP;
	public float m_OriginHpbarX;
	
	public Ingame_ExpEnemyObject(int _layerorder, String _type, int _locate, float _time){
		
		TAG = TAG_EXPENEMY;
		
		m_LayerOrder = _layerorder;
				
		_sprite = new Sprite();
		
		for(int i = 0 ; i < 12; i ++){
			if(i < 9) _sprite.AddTexture("expenemy/expenemy_01_0"+(i+1)+".png");
			else _sprite.AddTexture("expenemy/expenemy_01_"+(i+1)+".png");
		}
		
		_sprite.SetRenderBase(65*2,54*2);
		_sprite.SetAniRepeat(-1);
		_sprite.SetAniTime(0.05f);
				
		// Lanes are 88 apart starting at 67, e.g. _locate 2 gives x=243.
		m_Pos.x = 67 + ( _locate * 88.0f);
		// Starting one image height above zero places the enemy above the top edge.
		m_Pos.y = -(_sprite._imagesize.y);
		
		_sprite._position = m_Pos;
		
		// The hit box is 46 wide and 60 tall, sitting just above m_Pos.y.
		m_Rect.set( m_Pos.x - 23, m_Pos.y - 60, m_Pos.x + 23, m_Pos.y);

		// HP grows by one per unit of _time past 200, e.g. 70 at 200 and 370 at 500, and is capped
		// at 600 from _time 730 onward.
		int genhp = ( 70 + (int)(((_time - 200.0f) * 1.0f)));
		m_HP = Math.min(600, genhp);
		m_MaxHP = m_HP;
		
		_sprite_hp_frame = new Sprite();
		_sprite_hp_frame.AddTexture("ui/enemy_hp_0.png");
		_sprite_hp_frame._position = m_Pos;
		_sprite_hp_frame.SetRenderBase(_sprite_hp_frame._imagesize.x / 2, 108.0f);
		
		_sprite_hp_bar = new Sprite();
		_sprite_hp_bar.AddTexture("ui/enemy_hp_1.png");
		_sprite_hp_bar._position = m_Pos;
		_sprite_hp_bar.SetRenderBase(_sprite_hp_bar._imagesize.x / 2, 108.0f);
		
		// The bar's full width is saved here because SetImageSize overwrites _imagesize as HP
		// drops.
		m_OriginHpbarX = _sprite_hp_bar._imagesize.x;
	}

	@Override
	public void Render(GL10 gl) {
		// shadow is drawn shifted to the left
		m_Pos.x-=9;
		_sprite.RenderSpriteShadowAnimation(gl);
		// The shift is undone before the main draw because m_Pos is shared with every sprite.
		m_Pos.x+=9;
		_sprite.RenderSpriteAnimation(gl);
		
		_sprite_hp_frame.RenderSprite(gl);
		_sprite_hp_bar.RenderSprite(gl);
	}

	@Override
	public void Update(float Ticks) {
		_sprite.UpdateAnimation(Ticks);
		m_Pos.y += OBJECTSPEED * Ticks;
		
		// The bar width scales with the HP ratio, e.g. a 120-wide bar at 30 of 60 HP is drawn 60
		// wide.
		_sprite_hp_bar.SetImageSize(m_OriginHpbarX * ((float)m_HP / (float)m_MaxHP), _sprite_hp_bar._imagesize.y);
		
		// The rectangle is not refreshed on this branch, so the attack effect is centred on last
		// frame's box; registering it for communication lets it test against the player.
		if(m_Pos.y >= 660.0f){
			SoundManager.GetInstance().s_play(SOUND_EXPLOSIONENEMYDIE);
			CGameObject tempobject = new Ingame_ExpEnemyAttackEffectObject(10, m_Rect.centerX(), m_Rect.centerY());
			ObjectManager.GetInstance().AddObject(tempobject);
			ObjectManager.GetInstance().AddCommunicateObject(tempobject);
			ObjectManager.GetInstance().RemoveObject(this);
		}
		else{
			m_Rect.set( m_Pos.x - 23, m_Pos.y - 60, m_Pos.x + 23, m_Pos.y);
			
			// HP set to zero by Communication or Hit is only acted on here, on the next Update.
			if(m_HP <= 0){
				
				SoundManager.GetInstance().s_play(SOUND_ENEMYDIE);
				
				ObjectManager.GetInstance().AddObject(new Ingame_ExpEnemyDieEffectObject(10, m_Pos.x, m_Pos.y));
				ObjectManager.GetInstance().RemoveObject(this);
			}
		}
		
	}

	@Override
	public void Control(MotionEvent event) {
	}
	
	@Override
	public boolean Communication(CGameObject _object, int _type) {		
		if(_type == COMMUNICATE_SEND){
			if(_object.TAG == TAG_PLAYER){
				// Either way the enemy dies on touch; only an unboosted player dies with it.
				if(m_Rect.intersect(_object.m_Rect)){
					Ingame_PlayerObject player = (Ingame_PlayerObject)_object;
					if(player.m_BoostTime > 0.0f){
						m_HP = 0;
					}
					else{
						m_HP = 0;
						player.m_isDie = true;
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * Damage is subtracted without a lower bound, and the enemy dies on its next Update.
	 */
	public void Hit(float _x, float _y, int _damage ){
		m_HP -= _damage;
		ObjectManager.GetInstance().AddObject(new Ingame_EnemyHitEffectObject(11, _x, _y));
	}
}
