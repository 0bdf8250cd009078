/*
 * Enemy spawned above the screen in one of several lanes, descending at OBJECTSPEED with an HP bar
 * that shrinks with damage. Shots lower m_HP through Hit. A player collision in Communication sets
 * m_HP to 0 and kills the player, or sets it to -1100 when the player is boosting. Update reads
 * m_HP as a code. 0 to -999 scores m_GiveScore and -1000 to -9999 scores five times the base; both
 * drop a random pickup. -10000 or lower only plays the death effect and sound.
 */
package com.telsanix.whiterevenge.object;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_EnemyObject extends CGameObject{
	Texture _texture;
	Sprite _sprite;
	Sprite _sprite_hp_frame,_sprite_hp_bar;
	float m_Time;
	public int m_HP,m_MaxHP;
	public int m_GiveMoney;
	public int m_GiveScore;
	public int m_OriginGiveScore;
	public float m_OriginHpbarX;
	
	Random rnd;
	/**
	 * Refreshed on every Communication call with the player; while the player is boosting, a kill
	 * swaps a boost drop for a coin.
	 */
	boolean m_NoBoostItem;
	
	private void SetEnemyData(String _type){
		// _type에 따라 적의 최대 HP,STAGE_SCORE, GIVEMONEY 정보를 세팅해준다.
		
		// 적기 레벨에 따라 구분한다. 01~10
		if(_type.equals("01")){
			// Level table giving HP, money per drop and base score for types 01 to 10; any other
			// type leaves these fields unchanged.
			m_HP=15;	m_GiveMoney=1;		m_GiveScore=75;
		}else if(_type.equals("02")){
			m_HP=30;	m_GiveMoney=1;		m_GiveScore=90;
		}else if(_type.equals("03")){
			m_HP=45;	m_GiveMoney=1;		m_GiveScore=105;
		}else if(_type.equals("04")){
			m_HP=70;	m_GiveMoney=1;		m_GiveScore=135;
		}else if(_type.equals("05")){
			m_HP=90;	m_GiveMoney=1;		m_GiveScore=165;
		}else if(_type.equals("06")){
			m_HP=120;	m_GiveMoney=2;		m_GiveScore=195;
		}else if(_type.equals("07")){
			m_HP=150;	m_GiveMoney=2;		m_GiveScore=240;
		}else if(_type.equals("08")){
			m_HP=190;	m_GiveMoney=2;		m_GiveScore=285;
		}else if(_type.equals("09")){
			m_HP=230;	m_GiveMoney=2;		m_GiveScore=330;
		}else if(_type.equals("10")){
			float temptime=0;
			// 300초 이후에는 경과 시간에 비례해 HP 증가
			if(m_Time>=300f)temptime=(m_Time-300f)*1.112f;	
			// Example: at m_Time 400 the bonus is (400-300)*1.112 = 111.2, so m_HP = 280+111 =
			// 391.
			m_HP=280+(int)temptime;		m_GiveMoney=2;		m_GiveScore=390;
		}
	}
	public Ingame_EnemyObject(int _layerorder,String _type,int _locate,float _time){
		TAG=TAG_ENEMY;
		m_LayerOrder=_layerorder;		
		m_Time=_time;	// 경과 시간 (적기 HP 강화에 사용)	
		
		_sprite=new Sprite();
		for(int i=0;i<12;++i){
			if(i<9)_sprite.AddTexture("enemy/enemy_"+_type+"_0"+(i+1)+".png");
			else _sprite.AddTexture("enemy/enemy_"+_type+"_"+(i+1)+".png");
		}
		
		_sprite.SetRenderBase(130,108);		// 기준을 중앙하단으로	
		
		_sprite.SetAniRepeat(-1);		// 애니메이션 반복 횟수
		_sprite.SetAniTime(0.05f);		// 애니메이션 딜레이 0.05초
		
		// Lanes are 88 apart starting at 67: lane 0 sits at x=67, lane 2 at x=243.
		m_Pos.x=67+(_locate*88);
		m_Pos.y=-_sprite._imagesize.y;
		_sprite._position=m_Pos;
		
		// Hitbox is 46 wide and 60 tall, extending up from the base point at m_Pos.
		m_Rect.set(m_Pos.x-23,m_Pos.y-60,m_Pos.x+23,m_Pos.y);
		
		// 적기 stage option 세팅
		SetEnemyData(_type);
		m_OriginGiveScore=m_GiveScore;
		// MaxHP is read after SetEnemyData, so the HP bar ratio starts at 1.
		m_MaxHP=m_HP;
		rnd=new Random();
		
		m_NoBoostItem=false;
		
		_sprite_hp_frame=new Sprite();
		_sprite_hp_frame.AddTexture("ui/enemy_hp_0.png");
		_sprite_hp_frame._position=m_Pos;
		_sprite_hp_frame.SetRenderBase(_sprite_hp_frame._imagesize.x/2,108);
		
		_sprite_hp_bar=new Sprite();
		_sprite_hp_bar.AddTexture("ui/enemy_hp_1.png");
		_sprite_hp_bar._position=m_Pos;
		_sprite_hp_bar.SetRenderBase(_sprite_hp_bar._imagesize.x/2,108);
		m_OriginHpbarX=_sprite_hp_bar._imagesize.x;
	}
	@Override
	public void Render(GL10 gl) {
		// The sprite's position aliases m_Pos, so shifting x draws the shadow 9 to the left; x is
		// restored before the main draw.
		m_Pos.x-=9;
		_sprite.RenderSpriteShadowAnimation(gl);		
		m_Pos.x+=9;
		_sprite.RenderSpriteAnimation(gl);
		
		_sprite_hp_frame.RenderSprite(gl);
		_sprite_hp_bar.RenderSprite(gl);
	}

	@Override
	public void Update(float Ticks) {
		_sprite.UpdateAnimation(Ticks);		
		m_Pos.y+=OBJECTSPEED*Ticks;
		// Bar width is the full width times HP/MaxHP, e.g. 45 of 90 HP draws it at half width.
		_sprite_hp_bar.SetImageSize(m_OriginHpbarX*((float)m_HP/(float)m_MaxHP), _sprite_hp_bar._imagesize.y);
		
		if(m_Pos.y>=0){
			// The reward grows with depth: a base of 75 at y=500 gives 75*0.5 = 37.5, truncated to
			// 37.
			float tempscore=m_OriginGiveScore*(m_Pos.y/1000f);
			m_GiveScore=(int)tempscore;
		}
		
		if(m_Pos.y>=800+_sprite._imagesize.y){
			ObjectManager.GetInstance().RemoveObject(this);
		}
		else{
			m_Rect.set(m_Pos.x-23,m_Pos.y-60,m_Pos.x+23,m_Pos.y);
			// The lower bound keeps the -10000 code out of the scoring and drop branch.
			if(m_HP<=0 && m_HP>-10000){
				SoundManager.GetInstance().s_play(SOUND_ENEMYDIE);
				CGameObject tempobject;				
				// 부스트 상태의 플레이어와 충돌해 제거되면 점수 5배
				if(m_HP>-10000 && m_HP<=-1000)Ingame_UIScore.m_Score+=m_OriginGiveScore*5;
				else Ingame_UIScore.m_Score+=m_GiveScore;	
				
				// nextInt(100) yields 0..99: 0..5 magnet (6%), 36..37 boost or coin (2%), 55..56
				// power-up (2%), anything else coin (90%).
				int temp=rnd.nextInt(100);
				if(temp<=5)tempobject=new Ingame_MagnetObject(10,m_Pos.x,m_Pos.y,m_GiveMoney);
				else if(temp>=36 && temp<38){
					if(m_NoBoostItem)tempobject=new Ingame_CoinObject(10,m_Pos.x,m_Pos.y,m_GiveMoney);
					else tempobject=new Ingame_BoostObject(10,m_Pos.x,m_Pos.y,m_GiveMoney);
				}
				else if(temp>=55 && temp<57)tempobject=new Ingame_PowerupObject(10,m_Pos.x,m_Pos.y,m_GiveMoney);				
				else tempobject=new Ingame_CoinObject(10,m_Pos.x,m_Pos.y,m_GiveMoney);
				ObjectManager.GetInstance().AddObject(tempobject);
				// Also registered for communication, so the drop can detect the player's overlap
				// and magnet.
				ObjectManager.GetInstance().AddCommunicateObject(tempobject);
				
				ObjectManager.GetInstance().AddObject(new Ingame_EnemyDieEffectObject(10,m_Rect.centerX(),m_Rect.centerY()));
				ObjectManager.GetInstance().RemoveObject(this);
			}else if(m_HP<=-10000){
				ObjectManager.GetInstance().AddObject(new Ingame_EnemyDieEffectObject(10,m_Rect.centerX(),m_Rect.centerY()));
				SoundManager.GetInstance().s_play(SOUND_ENEMYDIE);
				ObjectManager.GetInstance().RemoveObject(this);
			}
		}
		
	}

	@Override
	public void Control(MotionEvent event) {
		
	}
	@Override
	public boolean Communication(CGameObject _object,int _type) {
		if(_type==COMMUNICATE_SEND){
			if(_object.TAG==TAG_PLAYER){
				Ingame_PlayerObject temp=(Ingame_PlayerObject)_object;
				if(m_Rect.intersect(_object.m_Rect)){
					// A non-boosting player dies together with this enemy; a boosting one instead
					// sets m_HP to -1100, which lands in the five-times score range in Update.
					if(temp.m_BoostTime<=0){
						m_HP=0;
						temp.m_isDie=true;	// 플레이어가 죽었다는 플래그 설정
					}
					else m_HP=-1100;					
				}	
										
				if(temp.m_BoostTime>0) m_NoBoostItem=true;
				else m_NoBoostItem=false;
			}
		}
		return false;
	}
	
	public void Hit(float _x,float _y,int _damage){
		// Only subtracts; the death check and drop happen in the next Update.
		m_HP-=_damage;		
		// The spark uses layer 11, one above the layer-10 death effects and drops created in
		// Update.
		ObjectManager.GetInstance().AddObject(new Ingame_EnemyHitEffectObject(11,_x,_y));
	}

}
