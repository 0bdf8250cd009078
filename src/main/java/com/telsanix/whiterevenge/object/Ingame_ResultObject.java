/*
 * Shows the end-of-run result panel. The constructor takes the run's score and coin totals from
 * the static fields of Ingame_UIScore and Ingame_UIMoney and reads the stored best score. It then
 * saves the coins, the tutorial count and any new best score through SettingManager straight away.
 * Update counts the shown score and coins up from zero and splits each into per-digit arrays,
 * which Render draws with leading zeros dropped. Control tracks press and release on the retry and
 * back buttons, and Update then sets m_isEnd to 1 or 2 for the owner to poll through m_isEnd().
 */
package com.telsanix.whiterevenge.object;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_ResultObject extends CGameObject{
 
	Texture _texture;
	Sprite _sprite;					//결과판넬
	/**
	 * Holds digits with the most significant first, so index 7 is the ones digit; Update rewrites
	 * it every frame from m_tempscore.
	 */
	int[] m_Score;					//저장된 이동거리 자릿수별로 
	Sprite[] _sprite_score;
	
	int[] m_Coin;
	Sprite[] _sprite_coin;
	
	int[] m_BestScore;
	Sprite[] _sprite_bestscore;
	
	/**
	 * The final run score, fixed at construction; the count-up in Update runs toward this value.
	 */
	int m_tempmaxscore;
	/**
	 * The best score as it stood before this run, because it is read before the constructor may
	 * overwrite the stored value; Update compares against it to decide on the new-record badge.
	 */
	int m_tempmaxbestscore;
	int m_tempmaxcoin;
	
	Sprite _sprite_retry;
	Sprite _sprite_back;
	Sprite _sprite_newrecord;
	
	float m_NewRecordScale;
	/**
	 * The score currently shown, rising from 0 and clamped to m_tempmaxscore; as a float it can
	 * gain fractional amounts each frame.
	 */
	float m_tempscore;
	int m_tempbestscore;
	float m_tempcoin;
	
	RectF m_Okrt;
	
	/**
	 * 0 while the panel is showing, 1 after a completed tap on retry, 2 after a completed tap on
	 * back.
	 */
	int m_isEnd;
	/**
	 * Button state: 0 idle, 1 pressed and still inside the button, 2 released inside it; the same
	 * scheme is used for m_isTouch_back.
	 */
	int m_isTouch_retry;
	int m_isTouch_back;
	boolean m_isNewRecord;
	
	public Ingame_ResultObject(int _layerorder){		
		m_LayerOrder = _layerorder;
		m_isEnd = 0;
		m_isNewRecord = false;
		
		//생성된 맥스스코어 저장하기
		m_tempmaxscore = Ingame_UIScore.m_Score;
		// Read before the save further down, so this still holds the previous best.
		m_tempmaxbestscore = SettingManager.GetInstance().getInt("infinity_bestscore", 0);
		m_tempmaxcoin = Ingame_UIMoney.m_Money;
		m_tempscore = 0;
		m_tempbestscore = 0;
		m_tempcoin = 0;
		
		//판넬 생성
		_sprite = new Sprite();
		_sprite.AddTexture("ui/resultpannel.png");
		
		//거리 생성
		m_Score = new int[8];
		_sprite_score = new Sprite[m_Score.length];
		for(int i=0;i<m_Score.length;++i){
			_sprite_score[i] = new Sprite();
			//10개의 이미지 적용
			for(int j=0;j<10;++j){
				// Frame j is the image for digit j, so RenderSprite(gl, d) draws digit d directly.
				_sprite_score[i].AddTexture("ui/result_score_num_"+j+".png");
			}
			_sprite_score[i].SetPosition(114+i*32, 402);
		}
		
		//코인 생성
		m_Coin = new int[4];
		_sprite_coin = new Sprite[m_Coin.length];
		for(int i=0;i<m_Coin.length;++i){
			_sprite_coin[i] = new Sprite();
			for(int j=0;j < 10;++j){
				_sprite_coin[i].AddTexture("ui/result_money_"+j+".png");
			}
			_sprite_coin[i].SetPosition(114+i*32,547);
		}
		
		//베스트스코어 생성(거리)
		m_BestScore = new int[8];
		_sprite_bestscore = new Sprite[m_BestScore.length];
		for(int i=0;i<m_BestScore.length;++i){
			_sprite_bestscore[i] = new Sprite();
			//10개의 이미지 적용
			for(int j=0;j<10;++j){
				_sprite_bestscore[i].AddTexture("ui/result_score_num_"+j+".png");
			}
			_sprite_bestscore[i].SetPosition(114+i*32, 255);
		}
		
		_sprite_retry = new Sprite();
		_sprite_retry.AddTexture("ui/result_retry_0.png");
		_sprite_retry.AddTexture("ui/result_retry_1.png");
		_sprite_retry.SetRenderBase(Sprite.POS_LEFTTOP);
		_sprite_retry.SetPosition(257, 640);
		
		_sprite_back = new Sprite();
		_sprite_back.AddTexture("ui/result_back_0.png");
		_sprite_back.AddTexture("ui/result_back_1.png");
		_sprite_back.SetRenderBase(Sprite.POS_LEFTTOP);
		_sprite_back.SetPosition(30, 640);
		
		_sprite_newrecord = new Sprite();
		_sprite_newrecord.AddTexture("ui/result_newrecord.png");
		_sprite_newrecord.SetRenderBase(Sprite.POS_CENTERBOTTOM);
		// Parked off screen; Render moves it next to the score before drawing it.
		_sprite_newrecord.SetPosition(-500, -500);
		_sprite_newrecord.SetRotateBasePosition(_sprite_newrecord._imagesize.x/2, _sprite_newrecord._imagesize.y);
		_sprite_newrecord.SetScaleBasePosition(_sprite_newrecord._imagesize.x/2, _sprite_newrecord._imagesize.y/2);
		// Starts at four times size and shrinks to 1 in Update for a stamp-in effect.
		m_NewRecordScale = 4;
		_sprite_newrecord.SetScale(m_NewRecordScale , m_NewRecordScale);
		_sprite_newrecord.SetRotateAngle(20);
		
		//터치
		m_Okrt = new RectF(0,580,480,710);
		m_isTouch_retry = 0;
		m_isTouch_back = 0;
		
		//튜토리얼 횟수, 코인, 최고점수 저장
		SettingManager.GetInstance().setInt("tutorial_jump", m_TutorialCount);
		// Adds this run's coins to the saved coin total, so constructing a second result object
		// for the same run would add them again.
		int temp = SettingManager.GetInstance().getInt("coin", 0 );
		temp += m_tempmaxcoin;
		SettingManager.GetInstance().setInt("coin", temp);
		// Strict comparison, so equalling the best score neither saves it nor, in Update, shows
		// the badge.
		if ( m_tempmaxscore > m_tempmaxbestscore )
		{
			SettingManager.GetInstance().setInt("infinity_bestscore", m_tempmaxscore);
		}
		SettingManager.GetInstance().setCommit();
	}

	@Override
	public void Render(GL10 gl) {		
		_sprite.RenderSprite(gl);
		
		//베스트 스코어 생성(거리)
		boolean m_isNotZero = false ;
		// Skips leading zeros: digits 00000345 draw 3, 4, 5 at x 114, 146, 178, and ncount packs
		// them to the left. The last index is always drawn, so a score of 0 still shows one 0.
		for(int i=0,ncount=0;i<_sprite_bestscore.length;++i){
			if(m_BestScore[i] != 0){
				m_isNotZero = true;
			}
			if(i == _sprite_bestscore.length-1){
				m_isNotZero = true;
			}
			if(m_isNotZero){
				_sprite_bestscore[i].SetPosition(114+ncount*32, 255);
				_sprite_bestscore[i].RenderSprite(gl, m_BestScore[i]);
				++ncount;
			}
		}
		
		//거리 생성
		m_isNotZero = false ;
		for(int i=0,ncount=0;i<_sprite_score.length;++i){
			if(m_Score[i] != 0){
				//0이 아닌 기점부터 렌더링 시작
				m_isNotZero = true;
			}
			if(i == _sprite_score.length-1){
				//마지막 자리는 항상 렌더링
				m_isNotZero = true;
			}
			if(m_isNotZero){
				_sprite_score[i].SetPosition(114+ncount*32, 402);
				_sprite_score[i].RenderSprite(gl, m_Score[i]);
				++ncount;
			}
		}
		
		//코인생성
		m_isNotZero = false ;
		for(int i=0,ncount=0;i<_sprite_coin.length;++i){
			if(m_Coin[i] != 0){
				//0이 아닌 기점부터 렌더링 시작
				m_isNotZero = true;
			}
			if(i == _sprite_coin.length-1){
				//마지막 자리는 항상 렌더링
				m_isNotZero = true;
			}
			if(m_isNotZero){
				_sprite_coin[i].SetPosition(114+ncount*32, 547);
				_sprite_coin[i].RenderSprite(gl, m_Coin[i]);
				++ncount;
			}
		}
		
		// State 2 (released inside) is clamped to frame 1, so the button keeps its pressed image
		// until the owner reacts to m_isEnd.
		_sprite_back.RenderSprite(gl, Math.min(m_isTouch_back, 1));
		_sprite_retry.RenderSprite(gl, Math.min(m_isTouch_retry, 1));
		
		if(m_isNewRecord){
			// Follows the ones digit, whose x Render has just set from ncount, so the badge sits
			// 28 right and 10 down from the end of the shown score whatever its length.
			_sprite_newrecord.SetPosition(_sprite_score[_sprite_score.length-1]._position.x+28, _sprite_score[_sprite_score.length-1]._position.y+10);
			_sprite_newrecord.RenderSprite(gl);
		}
	}

	@Override
	public void Update(float Ticks) {
		if(m_isNewRecord){
			// Shrinks by 7.5 per unit of Ticks, so going from 4 to 1 takes Ticks summing to 0.4.
			m_NewRecordScale -= 7.5f*Ticks;
			if(m_NewRecordScale <= 1){
				m_NewRecordScale = 1;
			}
			_sprite_newrecord.SetScale(m_NewRecordScale, m_NewRecordScale);
		}
		{
			int tempcount = 0 ;
			// Adds half the final score per unit of Ticks, so any score finishes counting after
			// Ticks sum to 2; for example, a score of 1000 with Ticks of 0.1 gains 50 per frame.
			m_tempscore += m_tempmaxscore/2.0f*Ticks;
			
			if(m_tempscore >= m_tempmaxscore){
				m_tempscore = m_tempmaxscore;
				// The badge only turns on once the count-up reaches the final score.
				if ( m_tempmaxscore > m_tempmaxbestscore )
				{
					m_isNewRecord = true;
				}
			}
			
			//배열의 끝에서부터 1의 자리, 10의 자리 순으로 저장
			for(int i=m_Score.length-1;i >=0;--i){
				// tempcount is the power of ten for position i. For a shown score of 1234.5, index
				// 7 gets 1234.5 % 10 = 4.5, cast to 4, and index 6 gets 123.45 % 10, cast to 3.
				// Digits above the eighth are dropped.
				m_Score[i] =(int) (m_tempscore / ((int)Math.pow(10.0,tempcount)) % 10);
				++tempcount;
			}
		
		}
		{
			int tempcount = 0 ;
			m_tempcoin += m_tempmaxcoin/2.0f*Ticks;
			
			// Clamps to the final coin total, so the count stops exactly on it; only four digits
			// are extracted, so totals above 9999 show their low four digits.
			if(m_tempcoin >= m_tempmaxcoin){
				m_tempcoin = m_tempmaxcoin;
				
			}
			
			for(int i=m_Coin.length-1;i >=0;--i){
				
				m_Coin[i] = (int)(m_tempcoin / ((int)Math.pow(10.0,tempcount)) % 10);
				++tempcount;
			}
		
		}
		{
			int tempcount = 0 ;
			for(int i=m_BestScore.length-1;i >=0;--i){

				// Integer arithmetic on the previous best score; it needs no count-up, so it is
				// shown in full from the first frame.
				m_BestScore[i] = m_tempmaxbestscore / ((int)Math.pow(10.0,tempcount)) % 10;
				++tempcount;
			}
		}
		
		// Back is checked last, so if both buttons reached state 2, m_isEnd ends as 2.
		if(m_isTouch_retry >= 2){
			m_isEnd = 1;
		}
		if(m_isTouch_back >= 2){
			m_isEnd = 2;
		}
	}
	
	public int m_isEnd(){
		return m_isEnd;
	}

	@Override
	public void Control(MotionEvent event) {
		// Only the first touch point is read; MotionEvent itself is not used.
		switch(UserTouchEvent.m_Pt[0].m_touch_mode){
		case UserTouchEvent.MODE_TOUCH_PUSH:	//누름
			if(m_isTouch_retry == 0 ){
				if(_sprite_retry.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY)){
					m_isTouch_retry = 1;
				}
			}
			if(m_isTouch_back == 0 ){
				if(_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY)){
					m_isTouch_back = 1;
				}
			}
			break;
			
		case UserTouchEvent.MODE_TOUCH_MOVE:	//이동
			if(m_isTouch_retry == 1 ){
				// Sliding off a pressed button cancels it, so a later release cannot trigger it.
				if(!_sprite_retry.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY)){
					m_isTouch_retry = 0;
				}
			}
			if(m_isTouch_back == 1 ){
				if(!_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY)){
					m_isTouch_back = 0;
				}
			}
			break;
		case UserTouchEvent.MODE_TOUCH_POP:	//뗌
			// A tap counts only if the release is inside the same button that was pressed; a
			// release elsewhere resets it to idle.
			if(m_isTouch_retry == 1 ){
				if(_sprite_retry.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY)){
					m_isTouch_retry = 2;
				}else{
					m_isTouch_retry = 0;
				}
			}
			if(m_isTouch_back == 1 ){
				if(_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY)){
					m_isTouch_back = 2;
				}else{
					m_isTouch_back = 0;
				}
			}
			break;
		}
	}

	@Override
	public boolean Communication(CGameObject _object, int _type) {
		return false;
	}
}
