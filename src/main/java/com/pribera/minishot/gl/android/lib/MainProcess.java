package com.pribera.minishot.gl.android.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.EditText;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.minishot.android.lib.R;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the game screen: builds sprites and menus, assigns paint layers, and handles activity
 * lifecycle events and menu callbacks.
 */
public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {

	//High score server addresses
	public static final String URL_HIGHSCORE_CLASSIC = "http://highscores.example/highscores/android/minishot/scores.php";
	private static final String URL_SCORE_C24 = "http://highscores.example/highscores/android/minishot/scores_c24.php";

	public static final int SOUND_SCORE = 101;
	public static final int SOUND_THEME = 102;

	static final int BALL_STYLE_BASE = 1;
	static final int BALL_STYLE_BI_COLOR = 2;
	static final int BALL_STYLE_TRI_COLOR = 3;

	public static final int  BENCH_MARK_MIN = 2200;
	public static final float BENCH_MARK_ADJ = 0.3F;

	static final int AXIS_X_MIN = 0;
	static final int AXIS_Z_MIN = 0;
	static final int AXIS_Z_MAX_CLOSE = 22;
	static final int AXIS_Z_MAX_FAR = 28;

	static final float BALL_SIZE_FACTOR_DEEP = 0.39000002F;
	static final float BALL_SIZE_FACTOR_CLOSE = 0.54F;
	static final int BACKWALL_STEPS = 14;

	static final float BALL_ZPOS = 0.3F;

	static final int USE_NEW_DRAGINPUT = 10;
	static final float DRAG_MAX_PEEK = 1.2F;
	static final int BALLINWAY_MIN_Z_CHECK = 5;

	static final float DRAG_PERC_CLOSE = 0.040F;
	static final float DRAG_PERC_FAR = 0.050F;

	static final int MIN_Z_PRESSED = 7;

	//Game Timers
	//Classic
	static final int GAME_TIME_CLASSIC = 45 * 1000;

	//Scoring Points
	static final int GAME_BONUS_POINTS_CLASSIC = 30;
	static final int GAME_BONUS_POINTS_RANDOM = 50;

	//Extra Time on Score
	static final int GAME_TIME_EXT = 10 * 1000;

	//Random Timer
	static final int GAME_TIME_RANDOM = 60 * 1000;

	static final int COLOR_SCORE = -2951882;
	static final int DRAG_DISTANCE_ON_SCORE = 94;

	//Handler Message Codes
	public static final int HANDLER_MESSAGE_DIALOG_SAVE = 20;
	public static final int HANDLER_MESSAGE_DIALOG_TROPHY = 21;
	public static final int HANDLER_MESSAGE_PLAYTIPS = 22;

	static final int MSG_PLAY_TIP = 101;

	public static final int NUMBER_OF_GAMES_BETWEEN_INTERSTITIAL_AD = 2;

	//Options Menu IDs
	public static final int OPTION_MENU_MUSIC = 22;
	public static final int OPTION_MENU_EFFECT = 23;
	public static final int OPTION_MENU_VIBRATE = 24;
	public static final int OPTION_MENU_ASSIST = 25;
	public static final int OPTION_MENU_ONFIRE = 26;

	//Menu IDS
	public static final int MENU_MAIN_START = 2;
	public static final int MENU_MAIN_RESUME = 3;
	public static final int MENU_MAIN_END = 4;
	public static final int MENU_MAIN_NEW_GAME = 6;
	public static final int MENU_MAIN_SCORES = 7;
	public static final int MENU_MAIN_TIPS = 8;
	public static final int MENU_MAIN_OPTIONS = 9;
	public static final int MENU_SUBMIT_SCORE_CLASSIC = 42;

	public static final int MENUS_BACK = 32;

	public static final int GAME_MENU_CLASSIC = 12;
	public static final int GAME_MENU_3PT_CLASSIC = 13;
	public static final int GAME_MENU_RANDOM = 14;
	public static final int GAME_MENU_MOVING = 15;
	public static final int GAME_MENU_PRACTICE = 16;

	public static final int MENU_GPLAY_CONTROL = 102;
	public static final int MENU_GPLAY_LEADERS = 103;
	public static final int MENU_GPLAY_ACHIEVE = 104;

	public static final int MENU_OPTIONS_GPLUS_SIGNOUT = 105;

	static final int GAME_TYPE_PRACTICE = 0;
	static final int GAME_TYPE_CLASSIC = 1;
	static final int GAME_TYPE_RANDOM = 2;
	static final int GAME_TYPE_MOVING = 3;
	static final int GAME_TYPE_3PT_CLASSIC = 4;

	public static final int TROPHY_SCORE_LEFT = 133;
	public static final int TROPHY_SCORE_LINESPACE = 38;
	public static final int TROPHY_SCORE_INDENT = 46;
	public static final int TROPHY_NAME_LEFT = 173;

	public static final int MESSAGE_NONE = 0;
	public static final int MESSAGE_READY = 1;
	public static final int MESSAGE_GO = 2;
	public static final int MESSAGE_OVER = 3;
	public static final int MESSAGE_2PT = 4;
	public static final int MESSAGE_3PT = 5;
	public static final int MESSAGE_EXTRATIME = 6;
	public static final int MESSAGE_INTOP10 = 7;

	private static final String ALERT_MSG_TIPS =
					"1. Pickup ball then toss. Do not just flick at ball.\n\n" +
									" 2. Bring ball to the center before tossing.\n\n" +
									"3. Smooth toss work better than quick flicks.\n\n" +
									"4. Get a rhythm going of one ball after the other. Don't wait for ball to go in basket before tossing the next.\n\n" +
									"5. Turn off Assist for a greater challenge.\n\n";

	/**
	 * Shared by all instances and replaced each time initRandom runs, including once per
	 * MainProcess constructed.
	 */
	public static Random random;

	//Podium placement as fractions of the screen size
	static final float[] podiumScoreX = {0.6F, 0.29F, 0.11F};
	/**
	 * Index 0 to 2 line up with the three entries of strTrophyScore and strTrophyName, e.g.
	 * podiumScoreX[0] on an 800 pixel screen is 0.6 * 800 = 480.
	 */
	static final float[] podiumScoreY = {0.24F, 0.67F, 0.84F};
	static final float[] podiumNameX = {0.68F, 0.415F, 0.23F};
	static final float[] podiumNameY = {0.48F, 0.67F, 0.84F};

	float Yfactor;
	double Zfactor;
	RendererGLSV.DrawCall _dcTextureBtn;
	RendererGLSV.DrawCall _dcTextureBtnChk;
	RendererGLSV.DrawCall _dcTextureBtnGplusLeaders;
	RendererGLSV.DrawCall _dcTextureBtnGplusLeadersSel;
	RendererGLSV.DrawCall _dcTextureBtnGplusSignin;
	RendererGLSV.DrawCall _dcTextureBtnGplusSigninSel;
	RendererGLSV.DrawCall _dcTextureBtnGplusSignout;
	RendererGLSV.DrawCall _dcTextureBtnGplusSignoutSel;
	RendererGLSV.DrawCall _dcTextureBtnSel;
	RendererGLSV.DrawCall _dcTextureBtnTrophyRefresh;
	float _dpiY;
	int _spriteBackboardIdx;
	int _spriteLogoIdx;
	AnimatedMenuGL amGames;
	AnimatedMenuGL amGplayControl;
	AnimatedMenuGL amGplayLeaders;
	AnimatedMenuGL amMain;
	AnimatedMenuGL amOptions;
	AnimatedMenuGL amStart;
	AnimatedMenuGL amTrophyRefresh;
	boolean bShowingInterstitialAd;
	int ball;
	float ballDistanceValue;
	float ballPosX;
	float ballPosY;
	float ballSpeedX;
	int changeTrophyText;
	DatabaseMgr dbMgr;
	EditText editSave;
	int intAxisMaxZ;
	int intCurrentFloorYpos;
	int intGameStartedCount;
	long loopTimeElapsed;
	SpriteAnimatedPhysics menuTextures;
	SpriteStatic objCheck;
	Rect rcBgSrc;
	int screenCenterX;
	int screenCenterY;
	int screenHeight;
	int screenWidth;
	SpriteAnimatedPhysics spriteBackwallGL;
	SpriteAnimatedPhysics spriteBallAniSprite;
	SpriteAnimatedPhysics spriteHoop;
	SpriteAnimatedPhysics spriteHousing;
	SpriteAnimatedPhysics spritePodium;
	SpriteAnimatedPhysics spriteSplash;
	String strPlayer;
	Vibrator vibrator;

	int DRAG_MAX_ADJ = 0;
	float DRAG_MAX = 24.0F;
	int BALL_SIZE = 72;
	float BALL_SPEED = 32.0F;
	int BACKWALL_2PT_Y = 0;
	int BACKWALL_3PT_Y = 0;
	float BACKWALL_3PT_SCALE = 0.85F;
	int BACKWALL_ADJ_Y = 45;

	int AXIS_Y_MIN = 40;
	/**
	 * This is computed once when the object is built, from the starting BALL_SIZE: 480 - 72 = 408.
	 * Later changes to BALL_SIZE do not move it.
	 */
	int AXIS_Y_MAX = 480 - BALL_SIZE;

	boolean _texturesInitialized = false;
	Elements.Collider _collider = new Elements.Collider();
	boolean bIsPlaying = false;
	boolean optionPlayEffects = true;
	boolean bPlayScore = true;
	boolean bPlayOther = true;
	boolean optionPlayMusic = true;
	boolean optionAssist = true;
	boolean optionOnFire = true;
	boolean optionVibrate = true;
	boolean showingTipWindow = false;
	int intCurrentBackImage = 0;
	float _scaleAdj = 0.0F;
	float _fScale = 1.0F;
	float _fScaleHD = 1.0F;
	int screenLeftMargin = 0;
	int intBackboardAdjX = 0;
	int intBackboard3ptAdjX = 0;
	int MOVING_MAX_ADJ_X = 26;
	boolean bTouched = false;
	boolean pauseGame = false;
	boolean bGameSarted = false;
	boolean bPracticeMode = false;
	boolean b3PointRange = false;
	boolean bPrepare3PointRange = false;
	boolean bPrepare2PointRange = false;
	boolean enableMainMenu = true;
	int moveOneX = -1;
	int moveOneY = -1;
	int moveTwoX = -1;
	int moveTwoY = -1;
	int pointerCount = 0;
	float cordsLastX = 0.0F;
	float cordsLastY = 0.0F;
	int dragDistance = 0;
	int dragSpeed = 0;
	int dragSpeedAvg = 0;
	int dragCount = 0;
	int intGameType = 1;
	int intTimer = 0;
	int intTimerBonus = 0;
	int intScore = 0;
	int intOnFire = 0;
	boolean bBuzzerShot = false;
	boolean bScored = false;
	StringBuffer strMsg = new StringBuffer();
	/**
	 * Fixed at 100 characters.
	 */
	char[] chMsg = new char[100];
	float dCurrentBallSizeFactor = 0.54F;
	int intHighScore = 60;
	StringBuffer strHighScoreType = new StringBuffer();
	StringBuffer strHighScoreAndName = new StringBuffer();
	Dialog dialogSavePlayer = null;
	Dialog dialogSubmitScore = null;
	MediaPlayer mediaPlayerShootingLoop = null;

	//Receives the trophy scores loaded in the background
	public Handler handlerTrophy = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MainProcess.this.handleTropyScoresC24Message(msg);
		}
	};

	MainView _mainView;
	Context _context;
	SoundPlayer soundPlayer;
	LoopTask loopTask;
	private ArrayList<RendererGLSV.DrawCall> _drawCallsText;
	RendererGLSV.DrawCall.RGBA _rgbaYellow;
	RendererGLSV.DrawCall.RGBA _rgbaCyan;
	Paint paint;
	float[] moveX;
	float[] moveY;
	float[] lastMovesX;
	float[] lastMovesY;
	float[] fDragDistanceX;
	float[] fDragDistanceY;
	StringBuffer[] strTrophyScore;
	StringBuffer[] strTrophyName;

	/**
	 * Each call swaps in a fresh Random, dropping the previous sequence.
	 */
	public static void initRandom() {
		random = new Random();
	}

	/**
	 * Sets up sound, the loop task, text colours, the paint used for text, the touch arrays and
	 * the trophy buffers. Sprites and menus are not created here.
	 */
	public MainProcess(MainView mainView) {
		super(mainView);
		_mainView = mainView;
		_context = _mainView.getContext();
		_mainView.disableGestures(true);
		initRandom();
		soundPlayer = new SoundPlayer(_context);
		loopTask = new LoopTask();
		_drawCallsText = new ArrayList<>();
		_rgbaYellow = new RendererGLSV.DrawCall.RGBA(1.0F, 1.0F, 0.0F, 1.0F);
		_rgbaCyan = new RendererGLSV.DrawCall.RGBA(0.0F, 1.0F, 1.0F, 1.0F);

		paint = new Paint();
		paint.setColor(-16776961);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16.0F);
		paint.setAntiAlias(true);

		//Touch tracking for up to 4 pointers
		moveX = new float[4];
		moveY = new float[4];
		lastMovesX = new float[4];
		lastMovesY = new float[4];
		fDragDistanceX = new float[4];
		fDragDistanceY = new float[4];
		for (int i = 0; i < 4; i++) {
			moveX[i] = -1.0F;
			moveY[i] = -1.0F;
			lastMovesX[i] = 0.0F;
			lastMovesY[i] = 0.0F;
			fDragDistanceX[i] = 0.0F;
			fDragDistanceY[i] = 0.0F;
		}

		// One score and one name buffer per podium place, each created empty so callers can append
		// without a null check.
		strTrophyScore = new StringBuffer[3];
		strTrophyName = new StringBuffer[3];
		strTrophyScore[0] = new StringBuffer();
		strTrophyScore[1] = new StringBuffer();
		strTrophyScore[2] = new StringBuffer();
		strTrophyName[0] = new StringBuffer();
		strTrophyName[1] = new StringBuffer();
		strTrophyName[2] = new StringBuffer();
	}

	@Override
	public void onActivityPause() {
		gamePause();
		stopMusic();
	}

	@Override
	public void onActivityResume() {
		// Music resumes only once the objects exist, no interstitial ad is showing, and the game
		// has either not started or is paused, so a resume never starts music over a running round
		// or an ad.
		if (_mainView.isObjectsInitialized() && !bShowingInterstitialAd && (!bGameSarted || pauseGame)) {
			playMusic();
		}
	}

	@Override
	public void onActivityDestroy() {
		stopMusic();
		saveSettings();
		dbMgr.close();
		spriteHousing.recycleResources();
		spriteBackwallGL.recycleResources();
		spritePodium.recycleResources();
	}

	/**
	 * Logs only the first draw call, so the sprite must have at least one or get(0) throws.
	 */
	private void logCalls(SpriteAnimatedPhysics obj) {
		ArrayList<RendererGLSV.DrawCall> dc = obj.getDrawCalls();
		int i = 0;
		Log.d("onDC Main Process", "Setname: " + obj.getCurrentSetnameToDrawAlive(i));
		Log.d("onDC Main Process",
				"Sprite X: " + String.valueOf(dc.get(i).Xpos) + " / Y: " + String.valueOf(dc.get(i).Ypos));
		Log.d("onDC Main Process",
				"Sprite W: " + String.valueOf(dc.get(i).width) + " / H: " + String.valueOf(dc.get(i).height));
		Log.d("onDC Main Process",
				"SpriteAtlas X: " + String.valueOf(dc.get(i).spriteAtlasXpos) + " / Y: "
				+ String.valueOf(dc.get(i).spriteAtlasYpos));
		Log.d("onDC Main Process",
				"SpriteAtlas W: " + String.valueOf(dc.get(i).spriteAtlasWidth) + " / H: "
				+ String.valueOf(dc.get(i).spriteAtlasHeight));
		Log.d("onDC Main Process",
				"Atlas W: " + String.valueOf(dc.get(i).atlasWidth) + " / H: " + String.valueOf(dc.get(i).atlasHeight));
	}

	/**
	 * Logs every draw call; an empty list logs only the count.
	 */
	private void logCalls(AnimatedMenuGL obj) {
		ArrayList<RendererGLSV.DrawCall> dc = obj.getDrawCalls();
		Log.d("onDC Main Process", "MenuCalls Cnt: " + String.valueOf(dc.size()));
		for (int i = 0; i < dc.size(); i++) {
			Log.d("onDC Main Process",
					"Sprite X: " + String.valueOf(dc.get(i).Xpos) + " / Y: " + String.valueOf(dc.get(i).Ypos));
			Log.d("onDC Main Process",
					"Sprite W: " + String.valueOf(dc.get(i).width) + " / H: " + String.valueOf(dc.get(i).height));
			Log.d("onDC Main Process",
					"SpriteAtlas X: " + String.valueOf(dc.get(i).spriteAtlasXpos) + " / Y: "
					+ String.valueOf(dc.get(i).spriteAtlasYpos));
			Log.d("onDC Main Process",
					"SpriteAtlas W: " + String.valueOf(dc.get(i).spriteAtlasWidth) + " / H: "
					+ String.valueOf(dc.get(i).spriteAtlasHeight));
			Log.d("onDC Main Process",
					"Atlas W: " + String.valueOf(dc.get(i).atlasWidth) + " / H: "
					+ String.valueOf(dc.get(i).atlasHeight));
		}
	}

	@Override
	public void onDrawCalls() {}

	@Override
	public void onChangeTextures(GL10 gl) {}

	@Override
	public void onInitTextures(GL10 gl) {
		_mainView.setGlDepthTest(false);
		spriteHousing.initTextures(gl);
		spriteHoop.initTextures(gl);
		spriteBallAniSprite.initTextures(gl);
		spriteBackwallGL.initTextures(gl);
		spritePodium.initTextures(gl);
		menuTextures.initTextures(gl);

		//Button textures from the menu atlas
		_dcTextureBtn = menuTextures.getTextureAliveInfoBySetName("btn_menu");
		_dcTextureBtnSel = menuTextures.getTextureAliveInfoBySetName("btn_menu_select");
		_dcTextureBtnChk = menuTextures.getTextureAliveInfoBySetName("btn_menu_check");
		_dcTextureBtnTrophyRefresh = menuTextures.getTextureAliveInfoBySetName("btn_refresh");
		_dcTextureBtnGplusSignin = menuTextures.getTextureAliveInfoBySetName("menu_gplay_signin");
		_dcTextureBtnGplusSigninSel = menuTextures.getTextureAliveInfoBySetName("menu_gplay_signin_sel");
		_dcTextureBtnGplusSignout = menuTextures.getTextureAliveInfoBySetName("menu_gplay_signout");
		_dcTextureBtnGplusSignoutSel = menuTextures.getTextureAliveInfoBySetName("menu_gplay_signout_sel");
		_dcTextureBtnGplusLeaders = menuTextures.getTextureAliveInfoBySetName("menu_gplay_leader");
		_dcTextureBtnGplusLeadersSel = menuTextures.getTextureAliveInfoBySetName("menu_gplay_leader_sel");

		initMenus();
		_texturesInitialized = true;
	}

	@Override
	public void onInitSplashTextures(GL10 gl) {}

	@Override
	public void onInitSplashObjects() {
		// Splash art is scaled against an 800 pixel wide layout, e.g. a 1200 pixel screen gives
		// 1200 / 800 = 1.5.
		float fScale = screenWidth / 800.0F;
		spriteSplash = new SpriteAnimatedPhysics(2, this);
		spriteSplash.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_splash_gl, R.raw.mshot_splash_gl, null, fScale);
		spriteSplash.setAnimationAliveLoop(true);

		//Logo
		RendererGLSV.DrawCall dc = spriteSplash.getTextureAliveInfoBySetName("minishot_logo_hd");
		// The logo is centred horizontally and its top sits 4.8 logo heights above the bottom
		// edge, e.g. a 100 pixel logo on a 1280 pixel screen lands at Y = 1280 - 480 = 800.
		int idx = spriteSplash.spawnPlacement(screenCenterX - dc.width / 2, screenHeight - dc.height * 4.8F, 0.1F);
		spriteSplash.setCurrentSetnameToDrawAlive(idx, "minishot_logo_hd", false);

		//Publisher logo above the ad
		dc = spriteSplash.getTextureAliveInfoBySetName("smudgeware");
		// Y = screen height minus the logo height minus the ad height, so the logo's bottom edge
		// meets the top of the ad area.
		idx = spriteSplash.spawnPlacement(screenCenterX - dc.width / 2,
				screenHeight - dc.height - _mainView._activity.getAdHeight(), 0.1F);
		spriteSplash.setCurrentSetnameToDrawAlive(idx, "smudgeware", false);

		// Only layer 1 is painted while the splash shows, so game objects added later stay hidden
		// until the range changes.
		addCanvasObject(spriteSplash, 1);
		setPaintLayerRange(1, 1);
	}

	/**
	 * Each object joins a numbered paint layer: hoop and ball share 5, all menus share 8, and the
	 * trophy refresh button (11) sits one above the podium (10). Any new layer must stay inside
	 * the range set in onPostInitObjects.
	 */
	public void setCanvasObjectsToPaintLayer() {
		addCanvasObject(spriteHousing, 3);
		addCanvasObject(spriteBackwallGL, 4);
		addCanvasObject(spriteHoop, 5);
		addCanvasObject(spriteBallAniSprite, 5);
		addCanvasObject(amStart, 8);
		addCanvasObject(amMain, 8);
		addCanvasObject(amGames, 8);
		addCanvasObject(amOptions, 8);
		addCanvasObject(amGplayControl, 8);
		addCanvasObject(amGplayLeaders, 8);
		addCanvasObject(spritePodium, 10);
		addCanvasObject(amTrophyRefresh, 11);
	}

	@Override
	public void onPostInitObjects() {
		showMainMenu();
		setHighScoreClassic();
		getTropyScoresC24();
		if (_mainView._activity.isSignedInToLeaderNetwork()) {
			onUpdateLeaderNetworkStatus(true);
		}
		setCanvasObjectsToPaintLayer();
		setPaintLayerRange(2, 20);
	}
}
