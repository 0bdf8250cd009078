/*
 * Drives infinity mode by spawning objects from three independent timers that Update advances each
 * tick: enemy waves, obstacles and fire objects. Each spawned object is registered with
 * ObjectManager both as a normal object and as a communicate object, so it is updated and also
 * receives collision messages. WaveMaker turns the running scene time into an enemy type string,
 * so later waves draw from higher-numbered types and, from 200 seconds on, shadow enemies.
 * Communication listens for the player and, while its boost time is positive, shortens the enemy
 * and obstacle intervals. The object itself draws nothing and ignores touch input.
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

// 인피니티모드에서의 적 생성 패턴
public class Ingame_InfinityWaveObject extends CGameObject 
{
	/**
	 * Scratch reference reused for each spawn just before it is handed to ObjectManager.
	 */
	CGameObject tempobject;
	
	Random rnd;
	/**
	 * Base intervals in seconds: a fire wave every 10 s, an enemy wave every 3.8 s and an obstacle
	 * check every 8 s. Only the two make times are swapped out while the player boosts; the fire
	 * interval never changes.
	 */
	final float TOTALFIRETIME = 10.0f;
	final float TOTALOBJECTMAKETIME = 3.8f; // 3.8초에 몬스터 생성
	final float TOTALOBSTACLEMAKETIME = 8.0f;
	
	/**
	 * Current intervals that the elapsed timers are compared against; Communication switches them
	 * between the base and boost values.
	 */
	float fTotalFireTime;
	float fTotalObjectMakeTime;
	float fTotalObstacleMakeTime;
	
	/**
	 * Per-timer accumulators in seconds, each reset to 0 on the tick its spawn happens.
	 */
	float fElapsedTime;
	float fElapsedTime_Fire;
	float fElapsedTime_Obstacle;
	
	/**
	 * Last obstacle roll in 0 to 9; an obstacle is placed only when it is 8 or less.
	 */
	int temprnd;
	
	/**
	 * Set on the first Update so the looping music is started only once.
	 */
	boolean m_isMusicStart;
	
	// 씬시간(몬스터 종류 결정과 생성에 사용)
	float m_SceneTime;
	
	Sprite _sprite;
	Texture _texture;
	
	public Ingame_InfinityWaveObject(int _layerorder) 
	{
		m_LayerOrder = _layerorder;
		rnd = new Random();
		
		fElapsedTime = 0.0f;
		fElapsedTime_Fire = 0.0f;
		fElapsedTime_Obstacle = 0.0f;
		
		fTotalFireTime = TOTALFIRETIME;
		fTotalObjectMakeTime = TOTALOBJECTMAKETIME;
		fTotalObstacleMakeTime = TOTALOBSTACLEMAKETIME;
		
		temprnd = 0;
		
		m_isMusicStart = false;
		
		// 씬 시간
		m_SceneTime = 0.0f;
	}

	@Override
	public void Render(GL10 gl) 
	{
	}
	
	// 씬시간에 따라 적 종류를 고름 (0은 "shadow")
	String WaveMaker()
	{
		// Every branch shuffles a small pool with random pair swaps and takes its first entry, so
		// the result is always one of that pool's values. For example, at 45 s the pool {2, 3, 2,
		// 3} yields type 2 or 3, which becomes "02" or "03" below.
		int temp = 0;
		if(m_SceneTime <= 10.0f)
		{
			// Up to 10 s the pool holds only type 1, so the shuffle always yields 1.
			int[] array = {1, 1, 1};
			
	        for(int i = 0; i != array.length; i++)
	        {
	        	int count = rnd.nextInt(array.length);
	        	int countnext = rnd.nextInt(array.length);
	            int temparray = array[count];
	            array[count] = array[countnext];
	            array[countnext] = temparray;
	        }
	        temp = array[0];
		}
		else if(m_SceneTime > 10.0f && m_SceneTime <= 30.0f)
		{
			int[] array = {1, 2, 1, 2};
			
	        for(int i = 0; i != array.length; i++)
	        {
	        	int count = rnd.nextInt(array.length);
	        	int countnext = rnd.nextInt(array.length);
	            int temparray = array[count];
	            array[count] = array[countnext];
	            array[countnext] = temparray;
	        }
	        temp = array[0];
		}
		else if(m_SceneTime > 30.0f && m_SceneTime <= 60.0f)
		{
			int[] array = {2, 3, 2, 3};
			
	        for(int i = 0; i != array.length; i++)
	        {
	        	int count = rnd.nextInt(array.length);
	        	int countnext = rnd.nextInt(array.length);
	            int temparray = array[count];
	            array[count] = array[countnext];
	            array[countnext] = temparray;
	        }
	        temp = array[0];
		}
		else if(m_SceneTime > 60.0f && m_SceneTime <= 90.0f)
		{
			int[] array = {3, 4, 3, 4};
			
	        for(int i = 0; i != array.length; i++)
	        {
	        	int count = rnd.nextInt(array.length);
	        	int countnext = rnd.nextInt(array.length);
	            int temparray = array[count];
	            array[count] = array[countnext];
	            array[countnext] = temparray;
	        }
	        temp = array[0];
		}
		else if(m_SceneTime > 90.0f && m_SceneTime <= 120.0f)
		{
			int[] array = {4, 5, 4, 5};
			
	        for(int i = 0; i != array.length; i++)
	        {
	        	int count = rnd.nextInt(array.length);
	        	int countnext = rnd.nextInt(array.length);
	            int temparray = array[count];
	            array[count] = array[countnext];
	            array[countnext] = temparray;
	        }
	        temp = array[0];
		}
		else if(m_SceneTime > 120.0f && m_SceneTime <= 160.0f)
		{
			int[] array = {5, 6, 5, 6};
			
	        for(int i = 0; i != array.length; i++)
	        {
	        	int count = rnd.nextInt(array.length);
	        	int countnext = rnd.nextInt(array.length);
	            int temparray = array[count];
	            array[count] = array[countnext];
	            array[countnext] = temparray;
	        }
	        temp = array[0];
		}
		else if(m_SceneTime > 160.0f && m_SceneTime <= 200.0f)
		{
			int[] array = {5, 6, 7};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            temp = array[0];
		}
		else if(m_SceneTime > 200.0f && m_SceneTime <= 240.0f)
		{
			// From 200 s the pool includes 0, which maps to "shadow" and so spawns a shadow enemy
			// instead of a normal one.
			int[] array = {6, 7, 8, 0};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            temp = array[0];
		}
		else if(m_SceneTime > 240.0f && m_SceneTime <= 300.0f)
		{
			int[] array = {7, 8, 9, 0};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            temp = array[0];
		}
		else if(m_SceneTime > 300.0f && m_SceneTime <= 350.0f)
		{
			int[] array = {8, 9, 10, 0};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            temp = array[0];
		}
		else if(m_SceneTime > 350.0f && m_SceneTime < 400.0f)
		{
			int[] array = {9, 10, 9, 10, 0};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            temp = array[0];
		}
		else if(m_SceneTime >= 400.0f)
		{
			int[] array = {10, 0};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            temp = array[0];
		}
		String type = null;
		// Types 1 to 9 are zero-padded to two digits (7 becomes "07"), 0 becomes "shadow" and 10
		// stays "10".
		if(temp < 10 && temp > 0)
		{
			type = "0"+Integer.toString(temp);
		}
		else if(temp == 0)
		{
			type = "shadow";
		}
		else
		{
			type = Integer.toString(temp);
		}
		return type;
	}

	@Override
	public void Update(float Ticks) 
	{
		// 씬시간 흐름
		m_SceneTime += Ticks;
		
		if(m_isMusicStart == false)
		{
			// Started on the first tick rather than in the constructor.
			SoundManager.GetInstance().m_playLoop();
			m_isMusicStart = true;
		}
		
		// When the enemy timer reaches its interval, a wave spawns and the timer resets without
		// adding this tick, so the actual period is the interval plus up to one tick.
		if(fElapsedTime >= fTotalObjectMakeTime)
		{
			// Lanes 0 to 4 are permuted by swaps, so the first range entries are distinct lanes
			// and no two enemies in one wave share a lane.
			int[] array = {0, 1, 2, 3, 4};
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            // nextInt(4)+3 gives 3 to 6, and the clamp turns 6 into 5, so each wave has 3 to 5
            // enemies, never more than the five lanes.
            int range = rnd.nextInt(array.length-1)+3;
            if(range > 5){range = 5;}
			for(int i=0;i<range;i++)
			{
				// Each enemy draws its own type, so one wave can mix shadow and normal enemies;
				// the current scene time is passed to each constructor as well.
				String type = WaveMaker();
				if(type.equals("shadow"))
				{
					tempobject = new Ingame_ExpEnemyObject(10,type, array[i], m_SceneTime);
					ObjectManager.GetInstance().AddObject( tempobject );
					ObjectManager.GetInstance().AddCommunicateObject( tempobject );
				}
				else
				{
					tempobject = new Ingame_EnemyObject(10,type, array[i], m_SceneTime);
					ObjectManager.GetInstance().AddObject( tempobject );
					ObjectManager.GetInstance().AddCommunicateObject( tempobject );
				}
			}
			fElapsedTime = 0.0f;
		}
		else
		{
			fElapsedTime+=Ticks;
		}
		if(fElapsedTime_Obstacle >= fTotalObstacleMakeTime)
		{
			// temprnd holds the roll from the last tick before this timer fired; rolls 0 to 8 out
			// of 0 to 9 place an obstacle.
			if(temprnd <= 8)
			{
				tempobject = new Ingame_ObstacleObject(10);
				ObjectManager.GetInstance().AddObject( tempobject );
				ObjectManager.GetInstance().AddCommunicateObject( tempobject );
			}
			fElapsedTime_Obstacle = 0.0f;
		}
		else
		{
			fElapsedTime_Obstacle+=Ticks;
			// Once the obstacle timer passes the enemy interval (3.8 s normally), the roll is
			// redrawn every tick until the obstacle timer fires.
			if(fElapsedTime_Obstacle >= fTotalObjectMakeTime)
			{
				temprnd = rnd.nextInt(10);
			}
		}
		if(fElapsedTime_Fire >= fTotalFireTime)
		{
			int[] array = {0, 1, 2, 3, 4};
			
            for(int i = 0; i != array.length; i++)
            {
            	int count = rnd.nextInt(array.length);
            	int countnext = rnd.nextInt(array.length);
                int temparray = array[count];
                array[count] = array[countnext];
                array[countnext] = temparray;
            }
            // nextInt(4)+1 gives 1 to 4 fire objects, each on a distinct shuffled lane, with its
            // index i also passed in.
            int range = rnd.nextInt(array.length-1)+1;
            
            for(int i=0;i < range;i++)
            {
	            tempobject = new Ingame_FireObject(12, i, array[i], m_SceneTime);
				ObjectManager.GetInstance().AddObject( tempobject );
				ObjectManager.GetInstance().AddCommunicateObject( tempobject );
            }
            fElapsedTime_Fire = 0.0f;
		}
		else
		{
			fElapsedTime_Fire+=Ticks;
		}
	}

	@Override
	public void Control(MotionEvent event) 
	{

	}

	@Override
	public boolean Communication(CGameObject _object, int _type) 
	{
		// Only messages from the player matter: a positive boost time switches to short intervals
		// (about 0.54 s for enemies and 1.14 s for obstacles), otherwise the base intervals
		// return. Elapsed timers are kept, so one already past a new, shorter interval fires on
		// the next tick.
		if(_type == COMMUNICATE_SEND)
		{
			if(_object.TAG == TAG_PLAYER)
			{
				Ingame_PlayerObject player = (Ingame_PlayerObject) _object;
				if(player.m_BoostTime > 0.0f)
				{
					fTotalObjectMakeTime = 0.5428571f;
					fTotalObstacleMakeTime = 1.1428572f;
				}
				else
				{
					fTotalObjectMakeTime = TOTALOBJECTMAKETIME;
					fTotalObstacleMakeTime = TOTALOBSTACLEMAKETIME;
				}
			}
		}
		return false;
	}
}
