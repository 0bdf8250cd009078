/*
 * Prepares the endless stage by loading every texture it uses into the bitmap manager on each Open
 * call with the given gl. Only on the first Open does it register sounds, build the gameplay
 * objects in the object manager, update stored settings, maybe show an ad, start background music
 * and create a tutorial overlay. The inherited m_Opened flag splits the repeated texture loading
 * from this one-time setup, so objects are not added twice. Update, Render and Control forward
 * only to the tutorial overlay, which the scene holds itself rather than through the object
 * manager, and they drop it once it reports DestroyObject.
 */
package com.telsanix.whiterevenge.scene;

import android.view.MotionEvent;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.interfaceclass.CSceneObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SimpleAssetManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.object.Ingame_FloorBackgroundObject;
import com.telsanix.whiterevenge.object.Ingame_GameTimer;
import com.telsanix.whiterevenge.object.Ingame_InfinityWaveObject;
import com.telsanix.whiterevenge.object.Ingame_PlayerObject;
import com.telsanix.whiterevenge.object.Ingame_TreeBackgroundObject;
import com.telsanix.whiterevenge.object.Ingame_TutorialObject;
import com.telsanix.whiterevenge.object.Ingame_UIHeart;
import com.telsanix.whiterevenge.object.Ingame_UIMoney;
import com.telsanix.whiterevenge.object.Ingame_UIScore;
import com.telsanix.whiterevenge.object.Ingame_UISkill;
import com.telsanix.whiterevenge.util.ExBitmap;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CSceneInfinityStage extends CSceneObject {
    /**
     * Used only for the background pick; the music choice in Open uses a separate local Random
     * that shadows this field.
     */
    Random rnd = new Random();
    /**
     * Tutorial overlay driven directly by this scene; it stays null when the tutorial was already
     * seen, and it is set back to null once the overlay finishes.
     */
    Ingame_TutorialObject m_TutorialObject;
    /**
     * Holds 1..3 after the first Open and keeps that value on later calls, so reloaded textures
     * match the objects already built.
     */
    int m_BackgroundNumber;

    @Override
    public void Open(GL10 gl) {

        BitmapManager.GetInstance().load(R.drawable.logo, gl);
        // nextInt(3) gives 0..2 and the increment makes it 1..3. The same value picks both bg_0N
        // and tree_0N and is passed to the floor and tree objects, so the three always match; it
        // is picked on the first Open only, as the objects are.
        if (!m_Opened) {
            m_BackgroundNumber = rnd.nextInt(3);
            m_BackgroundNumber++;
        }
        ExBitmap bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("background/bg_0" + m_BackgroundNumber + ".png");
        BitmapManager.GetInstance().load_bmp(bmp,gl);
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("background/tree_0" + m_BackgroundNumber + ".png");
        BitmapManager.GetInstance().load_bmp(bmp,gl);

        // The knife texture index is the stored weapon level minus one: the default level 1 loads
        // bullet/knife0.png and level 3 loads knife2.png, so only the texture for the current
        // level is loaded.
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("bullet/knife"+(SettingManager.GetInstance().getInt("weaponlevel",1)-1)+".png");
        BitmapManager.GetInstance().load_bmp(bmp,gl);
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("bullet/knife00_power.png");
        BitmapManager.GetInstance().load_bmp(bmp,gl);

        for(int i=0;i<4;i++){
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("obstacle/wood_01_0"+(i+1)+".png");
            BitmapManager.GetInstance().load_bmp(bmp,gl);
        }
        // Frame files use two-digit numbers, so i<9 adds a leading "0": i=0 gives ninja_run_01 and
        // i=9 gives ninja_run_10, up to ninja_run_12. The other padded loops below follow the same
        // split.
        for(int i=0;i<12;i++){
            if(i<9){
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_run_0"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }else{
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_run_"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }
        }
        for(int i=0;i<12;i++){
            if(i<9){
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("expenemy/expenemy_01_0"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }else{
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("expenemy/expenemy_01_"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }
        }
        for(int i=0;i<10;i++){
            if(i<9){
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/explosion_0"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }else{
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/explosion_"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }
        }
        for(int i=0;i<10;i++){
            if(i<9){
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_jump_0"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }else{
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_jump_"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp,gl);
            }
        }
        // Short series whose counts stay below ten only need the fixed "0" prefix, for example
        // ninja_die_01..ninja_die_03.
        for(int i=0;i<3;i++){
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_die_0"+(i+1)+".png");
            BitmapManager.GetInstance().load_bmp(bmp,gl);
        }
        for(int i=0;i<4;i++){
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/hit_0"+(i+1)+".png");
            BitmapManager.GetInstance().load_bmp(bmp,gl);
        }
        // These series start at 0 with no padding, so i runs straight into the name: boostitem_0
        // through boostitem_3.
        for(int i=0;i<4;i++){
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/boostitem_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp,gl);
        }
        for(int i=0;i<4;i++){
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/magnetig_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp,gl);
        }
        for(int i=0;i<4;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/powerup_" + i + ".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<6;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/smoke_0" + (i+1) + ".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<4;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/clone_01_0"+(i+1)+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<4;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/clone_02_0"+(i+1)+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<4;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("fire/f"+(i+1)+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<5;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("bullet/effect_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("fire/fwarning.png");
        BitmapManager.GetInstance().load_bmp(bmp, gl);

        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/moneypocket.png");
        BitmapManager.GetInstance().load_bmp(bmp, gl);
        for(int i=0;i<10;i++) {
            if(i<9){
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_skill_0"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp, gl);
            }else{
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_skill_"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp, gl);
            }
        }
        for(int i=0;i<10;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/money_" + i + ".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<10;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/score_num_" + i + ".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        // Coin frames run 01..14, and the unpadded branch covers 10..14.
        for(int i=0;i<14;i++) {
            if(i<9){
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/coin_0"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp, gl);
            }else{
                bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/coin_"+(i+1)+".png");
                BitmapManager.GetInstance().load_bmp(bmp, gl);
            }
        }
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("fire/fire_spot.png");
        BitmapManager.GetInstance().load_bmp(bmp, gl);

        for(int i=0;i<4;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/boost_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<9;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("effect/skill_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<6;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/ninja_swordblink_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<5;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("fire/fire_remove_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }

        for(int i=0;i<3;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/heart_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/tutorial.png");
        BitmapManager.GetInstance().load_bmp(bmp,gl);
        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/jump_t.png");
        BitmapManager.GetInstance().load_bmp(bmp,gl);
        for(int i=0;i<5;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/protective_film_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<3;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("player/broken_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        for(int i=0;i<2;i++) {
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/enemy_hp_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp, gl);
        }
        // Ten enemy types by twelve frames gives 120 loads, with both numbers padded separately.
        // e=0,i=0 gives enemy_01_01, e=9,i=8 gives enemy_10_09, and e=9,i=11 gives enemy_10_12.
        for(int e = 0; e<10;e++){
            for(int i=0;i<12;i++){
                if(i<9){
                    if(e<9){
                        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("enemy/enemy_0"+(e+1)+"_0"+(i+1)+".png");
                        BitmapManager.GetInstance().load_bmp(bmp,gl);
                    }else {
                        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("enemy/enemy_" + (e+1) + "_0" + (i + 1) + ".png");
                        BitmapManager.GetInstance().load_bmp(bmp, gl);
                    }
                }else{
                    if(e<9){
                        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("enemy/enemy_0"+(e+1)+"_"+(i+1)+".png");
                        BitmapManager.GetInstance().load_bmp(bmp,gl);
                    }else{
                        bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("enemy/enemy_"+(e+1)+"_"+(i+1)+".png");
                        BitmapManager.GetInstance().load_bmp(bmp,gl);
                    }
                }
            }
        }
        // Unlike the asset images, this texture comes from the app's drawable resources, as the
        // logo does at the top.
        BitmapManager.GetInstance().load(R.drawable.white, gl);

        for(int i=0;i<2;i++){
            bmp = SimpleAssetManager.GetInstance().AssetLoad_Image("ui/skill_"+i+".png");
            BitmapManager.GetInstance().load_bmp(bmp,gl);
        }


        if (!m_Opened) {
            // Copies the stored "tutorial_jump" count, 0 by default, into a static field of
            // CGameObject, so every game object sees the same value.
            CGameObject.m_TutorialCount = SettingManager.GetInstance().getInt("tutorial_jump",0);

            // Sound ids are bound to raw clips once. SOUND_FIRE, SOUND_ITEMGET and SOUND_SKILL are
            // bound to the same enemy_die clip as SOUND_ENEMYDIE.
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_ALERT,R.raw.alert);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_COIN,R.raw.get_coin);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_ENEMYDIE,R.raw.enemy_die);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_FIRE,R.raw.enemy_die);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_ITEMGET,R.raw.enemy_die);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_SKILL,R.raw.enemy_die);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_OBSTACLEBROKEN,R.raw.obstacle_broken);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_SHOT,R.raw.shot);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_HIT,R.raw.hit);
            SoundManager.GetInstance().s_addSound(CGameObject.SOUND_EXPLOSIONENEMYDIE,R.raw.explosion_enemydie);

            // Marks the in-game scene as active for the scene manager; the logo scene clears this
            // flag.
            SceneManager.GetInstance().m_isIngameScene = true;

            // istutorial keeps the value read before the flag is set below. The stored flag is
            // set at once, so the tutorial is created only on the first play, even if that play
            // ends early.
            boolean istutorial =  SettingManager.GetInstance().isBoolean("tutorial",false);
            if(!istutorial){
                SettingManager.GetInstance().setBoolean("tutorial",true);
            }
            TDebug.print("#############SceneOpen : " + this.getClass().getSimpleName() + "#############");
            // Objects are added in this order. The timer, wave, player and skill UI objects are
            // also registered through AddCommunicateObject, while the background, money, score and
            // heart objects are only added.
            tempobject = new Ingame_GameTimer(0);
            ObjectManager.GetInstance().AddObject(tempobject);
            ObjectManager.GetInstance().AddCommunicateObject(tempobject);

            // m_BackgroundNumber ties the floor and tree objects to the background textures loaded
            // above.
            tempobject = new Ingame_FloorBackgroundObject(0,m_BackgroundNumber);
            ObjectManager.GetInstance().AddObject(tempobject);

            tempobject = new Ingame_TreeBackgroundObject(18,m_BackgroundNumber);
            ObjectManager.GetInstance().AddObject(tempobject);

            tempobject = new Ingame_InfinityWaveObject(0);
            ObjectManager.GetInstance().AddObject(tempobject);
            ObjectManager.GetInstance().AddCommunicateObject(tempobject);

            tempobject = new Ingame_UIMoney(20);
            ObjectManager.GetInstance().AddObject(tempobject);

            tempobject = new Ingame_UIScore(20);
            ObjectManager.GetInstance().AddObject(tempobject);

            tempobject = new Ingame_PlayerObject(10);
            ObjectManager.GetInstance().AddObject(tempobject);
            ObjectManager.GetInstance().AddCommunicateObject(tempobject);

            tempobject = new Ingame_UIHeart(20);
            ObjectManager.GetInstance().AddObject(tempobject);

            tempobject = new Ingame_UISkill(20);
            ObjectManager.GetInstance().AddObject(tempobject);
            ObjectManager.GetInstance().AddCommunicateObject(tempobject);

            // An ad is shown only when "alladsremove" is 0 and "gameadsremove" is at least 2. For
            // example, 0 and 1 show nothing, and any nonzero "alladsremove" skips the check
            // entirely.
            if(SettingManager.GetInstance().getInt("alladsremove", 0)==0){
                if(SettingManager.GetInstance().getInt("gameadsremove", 0)>=2){
                    MainActivity.getActivity().ShowAdd(false);
                }
            }

            // "playcount2" goes up by one per scene instance, because this block runs on the first
            // Open only, and setCommit is called after the new value is written.
            int playcount = SettingManager.GetInstance().getInt("playcount2",0);
            playcount+=1;
            SettingManager.GetInstance().setInt("playcount2",playcount);
            SettingManager.GetInstance().setCommit();


            // A coin flip picks the looping or the non-looping music track, each with about even
            // odds.
            Random rnd = new Random();
            if(rnd.nextBoolean()){
                SoundManager.GetInstance().m_create(R.raw.bgm_loop);
            }else {
                SoundManager.GetInstance().m_create(R.raw.bgm_nonloop);
            }

            // The overlay exists only when the stored tutorial flag was false before this Open set
            // it.
            m_TutorialObject = null;
            if(!istutorial){
                m_TutorialObject = new Ingame_TutorialObject(500);
            }

            // The spinner dialog is hidden only after all one-time setup above has finished.
            MainActivity.getActivity().hideSpinnerProgressDialog();
        }

        // Set after both branches, so every later Open reloads the textures but skips object
        // creation, sound registration and setting updates.
        m_Opened = true;
    }

    @Override
    public void Update(float Ticks) {
        // Once DestroyObject returns true, the field is cleared and Render and Control stop
        // forwarding from then on.
        if(m_TutorialObject!=null){
            m_TutorialObject.Update(Ticks);
            if(m_TutorialObject.DestroyObject()){
                m_TutorialObject = null;
            }
        }
    }

    @Override
    public void Render(GL10 gl) {
        // Draws nothing itself; only the tutorial overlay, while it exists, is rendered here.
        if(m_TutorialObject!=null){
            m_TutorialObject.Render(gl);
        }
    }

    @Override
    public void Control(MotionEvent e) {
        // Touch events reach the tutorial only while it exists; otherwise this scene ignores them.
        if(m_TutorialObject!=null){
            m_TutorialObject.Control(e);
        }
    }
}
