/*
 * Plays a skill burst: a full-screen white overlay fades in, a nine-frame animation plays over it,
 * and the overlay then fades out before the object removes itself from ObjectManager. m_isUpdate
 * switches between the fade-in/playing phase and the fade-out phase. Communication lets whoever
 * calls it with COMMUNICATE_SEND wipe out a target object.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_SkillEffectObject extends CGameObject{
 
	Texture _texture;
	Sprite _sprite;
	Sprite _sprite_black;
	float m_Alpha;
	boolean m_isUpdate = true;
	
	
	public Ingame_SkillEffectObject(int _layerorder){		
		m_LayerOrder = _layerorder;
		
		//스킬 이펙트 생성
		_sprite = new Sprite();
		for(int i=0;i<9;++i){
			_sprite.AddTexture("effect/skill_"+i+".png");
		}
		_sprite.SetAniTime(0.001f);
		_sprite.SetPosition( 0, 0);
		_sprite.SetAniRepeatEndIndex(8);
		
		_sprite_black = new Sprite();
		_sprite_black.AddTexture(R.drawable.white);
		// The white texture starts fully transparent; Update drives its alpha through m_Alpha.
		_sprite_black.SetColor4(1,1,1,0);
		m_Alpha = 0;
	}

	@Override
	public void Render(GL10 gl) {
		_sprite_black.RenderSprite(gl);
		// The animation appears only once the overlay is at least 10% opaque.
		if(m_Alpha >= 0.1f)
			_sprite.RenderSpriteAnimation(gl);
	}

	@Override
	public void Update(float Ticks){
		if(m_isUpdate){
			if(m_Alpha >= 1){
				SoundManager.GetInstance().s_play(SOUND_SKILL);
				m_Alpha = 1;
				// UpdateAnimation's return value becomes m_isUpdate, so when it returns false the
				// next Update starts the fade-out branch.
				m_isUpdate = _sprite.UpdateAnimation(Ticks);
			}else{
				// At 100.2 per unit of Ticks the overlay becomes opaque almost at once, for
				// example after Ticks summing to about 0.01.
				m_Alpha += 100.2f*Ticks;
				m_isUpdate = _sprite.UpdateAnimation(Ticks);
			}
		}else{
			m_Alpha -= 100.0f*Ticks;
			if(m_Alpha <= 0){
				m_Alpha = 0;
				// The object removes itself once the fade-out reaches zero alpha.
				ObjectManager.GetInstance().RemoveObject(this);
				
			}
		}
		_sprite_black.SetAlpha(m_Alpha);
	}

	@Override
	public void Control(MotionEvent event) {
		
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		// Enemies and exp-enemies have HP set to 0, obstacles are marked broken and fire objects
		// are removed; any other tag or type is ignored, and the result is always false.
		if(_type == COMMUNICATE_SEND){
			if(_object.TAG == TAG_ENEMY){
				Ingame_EnemyObject obj = (Ingame_EnemyObject) _object;
				obj.m_HP = 0;
			}else if(_object.TAG == TAG_EXPENEMY){
				Ingame_ExpEnemyObject obj = (Ingame_ExpEnemyObject) _object;
				obj.m_HP = 0;
			}else if(_object.TAG == TAG_OBSTACLE){
				Ingame_ObstacleObject obj = (Ingame_ObstacleObject) _object;
				obj.m_isBroken = true;
			}else if(_object.TAG == TAG_FIRE){
				ObjectManager.GetInstance().RemoveObject(_object);
			}
		}
		return false;
	}
}
