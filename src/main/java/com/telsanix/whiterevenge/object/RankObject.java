/*
 * Shows an online leaderboard screen. On the first Update it downloads a ranking page over HTTP,
 * parses the entries between the "startwrrank" and "endwrrank" markers into RankInfo records, adds
 * the player's own best score, sorts by score and builds flag, name and score sprites for each
 * row. Later Updates turn the drag that Control records into a vertical scroll offset in m_Pos.y,
 * clamped to the range 157 down to 157 - m_EndScroll, and move the rows and the scrollbar to
 * match. Render draws only the background until that first Update has run. A press that starts and
 * is released inside the back rectangle sets m_isBackOn to 2, and Update then switches to the
 * title scene.
 */
package com.telsanix.whiterevenge.object;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.widget.Toast;

import com.telsanix.whiterevenge.activity.MainActivity;
import com.telsanix.whiterevenge.debug.TDebug;
import com.telsanix.whiterevenge.interfaceclass.CGameObject;
import com.telsanix.whiterevenge.manager.BitmapManager;
import com.telsanix.whiterevenge.manager.SceneManager;
import com.telsanix.whiterevenge.manager.SettingManager;
import com.telsanix.whiterevenge.scene.CSceneTitle;
import com.telsanix.whiterevenge.util.RankInfo;
import com.telsanix.whiterevenge.util.SimpleText;
import com.telsanix.whiterevenge.util.Sprite;
import com.telsanix.whiterevenge.util.Texture;
import com.telsanix.whiterevenge.util.UserTouchEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A leaderboard game object that works through the CGameObject Update, Render and Control calls;
 * its row sprites exist only after the first Update.
 */
public class RankObject extends CGameObject {
	Sprite _sprite,_sprite_title,_sprite_bottom,_sprite_scroll,_sprite_back;
	Texture _texture;
	String ResultString;
	boolean m_NetworkOnce;

	/**
	 * The list can scroll up by m_EndScroll pixels; the scrollbar moves between y 157 and
	 * m_ScrollBarYEnd as it does.
	 */
	float m_EndScroll = 1130,m_ScrollBarYEnd, m_ScrollBarY, m_ScrollBarYOrigin, m_OriginPosY;
	PointF m_StartPt, m_EndPt;

	/**
	 * m_TouchState is 0 when idle, 1 while dragging and 2 after release until Update commits it.
	 * m_isBackOn is 0 when off, 1 while armed by a press on the back button, and 2 when released
	 * there.
	 */
	int m_TouchState,m_isBackOn;
	
	/**
	 * Filled by GetHtml and sorted by descending score; the list index is the rank minus one.
	 */
	protected ArrayList<RankInfo>  m_RankInfoArrayList;
	private LayerComparator layercomparator;
	
	Sprite _sprite_myscorepan,_sprite_myscoretext_name,_sprite_myscoretext_myscore,_sprite_myscoretext_jjak,_sprite_myscoretext_myscoretxt,_sprite_myscoretext_country;
	String m_isYourRank;

	/**
	 * The first three arrays hold one sprite per sorted row. _sprite_number holds two digit slots,
	 * each carrying textures 0 to 9, and m_Number holds the digits of the rank being drawn.
	 */
	Sprite[] _sprite_country,_sprite_name,_sprite_scorenum,_sprite_number,_sprite_number_123;
	int[] m_Number;
	
	RectF m_BackRt;
	
	
	
	public RankObject(int layerorder) {
		m_LayerOrder = layerorder;
		m_isBackOn = 0;
		m_isYourRank = null;
		_sprite = new Sprite();
		_sprite.AddTexture("title/title_back.png");
		
		m_RankInfoArrayList = new ArrayList<RankInfo>();
		
		m_NetworkOnce = false;
		layercomparator = new LayerComparator();
		
		m_ScrollBarY = m_ScrollBarYOrigin = 157;
		m_ScrollBarYEnd = 651;

		m_Pos.x = 250;
		m_Pos.y = 157;
		m_OriginPosY = 157;
		m_StartPt = new PointF(0,0);
		m_EndPt = new PointF(0,0);
		m_TouchState = 0;
		
		_sprite_title = new Sprite();
		_sprite_title.AddTexture("country/number/rank_title.png");
		_sprite_title.SetPosition(0,0);
		
		_sprite_bottom = new Sprite();
		_sprite_bottom.AddTexture("country/number/copyright.png");
		_sprite_bottom.SetPosition(0,800);
		_sprite_bottom.SetRenderBase(6);
		
		m_Number = new int[2];
		_sprite_number = new Sprite[m_Number.length];
		for(int i = 0; i<m_Number.length; ++i)
		{
			m_Number[i] = 0;
			_sprite_number[i] = new Sprite();
			for(int j = 0; j<10; ++j)_sprite_number[i].AddTexture("country/number/"+j+".png");
			
			_sprite_number[i].SetRenderBase(0);
		}
		
		_sprite_number_123 = new Sprite[3];
		for(int i =0; i<3; ++i)
		{
			_sprite_number_123[i] = new Sprite();
			_sprite_number_123[i].AddTexture("country/number/grade_"+i+".png");
		}
		
		_sprite_scroll = new Sprite();
		_sprite_scroll.AddTexture("country/number/scrollbar.png");
		_sprite_scroll.SetPosition(420,m_ScrollBarY);
		
		_sprite_myscorepan = new Sprite();
		_sprite_myscorepan.AddTexture("country/number/myscore.png");
		_sprite_myscorepan.SetPosition(0,800);
		_sprite_myscorepan.SetRenderBase(6);
		
		// Each text sprite is made the same way: the string is drawn to a bitmap, loaded under the
		// string itself as its texture key, and then attached by that same key.
		SimpleText _temptext = new SimpleText();
		_temptext.CreateFont("yours", 16, Color.rgb(55, 155, 44),"fonts/godom.ttf");
		_temptext.MakeTextToBitmap();
		BitmapManager.GetInstance().load_text(_temptext,BitmapManager.GetInstance().mGl);
		
		_sprite_myscoretext_myscoretxt  = new Sprite();
		_sprite_myscoretext_myscoretxt.AddTexture("yours");
		_sprite_myscoretext_myscoretxt.SetPosition(18,714);
		
		
		_temptext = new SimpleText();
		_temptext.CreateFont(SettingManager.GetInstance().getString("playername","null"), 56, Color.rgb(55, 155, 44),"fonts/godom.ttf");
		_temptext.MakeTextToBitmap();
		BitmapManager.GetInstance().load_text(_temptext,BitmapManager.GetInstance().mGl);
		
		_sprite_myscoretext_name = new Sprite();
		_sprite_myscoretext_name.AddTexture(SettingManager.GetInstance().getString("playername","null"));
		// The pivot sits at the left middle so names align left at x 120, and the scale makes the
		// text 30 pixels tall whatever the bitmap height. For example, a 60-pixel-tall bitmap gets
		// a scale of 0.5.
		_sprite_myscoretext_name.SetScaleBasePosition(0, _sprite_myscoretext_name._imagesize.y/2);
		_sprite_myscoretext_name.SetScale(30.0f/_sprite_myscoretext_name._imagesize.y,30.0f/_sprite_myscoretext_name._imagesize.y);
		_sprite_myscoretext_name.SetPosition(120,753);
		_sprite_myscoretext_name.SetRenderBase(3);
		
		int myscore = SettingManager.GetInstance().getInt("infinity_bestscore",0);
		_temptext = new SimpleText();
		_temptext.CreateFont(String.valueOf(myscore), 56, Color.rgb(55, 155, 44),"fonts/godom.ttf");
		_temptext.MakeTextToBitmap();
		BitmapManager.GetInstance().load_text(_temptext,BitmapManager.GetInstance().mGl);
		
		_sprite_myscoretext_myscore = new Sprite();
		_sprite_myscoretext_myscore.AddTexture(String.valueOf(myscore));
		// The pivot sits at the right edge so scores align right at x 410.
		_sprite_myscoretext_myscore.SetScaleBasePosition(_sprite_myscoretext_myscore._imagesize.x, _sprite_myscoretext_myscore._imagesize.y/2);
		_sprite_myscoretext_myscore.SetScale(30.0f/_sprite_myscoretext_myscore._imagesize.y,30.0f/_sprite_myscoretext_myscore._imagesize.y);
		_sprite_myscoretext_myscore.SetPosition(410,753);
		_sprite_myscoretext_myscore.SetRenderBase(5);

		_sprite_myscoretext_country = new Sprite();
		// The player's flag comes from the device locale's country code, lowercased to match
		// CheckCountry.
		_sprite_myscoretext_country.AddTexture("country/"+CheckCountry(MainActivity.getActivity().getResources().getConfiguration().locale.getCountry().toLowerCase()));		
		_sprite_myscoretext_country.SetRenderBase(1);
		_sprite_myscoretext_country.SetPosition(m_Pos.x,725);
		
		
		_sprite_myscoretext_jjak = new Sprite();
	
		
		_sprite_back = new Sprite();
		_sprite_back.AddTexture("country/number/back_0.png");
		_sprite_back.SetPosition(470,727.5f);
		_sprite_back.SetRenderBase(2);
		// The hit area for the back button is 50 by 50 pixels, from (420,727.5) to (470,777.5).
		m_BackRt = new RectF(420, 727.5f, 470, 777.5f);
	}
	
	/**
	 * Maps a lowercase two-letter country code to a flag image name. Any other code, the empty
	 * string included, gets 12.png. A null argument throws.
	 */
	public String CheckCountry(String string)
	{
		String tempstring = null;
		if(string.compareTo("ru")==0) tempstring = "9.png";
		else if(string.compareTo("jp")==0) tempstring = "10.png";
		else if(string.compareTo("cn")==0) tempstring = "6.png";
		else if(string.compareTo("kr")==0) tempstring = "2.png";
		else if(string.compareTo("de")==0) tempstring = "11.png";
		else if(string.compareTo("ve")==0) tempstring = "5.png";
		else if(string.compareTo("gr")==0) tempstring = "7.png";
		else if(string.compareTo("ca")==0) tempstring = "4.png";
		else if(string.compareTo("tr")==0) tempstring = "3.png";
		else if(string.compareTo("sg")==0) tempstring = "8.png";
		else if(string.compareTo("us")==0) tempstring = "1.png";
		else if(string.compareTo("mk")==0) tempstring = "0.png";
		else tempstring = "12.png";
		return tempstring;
	}
	public void Render(GL10 gl){
			
		_sprite.RenderSprite(gl);
		if(m_NetworkOnce)
		{
			for(int i = 0; i<_sprite_country.length-1; ++i)
			{
				_sprite_country[i].RenderSprite(gl);
				_sprite_name[i].RenderSprite(gl);
				_sprite_scorenum[i].RenderSprite(gl);
				
				boolean m_isNotZero = false;
				int tempcount = 0;
				// The rank drawn stops at row 99; the row index itself runs on.
				int temprank = (i>=99) ? 99 : i;
				
				// Splits rank temprank+1 into digits, last slot first. For i=11 the value is 12:
				// slot 1 gets 12%10=2 and slot 0 gets 12/10%10=1, giving {1,2}. For i=3 it gives
				// {0,4}.
				for(int m =m_Number.length-1; m>=0; --m)
				{
					m_Number[m] = (temprank+1)/(int)Math.pow(10, tempcount)%10;
					tempcount++;
				}

				// Rows 0 to 2 use the grade_0 to grade_2 medal images instead of digits.
				if(i > 2)
				{
					m_isNotZero = false;
					for(int k =0; k<_sprite_number.length; ++k)
					{
						if(m_Number[k]!=0)	m_isNotZero = true;
						if(!m_isNotZero) continue;
						// One-digit ranks draw only slot 1, at x 14. Two-digit ranks draw at x 0
						// and 28, and all digits sit 9 pixels below the row top.
						if(i<9)_sprite_number[k].SetPosition(14*k, m_Pos.y + 56.0f*i + 9);
						else	_sprite_number[k].SetPosition(28*k, m_Pos.y + 56.0f*i + 9);
						_sprite_number[k].RenderSprite(gl,m_Number[k]);
					}
				}

				else
				{
					_sprite_number_123[i].RenderSprite(gl);
				}
			}
		
			_sprite_title.RenderSprite(gl);
			_sprite_bottom.RenderSprite(gl);
			_sprite_scroll.RenderSprite(gl);
			_sprite_myscorepan.RenderSprite(gl);
			_sprite_myscoretext_myscoretxt.RenderSprite(gl);
			_sprite_myscoretext_name.RenderSprite(gl);
			_sprite_myscoretext_myscore.RenderSprite(gl);
			_sprite_myscoretext_country.RenderSprite(gl);
			_sprite_myscoretext_jjak.RenderSprite(gl);

			// The back button is tinted red while armed.
			if(m_isBackOn==0)
			{
				_sprite_back.SetColor3(1,1,1);				
			}
			else
			{
				_sprite_back.SetColor3(1,0.2f,0.2f);
			}
			_sprite_back.RenderSprite(gl);

		}
		
	}
	
	public void Update(float Ticks){
		// The fetch runs once, in the caller of Update, and blocks for up to the HTTP timeouts.
		if(!m_NetworkOnce)
		{
			GetHtml();
			// If GetHtml fails, the list stays empty and the arrays have length 0, so this loop
			// and the drawing loops in Update and Render do nothing.
			_sprite_country = new Sprite[m_RankInfoArrayList.size()];
			_sprite_name = new Sprite[m_RankInfoArrayList.size()];
			_sprite_scorenum = new Sprite[m_RankInfoArrayList.size()];
			
			for(int i = 0;  i<_sprite_country.length-1; ++i)
			{
				
				_sprite_country[i] = new Sprite();
				_sprite_country[i].AddTexture("country/"+CheckCountry(m_RankInfoArrayList.get(i).country));
				_sprite_country[i].SetRenderBase(1);
				_sprite_country[i].SetPosition(m_Pos.x, m_Pos.y + 56.0f*i);

				_sprite_name[i] = new Sprite();
				SimpleText _temptext = new SimpleText();
				_temptext.CreateFont(m_RankInfoArrayList.get(i).name, 56, Color.rgb(255, 255, 255),"fonts/godom.ttf");
				_temptext.MakeTextToBitmap();
				BitmapManager.GetInstance().load_text(_temptext,BitmapManager.GetInstance().mGl);
				_sprite_name[i].AddTexture(m_RankInfoArrayList.get(i).name);
				
				_sprite_name[i].SetScaleBasePosition(0, _sprite_name[i]._imagesize.y/2);
				_sprite_name[i].SetScale(30.0f/_sprite_name[i]._imagesize.y,30.0f/_sprite_name[i]._imagesize.y);
				_sprite_name[i].SetPosition(120,m_Pos.y+28+56.0f*i);
				_sprite_name[i].SetRenderBase(3);
				
				_sprite_scorenum[i] = new Sprite();
				_temptext = new SimpleText();
				_temptext.CreateFont(m_RankInfoArrayList.get(i).score, 56, Color.rgb(255, 255, 255),"fonts/godom.ttf");
				_temptext.MakeTextToBitmap();
				BitmapManager.GetInstance().load_text(_temptext,BitmapManager.GetInstance().mGl);
				_sprite_scorenum[i].AddTexture(m_RankInfoArrayList.get(i).score);
				_sprite_scorenum[i].SetScaleBasePosition(_sprite_scorenum[i]._imagesize.x, _sprite_scorenum[i]._imagesize.y/2);
				_sprite_scorenum[i].SetScale(30.0f/_sprite_scorenum[i]._imagesize.y,30.0f/_sprite_scorenum[i]._imagesize.y);
				_sprite_scorenum[i].SetPosition(410,m_Pos.y+28+56.0f*i);
				_sprite_scorenum[i].SetRenderBase(5);
			}
			
			
			// This is set even after a failed fetch, so no retry happens while this object lives.
			m_NetworkOnce = true;
		}
		else
		{
			if(m_TouchState == 1)
			{
				TDebug.print("m_Pos.y : "+m_Pos.y+" || m_OriginPosY : "+m_OriginPosY+" || Distance : "+(m_EndPt.y - m_StartPt.y));
				// The offset is the drag distance added to the position when the drag began.
				m_Pos.y = m_OriginPosY + (m_EndPt.y - m_StartPt.y);
				
				
				// Clamps the offset. With the origin at 157, a 40-pixel drag downward gives 197,
				// which becomes 157. The lowest value allowed is 157 - 1130 = -973.
				if(m_Pos.y >= 157)
				{
					m_Pos.y = 157;
				}
				else if(m_Pos.y <= 157 - m_EndScroll )
				{
					m_Pos.y = 157 - m_EndScroll;
				}
			
			}
			
			else if(m_TouchState == 2)
			{
				TDebug.print("m_Pos.y : "+m_Pos.y+" || m_OriginPosY : "+m_OriginPosY+" || Distance : "+(m_EndPt.y - m_StartPt.y));
				// On release the same offset is applied once more and then kept as the origin for
				// the next drag. The state goes back to idle so Control will accept a new press.
				m_Pos.y = m_OriginPosY + (m_EndPt.y - m_StartPt.y);
				
				
				if(m_Pos.y >= 157)
				{
					m_Pos.y = 157;
				}
				else if(m_Pos.y <= 157 - m_EndScroll )
				{
					m_Pos.y = 157 - m_EndScroll;
				}
				
				m_OriginPosY = m_Pos.y;
				m_TouchState = 0;
			}
			for(int i = 0;  i<_sprite_country.length-1; ++i)
			{
				_sprite_country[i].SetPosition(m_Pos.x, m_Pos.y + 56.0f*i);
				_sprite_name[i].SetPosition(120,m_Pos.y+28+56.0f*i);
				_sprite_scorenum[i].SetPosition(410,m_Pos.y+28+56.0f*i);
				
				// The medal images are placed 18 pixels above the top of their row.
				if(i<3) _sprite_number_123[i].SetPosition(0, m_Pos.y+(56.0f*i) -18);
			}
		}
		// Maps the scroll offset to the scrollbar. At m_Pos.y 157 the fraction is 0, giving y 157.
		// At -973 it is 1, giving 651. At -408 it is 0.5, giving 404.
		m_ScrollBarY = m_ScrollBarYOrigin + (m_ScrollBarYEnd - m_ScrollBarYOrigin)*((m_Pos.y-157)/-m_EndScroll);
		_sprite_scroll._position.y = m_ScrollBarY;
		
		if(m_isBackOn == 2)
		{
			// Only a release inside the back rectangle sets the value 2.
			SceneManager.GetInstance().m_NextScene = new CSceneTitle();
		}
	}
	
	/**
	 * Reads the first pointer from UserTouchEvent rather than from the event argument. A new press
	 * is ignored until Update has committed the previous release.
	 */
	public void Control(MotionEvent event){
		switch(UserTouchEvent.m_Pt[0].m_touch_mode){
			case 0 : // touch down
				if(m_TouchState == 0)
				{
					// A press on the back button arms it, and a scroll drag starts as well.
					if(m_isBackOn == 0 && m_BackRt.contains(UserTouchEvent.m_Pt[0].m_TouchX,UserTouchEvent.m_Pt[0].m_TouchY))
					{
						m_isBackOn = 1;
					}
					m_StartPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
					m_EndPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
					m_TouchState = 1;
				}
				break;
			case 1 : // touch move
				if(m_TouchState == 1)
				{
					m_EndPt.set(UserTouchEvent.m_Pt[0].m_TouchX, UserTouchEvent.m_Pt[0].m_TouchY);
					// Moving out of the rectangle disarms the button; moving back in does not arm
					// it again.
					if(!m_BackRt.contains(UserTouchEvent.m_Pt[0].m_TouchX,UserTouchEvent.m_Pt[0].m_TouchY))
					{
						m_isBackOn = 0;
					}
				}
				break;
			case 2 : // touch up
				if(m_TouchState == 1)
				{
					if(m_isBackOn == 1)
					{
						m_isBackOn = 2;
					}
					m_TouchState = 2;
				}	
				break;
		}
		
	}
	public boolean Communication(CGameObject obj, int msg){
		return false;
	}
	
	/**
	 * Makes a blocking HTTP GET with a 5 s connect timeout and a 6 s read timeout. On success it
	 * fills m_RankInfoArrayList, adds the player, sorts, and makes the player's rank text sprite.
	 */
	public void GetHtml()
	{
		if(isNetworkAvailable(MainActivity.getActivity().getApplicationContext()))
		{
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 6000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httppost = new HttpGet("https://leaderboard.example/board");

			HttpResponse response;
			InputStream is = null;
			try {
				response = httpClient.execute(httppost);
			} catch (ClientProtocolException e) {
				// Failure leaves the list empty and returns. The toast is posted to the UI thread
				// and is shown only when first_runapp is true.
				ResultString = "Server Down";
				MainActivity.getActivity().runOnUiThread(
						new Runnable()
						{
							public void run()
							{
								if(SettingManager.GetInstance().isBoolean("first_runapp", false))Toast.makeText(MainActivity.getActivity().getApplicationContext(), ResultString, Toast.LENGTH_SHORT).show();
							}
						});
				e.printStackTrace();
				return;
			} catch (IOException e) {
				ResultString = "Server Down";
				MainActivity.getActivity().runOnUiThread(
						new Runnable()
						{
							public void run()
							{
								if(SettingManager.GetInstance().isBoolean("first_runapp", false))Toast.makeText(MainActivity.getActivity().getApplicationContext(), ResultString, Toast.LENGTH_SHORT).show();
							}
						});
				e.printStackTrace();
				return;
			}
			try {
				is = response.getEntity().getContent();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			BufferedReader reader = null;;
			InputStreamReader isr = null;
			StringBuilder sb = null;

			isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);
			sb = new StringBuilder();
			String line = null;
			String tempstring = null;


			try 
			{
				// Reads until the first line that contains the start marker. Only that line is
				// parsed, so every entry must be on it.
				while ((line = reader.readLine()) != null) 
				{
					sb.append(line + "\n");
					if(line.indexOf("startwrrank")!=-1)
					{
						tempstring = line;
						break;
					}
				}
			}

			catch (IOException e) 
			{
				e.printStackTrace();
			}
			int lastindex = tempstring == null ? -1 : tempstring.lastIndexOf("startwrrank");
			
			
			
			
			if(lastindex != -1)
			{
				// Each pass takes "!country$name$score#". For example,
				// "startwrrank!kr$Lee$900#!endwrrank!" gives one entry, kr, Lee, 900. The rest,
				// from "#" on, is carried to the next pass. If the end marker is missing,
				// nextToken eventually throws NoSuchElementException.
				tempstring = tempstring.substring(lastindex);
				while(true)
				{
					StringTokenizer tkn = new StringTokenizer(tempstring);
					tkn.nextToken("!");
					String country = tkn.nextToken("!$");
					if(country.compareTo("endwrrank")==0)break;
					String name = tkn.nextToken("$");
					String score = tkn.nextToken("$#");
					tempstring = tkn.nextToken("");
					
					m_RankInfoArrayList.add(new RankInfo(country,name,score));
				}
			}
			int myscore = SettingManager.GetInstance().getInt("infinity_bestscore",0);
			// The player's own row is marked isPlayer, so it is ranked among the downloaded rows.
			m_RankInfoArrayList.add(new RankInfo(MainActivity.getActivity().getResources().getConfiguration().locale.getCountry().toLowerCase(),SettingManager.GetInstance().getString("playername","null"),String.valueOf(myscore), true));
			// Collections.sort is stable, so the player's row stays after downloaded rows with an
			// equal score. A score that is not an integer throws NumberFormatException in the
			// comparator.
			if(m_RankInfoArrayList.size()>1)Collections.sort(m_RankInfoArrayList,layercomparator);
			
			for(int i = 0; i<m_RankInfoArrayList.size(); ++i)
			{
				TDebug.print("country : "+m_RankInfoArrayList.get(i).country + "    name : "+m_RankInfoArrayList.get(i).name+"    score : "+m_RankInfoArrayList.get(i).score);
				if(m_RankInfoArrayList.get(i).isPlayer)
				{
					// The player's rank is shown as a number only within the top 30; otherwise a
					// dash is shown, placed slightly lower.
					if(i>=30)
					{
						_sprite_myscoretext_jjak.SetPosition(20,763);
						m_isYourRank = ("ㅡ");
					}
					else
					{
						_sprite_myscoretext_jjak.SetPosition(18,753);
						m_isYourRank = String.valueOf(i+1);

					}
				}
			}
			
			// m_isYourRank is always set on this path, because the player's row was added above.
			SimpleText _temptext = new SimpleText();
			_temptext.CreateFont(m_isYourRank, 37, Color.rgb(55, 155, 44),"fonts/godom.ttf");
			_temptext.MakeTextToBitmap();
			BitmapManager.GetInstance().load_text(_temptext,BitmapManager.GetInstance().mGl);
			_sprite_myscoretext_jjak.AddTexture(m_isYourRank);
			_sprite_myscoretext_jjak.SetRenderBase(3);
			
			
			
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			sb.toString();
			
			
		}
		else
		{
			ResultString = "Connect Fail";
			MainActivity.getActivity().runOnUiThread(
					new Runnable()
					{
						public void run()
						{
							
							if(SettingManager.GetInstance().isBoolean("first_runapp", false))
							{
								Toast.makeText(MainActivity.getActivity().getApplicationContext(), ResultString, Toast.LENGTH_SHORT).show();
								
							}
						}
					});
		}
			
	}
	
	/**
	 * Returns true if either the Wi-Fi or the mobile network reports a connection.
	 */
	private boolean isNetworkAvailable(Context ctx) {
		// REQUIRES ACCESS_NETWORK_STATE PERMISSION
		ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
	}
	
	/**
	 * Orders by descending integer score: comparing 900 with 1200 returns +1, so 1200 comes first.
	 */
	class LayerComparator implements Comparator<RankInfo>
	{
		@Override
		public int compare(RankInfo lhs, RankInfo rhs)
		{
			int lhs_value = Integer.parseInt(lhs.score);
			int rhs_value = Integer.parseInt(rhs.score);
			
			if(lhs_value<rhs_value) return +1;
			else if(lhs_value>rhs_value) return -1;
			else return 0; 
		}
		
	}

}
