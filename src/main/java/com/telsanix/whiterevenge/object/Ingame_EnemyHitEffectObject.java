/*
 * One-shot hit spark shown where a shot struck an enemy. It is a four-frame animation drawn at 0.3
 * scale around its centre. It plays the hit sound on its first Update and removes itself when
 * UpdateAnimation reports the single play has finished.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_EnemyHitEffectObject extends CGameObject{
	Texture _texture;
	Sprite _sprite;
	/**
	 * Makes the hit sound play once, on the first Update rather than in the constructor.
	 */
	boolean m_isSound;
	public Ingame_EnemyHitEffectObject(int _layerorder,float _x, float _y){
		m_LayerOrder=_layerorder;
		_sprite=new Sprite();
		for(int i=0;i<4;++i)
			_sprite.AddTexture("effect/hit_0"+(i+1)+".png");	
		_sprite.SetRenderBase(_sprite._imagesize.x/2,_sprite._imagesize.y/2);
		_sprite.SetAniTime(0.05f);		// 애니메이션 딜레이 0.05초
		_sprite.SetAniRepeat(1);		// 애니메이션 반복 횟수
		_sprite.SetPosition(_x, _y);		
		_sprite.SetScaleBasePosition(_sprite._imagesize.x/2,_sprite._imagesize.y/2);
		// Scale is applied about the image centre set just above, so the spark shrinks in place
		// instead of shifting toward a corner.
		_sprite.SetScale(0.3f, 0.3f);
		
		m_isSound=false;
	}
	@Override
	public void Render(GL10 gl) {						
		_sprite.RenderSpriteAnimation(gl);	
	}

	@Override
	public void Update(float Ticks) {
		if(m_isSound==false){
			m_isSound=true;
			SoundManager.GetInstance().s_play(SOUND_HIT);
		}
		
		boolean temp = _sprite.UpdateAnimation(Ticks);
		if(temp==false)ObjectManager.GetInstance().RemoveObject(this);	// 에니메이션이 완료되면 오브젝트 삭제.
	}

	@Override
	public void Control(MotionEvent event) {
		
	}
	@Override
	public boolean Communication(CGameObject _object,int _type) {
		
		return false;
	}

}
