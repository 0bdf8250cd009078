/*
 * Runs the shop screen. It loads the saved coin total, item counts and weapon level through
 * SettingManager and draws the shop with its animated decorations. The player can buy boost or
 * barrier items or a weapon upgrade, and each purchase is written back and committed at once.
 * Control turns the first touch point into a press state per button (0 idle, 1 held, 2 released
 * inside); Update consumes each state 2 on its next call and resets it to 0. m_isEnter steps
 * through fade-in, interaction, fade-out and the switch to the title scene, and m_SelectItem picks
 * the dialogue text. While a ShopObject_Popup is open, Update and Control go to it and Render
 * draws it on top.
 */
package com.telsanix.whiterevenge.object;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.scene.CSceneTitle;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import javax.microedition.khronos.opengles.GL10;

public class ShopObject extends CGameObject
{
    Texture _texture;
    /**
     * Lower-cased country code of the device locale, read once when the object is built. Every
     * bilingual text choice compares it with "kr" to pick Korean strings, and any other value
     * falls back to English.
     */
    String m_Country = MainActivity.getActivity().getResources().getConfiguration().locale.getCountry().toLowerCase();
    /**
     * Seconds a finished dialogue text has stayed on screen. The self-closing dialogues clear the
     * selection once this reaches 1.5.
     */
    float m_TextBoxHideTime;
    /**
     * Dialogue and selection code: -1 none, 0 and 1 item purchase prompts, 2 weapon upgrade
     * prompt, 3 fully-upgraded notice, 10 to 12 item descriptions, 100 not enough coins, 101
     * greeting, 102 farewell.
     */
    int m_SelectItem;
    float m_FadeAlpha;
    /**
     * Press state of the back sign, using the same 0/1/2 scheme as the other buttons.
     */
    int m_BackTouch;
    boolean m_isRemovedAds;
    int m_TouchRemoveAdsButton;
    /**
     * Scene phase: -1 just created, 0 fading in, 1 interactive, 2 fading out, 3 requesting the
     * title scene, 4 done. Control reacts to touches only in phase 1.
     */
    int m_isEnter;
    /**
     * Seconds since the eye blink animation finished; a new blink starts after 4.5.
     */
    float m_WinkTime;
    int m_oTouch, m_xTouch;
    /**
     * Press states of the three purchase buttons, indexed like _sprite_button and _sprite_costtxt.
     */
    int[] m_ButtonTouch;
    /**
     * Index of the item picture currently held down, or -1.
     */
    int m_InfoSelect;
    /**
     * Set to 10 plus the picture index when a press is released inside that picture. Update turns
     * it into a description and resets it to -1.
     */
    int m_InfoSelect_Choose;
    /**
     * Hit areas of the three item pictures. They serve both to detect info taps and to place the
     * highlight frame.
     */
    RectF[] m_ItemInfoRect;
    /**
     * Current swing angle shared by the ropes and the back sign, kept between -4 and 4.
     */
    float m_Rotate;
    boolean m_RotateToggle;
    StringBuilder infoText;
    int m_WeaponIndex;
    int m_CashButtonTouch;
    /**
     * Upgrade price indexed by weapon level minus one. The twelve entries cover levels 1 to 12,
     * and the last is 0 because level 12 has no further upgrade.
     */
    int[] m_UpgradeCostList;
    int m_UpgradeCost;

    Sprite _sprite_bg;
    Sprite _sprite_weapon;
    Sprite _sprite_back;
    Sprite[] _sprite_button;
    Sprite _sprite_textbox;
    Sprite _sprite_textboxtxt;
    Sprite _sprite_textboxtxtname;
    Sprite _sprite_x, _sprite_o;
    Sprite _sprite_infoselect;
    Sprite _sprite_cashbutton;
    Sprite _sprite_weaponTxt;
    Sprite _sprite_eyes;
    Sprite _sprite_shieldTxt;
    Sprite _sprite_boostTxt;
    Sprite _sprite_money;
    Sprite _sprite_rope[];
    Sprite[] _sprite_costtxt;
    Sprite[] _sprite_itemcount;
    Sprite _sprite_black;
    Sprite _sprite_remove_ads_button;

    /**
     * Open purchase popup, or null. While it is non-null it receives every update and touch.
     */
    ShopObject_Popup popupobject;


    public ShopObject(int _layerorder)
    {
        m_LayerOrder = _layerorder;
        m_TouchRemoveAdsButton = 0;
        m_SelectItem = -1;
        m_TextBoxHideTime = 0.0f;
        m_FadeAlpha = 0.0f;
        m_isEnter = -1;
        m_isRemovedAds = false;
       if(SettingManager.GetInstance().getInt("alladsremove", 0) == 1) { m_isRemovedAds = true; }
        m_InfoSelect = -1;
        m_InfoSelect_Choose = -1;

        m_UpgradeCostList = new int[]{800, 1500, 3000, 4800, 6800, 9000, 11500, 14300, 18000, 25000, 35000, 0};
        _sprite_bg = new Sprite();
        _sprite_bg.AddTexture("shop/bg.png");
        _sprite_bg.SetPosition(0.0f, 0.0f);

        _sprite_money = new Sprite();
        _sprite_money.SetFontTextMode(24, "fonts/godom.ttf");
        _sprite_money.SetFontDrawArea(125.0f, 35.0f);
        _sprite_money.SetColor3(1.0f, 200.0f/255.0f, 0.0f);
        // Coin total shown in the top bar. It is refreshed after every purchase and whenever a
        // popup closes.
        int mymoney = SettingManager.GetInstance().getInt("coin", 0);
        _sprite_money.SetFontString(String.valueOf(mymoney));
        _sprite_money.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_RIGHT);
        _sprite_money.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
        _sprite_money.SetPosition(330.0f, 526.0f);
        _sprite_money.SetFontIsMultiLine(false);

        _sprite_boostTxt = new Sprite();
        _sprite_boostTxt.SetFontTextMode(20, "fonts/godom.ttf");
        _sprite_boostTxt.SetFontDrawArea(110.0f, 35.0f);
        _sprite_boostTxt.SetFontString("Boost 8sec");
        _sprite_boostTxt.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_CENTER);
        _sprite_boostTxt.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
        _sprite_boostTxt.SetPosition(25.0f, 661.0f);
        _sprite_boostTxt.SetFontIsMultiLine(false);

        _sprite_shieldTxt = new Sprite();
        _sprite_shieldTxt.SetFontTextMode(20, "fonts/godom.ttf");
        _sprite_shieldTxt.SetFontDrawArea(110.0f, 35.0f);
        _sprite_shieldTxt.SetFontString("Barrier");
        _sprite_shieldTxt.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_CENTER);
        _sprite_shieldTxt.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
        _sprite_shieldTxt.SetPosition(185.0f, 661.0f);
        _sprite_shieldTxt.SetFontIsMultiLine(false);

        // The saved weapon level counts from 1, so level 1 maps to index 0 and a cost of 800, and
        // level 12 maps to index 11 and a cost of 0.
        m_WeaponIndex = SettingManager.GetInstance().getInt("weaponlevel", 1) - 1;
        m_UpgradeCost = m_UpgradeCostList[m_WeaponIndex];

        infoText = new StringBuilder();
        // An index below 11 means another upgrade exists, so the label shows the next step; level
        // 3, for example, gives "Up  3 ▶ 4". At the top level the label is just "-".
        if(m_WeaponIndex < 11)
        {
            infoText.append("Up  ");
            infoText.append(SettingManager.GetInstance().getInt("weaponlevel", 1));
            infoText.append(" ▶ ");
            infoText.append(SettingManager.GetInstance().getInt("weaponlevel", 1) + 1);
        }
        else
        {
            infoText.delete(0, infoText.length());
            infoText.append("-");
        }
        _sprite_weaponTxt = new Sprite();
        _sprite_weaponTxt.SetFontTextMode(20, "fonts/godom.ttf");
        _sprite_weaponTxt.SetFontDrawArea(110.0f, 35.0f);
        _sprite_weaponTxt.SetFontString(infoText.toString());
        _sprite_weaponTxt.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_CENTER);
        _sprite_weaponTxt.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
        _sprite_weaponTxt.SetPosition(345.0f, 661.0f);
        _sprite_weaponTxt.SetFontIsMultiLine(false);

        _sprite_cashbutton = new Sprite();
        _sprite_cashbutton.AddTexture("shop/cashbutton_0.png");
        _sprite_cashbutton.AddTexture("shop/cashbutton_1.png");
        _sprite_cashbutton.SetPosition(64.0f, 524.0f);
        m_CashButtonTouch = 0;

        m_RotateToggle = false;
        m_Rotate = 0.0f;
        _sprite_rope = new Sprite[2];
        for (int i=0; i<_sprite_rope.length; i++)
        {
            _sprite_rope[i] = new Sprite();
            _sprite_rope[i].AddTexture("shop/rope.png");
            _sprite_rope[i].SetPosition(39.5f + 80.0f*i, -70.0f);
            // The rotation base is the fixed point (89.5, -70) minus the sprite's own position, so
            // every swinging sprite turns around the same point. For rope 0 at x 39.5 this gives
            // (50, 0); for rope 1 at x 119.5 it gives (-30, 0).
            _sprite_rope[i].SetRotateBasePosition((320.0f-230.5f) - _sprite_rope[i]._position.x, -70.0f - _sprite_rope[i]._position.y);
        }

        _sprite_back = new Sprite();
        _sprite_back.AddTexture("shop/back.png");
        _sprite_back.AddTexture("shop/back_push.png");
        _sprite_back.SetPosition(18.0f, 20.0f);
        // For the back sign at (18, 20) the same formula gives (71.5, -90), so the sign swings
        // with the ropes.
        _sprite_back.SetRotateBasePosition((320.0f-230.5f) - _sprite_back._position.x, -70.0f - _sprite_back._position.y);
        m_BackTouch = 0;

        m_ButtonTouch = new int[3];
        _sprite_button = new Sprite[3];
        _sprite_costtxt = new Sprite[3];
        for (int i=0; i<_sprite_button.length; i++)
        {
            m_ButtonTouch[i] = 0;
            _sprite_button[i] = new Sprite();
            _sprite_button[i].AddTexture("shop/button_0.png");
            _sprite_button[i].AddTexture("shop/button_1.png");
            // The buttons are spaced 160 apart starting at x 80. The cost text placement below
            // treats this x as the button's horizontal center.
            _sprite_button[i].SetPosition(80.0f + 160.0f * i, 710.0f);
            _sprite_button[i].SetRenderBase(Sprite.POS_CENTERTOP);

            _sprite_costtxt[i] = new Sprite();
            _sprite_costtxt[i].SetFontTextMode(22, "fonts/godom.ttf");
            _sprite_costtxt[i].SetFontDrawArea(83.0f, 34.0f);
            _sprite_costtxt[i].SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_CENTER);
            _sprite_costtxt[i].SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
            _sprite_costtxt[i].SetFontIsMultiLine(false);
            // The prices shown here match the amounts Update deducts: 800 for boost, 1000 for
            // barrier, and the current upgrade cost for the weapon.
            if(i==0)
                _sprite_costtxt[i].SetFontString("800");
            else if(i==1)
                _sprite_costtxt[i].SetFontString("1000");
            else if(i==2) {
                _sprite_costtxt[i].SetFontString(String.valueOf(m_UpgradeCost));
            }
            // The text is placed 45 units right of the button's left edge (center minus half the
            // image width) and 12 units below its top.
            _sprite_costtxt[i].SetPosition(_sprite_button[i]._position.x - _sprite_button[i]._imagesize.x/2.0f + 45.0f, _sprite_button[i]._position.y + 12.0f);
        }


        // Frame order is 0, 0, 0, 1, 2, 3, 3, 2, 1, with 0.05 as the animation time. The eye holds
        // open, closes through frames 1 to 3, then reopens in reverse.
        _sprite_eyes = new Sprite();
        _sprite_eyes.AddTexture("shop/eyes_0.png");
        _sprite_eyes.AddTexture("shop/eyes_0.png");
        for (int i=0; i<4; i++)
            _sprite_eyes.AddTexture("shop/eyes_" + (String.valueOf(i) + ".png"));
        _sprite_eyes.AddTexture("shop/eyes_3.png");
        _sprite_eyes.AddTexture("shop/eyes_2.png");
        _sprite_eyes.AddTexture("shop/eyes_1.png");
        _sprite_eyes.SetPosition(156.0f, 185.0f);
        _sprite_eyes.SetAniRepeat(1);
        _sprite_eyes.SetAniTime(0.05f);
        m_WinkTime = 0.0f;

        int temp;
        // Boost and barrier counts, shown as "X n" under the first two item pictures; the weapon
        // slot has no count.
        _sprite_itemcount = new Sprite[2];
        for (int i=0; i<_sprite_itemcount.length; i++)
        {
            _sprite_itemcount[i] = new Sprite();
            _sprite_itemcount[i].SetFontTextMode(16, "fonts/godom.ttf");
            _sprite_itemcount[i].SetFontDrawArea(42.0f, 32.0f);
            _sprite_itemcount[i].SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_CENTER);
            _sprite_itemcount[i].SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_CENTER);
            _sprite_itemcount[i].SetFontIsMultiLine(false);
            _sprite_itemcount[i].SetFontString("");
            _sprite_itemcount[i].SetPosition(94.0f + 160.0f * i, 581.0f);
        }
       temp = SettingManager.GetInstance().getInt("itemboost", 0);
        infoText.delete(0, infoText.length());
        infoText.append("X ");
        infoText.append(temp);
        _sprite_itemcount[0].SetFontString(infoText.toString());

       temp = SettingManager.GetInstance().getInt("itembarrier", 0);
        infoText.delete(0, infoText.length());
        infoText.append("X ");
        infoText.append(temp);
        _sprite_itemcount[1].SetFontString(infoText.toString());



        _sprite_textbox = new Sprite();
        _sprite_textbox.AddTexture("shop/textbox.png");
        _sprite_textbox.SetPosition(38.0f, 295.0f);
        _sprite_textbox.SetColor4(0.75f, 0.75f, 0.75f, 0.75f);

        _sprite_textboxtxt = new Sprite();
        _sprite_textboxtxt.SetFontTextMode(24, "fonts/godom.ttf");
        _sprite_textboxtxt.SetFontDrawArea(384.0f, 126.0f);
        _sprite_textboxtxt.SetFontIsMultiLine(true);
        _sprite_textboxtxt.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_LEFT);
        _sprite_textboxtxt.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_TOP);
        _sprite_textboxtxt.SetFontMultilineSpace(1);
        _sprite_textboxtxt.SetAniRepeat(1);

        // Typing speed of the dialogue text: Korean uses a longer animation time (0.03) than
        // English (0.01).
        if(m_Country.compareTo("kr") == 0)
        {
            _sprite_textboxtxt.SetAniTime(0.03f);
        } else {
            _sprite_textboxtxt.SetAniTime(0.01f);     //속도
        }
        _sprite_textboxtxt.SetFontString("");
        _sprite_textboxtxt.SetFontIsMultiLine(true);
        _sprite_textboxtxt.SetColor3(0, 0, 0);
        _sprite_textboxtxt.SetPosition(48.0f, 368.0f);

        _sprite_textboxtxtname = new Sprite();
        _sprite_textboxtxtname.SetFontTextMode(24, "fonts/godom.ttf");
        _sprite_textboxtxtname.SetFontDrawArea(384.0f, 34.0f);
        _sprite_textboxtxtname.SetFontWidthAlign(Sprite.FONT_ALIGN_WIDTH_LEFT);
        _sprite_textboxtxtname.SetFontHeightAlign(Sprite.FONT_ALIGN_HEIGHT_TOP);


        if(m_Country.compareTo("kr") == 0) {
            _sprite_textboxtxtname.SetFontString("하나");
        }else {
            _sprite_textboxtxtname.SetFontString("HANA");
        }

        _sprite_textboxtxtname.SetFontShadow(0.5f, 0.5f, 0.5f, 10, 10, 10);
        _sprite_textboxtxtname.SetColor3(0.9f, 0.7f, 0.0f);
        _sprite_textboxtxtname.SetPosition(48.0f, 334.0f);

        _sprite_o = new Sprite();
        _sprite_o.AddTexture("shop/select_o_0.png");
        _sprite_o.AddTexture("shop/select_o_1.png");
        _sprite_o.SetPosition(160.0f, 455.0f);
        m_oTouch = 0;

        _sprite_x = new Sprite();
        _sprite_x.AddTexture("shop/select_x_0.png");
        _sprite_x.AddTexture("shop/select_x_1.png");
        _sprite_x.SetPosition(280.0f, 455.0f);
        m_xTouch = 0;

        _sprite_weapon = new Sprite();
        // One weapon picture per level index from 0 to 11; Render shows the next level's picture.
        for (int i=0; i<12; i++)
            _sprite_weapon.AddTexture("shop/weapon_"+i+".png");
        _sprite_weapon.SetPosition(344.0f, 589.0f);

        m_ItemInfoRect = new RectF[3];
        for (int i=0; i<m_ItemInfoRect.length; i++)
        {
            // Each rectangle is 122 units square; index 1, for example, spans x 179 to 301 and y
            // 580 to 702. They do not overlap, so at most one contains a touch.
            m_ItemInfoRect[i] = new RectF(19.0f + 160.0f * i, 580.0f, 141.0f + 160.0f * i, 702.0f);
        }
        
        _sprite_infoselect = new Sprite();
        _sprite_infoselect.AddTexture("shop/select_info.png");

        // The logo texture, tinted black at alpha 1, serves as a fade overlay. The shop starts
        // covered and Update fades the overlay out.
        m_FadeAlpha = 1.0f;
        _sprite_black = new Sprite();
       _sprite_black.AddTexture(R.drawable.logo);


        _sprite_black.SetColor4(0.0f, 0.0f, 0.0f, m_FadeAlpha);

        //리무브 광고 버튼
        _sprite_remove_ads_button = new Sprite();
        // Remove-ads button at the top. It is hidden once the saved "alladsremove" flag is 1, and
        // the same flag is rechecked when a popup closes.
        _sprite_remove_ads_button.AddTexture("shop/remove_ads_0.png");
        _sprite_remove_ads_button.AddTexture("shop/remove_ads_1.png");
        _sprite_remove_ads_button.SetPosition(279, 0);
        

        popupobject = null;
    }

    @Override
    public void Render(GL10 gl)
    {
        // Drawing runs back to front: background and status texts, swinging decorations, buttons,
        // shopkeeper, dialogue, highlight frame, fade overlay, then any popup, so the fade never
        // dims the popup.
        _sprite_bg.RenderSprite(gl);
        // Shows the next level's picture, capped at 11. Level 1 (index 0) shows frame 1, and
        // levels 11 and 12 both show frame 11.
        _sprite_weapon.RenderSprite(gl, Math.min(m_WeaponIndex+1, 11));
        // Math.min maps press states 1 and 2 to the pressed frame and 0 to the normal frame; every
        // button below uses the same pattern.
        _sprite_cashbutton.RenderSprite(gl, Math.min(m_CashButtonTouch, 1));
        _sprite_money.RenderFont(gl);
        _sprite_boostTxt.RenderFont(gl);
        _sprite_shieldTxt.RenderFont(gl);
        _sprite_weaponTxt.RenderFont(gl);

        for (int i=0; i<_sprite_rope.length; i++)
            _sprite_rope[i].RenderSprite(gl);
        _sprite_back.RenderSprite(gl, Math.min(m_BackTouch, 1));

        if(!m_isRemovedAds)
        _sprite_remove_ads_button.RenderSprite(gl, Math.min(m_TouchRemoveAdsButton, 1));

        for (int i=0; i<_sprite_button.length; i++)
        {
            _sprite_button[i].RenderSprite(gl, Math.min(m_ButtonTouch[i], 1));
            // While a button is held, its price is drawn one unit down and right to follow the
            // pressed image. It is then moved back so the stored position stays unchanged for the
            // next frame.
            if(m_ButtonTouch[i] > 0)
            {
                _sprite_costtxt[i]._position.x += 1.0f;
                _sprite_costtxt[i]._position.y += 1.0f;
                _sprite_costtxt[i].RenderFont(gl);
                _sprite_costtxt[i]._position.x -= 1.0f;
                _sprite_costtxt[i]._position.y -= 1.0f;
            }
                else
                    _sprite_costtxt[i].RenderFont(gl);
        }

        _sprite_eyes.RenderSpriteAnimation(gl);
        for (int i=0; i<_sprite_itemcount.length; i++)
            _sprite_itemcount[i].RenderFont(gl);

        // The dialogue box appears for any selection code, but the yes/no buttons appear only for
        // the purchase prompts 0 to 2.
        if (m_SelectItem != -1)
        {
            _sprite_textbox.RenderSprite(gl);
            _sprite_textboxtxtname.RenderFont(gl);
            _sprite_textboxtxt.RenderFontAnimation(gl);

            if (m_SelectItem < 3)
            {
                _sprite_o.RenderSprite(gl, Math.min(m_oTouch, 1));
                _sprite_x.RenderSprite(gl, Math.min(m_xTouch, 1));
            }
        }
        // The highlight frame sits 14 units above and left of an item picture. It shows while that
        // picture is held down or while its description (selection 10 to 12) is open.
        if(m_InfoSelect < 3 && m_InfoSelect >= 0)
        {
            _sprite_infoselect.SetPosition(m_ItemInfoRect[m_InfoSelect].left - 14.0f, m_ItemInfoRect[m_InfoSelect].top - 14.0f);
            _sprite_infoselect.RenderSprite(gl);
        }   else if(m_SelectItem >= 10 && m_SelectItem <= 12) {
            _sprite_infoselect.SetPosition(m_ItemInfoRect[m_SelectItem-10].left - 14.0f, m_ItemInfoRect[m_SelectItem-10].top - 14.0f);
            _sprite_infoselect.RenderSprite(gl);
        }
        _sprite_black.RenderSprite(gl);

        if(popupobject != null)
            popupobject.Render(gl);
    }

    @Override
    public boolean Communication(CGameObject _object, int _type)
    {
        // Messages from other game objects are ignored, and the result is always false.
        return false;
    }
    @Override
    public void Update(float Ticks)
    {
        // While a popup is open, only the popup is updated; the shop's animations, timers and
        // button handling pause until it closes.
        if(popupobject == null)
        {
        if(m_isEnter == -1)
        {
            // The first call only moves to the fade-in phase, so fading starts on the second call.
            m_isEnter = 0;
        }   else if(m_isEnter == 0) {
            // The greeting is forced during the whole fade-in. Alpha drops by 1.5 per second, so
            // starting from 1 it reaches 0 after about 0.67 s and the shop becomes interactive.
            m_SelectItem = 101;
            m_FadeAlpha -= 1.5f*Ticks;
            if(m_FadeAlpha <= 0)
            {
                m_FadeAlpha = 0.0f;
                m_isEnter = 1;
            }
            _sprite_black.SetAlpha(m_FadeAlpha);
        }    else if(m_isEnter == 2) {
            // The farewell is forced while the overlay darkens back to 1 at the same rate.
            m_SelectItem = 102;
            m_FadeAlpha += 1.5f*Ticks;
            if(m_FadeAlpha >= 1.0f)
            {
                m_FadeAlpha = 1.0f;
                m_isEnter = 3;
            }
            _sprite_black.SetAlpha(m_FadeAlpha);
        }    else if(m_isEnter == 3) {
            // The title scene is requested once; moving to phase 4 stops the request from
            // repeating on later calls.
            SceneManager.GetInstance().m_NextScene = new CSceneTitle();
            m_isEnter = 4;
        }

        // Swings the angle back and forth at 3 units per second, clamping at -4 and 4 before
        // reversing. One sweep between the ends takes about 2.67 s.
        if(m_RotateToggle)
        {
            m_Rotate += 3.0f*Ticks;
            if(m_Rotate >= 4.0f)
            {
                m_Rotate = 4.0f;
                m_RotateToggle = !m_RotateToggle;
            }
        }   else {
            m_Rotate -= 3.0f * Ticks;
            if(m_Rotate <= -4.0f)
            {
                m_Rotate = -4.0f;
                m_RotateToggle = !m_RotateToggle;
            }
        }

        for (int i=0; i<_sprite_rope.length; i++)
            _sprite_rope[i].SetRotateAngle(m_Rotate);
        _sprite_back.SetRotateAngle(m_Rotate);

        // Once the blink animation reports false, idle time accumulates. After 4.5 s the blink
        // restarts and the timer clears.
        if(!_sprite_eyes.UpdateAnimation(Ticks))
        {
            m_WinkTime += Ticks;
            if(m_WinkTime >= 4.5f)
            {
                _sprite_eyes.ResetAnimation();
                m_WinkTime = 0.0f;
            }
        }


        // Consumes released purchase buttons. Switching to a different button resets the dialogue
        // text to empty, so the new prompt types in from its start.
        for (int i=0; i<m_ButtonTouch.length; i++)
        {
            if(m_ButtonTouch[i] >= 2)
            {
                if(i != m_SelectItem) {
                    _sprite_textboxtxt.ResetAnimation();
                    _sprite_textboxtxt.SetFontString("");
                }
                SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
                m_SelectItem = i;
                m_ButtonTouch[i] = 0;
            }
        }
        // A released info tap opens the matching description (10 boost, 11 barrier, 12 weapon). It
        // also restarts the text, clears the hide timer and cancels any half-pressed yes/no state.
        if(m_InfoSelect_Choose == 10)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            m_TextBoxHideTime = 0.0f;
            _sprite_textboxtxt.ResetAnimation();
            _sprite_textboxtxt.SetFontString("");
            m_SelectItem = 10;
            m_InfoSelect_Choose = -1;
            m_xTouch = 0;
            m_oTouch = 0;
        }   else if(m_InfoSelect_Choose == 11)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            m_TextBoxHideTime = 0.0f;
            _sprite_textboxtxt.ResetAnimation();
            _sprite_textboxtxt.SetFontString("");
            m_SelectItem = 11;
            m_InfoSelect_Choose = -1;
            m_xTouch = 0;
            m_oTouch = 0;
        }   else if(m_InfoSelect_Choose == 12)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            m_TextBoxHideTime = 0.0f;
            _sprite_textboxtxt.ResetAnimation();
            _sprite_textboxtxt.SetFontString("");
            m_SelectItem = 12;
            m_InfoSelect_Choose = -1;
            m_xTouch = 0;
            m_oTouch = 0;
        }


        // Picks and types the dialogue text for the current code. Codes 0 to 2 and 102 stay until
        // replaced or dismissed. Codes 3, 10 to 12, 100 and 101 close themselves 1.5 s after
        // UpdateFontAnimation returns false.
        if(m_SelectItem == 0)
        {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("Boost 8sec\n아이템을 구매하시겠습니까?");
            }else {
                _sprite_textboxtxt.SetFontString("Would you like to buy\nthe Booster 8sec item?");
            }
            _sprite_textboxtxt.UpdateFontAnimation(Ticks);
        }   else if(m_SelectItem == 1) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("Barrier\n아이템을 구매하시겠습니까?");
            }else {
                _sprite_textboxtxt.SetFontString("Would you like to buy\nthe Barrier item?");
            }
            _sprite_textboxtxt.UpdateFontAnimation(Ticks);
        }   else if(m_SelectItem == 2) {
            // The weapon level is re-read on every call. At index 11 or above nothing remains to
            // buy, so the selection becomes the fully-upgraded notice instead of a prompt.
            m_WeaponIndex = SettingManager.GetInstance().getInt("weaponlevel", 1) - 1;
            if(m_WeaponIndex >= 11)
            {
                m_SelectItem = 3;
            }   else {
                infoText.delete(0, infoText.length());
                infoText.append("Level ");
                infoText.append(SettingManager.GetInstance().getInt("weaponlevel", 1));
                // For level 4, for example, the prompt starts with "Level 4  ▶  Level 5" and the
                // question follows on the next line.
                infoText.append("  ▶  Level ");
                infoText.append(SettingManager.GetInstance().getInt("weaponlevel", 1) + 1);

                if(m_Country.compareTo("kr") == 0)
                {
                    infoText.append("\n무기를 업그레이드 하시겠습니까?");
                }else {
                    infoText.append("\nWould you like to upgrade\nyour weapon?");
                }
                _sprite_textboxtxt.SetFontString(infoText.toString());
                _sprite_textboxtxt.UpdateFontAnimation(Ticks);
              }
        }   else if(m_SelectItem == 3) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("더이상 업그레이드를 할 수 없습니다.");
            }else {
                _sprite_textboxtxt.SetFontString("Already armed with fully upgraded weapon.");
            }
            // The hide timer runs only after UpdateFontAnimation returns false, so the 1.5 s count
            // starts when typing ends, not when the text first appears.
            if(!_sprite_textboxtxt.UpdateFontAnimation(Ticks))
            {
                m_TextBoxHideTime += Ticks;
                if(m_TextBoxHideTime >= 1.5f)
                {
                    m_SelectItem = -1;
                    m_TextBoxHideTime = 0.0f;
                }
            }
        }   else if(m_SelectItem == 10) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("게임 시작시 자동으로 사용되며,\n8초동안 질주상태가 됩니다.");
            }else {
                _sprite_textboxtxt.SetFontString("New item will be automatically\napplied once the next game round\nis started. You will get the 8\nseconds of Boost.");
            }
            if(!_sprite_textboxtxt.UpdateFontAnimation(Ticks))
            {
                m_TextBoxHideTime += Ticks;
                if(m_TextBoxHideTime >= 1.5f)
                {
                    m_SelectItem = -1;
                    m_TextBoxHideTime = 0.0f;
                }
            }
        }   else if(m_SelectItem == 11) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("게임 시작시 자동으로 사용되며,\n1회에 한하여 피해를 막습니다.");
            }else {
                _sprite_textboxtxt.SetFontString("New item will be automatically\napplied once the next game round\nis started. You can avoid getting\ndamaged once.");
            }
            if(!_sprite_textboxtxt.UpdateFontAnimation(Ticks))
            {
                m_TextBoxHideTime += Ticks;
                if(m_TextBoxHideTime >= 1.5f)
                {
                    m_SelectItem = -1;
                    m_TextBoxHideTime = 0.0f;
                }
            }
        }   else if(m_SelectItem == 12) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("무기를 강화하여 캐릭터의 공격력을\n영구적으로 상승시킵니다.");
            }else {
                _sprite_textboxtxt.SetFontString("It strengthens your weapons to\nreinforce the offensive capability\nof the character permanently.");
            }
            if(!_sprite_textboxtxt.UpdateFontAnimation(Ticks))
            {
                m_TextBoxHideTime += Ticks;
                if(m_TextBoxHideTime >= 1.5f)
                {
                    m_SelectItem = -1;
                    m_TextBoxHideTime = 0.0f;
                }
            }
        }   else if(m_SelectItem == 100) {
            if(m_Country.compareTo("kr") == 0)
            {
            _sprite_textboxtxt.SetFontString("금액이 부족합니다.");
            }else {
                _sprite_textboxtxt.SetFontString("Lack of coin.");
            }
            if(!_sprite_textboxtxt.UpdateFontAnimation(Ticks))
            {
                m_TextBoxHideTime += Ticks;
                if(m_TextBoxHideTime >= 1.5f)
                {
                    m_SelectItem = -1;
                    m_TextBoxHideTime = 0.0f;
                }
            }
        }   else if(m_SelectItem == 101) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("어서오세요.");
            }else {
                _sprite_textboxtxt.SetFontString("Hello, Can i help you?");
            }
            if(!_sprite_textboxtxt.UpdateFontAnimation(Ticks))
            {
                m_TextBoxHideTime += Ticks;
                if(m_TextBoxHideTime >= 1.5f)
                {
                    m_SelectItem = -1;
                    m_TextBoxHideTime = 0.0f;
                }
            }
        }   else if(m_SelectItem == 102) {
            if(m_Country.compareTo("kr") == 0)
            {
                _sprite_textboxtxt.SetFontString("잘가요.");
            }else {
                _sprite_textboxtxt.SetFontString("Bye. Have a good day.");
            }
            _sprite_textboxtxt.UpdateFontAnimation(Ticks);
        }   else {
            _sprite_textboxtxt.ResetAnimation();
            _sprite_textboxtxt.SetFontString("");
        }

        // On a confirm press the button sound always plays, but a purchase happens only for
        // selections 0 to 2; for any other selection the press is just consumed.
        if(m_oTouch == 2)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            m_oTouch = 0;
            // Coins are read from settings at the moment of purchase, not from the displayed text.
            int tempcoin = SettingManager.GetInstance().getInt("coin", 0);
            if(m_SelectItem == 0)
            {
               // Boost costs 800. With 1000 coins, the count goes up by one and coins drop to 200.
               // Both values are saved and committed together, then the count label and coin
               // display refresh and the dialogue closes.
               if(tempcoin >= 800)
               {
                   SoundManager.GetInstance().s_play(SOUND_SHOPMONEY);
                   int temp = SettingManager.GetInstance().getInt("itemboost", 0);
                   ++temp;
                    SettingManager.GetInstance().setInt("itemboost", temp);
                    tempcoin -= 800;
                    SettingManager.GetInstance().setInt("coin", tempcoin);
                    SettingManager.GetInstance().setCommit();
                    infoText.delete(0, infoText.length());
                    infoText.append("X ");
                    infoText.append(temp);
                    _sprite_itemcount[0].SetFontString(infoText.toString());

                   int mymoney = SettingManager.GetInstance().getInt("coin", 0);
                   _sprite_money.SetFontString(String.valueOf(mymoney));
                    m_SelectItem = -1;
               }   else {
                   _sprite_textboxtxt.ResetAnimation();
                   _sprite_textboxtxt.SetFontString("");
                   m_TextBoxHideTime = 0.0f;
                   // On a shortfall, the text is reset and the selection switches to 100. The
                   // lack-of-coin message then types in on the next call and closes itself 1.5 s
                   // after it finishes.
                   m_SelectItem = 100;
               }
            }   else if(m_SelectItem == 1)
            {
                // Barrier follows the same steps with a price of 1000 and the "itembarrier" count.
                if(tempcoin >= 1000)
                {
                    SoundManager.GetInstance().s_play(SOUND_SHOPMONEY);
                    int temp = SettingManager.GetInstance().getInt("itembarrier", 0);
                    ++temp;
                    SettingManager.GetInstance().setInt("itembarrier", temp);
                    tempcoin -= 1000;
                    SettingManager.GetInstance().setInt("coin", tempcoin);
                    SettingManager.GetInstance().setCommit();
                    infoText.delete(0, infoText.length());
                    infoText.append("X ");
                    infoText.append(temp);
                    _sprite_itemcount[1].SetFontString(infoText.toString());

                    int mymoney = SettingManager.GetInstance().getInt("coin", 0);
                    _sprite_money.SetFontString(String.valueOf(mymoney));
                    m_SelectItem = -1;
                }   else {
                    _sprite_textboxtxt.ResetAnimation();
                    _sprite_textboxtxt.SetFontString("");
                    m_TextBoxHideTime = 0.0f;
                    m_SelectItem = 100;
                }
            }   else if(m_SelectItem == 2)
            {
                // The price comes from m_UpgradeCost. At level 3 it is 3000; with 5000 coins the
                // level becomes 4, coins drop to 2000, the next cost becomes 4800 and the label
                // becomes "Up  4 ▶ 5".
                if(tempcoin >= m_UpgradeCost)
                {
                    SoundManager.GetInstance().s_play(SOUND_SHOPMONEY);
                    int temp = SettingManager.GetInstance().getInt("weaponlevel", 1);
                    ++temp;
                    SettingManager.GetInstance().setInt("weaponlevel", temp);
                    tempcoin -= m_UpgradeCost;
                    SettingManager.GetInstance().setInt("coin", tempcoin);
                    SettingManager.GetInstance().setCommit();

                    m_WeaponIndex = SettingManager.GetInstance().getInt("weaponlevel", 1) - 1;
                    if(m_WeaponIndex < 11)
                    {
                        infoText.delete(0, infoText.length());
                        infoText.append("Up  ");
                        infoText.append(SettingManager.GetInstance().getInt("weaponlevel", 1));
                        infoText.append(" ▶ ");
                        infoText.append(SettingManager.GetInstance().getInt("weaponlevel", 1) + 1);
                    }   else {
                        infoText.delete(0, infoText.length());
                        infoText.append("-");
                    }
                    _sprite_weaponTxt.SetFontString(infoText.toString());
                    // The cost is refreshed after saving so the weapon button shows the new price.
                    // At index 11 the cost is 0, the label is "-", and the next tap on the button
                    // shows the fully-upgraded notice.
                    m_UpgradeCost = m_UpgradeCostList[m_WeaponIndex];
                    _sprite_costtxt[2].SetFontString(String.valueOf(m_UpgradeCost));

                    int mymoney = SettingManager.GetInstance().getInt("coin", 0);
                    _sprite_money.SetFontString(String.valueOf(mymoney));
                    m_SelectItem = -1;
                }   else {
                    _sprite_textboxtxt.ResetAnimation();
                    _sprite_textboxtxt.SetFontString("");
                    m_TextBoxHideTime = 0.0f;
                    m_SelectItem = 100;
                }
            }
        }
        // Cancel closes the dialogue at once; the text is reset so a later prompt types from its
        // start.
        if(m_xTouch == 2)
        {
            _sprite_textboxtxt.ResetAnimation();
            _sprite_textboxtxt.SetFontString("");
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            m_SelectItem = -1;
            m_xTouch = 0;
        }

        // Back starts the fade-out phase. From then on Control ignores touches and Update forces
        // the farewell text until the title scene is requested.
        if(m_BackTouch == 2)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPCLOSEDOOR);
            _sprite_textboxtxt.ResetAnimation();
            _sprite_textboxtxt.SetFontString("");
            m_isEnter = 2;
            m_BackTouch = 0;
        }
        // Creating a popup here sends the next Update to the popup instead. The coin button passes
        // 0 as the second argument and the remove-ads button passes 1.
        if(m_CashButtonTouch == 2)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            popupobject = new ShopObject_Popup(10, 0);
            m_CashButtonTouch = 0;
        }
        // 리무브 광고버튼
        if(m_TouchRemoveAdsButton == 2 && !m_isRemovedAds)
        {
            SoundManager.GetInstance().s_play(SOUND_SHOPBUTTON);
            popupobject = new ShopObject_Popup(10, 1);
            m_TouchRemoveAdsButton = 0;
        }
        }
        else
        {
            popupobject.Update(Ticks);
            // When the popup is done, the coin display and the ad flag are re-read from settings.
            // Clearing the reference returns updates and touches to the shop.
            if(popupobject.isRemovePopup() == true)
            {
                int mymoney = SettingManager.GetInstance().getInt("coin", 0);
                _sprite_money.SetFontString(String.valueOf(mymoney));

                if(SettingManager.GetInstance().getInt("alladsremove", 0) == 1)
                {
                m_isRemovedAds = true;
                }
                popupobject = null;
            }
        }

    }
    @Override
    public void Control(MotionEvent event)
    {
        // Touches go to the popup while it is open; otherwise they are used only in the
        // interactive phase 1.
        if(popupobject == null)
        {

        // The touch comes from the first point in UserTouchEvent; the MotionEvent argument is read
        // only to forward it to a popup.
        if(m_isEnter == 1)
        {
            // 터치 상태: 0 누름, 1 이동, 2 뗌
            switch (UserTouchEvent.m_Pt[0].m_touch_mode)
            {
                // A press arms (state 1) each idle control whose area contains the point. Yes and
                // no are armed only while a dialogue code is set.
                case UserTouchEvent.MODE_TOUCH_PUSH:
                    //리무브 광고버튼
                    if(m_TouchRemoveAdsButton == 0)
                       if (_sprite_remove_ads_button.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_TouchRemoveAdsButton = 1;

                    // A new picture is taken only when none is already held.
                    if(m_InfoSelect == -1)
                    {
                        for (int i=0; i<m_ItemInfoRect.length; i++)
                            if (m_ItemInfoRect[i].contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_InfoSelect = i;
                    }

                    if(m_CashButtonTouch == 0)
                        if(_sprite_cashbutton.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_CashButtonTouch = 1;

                    for (int i=0; i<m_ButtonTouch.length; i++)
                        if(m_ButtonTouch[i] == 0)
                            if (_sprite_button[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_ButtonTouch[i] = 1;
                    if(m_BackTouch == 0)
                        if (_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_BackTouch = 1;
                    if(m_SelectItem != -1)
                    {
                        if(m_oTouch == 0)
                            if(_sprite_o.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_oTouch = 1;
                        if(m_xTouch == 0)
                            if(_sprite_x.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_xTouch = 1;
                    }
                    break;
                // Dragging off a held control disarms it back to 0, so releasing elsewhere does
                // nothing, and sliding back in does not re-arm it.
                case UserTouchEvent.MODE_TOUCH_MOVE:

                    //리무브 광고버튼
                    if(m_TouchRemoveAdsButton == 1)
                    {
                        if (!_sprite_remove_ads_button.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_TouchRemoveAdsButton = 0;
                    }

                    // Leaving the held picture drops the info selection, so its release cannot
                    // open a description.
                    if(m_InfoSelect != -1)
                    {
                        if (!m_ItemInfoRect[m_InfoSelect].contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_InfoSelect = -1;
                    }
                    if(m_CashButtonTouch == 1)
                        if(!_sprite_cashbutton.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_CashButtonTouch = 0;
                    for (int i=0; i<m_ButtonTouch.length; i++)
                        if(m_ButtonTouch[i] == 1)
                            if (!_sprite_button[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_ButtonTouch[i] = 0;
                    if(m_BackTouch == 1)
                        if (!_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_BackTouch = 0;
                    if(m_SelectItem != -1)
                    {
                        if(m_oTouch == 1)
                            if(!_sprite_o.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_oTouch = 0;
                        if(m_xTouch == 1)
                            if(!_sprite_x.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_xTouch = 0;
                    }
                    break;
                // A release turns a held control into state 2 if the point is still inside,
                // otherwise back to 0. Update acts on state 2 on its next call.
                case UserTouchEvent.MODE_TOUCH_POP:
                    //리무브 광고버튼
                    if(m_TouchRemoveAdsButton == 1)
                    {
                        if (_sprite_remove_ads_button.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_TouchRemoveAdsButton = 2;
                    }

                    // The held picture is always cleared on release. A release inside it queues
                    // the description code 10 plus the index, for example 11 for the barrier
                    // picture.
                    if(m_InfoSelect != -1)
                    {
                        if(m_ItemInfoRect[m_InfoSelect].contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_InfoSelect_Choose = 10+m_InfoSelect;
                        m_InfoSelect = -1;
                    }
                    if(m_CashButtonTouch == 1)
                        if(_sprite_cashbutton.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_CashButtonTouch = 2;
                        else
                            m_CashButtonTouch = 0;
                    for (int i=0; i<m_ButtonTouch.length; i++)
                    {
                        // Each else pairs with the nearest if, so a held button released outside
                        // returns to 0 and an idle button is left untouched.
                        if(m_ButtonTouch[i] == 1)
                            if (_sprite_button[i].GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_ButtonTouch[i] = 2;
                        else
                                m_ButtonTouch[i] = 0;
                    }
                    if(m_BackTouch == 1)
                        if (_sprite_back.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                            m_BackTouch = 2;
                        else
                            m_BackTouch = 0;
                    if(m_SelectItem != -1)
                    {
                        if(m_oTouch == 1)
                            if(_sprite_o.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_oTouch = 2;
                            else
                                m_oTouch = 0;
                        if(m_xTouch == 1)
                            if(_sprite_x.GetRect().contains(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY))
                                m_xTouch = 2;
                            else
                                m_xTouch = 0;
                    }
                    break;
            }
        }
        }   else
        {
            // While a popup is open, the shop's own touch states stay frozen as they were.
            popupobject.Control(event);
        }

    }
	
}
