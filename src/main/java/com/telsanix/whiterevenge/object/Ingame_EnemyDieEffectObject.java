/*
 * Enemy death effect: a randomly chosen wreck image bobs a few times, then darkens and fades out,
 * while a six-frame smoke animation plays once over it. The phase counter m_Tilt steps through
 * four moves of 20, 13, 8 and 4 units at 100 per unit of Ticks. m_Pos records where each phase
 * started. A final fade removes the object when alpha reaches zero.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_EnemyDieEffectObject extends CGameObject{
	Texture _texture;
	Sprite[] _sprite;
	boolean m_isAnimation;
	Random m_Rnd=new Random();
	int m_Tilt;
	/**
	 * Alpha and grey level for the wreck sprite; they start at 1 and 0.75 and fall only in the
	 * fade phase.
	 */
	float m_Alpha,m_Color;
	boolean flip;
	public Ingame_EnemyDieEffectObject(int _layerorder,float _x, float _y){
		m_LayerOrder=_layerorder;
		
		_sprite=new Sprite[2];
		
		//적기 이미지 부분부터 밑으로 넘어지는 효과를 만들고, 이펙트 실행은 나중에.
		int temp=m_Rnd.nextInt(4)+1;		// 1~4사이의 랜덤값 발생
		int temp2=m_Rnd.nextInt(2)+1;		// 1~2사이의 랜덤값 발생
		// Random mirroring: when true, the wreck is scaled by -1 in x around its image centre.
		flip=m_Rnd.nextBoolean();
		m_Alpha=1;
		m_Color=0.75f;
		
		_sprite[0]=new Sprite();
		// Picks one of eight images from temp2 (1 or 2) and temp (1 to 4).
		_sprite[0].AddTexture("effect/clone_0"+temp2+"_0"+temp+".png");
		_sprite[0].SetRenderBase(Sprite.POS_CENTERTOP);
		if(flip)
		{
			_sprite[0].SetScaleBasePosition(_sprite[0]._imagesize.x/2,_sprite[0]._imagesize.y/2);
			_sprite[0].SetScale(-1,1);
		}
		_sprite[0].SetPosition(_x,_y-15);
		_sprite[0].SetColor4(0.75f,0.75f,0.75f,m_Alpha);
		
		_sprite[1]=new Sprite();
		for(int i=0;i<6;++i){
			_sprite[1].AddTexture("effect/smoke_0"+(i+1)+".png");
		}
		_sprite[1].SetRenderBase(Sprite.POS_CENTERCENTER);
		_sprite[1].SetPosition(_x, _y);
		_sprite[1].SetAniTime(0.05f);		// 애니메이션 딜레이 0.05초
		_sprite[1].SetAniRepeat(1);		// 애니메이션 반복 횟수
		_sprite[1].SetAniRepeatEndIndex(5);
		m_isAnimation=true;
		m_Tilt=0;
		
		// Copied rather than aliased, so m_Pos stays the start point that each phase measures its
		// distance from.
		m_Pos.set(_sprite[0]._position.x,_sprite[0]._position.y);
		
	}
	@Override
	public void Render(GL10 gl) {	
		_sprite[0].RenderSpriteShadow(gl);
		_sprite[0].RenderSprite(gl);	
		
		if(m_isAnimation) _sprite[1].RenderSpriteAnimation(gl);
	}

	@Override
	public void Update(float Ticks) {
		// Smoke stops being drawn once its single play ends and UpdateAnimation returns false.
		m_isAnimation=_sprite[1].UpdateAnimation(Ticks);
		if(m_Tilt==0){
			_sprite[0]._position.y -= 100*Ticks;
			// At Ticks 0.016 each update moves 1.6, so this first 20-unit move takes 13 updates.
			if(Math.abs(_sprite[0]._position.y-m_Pos.y) >= 20)
			{
				m_Pos.set(m_Pos.x,_sprite[0]._position.y);
				m_Tilt++;
			}
		}
		else if(m_Tilt==1){
			_sprite[0]._position.y += 100*Ticks;
			if(Math.abs(_sprite[0]._position.y-m_Pos.y)>=13){
				m_Pos.set(m_Pos.x,_sprite[0]._position.y);
				m_Tilt++;
			}
		}
		else if(m_Tilt==2){
			// Phases 2 and 3 move in the same direction as phase 0, after the 13-unit reversal in
			// phase 1.
			_sprite[0]._position.y -= 100*Ticks;
			if(Math.abs(_sprite[0]._position.y-m_Pos.y)>=8){
				m_Pos.set(m_Pos.x,_sprite[0]._position.y);
				m_Tilt++;
			}
		}		
		else if(m_Tilt==3){
			_sprite[0]._position.y -= 100*Ticks;
			if(Math.abs(_sprite[0]._position.y-m_Pos.y)>=4){
				m_Pos.set(m_Pos.x,_sprite[0]._position.y);
				m_Tilt++;
			}
		}
		else if(m_Tilt==4){			
			// Alpha falls by 3 per unit of Ticks, so the fade lasts about a third of a unit; at
			// 2.2 per unit, grey reaches zero only slightly after alpha does.
			m_Alpha-=3*Ticks;
			m_Color-=2.2f*Ticks;
			if(m_Alpha<=0){
				m_Alpha=0;
				ObjectManager.GetInstance().RemoveObject(this);
			}
				
			_sprite[0].SetColor4(m_Color,m_Color,m_Color,m_Alpha);
		}		
	}

	@Override
	public void Control(MotionEvent event) {
		
	}
	@Override
	public boolean Communication(CGameObject _object,int _type) {
		
		return false;
	}

}
