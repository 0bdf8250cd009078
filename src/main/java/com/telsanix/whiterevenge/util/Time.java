/*
 * Keeps a shared frame clock built on System.currentTimeMillis(). Each update() call measures the
 * milliseconds since the previous call, stores that delta as a long and as seconds in a float, and
 * counts calls inside a rolling one-second window. The single instance is created lazily in
 * GetInstance with double-checked locking on the class. pause() and resume() only set the paused
 * flag, which update() does not read.
 */
package com.telsanix.whiterevenge.util;

import com.telsanix.whiterevenge.debug.TDebug;

import java.io.ObjectStreamException;

public class Time
{
        /**
         * volatile is what makes the double-checked locking in GetInstance work: a thread that
         * sees a non-null reference also sees the fully constructed object.
         */
        private volatile static Time singleton = null;
        /**
         * Returns the shared instance instead of the object just read in, so no second Time
         * appears through that path.
         */
        private Object readResolve() throws ObjectStreamException
        {
                return singleton;
        }
        
        public static Time GetInstance()
        {
                // 이중검사(Double Check)
                if( singleton == null )
                {
                        // The second null check inside the lock matters when two threads both saw
                        // null: only the first one to enter creates the instance.
                        synchronized( Time.class )
                        {
                                if( singleton == null )
                                {
                                        singleton  = new Time();
                                }
                        }
                }
                return singleton;
        }

        private Time() //constructor
        {
        }
        
        protected long lastTicks = 0;
        /**
         * Set when the instance is built, so the first update() measures the time since
         * construction.
         */
        protected long realTicks = System.currentTimeMillis();
        
        protected long ticks = 0;
        protected float fticks;
        protected long TotalTime = 0;
        protected int mFPS = 0;

        protected int ticksSinceLastFrame;
        protected float ticksFraction;
        
        protected long pauseStart;
        protected long pauseTime;
        protected boolean paused;
        
        public void update()
        {
                lastTicks = realTicks;
                realTicks = System.currentTimeMillis();
                // For example, if the previous stamp was 1000 and now is 1016, ticks is 16 ms and
                // getDeltaTime() returns 0.016 s.
                ticks = realTicks - lastTicks;
                
                // The long is assigned to the float before the divide, so the division is done in
                // floating point and keeps the fraction.
                fticks = ticks;
                fticks /= 1000;
                
                TotalTime += ticks;
                mFPS++;
                
                // Subtracting 1000 keeps the overshoot for the next window. With 16 ms frames the
                // window closes on the 63rd call at 1008 ms, mFPS goes back to 0, and 8 ms carries
                // over.
                if(TotalTime >= 1000)
                {
                        TotalTime -= 1000;
                        mFPS = 0;
                }
        }
        
        public long getTicks()
        {
                return ticks;
        }
        
        public float getDeltaTime()
        {
                return fticks;
        }
        
        public int getTicksSinceLastFrame()
        {
                return ticksSinceLastFrame;
        }
        
        public float getTicksFraction()
        {
                return ticksFraction;
        }
        
        public long getLastTicks() 
        {
                return lastTicks;
        }

        /**
         * Replaces the stamp that the next update() treats as the previous frame, so the next
         * delta is measured from _ticks.
         */
        public void setRealTicks( long _ticks )
        {
                realTicks = _ticks;
        }       
        
        public void pause()
        {
                TDebug.print("pause true" + paused );
                paused = true;
                TDebug.print("pause true" + paused );
        }
        
        public void resume()
        {
                paused = false;
        }
}
