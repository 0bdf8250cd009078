/*
 * Runs the game as one portrait Android activity: it installs the GL view and renderer, fits a
 * 480x800 logical game area to the real screen, and keeps that geometry in static fields that the
 * rest of the game reads. It also handles in-app billing (coin packs that are consumed before
 * being credited, and an ad-removal item), a licence check, a banner ad, Google Play Games sign-in
 * and leaderboard loading, and a set of dialogs. Persistent values go through SettingManager under
 * the string keys declared below. The flags m_Paused, m_ResetScreen and m_CallRemoveAdd are shared
 * between UI callbacks and their readers. Methods that build dialogs or change ad visibility post
 * their work with runOnUiThread, so they can be called off the UI thread. onCreate must run first,
 * because it sets the static instance that setGameSize and every getActivity caller depend on.
 */
package com.telsanix.whiterevenge.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.game.R;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.ObjectManager;
import com.telsanix.whiterevenge.manager.OptionSettingManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.manager.SoundManager;
import com.telsanix.whiterevenge.scene.CSceneTitle;
import com.telsanix.whiterevenge.util.IabHelper;
import com.telsanix.whiterevenge.util.IabResult;
import com.telsanix.whiterevenge.util.Inventory;
import com.telsanix.whiterevenge.util.Purchase;
import com.telsanix.whiterevenge.util.RankInfo;
import com.telsanix.whiterevenge.util.Time;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The sizing fields and the current instance are static, so the process holds one set of screen
 * values at a time, and each call to setGameSize or onCreate replaces it.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseGameActivity
{
	// IN APP BILLING

 // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    // SKUS_____________________________________________________
    
    static final String SKU_CASH_ONE = "coin_20000_consume";

    /**
     * Index 1 in Inapp_BuyCash and in mConsumeFinishedListener, where a consumed purchase credits
     * 66000 coins.
     */
    static final String SKU_CASH_THREE = "coin_66000_consume";
    
    /**
     * Index 2 in Inapp_BuyCash and in mConsumeFinishedListener, where a consumed purchase credits
     * 120000 coins.
     */
    static final String SKU_CASH_FIVE = "coin_120000_consume";

    // SKU for removing the ads
    static final String SKU_REMOVEADS = "ads_remove_nonconsume";

	// Get a reference to our static Activity
	private static MainActivity currentActivity = null;
	/**
	 * Returns the instance stored by the latest onCreate, or null if onCreate has not run yet, so
	 * callers must not use it before the activity exists.
	 */
	public static MainActivity getActivity()
	{
		return currentActivity;
	}

	// Variables for sizing
	private static float aspectRatio;
	/**
	 * Logical game size in game units, set by setGameSize (480 by 800 from onCreate); the scale
	 * getters divide these values by pixel sizes.
	 */
	protected static float gameWidth, gameHeight; // Game's reference width + height
	/**
	 * Set to true at the end of onCreate, once the view, renderer and billing helper exist.
	 */
	protected static boolean gameCreated = false;
	protected static boolean gameLoaded = false;
	/**
	 * When true, setGameSize letterboxes the game to keep its width-to-height ratio. onCreate sets
	 * it to false before sizing, so the game fills the whole usable screen.
	 */
	private static boolean isAspectRatio = true;
	/**
	 * Created once and refilled on each setGameSize call.
	 */
	private static DisplayMetrics displayMetrics = null;
	// Varaibles to hold screen real dimensions
	private static int widthPixel, heightPixel;
	/**
	 * The fixed values are the pixel area the game is drawn into. The margins are half of the
	 * leftover pixels on each axis, so the area is centred. Both stay at full screen and zero
	 * unless isAspectRatio is true.
	 */
	private static float width_Fixed, height_Fixed, width_Margin, height_Margin;

	/**
	 * Pixel height taken off the screen height in setGameSize. It stays 0 until showADMobBanner is
	 * called with align 1, which reads the banner's measured height.
	 */
	public static int m_AdHeight = 0;
	/**
	 * This displays the ad
	 */
	public AdView adView;

	/** The GLSurfaceView */
	private GameView m_Gameview;

	/** The renderer. */
	public GameRenderer m_Renderer;

	/**
	 * Builder reused by the licence callbacks for their failure dialog.
	 */
	AlertDialog.Builder abc;    
    /**
     * Builder reused by BuyAdsRemove_NeedCoin.
     */
    AlertDialog.Builder m_NeedCoinBuilder;    
    /**
     * Builder shared by the login, Play services and ad-removal notices; each use sets its own
     * title, message and buttons again.
     */
    AlertDialog.Builder m_NoticeBuilder;

	// License Checker
	private LicenseChecker mChecker;
	/**
	 * Public key passed to LicenseChecker, which uses it to check the licence server's signed
	 * responses.
	 */
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	// Salt for the license obfuscator
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	// IABHelper
	IabHelper mIabHelper;

	   /**
	    * Keys under which SettingManager stores persistent values. They are instance fields, so
	    * other code reaches them through an activity reference such as getActivity().
	    */
	   public final String Tutorial = "tutorial";
	    public final String Coin = "coin";
	    public final String Infinity_Bestscore = "infinity_bestscore";
	    public final String Tutorial_Jump = "tutorial_jump";

	    public final String WeaponLevel = "weaponlevel";

	    /**
	     * Rating-prompt state read by GoMarket: 0 means not yet answered, 1 means the player said
	     * no, and 2 means the store page was opened and the reward paid. The prompt only appears
	     * while the value is 0.
	     */
	    public final String GameAdsRemove = "gameadsremove";
	    /**
	     * Set to 1 when ad removal is owned, whether bought with coins or through billing. The
	     * inventory query writes it back to 0 when the purchase is absent.
	     */
	    public final String AllAdsRemove = "alladsremove";

	    /**
	     * Becomes true once a valid player name is saved. GoMarket's error toasts only appear
	     * after that.
	     */
	    public final String First_RunApp = "first_runapp";

	    public final String PlayerName = "playername";

	    public final String Option_Vibration = "option_vibration";
	    public final String Option_SoundAvail = "option_soundavail";
	    public final String Option_Sensitivity = "option_sensitivity";

	    /**
	     * Play counter that GoMarket compares against 2 before offering the rating prompt.
	     */
	    public final String PlayCount = "playcount2";  
	    
	    public final String ItemBoost = "itemboost";
	    public final String ItemBarrier = "itembarrier";
	
	/**
	 * Layout that holds the banner. Ads are shown and hidden by changing this layout's visibility,
	 * not the AdView's.
	 */
	RelativeLayout NBANPAN_ADMOB_CENTER = null;


	int ADMon_Align = 0;

	public long TotalMemorySize = 512000+1;

	
	/**
	 * Kept in a field so its cancel listener can show the same dialog again.
	 */
	AlertDialog m_MarketDialog = null;
	
	
	// =========================================================================
	// Accelerometer
	// =========================================================================
	private Vibrator m_Vib = null;
	/**
	 * Accelerometer listener, created lazily by InitAccelerometer and reused after being stopped.
	 */
	private accListener Listener = null;
	private SensorManager	mSensorManager;
	private Sensor	mSensor;
	
	/**
	 * Built on the first PauseDialog call and shown again later instead of being rebuilt.
	 */
	private AlertDialog m_PauseDialog = null;
	private AlertDialog m_NameDialog = null;
	
	// =========================================================================
	// Operating and Pause Variable
	// =========================================================================
	public boolean m_Paused = false;
	/**
	 * Raised on resume and on every change to the banner's visibility, to signal that the usable
	 * screen area may have changed.
	 */
	public boolean m_ResetScreen = true;
	
	/**
	 * True while the banner layout is hidden. ShowAdd checks it so that hiding or showing twice in
	 * a row does nothing.
	 */
	public boolean m_CallRemoveAdd = false;

	/**
	 * Becomes true only when the inventory query finds no pending SKU_CASH_ONE purchase to
	 * consume.
	 */
	public boolean m_isCheckedInventory = false;
	
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			// Receives the inventory that CheckMyInventory requested. It brings the ad-removal
			// flag in line with what the store reports and consumes any leftover purchase of the
			// smallest coin pack.
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				// onDestroy disposes of the helper and sets it to null, and a query can still
				// finish after that, so late callbacks stop here.
				if (mIabHelper == null) return;

				// Is it a failure?
				if (result.isFailure()) {
					return;
				}

				// In the billing API, purchase state 0 means purchased. Ad removal counts as owned
				// only in that state.
				Purchase AdsRemove = inventory.getPurchase(SKU_REMOVEADS);
				boolean isRemove;
				if(AdsRemove != null) { 
					isRemove  = (AdsRemove.getPurchaseState()==0);
				}else {
					isRemove =false;
				}
				
				// Both branches write and commit, so each successful query overwrites the stored
				// flag. A purchase that no longer appears resets it to 0.
				if(isRemove) {
					SettingManager.GetInstance().setInt(AllAdsRemove, 1);
					SettingManager.GetInstance().setCommit();
				}else {
					SettingManager.GetInstance().setInt(AllAdsRemove, 0);
					SettingManager.GetInstance().setCommit();

				}
				
				// A SKU_CASH_ONE purchase that is still owned was paid for but not consumed.
				// Consuming it now credits 20000 coins through mConsumeFinishedListener, because
				// m_SelectCash is set to 0 first.
				Purchase CoinOne = inventory.getPurchase(SKU_CASH_ONE);
				
				if (CoinOne != null && verifyDeveloperPayload(CoinOne) ) {
					// Credit the pending coin purchase once it is consumed
					m_SelectCash = 0;
					mIabHelper.consumeAsync(inventory.getPurchase(SKU_CASH_ONE),
							mConsumeFinishedListener);
				}else {
					// On the consume branch this stays false, so a reader of the flag sees the
					// check as finished only when nothing was left to credit.
					m_isCheckedInventory = true;
				}
			}
		};
		
		
		
		/**
		 * Coin pack waiting to be credited: -1 for none, or 0, 1 or 2 for the SKU index. It is set
		 * just before consumeAsync and cleared in the consume listener. Because there is only one
		 * field, two consumes in flight at once would both credit whichever pack was set last.
		 */
		int m_SelectCash=-1;
		
		
		
		
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			// Called when the purchase flow started by Inapp_BuyCash or Inapp_BuyNoAds ends.
			// Failed results, and purchases that do not pass verifyDeveloperPayload, change
			// nothing.
			public void onIabPurchaseFinished(IabResult result, Purchase purchase)
			{
				if (mIabHelper == null) return;

				if (result.isFailure()) {
					return;
				}
				if (!verifyDeveloperPayload(purchase)) {
					return;
				}

				// Coin packs are consumable. Here the code only records which pack was bought and
				// asks the helper to consume it; the coins are added in mConsumeFinishedListener
				// once the consume succeeds.
				if (purchase.getSku().equals(SKU_CASH_ONE)) {
					m_SelectCash = 0;
					mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
					return;
				}		
				else if (purchase.getSku().equals(SKU_CASH_THREE)) {
					m_SelectCash = 1;
					mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
					return;
				}
				else if (purchase.getSku().equals(SKU_CASH_FIVE)) {
					m_SelectCash = 2;
					mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
					return;
				}
				else if (purchase.getSku().equals(SKU_REMOVEADS)) {
					
					// Ad removal is not consumed. The banner is hidden and the flag stored at
					// once, and later inventory queries keep the flag at 1.
					MainActivity.getActivity().ShowAdd(false);
					
					SettingManager.GetInstance().setInt(AllAdsRemove, 1);
					SettingManager.GetInstance().setCommit();
					
					return;
				}
				
				
			}
		};
	
	
		
		
	
	/**
	 * Adds coins for the pack recorded in m_SelectCash after a consume succeeds. For example, with
	 * 5000 coins stored and m_SelectCash equal to 1, the stored total becomes 71000.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if(mIabHelper==null) return;
			// If the consume fails, nothing is credited and m_SelectCash keeps its value.
			if(result.isSuccess()) {
				int mymoney = SettingManager.GetInstance().getInt(Coin, 0);
				
				if(m_SelectCash == 0) { //ONE
					mymoney += 20000;
				}else if(m_SelectCash == 1) { //THREE
					mymoney += 66000;
				}else if (m_SelectCash == 2) { //FIVE
					mymoney += 120000;
				}
				
				// Reset after crediting, so a later consume that was not started through the paths
				// above adds no coins.
				m_SelectCash = -1;
				
				SettingManager.GetInstance().setInt(Coin, mymoney);
				SettingManager.GetInstance().setCommit();
			}
		}
	};
	
	/**
	 * Builds the dialog builders, licence checker, hidden banner, game view and billing helper,
	 * and sets the static instance and game size. Billing setup and the licence check do not start
	 * here; CheckMyInventory and LicenseCheck start them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// Request the games, app state and plus clients
		setRequestedClients(7);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		
        abc = new AlertDialog.Builder( this );
        m_NoticeBuilder = new AlertDialog.Builder( this );
        m_NeedCoinBuilder = new AlertDialog.Builder( this );
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		
		String deviceId = tm.getDeviceId();
		
		// The callback is created before the checker so that LicenseCheck has something to pass to
		// checkAccess.
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		
		mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
                new AESObfuscator(SALT, getPackageName(), deviceId)), BASE64_PUBLIC_KEY );

		TDebug.print("onCreate ()");

		// Turns TDebug logging on for every run.
		debugMode();

		adView = null;

		// Align 0 creates the banner and hides its layout straight away, so ads start hidden and
		// m_CallRemoveAdd starts true.
		showADMobBanner(0);
		
		// For size related
		// ====================================================================================
		
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Allow users to adjust volume fro music or sfx
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Must be set before setGameSize, which reaches the window manager through
		// currentActivity.
		MainActivity.currentActivity = this;
		// With aspect keeping off, the 480x800 area stretches over the whole screen; on a
		// 1080x1920 screen, for example, getWidthToScreen returns 480/1080.
		MainActivity.setisAspectRatio(false);
		MainActivity.setGameSize(480, 800);
		
		// The renderer is attached to the view from the layout. Keeping the screen on stops it
		// dimming during play, when there may be no touches.
		m_Gameview = (GameView) findViewById(R.id.playview);
		m_Renderer = new GameRenderer( );
		m_Gameview.setRenderer(m_Renderer);
		m_Gameview.setKeepScreenOn(true);

		String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";
		// Startup guards: creation stops with an exception if the billing key still contains the
		// sample marker or if the package still uses the sample prefix.
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException(
					"Please put your app's public key in MainActivity.java. See README.");
		}
		if (getPackageName().startsWith("com.example")) {
			throw new RuntimeException(
					"Please change the sample's package name! See README.");
		}

		// The helper is only constructed here; its setup runs later in CheckMyInventory.
		mIabHelper = new IabHelper(this, base64EncodedPublicKey);

		
		gameCreated = true;
		// ------------------------------------------------------------------------------------
		
		if ( Build.VERSION.SDK_INT >= 19 )
		{
            // On API 19 and above, when the system bars come back (no visibility flags set), a
            // hide is scheduled after the 300 ms delay, so the game returns to immersive mode by
            // itself.
            mDecorView = getWindow().getDecorView();
            mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int flags) {
					// Note that system bars will only be "visible" if none of the
	                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
	                if (( flags == 0 ))
	                {
	                    delayedHide(INITIAL_HIDE_DELAY);
	                }
				}
            });
		}
            
		
		if ( Build.VERSION.SDK_INT >= 19 )
		{
			// Sets only the stable layout flags at start. The bars are actually hidden later, when
			// focus arrives and delayedHide fires.
			showSystemUI();
		}
	}

    //IN APP BILLING_____________________________________________________________________________
	
	// 인앱 결제 리스너 모음
	public void CheckMyInventory() {
		
		// Each call starts helper setup again and, if setup succeeds, queries the inventory into
		// mGotInventoryListener. A failed setup ends the chain without a query.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				
				if(result.isSuccess() && mIabHelper != null) {
				mIabHelper.queryInventoryAsync(mGotInventoryListener);
			}	
			}
		});

	}

	/**
	 * Results from the purchase flow started with RC_REQUEST arrive here and must reach the helper
	 * so that mPurchaseFinishedListener runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Pass on the activity result to the helper for handling
		if (mIabHelper != null && !mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so pass it on again
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	/**
	 * Index 0, 1 or 2 picks the coin pack; any other value starts no purchase. The payload is
	 * empty, and the result goes to mPurchaseFinishedListener.
	 */
	public void Inapp_BuyCash(int _index) {

		String payload = "";
		if (_index == 0) {
			mIabHelper.launchPurchaseFlow(this, SKU_CASH_ONE, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} else if (_index == 1) {
			mIabHelper.launchPurchaseFlow(this, SKU_CASH_THREE, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} else if (_index == 2) {
			mIabHelper.launchPurchaseFlow(this, SKU_CASH_FIVE, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		}

	}

	/**
	 * Starts the purchase of the non-consumable ad-removal item; success is handled in
	 * mPurchaseFinishedListener.
	 */
	public void Inapp_BuyNoAds() {

		String payload = "";
		mIabHelper.launchPurchaseFlow(this, SKU_REMOVEADS, RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	/**
	 * Starts an asynchronous licence check; the answer arrives on MyLicenseCheckerCallback.
	 */
	public void LicenseCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}
	
    //_____________________________________________________________________________________
	
	 @Override
	    public void onWindowFocusChanged(boolean hasFocus)
	    {
	        super.onWindowFocusChanged( hasFocus );
	        // Gaining focus schedules an immersive hide. Losing focus drops any pending hide
	        // message, so the bars are not hidden while another window has focus.
	        if ( hasFocus )
	        {
	        	TDebug.print("onWindowFocusChanged : hasFocuse");
	        	delayedHide(INITIAL_HIDE_DELAY);
	        }
	        else
	        {
	        	TDebug.print("onWindowFocusChanged : Else");
	        	mHideHandler.removeMessages( 0 );
	        }
	    }
	 
    /**
     * Hides the status and navigation bars in sticky immersive mode: a swipe shows them for a
     * moment, and the layout keeps its full-screen size.
     */
    private void hideSystemUI()
    {
        mDecorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                      | View.SYSTEM_UI_FLAG_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LOW_PROFILE
                      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
	
    /**
     * Keeps the full-screen, stable layout flags but drops the hide flags, so the bars become
     * visible without resizing the content.
     */
    private void showSystemUI() {
		mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
    
    /**
     * View object used to check for system UI visibility.
     */
    private View mDecorView;
    
    /**
     * {@link Handler} used to hide the navigation bar after a small delay.
     */
    private final Handler mHideHandler = new Handler()
    {

        // Each message hides the system UI, but only on API 19 and above, the level that the
        // immersive flags need.
        @Override
        public void handleMessage( Message msg )
        {
        	if ( Build.VERSION.SDK_INT >= 19 )
        		hideSystemUI();
        }
    };


    /**
     * The initial delay used for the hide handler.
     */
    private static final int INITIAL_HIDE_DELAY = 300;

    private boolean m_isAdOn = false;
    
    /**
     * Removing pending messages first means only one hide is ever queued. Repeated calls restart
     * the delay; they do not stack hides.
     */
    private void delayedHide( int delayMillis )
    {
        mHideHandler.removeMessages( 0 );
        mHideHandler.sendEmptyMessageDelayed( 0, delayMillis );
        
    }
    
	@Override
	protected void onStart()
	{
		super.onStart();
		// START ACTIVITY
		TDebug.print("onStart");

		
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		 TDebug.print("onRestart");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Marks the game as paused when the activity is no longer visible.
		m_Paused = true;

		TDebug.print("onStop");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// During a game scene, leaving the activity brings up the pause dialog, so play waits for
		// the player on return.
		m_Paused = true;
		if(SceneManager.GetInstance().m_isIngameScene) {
			PauseDialog();
		}
		
		// The pause state is checked first so that sound is only paused once.
		if(SoundManager.GetInstance().m_isPause()==false)
			SoundManager.GetInstance().m_pause();
		
		TDebug.print("onPause");
	}

	@Override
	protected void onResume()
	{		
		super.onResume();
		// Asks for the screen to be recalculated after coming back. Outside a game scene the music
		// loop restarts and the pause clears. Inside one, m_Paused stays true until the pause
		// dialog is answered.
		m_ResetScreen = true;

		
		
		TDebug.print("onResume");
		
		if(!SceneManager.GetInstance().m_isIngameScene)
				SoundManager.GetInstance().m_playLoop();
		if(SceneManager.GetInstance().m_isIngameScene==false)
			m_Paused = false;

	}

	@Override
	protected void onDestroy()
	{
		// Frees the banner and stops the licence checker. The billing helper is disposed and set
		// to null, which makes the billing callbacks return early if they arrive later.
		adView.destroy();

		super.onDestroy();
		mChecker.onDestroy();
		
        if (mIabHelper != null) mIabHelper.dispose();
        mIabHelper = null;

		TDebug.print("onDestroy");
	}


	/**
	 * Offers the rating prompt only after at least 2 plays and only while the rating state is 0.
	 * Answering yes or no changes that state, so the prompt does not come back.
	 */
	public void GoMarket()
	{
				if ( SettingManager.GetInstance().getInt(PlayCount, 0) >= 2
						&& SettingManager.GetInstance().getInt(GameAdsRemove, 0) == 0) {
					
					runOnUiThread(new Runnable(){
						public void run()
						{
							m_MarketDialog = new AlertDialog.Builder(getActivity())
					.setMessage( R.string.question_givemefive )
					.setPositiveButton(R.string.answer_yes,
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// Wi-Fi is checked without a null test; mobile data may be absent on
							// some devices and is null-checked.
							ConnectivityManager connMgr = (ConnectivityManager) MainActivity.getActivity()
									.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = connMgr
									.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

							// Check for mobile data
							NetworkInfo mobileInfo = connMgr
									.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

							if (networkInfo.isConnected() || (mobileInfo != null && mobileInfo.isConnected()) ) {
								// The store is asked on a thread of its own: the UI thread may not wait on the network.
								new Thread(new Runnable() { public void run() {
								HttpParams httpParameters = new BasicHttpParams();
								// Set the timeout in milliseconds until a connection is established.
								// The default value is zero, that means the timeout is not used.
								int timeoutConnection = 5000;
								HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
								// Set the default socket timeout (SO_TIMEOUT) 
								// in milliseconds which is the timeout for waiting for data.
								int timeoutSocket = 6000;
								HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

								HttpClient client = new DefaultHttpClient(httpParameters);  
								// Requesting the store page works as a reachability test. Only the
								// two exception types are caught, so any HTTP response, whatever
								// its status, counts as success.
								HttpGet request = new HttpGet("https://play.google.com/store/apps/details?id=com.telsanix.whiterevenge.game");
								try {
									client.execute(request);
								} catch (ClientProtocolException e) {
									MainActivity.getActivity().runOnUiThread(new Runnable(){
				 						public void run()
				 						{
				 							if (SettingManager.GetInstance().isBoolean(First_RunApp, false)) {
										Toast.makeText(getActivity().getApplicationContext(), "Server Down", Toast.LENGTH_SHORT).show();
				 							}
				 						}
									});
									e.printStackTrace();
									return;
								} catch (IOException e) {
									MainActivity.getActivity().runOnUiThread(new Runnable(){
				 						public void run()
				 						{
				 							if (SettingManager.GetInstance().isBoolean(First_RunApp, false)) {
										Toast.makeText(getActivity().getApplicationContext(), "Server Down", Toast.LENGTH_SHORT).show();
				 							}
				 						}
									});
									e.printStackTrace();
									return;
									
								}
								// After a response, the store page opens, 1000 coins are added
								// (3000 becomes 4000) and the rating state becomes 2, all in one
								// commit.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telsanix.whiterevenge.game"));
								MainActivity.getActivity().startActivity(intent);
								int tempcoin = SettingManager.GetInstance().getInt(Coin, 0);
								tempcoin += 1000;
								SettingManager.GetInstance().setInt(Coin, tempcoin);
								SettingManager.GetInstance().setInt(GameAdsRemove, 2);
								SettingManager.GetInstance().setCommit();
								} }).start();
							} else {
								MainActivity.getActivity().runOnUiThread(new Runnable(){
									public void run()
									{
										if (SettingManager.GetInstance().isBoolean(First_RunApp, false)) {
											Toast.makeText(getActivity().
													getApplicationContext(), "Connect Fail", Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
							}
					})
					.setNegativeButton( getResources().getString(R.string.answer_no),
							new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which)
						{
							// Declining stores 1, which keeps the prompt from showing again.
							SettingManager.GetInstance().setInt(GameAdsRemove, 1);
							SettingManager.GetInstance().setCommit();
						}
					})
					.setOnCancelListener( new OnCancelListener() {
		                     public void onCancel( DialogInterface arg0 )
		                     {
		                    	 // Cancelling shows the same dialog again, so Back cannot close
		                    	 // it; the player must choose yes or no.
		                    	 m_MarketDialog.show();
		                     }
		            })
					.show();
						}
					});
		}
	}
	

	/**
	 * Back pauses the game and sound and asks whether to quit. Menu toggles pause and opens the
	 * pause dialog when pausing. The method returns false for every key, so default key handling
	 * still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			m_Paused = true;
			SoundManager.GetInstance().m_pause();

			new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle(R.string.app_name)
					.setMessage( R.string.question_exit )
					.setPositiveButton(R.string.answer_yes,
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							ExitApp();
						}
					})
					.setNegativeButton( getResources().getString(R.string.answer_no),
							new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which)
						{
							// Both "no" and cancel resume sound and clear the pause, so the exit
							// question ends in either quitting or resuming.
							m_Paused = false;
							
							SoundManager.GetInstance().m_playLoop();
							
						}
					})
					.setOnCancelListener( new OnCancelListener() {
		                     public void onCancel( DialogInterface arg0 )
		                     {
		                    	 m_Paused = false;
		                    	 SoundManager.GetInstance().m_playLoop();
		                     }
		            })
					.show();
		}
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (m_Paused)
			{
				m_Paused = false;
				
				SoundManager.GetInstance().m_playLoop();
				
			} else
			{

				m_Paused = true;
				
				SoundManager.GetInstance().m_pause();
				
				PauseDialog();

			}
		}
		return false;
	}

	//
	// // For debugging
	// ========================================================================================
	public static void debugMode()
	{
		TDebug.debugMode = true;
	}

	public static void normalMode()
	{
		TDebug.debugMode = false;
	}

	public static void setisAspectRatio(boolean _b)
	{
		isAspectRatio = _b;
	}

	public static boolean getisAspectRatio()
	{
		return isAspectRatio;
	}

	// For accessing the width / height of the game
	// ====================================================================================
	public static float getGameWidth()
	{
		return gameWidth;
	}

	public static float getGameHeight()
	{
		return gameHeight;
	}

	public static float getWidthPixel()
	{
		return widthPixel;
	}

	public static float getHeightPixel()
	{
		return heightPixel;
	}
	
	/**
	 * Game units per screen pixel across the width. For example, 480 game units over 1080 pixels
	 * gives about 0.444. With aspect keeping on, the divisor is the letterboxed width.
	 */
	public static float getWidthToScreen()
	{
		return isAspectRatio ? gameWidth / width_Fixed : gameWidth / widthPixel;
	}
	
	public static float getHeightToScreen()
	{
		return isAspectRatio ? gameHeight / height_Fixed : gameHeight / heightPixel;
	}
	
	public static float getWidthFixed()
	{
		return width_Fixed;
	}
	
	public static float getHeightFixed()
	{
		return height_Fixed;
	}
	
	public static float getWidthMargin()
	{
		return width_Margin;
	}
	
	public static float getHeightMargin()
	{
		return height_Margin;
	}
	
	/**
	 * Reads the screen size, using real metrics on API 19 and above so that the area under the
	 * hidden navigation bar counts, and subtracts the banner height. It then works out the drawing
	 * area and margins and stores the logical size.
	 */
	public static void setGameSize(float width, float height)
	{
		if (displayMetrics == null)
		{
			displayMetrics = new DisplayMetrics();
		}
		
		if (Build.VERSION.SDK_INT >= 19)
		{
			currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
		} else
		{
			currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
		
		TDebug.print("width : " + displayMetrics.widthPixels + "   height : " + displayMetrics.heightPixels);
		TDebug.print("adheight : " + m_AdHeight);

		widthPixel = displayMetrics.widthPixels;
		heightPixel = displayMetrics.heightPixels  -  m_AdHeight;
		
		width_Fixed = widthPixel;
		height_Fixed = heightPixel;
		width_Margin = 0;
		height_Margin = 0;
		
		// Fit the game's aspect ratio into the screen and center it
		// --------------------------------------------------------------------
		if (isAspectRatio)
		{
			// Example: 480 by 800 has gcd 160, giving a 3:5 ratio. On 1080 by 1920, tempa is 360
			// and tempb is 384. Since tempa is not greater, the width stays 1080, the height
			// becomes 1800, and the vertical margin is 60.
			int a = (int)width;
			int b = (int)height;
			
			int nMax = gcd(a, b);
			a = a / nMax;
			b = b / nMax;
			
			int tempa = widthPixel / a;
			int tempb = heightPixel / b;
			
			if (tempa > tempb)
			{
				width_Fixed = tempb * a;
				height_Fixed = heightPixel;
			} else
			{
				width_Fixed = widthPixel;
				height_Fixed = tempa * b;
			}
			
			width_Margin = (float)(widthPixel - width_Fixed);
			height_Margin = (float)(heightPixel - height_Fixed);
			
			width_Margin = width_Margin / 2;
			height_Margin = height_Margin / 2;
		}
		// --------------------------------------------------------------------

		aspectRatio = (float) widthPixel / (float) heightPixel;

		gameHeight = height;
		gameWidth = width;

	}

	//
	private static void setFullscreen(boolean on)
	{
		// Adds or clears the window's fullscreen flag on the current instance's window.
		Window win = currentActivity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (on)
		{
			winParams.flags |= bits;
		} else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Euclid's algorithm with recursion. It swaps the arguments when a is smaller, then recurses
	 * on (b, a mod b) until b is 0. For example, gcd(480, 800) goes to (800, 480), then (480,
	 * 320), (320, 160), (160, 0), which returns 160. gcd(0, 0) returns 0, which would make
	 * setGameSize divide by zero.
	 */
	public static int gcd(int a, int b)
	{
	    if (a < b)
	    {
	        a = gcd(b, a);
	    } 
	    else if (b != 0)
	    {
	        a = gcd(b, a % b);
	    }
	    return a;
	}
	

	private void PauseDialog()
	{
		// The first call builds and shows the dialog. Later calls show the stored dialog only if
		// it is not already showing, so pause dialogs never stack.
		if(m_PauseDialog == null) {
			m_PauseDialog = new AlertDialog.Builder(this)
					.setMessage(  R.string.information_paused )
					.setPositiveButton(R.string.answer_resume,
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							m_Paused = false;
							SoundManager.GetInstance().m_playLoop();
						}
					})
					.setNegativeButton( getResources().getString(R.string.answer_title),
							new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which)
						{
							// Going to the title sets the next scene and unpauses, so whatever
							// reads m_NextScene can switch while the game runs.
							SceneManager.GetInstance().m_NextScene = new CSceneTitle();
							m_Paused = false;
							
							SoundManager.GetInstance().m_playLoop();
						}
					})
					.setOnCancelListener( new OnCancelListener() {
		                     public void onCancel( DialogInterface arg0 )
		                     {
		                             m_Paused = false;
		                             SoundManager.GetInstance().m_playLoop();
		                     }
		            })
					.show();
		}else if(!m_PauseDialog.isShowing()){
			m_PauseDialog.show();
		}
			
	}
	
	public boolean isPaused()
	{
		return m_Paused;
	}

	public void SetPaused(boolean _paused)
	{
		m_Paused = _paused;
	}
	
	
	/**
	 * This will tell the activities to stop all music, and shut down the app.
	 */
	public void ExitApp()
	{
		// Stops the game timer, then releases sounds, bitmaps and objects, and ends the process.
		// No activity lifecycle runs after System.exit.
		Time.GetInstance().pause();
		SoundManager.GetInstance().ReleaseAllSound();
		BitmapManager.GetInstance().ReleaseAllBitmap();
		ObjectManager.GetInstance().RemoveAllObject();
		
		System.gc();
		System.exit(0);
	}
	// Vibration
	public void VibOn(final float time)
	{
		// The argument is in seconds; for example, 0.2 becomes 200 ms. Nothing happens when
		// vibration is turned off in the options.
		if (OptionSettingManager.GetInstance().m_isVibration)
        {
			if (m_Vib == null)
				m_Vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			
			// The vibrate call is made from a new thread each time it is requested.
			Thread t = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					
					long _time = (long)(time*1000);
							
					m_Vib.vibrate(_time);
				}
			});
			
			t.start();
			
		}
	}

	/**
	 * Creates the listener and sensor only once. After that, every call marks the listener as
	 * running and registers it again at game rate.
	 */
	private void InitAccelerometer()
	{
		if (Listener == null)
		{
			Listener = new accListener();
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		Listener.SetStopListener(false);
		mSensorManager.registerListener(Listener, mSensor, SensorManager.SENSOR_DELAY_GAME);
	}
	/**
	 * Marks the listener as stopped and unregisters it, so the next getAccelerometer call
	 * registers it again.
	 */
	public void ReleaseAccelerometer()
	{
		if(Listener != null) {
			Listener.SetStopListener(true);
			mSensorManager.unregisterListener(Listener, mSensor);
		}
	}
	
	/**
	 * Returns a registered listener, first registering it if it has never been created or was
	 * released.
	 */
	public accListener getAccelerometer()
	{
		if (Listener == null)
		{
			InitAccelerometer();
		} else {
			if(Listener.isStopListener()) {
				InitAccelerometer();
			}
		}
		
		
		return Listener;
	}
	
	
	
    private LicenseCheckerCallback mLicenseCheckerCallback;
    
    // for ads//========================================================           
	public void showADMobBanner(final int _align)
	{
		// The banner is created and added to the layout only once. Later calls only change
		// visibility according to _align.
		if(adView==null) {
			adView = new AdView(MainActivity.this);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			adView.setAdSize(AdSize.SMART_BANNER);
			
			NBANPAN_ADMOB_CENTER = (RelativeLayout) findViewById(R.id.mainLayout);
			NBANPAN_ADMOB_CENTER.addView(adView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			AdListener adListener = new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					// A newly loaded ad may change the layout, so the screen reset flag is raised.
					m_ResetScreen = true;
					TDebug.print("Ad Load");
					
				}
				
				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					TDebug.print("Ad Failed");
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
				
				
			};
			
			
			adView.setAdListener(adListener);
		}
		// Align 0 hides the banner layout and marks it as removed. Align 1 shows it and records
		// its height for setGameSize. Any other value changes nothing after creation.
		if( _align == 0 )
			{
			
				m_ResetScreen = true;
				m_CallRemoveAdd = true;
				NBANPAN_ADMOB_CENTER.setVisibility(View.GONE);
			}
		else if( _align == 1 )
		{
			m_CallRemoveAdd = false;
			NBANPAN_ADMOB_CENTER.setVisibility(View.VISIBLE);
			// getHeight returns 0 until the view has been laid out, so m_AdHeight may still be 0
			// right after the banner is first shown.
			m_AdHeight = adView.getHeight();
			m_ResetScreen = true;
		}
	}//=================================================================

	//--------------------------------------------------------------------
	void hideAdMobBanner()
	{
		// Unlike ShowAdd, this hides the layout without updating m_CallRemoveAdd or m_ResetScreen.
		NBANPAN_ADMOB_CENTER.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onSignInFailed()
	{
	}
	
	@Override
	public void onSignInSucceeded()
	{
		// Stores the signed-in player's display name, or an empty string when there is no current
		// player; Popup_NameEditbox shows it.
		Player p = getGamesClient().getCurrentPlayer();
		
		if ( p == null )
		{
			displayName = "";
		} else {
			
			displayName = p.getDisplayName();
		}
		
	}

	//==========================================================================
	
	public void showSpinnerProgressDialog()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Raises the loading flag, then shows a modal "Now Loading" dialog. On API 19 and
				// above, the dialog's window gets the same immersive flags so the bars stay
				// hidden.
				ObjectManager.GetInstance().m_isLoadingScreen = true;
				progDialog = new ProgressDialog(MainActivity.this);
				// ProgressDialog.show makes and shows a new dialog, which replaces the one built
				// on the line above.
				progDialog = ProgressDialog.show(MainActivity.this, "Now Loading", "Please Wait...");
				if (Build.VERSION.SDK_INT >= 19) {
					progDialog.getWindow().getDecorView()
							.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LOW_PROFILE);
				}
			}
		});

	}


	public void hideSpinnerProgressDialog()
	{
		// Runs on the calling thread and needs showSpinnerProgressDialog's posted work to have run
		// already; otherwise progDialog is still null.
		progDialog.dismiss();
	}
	
	 private ProgressDialog progDialog;

	    //Handler to dismiss the ProgressDialog
	    private Handler progHandler = new Handler(){

	        @Override
	        public void handleMessage(Message msg) {

	            progDialog.dismiss();
	        }
	    };	
	
	/**
	 * True brings the banner back only if it is hidden; false hides it only if it is shown. Each
	 * real change raises m_ResetScreen, and all view work runs on the UI thread.
	 */
	public void ShowAdd(final boolean _b) {
		if(_b) {
			runOnUiThread(new Runnable(){
				 public void run()
				 {
					 if(m_CallRemoveAdd) { //_true_ is remove ad!
						 m_CallRemoveAdd = false;
						 
						 NBANPAN_ADMOB_CENTER.setVisibility(View.VISIBLE);
						 m_ResetScreen = true;
					 }
				 }
			});
		}else {
			runOnUiThread(new Runnable(){
				 public void run()
				 {
					if(m_CallRemoveAdd == false) { //_false_ is dont remove ad!
						 m_ResetScreen = true;
						m_CallRemoveAdd = true;
						NBANPAN_ADMOB_CENTER.setVisibility(View.GONE);
					}
				 }
			});
		}
	}
	
	/**
	 * Shows a short welcome toast with the display name stored when sign-in succeeded.
	 */
	public void Popup_NameEditbox() {
		runOnUiThread(new Runnable(){
			 public void run()
			 {
				 Toast.makeText(MainActivity.getActivity().getApplicationContext(), "Welcome "+displayName, Toast.LENGTH_SHORT).show();
			 }
		});
		
	}

	public EditText etText = null;
	public Button btButton = null;
	
	 public boolean setButtonEnable(EditText email){
	        boolean isAllFull = false;
	        // The result depends only on whether the field exists, not on its text.
	        if(email!=null){
	            isAllFull = true;
	        }
	        return isAllFull;
	    }
	    public void setEnable(boolean isEnable){
	        btButton.setEnabled(isEnable);
	    }
	    /**
	     * Enables btButton only for a text length from 3 to 12 characters, matching the checks in
	     * OnButtonListener.
	     */
	    public TextWatcher emailWatcher = new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Names must be 3 to 12 characters long
				if ( s.length() > 2 && s.length() < 13 )
				{
					btButton.setEnabled(true);
				} else {
					btButton.setEnabled(false);
				}
			}
	    	
	    };
	    
	    
	    
	    private boolean m_isTouch = false;
	    /**
	     * Treats a touch as a press when a down is followed by an up. If the button is enabled, it
	     * checks the name length again, shows a toast when the name is too short or too long, and
	     * otherwise saves the name, marks the first run as done and closes the name dialog.
	     */
	    public View.OnTouchListener OnButtonListener = new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action == MotionEvent.ACTION_DOWN) {
					m_isTouch = true;
				}else if(action == MotionEvent.ACTION_UP) {
					if(m_isTouch && btButton.isEnabled()) {
						String temp = etText.getText().toString();
						if( temp.length() < 3 ) 
						{
							Toast.makeText(getApplicationContext(), R.string.warning_nameisshort, Toast.LENGTH_SHORT).show();
						}else if( temp.length() > 12) 
						{
							Toast.makeText(getApplicationContext(), R.string.warning_nameislong, Toast.LENGTH_SHORT).show();
						}else {
							SettingManager.GetInstance().setBoolean(First_RunApp, true);
							SettingManager.GetInstance().setString(PlayerName, temp );
							SettingManager.GetInstance().setCommit();
							
							TDebug.print("Name : "+etText.getText().toString());
							m_NameDialog.dismiss();
							m_NameDialog = null;
						}
					}
				}
				// Returning false lets the button's own touch handling run after this listener.
				return false;
			}
	    	
	    };
	    
	  
	    public String displayName = "";
	    boolean m_MoreRanker = false;
	    	
	    /**
	     * Receives the licence result. allow does nothing beyond the finishing check. dontAllow
	     * and applicationError show the same dialog, which opens the store page and ends the
	     * process when confirmed.
	     */
	    private class MyLicenseCheckerCallback implements LicenseCheckerCallback
	    {
		public void allow(int reason)
		{
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}

		}
	    	
		public void dontAllow(int reason)
		{
			// The dialog is shown before the finishing check, so the check after it does not stop
			// the dialog.
			abc.setIcon(R.drawable.icon)
					.setTitle(R.string.app_name).setMessage( getResources().getString( R.string.warning_nolicense) )
					.setPositiveButton(getResources().getString( R.string.answer_confirm ), new DialogInterface.OnClickListener() {
						public void onClick( final DialogInterface dialog, int which)
						{
							// Go to Market
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telsanix.whiterevenge.game"));
							MainActivity.getActivity().startActivity(intent);
							
							//We'll Go market
							System.exit(0);
						}
					}).show();
			if (isFinishing())
			{
				// Don't update UI if Activity is finishing.
				return;
			}
		}

		public void applicationError(int errorCode)
		{
			abc.setIcon(R.drawable.icon)
					.setTitle(R.string.app_name).setMessage( getResources().getString( R.string.warning_nolicense) )
					.setPositiveButton(getResources().getString( R.string.answer_confirm ), new DialogInterface.OnClickListener() {
						public void onClick( final DialogInterface dialog, int which)
						{
							// Go to Market
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telsanix.whiterevenge.game"));
							MainActivity.getActivity().startActivity(intent);
							
							//We'll Go market
							System.exit(0);
						}
					}).show();
			if (isFinishing())
			{
				// Don't update UI if Activity is finishing.
				return;
			}
		}
	    }
	    
	    /**
	     * Treats the device as a tablet when its shorter side is over 2 inches. For example, 1080
	     * pixels at 480 dpi is 2.25 inches (tablet), while 720 pixels at 480 dpi is 1.5 inches
	     * (phone).
	     */
	    protected boolean isTablet() {
	    	  int portrait_width_pixel = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
	    	  int dots_per_virtual_inch = getResources().getDisplayMetrics().densityDpi;
	    	  float virtual_inches = (float) portrait_width_pixel / dots_per_virtual_inch;
	    	  return (virtual_inches > 2.0f);
	     }
	    
		/**
		 * Tells the player that Google sign-in is needed. Both confirming and cancelling send the
		 * game back to the title scene.
		 */
		public void NeedLoginNotice() {
			runOnUiThread(new Runnable() {
				public void run() {
					m_NoticeBuilder.setIcon(R.drawable.icon)
							.setTitle(R.string.app_name)
							.setMessage(
									getResources().getString(
											R.string.needgooglelogin))
							.setPositiveButton(
									getResources().getString(
											R.string.answer_confirm),
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												int which) {
											SceneManager.GetInstance().m_NextScene = new CSceneTitle();

										}
									})
							.setOnCancelListener(new OnCancelListener() {
						         public void onCancel(DialogInterface arg0) 
						         {
									SceneManager.GetInstance().m_NextScene = new CSceneTitle();
						         }
							})
							.show();

				}
			});
		}
	    
	/**
	 * Offers to install Google Play services. Confirming or cancelling both open the services'
	 * store page and queue the title scene.
	 */
	public void NeedGooglePlayServiceNotice() {
		runOnUiThread(new Runnable() {
			public void run() {
				m_NoticeBuilder
						.setIcon(R.drawable.icon)
						.setTitle(
								R.string.common_google_play_services_install_title)
						.setMessage(
								getResources()
										.getString(
												R.string.common_google_play_services_install_text_tablet))
						.setPositiveButton(
								getResources()
										.getString(
												R.string.common_google_play_services_install_button),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int which) {
										// Go to Market
										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										intent.setData(Uri
												.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
										MainActivity.getActivity()
												.startActivity(intent);

										SceneManager.GetInstance().m_NextScene = new CSceneTitle();
									}
								}).setOnCancelListener(new OnCancelListener() {
							     public void onCancel(DialogInterface arg0) 
							     {
											// Go to Market
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri
													.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
											MainActivity.getActivity()
													.startActivity(intent);
	
											SceneManager.GetInstance().m_NextScene = new CSceneTitle();
							         }
							}).show();
			}
		});
	}  
	    
    /**
     * If Google Play services are missing or unusable, it shows an install prompt, with tablet or
     * phone text chosen by isTablet, that opens the store page on confirm or cancel. Otherwise it
     * starts the interactive sign-in flow.
     */
    public void SignIn() {
		int result = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (result != ConnectionResult.SUCCESS) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (isTablet()) {
						m_NoticeBuilder
								.setIcon(R.drawable.icon)
								.setTitle(
										R.string.common_google_play_services_install_title)
								.setMessage(
										getResources()
												.getString(
														R.string.common_google_play_services_install_text_tablet))
								.setPositiveButton(
										getResources()
												.getString(
														R.string.common_google_play_services_install_button),
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int which) {
												// Go to Market
												Intent intent = new Intent(
														Intent.ACTION_VIEW);
												intent.setData(Uri
														.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
												MainActivity.getActivity()
														.startActivity(intent);

											}
										})
								.setOnCancelListener(new OnCancelListener() {
							     public void onCancel(DialogInterface arg0) 
							     {
											// Go to Market
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri
													.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
											MainActivity.getActivity()
													.startActivity(intent);
	
							     }
								}).show();

								
					} else {
						m_NoticeBuilder
								.setIcon(R.drawable.icon)
								.setTitle(
										R.string.common_google_play_services_install_title)
								.setMessage(
										getResources()
												.getString(
														R.string.common_google_play_services_install_text_phone))
								.setPositiveButton(
										getResources()
												.getString(
														R.string.common_google_play_services_install_button),
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int which) {
												// Go to Market
												Intent intent = new Intent(
														Intent.ACTION_VIEW);
												intent.setData(Uri
														.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
												MainActivity.getActivity()
														.startActivity(intent);
											}
										})
								.setOnCancelListener(new OnCancelListener() {
							     public void onCancel(DialogInterface arg0) 
							     {
											// Go to Market
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setData(Uri
													.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
											MainActivity.getActivity()
													.startActivity(intent);
	
							     }
								})
								.show();
					}
				}
			});
		} else {
			beginUserInitiatedSignIn();
		}
	}

	/**
	 * Ranking list for display. _buffer is the last buffer received, _PrevBufferSize is the buffer
	 * count when more scores were last requested, and _MoreBufferSize is the count after the last
	 * extra page arrived.
	 */
	public ArrayList<RankInfo> TopRankScore = new ArrayList<RankInfo>();
	public LeaderboardScoreBuffer _buffer = null;
	public int _PrevBufferSize = 0;
	public int _MoreBufferSize = 0;
	public float _ReloadTime = 0;
	
	OnLeaderboardScoresLoadedListener onMoreScoresLoadedListener = new OnLeaderboardScoresLoadedListener() {
		@Override
		public void onLeaderboardScoresLoaded(int response, Leaderboard leader,
				LeaderboardScoreBuffer data) {
			if (response == GamesClient.STATUS_OK) {
				_MoreBufferSize = data.getCount();

				// The buffer that comes back also holds the earlier pages, so only entries from
				// _PrevBufferSize onward are added. For example, with a previous count of 25 and a
				// new count of 50, indices 25 to 49 are added.
				for (int i = _PrevBufferSize; i < data.getCount(); i++) {
					LeaderboardScore leaderboardScore = data.get(i);
					RankInfo tempinfo = new RankInfo();
					tempinfo.country = "country/number/icon.png";
					tempinfo.name = leaderboardScore.getScoreHolderDisplayName();
					tempinfo.score = leaderboardScore.getDisplayScore();
					TopRankScore.add(tempinfo);
				}
				_buffer = data;
			}
		}
	};

	public void ShowMoreRanker() {
		// A new page is requested only if fewer than 500 entries are held, a buffer exists, and it
		// has grown since the last request. Repeated calls before a page arrives, or after the
		// last page, send nothing.
		if (TopRankScore.size() < 500 && _buffer != null
				&& _PrevBufferSize != _buffer.getCount()) {
			_PrevBufferSize = _buffer.getCount();
			// Load the next page of scores
			getGamesClient().loadMoreScores(
					onMoreScoresLoadedListener, _buffer, 25, 0);
		}
	}

	public String _PlayerRank = "";

	OnLeaderboardScoresLoadedListener onTopScoresLoadedListener = new OnLeaderboardScoresLoadedListener() {
		@Override
		public void onLeaderboardScoresLoaded(int response, Leaderboard leader,
				LeaderboardScoreBuffer data) {
			if (response == GamesClient.STATUS_OK) {
				ArrayList<LeaderboardVariant> variants = leader.getVariants();
				// From the public all-time variant, it keeps the player's displayed rank. It
				// stores the server score as the local best only when the server score is higher;
				// for example, a local 900 against a server 1200 stores 1200.
				for (LeaderboardVariant variant : variants) {
					// ALL TIME picked.
					if (variant.getCollection() == LeaderboardVariant.COLLECTION_PUBLIC
							&& variant.getTimeSpan() == LeaderboardVariant.TIME_SPAN_ALL_TIME) {
						_PlayerRank = variant.getDisplayPlayerRank();
						int tempscore = SettingManager.GetInstance().getInt(Infinity_Bestscore, 0);
						if (tempscore < variant.getRawPlayerScore()) {
							SettingManager.GetInstance().setInt( Infinity_Bestscore, (int) variant
											.getRawPlayerScore());
							SettingManager.GetInstance().setCommit();
						}
					}
				}
				// The buffer is kept so that ShowMoreRanker can page on from it, and every entry
				// of this first page is added to the list.
				_buffer = data;
				for (int i = 0; i < data.getCount(); i++) {
					LeaderboardScore leaderboardScore = data.get(i);
					RankInfo tempinfo = new RankInfo();
					tempinfo.country = "country/number/icon.png";
					tempinfo.name = leaderboardScore.getScoreHolderDisplayName();
					tempinfo.score = leaderboardScore.getDisplayScore();
					TopRankScore.add(tempinfo);
				}
			}
		}
	};

	/**
	 * Loads the first 25 public all-time scores, forcing a reload from the server; the results go
	 * to onTopScoresLoadedListener.
	 */
	public void ShowTopRanker() {
		getGamesClient()
				.loadTopScores(onTopScoresLoadedListener,
						getResources()
						.getString(R.string.leaderboard_total_score),
						LeaderboardVariant.TIME_SPAN_ALL_TIME,
						LeaderboardVariant.COLLECTION_PUBLIC, 25, true);
	}

	public boolean isGoogleSignedIn() {
		return isSignedIn();
	}

	public void Player_SubmitScore( int m_Score) {
		// Submits the score to the leaderboard named by the same string resource that
		// ShowTopRanker loads.
		getGamesClient().submitScore(getString(R.string.leaderboard_total_score), m_Score);
	}
	
	
	/**
	 * Same notice as NeedLoginNotice, but closing it leaves the current scene as it is.
	 */
	public void NeedLoginNotice_NoTitle() {
		runOnUiThread(new Runnable() {
			public void run() {
				m_NoticeBuilder.setIcon(R.drawable.icon)
						.setTitle(R.string.app_name)
						.setMessage(
								getResources().getString(
										R.string.needgooglelogin))
						.setPositiveButton(
								getResources().getString(R.string.answer_confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int which) {

									}
								})
						.setOnCancelListener(new OnCancelListener() {
							public void onCancel(DialogInterface arg0) {
							}
						}).show();

			}
		});
	}

	/**
	 * Asks whether to spend 20000 coins on ad removal. With 25000 coins, yes leaves 5000, hides
	 * the banner and stores the removal flag. With fewer coins, it shows the not-enough-coins
	 * notice and takes nothing.
	 */
	public void BuyAdsRemove_Coin() {
		runOnUiThread(new Runnable() {
			public void run() {
				m_NoticeBuilder.setIcon(R.drawable.icon)
						.setTitle(R.string.app_name)
						.setMessage(
								getResources().getString(
										R.string.question_adsremovecoin))
						.setPositiveButton(getResources().getString(R.string.answer_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int which) {
										int tempcoin = SettingManager.GetInstance().getInt(Coin, 0);
										if (tempcoin >= 20000) {
											tempcoin -= 20000;
											SettingManager.GetInstance().setInt(Coin, tempcoin);
											MainActivity.getActivity().ShowAdd(false);
											SettingManager.GetInstance().setInt(AllAdsRemove, 1);
											SettingManager.GetInstance().setCommit();
										} else {
											BuyAdsRemove_NeedCoin();
										}

									}
								})
						.setNegativeButton(getResources().getString(R.string.answer_no),
								new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog,
											int which) {

									}
								})
						.setOnCancelListener(new OnCancelListener() {
							public void onCancel(DialogInterface arg0) {
							}
						}).show();

			}
		});
	}
	
	/**
	 * A plain notice with nothing happening on confirm or cancel; it uses a builder of its own,
	 * separate from the one the caller's dialog was built from.
	 */
	public void BuyAdsRemove_NeedCoin() {
		runOnUiThread(new Runnable() {
			public void run() {
				m_NeedCoinBuilder.setIcon(R.drawable.icon)
						.setTitle(R.string.app_name)
						.setMessage(
								getResources().getString(
										R.string.ads_needcoin))
						.setPositiveButton(
								getResources()
										.getString(R.string.answer_confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											int which) {
									}
								})
						.setOnCancelListener(new OnCancelListener() {
							public void onCancel(DialogInterface arg0) {
							}
						}).show();

			}
		});
	}

	public void GoogleSignOut() {
		// Signs out of Google Play Games through the base game activity.
		signOut();
	}
	
}
