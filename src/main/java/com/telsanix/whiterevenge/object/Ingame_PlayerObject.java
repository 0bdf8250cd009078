/*
 * Controls the player character in a vertical scroller: it takes touch input, runs the run, jump,
 * skill and die states, fires knives, resolves hits and draws the character with its overlays. The
 * constructor spends one stored boost item and one stored barrier item, then builds sprites that
 * all hold the same m_Pos object. Control only records the state of touch pointer 0. Update then
 * reads that state every frame to move the player, detect swipe gestures, advance the state
 * machine and timers, and rebuild m_Rect. Render draws an offset shadow first, then the body,
 * sword blink, boost and shield on top. m_HP is static, so every instance shares it, and each new
 * player resets it to 2.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.OptionSettingManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.scene.CSceneResult;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class Ingame_PlayerObject extends CGameObject {

    /**
     * Shared by every instance. The constructor sets it to 2, and Update lowers it by one for each
     * hit that is not absorbed.
     */
    public static int m_HP;

    /**
     * These state values also index the _sprite array, so they must stay 0 to 3 and keep this
     * order.
     */
    final int STATE_RUN = 0;
    final int STATE_JUMP = 1;
    final int STATE_SKILL = 2;
    final int STATE_DIE = 3;
    /**
     * Multiplies the horizontal drag distance when the player follows a finger. It is read from
     * the option settings in the constructor.
     */
    float SENSITIVITY = 1.0f;

    /**
     * The skill is charged once m_SkillHitCount reaches this value. While charged, the sword-blink
     * overlay is updated and drawn. The count returns to 0 when the skill fires or the player
     * dies.
     */
    final float SKILLMAXHITCOUNT = 150.0f;
    Texture _texture;
    /**
     * Measures the 0.3 s pause at the top of the skill leap before the skill effect spawns.
     */
    float m_JumpWaitElapsed;

    /**
     * Knife texture path handed to every knife object. It is built from the stored weapon level
     * minus one.
     */
    public String m_WeaponLevel;
    public int m_nWeaponLevel;
    public float m_BoostTime;
    /**
     * 0 means no shield, 1 means an active shield, and 2 means the break animation is playing;
     * Update sets it back to 0 when that animation finishes.
     */
    public int m_isShield;
    /**
     * When positive, knives are created with their flag set to true. Update only counts it down.
     */
    public float m_PowerupTime;

    /**
     * Ring buffer of the last five per-event vertical touch deltas. m_YSpeedIndex is the next slot
     * Control writes to.
     */
    float[] m_YSpeedList;
    int m_YSpeedIndex;
    Sprite[] _sprite;
    Sprite _sprite_boost;

    /**
     * m_PrevTouchpt is the gesture anchor, m_TouchGappt the offset from it, m_TouchSpeedPt the
     * delta since the previous move event, and m_OriginPos the player position at touch-down.
     */
    PointF m_NowTouchpt;
    PointF m_PrevTouchpt;
    PointF m_TouchGappt;
    PointF m_TouchSpeedPt;
    PointF m_TouchPrevSpeedPt;
    PointF m_OriginPos;
    /**
     * 0 means idle, 1 means dragging, and 2 means released after a drag; Update clears state 2 on
     * its next call.
     */
    int m_isTouchMove;

    int m_State;
    /**
     * Lets Update see a state change and reset the animation of the state just left.
     */
    int m_PrevState;

    Sprite _sprite_swordblink;
    Sprite _sprite_shield;
    Sprite _sprite_shield_break;


    /**
     * m_JumpScale runs between 1.0 and 1.5 during a leap. m_JumpToggle holds the leap phase, and
     * m_JumpFar is the shadow offset that grows with the leap.
     */
    float m_JumpScale;
    int m_JumpToggle;
    PointF m_JumpFar;

    /**
     * Jump swipes fire only while this is 0. It is set back to 0 on release and whenever the skill
     * cooldown has run out.
     */
    int m_SkillGesture;
    /**
     * Ensures exactly one knife for each qualifying run frame, even if several updates land on
     * that same frame.
     */
    boolean m_ShootOnce;

    /**
     * m_isDie is read as a pending hit and is cleared when the hit is absorbed or ignored.
     * m_PrevisDie makes the death effects run only once.
     */
    public boolean m_isDie;
    public boolean m_PrevisDie;

    public float m_MagnetTime;

    /**
     * Hits are ignored while this is positive, and the character blinks for that time.
     */
    public float m_invincibleTime;
    float m_alpha;
    boolean m_alphaToggle;
    float m_alphaTime;
    /**
     * Widens m_Rect by this amount on the left, right and top while boosting.
     */
    public float m_BoostRectFix;
    /**
     * One-second cooldown started by a fast downward flick. Another skill gesture is accepted only
     * after it reaches 0.
     */
    float m_SkillTouchTime;
    public int m_SkillHitCount;
    /**
     * Order matters here. The stored items are spent first, then every sprite is given the same
     * m_Pos object, so moving m_Pos later moves all of them together.
     */
    public Ingame_PlayerObject(int _layerorder) {
        m_LayerOrder = _layerorder;
        TAG = TAG_PLAYER;

        SENSITIVITY = OptionSettingManager.GetInstance().m_Sensitivity;
        m_JumpWaitElapsed = 0.0f;
        m_HP = 2;

        // A stored weapon level of 1, which is also the default, gives "bullet/knife0.png".
        m_WeaponLevel = "bullet/knife"+ (SettingManager.GetInstance().getInt("weaponlevel",1) -1) + ".png";


        m_nWeaponLevel = SettingManager.GetInstance().getInt("weaponlevel", 1);
        int tempshield = SettingManager.GetInstance().getInt("itembarrier", 0);
        int tempboost = SettingManager.GetInstance().getInt("itemboost", 0);
        m_BoostTime = 0.0f;
        // Each new player spends one stored boost for 8.2 s of boost, and, in the block below, one
        // stored barrier for a shield.
        if(tempboost > 0) {
            m_BoostTime = 8.2f;
            tempboost--;
            SettingManager.GetInstance().setInt("itemboost",tempboost);
        }
        if(tempshield > 0) {
            tempshield--;
            SettingManager.GetInstance().setInt("itembarrier",tempshield);
            SettingManager.GetInstance().setCommit();

            m_isShield = 1;
        }
        m_YSpeedList = new float[5];
        m_YSpeedIndex=0;

        _sprite = new Sprite[4];
        _sprite[STATE_RUN] = new Sprite();
        // Frames 1 to 9 get a leading zero ("_01" to "_09"), and frames 10 to 12 do not.
        for(int i=0;i<12;i++) {
            if(i<9) {
                _sprite[STATE_RUN].AddTexture("player/ninja_run_0" + (i + 1) + ".png");
            } else {
                _sprite[STATE_RUN].AddTexture("player/ninja_run_" + (i + 1) + ".png");
            }
        }
        _sprite[STATE_RUN].SetRenderBase(260.0f/2.0f, 216.0f/2.0f);
        // All sprites below are given this same PointF, so Update only has to move m_Pos.
        m_Pos.set(240, 680);
        _sprite[STATE_RUN]._position = m_Pos;
        _sprite[STATE_RUN].SetAniRepeat(-1);
        _sprite[STATE_RUN].SetAniTime(0.05f);
        _sprite[STATE_JUMP] = new Sprite();
        for(int i=0;i<10;i++) {
            if(i<9) {
                _sprite[STATE_JUMP].AddTexture("player/ninja_jump_0" + (i + 1) + ".png");
            } else {
                _sprite[STATE_JUMP].AddTexture("player/ninja_jump_" + (i + 1) + ".png");
            }
        }
        _sprite[STATE_JUMP].SetRenderBase(260.0f/2.0f, 216.0f/2.0f);
        _sprite[STATE_JUMP].SetScaleBasePosition(260.0f/2.0f, 216.0f/2.0f);
        _sprite[STATE_JUMP]._position = m_Pos;
        _sprite[STATE_JUMP].SetAniRepeat(-1);
        _sprite[STATE_JUMP].SetAniTime(0.07f);

        _sprite[STATE_SKILL] = new Sprite();
        // The skill animation plays frames 1 to 6, holds frame 6 for 16 more frames, then plays
        // frames 7 to 10. That is 26 frames, or 0.78 s at 0.03 s each.
        for(int i=0;i<6;i++) {
            _sprite[STATE_SKILL].AddTexture("player/ninja_skill_0" + (i+1) + ".png");
        }

        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_06.png");

        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_07.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_08.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_09.png");
        _sprite[STATE_SKILL].AddTexture("player/ninja_skill_10.png");

        _sprite[STATE_SKILL].SetRenderBase(420.0f/2.0f, 378.0f/2.0f);
        _sprite[STATE_SKILL].SetScaleBasePosition(420.0f/2.0f, 378.0f/2.0f);
        _sprite[STATE_SKILL]._position = m_Pos;
        // Repeat count 1 with the end index on the last frame, unlike the looping sprites, which
        // use -1.
        _sprite[STATE_SKILL].SetAniRepeat(1);
        _sprite[STATE_SKILL].SetAniRepeatEndIndex(_sprite[STATE_SKILL]._imagelist.size()-1);
        _sprite[STATE_SKILL].SetAniTime(0.03f);


        _sprite[STATE_DIE] = new Sprite();
        for(int i=0;i<3;i++) {
            _sprite[STATE_DIE].AddTexture("player/ninja_die_0" + (i+1) + ".png");
        }
        _sprite[STATE_DIE].SetRenderBase(260.0f/2.0f, 216.0f/2.0f);
        _sprite[STATE_DIE].SetScaleBasePosition(260.0f/2.0f, 216.0f/2.0f);
        _sprite[STATE_DIE]._position = m_Pos;
        _sprite[STATE_DIE].SetAniRepeat(1);
        _sprite[STATE_DIE].SetAniRepeatEndIndex(2);
        _sprite[STATE_DIE].SetAniTime(0.07f);

        _sprite_boost = new Sprite();
        for(int i=0; i < 4;i++) {
            _sprite_boost.AddTexture("player/boost_" + i + ".png");
        }
        // Anchors the boost effect 33 px below the centre of its image.
        _sprite_boost.SetRenderBase(_sprite_boost._imagesize.x / 2.0f, (_sprite_boost._imagesize.y / 2.0f) + 33.0f);
        _sprite_boost._position = m_Pos;
        _sprite_boost.SetAniRepeat(-1);
        _sprite_boost.SetAniTime(0.05f);

        m_NowTouchpt = new PointF(0.0f, 0.0f);
        m_PrevTouchpt = new PointF(0.0f, 0.0f);
        m_TouchGappt = new PointF(0.0f, 0.0f);
        m_TouchSpeedPt = new PointF(0.0f, 0.0f);
        m_TouchPrevSpeedPt = new PointF(0.0f, 0.0f);
        // A separate copy, so that dragging changes m_Pos without moving the origin the drag is
        // measured from.
        m_OriginPos = new PointF(m_Pos.x, m_Pos.y);
        m_isTouchMove = 0;

        m_State = STATE_RUN;
        m_PrevState = m_State;

        _sprite_swordblink = new Sprite();
        for(int i=0;i<6;i++) {
            _sprite_swordblink.AddTexture("player/ninja_swordblink_" + i + ".png");
        }
        _sprite_swordblink.SetRenderBase(396.0f / 2.0f,70.0f / 2.0f);
        _sprite_swordblink.SetScaleBasePosition(396.0f / 2.0f, 70.0f / 2.0f);
        _sprite_swordblink._position = m_Pos;

        _sprite_swordblink.SetAniTime(0.07f);
        _sprite_swordblink.SetAniRepeat(-1);

        _sprite_shield = new Sprite();
        for(int i=0;i<5;i++) {
            _sprite_shield.AddTexture("player/protective_film_" + i + ".png");
        }
        _sprite_shield._position = m_Pos;
        _sprite_shield.SetRenderBase(203.0f / 2.0f,203.0f / 2.0f);
        _sprite_shield.SetScaleBasePosition(_sprite_shield._imagesize.x / 2.0f, _sprite_shield._imagesize.y / 2.0f);

        _sprite_shield.SetAniTime(0.05f);
        _sprite_shield.SetAniRepeat(-1);

        _sprite_shield_break = new Sprite();
        for(int i=0;i<3;i++) {
            _sprite_shield_break.AddTexture("player/broken_" + i + ".png");
        }
        _sprite_shield_break._position = m_Pos;
        _sprite_shield_break.SetRenderBase(334.0f/2.0f,352.0f/2.0f);
        _sprite_shield_break.SetScaleBasePosition(_sprite_shield_break._imagesize.x / 2.0f, _sprite_shield_break._imagesize.y / 2.0f);

        _sprite_shield_break.SetAniTime(0.05f);
        _sprite_shield_break.SetAniRepeat(1);


        m_JumpScale = 1.0f;
        m_JumpToggle = 0;
        m_JumpFar = new PointF(0.0f, 0.0f);

        m_SkillGesture = 0;

        m_ShootOnce = false;

        m_isDie = false;
        m_PrevisDie = false;
        m_MagnetTime = 0.0f;
        m_invincibleTime = 0.0f;
        m_alpha = 1.0f;
        m_alphaToggle = false;
        m_alphaTime = 0.0f;
        m_BoostRectFix = 0.0f;
        m_SkillTouchTime = 0.0f;
        m_SkillHitCount = 0;
        // Puts the speeds back to their remembered base values, the same ones that boost
        // multiplies in Update.
        SCROLLSPEED = REMEMBERSCROLLSPEED;
        OBJECTSPEED = REMEMBEROBJECTSPEED;



        // Hitbox 46 px wide and 50 px tall, with its bottom at m_Pos.y. With the boost value of 50
        // it grows to 146 by 100.
        m_Rect.set(m_Pos.x - 23 - m_BoostRectFix,
                m_Pos.y - 50 - (m_BoostRectFix / 1.0f),
                m_Pos.x + 23 + m_BoostRectFix,
                m_Pos.y);

    }
    public void Render(GL10 gl) {
        // shadow pass: offset by the jump distance and drawn unscaled
        m_Pos.x -= 9;
        m_Pos.x += m_JumpFar.x;
        m_Pos.y -= 2;
        m_Pos.y += m_JumpFar.y;

        // The current sprite may be enlarged by a leap. Its scale is saved here so the shadow can
        // be drawn at 1.0 and the scale restored afterwards.
        float tempscale = _sprite[m_State]._scalesize.x;
        _sprite[m_State].SetScale(1.0f,1.0f);
        if(m_BoostTime > 0.0f) {
            _sprite_boost.RenderSpriteShadowAnimation(gl);
        }
        _sprite[m_State].RenderSpriteShadowAnimation(gl);
        _sprite[m_State].SetScale(tempscale,tempscale);
        // Undo the shadow offset before the real draw. m_Pos is shared by every sprite, so leaving
        // it would shift the character permanently.
        m_Pos.x += 9;
        m_Pos.x -= m_JumpFar.x;
        m_Pos.y += 2;
        m_Pos.y -= m_JumpFar.y;

        // Later draws cover earlier ones, so the shield is drawn over the boost, the sword blink
        // and the body.
        _sprite[m_State].RenderSpriteAnimation(gl);

        if(m_SkillHitCount >= SKILLMAXHITCOUNT) {
            _sprite_swordblink.RenderSpriteAnimation(gl);
        }

        if(m_BoostTime > 0.0f) {
            _sprite_boost.RenderSpriteAnimation(gl);
        }

        if(m_isShield == 1){
            _sprite_shield.RenderSpriteAnimation(gl);
        } else if(m_isShield == 2) {
            _sprite_shield_break.RenderSpriteAnimation(gl);
        }
    }
    /**
     * Each frame this resets animations on a state change, updates the shield and other
     * animations, runs the current state, applies the drag and gestures recorded by Control,
     * counts down timers, handles boost, handles the invincibility blink, and finally rebuilds
     * m_Rect from the new position.
     */
    public void Update(float Ticks) {
        if(m_PrevState != m_State) {
            _sprite[m_PrevState].ResetAnimation();
            m_PrevState = m_State;
        }

        if(m_isShield == 1) {
            _sprite_shield.UpdateAnimation(Ticks);
        } else if(m_isShield == 2) {
            // When the one-shot break animation reports it has ended, the shield is gone.
            if(_sprite_shield_break.UpdateAnimation(Ticks) == false) {
                m_isShield = 0;
            }
        }

            // The boost animation keeps running even when boost is off, but Render only draws it
            // while m_BoostTime is positive.
            _sprite_boost.UpdateAnimation(Ticks);
            _sprite[m_State].UpdateAnimation(Ticks);

            if(m_SkillHitCount >= SKILLMAXHITCOUNT) {
                _sprite_swordblink.UpdateAnimation(Ticks);
            }

            // A leap raises the draw layer to 12. In phase 0 the scale grows by 1.0 per second up
            // to 1.5, and the shadow offset moves toward (50, -25). Phase 1 reverses this and
            // returns to running. At 60 fps each phase lasts about 30 frames, or 0.5 s.
            if(m_State == STATE_JUMP) {
                m_LayerOrder = 12;
                if(m_JumpToggle ==1) {
                    m_JumpScale -= 1.0f * Ticks;
                    m_JumpFar.x -= 100.0f * Ticks;
                    m_JumpFar.y += 50.0f * Ticks;
                    if(m_JumpScale <= 1.0f) {
                        m_JumpFar.x = 0.0f;
                        m_JumpFar.y = 0.0f;
                        m_JumpScale = 1.0f;
                        m_JumpToggle = 0;
                        m_State = STATE_RUN;
                    }
                } else if(m_JumpToggle == 0) {
                    m_JumpScale += 1.0f * Ticks;
                    m_JumpFar.x += 100.0f * Ticks;
                    m_JumpFar.y -= 50.0f * Ticks;
                    if(m_JumpScale >= 1.5f) {
                        m_JumpFar.x = 50.0f;
                        m_JumpFar.y = -25.0f;
                        m_JumpScale = 1.5f;
                        m_JumpToggle = 1;
                    }
                }
                _sprite[m_State].SetScale(m_JumpScale,m_JumpScale);
                _sprite_swordblink.SetScale(m_JumpScale,m_JumpScale);
                _sprite_shield.SetScale(m_JumpScale,m_JumpScale);
                _sprite_shield_break.SetScale(m_JumpScale,m_JumpScale);
                 // Hit handling. An active shield absorbs the hit, starts its break animation and
                 // gives 4 s of invincibility. Otherwise a hit outside invincibility costs 1 HP.
                 // With HP 2, the first hit leaves 1 and gives 4 s of invincibility. A later hit
                 // after that time drops HP to 0 and moves the player to the die state. Hits
                 // during invincibility are dropped.
                 if(m_isDie) {
                    if(m_isShield == 1) {
                        m_invincibleTime = 4.0f;
                        m_isShield = 2;
                        m_isDie = false;
                    } else {
                        if (m_invincibleTime <= 0.0f) {
                            m_HP--;
                            if (m_HP > 0) {
                                MainActivity.getActivity().VibOn(0.1f);
                                m_invincibleTime = 4.0f;
                                m_isDie = false;
                            }
                        }
                        if(m_isDie) {
                            if (m_invincibleTime > 0.0f) {
                                m_isDie = false;
                            } else {
                                // Runs only on the first frame of death: the skill charge is
                                // cleared, the phone vibrates and CSceneObject.m_StopTime is set
                                // to 0.35.
                                if (!m_PrevisDie) {
                                    m_SkillHitCount = 0;
                                    MainActivity.getActivity().VibOn(0.1f);
                                    CSceneObject.m_StopTime = 0.35f;
                                }
                                m_PrevisDie = m_isDie;
                                m_State = STATE_DIE;
                            }
                        }
                    }
                }
            } else if(m_State == STATE_SKILL) {
                // The skill draws on layer 19. Phase 0 rises the same way a jump does and resets
                // invincibility to 4 s on every frame. Phase 1 waits 0.3 s, then spawns the skill
                // effect and registers it with both object lists. Phase 2 comes back down to
                // running. m_isDie is not checked here, and because of the invincibility any
                // pending hit is dropped once the player is running again.
                m_LayerOrder = 19;
                if(m_JumpToggle == 2) {
                    m_JumpScale -= 1.0f * Ticks;
                    m_JumpFar.x -= 100.0f * Ticks;
                    m_JumpFar.y += 50.0f * Ticks;
                    if(m_JumpScale <= 1.0f) {
                        m_JumpFar.x = 0.0f;
                        m_JumpFar.y = 0.0f;
                        m_JumpScale = 1.0f;
                        m_JumpToggle = 0;
                        m_State = STATE_RUN;
                    }
                } else if(m_JumpToggle == 1) {
                    if(m_JumpWaitElapsed >= 0.3f) {
                        CGameObject tempobject = new Ingame_SkillEffectObject(19);
                        ObjectManager.GetInstance().AddObject(tempobject);
                        ObjectManager.GetInstance().AddCommunicateObject(tempobject);
                        m_JumpToggle = 2;
                        m_JumpWaitElapsed = 0.0f;
                    } else {
                        m_JumpWaitElapsed += Ticks;
                    }
                } else if(m_JumpToggle == 0) {
                    m_invincibleTime = 4.0f;
                    m_JumpScale += 1.0f * Ticks;
                    m_JumpFar.x += 100.0f * Ticks;
                    m_JumpFar.y -= 50.0f * Ticks;
                    if (m_JumpScale >= 1.5f) {
                        m_JumpFar.x = 50.0f;
                        m_JumpFar.y = -25.0f;
                        m_JumpScale = 1.5f;
                        m_JumpToggle = 1;
                        m_JumpWaitElapsed = 0.0f;
                    }
                }
                _sprite[m_State].SetScale(m_JumpScale, m_JumpScale);
                _sprite_shield.SetScale(m_JumpScale,m_JumpScale);
                _sprite_shield_break.SetScale(m_JumpScale,m_JumpScale);
            } else if(m_State == STATE_RUN) {
                m_LayerOrder = 10;
                // Run frames 3, 7 and 11 each fire one knife. That is three knives per 12-frame
                // loop, one every 0.2 s at 0.05 s per frame. Each knife spawns at (x + 15, y -
                // 108).
                if((_sprite[m_State]._ani_currentindex == 3) || (_sprite[m_State]._ani_currentindex == 7) || (_sprite[m_State]._ani_currentindex == 11)) {
                    if(m_ShootOnce == false) {
                        m_ShootOnce = true;
                        SoundManager.GetInstance().s_play(SOUND_SHOT);
                        if(m_PowerupTime > 0.0f) {
                            CGameObject tempobject = new Ingame_KnifeObject(11, m_Pos.x +15, m_Pos.y - 108, m_WeaponLevel, true, m_nWeaponLevel);
                            ObjectManager.GetInstance().AddObject(tempobject);
                            ObjectManager.GetInstance().AddCommunicateObject(tempobject);
                        } else {
                            CGameObject tempobject = new Ingame_KnifeObject(11, m_Pos.x +15, m_Pos.y - 108, m_WeaponLevel, false, m_nWeaponLevel);
                            ObjectManager.GetInstance().AddObject(tempobject);
                            ObjectManager.GetInstance().AddCommunicateObject(tempobject);
                        }
                    }
                } else {
                    // Re-arms firing as soon as the animation leaves a firing frame.
                    m_ShootOnce = false;
                }

                if(m_isDie) {
                    if(m_isShield == 1) {
                        m_invincibleTime = 4.0f;
                        m_isShield = 2;
                        m_isDie = false;
                    } else {
                        if (m_invincibleTime <= 0.0f) {
                            m_HP--;
                            if (m_HP > 0) {
                                MainActivity.getActivity().VibOn(0.1f);
                                m_invincibleTime = 4.0f;
                                m_isDie = false;
                            }
                        }
                        if(m_isDie ==true) {
                            if (m_invincibleTime > 0.0f) {
                                m_isDie = false;
                            } else {
                                if (!m_PrevisDie) {
                                    m_SkillHitCount = 0;
                                    MainActivity.getActivity().VibOn(0.1f);
                                    CSceneObject.m_StopTime = 0.35f;
                                }
                                m_PrevisDie = m_isDie;
                                m_State = STATE_DIE;
                            }
                        }
                    }
                }
            } else if (m_State == STATE_DIE) {
                TDebug.print("m_Pos.x : " + m_Pos.x);

                    // The dead player scrolls down with the world. Once m_Pos.y passes 1000 plus
                    // the height of the run image, the result popup opens. The null check makes it
                    // open once.
                    m_Pos.y += SCROLLSPEED * Ticks;
                if(m_Pos.y >= 0.0f + 1000.0f + _sprite[0]._imagesize.y) {
                    if(SceneManager.GetInstance().m_PopupScene == null) {
                        SceneManager.GetInstance().m_PopupScene = new CSceneResult();
                        SceneManager.GetInstance().m_PopupScene.Open(BitmapManager.GetInstance().mGl);
                    }
                }
            }
            // While dragging, x follows the finger's horizontal offset times SENSITIVITY. For
            // example, from an origin of 240, a -250 px drag gives -10. That is below 46, so x
            // snaps to 52. The right limit is 410.
            if(m_isTouchMove == 1) {
                m_Pos.x = m_OriginPos.x + (m_TouchGappt.x * SENSITIVITY);
                if(m_Pos.x <= 92.0f / 2.0f) {
                    m_Pos.x = 104.0f / 2.0f;
                } else if(m_Pos.x >= 820.0f / 2.0f) {
                    m_Pos.x = 820.0f / 2.0f;
                }
                // Gestures count only while running and not boosting. Moving 130 px up from the
                // anchor starts a jump. Moving 160 px down fires the skill, but only when it is
                // charged, the cooldown is over and the layer is 10 (running). Both reset the
                // anchor y, so the same drag does not trigger again.
                if(m_State == STATE_RUN && m_BoostTime <= 0.0f) {
                    if(m_TouchGappt.y <=-130.0f) {
                        if(m_SkillGesture == 0) {
                            for(int i=0;i<m_YSpeedList.length;i++) {
                                m_YSpeedList[i] = 0.0f;
                            }
                            m_State =STATE_JUMP;
                            m_PrevTouchpt.y = UserTouchEvent.m_Pt[0].m_TouchY;
                        }
                    } else if(m_TouchGappt.y >= 160.0f ) {
                        if ((m_SkillTouchTime <= 0.0f) && (m_LayerOrder == 10)) {
                            if(m_SkillHitCount >= SKILLMAXHITCOUNT) {
                                for (int i = 0; i < m_YSpeedList.length; i++) {
                                    m_YSpeedList[i] = 0.0f;
                                }
                                m_SkillHitCount = 0;
                                m_State = STATE_SKILL;
                            }
                            m_PrevTouchpt.y = UserTouchEvent.m_Pt[0].m_TouchY;
                            m_SkillGesture = 0;
                        }
                    } else {

                        // sum of the recent vertical swipe speeds
                        float yspeed = 0.0f;
                        for(int i=0;i<m_YSpeedList.length;i++) {
                            yspeed += m_YSpeedList[i];
                        }
                        if(yspeed <= -65.0f) {
                            if(m_SkillGesture == 0) {
                                for(int i=0;i<m_YSpeedList.length;i++) {
                                    m_YSpeedList[i] = 0.0f;
                                }
                                m_State = STATE_JUMP;
                                m_PrevTouchpt.y = UserTouchEvent.m_Pt[0].m_TouchY;
                            }
                        } else if(yspeed >= 95.0f) {
                            if ((m_SkillTouchTime <= 0.0f) && (m_LayerOrder == 10)) {
                                m_SkillTouchTime =1.0f;
                                if(m_SkillHitCount >= SKILLMAXHITCOUNT) {
                                    m_SkillHitCount = 0;
                                    m_State = STATE_SKILL;
                                }
                                m_PrevTouchpt.y = UserTouchEvent.m_Pt[0].m_TouchY;
                                m_SkillGesture = 0;
                            }

                        }
                    }
                }
            } else if(m_isTouchMove == 2) {
                // After a released drag, stop applying the drag and gestures from the next frame
                // on.
                m_isTouchMove = 0;
            }
            if(m_SkillTouchTime > 0.0f) {
                m_SkillTouchTime -= Ticks;
            } else {
                m_SkillGesture = 0;
            }

            if (m_MagnetTime > 0.0f) {
                m_MagnetTime -= Ticks;
            }

        // Boosting widens the hitbox by 50 px, multiplies scroll speed by 4 and object speed by 7,
        // and gives 3 s of invincibility when it runs out. The else branch puts the base speeds
        // back.
        if(m_BoostTime > 0.0f) {
            m_BoostRectFix = 50.0f;
            SCROLLSPEED = REMEMBERSCROLLSPEED * 4.0f;
            OBJECTSPEED = REMEMBEROBJECTSPEED * 7.0f;
            m_BoostTime -= Ticks;
            if(m_BoostTime <= 0.0f) {
                m_invincibleTime = 3.0f;
            }
        } else {
            m_BoostRectFix = 0.0f;
            SCROLLSPEED = REMEMBERSCROLLSPEED;
            OBJECTSPEED = REMEMBEROBJECTSPEED;
        }
        if(m_PowerupTime > 0.0f) {
            m_PowerupTime -= Ticks;
        }
        // Alpha switches between 0.7 and 0.3 every 0.125 s, so 4 s of invincibility blinks 32
        // times. Only the current state's sprite is tinted.
        if((m_invincibleTime > 0.0f)) {
            m_alphaTime += Ticks;
            if(m_alphaTime >= 0.125f) {
                m_alphaTime -= 0.125f;
                m_alphaToggle = !m_alphaToggle;
            }
            if(m_alphaToggle) {
                m_alpha = 0.7f;
            } else {
                m_alpha = 0.3f;
            }
            _sprite[m_State].SetColor4(m_alpha,m_alpha,m_alpha,m_alpha);
            m_invincibleTime -= Ticks;
        } else {
            m_alphaToggle = false;
            m_alphaTime = 0.0f;
            m_alpha = 1.0f;
            _sprite[m_State].SetColor4(1.0f,1.0f,1.0f,m_alpha);
        }


        // Rebuilt after every position and boost change so collision checks use this frame's
        // values.
        m_Rect.set(m_Pos.x - 23 - m_BoostRectFix,
                m_Pos.y - 50 - (m_BoostRectFix / 1.0f),
                m_Pos.x + 23 + m_BoostRectFix,
                m_Pos.y);
    }
    /**
     * Reads pointer 0 from UserTouchEvent rather than from event. Touch-down sets the gesture
     * anchor, saves the player position and clears the speed buffer. Each move stores the offset
     * from the anchor and a new per-event delta. Release marks whether a drag took place.
     */
    public void Control(MotionEvent event) {
        switch (UserTouchEvent.m_Pt[0].m_touch_mode) {
            case UserTouchEvent.MODE_TOUCH_PUSH://Down
                m_isTouchMove = 0;
                m_NowTouchpt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
                m_PrevTouchpt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
                m_TouchPrevSpeedPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
                m_TouchSpeedPt.set(0.0f, 0.0f);
                m_OriginPos.set(m_Pos.x, m_Pos.y);

                for (int i = 0; i < m_YSpeedList.length; i++) {
                    m_YSpeedList[i] = 0.0f;
                }
                break;
            case UserTouchEvent.MODE_TOUCH_MOVE://Move
                m_isTouchMove = 1;
                m_NowTouchpt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
                m_TouchGappt.set(UserTouchEvent.m_Pt[0].m_TouchX - m_PrevTouchpt.x,
                        UserTouchEvent.m_Pt[0].m_TouchY - m_PrevTouchpt.y);

                m_TouchSpeedPt.set((UserTouchEvent.m_Pt[0].m_TouchX) - m_TouchPrevSpeedPt.x,
                        (UserTouchEvent.m_Pt[0].m_TouchY) - m_TouchPrevSpeedPt.y);

                m_TouchPrevSpeedPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);

                // Overwrites the oldest of the five deltas, so Update always sums the most recent
                // five.
                m_YSpeedList[m_YSpeedIndex] = m_TouchSpeedPt.y;

                m_YSpeedIndex++;
                if(m_YSpeedIndex >= m_YSpeedList.length) {
                    m_YSpeedIndex = 0;
                }

                break;
            case UserTouchEvent.MODE_TOUCH_POP://Up
                if(m_isTouchMove == 1) {
                    m_isTouchMove = 2;
                } else {
                    m_isTouchMove = 0;
                }
                m_SkillGesture = 0;
                break;
        }
    }
    /**
     * Ignores every message and reports false.
     */
    public boolean Communication(CGameObject _object, int _type) {
        return false;
    }
    
}
