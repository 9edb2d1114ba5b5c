/*
 * Runs a drilling game on an OpenGL surface: DoGame is called once per frame, first advances
 * screen transitions in SetScreen, then draws and updates whichever screen GAME_MODE selects,
 * while PushButton turns touches into state changes between frames. The screens are a logo, a main
 * menu, the drilling run, and relic, drill and shop lists. Most animation is kept as small integer
 * state machines in each object's move field, paired with millisecond timers. Saving, loading,
 * ads, sign-in, purchases and toasts are requested by posting message codes to MainActivity's
 * handler, and the activity's public fields such as Login_State and networkInfo are read back each
 * frame. mGL must be non-null before DoGame runs because DoGame locks on it, and LoadLogoData
 * loads the font and logo sprite that the first screen draws.
 */
package com.prisatia.game.everytag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import bradeto.engine.lib.ButtonObject;
import bradeto.engine.lib.GameInfo;
import bradeto.engine.lib.GameObject;
import bradeto.engine.lib.Sprite;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameMain {
	/**
	 * Used for every sprite load and as the lock object that DoGame holds for a whole frame.
	 */
	public GL10 mGL = null;
	/**
	 * Must be written before PushButton is called, because PushButton passes these to every
	 * CheckButton call.
	 */
	public float TouchX, TouchY;
	private Sprite spr_Black_Bg = new Sprite();
	/**
	 * Half-transparent full-screen layer, drawn over the run while the guide text shows and over
	 * every screen after the logo while Login_State is 0.
	 */
	public GameObject go_Black_Bg = new GameObject();
	/**
	 * String resource id for a toast; set right before the TOAST message is posted and never read
	 * back by this class.
	 */
	public int Ment;
	/**
	 * One shared generator for item placement, ground flips, debris and box results.
	 */
	public Random MyRand = new Random();
	
	
	/**
	 * These values match the handler message codes sent to MainActivity: 0 save, 1 load, 2 ad, 3
	 * login, 4 purchase, 5 toast.
	 */
	private final int DATA_SAVE = 0;
	private final int DATA_LOAD = 1;
	private final int AD = 2;
	private final int GOOGLE_LOGIN = 3;
	private final int INAPP = 4;
	private final int TOAST = 5;
	//게임 모드
	public int GAME_MODE = 0 ;
	/**
	 * Screen ids; DoGame's closing block runs for every id greater than LOGO, so LOGO must stay
	 * the smallest value.
	 */
	public int LOGO = 0;
	public int MAIN = 1;
	public int GAME = 2;
	public int RELIC = 3;
	public int DRILL = 4;
	public int SHOP = 5;
	//게임사운드 및 효과
	public boolean Bgm_On = true; 
	/**
	 * Sample ids returned by SoundPool.load: 0 drill, 1 ruby, 2 oil, 3 and 4 the two explosions, 5
	 * speed up, 6 speed down, 7 relic, 8 button, 9 box open, 10 box. A sample id belongs to the
	 * pool that loaded it, so each index must be played on its matching pool.
	 */
	public int SndBuff[] = new int[11];
	/**
	 * Currency earned from ruby items, relic gifts and box refunds; spent 30 per drill upgrade and
	 * 20 per box.
	 */
	public int Ruby = 0;
	/**
	 * Set when the finished run beats Record for the current mode; it makes the result panel show
	 * the new-record label.
	 */
	private boolean Record_New = false;
	/**
	 * Frames counted since the last meter was added; compared against a speed-dependent threshold
	 * in DoGame.
	 */
	private int Record_Count = 0;
	//메인데이터
	public int Record_Now = 0;
	/**
	 * Best meters per mode, indexed by Game_Mode; entries 0, 1 and 2 also unlock modes 1, 2 and 3.
	 */
	public int Record[] = new int[4];
	/**
	 * World best per mode; a value of 0 makes the result panel print Game_Ment_7 instead of a
	 * number.
	 */
	public int Record_World[] = new int[4];
	/**
	 * Groups digits in threes, so 1234567 prints as 1,234,567 with the default locale's separator.
	 */
	public DecimalFormat fm_Number = new DecimalFormat("###,###,###");
	//게임진행데이터
	private float Speed_Ground = 5;
	/**
	 * Horizontal drill step per frame; speed items keep it near 0.4 times Speed_Ground, so 5 gives
	 * 2 and 25 gives 10.
	 */
	private float Speed_Drill = 2; 
	//게임 변수
	public Context MainContext;
	public GameInfo gInfo;
	//BGM
	public MediaPlayer Bgm;
	public MediaPlayer Main_Eff;
	//사운드이펙트
	private SoundPool sp_Drill;
	private SoundPool sp_Ruby;
	private SoundPool sp_Oil;
	private SoundPool sp_Boom_0;
	private SoundPool sp_Boom_1;
	private SoundPool sp_Speed_Up;
	private SoundPool sp_Speed_Down;
	private SoundPool sp_Relic;
	private SoundPool sp_Button;
	private SoundPool sp_Open;
	private SoundPool sp_Box;
	
	//Logo***************************************************************************************
	private Sprite spr_Logo_Bg = new Sprite();
	/**
	 * Its move field doubles as the transition state SetScreen uses on every screen: 0 starts a
	 * fade-in, 1 is idle or waiting, 2 fades out of a run and 3 resets the run.
	 */
	public GameObject go_Logo_Bg = new GameObject();
	//Logo***************************************************************************************
	//Main***************************************************************************************
	//배경화면
	private Sprite spr_Main_Bg = new Sprite();
	/**
	 * Its move field is the run phase: 0 the opening descent, 1 drilling, 2 out of oil; on the
	 * main screen its frame follows Game_Mode.
	 */
	private GameObject go_Main_Bg = new GameObject();
	//메인이미지	
	private Sprite spr_Main_Ui = new Sprite();
	private ButtonObject bt_Main_Rank = new ButtonObject();
	/**
	 * Its frame is the sound switch: every effect plays only while it is 0, and DoGame pauses the
	 * music when it is 1.
	 */
	private ButtonObject bt_Main_Sound = new ButtonObject();
	private ButtonObject bt_Main_Start = new ButtonObject();
	private GameObject go_Main_Record = new GameObject();
	private ButtonObject bt_Main_Ruby = new ButtonObject();
	/**
	 * One close button shared by the relic, drill and shop screens.
	 */
	private ButtonObject bt_Close = new ButtonObject();
	/**
	 * One button per mode at the same spot; only the one matching Game_Mode is drawn and tested.
	 */
	private ArrayList<ButtonObject>	bt_Main_Mode = new ArrayList<>();
	//버튼리스트
	public ArrayList<ButtonObject> bt_Main = new ArrayList<>();
	//게임정보
	public int Game_Mode = 0;
	//Main***************************************************************************************
	//Game***************************************************************************************
	//이미지	
	private Sprite spr_Game_Ui = new Sprite();
	/**
	 * The run's position marker stays at y 470; the best and world-best markers start at 1270 and
	 * climb toward it.
	 */
	private GameObject go_Game_Record_Now = new GameObject();
	private GameObject go_Game_Record_Best = new GameObject();
	private GameObject go_Game_Record_WorldBest = new GameObject();
	/**
	 * Index 0 is drawn as part of the gauge, index 1 holds the oil percentage in its energy field.
	 */
	public ArrayList<ButtonObject> bt_Oil = new ArrayList<>();
	/**
	 * Its move field is 0 until the record is checked, 1 during a two second wait, and 2 once the
	 * panel and its buttons are live.
	 */
	public GameObject go_Game_Result = new GameObject();
	/**
	 * Index 0 asks for an ad to continue, 1 resumes the run, 2 returns to the main screen.
	 */
	private ArrayList<ButtonObject> bt_Game_Result = new ArrayList<>();
	//오브젝트
	private ArrayList<GameObject> go_Item =  new ArrayList<>();
	/**
	 * Explosion debris that drifts and fades until its transparency drops below 0.
	 */
	private ArrayList<GameObject> go_Item_Fragment =  new ArrayList<>();
	/**
	 * Relic popup during a run; the shop reuses it as a spinning backdrop behind the opened box.
	 */
	public GameObject go_Game_Relic = new GameObject();
	/**
	 * Displayed speed percentage, kept in step with Speed_Ground: 100 at 5, plus 10 for each 0.5.
	 */
	private int Speed = 100;
	/**
	 * 0 offers a continue, 1 allows one resume, 2 means it was used; this class only moves it from
	 * 1 to 2 and back to 0, and the field is public.
	 */
	public int Game_Continue = 0;
	/**
	 * The first tap of a run only dismisses the guide overlay; the flag is not cleared when
	 * returning to the main screen, so the guide shows once per GameMain instance.
	 */
	public boolean Guide = false;
	//Game***************************************************************************************
	//Ground***************************************************************************************
	private Sprite spr_Ground_Bg = new Sprite();
	/**
	 * Surface piece above the tiles; it scrolls away and stops once its bottom edge passes -10.
	 */
	private GameObject go_Ground_Top = new GameObject();
	/**
	 * Four ground tiles spaced 850 apart that are recycled to the bottom as they leave the top.
	 */
	private ArrayList<GameObject> go_Ground =  new ArrayList<>();
	private ArrayList<GameObject> go_Ground_Fragment =  new ArrayList<>();
	/**
	 * True while a touch is held, moving the drill right; false moves it left.
	 */
	private boolean Drill_Move = false;
	//Ground***************************************************************************************
	//Drill***************************************************************************************
	private ArrayList<Sprite> spr_Drill = new ArrayList<>();
	private GameObject go_Drill = new GameObject();
	private ArrayList<GameObject> go_Drill_Fragment =  new ArrayList<>();
	//Drill***************************************************************************************
	//Relic***************************************************************************************
	private Sprite spr_Relic_Ui = new Sprite();
	private GameObject go_Relic_Bg = new GameObject();
	public ArrayList<ButtonObject> bt_Relic = new ArrayList<>();
	/**
	 * Sizes the relic arrays once, when the fields initialize; those arrays are declared after it,
	 * so it must stay declared before them.
	 */
	public int Relic_Number = 20;
	/**
	 * Relic marks unlocked relics, Relic_Gift marks unlocked relics whose ruby reward is still
	 * unclaimed.
	 */
	public boolean[] Relic = new boolean[Relic_Number];
	public boolean[] Relic_Gift = new boolean[Relic_Number];
	//Relic***************************************************************************************
	//Drill***************************************************************************************
	public int Drill_Number = 16;
	private Sprite spr_Drill_Ui = new Sprite();
	private GameObject go_Drill_Bg = new GameObject();
	public ArrayList<ButtonObject> bt_Drill = new ArrayList<>();
	public int Drill_Select = 0;
	public boolean[] Drill_Get = new boolean[Drill_Number];
	private String[] Drill_Name = new String[Drill_Number];
	/**
	 * Upgrade level per drill, 0 to 40; each level adds 10 percent start speed and 5 oil.
	 */
	public int[] Drill_Level = new int[Drill_Number];
	//Drill***************************************************************************************
	//Shop***************************************************************************************
	private Sprite spr_Shop_Ui = new Sprite();
	private GameObject go_Shop_Bg = new GameObject();
	public ArrayList<ButtonObject> bt_Shop = new ArrayList<>();
	/**
	 * Its move field is 0 while the shop buttons are live and 1 to 9 while the box animation runs.
	 */
	public GameObject go_Shop_Box = new GameObject();
	/**
	 * One reveal image per drill, hidden at scale 0 until a box roll shows the chosen one.
	 */
	public ArrayList<GameObject> go_Shop_Drill = new ArrayList<>();
	/**
	 * Index of the drill rolled by the last box.
	 */
	private int Box_Result = 0;
	//Shop***************************************************************************************
	//인앱
	public String Billing_Id = "";
	/**
	 * False while the ad reward cooldown counts down in DoGame; the shop's first button shows the
	 * remaining count until it becomes true.
	 */
	public boolean Shop_Reward = false;
	public int Shop_Reward_Time = 60;
	public int Shop_Reward_Time_Count = 60;
	//****************************************************************************************
	
	public GameMain(Context context,GameInfo inInfo){
		// Both Bgm and Main_Eff are created from raw resources and loop; they start at the end of
		// construction, so music plays from the logo screen on.
		MainContext = context;
		gInfo = inInfo;
		//시작BGM 리소스 입력
        Bgm = MediaPlayer.create(context, R.raw.bgm);
        Bgm.setLooping(true);
        Main_Eff = MediaPlayer.create(context, R.raw.main_eff);
        Main_Eff.setLooping(true);		
        //사운드 이펙트 리소스 입력
        sp_Drill = new SoundPool.Builder().build();
        SndBuff[0] = sp_Drill.load(context, R.raw.drill, 0) ;
        sp_Ruby = new SoundPool.Builder().build();
        SndBuff[1] = sp_Ruby.load(context, R.raw.ruby, 0) ;
        sp_Oil = new SoundPool.Builder().build();
		SndBuff[2] = sp_Oil.load(context,R.raw.oil,0);
		sp_Boom_0 = new SoundPool.Builder().build();
		SndBuff[3] = sp_Boom_0.load(context,R.raw.boom_0,0);
		sp_Boom_1 = new SoundPool.Builder().build();
		SndBuff[4] = sp_Boom_1.load(context,R.raw.boom_1,0);
		sp_Speed_Up = new SoundPool.Builder().build();
		SndBuff[5] = sp_Speed_Up.load(context,R.raw.speed_up,0);
		sp_Speed_Down = new SoundPool.Builder().build();
		SndBuff[6] = sp_Speed_Down.load(context,R.raw.speed_down,0);
		sp_Relic = new SoundPool.Builder().build();
		SndBuff[7] = sp_Relic.load(context,R.raw.relic,0);
		sp_Button = new SoundPool.Builder().build();
		SndBuff[8] = sp_Button.load(context,R.raw.button,0);
		sp_Open = new SoundPool.Builder().build();
		SndBuff[9] = sp_Open.load(context,R.raw.opne,0);
		sp_Box = new SoundPool.Builder().build();
		SndBuff[10] = sp_Box.load(context,R.raw.box,0);
		// Starting both players together here keeps them paired with the later start and pause
		// calls in DoGame.
		Bgm.start();
		Main_Eff.start();
	}
	
	/**
	 * Loads the font by language and the logo sprite, then selects the logo screen; it must run
	 * after mGL is set and before the first DoGame.
	 */
	public void LoadLogoData() {
		// Languages ko and en use font.ttf; every other language uses font_0.ttf.
		if(((MainActivity)MainContext).strLanguage.equals("ko")||((MainActivity)MainContext).strLanguage.equals("en"))
			GameInfo.font.LoadFont(MainContext, "font.ttf");
		else
			GameInfo.font.LoadFont(MainContext, "font_0.ttf");
		
		spr_Logo_Bg.LoadSprite(mGL, MainContext, "Logo_Bg.spr");
		go_Logo_Bg.SetObject(spr_Logo_Bg, 0, 0, 360, 640, 0, 0);
		GAME_MODE = LOGO;
	}

	/**
	 * Builds every sprite and button used after the logo, then switches to MAIN; SetScreen calls
	 * it once when the logo has faded out, and a second call would append duplicate buttons to the
	 * lists.
	 */
	private void LoadGameData() {
		((MainActivity)MainContext).handler.sendEmptyMessage(DATA_LOAD);
		spr_Black_Bg.LoadSprite(mGL, MainContext, "Black.spr");
		go_Black_Bg.SetObject(spr_Black_Bg, 0, 0, 360, 640, 0, 0);
		go_Black_Bg.trans = 0.5f;
		spr_Main_Bg.LoadSprite(mGL, MainContext, "Main_Bg.spr");
		go_Main_Bg.SetObject(spr_Main_Bg, 0, 0, 360, 380, 0, 0);
		spr_Main_Ui.LoadSprite(mGL, MainContext, "Main_Ui.spr");
		bt_Main_Rank.SetButton(spr_Main_Ui, 2, 0, 570, 50, 4);
		bt_Main_Sound.SetButton(spr_Main_Ui, 1, 0, 670, 50, 3);
		bt_Main_Start.SetButton(spr_Main_Ui, 2, 0, 360, 600, 2);
		go_Main_Record.SetObject(spr_Main_Ui, 0, 0, 360, 880, 0, 0);
		bt_Main_Ruby.SetButton(spr_Main_Ui, 2, 0, 140, 40, 1);
		bt_Close.SetButton(spr_Main_Ui, 2, 0, 610, 123, 12);
		// Four mode buttons stacked at one spot with sprite frames 8 to 11; drawing and input pick
		// the one for Game_Mode.
		for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			temp_Object.SetButton(spr_Main_Ui, 2, 0, 100, 530, Loop_0+8);
			bt_Main_Mode.add(temp_Object);
		}
		// Three menu buttons in a row: x is 140, 360 and 580.
		for(int Loop_0 = 0 ; Loop_0 < 3 ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			temp_Object.SetButton(spr_Main_Ui, 2, 0, Loop_0*220+140, 1080, Loop_0*1+5);
			bt_Main.add(temp_Object);
		}
		
		spr_Game_Ui.LoadSprite(mGL, MainContext, "Game_Ui.spr");
		go_Game_Record_Now.SetObject(spr_Game_Ui, 0, 0, 0,  470, 0, 0);
		go_Game_Record_Best.SetObject(spr_Game_Ui, 0, 0, 0,  1270, 0, 0);
		go_Game_Record_WorldBest.SetObject(spr_Game_Ui, 0, 0, 0,  1270, 0, 0);
		// Both oil gauge parts sit at the same spot; only index 1 carries the oil value.
		for(int Loop_0 = 0 ; Loop_0 < 2 ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			if(Loop_0 == 0)
				temp_Object.SetButton(spr_Game_Ui, 5, 0, 360, 50,  1);
			else
				temp_Object.SetButton(spr_Game_Ui, 7, 0, 360, 50,  2);
			bt_Oil.add(temp_Object);
		}
		go_Game_Result.SetObject(spr_Game_Ui, 0, 0, 360, 600, 3, 0);
		// Buttons 0 and 1 share one spot at x 220 because Game_Continue shows only one of them at
		// a time; button 2 sits at x 500.
		for(int Loop_0 = 0 ; Loop_0 < 3 ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			if(Loop_0 != 2)
				temp_Object.SetButton(spr_Game_Ui, 2, 0, 220, 820, Loop_0+7);
			else
				temp_Object.SetButton(spr_Game_Ui, 2, 0, 500, 820, Loop_0+7);
			bt_Game_Result.add(temp_Object);
		}
		// Scaled to 0 so it stays invisible until GetRelic grows it.
		go_Game_Relic.SetObject(spr_Game_Ui, 0, 0,  360, 280, 6, 0);
		go_Game_Relic.scalex = 0;
		go_Game_Relic.scaley = 0;
		spr_Ground_Bg.LoadSprite(mGL, MainContext, "Ground_Bg.spr");
		go_Ground_Top.SetObject(spr_Ground_Bg, 0, 0, 360, 1100, 0, 0);
		// Tiles start at y 2000, 2850, 3700 and 4550, below the surface piece at 1100; SetScreen
		// restores the same values after a run.
		for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++) {
			GameObject temp_Object = new GameObject();
			temp_Object.SetObject(spr_Ground_Bg, 0, 0, 360, 2000 + Loop_0*850, 0,1);
			go_Ground.add(temp_Object);
		}
		
		// Loads drill sprite i from file Drill_01 through Drill_16, so the list index equals the
		// drill id.
		for(int Loop_0 = 0 ; Loop_0 < Drill_Number ; Loop_0++) {
			Sprite temp_Object = new Sprite();
			if(Loop_0 == 0)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_01.spr");
			else if(Loop_0 == 1)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_02.spr");
			else if(Loop_0 == 2)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_03.spr");
			else if(Loop_0 == 3)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_04.spr");
			else if(Loop_0 == 4)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_05.spr");
			else if(Loop_0 == 5)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_06.spr");
			else if(Loop_0 == 6)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_07.spr");
			else if(Loop_0 == 7)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_08.spr");
			else if(Loop_0 == 8)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_09.spr");
			else if(Loop_0 == 9)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_10.spr");
			else if(Loop_0 == 10)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_11.spr");
			else if(Loop_0 == 11)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_12.spr");
			else if(Loop_0 == 12)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_13.spr");
			else if(Loop_0 == 13)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_14.spr");
			else if(Loop_0 == 14)
				temp_Object.LoadSprite(mGL, MainContext, "Drill_15.spr");
			else
				temp_Object.LoadSprite(mGL, MainContext, "Drill_16.spr");
			spr_Drill.add(temp_Object);
		}
		// Gives the drill object the sprite of the currently selected drill.
		for(int Loop_0 = 0 ; Loop_0 < Drill_Number ; Loop_0++) {
			if(Drill_Select == Loop_0)
				go_Drill.SetObject(spr_Drill.get(Loop_0), 0, 0, 360, 600, 0, 0);
		}
		spr_Relic_Ui.LoadSprite(mGL, MainContext, "Relic_Ui.spr");
		go_Relic_Bg.SetObject(spr_Relic_Ui, 0, 0, 360, 600, 0, 0);

		// Adds two entries per relic, the card at index 2i and its gift button at 2i+1, which
		// PushButton and DoGame rely on through i = index / 2.
		for(int Loop_0 = 0 ; Loop_0 < Relic_Number ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			if(Loop_0 < 3) {
				// Grid position is x = 170 + (i % 3) * 190, y = 300 + (i / 3) * 210, and every
				// branch gives that same result; relic 4 lands at x 360, y 510.
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + Loop_0*190, 300, 2);
			}else if( Loop_0< 6 ) {
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + (Loop_0%3)*190, 300 + (Loop_0/3)*210, 2);
			}else if( Loop_0< 9 ) {
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + (Loop_0%3)*190, 300 + (Loop_0/3)*210, 2);
			}else if( Loop_0< 12 ) {
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + (Loop_0%3)*190, 300 + (Loop_0/3)*210, 2);
			}else if( Loop_0< 15 ) {
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + (Loop_0%3)*190, 300 + (Loop_0/3)*210, 2);
			}else if( Loop_0< 18 ) {
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + (Loop_0%3)*190, 300 + (Loop_0/3)*210, 2);
			}else {
				temp_Object.SetButton(spr_Relic_Ui, 10, 0, 170 + (Loop_0%3)*190, 300 + (Loop_0/3)*210, 2);
			}			
			// Labels the card with its unlock depth i * 200 + 200 meters, so relic 0 reads 200M
			// and relic 19 reads 4,000M.
			temp_Object.SetTextAlign(0, 75, -40, 1, 1, 1, 26, fm_Number.format(Loop_0*200+200)+"M", ButtonObject.ButtonTextAlign.TEXT_CENTER);
			bt_Relic.add(temp_Object);
			
			temp_Object = new ButtonObject();
			if(Loop_0 < 3) {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + Loop_0*190, 250, 1);
			}else if( Loop_0< 6 ) {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + (Loop_0%3)*190, 250 + (Loop_0/3)*210, 1);
			}else if( Loop_0< 9 ) {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + (Loop_0%3)*190, 250 + (Loop_0/3)*210, 1);
			}else if( Loop_0< 12 ) {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + (Loop_0%3)*190, 250 + (Loop_0/3)*210, 1);
			}else if( Loop_0< 15 ) {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + (Loop_0%3)*190, 250 + (Loop_0/3)*210, 1);
			}else if( Loop_0< 18 ) {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + (Loop_0%3)*190, 250 + (Loop_0/3)*210, 1);
			}else {
				temp_Object.SetButton(spr_Relic_Ui, 2, 0, 220 + (Loop_0%3)*190, 250 + (Loop_0/3)*210, 1);
			}							
			// The card for relic i was just added at index 2i, so this links the gift button to
			// its own card.
			temp_Object.SetLinkTo(bt_Relic.get(Loop_0*2));
			bt_Relic.add(temp_Object);
		}
		// Unlocked relic i shows frame i + 1, locked cards frame 0; DoGame repeats this loop when
		// a relic unlocks during a run.
		for(int Loop_0 = 0 ; Loop_0 < bt_Relic.size() ; Loop_0+=2) {
			if(Relic[Loop_0/2] == true)
				bt_Relic.get(Loop_0).frame = Loop_0/2+1;
			else
				bt_Relic.get(Loop_0).frame = 0;
		}
		// Must run before the shop drill images are built below, because it loads spr_Drill_Ui,
		// which those images use.
		LoadDrillData();
		
		spr_Shop_Ui.LoadSprite(mGL, MainContext, "Shop_Ui.spr");
		go_Shop_Bg.SetObject(spr_Shop_Ui, 0, 0, 360, 600, 0, 0);
		for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			// Shop buttons stacked at y 295, 525, 755 and 985.
			temp_Object.SetButton(spr_Shop_Ui, 2, 0, 205, 295 + Loop_0*230, 1+Loop_0);
			bt_Shop.add(temp_Object);
		}
		go_Shop_Box.SetObject(spr_Shop_Ui, 0, 0,  360, 600, 5, 0);
		go_Shop_Box.scalex = 0;
		go_Shop_Box.scaley = 0;
		// Reveal images start hidden at scale 0; DrillBox grows only the rolled one.
		for(int Loop_0 = 0 ; Loop_0 < Drill_Number ; Loop_0++) {
			GameObject temp_Object = new GameObject();
			temp_Object.SetObject(spr_Drill_Ui, 0, 0, 360, 600, 3,1+Loop_0);
			temp_Object.scalex = 0;
			temp_Object.scaley = 0;
			go_Shop_Drill.add(temp_Object);
		}

		
		// SetScreen resets the transition state to 0 right after this call, so the main screen
		// fades in.
		GAME_MODE = MAIN;
	}
	/**
	 * Reads drill names and rebuilds the drill list with three entries per drill; it appends to
	 * bt_Drill, so callers clear the list first when rebuilding, as DrillBox does.
	 */
	private void LoadDrillData() {
		// Fills 16 names by hand, so Drill_Number must not exceed 16.
		Drill_Name[0] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_0);
		Drill_Name[1] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_1);
		Drill_Name[2] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_2);
		Drill_Name[3] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_3);
		Drill_Name[4] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_4);
		Drill_Name[5] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_5);
		Drill_Name[6] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_6);
		Drill_Name[7] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_7);
		Drill_Name[8] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_8);
		Drill_Name[9] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_9);
		Drill_Name[10] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_10);
		Drill_Name[11] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_11);
		Drill_Name[12] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_12);
		Drill_Name[13] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_13);
		Drill_Name[14] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_14);
		Drill_Name[15] = ((MainActivity)MainContext).GetString(R.string.Drill_Name_15);
		spr_Drill_Ui.LoadSprite(mGL, MainContext, "Drill_Ui.spr");
		go_Drill_Bg.SetObject(spr_Drill_Ui, 0, 0, 360, 600, 0, 0);
		// Entry 3i is the drill card, 3i+1 its select button and 3i+2 its upgrade button; cards
		// run down the list at y = 330 + 300i.
		for(int Loop_0 = 0 ; Loop_0 < Drill_Number ; Loop_0++) {
			ButtonObject temp_Object = new ButtonObject();
			temp_Object.SetButton(spr_Drill_Ui, 10, 0, 220, 330+Loop_0*300, 3);
			if(Drill_Get[Loop_0] == true) {
				// Shows the owned drill's bonus, e.g. level 3 prints START SPEED 130% and START
				// OIL 115%.
				temp_Object.SetTextAlign(0,425,20,1,0.8f,0,22,Drill_Name[Loop_0]+" +"+Drill_Level[Loop_0],ButtonObject.ButtonTextAlign.TEXT_CENTER);
				temp_Object.SetTextAlign(1,300,100,1,1,1,20,"START SPEED : "+(Drill_Level[Loop_0]*10+100)+"%",ButtonObject.ButtonTextAlign.TEXT_LEFT);
				temp_Object.SetTextAlign(2,300,130,1,1,1,20,"START OIL : "+(Drill_Level[Loop_0]*5+100)+"%",ButtonObject.ButtonTextAlign.TEXT_LEFT);
				// Owned drill i shows frame i + 1; a drill not owned keeps the default frame and
				// the ??? label.
				temp_Object.frame = Loop_0 + 1;
			}		
			else {
				temp_Object.SetTextAlign(0,425,80,1,1,1,26,"???",ButtonObject.ButtonTextAlign.TEXT_CENTER);
			}
			bt_Drill.add(temp_Object);
			
			temp_Object = new ButtonObject();
			temp_Object.SetButton(spr_Drill_Ui, 2, 0, 435, 430+Loop_0*300, 1);
			// Links to the card just added at index 3i; the upgrade button below links to the same
			// card.
			temp_Object.SetLinkTo(bt_Drill.get(Loop_0*3));
			bt_Drill.add(temp_Object);

			temp_Object = new ButtonObject();
			temp_Object.SetButton(spr_Drill_Ui, 2, 0, 575, 430+Loop_0*300, 2);
			temp_Object.SetLinkTo(bt_Drill.get(Loop_0*3));
			bt_Drill.add(temp_Object);
		}
	}
	
	/**
	 * Drives fades and screen changes using go_Logo_Bg.move as the state, and calls gInfo.DoFade
	 * once at the end of every frame.
	 */
	private void SetScreen() {
		if(GAME_MODE == LOGO) {
			// Forces Fade to 0 and starts a fade-in, then records when it began so the logo holds
			// for three seconds.
			if(go_Logo_Bg.move == 0) {
				gInfo.Fade = 0;
				gInfo.SetFade(GameInfo.FadeList.FADE_IN,0.03f);
				go_Logo_Bg.timer = System.currentTimeMillis();
				go_Logo_Bg.move = 1;		
			}
			else if(go_Logo_Bg.move == 1) {
				// After 3000 ms the fade-out is requested again each frame until Fade reaches 0.
				if(System.currentTimeMillis() - go_Logo_Bg.timer >= 3000) {
					gInfo.SetFade(GameInfo.FadeList.FADE_OUT,0.03f);	
					// Only when fully faded out are game data loaded and sign-in started;
					// LoadGameData switches to MAIN.
					if(gInfo.Fade == 0) {
						LoadGameData();
						((MainActivity)MainContext).startSignInIntent();
						go_Logo_Bg.move = 0;
					}
				}	
			}
		}
		else if(GAME_MODE == MAIN) {
			// Every arrival on the main screen with state 0 starts from black and fades in.
			if(go_Logo_Bg.move == 0) {
				gInfo.Fade = 0;
				gInfo.SetFade(GameInfo.FadeList.FADE_IN,0.03f);
				go_Logo_Bg.move = 1;		
			}	
			else if(go_Logo_Bg.move == 1) {
				// Pulses the start button: transparency rises by 0.03 until it passes 1.5, then
				// falls by 0.01 until it drops under 1.
				if(bt_Main_Start.move == 0) {
					if(bt_Main_Start.trans > 1.5f)
						bt_Main_Start.move = 1;
					else
						bt_Main_Start.trans += 0.03f;
				}
				else {
					if(bt_Main_Start.trans < 1)
						bt_Main_Start.move = 0;
					else
						bt_Main_Start.trans -= 0.01f;
				}
			}
		}
		else if(GAME_MODE == GAME) {
			// State 2 is set by the back-to-main button on the result panel; the run fades out
			// before the reset.
			if(go_Logo_Bg.move == 2) {
				gInfo.SetFade(GameInfo.FadeList.FADE_OUT,0.03f);	
				if(gInfo.Fade == 0)
					go_Logo_Bg.move = 3;
			}
			else if(go_Logo_Bg.move == 3) {
				((MainActivity)MainContext).handler.sendEmptyMessage(DATA_SAVE);

				// Puts the run back to its starting values, matching LoadGameData and the field
				// initializers, before showing the main screen with state 0 so it fades in.
				go_Main_Bg.y = 380;
				bt_Oil.get(1).energy = 100;
				go_Ground_Top.y = 1100;
				for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++) 
					go_Ground.get(Loop_0).y = 2000+Loop_0*850;			
				go_Drill.x = 360;
				go_Drill.y = 600;
				Speed_Drill = 2;
				Speed_Ground = 5;
				Speed = 100;
				go_Drill.frame = 0;
				Drill_Move = false;
				go_Main_Bg.move = 0;
				go_Drill.move = 0;
				go_Game_Result.move = 0;
				go_Ground_Fragment.clear();
				go_Drill_Fragment.clear();
				go_Item.clear();
				Record_Count = 0;
				Record_New = false;
				Game_Continue = 0;
				go_Game_Record_Best.y = 1270;
				go_Game_Record_WorldBest.y = 1270;
				go_Logo_Bg.move = 0;
				GAME_MODE = MAIN;
			}
		}
		// Applied after the state changes above so a fade requested this frame takes effect at
		// once.
		gInfo.DoFade();

	}
	/**
	 * Scrolls the scene during a run; phase 0 is the opening descent and phase 1 the endless
	 * drilling loop.
	 */
	private void MoveGround() {
		// The background moves 2 pixels per frame faster than the ground, e.g. 7 at speed 5, until
		// it passes -50, which ends the descent.
		if(go_Main_Bg.move == 0) {
			if(go_Main_Bg.y > -50) {
				go_Main_Bg.y -= Speed_Ground+2;
				go_Ground_Top.y -= Speed_Ground;
				go_Drill.y -= Speed_Ground;
				for(int Loop_0 = 0 ; Loop_0 < go_Ground.size() ; Loop_0++) 
					go_Ground.get(Loop_0).y -= Speed_Ground;			
			}
			else {
				go_Main_Bg.y = -50;
				go_Main_Bg.move = 1;
			}
		}
		else if(go_Main_Bg.move == 1) {
			// The surface piece keeps scrolling only until its bottom edge passes -10.
			if(go_Ground_Top.y2 > -10)
				go_Ground_Top.y -= Speed_Ground;
			for(int Loop_0 = 0 ; Loop_0 < go_Ground.size() ; Loop_0++) {
				go_Ground.get(Loop_0).y -= Speed_Ground;	
				// A tile whose bottom passed -10 jumps back to y 1700 and is flipped 180 degrees
				// half the time, so repeats look different.
				if(go_Ground.get(Loop_0).y2 < -10) {
					if(MyRand.nextBoolean() == true)
						go_Ground.get(Loop_0).angle += 180;
					go_Ground.get(Loop_0).y = 1700;
				}
			}
		}
		else if(go_Main_Bg.move == 2) {
			
		}
		
	}
	/**
	 * Updates and draws the drill, its debris, the falling items and the item debris; on the main
	 * screen it only bobs the drill, during a run it steers and sprays debris in phase 1.
	 */
	private void Drill() {
		// On the main screen the drill bobs 2 pixels per frame between y 597 and 603.
		if(GAME_MODE == MAIN) {
			if(go_Drill.move == 0) {
				go_Drill.y += 2;
				if(go_Drill.y >= 603)
					go_Drill.move = 1;
			}
			else {
				go_Drill.y -= 2;
				if(go_Drill.y <= 597)
					go_Drill.move = 0;
			}
	
			
		}
		else if(go_Main_Bg.move >= 1) {
			//드릴 출력
			if(go_Main_Bg.move == 1) {
				//드릴 소리
				if(go_Drill.frame == 0 && bt_Main_Sound.frame == 0)
					sp_Drill.play(SndBuff[0],1,1,0,0,1);
				//좌우 움직임 처리
				if(Drill_Move == true) {
					// The drill is held between x 50 and 680.
					if(go_Drill.x < 680)
						go_Drill.x += Speed_Drill;
					else
						go_Drill.x = 680;
				}
				else {
					if(go_Drill.x > 50)
						go_Drill.x -= Speed_Drill;
					else
						go_Drill.x = 50;					
				}
				//흙파편 생성
				GameObject temp_Object = new GameObject();
				// Adds one piece of ground debris per frame, 150 pixels below the drill, that
				// widens as it scrolls.
				temp_Object.SetObject(spr_Ground_Bg, 0, 0, go_Drill.x, go_Drill.y+150, 1, 0);
				temp_Object.scalex = 0;
				temp_Object.scaley = 1.2f;
				go_Ground_Fragment.add(temp_Object);
				//드릴 파편 생성
				if(go_Drill.frame%4 == 0) {
					// Every fourth drill frame adds Speed_Ground / 5 * 3 pieces: 3 at speed 5, 15
					// at speed 25.
					for(int Loop_0 = 0 ; Loop_0 < Speed_Ground/5*3 ; Loop_0++) {
						temp_Object = new GameObject();
						// Debris uses the selected drill's sprite with a random sub-frame 0 to 2,
						// a heading from -45 to 44, a random spin and a zoom from 0.3 up to 1.3.
						temp_Object.SetObject(spr_Drill.get(Drill_Select), 0, 0, go_Drill.x, go_Drill.y2,  1, MyRand.nextInt(3));
						temp_Object.direct = MyRand.nextInt(90)-45;
						temp_Object.angle = MyRand.nextInt(360);
						float temp_Zoom = (MyRand.nextFloat()+0.3f);
						temp_Object.SetZoom(gInfo, temp_Zoom, temp_Zoom);
						go_Drill_Fragment.add(temp_Object);
					}		
				}
				// The drill sound above plays whenever this frame counter is back at 0.
				go_Drill.AddFrameLoop(1);
			}
			//드릴 상하 흔들림 처리
			if(go_Drill.move == 0) {
				// During a run the drill bobs between y 279 and 285.
				go_Drill.y += 2;
				if(go_Drill.y >= 285)
					go_Drill.move = 1;
			}
			else {
				go_Drill.y -= 2;
				if(go_Drill.y <= 279)
					go_Drill.move = 0;
			}
			
		}	
		// Phase 2 means the oil ran out; the record is checked once and the result panel waits two
		// seconds.
		if(go_Main_Bg.move == 2) {
			if(go_Game_Result.move == 0) {
				//기록갱신
				for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++)
					if(Game_Mode == Loop_0) { 
						// Only the current mode's entry is compared and raised.
						if(Record[Loop_0] < Record_Now) {
							Record[Loop_0] = Record_Now;
							Record_New = true;
						}			
					}
				go_Game_Result.timer = System.currentTimeMillis();
				go_Game_Result.move = 1;
			}
			else {
				if(System.currentTimeMillis() - go_Game_Result.timer >= 2000) {
					go_Game_Result.move = 2;
				}
			}
		}
		// After a removal the index steps back, so the element that slid into this slot is not
		// skipped.
		for(int Loop_0 = 0 ; Loop_0 < go_Ground_Fragment.size() ; Loop_0++) {
			if(go_Main_Bg.move == 1) {
				if(go_Ground_Fragment.get(Loop_0).scalex < 1.5f)
					go_Ground_Fragment.get(Loop_0).scalex+= 0.05f;
				go_Ground_Fragment.get(Loop_0).y -= Speed_Ground;
			}
			go_Ground_Fragment.get(Loop_0).DrawSprite(gInfo);
			if(go_Ground_Fragment.get(Loop_0).y2 < -10) {
				go_Ground_Fragment.remove(Loop_0);
				Loop_0--;
			}
		}
		// Items scroll only in phase 1, so they freeze in place after the oil runs out.
		for(int Loop_0 = 0 ; Loop_0 < go_Item.size() ; Loop_0++) {
			if(go_Main_Bg.move == 1) {
				go_Item.get(Loop_0).y -= Speed_Ground;
			}
			go_Item.get(Loop_0).DrawSprite(gInfo);
			if(go_Item.get(Loop_0).y2 < -10) {
				go_Item.remove(Loop_0);
				Loop_0--;
			}
		}
		go_Drill.DrawSprite(gInfo);
		for(int Loop_0 = 0 ; Loop_0 < go_Drill_Fragment.size() ; Loop_0++) {
			// Drill debris flies along its heading at twice the ground speed and spins in the
			// heading's direction.
			go_Drill_Fragment.get(Loop_0).MovebyAngle(gInfo, go_Drill_Fragment.get(Loop_0).direct, Speed_Ground*2);
			if(go_Drill_Fragment.get(Loop_0).direct >= 0)			
				go_Drill_Fragment.get(Loop_0).angle += MyRand.nextInt(5)+3;
			else
				go_Drill_Fragment.get(Loop_0).angle -= MyRand.nextInt(5)+3;
			go_Drill_Fragment.get(Loop_0).DrawSprite(gInfo);
			if(go_Drill_Fragment.get(Loop_0).y2 < -10) {
				go_Drill_Fragment.remove(Loop_0);
				Loop_0--;
			}
		}
		for(int Loop_0 = 0 ; Loop_0 < go_Item_Fragment.size() ; Loop_0++) {
			go_Item_Fragment.get(Loop_0).MovebyAngle(gInfo, go_Item_Fragment.get(Loop_0).direct,Speed_Ground);
			if(go_Item_Fragment.get(Loop_0).direct >= 0)			
				go_Item_Fragment.get(Loop_0).angle += MyRand.nextInt(5)+3;
			else
				go_Item_Fragment.get(Loop_0).angle -= MyRand.nextInt(5)+3;
			// Item debris fades by 0.01 per frame and is removed once its transparency drops below
			// 0.
			go_Item_Fragment.get(Loop_0).trans -= 0.01f;
			go_Item_Fragment.get(Loop_0).DrawSprite(gInfo);
			if(go_Item_Fragment.get(Loop_0).trans < 0) {
				go_Item_Fragment.remove(Loop_0);
				Loop_0--;
			}
		}
	}
	/**
	 * Spawns one item below the screen; the frame picks its kind and the mode decides whether it
	 * is kept and what kind it may be.
	 */
	private void SetItem() {
		GameObject temp_Object = new GameObject();
		// Random x from 0 to 719, y 1400, kind 0 to 5.
		temp_Object.SetObject(spr_Game_Ui, 0, 0, MyRand.nextInt(720), 1400, 4, MyRand.nextInt(6));
		temp_Object.angle = MyRand.nextInt(360);
		if(Game_Mode == 0) {
			go_Item.add(temp_Object);
		}
		else if(Game_Mode == 1) {
			go_Item.add(temp_Object);
		}
		else if(Game_Mode == 2) {
			// In mode 2 ruby items survive only one time in five; other kinds are always kept.
			if(temp_Object.frame == 2) {
				if(MyRand.nextInt(5) == 0)
					go_Item.add(temp_Object);
			}
			else
				go_Item.add(temp_Object);
		}
		else {
			// Mode 3 spawns only rubies, one time in ten, and otherwise frame 5 items, which empty
			// the oil on contact.
			if(MyRand.nextInt(10) == 0)
				temp_Object.frame = 2;
			else
				temp_Object.frame = 5;
			go_Item.add(temp_Object);
		}
		
	}
	/**
	 * Applies each item the drill touches, removes it, and advances the screen quake once per
	 * frame.
	 */
	private void CheckCollision() {
		for(int Loop_0 = 0 ; Loop_0 < go_Item.size() ; Loop_0++) {
			if(GameInfo.CrashCheck(go_Item.get(Loop_0), go_Drill, -5, -30) == true) {
				// Kind 0 refills oil, 1 shakes and costs 20 oil, 2 adds a ruby, 3 speeds up, 4
				// slows down, 5 empties the oil.
				if(go_Item.get(Loop_0).frame == 0) {	
					//소리재생
					if(bt_Main_Sound.frame == 0)
						sp_Oil.play(SndBuff[2],1,1,0,0,1);				
					//오일충전
					if(bt_Oil.get(1).energy < 100)
						bt_Oil.get(1).energy += 10;
					// Refill adds 10 only below 100 and trims results between 100 and 110 to 100,
					// e.g. 95 becomes 105 then 100; levels above 110 from drill bonuses stay as
					// they are.
					if(bt_Oil.get(1).energy > 100 && bt_Oil.get(1).energy < 110)
						bt_Oil.get(1).energy = 100;
				}
				else if(go_Item.get(Loop_0).frame == 1) {
					//소리재생
					if(bt_Main_Sound.frame == 0)
						sp_Boom_1.play(SndBuff[4],1,1,0,0,1);		
					//퀘이크발동
					gInfo.SetQuake(500, 0, 10);
					// Twenty debris pieces with headings -45 to 44 and zoom 1 to 2.
					for(int Loop_1 = 0 ; Loop_1 < 20 ; Loop_1++) {
						GameObject temp_Object = new GameObject();
						temp_Object.SetObject(spr_Game_Ui, 0, 0, go_Drill.x, go_Drill.y2, 5, 0);
						temp_Object.direct = MyRand.nextInt(90) - 45;
						temp_Object.angle = MyRand.nextInt(360);
						temp_Object.SetZoom(gInfo, MyRand.nextFloat()+1, MyRand.nextFloat()+1);
						go_Item_Fragment.add(temp_Object);
					}
					//오일감소
					bt_Oil.get(1).energy -= 20;
					// Oil never goes below 0; 0 ends the run through DoGame's drain check.
					if(bt_Oil.get(1).energy < 0)
						bt_Oil.get(1).energy = 0;
				}
				else if(go_Item.get(Loop_0).frame == 2) {
					//소리재생
					if(bt_Main_Sound.frame == 0)
						sp_Ruby.play(SndBuff[1],1,1,0,0,1);			
					//루비증가
					Ruby++;
				}
				else if(go_Item.get(Loop_0).frame == 3) {
					//소리재생
					if(bt_Main_Sound.frame == 0)
						sp_Speed_Up.play(SndBuff[5],1,1,0,0,1);
					//속도증가
					Speed_Ground += 0.5f;
					// Each pickup adds 0.5 ground speed and 10 percent; from 5 it takes 40 pickups
					// to reach 25, where all three values are set to their top of 25, 10 and 500.
					Speed_Drill += 0.19999999f;
					Speed += 10;
					if(Speed_Ground > 25) {
						Speed_Ground = 25;
						Speed_Drill = 10;
						Speed = 500;
					}
				}
				else if(go_Item.get(Loop_0).frame == 4) {
					//소리재생
					if(bt_Main_Sound.frame == 0)
						sp_Speed_Down.play(SndBuff[6],1,1,0,0,1);
					//속도감소
					Speed_Ground -= 0.5f;
					Speed_Drill -= 0.19999999f;
					Speed -= 10;
					// Below 5 all three values return to their floor of 5, 2 and 100.
					if(Speed_Ground < 5) {
						Speed_Ground = 5;
						Speed_Drill = 2;
						Speed = 100;
					}
				}
				else if(go_Item.get(Loop_0).frame == 5) {
					//소리재생
					if(bt_Main_Sound.frame == 0)
						sp_Boom_0.play(SndBuff[3],1,1,0,0,1);				
					//퀘이크발동
					gInfo.SetQuake(1000, 0, 20);
					// Forty debris pieces in every direction with zoom 2 to 3; after them the oil
					// is set to 0.
					for(int Loop_1 = 0 ; Loop_1 < 40 ; Loop_1++) {
						GameObject temp_Object = new GameObject();
						temp_Object.SetObject(spr_Game_Ui, 0, 0, go_Drill.x, go_Drill.y2, 5, 1);
						temp_Object.direct = MyRand.nextInt(360);
						temp_Object.angle = MyRand.nextInt(360);
						temp_Object.SetZoom(gInfo, MyRand.nextFloat()+2, MyRand.nextFloat()+2);
						go_Item_Fragment.add(temp_Object);
					}
					//오일감소
					bt_Oil.get(1).energy = 0;
					
				}
				// Steps back so the next item, shifted into this slot, is still checked.
				go_Item.remove(Loop_0);
				Loop_0--;
			}
		}
		// Runs once per frame after all collisions, so several quakes started this frame share one
		// update.
		gInfo.DoQuake();
	}
	/**
	 * Animates the relic popup: grows from 0 to full size, fades out, then hides itself and
	 * returns to idle state 0; it draws every frame.
	 */
	private void GetRelic() {
		if(go_Game_Relic.move == 1) {
			// At 0.03 per frame the popup reaches full size in about 34 frames.
			go_Game_Relic.scalex += 0.03f;
			go_Game_Relic.scaley += 0.03f;
			if(go_Game_Relic.scalex > 1) {
				go_Game_Relic.scalex = 1;
				go_Game_Relic.scaley = 1;
				go_Game_Relic.move = 2;
			}
		}
		else if(go_Game_Relic.move == 2) {
			// Fading by 0.007 per frame takes about 143 frames from full opacity.
			go_Game_Relic.trans -= 0.007f;
			if(go_Game_Relic.trans < 0) {
				go_Game_Relic.trans = 0;
				go_Game_Relic.move = 3;
			}
		}
		else if(go_Game_Relic.move == 3) {
			// Hidden and fully opaque again so the next unlock starts the same way.
			go_Game_Relic.scalex = 0;
			go_Game_Relic.scaley = 0;
			go_Game_Relic.trans = 1;
			go_Game_Relic.move = 0;
		}
		go_Game_Relic.DrawSprite(gInfo);
	}
	/**
	 * Plays the box opening in stages kept in go_Shop_Box.move: pop to 1.2 and settle to 1, wait,
	 * shake left and right, lift and open, drop back and roll a drill, then grow the drill's
	 * image.
	 */
	private void DrillBox() {
		if(go_Shop_Box.move == 1){
			if(go_Shop_Box.scalex < 1.2f) {
				go_Shop_Box.scalex += 0.1f;
				go_Shop_Box.scaley += 0.1f;
			}
			else {
				go_Shop_Box.move = 2;
			}
		}
		else if(go_Shop_Box.move == 2){
			if(go_Shop_Box.scalex > 1) {
				go_Shop_Box.scalex -= 0.08f;
				go_Shop_Box.scaley -= 0.08f;
			}
			else {
				go_Shop_Box.timer = System.currentTimeMillis();
				go_Shop_Box.move = 3;
			}
		}	
		else if(go_Shop_Box.move == 3){
			// Each timed stage waits 500 ms from the timer set when the previous stage ended.
			if(System.currentTimeMillis() - go_Shop_Box.timer >= 500) {
				// The shake swings by 4 degrees per frame to past 10, then past -10, then past 10
				// again, then back to 0.
				if(go_Shop_Box.angle < 10) {
					go_Shop_Box.angle += 4;
				}
				else {
					go_Shop_Box.move = 4;
				}
			}
		} 
		else if(go_Shop_Box.move == 4){
			if(go_Shop_Box.angle > -10) {
				go_Shop_Box.angle -= 4;
			}
			else {
				go_Shop_Box.move = 5;
			}
		}
		else if(go_Shop_Box.move == 5){
			if(go_Shop_Box.angle < 10) {
				go_Shop_Box.angle += 4;
			}
			else {
				go_Shop_Box.move = 6;
			}
		}	
		else if(go_Shop_Box.move == 6){
			if(go_Shop_Box.angle > 0) {
				go_Shop_Box.angle -= 4;
			}
			else {
				// The open sound plays as the shake settles.
				if(bt_Main_Sound.frame == 0)
					sp_Open.play(SndBuff[9],1,1,0,0,1);	
				go_Shop_Box.timer = System.currentTimeMillis();				
				go_Shop_Box.angle = 0;
				go_Shop_Box.move = 7;
			}
		}	
		else if(go_Shop_Box.move == 7){
			if(System.currentTimeMillis() - go_Shop_Box.timer >= 500) {
				// The box lifts by 5 pixels per frame to y 560, then switches to its open frame
				// and drops back by 2 per frame.
				if(go_Shop_Box.y > 560) {
					go_Shop_Box.y -= 5;
				}
				else {
					go_Shop_Box.frame = 1;
					go_Shop_Box.move = 8;
				}
			}
		}	
		else if(go_Shop_Box.move == 8) {
			if(go_Shop_Box.y < 600){
				go_Shop_Box.y += 2;
			}
			else {
				go_Shop_Box.timer = System.currentTimeMillis();	
				// Rolls over all drills, owned ones included: a new drill is granted, an owned one
				// gains a level, and one already at 40 refunds 20 rubies with a toast.
				Box_Result = MyRand.nextInt(Drill_Number);
				if(Drill_Get[Box_Result] == false)
					Drill_Get[Box_Result] = true;
				else {
					if(Drill_Level[Box_Result] < 40)
						Drill_Level[Box_Result]++;
					else {
						Ruby += 20;
						Ment = R.string.Drill_Ment_5;
						((MainActivity)MainContext).handler.sendEmptyMessage(TOAST);
					}
				}
				((MainActivity)MainContext).handler.sendEmptyMessage(DATA_SAVE);
				// Rebuilds the drill list into the same list object, so the list view and later
				// taps see the new owner, level and text.
				bt_Drill.clear();
				LoadDrillData();
				go_Shop_Box.move = 9;
				// Centers the relic sprite behind the box, where DoGame spins it as a backdrop.
				go_Game_Relic.y = 600;
			}
		}
		else if(go_Shop_Box.move == 9) {
			if(System.currentTimeMillis() - go_Shop_Box.timer >= 500) {
				// Grows the rolled drill's image to 0.8 while the backdrop grows five times as
				// fast.
				if(go_Shop_Drill.get(Box_Result).scalex < 0.8f) {
					go_Shop_Drill.get(Box_Result).scalex += 0.1f;
					go_Shop_Drill.get(Box_Result).scaley += 0.1f;
					go_Game_Relic.scalex += 0.2f;
					go_Game_Relic.scaley += 0.2f;
				}
			}
		}			
	}
	/**
	 * Routes a touch to the current screen's buttons; Click is passed to each CheckButton, and a
	 * click value of 101 is treated as a completed press, after which the button is reset.
	 */
	public void PushButton(boolean Click) {
		// Input is ignored unless Fade is exactly 1.
		if(gInfo.Fade != 1) return;
		if(GAME_MODE == MAIN){
			bt_Main_Ruby.CheckButton(gInfo, Click, TouchX, TouchY);
			// Every button press plays the button sound when sound is on; loop 0 and rate 1 play
			// it once at normal pitch.
			if(bt_Main_Ruby.click == 101) {
				if(bt_Main_Sound.frame == 0)
					sp_Button.play(SndBuff[8],1,1,0,0,1);	
				GAME_MODE = SHOP;
				bt_Main_Ruby.ResetButton();
			}
			bt_Main_Rank.CheckButton(gInfo, Click, TouchX, TouchY);
			if(bt_Main_Rank.click == 101) {
				if(bt_Main_Sound.frame == 0)
					sp_Button.play(SndBuff[8],1,1,0,0,1);	
				((MainActivity)MainContext).handler.sendEmptyMessage(GOOGLE_LOGIN);
				// Resetting right away keeps one press from firing again on the next call.
				bt_Main_Rank.ResetButton();
			}
			// Only tested here; its frame is what all sound checks read.
			bt_Main_Sound.CheckButton(gInfo, Click, TouchX, TouchY);
			for(int Loop_0 = 0 ; Loop_0 < bt_Main_Mode.size() ; Loop_0++) {
				// Only the visible mode button is tested; each press cycles Game_Mode 0, 1, 2, 3
				// and back to 0.
				if(Game_Mode == Loop_0) {
					bt_Main_Mode.get(Loop_0).CheckButton(gInfo, Click, TouchX, TouchY);
					if(bt_Main_Mode.get(Loop_0).click == 101) {
						if(bt_Main_Sound.frame == 0)
							sp_Button.play(SndBuff[8],1,1,0,0,1);	
						Game_Mode++;
						if(Game_Mode == 4)
							Game_Mode = 0;
						bt_Main_Mode.get(Loop_0).ResetButton();
					}
				}
			}
			bt_Main_Start.CheckButton(gInfo, Click, TouchX, TouchY);
			if(bt_Main_Start.click == 101) {
				if(bt_Main_Sound.frame == 0)
					sp_Button.play(SndBuff[8],1,1,0,0,1);	
				// Each branch sets starting oil and speeds for its mode and enters the run; a
				// locked mode shows a toast and stays on the main screen.
				Record_Now = 0;
				if(Game_Mode == 0) {
					// Mode 0 adds the drill bonus to the reset values, e.g. level 4 gives 20 more
					// oil, ground speed 7, drill speed 2.8 and 140 percent, matching START SPEED
					// 140%.
					bt_Oil.get(1).energy += Drill_Level[Drill_Select]*5;
					Speed_Ground += 0.5f*Drill_Level[Drill_Select];
					Speed_Drill += 0.2f*Drill_Level[Drill_Select];
					Speed += 10*Drill_Level[Drill_Select];
					GAME_MODE = GAME;
				}
				else if(Game_Mode == 1) {
					// Mode 1 needs 400 meters in mode 0 and starts at the top speed.
					if(Record[0] >= 400) {
						bt_Oil.get(1).energy += Drill_Level[Drill_Select]*5;
						Speed_Ground = 25;
						Speed_Drill = 10;
						Speed = 500;
						GAME_MODE = GAME;
					}
					else 
						((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Main_Ment_0));
				}
				else if(Game_Mode == 2) {
					// Mode 2 needs 800 meters in mode 1 and starts at the lowest speed.
					if(Record[1] >= 800) {
						bt_Oil.get(1).energy += Drill_Level[Drill_Select]*5;
						Speed_Ground = 5;
						Speed_Drill = 2;
						Speed = 100;
						GAME_MODE = GAME;
					}
					else 
						((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Main_Ment_1));
				}
				else if(Game_Mode == 3) {
					// Mode 3 needs 400 meters in mode 2 and starts at the middle speed of 250
					// percent.
					if(Record[2] >= 400) {
						bt_Oil.get(1).energy += Drill_Level[Drill_Select]*5;
						Speed_Ground = 12.5f;
						Speed_Drill = 5f;
						Speed = 250;
						GAME_MODE = GAME;
					}
					else 
						((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Main_Ment_2));
				}
				bt_Main_Start.ResetButton();
			}
			for(int Loop_0 = 0 ; Loop_0 < 3 ; Loop_0++) {
				bt_Main.get(Loop_0).CheckButton(gInfo, Click, TouchX, TouchY);
				if(bt_Main.get(Loop_0).click == 101) {
					if(bt_Main_Sound.frame == 0)
						sp_Button.play(SndBuff[8],1,1,0,0,1);	
					if(Loop_0 == 0) {
						// Both lists are handed to the list view with the same region before the
						// screen switches.
						gInfo.SetListView(60, 175, 660, 1110, 50, bt_Relic);
						GAME_MODE = RELIC;
					}
					else if(Loop_0 == 1) {
						gInfo.SetListView(60, 175, 660, 1110, 50, bt_Drill);
						GAME_MODE = DRILL;
					}
					else
						GAME_MODE = SHOP;
					bt_Main.get(Loop_0).ResetButton();
				}
			}
		
		}
		else if(GAME_MODE == GAME){
			// The first tap of a run only clears the guide.
			if(Guide == false) {
				Guide =true;
			}
			else {
				// In phase 1 holding a touch steers right and releasing steers left.
				if(go_Main_Bg.move == 1) 
					Drill_Move = Click;
				if(go_Game_Result.move == 2) {
					if(Game_Continue == 0) {
						// While a continue is on offer, the panel's ad button and back button are
						// live.
						bt_Game_Result.get(0).CheckButton(gInfo, Click, TouchX, TouchY);
						if(bt_Game_Result.get(0).click == 101) {
							if(bt_Main_Sound.frame == 0)
								sp_Button.play(SndBuff[8],1,1,0,0,1);	
							((MainActivity)MainContext).handler.sendEmptyMessage(AD);
							bt_Game_Result.get(0).ResetButton();
						}
						bt_Game_Result.get(2).CheckButton(gInfo, Click, TouchX, TouchY);
						if(bt_Game_Result.get(2).click == 101) {
							if(bt_Main_Sound.frame == 0)
								sp_Button.play(SndBuff[8],1,1,0,0,1);	
							go_Logo_Bg.move = 2;
							bt_Game_Result.get(2).ResetButton();
						}
					}
					if(Game_Continue == 1) {
						bt_Game_Result.get(1).CheckButton(gInfo, Click, TouchX, TouchY);
						if(bt_Game_Result.get(1).click == 101) {
							if(bt_Main_Sound.frame == 0)
								sp_Button.play(SndBuff[8],1,1,0,0,1);	
							// A resume refills oil to 50, returns to phase 1 and hides the panel;
							// Game_Continue 2 leaves only the back button.
							bt_Oil.get(1).energy = 50;
							go_Main_Bg.move = 1;
							go_Game_Result.move = 0;
							Drill_Move = false;
							Game_Continue = 2;
							bt_Game_Result.get(1).ResetButton();
						}
					}
					if(Game_Continue == 2) {
						bt_Game_Result.get(2).CheckButton(gInfo, Click, TouchX, TouchY);
						if(bt_Game_Result.get(2).click == 101) {
							if(bt_Main_Sound.frame == 0)
								sp_Button.play(SndBuff[8],1,1,0,0,1);	
							// Setting transition state 2 makes SetScreen fade out, save and reset
							// the run.
							go_Logo_Bg.move = 2;
							bt_Game_Result.get(2).ResetButton();
						}
					}
				}
			}
		}
		else if(GAME_MODE == RELIC){
			// Closing returns to the main screen without a fade.
			bt_Close.CheckButton(gInfo, Click, TouchX, TouchY);
			if(bt_Close.click == 101) {
				if(bt_Main_Sound.frame == 0)
					sp_Button.play(SndBuff[8],1,1,0,0,1);	
				GAME_MODE = MAIN;
				bt_Close.ResetButton();
			}
			// Odd entries are gift buttons; each is live only while its relic's reward is
			// unclaimed.
			for(int Loop_0 = 0 ; Loop_0 < bt_Relic.size() ; Loop_0++) {			
				if(Loop_0 % 2 == 1) {
					if(Relic_Gift[Loop_0/2] == true) {
						bt_Relic.get(Loop_0).CheckButton(gInfo, Click, TouchX, TouchY);
						if(bt_Relic.get(Loop_0).click == 101) {
							if(bt_Main_Sound.frame == 0)
								sp_Ruby.play(SndBuff[1],1,1,0,0,1);	
							// Relic i pays i * 5 + 5 rubies, so relic 0 pays 5 and relic 19 pays
							// 100; the save is requested right after.
							Ruby += (Loop_0/2)*5+5;
							Relic_Gift[Loop_0/2] = false;
							((MainActivity)MainContext).handler.sendEmptyMessage(DATA_SAVE);
							bt_Relic.get(Loop_0).ResetButton();
						}
					}
				}
			}
			
		}
		else if(GAME_MODE == DRILL){
			
			// The ruby button leads straight to the shop from the drill list.
			bt_Main_Ruby.CheckButton(gInfo, Click, TouchX, TouchY);
			if(bt_Main_Ruby.click == 101) {
				if(bt_Main_Sound.frame == 0)
					sp_Button.play(SndBuff[8],1,1,0,0,1);	
				GAME_MODE = SHOP;
				bt_Main_Ruby.ResetButton();
			}		
			// Index i maps to drill i / 3, with i % 3 of 0 the card, 1 select and 2 upgrade.
			for(int Loop_0 = 0 ; Loop_0 < bt_Drill.size() ; Loop_0++) {
				bt_Drill.get(Loop_0).CheckButton(gInfo, Click, TouchX, TouchY);
				if(bt_Drill.get(Loop_0).click == 101) {
					// Selecting an owned drill swaps the drill object's sprite at once; a drill
					// not owned shows a toast.
					if(Loop_0 % 3 == 1) {
						if(Drill_Get[Loop_0/3] == true) {
							if(bt_Main_Sound.frame == 0)
								sp_Button.play(SndBuff[8],1,1,0,0,1);	
							Drill_Select = Loop_0/3;
							// Resets the drill to y 600 with the new sprite.
							go_Drill.SetObject(spr_Drill.get(Loop_0/3), 0, 0, 360, 600, 0, 0);
						}
						else {
							((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Drill_Ment_0));
						}	
					}
					else if(Loop_0 % 3 == 2) {
						if(Drill_Get[Loop_0/3] == true) {
							// An upgrade costs 30 rubies and stops at level 40, with a toast for
							// each refusal.
							if(Drill_Level[Loop_0/3] < 40) {
								if(Ruby >= 30) {
									if(bt_Main_Sound.frame == 0)
										sp_Speed_Up.play(SndBuff[5],1,1,0,0,1);													
									Ruby -= 30;
									Drill_Level[Loop_0/3]++;
									// Index - 2 is the drill's card, whose three text lines are
									// rewritten with the new level.
									bt_Drill.get(Loop_0-2).SetTextAlign(0,425,20,1,0.8f,0,22,Drill_Name[Loop_0/3]+" +"+Drill_Level[Loop_0/3],ButtonObject.ButtonTextAlign.TEXT_CENTER);
									bt_Drill.get(Loop_0-2).SetTextAlign(1,300,100,1,1,1,20,"START SPEED : "+(Drill_Level[Loop_0/3]*10+100)+"%",ButtonObject.ButtonTextAlign.TEXT_LEFT);
									bt_Drill.get(Loop_0-2).SetTextAlign(2,300,130,1,1,1,20,"START OIL : "+(Drill_Level[Loop_0/3]*5+100)+"%",ButtonObject.ButtonTextAlign.TEXT_LEFT);
									((MainActivity)MainContext).handler.sendEmptyMessage(DATA_SAVE);
								}
								else {
									((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Drill_Ment_1));
								}
							}
							else {
								((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Drill_Ment_2));
							}
						}
						else {
							((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Drill_Ment_0));
						}
					}
					// Presses on cards also reach here and are reset without other effect.
					bt_Drill.get(Loop_0).ResetButton();
				}		
			}
			
			bt_Close.CheckButton(gInfo, Click, TouchX, TouchY);
			if(bt_Close.click == 101) {
				if(bt_Main_Sound.frame == 0)
					sp_Button.play(SndBuff[8],1,1,0,0,1);	
				GAME_MODE = MAIN;
				bt_Close.ResetButton();
			}
			
		
		}
		else if(GAME_MODE == SHOP){
			// Shop buttons and the close button are tested only while no box animation runs.
			if(go_Shop_Box.move == 0) {
				for(int Loop_0 = 0 ; Loop_0 < bt_Shop.size() ; Loop_0++) {
					bt_Shop.get(Loop_0).CheckButton(gInfo, Click, TouchX, TouchY);
					if(bt_Shop.get(Loop_0).click == 101) {
						if(bt_Main_Sound.frame == 0)
							sp_Button.play(SndBuff[8],1,1,0,0,1);	
						if(Loop_0 == 0) {
							((MainActivity)MainContext).handler.sendEmptyMessage(AD);
						}
						else if(Loop_0 == 1) {
							// The box is sold only if some drill is not owned; the loop stops at
							// the first one, and the all-owned toast shows only when the last
							// drill checked is owned.
							for(int Loop_1 = 0 ; Loop_1 < Drill_Number ; Loop_1++) {
								if(Drill_Get[Loop_1] == false) {
									if(Ruby >= 20) {
										if(bt_Main_Sound.frame == 0)
											sp_Box.play(SndBuff[10],1,1,0,0,1);	
										// Rubies are taken before the animation starts; the drill
										// itself is rolled at the end of DrillBox.
										Ruby -= 20;
										go_Shop_Box.move = 1;
									}
									else {
										((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Drill_Ment_1));
									}
									break;
								}		
								else {
									if(Loop_1 == Drill_Number-1)
										((MainActivity)MainContext).SetToast(((MainActivity)MainContext).GetString(R.string.Drill_Ment_3));
								}
							}
						}
						else if(Loop_0 == 2) {
							// Billing_Id must be set before the INAPP message.
							Billing_Id = "ruby_30";
							((MainActivity)MainContext).handler.sendEmptyMessage(INAPP);
						}
						else {
							// The larger ruby pack uses its own product id.
							Billing_Id = "ruby_300";
							((MainActivity)MainContext).handler.sendEmptyMessage(INAPP);							
						}				
						bt_Shop.get(Loop_0).ResetButton();
					}
				}
				bt_Close.CheckButton(gInfo, Click, TouchX, TouchY);
				if(bt_Close.click == 101) {
					if(bt_Main_Sound.frame == 0)
						sp_Button.play(SndBuff[8],1,1,0,0,1);	
					GAME_MODE = MAIN;
					bt_Close.ResetButton();
				}
			}
			
		}
	}
	
	/**
	 * Renders one frame under the mGL lock: SetScreen first, then the current screen, then music,
	 * reward cooldown and login overlay for every screen after the logo.
	 */
	@SuppressLint("DefaultLocale")
	public void DoGame() {
		// Holding the lock on mGL for the whole frame means any other code locking the same object
		// waits for the frame to finish.
		synchronized (mGL) { 
			GameInfo.font.BeginFont(gInfo);
			// Transitions run before drawing so a screen switch made here is drawn in this same
			// frame.
			SetScreen();
			if(GAME_MODE == LOGO){
				go_Logo_Bg.DrawSprite(gInfo);
			}
			else if(GAME_MODE == MAIN){
				go_Main_Bg.DrawSprite(gInfo);
				// The background shows a different frame for each mode.
				go_Main_Bg.frame = Game_Mode;
				bt_Main_Rank.DrawSprite(mGL, 0, gInfo, null);
				bt_Main_Sound.DrawSprite(mGL, 0, gInfo, null);
				go_Ground_Top.DrawSprite(gInfo);
				for(int Loop_0 = 0 ; Loop_0 < go_Ground.size() ; Loop_0++) 
					go_Ground.get(Loop_0).DrawSprite(gInfo);
				go_Main_Record.DrawSprite(gInfo);
				// With a network, reaching or passing the world best shows the Main_Ment_3 label
				// and the best in color; otherwise only the best is shown in white.
				for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++)
					if(Game_Mode == Loop_0) { 
						if(((MainActivity)MainContext).networkInfo != null) {
							if(Record_World[Loop_0] <= Record[Loop_0]) {
								GameInfo.font.DrawFontLF(mGL,gInfo,360,830,1,0.7f,0,24,((MainActivity)MainContext).GetString(R.string.Main_Ment_3),ButtonObject.ButtonTextAlign.TEXT_CENTER);
								GameInfo.font.DrawFontLF(mGL,gInfo,360,850,1,0.7f,0,60,fm_Number.format(Record[Loop_0]),ButtonObject.ButtonTextAlign.TEXT_CENTER);
							}
							else
								GameInfo.font.DrawFontLF(mGL,gInfo,360,835,1,1,1,60,fm_Number.format(Record[Loop_0]),ButtonObject.ButtonTextAlign.TEXT_CENTER);
						}
						else {
							GameInfo.font.DrawFontLF(mGL,gInfo,360,835,1,1,1,60,fm_Number.format(Record[Loop_0]),ButtonObject.ButtonTextAlign.TEXT_CENTER);
						}
					}
				bt_Main_Ruby.DrawSprite(mGL, 0, gInfo, null);
				GameInfo.font.DrawFontLF(mGL,gInfo,135,18,1,1,1,30,fm_Number.format(Ruby),ButtonObject.ButtonTextAlign.TEXT_CENTER);
				for(int Loop_0 = 0 ; Loop_0 < bt_Main_Mode.size() ; Loop_0++)
					if(Game_Mode == Loop_0)
						bt_Main_Mode.get(Loop_0).DrawSprite(mGL, 0, gInfo, null);
				// On the main screen this only bobs and draws the drill.
				Drill();
				// Shows the selected drill and its start values; modes 1 to 3 print their fixed
				// start speed instead of the level bonus.
				if(Game_Mode == 0) {
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 470, 0.2f, 0.7f, 0.2f, 20, Drill_Name[Drill_Select]+" +"+Drill_Level[Drill_Select], ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 520, 1, 1, 1, 18, "START SPEED : "+(Drill_Level[Drill_Select]*10+100)+"%", ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 550, 1, 1, 1, 18, "START OIL : "+(Drill_Level[Drill_Select]*5+100)+"%", ButtonObject.ButtonTextAlign.TEXT_CENTER);
				}
				else if(Game_Mode == 1) {
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 470, 0.2f, 0.7f, 0.2f, 20, Drill_Name[Drill_Select]+" +"+Drill_Level[Drill_Select], ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 520, 1, 1, 1, 18, "START SPEED : 500%", ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 550, 1, 1, 1, 18, "START OIL : "+(Drill_Level[Drill_Select]*5+100)+"%", ButtonObject.ButtonTextAlign.TEXT_CENTER);				
				}
				else if(Game_Mode == 2) {
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 470, 0.2f, 0.7f, 0.2f, 20, Drill_Name[Drill_Select]+" +"+Drill_Level[Drill_Select], ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 520, 1, 1, 1, 18, "START SPEED : "+"100%", ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 550, 1, 1, 1, 18, "START OIL : "+(Drill_Level[Drill_Select]*5+100)+"%", ButtonObject.ButtonTextAlign.TEXT_CENTER);				
				}
				else if(Game_Mode == 3) {
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 470, 0.2f, 0.7f, 0.2f, 20, Drill_Name[Drill_Select]+" +"+Drill_Level[Drill_Select], ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 520, 1, 1, 1, 18, "START SPEED : "+"250%", ButtonObject.ButtonTextAlign.TEXT_CENTER);
					GameInfo.font.DrawFontLF(mGL, gInfo, 580, 550, 1, 1, 1, 18, "START OIL : "+(Drill_Level[Drill_Select]*5+100)+"%", ButtonObject.ButtonTextAlign.TEXT_CENTER);				
				}
				bt_Main_Start.DrawSprite(mGL, 0, gInfo, null);
				for(int Loop_0 = 0 ; Loop_0 < bt_Main.size() ; Loop_0++) 
					bt_Main.get(Loop_0).DrawSprite(mGL, 0, gInfo, null);
				
			}
			else if(GAME_MODE == GAME){
				go_Main_Bg.DrawSprite(gInfo);
				go_Ground_Top.DrawSprite(gInfo);
				for(int Loop_0 = 0 ; Loop_0 < go_Ground.size() ; Loop_0++) 
					go_Ground.get(Loop_0).DrawSprite(gInfo);
				Drill();
				// Until the first tap the run is frozen under the dark layer with the guide text.
				if(Guide == false) {
					go_Black_Bg.DrawSprite(gInfo);
					GameInfo.font.DrawFontLF(mGL,gInfo,360,900,1,1,1,26,((MainActivity)MainContext).GetString(R.string.Game_Ment_8),ButtonObject.ButtonTextAlign.TEXT_CENTER);
				}
				else {
					MoveGround();
					// From phase 1 on, the HUD shows speed, oil and distance; distances of 10000
					// meters or more print as KM by integer division, so 12345 shows 12 KM.
					if(go_Main_Bg.move >= 1){
						//게임 정보 출력
						GameInfo.font.DrawFontLF(mGL,gInfo,50,300,1,1,1,18,"SPEED/nX "+Speed+"%",ButtonObject.ButtonTextAlign.TEXT_CENTER);
						//오일 게이지 출력
						for(int Loop_0 = 0 ; Loop_0 < bt_Oil.size() ; Loop_0++) 
							bt_Oil.get(Loop_0).DrawSprite(mGL, 0, gInfo, null);
						//오일 수치 출력 및 감소
						GameInfo.font.DrawFontLF(mGL,gInfo,700,35,1,1,1,20,String.format("%.1f", bt_Oil.get(1).energy)+"%",ButtonObject.ButtonTextAlign.TEXT_RIGHT);
						// Oil drains 0.0333 per frame except in mode 3, so 100 oil lasts about
						// 3003 frames; at 0 the run enters phase 2.
						if(bt_Oil.get(1).energy > 0) {
							if(Game_Mode != 3)
								bt_Oil.get(1).energy -= 0.0333f;
						}
						else{
							bt_Oil.get(1).energy = 0;
							go_Main_Bg.move = 2;
						}
						//기록 출력
						if(Record_Now < 10000)
							GameInfo.font.DrawFontLF(mGL,gInfo,100,430,1,1,1,24,fm_Number.format(Record_Now)+" M",ButtonObject.ButtonTextAlign.TEXT_RIGHT);
						else
							GameInfo.font.DrawFontLF(mGL,gInfo,100,430,1,1,1,24,fm_Number.format(Record_Now/1000)+" KM",ButtonObject.ButtonTextAlign.TEXT_RIGHT);
						//기록 시각화
						go_Game_Record_Now.DrawSprite(gInfo);
						for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++)
							if(Game_Mode == Loop_0) { 
								// The best marker and its label show only while the run is behind
								// the best; once passed, a fixed label appears instead.
								if(Record[Loop_0] > Record_Now) {
									go_Game_Record_Best.DrawSprite(gInfo);
									GameInfo.font.DrawFontLF(mGL,gInfo,10,go_Game_Record_Best.y-40,1,1,1,24,((MainActivity)MainContext).GetString(R.string.Game_Ment_0),ButtonObject.ButtonTextAlign.TEXT_LEFT);
								}
								else
									GameInfo.font.DrawFontLF(mGL,gInfo,10,410,1,1,0,18,((MainActivity)MainContext).GetString(R.string.Game_Ment_1),ButtonObject.ButtonTextAlign.TEXT_LEFT);
								if(((MainActivity)MainContext).networkInfo != null) {
									if(Record_World[Loop_0] > Record_Now) {
										go_Game_Record_WorldBest.DrawSprite(gInfo);
										GameInfo.font.DrawFontLF(mGL,gInfo,10,go_Game_Record_WorldBest.y+5,1,1,1,24,((MainActivity)MainContext).GetString(R.string.Game_Ment_2),ButtonObject.ButtonTextAlign.TEXT_LEFT);
									}
									else
										GameInfo.font.DrawFontLF(mGL,gInfo,10,390,1,1,0,18,((MainActivity)MainContext).GetString(R.string.Game_Ment_3),ButtonObject.ButtonTextAlign.TEXT_LEFT);
								}
							}
						// Meters advance only while drilling in phase 1.
						if(go_Main_Bg.move == 1) {
							Record_Count++;
							// One meter takes 15 / (Speed_Ground / 5) frames: 15 at speed 5, 3 at
							// speed 25.
							if(Record_Count >= 15/(Speed_Ground/5)) {	
								for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++) {
									if(Game_Mode == Loop_0) {
										// Each meter lifts a marker by 800 / best, so after best
										// meters it has moved from 1270 to 470, level with the
										// run's marker.
										go_Game_Record_Best.y -= 800f/Record[Loop_0];	
										go_Game_Record_WorldBest.y -= 800f/Record_World[Loop_0];
									}
								}
								Record_Now++;
								Record_Count = 0;
							
								// Modes 0 and 1 may spawn an item every fifth meter half the time,
								// mode 2 every meter, mode 3 every third meter.
								if(Game_Mode == 0) {
									if(Record_Now%5 == 0) 
										if(MyRand.nextBoolean() == true)
											SetItem();
								}
								else if(Game_Mode == 1) {
									if(Record_Now%5 == 0) 
										if(MyRand.nextBoolean() == true)
											SetItem();
								}
								else if(Game_Mode == 2) {
									SetItem();
								}
								else {
									if(Record_Now%3 == 0) 
										SetItem();
								}								
								// Relics unlock only in mode 0, checked every 200 meters; the loop
								// visits each relic twice through index / 2, but the unlocked
								// check grants it once.
								if(Game_Mode == 0) {
									if(Record_Now%200 == 0) {
										for(int Loop_0 = 0 ; Loop_0 < bt_Relic.size() ; Loop_0++) {			
											// Relic i needs i * 200 + 200 meters, so at 400 meters
											// relic 1 unlocks, and relic 0 too if still locked.
											if(Record_Now >= (Loop_0/2)*200+200 && Relic[Loop_0/2] == false) { 
												Relic[Loop_0/2] = true;
												Relic_Gift[Loop_0/2] = true;
												//소리재생
												if(bt_Main_Sound.frame == 0)
													sp_Relic.play(SndBuff[7],1,1,0,0,1);
												go_Game_Relic.move = 1;
												for(int Loop_1 = 0 ; Loop_1 < bt_Relic.size() ; Loop_1+=2) {
													if(Relic[Loop_1/2] == true)
														bt_Relic.get(Loop_1).frame = Loop_1/2+1;
													else
														bt_Relic.get(Loop_1).frame = 0;
												}
											}	
										}
									}
								}
								
							}
						}
						//유물 출력
						GetRelic();
						//아이템 충돌체크
						CheckCollision();
					}
				}
				// The panel shows after the two second wait, with buttons chosen by Game_Continue,
				// the run's meters, and the mode's best and world best.
				if(go_Main_Bg.move == 2) {
					if(go_Game_Result.move == 2){
						go_Game_Result.DrawSprite(gInfo);
						if(Game_Continue == 0) {
							bt_Game_Result.get(0).DrawSprite(mGL, 0, gInfo, GameInfo.font);
							bt_Game_Result.get(2).DrawSprite(mGL, 0, gInfo, GameInfo.font);
						}
						else if(Game_Continue == 1) {
							bt_Game_Result.get(1).DrawSprite(mGL, 0, gInfo, GameInfo.font);
						}
						else {
							bt_Game_Result.get(2).DrawSprite(mGL, 0, gInfo, GameInfo.font);
						}
						if(Record_New == true)
							GameInfo.font.DrawFontLF(mGL, gInfo, 130, 520, 1, 1, 0, 18, ((MainActivity)MainContext).GetString(R.string.Game_Ment_4), ButtonObject.ButtonTextAlign.TEXT_LEFT);
						GameInfo.font.DrawFontLF(mGL, gInfo, 360, 530, 1, 1, 1, 60, fm_Number.format(Record_Now), ButtonObject.ButtonTextAlign.TEXT_CENTER);
						for(int Loop_0 = 0 ; Loop_0 < 4 ; Loop_0++) {
							if(Game_Mode == Loop_0) {
								GameInfo.font.DrawFontLF(mGL, gInfo, 240, 640, 0.2f, 0.7f, 0.2f, 30, ((MainActivity)MainContext).GetString(R.string.Game_Ment_5), ButtonObject.ButtonTextAlign.TEXT_CENTER);
								GameInfo.font.DrawFontLF(mGL, gInfo, 480, 640, 0.2f, 0.7f, 0.2f, 30, ((MainActivity)MainContext).GetString(R.string.Game_Ment_6), ButtonObject.ButtonTextAlign.TEXT_CENTER);
								GameInfo.font.DrawFontLF(mGL, gInfo, 240, 685, 1, 1, 1, 30, fm_Number.format(Record[Loop_0])+" M", ButtonObject.ButtonTextAlign.TEXT_CENTER);
								if(Record_World[Loop_0] == 0)
									GameInfo.font.DrawFontLF(mGL, gInfo, 480, 690, 1, 1, 1, 24, ((MainActivity)MainContext).GetString(R.string.Game_Ment_7), ButtonObject.ButtonTextAlign.TEXT_CENTER);
								else
									GameInfo.font.DrawFontLF(mGL, gInfo, 480, 685, 1, 1, 1, 30, fm_Number.format(Record_World[Loop_0])+" M", ButtonObject.ButtonTextAlign.TEXT_CENTER);
							}
						}
					}
				}
			}
			else if(GAME_MODE == RELIC) {
				// Relic, drill and shop screens draw the same background, surface and ruby counter
				// before their own panel.
				go_Main_Bg.DrawSprite(gInfo);
				go_Ground_Top.DrawSprite(gInfo);
				bt_Main_Ruby.DrawSprite(mGL, 0, gInfo, null);
				GameInfo.font.DrawFontLF(mGL,gInfo,135,18,1,1,1,30,fm_Number.format(Ruby),ButtonObject.ButtonTextAlign.TEXT_CENTER);
				go_Relic_Bg.DrawSprite(gInfo);
				bt_Close.DrawSprite(mGL, 0, gInfo, GameInfo.font);
				// Cards always draw; a gift button draws only for an unlocked relic with an
				// unclaimed reward.
				for(int Loop_0 = 0 ; Loop_0  < bt_Relic.size() ; Loop_0++) {
					if(Loop_0 % 2 == 0)
						bt_Relic.get(Loop_0).DrawSprite(mGL, 0, gInfo, GameInfo.font);
					if(Loop_0 % 2 == 1)
						if(Relic[Loop_0/2] == true)
							if(Relic_Gift[Loop_0/2] == true)						
								bt_Relic.get(Loop_0).DrawSprite(mGL, 0, gInfo, GameInfo.font);
				}
				
			}
			else if(GAME_MODE == DRILL) {
				go_Main_Bg.DrawSprite(gInfo);
				go_Ground_Top.DrawSprite(gInfo);
				bt_Main_Ruby.DrawSprite(mGL, 0, gInfo, null);
				GameInfo.font.DrawFontLF(mGL,gInfo,135,18,1,1,1,30,fm_Number.format(Ruby),ButtonObject.ButtonTextAlign.TEXT_CENTER);
				go_Drill_Bg.DrawSprite(gInfo);
				bt_Close.DrawSprite(mGL, 0, gInfo, GameInfo.font);
				// Each frame the selected drill's card gets the Drill_Ment_4 label in text slot 5,
				// and every other entry has that slot cleared.
				for(int Loop_0 = 0 ; Loop_0 < bt_Drill.size() ; Loop_0++)  {
					bt_Drill.get(Loop_0).DrawSprite(mGL, 0, gInfo, GameInfo.font);
					if(Loop_0/3 == Drill_Select) {
						if(Loop_0 % 3 == 0) {
							bt_Drill.get(Loop_0).SetTextAlign(5,30,20,1,0.8f,0,26,((MainActivity)MainContext).GetString(R.string.Drill_Ment_4),ButtonObject.ButtonTextAlign.TEXT_LEFT);
						}
						else {
							bt_Drill.get(Loop_0).SetTextAlign(5,30,20,1,0.8f,0,26,"",ButtonObject.ButtonTextAlign.TEXT_LEFT);	
						}
					}
					else {
						if(Loop_0 % 3 == 0) {
							bt_Drill.get(Loop_0).SetTextAlign(5,30,20,1,0.8f,0,26,"",ButtonObject.ButtonTextAlign.TEXT_LEFT);	
						}
						else {
							bt_Drill.get(Loop_0).SetTextAlign(5,30,20,1,0.8f,0,26,"",ButtonObject.ButtonTextAlign.TEXT_LEFT);	
						}
					}
				}
			}
			else if(GAME_MODE == SHOP) {
				go_Main_Bg.DrawSprite(gInfo);
				go_Ground_Top.DrawSprite(gInfo);
				bt_Main_Ruby.DrawSprite(mGL, 0, gInfo, null);
				GameInfo.font.DrawFontLF(mGL,gInfo,135,18,1,1,1,30,fm_Number.format(Ruby),ButtonObject.ButtonTextAlign.TEXT_CENTER);
				go_Shop_Bg.DrawSprite(gInfo);
				bt_Close.DrawSprite(mGL, 0, gInfo, GameInfo.font);
				for(int Loop_0 = 0 ; Loop_0 < bt_Shop.size() ; Loop_0++)  {
					bt_Shop.get(Loop_0).DrawSprite(mGL, 0, gInfo, null);
					// While the cooldown runs, the ad button shows frame 1 and the remaining
					// count; afterwards frame 0.
					if(Shop_Reward == false) {
						bt_Shop.get(0).frame = 1;
						GameInfo.font.DrawFontLF(mGL, gInfo, bt_Shop.get(0).x, bt_Shop.get(0).y-20, 1, 1, 1, 26, Shop_Reward_Time+"/s", ButtonObject.ButtonTextAlign.TEXT_CENTER);
					}
					else
						bt_Shop.get(0).frame = 0;
				}
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 195, 1, 1, 0, 30, ((MainActivity)MainContext).GetString(R.string.Shop_Name_0), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 425, 1, 1, 0, 30, ((MainActivity)MainContext).GetString(R.string.Shop_Name_1), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 655, 1, 1, 0, 30, ((MainActivity)MainContext).GetString(R.string.Shop_Name_2), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 885, 1, 1, 0, 30, ((MainActivity)MainContext).GetString(R.string.Shop_Name_3), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 285, 1, 1, 1, 24, ((MainActivity)MainContext).GetString(R.string.Shop_Info_0), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 515, 1, 1, 1, 24, ((MainActivity)MainContext).GetString(R.string.Shop_Info_1), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 745, 1, 1, 1, 24, ((MainActivity)MainContext).GetString(R.string.Shop_Info_2), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				GameInfo.font.DrawFontLF(mGL, gInfo, 470, 965, 1, 1, 1, 24, ((MainActivity)MainContext).GetString(R.string.Shop_Info_3), ButtonObject.ButtonTextAlign.TEXT_CENTER);
				// During a box opening the backdrop spins 2 degrees per frame behind the box and
				// the rolled drill's image.
				if(go_Shop_Box.move > 0) {
					DrillBox();
					go_Game_Relic.DrawSprite(gInfo);
					go_Game_Relic.angle += 2;
					go_Shop_Box.DrawSprite(gInfo);
					go_Shop_Drill.get(Box_Result).DrawSprite(gInfo);
				}
			}
			
			// Runs on every screen after the logo.
			if(GAME_MODE > LOGO){
				// Music follows the sound button: frame 0 starts both tracks if stopped, frame 1
				// pauses them if playing.
				if(Bgm_On == true && bt_Main_Sound.frame == 0 && !Bgm.isPlaying()) {
					if(bt_Main_Sound.frame == 0)
						sp_Button.play(SndBuff[8],1,1,0,0,1);	
					Bgm.start();
					Main_Eff.start();
				}
				else if(Bgm_On == true && bt_Main_Sound.frame == 1 && Bgm.isPlaying()) {
					if(bt_Main_Sound.frame == 0)
						sp_Button.play(SndBuff[8],1,1,0,0,1);	
					Bgm.pause();
					Main_Eff.pause();
				}
				
				// Counts 60 frames per unit, so the starting 60 units take 3600 frames before
				// Shop_Reward turns true.
				if(Shop_Reward == false) {
					Shop_Reward_Time_Count--;
					if(Shop_Reward_Time_Count == 0) {
						Shop_Reward_Time--;
						Shop_Reward_Time_Count = 60;
						if(Shop_Reward_Time == 0) {
							Shop_Reward = true;
						}
					}
				}
				
				// While Login_State is 0 a dark layer and CONNECTING text cover the screen.
				if(((MainActivity)MainContext).Login_State == 0) {
					go_Black_Bg.DrawSprite(gInfo);
					GameInfo.font.DrawFontLF(mGL, gInfo, 360, 640, 1, 1, 1, 36, "CONNECTING...", ButtonObject.ButtonTextAlign.TEXT_CENTER);
				}
				GameInfo.font.DrawFontLF(mGL, gInfo, 360, 1240, 1, 1, 1, 20, "ⓒ 2019. EVERY TAG.", ButtonObject.ButtonTextAlign.TEXT_CENTER);
			}
			// Closes the font pass opened at the start of the frame, inside the same lock.
			GameInfo.font.EndFont(gInfo);
		}
	}
	
}
