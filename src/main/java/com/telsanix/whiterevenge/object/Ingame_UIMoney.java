/*
 * Shows the coins collected this run as a pouch icon and up to four digits. m_Money is static, so
 * other code adds to it and Ingame_ResultObject reads it at the end of a run. Update clamps it and
 * splits it into digits, and Render draws them with leading zeros dropped.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_UIMoney extends CGameObject{
 
	Texture _texture;
	
	/**
	 * Reset to 0 whenever a new Ingame_UIMoney is constructed, which starts each run's count.
	 */
	public static int m_Money;	
	int[] m_Number;
	
	Sprite _sprite_moneypack;
	Sprite[] _sprite_number;
	
	public Ingame_UIMoney(int _layerorder){	
		TAG = TAG_MONEY;
		m_LayerOrder = _layerorder;
		m_Number = new int[4];
		_sprite_moneypack = new Sprite();
		_sprite_moneypack.AddTexture("ui/moneypocket.png");
		_sprite_moneypack.SetPosition( 0, 0);
		_sprite_moneypack.SetScale( 0.4f , 0.4f);
		
		_sprite_number = new Sprite[m_Number.length];
		for(int i=0;i<m_Number.length;++i){
			m_Number[i] = 0;
			_sprite_number[i] = new Sprite();
			//10개의 이미지 적용
			for(int j=0;j<10;++j){
				_sprite_number[i].AddTexture("ui/money_"+j+".png");
			}
			_sprite_number[i].SetPosition( 45 + 28 * i, 0);
			_sprite_number[i].SetRenderBase(Sprite.POS_LEFTTOP);
		}
		
		m_Money = 0;
	}

	@Override
	public void Render(GL10 gl) {
		_sprite_moneypack.RenderSprite(gl);
		
		boolean m_isNotZero = false ;
		for(int i=0,ncount=0;i<_sprite_number.length;++i){
			if(m_Number[i] != 0){
				//0이 아닌 기점부터 렌더링 시작
				m_isNotZero = true;
			}
			// The last digit is always drawn, so a total of 0 shows a single 0.
			if(i == _sprite_number.length-1){
				//마지막 자리는 항상 렌더링
				m_isNotZero = true;
			}
			if(m_isNotZero){
				_sprite_number[i].SetPosition( 45 + 28 *  ncount, 0);
				_sprite_number[i].RenderSprite(gl, m_Number[i]);
				++ncount;
			}
		}
	}

	@Override
	public void Update(float Ticks) {
		int tempcount = 0 ;
		// The clamp writes back to the static field, so the total later read by
		// Ingame_ResultObject is capped at 9999 as well.
		if(m_Money >= 9999){
			m_Money = 9999;
		}
		for(int i=m_Number.length-1;i >=0;--i){
			// Fills from the right: 57 becomes 0, 0, 5, 7, and Render then draws 5 at x 45 and 7
			// at x 73.
			m_Number[i] = m_Money / ((int)Math.pow(10.0,tempcount)) % 10;
			++tempcount;
		}
	}

	@Override
	public void Control(MotionEvent event) {

	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}
}
