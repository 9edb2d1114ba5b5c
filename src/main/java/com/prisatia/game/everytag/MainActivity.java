/*
 * Hosts the game on Android: it builds the OpenGL view around a GameMain instance and wires that
 * game to saved data, Firebase world records, AdMob banner and rewarded ads, Google Play Games
 * leaderboards and in-app billing. Game requests arrive as numbered messages on a main-looper
 * Handler, which saves or loads preferences, shows ads, opens leaderboards, starts purchases or
 * shows toasts. SDK callbacks write results back into GameMain fields such as Ruby, Record_World
 * and Game_Continue. onCreate must run first, because it creates the game object, the Firebase
 * references, the billing processor and the ad objects that every later handler reads.
 */
package com.prisatia.game.everytag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import bradeto.engine.lib.GameInfo;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

/**
 * Also receives Google API connection failures and billing callbacks, because it registers itself
 * as the handler for both.
 */
public class MainActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener, BillingProcessor.IBillingHandler{

    private FrameLayout rootView;

    /**
     * Shared game state that every handler case, SDK callback and lifecycle method reads or
     * changes.
     */
    private GameMain gMain;
    public GameInfo gInfo;
    /**
     * Active network as last checked; null means no connection was found then, and it gates the
     * Firebase upload in DATA_SAVE.
     */
    public NetworkInfo networkInfo;

    private Locale systemLocale;
    public String strLanguage; // 언어 설정 (Language)

    /**
     * Preferences file "DOL", opened in onCreate; the save and load cases must use the same key
     * names.
     */
    private SharedPreferences Save;

    private AdView mAdView; // 베너광고 객체

    private String Ad = "YOUR_REWARDED_AD_UNIT_ID"; // ( 릴리즈 용 )
    private String Ad_Test = "ca-app-pub-3940256099942544/5224354917"; // 테스트 광고 ID ( RealeseMode 에선 변경 필요 )

    /**
     * One rewarded-video instance for the whole activity, used both to continue a game and to earn
     * rubies in the shop.
     */
    public RewardedVideoAd mRewardedVideoAd; // 영상광고 추가 객체

    /**
     * Set to 0 while a sign-in is pending, and set to 1 once the attempt ends, whether it
     * succeeded or failed.
     */
    public int Login_State = 0;

    /**
     * True for two seconds after the first back press on the main screen; a second press in that
     * window ends the process.
     */
    private boolean Exit; // 두번 눌러서 종료 시키려는 객체
    private Handler Han_Exit; // 위 객체와 같음

    /**
     * Request codes that tell sign-in results apart from the leaderboard screen in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED = 5001;

    private LeaderboardsClient mLeaderboardsClient;

    /**
     * One database node per game mode, holding that mode's world record as a single integer.
     */
    private DatabaseReference NORMAL,SPEED,CRAZY,SURVIVE;

    /**
     * True only after a successful sign-in in this process; it decides whether DATA_SAVE also
     * submits leaderboard scores.
     */
    private boolean Google_Login = false;

    private BillingProcessor bp; // 구글 결제 객체

    /**
     * Message codes for handler.what; the values must match the codes the game sends.
     */
    private final int DATA_SAVE		= 0; // 데이터 저장
    private final int DATA_LOAD		= 1;
    private final int AD		 	= 2;
    private final int GOOGLE_LOGIN  = 3;
    private final int INAPP         = 4;
    private final int TOAST         = 5;

    @SuppressLint("HandlerLeak")

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so whatever thread posts a message, each case runs on the UI
        // thread, where toasts, preferences and billing screens can be used.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Uploads a new world record, persists local progress, then submits all four best
                // scores to Play Games when signed in.
                case DATA_SAVE:
                    // 인터넷 연결 된 경우 만 해당
                    if (networkInfo != null) {
                        // Game_Mode picks the node: 0 normal, 1 speed, 2 crazy, anything else
                        // survival. For example, mode 1 with Record_World[1] 500 and Record_Now
                        // 620 writes 620 to SPEED, and that node's listener then copies 620 back
                        // into Record_World[1].
                        if (gMain.Game_Mode == 0) { // 일반 모드
                            if (gMain.Record_World[0] < gMain.Record_Now) {
                                NORMAL.setValue(gMain.Record_Now);
                            }
                        } else if (gMain.Game_Mode == 1) { // 스피드 모드
                            if (gMain.Record_World[1] < gMain.Record_Now) {
                                SPEED.setValue(gMain.Record_Now);
                            }
                        } else if (gMain.Game_Mode == 2) { // 크레이지 모드
                            if (gMain.Record_World[2] < gMain.Record_Now) {
                                CRAZY.setValue(gMain.Record_Now);
                            }
                        } else { // 생존 모드
                            if (gMain.Record_World[3] < gMain.Record_Now) {
                                SURVIVE.setValue(gMain.Record_Now);
                            }
                        }
                    }
                    // The connection check comes after the upload, so the check above used the
                    // state from the previous save or from onCreate.
                    ConnectivityManager ConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        networkInfo = ConnectManager.getActiveNetworkInfo();

                    // 데이터 저장 //
                    SharedPreferences.Editor editor = Save.edit();
                        // The loop bounds come from Relic_Number and Drill_Number, so the arrays
                        // must be at least that long, and DATA_LOAD reads the same keys.
                        editor.putInt("Ruby",gMain.Ruby);
                        for(int i = 0;i<4;i++) editor.putInt("Record_"+i,gMain.Record[i]);

                        for(int i=0;i<gMain.Relic_Number;i++){
                            editor.putBoolean("Relic_" + i, gMain.Relic[i]);
                            editor.putBoolean("Relic_Gift_"+i,gMain.Relic_Gift[i]);
                        }

                        for (int i = 0; i < gMain.Drill_Number; i++) {
                            editor.putBoolean("Drill_Get_"+i, gMain.Drill_Get[i]);
                            editor.putInt("Drill_Level_"+i, gMain.Drill_Level[i]);
                        }

                        editor.putInt("Drill_Select", gMain.Drill_Select);
                        editor.putBoolean("Shop_Reward",gMain.Shop_Reward);
                        editor.putInt("Shop_Reward_Time",gMain.Shop_Reward_Time);
                        editor.putBoolean("Guide",gMain.Guide);
                    // apply() writes to disk in the background without blocking the UI thread.
                    editor.apply();

                    // All four personal bests are sent every time, not just the mode that was
                    // played.
                    if(Google_Login == true) {
                        mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_0), gMain.Record[0]);
                        mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_1), gMain.Record[1]);
                        mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_2), gMain.Record[2]);
                        mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_3), gMain.Record[3]);
                    }

                    break;

                case DATA_LOAD:
                    // Defaults apply on a first run or when a key is missing: 100 rubies, no
                    // records, no relics.
                    gMain.Ruby = Save.getInt("Ruby",100); // 이전에 저장했던 값 불러오기 없으면 100 //

                    for(int i = 0;i<4;i++ ) gMain.Record[i] = Save.getInt("Record_" + i,0);
                    for(int i=0;i<gMain.Relic_Number;i++){
                        gMain.Relic[i] = Save.getBoolean("Relic_" + i, false);
                        gMain.Relic_Gift[i] = Save.getBoolean("Relic_Gift_" + i, false);
                    }
                    // false 를 통해 편리하게 기본값이 무엇이냐 수정 가능하다.
                    for (int i = 0; i < gMain.Drill_Number; i++) {
                        // Only drill 0 defaults to owned, so a new player starts with one drill
                        // instead of all of them.
                        if(i == 0) gMain.Drill_Get[i] = Save.getBoolean("Drill_Get_"+i, true);
                        else       gMain.Drill_Get[i] = Save.getBoolean("Drill_Get_"+i, false);

                        gMain.Drill_Level[i] = Save.getInt("Drill_Level_"+i, 0);
                    }
                    // true 는 초보자 보급형 드릴 주기 위해서임 ( 모든 드릴이 한번에 나타남 방지 )
                    gMain.Drill_Select = Save.getInt("Drill_Select", 0);
                    // The shop reward starts as available, so the first shop ad can be watched at
                    // once.
                    gMain.Shop_Reward  = Save.getBoolean("Shop_Reward",true);
                    gMain.Shop_Reward_Time = Save.getInt("Shop_Reward_Time",0);
                    gMain.Guide = Save.getBoolean("Guide",false);
                    break;

                case AD: // AD

                    // During play, the ad is offered with no limit; elsewhere it needs
                    // Shop_Reward, which the reward callback clears and sets on a cooldown.
                    if(gMain.GAME_MODE == gMain.GAME) {
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            SetToast(GetString(R.string.System_Ment_2));
                            loadRewardedVideoAd();
                        }
                    }

                    else {
                        // When no ad is loaded, a message is shown and a new load begins, so the
                        // user must ask again to see it.
                        if (gMain.Shop_Reward == true) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                            } else {
                                SetToast(GetString(R.string.System_Ment_2));
                                loadRewardedVideoAd();
                            }
                        }
                    }
                    break;
                case GOOGLE_LOGIN:
                    onShowLeaderboardsRequested();
                    break;
                case INAPP:
                    // An owned copy of the same product is consumed first, so the one-time product
                    // can be bought again.
                    if(bp.isPurchased(gMain.Billing_Id)){
                        bp.consumePurchase(gMain.Billing_Id);
                        // 컨슘 처리를 안한경우 구매가 되질 않음
                    }
                    bp.purchase(MainActivity.this,gMain.Billing_Id);
                    break;
                case TOAST:
                    // Ment holds a string resource id, not text, and it is resolved through
                    // GetString.
                    Toast.makeText(MainActivity.this,GetString(gMain.Ment),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };



    @Override
    @SuppressLint("HandlerLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on and runs in full screen, with no title or status bar, while the game
        // is shown.
        getWindow().addFlags
                (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 해당코드는 화면이 꺼지지 않게 합니다.

        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 타이틀 바 삭제 , 상태바 제거

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 볼륨키로 게임 내에서 BGM조절가능토록함

        gInfo = new GameInfo(720, 1280);

        // GameInfo is built with 720 and 1280, then given the real pixel size of the display
        // before SetScale is called.
        gInfo.ScreenXsize = getResources().getDisplayMetrics().widthPixels; // 디스플레이에서 가로값 가져오기
        gInfo.ScreenYsize = getResources().getDisplayMetrics().heightPixels; // 위와 같음

        gInfo.SetScale();

        // The game object gets this activity, so it can post to handler, and the same gInfo.
        gMain = new GameMain(MainActivity.this,gInfo);

        // GLView 객체를 생성합니다.
        GLView view = new GLView(this, gMain);
        // The renderer and the view share gMain, so drawing and input work on the same state.
        view.setRenderer(new SurfaceClass(gMain));

        // The layout must be set before findViewById, which gives both the GL view's container and
        // the banner.
        setContentView(R.layout.main);

        rootView = findViewById(R.id.root_view);
        rootView.addView(view);

        // DataLoad
        Save = getSharedPreferences("DOL",MODE_PRIVATE);

        // The billing processor reports back to this activity through the IBillingHandler methods.
        bp = new BillingProcessor(MainActivity.this,"YOUR_LICENSE_KEY",MainActivity.this);

        systemLocale = getResources().getConfiguration().locale;
        strLanguage = systemLocale.getLanguage(); // 언어 설정 얻기

        // 네트워크 연결 상태 확인
        ConnectivityManager ConnectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This first check lets the first DATA_SAVE upload records at once if a connection exists.
        networkInfo = ConnectManager.getActiveNetworkInfo();

        FirebaseDatabase Ref = FirebaseDatabase.getInstance();

        // The node names must match those used by the database, one for each mode in order 0 to 3.
        NORMAL = Ref.getReference("NORMAL");
        SPEED = Ref.getReference("SPEED");
        CRAZY = Ref.getReference("CRAZY");
        SURVIVE = Ref.getReference("SURVIVE");

        // A value listener fires once with the current value and again on every change, so
        // Record_World always shows the latest record. A missing node gives null, and the cached
        // value is then kept.
        NORMAL.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer data = dataSnapshot.getValue(Integer.class);
                if (data != null) gMain.Record_World[0] = data;
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        SPEED.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer data = dataSnapshot.getValue(Integer.class);
                if (data != null) gMain.Record_World[1] = data;
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        CRAZY.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer data = dataSnapshot.getValue(Integer.class);
                if (data != null) gMain.Record_World[2] = data;
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        SURVIVE.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Integer data = dataSnapshot.getValue(Integer.class);
                if (data != null) gMain.Record_World[3] = data;
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // 베너광고 추가 부분
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID"); // 광고 초기화 : 앱 ID
        // The banner is loaded once here; no code below reloads it.
        mAdView = findViewById(R.id.adView);  // 베너광고 객체
        AdRequest adRequest = new AdRequest.Builder().build(); // 광고 요청
        mAdView.loadAd(adRequest); // 베너광고 불러오기

        // 영상광고

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Listener callbacks decide whether a watched ad continues the current game or pays out
        // shop rubies.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() { // 광고가 끝나면
                // A new ad is loaded as soon as one closes, so the next request finds it ready.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // During play, Game_Continue is set to 1 for the game loop to read.
                if(gMain.GAME_MODE == gMain.GAME) {
                    gMain.Game_Continue = 1;
                    SetToast(GetString(R.string.System_Ment_0));
                }
                else{ // RUBY 얻기 구현
                    // In the shop, the reward gives 20 rubies, then locks the reward with a timer
                    // of 300 and a count of 60.
                    gMain.Ruby += 20;
                    gMain.Shop_Reward = false;
                    gMain.Shop_Reward_Time = 300;
                    gMain.Shop_Reward_Time_Count = 60;
                    SetToast(GetString(R.string.System_Ment_1));
                    // The save message is sent at once, so the rubies and the cooldown survive if
                    // the app is closed.
                    handler.sendEmptyMessage(DATA_SAVE);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        // 처음부터 광고 가져오기
        if(mRewardedVideoAd.isLoaded() == false) loadRewardedVideoAd();

        // Bound to the thread running onCreate; its only job is to clear Exit when the delayed
        // message 0 arrives.
        Han_Exit = new Handler() { // 두번 눌러 종료핸들러 설정
            @Override // 메세지
            public void handleMessage(Message msg) {
                if(msg.what == 0) Exit = false; // 0에 대입
            }
        };

    } // Create()

    /**
     * Shows a short toast; callers pass text they have already resolved.
     */
    public void SetToast(String Ment){
        Toast.makeText(this, Ment, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns a string resource id into text in the current locale.
     */
    public String GetString(int Num){
        return getResources().getString(Num);
    }

    /**
     * A new load begins each time, including when one may already be loading.
     */
    public void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(Ad, new AdRequest.Builder().build());
    }

    // 구글 로그인
    public void startSignInIntent() {

        // Sign-in starts if no account is cached or if the leaderboard client was never made in
        // this process, such as after a restart with a saved account.
        if (!isSignedIn() || mLeaderboardsClient == null) {
            Login_State = 0;
            startActivityForResult(GoogleSignIn.getClient(
                    this,
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(),
                    RC_SIGN_IN);
        }
    }

    /**
     * Keeps the leaderboard client and points Play Games popups at the content view.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        Google_Login = true;
        GamesClient gamesClient = Games.getGamesClient(this, googleSignInAccount);
        gamesClient.setViewForPopups(findViewById(android.R.id.content));
        Login_State = 1;
    }

    /**
     * The client is cleared so that later leaderboard requests start sign-in again.
     */
    private void onDisconnected() {
        mLeaderboardsClient = null;
        Google_Login = false;
        Login_State = 1;
    }

    /**
     * The first request while signed out only starts sign-in; once it succeeds, a later request
     * submits scores and opens the leaderboard screen.
     */
    public void onShowLeaderboardsRequested() {

        if(isSignedIn() == true && mLeaderboardsClient != null) {
            mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_0), gMain.Record[0]);
            mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_1), gMain.Record[1]);
            mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_2), gMain.Record[2]);
            mLeaderboardsClient.submitScore(getString(R.string.Leaderboard_3), gMain.Record[3]);

            // The intent comes back through a Task, and the screen opens from its success
            // callback.
            mLeaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, RC_UNUSED);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            handleException(e, "LEADERBOARD ERROR");
                        }
                    });
        }

        else {
            // This is reached when the cached account or the client is missing.
            startSignInIntent();
        }
    }

    /**
     * Reads the API status code when there is one; the toast shows only the details text.
     */
    private void handleException(Exception e, String details) {
        int status = 0;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }
        Toast.makeText(this,"ERROR CODE " + details +"Failed to call the leaderboard",Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks only the account GoogleSignIn has cached, not whether the leaderboard client exists.
     */
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@Nullable String productId, @Nullable TransactionDetails details) {
        // The listing gives the product id and title; ruby_30 adds 50 rubies and ruby_300 adds
        // 550.
        SkuDetails skuDetails =  bp.getPurchaseListingDetails(productId);

        try {
            switch(skuDetails.productId){
                case "ruby_30": // 구글 결제
                    gMain.Ruby += 50;
                    break;
                case "ruby_300":
                    gMain.Ruby += 550;
                    break;
            }
            // An id not in the switch adds nothing but still shows the success toast.
            Toast.makeText(this, skuDetails.title + " Purchase Success", Toast.LENGTH_SHORT).show();

        }catch(Exception e){
            // Any exception in the block, such as a failed listing lookup, shows the cancel
            // message instead.
            Toast.makeText(this, "Cancel Purchase",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Code 1 is ignored without a message; all other codes show their number.
        switch(errorCode){
            case 1:
                break;
            default:
                Toast.makeText(this,"Payment Error ( " + errorCode + " )",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // The billing processor sees the result first, and the base class gets it only when
        // billing does not take it.
        if(!bp.handleActivityResult(requestCode,responseCode,intent)) super.onActivityResult(requestCode,responseCode,intent);
        // The sign-in check runs whatever the billing processor returned; results with RC_UNUSED
        // are ignored.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in failed or was cancelled, and that
                // leads to onDisconnected.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = "LOGIN ERROR";
                }
                // Without a message from the exception, a fixed label is shown, followed by the
                // localized error text.
                onDisconnected();
                SetToast("ERROR CODE " + message + GetString(R.string.System_Ment_4));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart(); // 액티비티 실행
    }

    @Override
    public void onPause() {
        super.onPause(); // 액티비티 일시 정지
        // Background music and effects are paused when the app leaves the foreground.
        gMain.Bgm_On = false; // 백그라운드에서 일시정지 되었을때 중지
        gMain.Bgm.pause();
        gMain.Main_Eff.pause();
    }

    @Override
    public void onResume() {
        super.onResume(); // 액티비티 재시작
        // Only the flag is set again here; restarting the paused players is left to the game,
        // which reads Bgm_On.
        gMain.Bgm_On = true; // 백그라운드에서 돌아왔을때 재생
    }

    @Override
    public void onBackPressed() {

        // Back presses on the logo screen are ignored, and super.onBackPressed is never called, so
        // the activity never closes this way.
        if(gMain.GAME_MODE != gMain.LOGO){

            if(gMain.GAME_MODE == gMain.MAIN){ // 메인 화면 상태 // 종료 수행
                // The first press saves progress and shows a hint; Han_Exit clears Exit after 2000
                // ms, so only a second press within two seconds exits.
                if(Exit == false) {
                    handler.sendEmptyMessage(DATA_SAVE);
                    SetToast(GetString(R.string.System_Ment_3));
                    Exit = true;
                    Han_Exit.sendEmptyMessageDelayed(0,2000);
                }
                else{
                    // The process ends right away, after the save queued on the first press.
                    System.exit(0);
                }
            }

            else if(gMain.GAME_MODE == gMain.GAME){ // 게임 화면 상태 // 일시정지
                // During play, a back press zeroes the energy of the second bt_Oil element.
                if (gMain.bt_Oil.get(1).energy != 0) gMain.bt_Oil.get(1).energy = 0;
            }

            else if(gMain.GAME_MODE == gMain.RELIC){
            }
            else if(gMain.GAME_MODE == gMain.DRILL){
            }
            else if(gMain.GAME_MODE == gMain.SHOP){

                // With the shop box at move 0, back does nothing; other move values besides 9 also
                // leave it as is.
                if(gMain.go_Shop_Box.move == 0){ // 움직이는 중이 아닌 경우에만
                    return;
                }

                else if(gMain.go_Shop_Box.move == 9) {

                    // At move 9, progress is saved, then the shop box, every drill's scale and the
                    // relic's position and scale are reset, which closes the popup.
                    handler.sendEmptyMessage(DATA_SAVE);

                    gMain.go_Shop_Box.move = 0;
                    gMain.go_Shop_Box.frame = 0f;
                    gMain.go_Shop_Box.scalex = 0f;
                    gMain.go_Shop_Box.scaley = 0f;

                    // Drill_Number bounds the reset, so go_Shop_Drill must have at least that many
                    // entries.
                    for (int i = 0; i < gMain.Drill_Number; i++) {
                        gMain.go_Shop_Drill.get(i).scalex = 0f;
                        gMain.go_Shop_Drill.get(i).scaley = 0f;
                    }

                    // The relic returns to y 280 with no rotation and zero scale, which hides it
                    // until it is shown again.
                    gMain.go_Game_Relic.y = 280f;
                    gMain.go_Game_Relic.angle = 0f;
                    gMain.go_Game_Relic.scalex = 0f;
                    gMain.go_Game_Relic.scaley = 0f;

                    return;
                }
            }
        }
    }
}
