/*
 * Runs a basketball shooting game drawn through an OpenGL renderer: up to four balls are grabbed,
 * dragged and tossed toward a hoop, and each ball then moves through depth, sideways and vertical
 * physics while scoring, the timer and on-screen messages are updated. The framework hooks drive
 * the order: onSetScreenSize, then onInitObjects (initilizeObjects builds sprites), onInitTextures
 * (loads atlases and builds the menus), and onPostInitObjects (shows the menu and registers paint
 * layers). Each logic tick calls processCalculations, which moves the balls, checks scores and
 * advances the timer and the LoopTask message counter. Each frame, onGetDrawCalls rebuilds the
 * text draw calls. Touch events grab, drag and release balls or tap menus, and menu commands all
 * pass through menuAction. Settings and local high scores go through DatabaseMgr, and the top-3
 * trophy list is fetched over HTTP on a worker thread and handed back through handlerTrophy.
 */
package com.pribera.minishot.gl.android.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.PhysicsActions;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.minishot.android.lib.R;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {

	//High score server addresses
	public static final String URL_HIGHSCORE_CLASSIC = "http://highscores.example/highscores/android/minishot/scores.php";
	private static final String URL_SCORE_C24 = "http://highscores.example/highscores/android/minishot/scores_c24.php";

	/**
	 * Not raw sound resources: playSound routes SOUND_SCORE to playScore (a random voice line) and
	 * SOUND_THEME to playMusic, while any other value is played directly as a resource id.
	 */
	public static final int SOUND_SCORE = 101;
	public static final int SOUND_THEME = 102;

	static final int BALL_STYLE_BASE = 1;
	static final int BALL_STYLE_BI_COLOR = 2;
	static final int BALL_STYLE_TRI_COLOR = 3;

	public static final int  BENCH_MARK_MIN = 2200;
	public static final float BENCH_MARK_ADJ = 0.3F;

	static final int AXIS_X_MIN = 0;
	static final int AXIS_Z_MIN = 0;
	/**
	 * Depth runs in whole steps from 0 at the player to intAxisMaxZ at the backboard: 22 steps in
	 * 2-point range and 28 in 3-point range, and setPointRange switches between the two.
	 */
	static final int AXIS_Z_MAX_CLOSE = 22;
	static final int AXIS_Z_MAX_FAR = 28;

	/**
	 * Scale a ball is drawn at when it reaches maximum depth; ballPositionZ interpolates linearly
	 * from 1.0 at depth 0 down to this factor, for example 0.54 at step 22 in close range.
	 */
	static final float BALL_SIZE_FACTOR_DEEP = 0.39000002F;
	static final float BALL_SIZE_FACTOR_CLOSE = 0.54F;
	/**
	 * Number of logic ticks preparePointRange uses to slide and shrink the backwall between its
	 * 2-point and 3-point positions, one step per tick.
	 */
	static final int BACKWALL_STEPS = 14;

	/**
	 * Render depth of a resting ball; shadows sit at 0.35, a grabbed ball at 0.29, and a moving
	 * ball adds distance/1000 to this value.
	 */
	static final float BALL_ZPOS = 0.3F;

	static final int USE_NEW_DRAGINPUT = 10;
	/**
	 * Cap on the averaged drag distance, as a multiple of DRAG_MAX, in ballDraggedSpeed; it lets
	 * toss speed reach 1.2 × BALL_SPEED even though power itself is clamped to 1.
	 */
	static final float DRAG_MAX_PEEK = 1.2F;
	/**
	 * Ball-to-ball collisions in ballInWay are only tested while both balls are within the first 5
	 * depth steps.
	 */
	static final int BALLINWAY_MIN_Z_CHECK = 5;

	static final float DRAG_PERC_CLOSE = 0.040F;
	static final float DRAG_PERC_FAR = 0.050F;

	/**
	 * Touch-down only grabs a ball that is closer than 7 depth steps, so balls still in flight
	 * toward the hoop can't be caught.
	 */
	static final int MIN_Z_PRESSED = 7;

	//Game Timers
	//Classic
	static final int GAME_TIME_CLASSIC = 45 * 1000;

	//Scoring Points
	static final int GAME_BONUS_POINTS_CLASSIC = 30;
	/**
	 * Score a random game must pass before gameTimer grants its single GAME_TIME_EXT bonus; every
	 * other timed game uses the 30-point classic threshold.
	 */
	static final int GAME_BONUS_POINTS_RANDOM = 50;

	//Extra Time on Score
	static final int GAME_TIME_EXT = 10 * 1000;

	//Random Timer
	static final int GAME_TIME_RANDOM = 60 * 1000;

	static final int COLOR_SCORE = -2951882;
	/**
	 * Marker written into a ball's drag distance when it scores. ballPositionY resets the fire
	 * streak when a ball lands without this marker, and ballDragged lets a marked ball be picked
	 * up from 11 steps instead of 7.
	 */
	static final int DRAG_DISTANCE_ON_SCORE = 94;

	//Handler Message Codes
	public static final int HANDLER_MESSAGE_DIALOG_SAVE = 20;
	/**
	 * Codes sent through the activity handler and received back in onMessageHandler, which opens
	 * the dialogs there; the save-name dialog is requested with the literal code 19, which
	 * onMessageHandler matches directly.
	 */
	public static final int HANDLER_MESSAGE_DIALOG_TROPHY = 21;
	public static final int HANDLER_MESSAGE_PLAYTIPS = 22;

	/**
	 * Shares the value 101 with SOUND_SCORE but travels only through the activity handler, never
	 * through playSound, so the two don't collide.
	 */
	static final int MSG_PLAY_TIP = 101;

	/**
	 * Compared with intGameStartedCount in gameStart: with the count starting at 1, the second
	 * game and then every third game after it (5th, 8th, ...) is preceded by an interstitial ad.
	 */
	public static final int NUMBER_OF_GAMES_BETWEEN_INTERSTITIAL_AD = 2;

	//Options Menu IDs
	public static final int OPTION_MENU_MUSIC = 22;
	/**
	 * Commands returned by the amOptions items and handled in menuAction; each one toggles a flag
	 * and updates the matching checkmark by item index.
	 */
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

	/**
	 * Shared back command for amMain and amOptions; menuAction turns it into a simulated back-key
	 * press so that one code path unwinds every menu level.
	 */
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

	/**
	 * Game type values; besides picking the rules, they pick the local high-score table, the
	 * leaderboard id and the cycling order in cycleHighScores.
	 */
	static final int GAME_TYPE_PRACTICE = 0;
	static final int GAME_TYPE_CLASSIC = 1;
	static final int GAME_TYPE_RANDOM = 2;
	static final int GAME_TYPE_MOVING = 3;
	static final int GAME_TYPE_3PT_CLASSIC = 4;

	public static final int TROPHY_SCORE_LEFT = 133;
	public static final int TROPHY_SCORE_LINESPACE = 38;
	public static final int TROPHY_SCORE_INDENT = 46;
	public static final int TROPHY_NAME_LEFT = 173;

	/**
	 * Message ids held by LoopTask and turned into centre-screen text by processMessages; READY,
	 * GO, OVER and INTOP10 stay set after their counter runs out, and the others are cleared.
	 */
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
	 * Shared generator created by initRandom in the constructor; playScore uses it to choose a
	 * voice line.
	 */
	public static Random random;

	/**
	 * Positions of the three trophy rows (1st, 2nd, 3rd), as fractions of the podium sprite's
	 * width and height, added to the podium's own x and y in paintScreenText.
	 */
	static final float[] podiumScoreX = {0.6F, 0.29F, 0.11F};
	static final float[] podiumScoreY = {0.24F, 0.67F, 0.84F};
	static final float[] podiumNameX = {0.68F, 0.415F, 0.23F};
	static final float[] podiumNameY = {0.48F, 0.67F, 0.84F};

	/**
	 * Pixels per depth step that the floor line moves down as a ball comes closer; recomputed in
	 * setBackwallPosition whenever the backwall moves.
	 */
	float Yfactor;
	double Zfactor;
	// menu button textures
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
	/**
	 * Placement index of the backboard inside spriteHousing, so that setBackwallPosition can move
	 * and scale that one item.
	 */
	int _spriteBackboardIdx;
	/**
	 * Placement index of the logo inside spriteHousing; the menu code shows and hides it together
	 * with the podium.
	 */
	int _spriteLogoIdx;
	// menus
	AnimatedMenuGL amGames;
	AnimatedMenuGL amGplayControl;
	AnimatedMenuGL amGplayLeaders;
	AnimatedMenuGL amMain;
	AnimatedMenuGL amOptions;
	AnimatedMenuGL amStart;
	AnimatedMenuGL amTrophyRefresh;
	// used to track if an interstitialAd is being displayed (GameOver screen)
	// then when ad completes and goes away, start the new game
	boolean bShowingInterstitialAd;
	/**
	 * Index of the ball picked on touch-down; 9 means no ball qualified, and the switch in
	 * onTouchEventDown ignores it.
	 */
	int ball;
	float ballDistanceValue;
	/**
	 * Scratch x value shared between ballPositionX and ballStrikesCage; on a wall hit
	 * ballStrikesCage overwrites it with the contact position before the caller writes it to the
	 * sprite.
	 */
	float ballPosX;
	float ballPosY;
	/**
	 * One-off sideways nudge computed in ballInWay; ballPositionX applies it once to a ball whose
	 * MISC value is -1 and then clears that flag.
	 */
	float ballSpeedX;
	/**
	 * Throttle for the trophy refresh button: set to 1 when a request starts, counted up once per
	 * paint in paintTrophyScores and reset to 0 after 120, and refresh taps are ignored while it
	 * is above 0.
	 */
	int changeTrophyText;
	DatabaseMgr dbMgr;
	EditText editSave;
	/**
	 * Current maximum depth (22 or 28); nearly all depth, scale, shadow and floor formulas divide
	 * by it, so it must never be 0.
	 */
	int intAxisMaxZ;
	/**
	 * Screen y of the floor line at the back wall, which is the bottom of the backwall sprite;
	 * ball landing and shadow positions are measured from it.
	 */
	int intCurrentFloorYpos;
	/**
	 * Games started since the last interstitial; see NUMBER_OF_GAMES_BETWEEN_INTERSTITIAL_AD.
	 */
	int intGameStartedCount;
	long loopTimeElapsed;
	SpriteAnimatedPhysics menuTextures;
	SpriteStatic objCheck;
	Rect rcBgSrc;
	// screen reference points
	int screenCenterX;
	int screenCenterY;
	int screenHeight;
	int screenWidth;
	// sprites
	SpriteAnimatedPhysics spriteBackwallGL;
	SpriteAnimatedPhysics spriteBallAniSprite;
	SpriteAnimatedPhysics spriteHoop;
	SpriteAnimatedPhysics spriteHousing;
	SpriteAnimatedPhysics spritePodium;
	SpriteAnimatedPhysics spriteSplash;
	String strPlayer;
	Vibrator vibrator;

	// GAME CONFIG
	int DRAG_MAX_ADJ = 0;
	/**
	 * Placeholder value; gameStartNow replaces it with a fraction of BALL_SIZE, and
	 * ballDraggedSpeed divides by it to get toss power.
	 */
	float DRAG_MAX = 24.0F;
	int BALL_SIZE = 72;
	/**
	 * Multiplied by _fScale once in initilizeObjects; every speed threshold in the physics is a
	 * fraction of this value.
	 */
	float BALL_SPEED = 32.0F;
	int BACKWALL_2PT_Y = 0;//OFFSET from top GL Sprite Animation
	int BACKWALL_3PT_Y = 0;//OFFSET from top GL Sprite Animation
	float BACKWALL_3PT_SCALE = 0.85F;
	/**
	 * Per-step y shift of the backwall during the range animation; computed in initilizeObjects as
	 * the 2-to-3-point distance divided by BACKWALL_STEPS.
	 */
	int BACKWALL_ADJ_Y = 45;

	int AXIS_Y_MIN = 40;
	/**
	 * Y of a ball resting in the start row at the bottom; updated when the screen size or
	 * BALL_SIZE becomes known.
	 */
	int AXIS_Y_MAX = 480 - BALL_SIZE;

	boolean _texturesInitialized = false;
	/**
	 * Scratch collider reused by the collision helpers; ballInWay replaces it with the collider
	 * object returned by getCollider.
	 */
	Elements.Collider _collider = new Elements.Collider();
	boolean bIsPlaying = false;
	// OPTIONS
	boolean optionPlayEffects = true;
	/**
	 * Gates every effect sound in playSound as well as the voice lines, and is toggled together
	 * with optionPlayEffects by the FX-Sound option.
	 */
	boolean bPlayScore = true;
	boolean bPlayOther = true;
	boolean optionPlayMusic = true;
	boolean optionAssist = true;
	boolean optionOnFire = true;
	boolean optionVibrate = true;
	boolean showingTipWindow = false;
	int intCurrentBackImage = 0;//0 = For classic, any other value for Moving Target or Random 2 or 3 point game
	float _scaleAdj = 0.0F;
	float _fScale = 1.0F;
	float _fScaleHD = 1.0F;
	int screenLeftMargin = 0;
	int intBackboardAdjX = 0;
	int intBackboard3ptAdjX = 0;
	/**
	 * Farthest the moving hoop may shift sideways from centre; scaled to the screen in
	 * initilizeObjects.
	 */
	int MOVING_MAX_ADJ_X = 26;
	boolean bTouched = false;
	boolean pauseGame = false;
	/**
	 * True only while a game is running; pausing clears it and sets pauseGame instead, which lets
	 * gameResume continue the same game.
	 */
	boolean bGameSarted = false;
	boolean bPracticeMode = false;
	/**
	 * b3PointRange is true once the backwall has reached the 3-point position; the two prepare
	 * flags mark an animation in progress toward either range.
	 */
	boolean b3PointRange = false;
	boolean bPrepare3PointRange = false;
	boolean bPrepare2PointRange = false;
	/**
	 * True while the start menu should be shown; setMenuState reads it every frame to show or hide
	 * amStart and the podium.
	 */
	boolean enableMainMenu = true;
	int moveOneX = -1;
	int moveOneY = -1;
	int moveTwoX = -1;
	int moveTwoY = -1;
	int pointerCount = 0;
	/**
	 * Last touch point used by ballDraggedSpeed to measure how far the finger moved since the
	 * previous move event.
	 */
	float cordsLastX = 0.0F;
	float cordsLastY = 0.0F;
	int dragDistance = 0;
	int dragSpeed = 0;
	int dragSpeedAvg = 0;
	int dragCount = 0;
	/** 1 = Normal, 2 = RANDOM, 3 = MOVING, 4 = 3 Pointer, 0 Practice */
	int intGameType = GAME_TYPE_CLASSIC;
	/**
	 * Milliseconds left in a timed game, reduced by 33 per logic tick; ignored in practice mode.
	 */
	int intTimer = 0;
	/**
	 * Used in two ways: in timed games it holds the extra time already granted (0 means the bonus
	 * is still available), and in practice it totals points toward the next range switch.
	 */
	int intTimerBonus = 0;
	int intScore = 0;
	/**
	 * Count of consecutive scores; it resets to 0 when a ball lands without scoring, and at 6 it
	 * triggers the fire hoop.
	 */
	int intOnFire = 0;
	/**
	 * Set when time runs out while a ball is still above the hoop's bottom edge; the game then
	 * continues until no ball is that high.
	 */
	boolean bBuzzerShot = false;
	/**
	 * True after a score and until a ball next lands; playScore skips the voice line while it is
	 * set, so quick repeat baskets don't stack voices.
	 */
	boolean bScored = false;
	StringBuffer strMsg = new StringBuffer();
	char[] chMsg = new char[100];
	float dCurrentBallSizeFactor = BALL_SIZE_FACTOR_CLOSE;
	/**
	 * Best stored score for the current game type, raised live in checkForScore2Pts when the
	 * current score passes it.
	 */
	int intHighScore = 60;
	StringBuffer strHighScoreType = new StringBuffer();
	StringBuffer strHighScoreAndName = new StringBuffer();
	/**
	 * Null means the dialog isn't open; both show methods check this so a repeated handler message
	 * can't open a second copy.
	 */
	Dialog dialogSavePlayer = null;
	Dialog dialogSubmitScore = null;
	/**
	 * Looping background-effect player; created on first use and released in
	 * playSoundShootingLoop(false).
	 */
	MediaPlayer mediaPlayerShootingLoop = null;

	//Receives the trophy scores loaded in the background
	public Handler handlerTrophy = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// handlerTrophy was built with the no-argument Handler constructor, so it runs on the
			// looper of the thread that created MainProcess; the HTTP worker posts here, so the
			// trophy buffers are written on that thread rather than on the worker.
			MainProcess.this.handleTropyScoresC24Message(msg);
		}
	};

	// *****************************************
	// MAIN APP OPENGL OBJECT
	// *****************************************

	// OpenGL
	MainView _mainView;
	// Context
	Context _context;
	SoundPlayer soundPlayer;
	/**
	 * Holds the current on-screen message and its countdown; processCalculations calls run() once
	 * per tick at its end.
	 */
	LoopTask loopTask;
	// Draw Calls
	private ArrayList<RendererGLSV.DrawCall> _drawCallsText;
	RendererGLSV.DrawCall.RGBA _rgbaYellow;
	RendererGLSV.DrawCall.RGBA _rgbaCyan;
	Paint paint;
	/**
	 * Latest position per pointer id 0-3, with -1 meaning no pointer; ids of 4 and up are not
	 * tracked.
	 */
	float[] moveX;
	float[] moveY;
	/**
	 * Last four drag points of the current toss, newest at index 0; ballDraggedSpeed compares the
	 * average of the newest two with the average of the older two to get the drag direction.
	 */
	float[] lastMovesX;
	float[] lastMovesY;
	/**
	 * Per-move drag distances, newest at index 0; only indexes 0-2 are used as a three-sample
	 * history for the speed average.
	 */
	float[] fDragDistanceX;
	float[] fDragDistanceY;
	// Trophy Score Data
	StringBuffer[] strTrophyScore;
	StringBuffer[] strTrophyName;

	/**
	 * Replaces the shared generator; the constructor calls it, so every new MainProcess starts
	 * with a fresh Random.
	 */
	public static void initRandom() {
		random = new Random();
	}

	/**
	 * Creates only helpers that don't depend on the screen size; sprites, menus and the database
	 * are created later in initilizeObjects and initMenus.
	 */
	public MainProcess(MainView mainView) {
		super(mainView);
		_mainView = mainView;
		_context = _mainView.getContext();
		// Gestures are turned off, so this class handles raw down, move and up events itself and
		// onTouchEventSwipe stays empty.
		_mainView.disableGestures(true);
		initRandom();
		soundPlayer = new SoundPlayer(_context);
		loopTask = new LoopTask();
		_drawCallsText = new ArrayList<>();
		_rgbaYellow = new RendererGLSV.DrawCall.RGBA(1.0F, 1.0F, 0.0F, 1.0F);
		_rgbaCyan = new RendererGLSV.DrawCall.RGBA(0.0F, 1.0F, 1.0F, 1.0F);

		paint = new Paint();
		paint.setColor(Color.BLUE);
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
		// -1 in moveX/moveY means no active pointer for that id; zero drag histories make the
		// first toss start from rest.
		for (int i = 0; i < 4; i++) {
			moveX[i] = -1.0F;
			moveY[i] = -1.0F;
			lastMovesX[i] = 0.0F;
			lastMovesY[i] = 0.0F;
			fDragDistanceX[i] = 0.0F;
			fDragDistanceY[i] = 0.0F;
		}

		// Exactly three rows, matching the three podium slots; handleTropyScoresC24Message also
		// caps its copy at this length.
		strTrophyScore = new StringBuffer[3];
		strTrophyName = new StringBuffer[3];
		strTrophyScore[0] = new StringBuffer();
		strTrophyScore[1] = new StringBuffer();
		strTrophyScore[2] = new StringBuffer();
		strTrophyName[0] = new StringBuffer();
		strTrophyName[1] = new StringBuffer();
		strTrophyName[2] = new StringBuffer();
	}

	/**
	 * Pausing the activity pauses a running game as well, so coming back shows the menu with
	 * Resume instead of a game that kept running.
	 */
	@Override
	public void onActivityPause() {
		gamePause();
		stopMusic();
	}

	@Override
	public void onActivityResume() {
		// Music plays only once objects exist, no interstitial is showing, and the player is on
		// the menus or in a paused game; it never restarts during a running game.
		if (_mainView.isObjectsInitialized() && !bShowingInterstitialAd && (!bGameSarted || pauseGame)) {
			playMusic();
		}
	}

	@Override
	public void onActivityDestroy() {
		// saveSettings writes through dbMgr, so it has to run before dbMgr.close().
		stopMusic();
		saveSettings();
		dbMgr.close();
		spriteHousing.recycleResources();
		spriteBackwallGL.recycleResources();
		spritePodium.recycleResources();
	}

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

	/**
	 * Receives the GL handle and uploads every atlas, then caches the button textures by set name;
	 * initMenus sizes its buttons and text margins from these cached draw calls, so it must run
	 * after them, and _texturesInitialized is set last.
	 */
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
		// These replace the empty placeholder draw calls made in initilizeObjects; each set name
		// must exist in the menu atlas.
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

	/**
	 * Builds the splash layer scaled against an 800-pixel-wide layout, so a 1080-pixel-wide screen
	 * gives a scale of 1.35.
	 */
	@Override
	public void onInitSplashObjects() {
		float fScale = screenWidth / 800.0F;
		spriteSplash = new SpriteAnimatedPhysics(2, this);
		spriteSplash.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_splash_gl, R.raw.mshot_splash_gl, null, fScale);
		spriteSplash.setAnimationAliveLoop(true);

		//Logo
		RendererGLSV.DrawCall dc = spriteSplash.getTextureAliveInfoBySetName("minishot_logo_hd");
		// The logo's top edge sits 4.8 logo heights above the screen bottom, centred horizontally.
		int idx = spriteSplash.spawnPlacement(screenCenterX - dc.width / 2, screenHeight - dc.height * 4.8F, 0.1F);
		spriteSplash.setCurrentSetnameToDrawAlive(idx, "minishot_logo_hd", false);

		//Publisher logo above the ad
		dc = spriteSplash.getTextureAliveInfoBySetName("smudgeware");
		// Places the publisher logo directly above the ad area: its bottom edge is the ad height
		// above the screen bottom.
		idx = spriteSplash.spawnPlacement(screenCenterX - dc.width / 2,
				screenHeight - dc.height - _mainView._activity.getAdHeight(), 0.1F);
		spriteSplash.setCurrentSetnameToDrawAlive(idx, "smudgeware", false);

		// Only layer 1 is painted while the splash shows; onPostInitObjects later switches to
		// layers 2-20, which hides the splash.
		addCanvasObject(spriteSplash, 1);
		setPaintLayerRange(1, 1);
	}

	/**
	 * Paint layers order the scene back to front: housing 3, backwall 4, hoop and balls 5, menus
	 * 8, podium 10 and the refresh button 11, so the button draws over the podium.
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

	/**
	 * Runs once objects and textures exist: it shows the start menu, loads the classic high-score
	 * text, starts the trophy request, syncs the sign-in button, and then switches painting from
	 * the splash layer to layers 2-20.
	 */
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

    /**
     * Gets the vibrator service before building objects, since the collision code calls
     * vibrator.vibrate once play starts.
     */
    @Override
    public void onInitObjects() {
        vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);

        initilizeObjects();
    }

    @Override
    public void onSetScreenSize(int width, int height) {
        // A zero size is ignored, which keeps the last valid size; every later layout formula
        // divides by or scales from these values.
        if (width==0||height==0)
            return;

        screenWidth = width;
        screenHeight = height;
        screenCenterX = screenWidth/2;
        screenCenterY = screenHeight/2;

        // Example: 480×800 with BALL_SIZE 72 gives centre (240, 400) and a resting-row y of 728.
        AXIS_Y_MAX = screenHeight-BALL_SIZE;
    }


    public void paintSplashScreenGL() {

    }

    @Override
    public void onPaintSplashScreen(Canvas canvas) {

    }

    /**
     * Returns true whenever a message is active, even one with no text, and paintScreenText then
     * hides the high-score header; after gameFinish, MESSAGE_NONE with a 0 counter returns false.
     */
    private boolean processMessages() {
        boolean msgPainted = false;
        // message 7 (in top 10) stays on screen without a counter
        if (loopTask.getMessageCounter()>0||loopTask.getMessage()==MESSAGE_INTOP10) {
            // IN TOP 10 is shown even after its counter ends, so the banner stays until the next
            // message replaces it.
            strMsg.setLength(0);

            switch(loopTask.getMessage()) {       // int message
                case MESSAGE_READY:
                    strMsg.append("GET READY");
                    break;
                case MESSAGE_GO:
                    strMsg.append("GO!");
                    break;
                case MESSAGE_OVER:
                    strMsg.append("GAME OVER");
                    break;
                case MESSAGE_2PT:
                    strMsg.append("2 POINTS");
                    break;
                case MESSAGE_3PT:
                    strMsg.append("3 POINTS");
                    break;
                case MESSAGE_EXTRATIME:
                    strMsg.append("EXTRA TIME");
                    break;
                case MESSAGE_INTOP10:
                    strMsg.append("IN TOP 10");
                    break;
            }

            // Large screens scale the text: with _fScale 2 the size becomes 30 × 2 = 60 instead of
            // the base 32.
            float textSize = 32f;
            paint.setTextSize(textSize);
            if (_fScale > 1.2f)
                textSize = 30f * _fScale;

            if (strMsg.length()>0) {
                addTextDrawCall(strMsg.substring(0), screenCenterX, 16f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
            }
            // Reported as painted even when strMsg is empty, so MESSAGE_NONE with a live counter
            // still hides the high-score header.
            msgPainted = true;
        }
        return msgPainted;
    }

    /**
     * Counts only the four text menus; the sign-in, leaderboard and refresh buttons don't keep the
     * ad visible.
     */
    private boolean areAnyMenusVisible() {
        return amStart.getVisible()||amMain.getVisible()||amGames.getVisible()||amOptions.getVisible();
    }

    /**
     * Called every paint frame; it rebuilds the start-menu state from pauseGame, enableMainMenu,
     * window focus and sign-in state, and then shows or hides the ad.
     */
    private void setMenuState() {
        if (enableMainMenu) {

            amStart.setVisible(true);

            paint.setTextSize(20f);
            if (_fScale > 1.2f)
                paint.setTextSize(19f * _fScale);

            strHighScoreType.getChars(0, strHighScoreType.length(), chMsg, 0);
            // A paused game shows all three start items (Menu, Resume, End Game) and hides the
            // podium, logo and leaderboard buttons.
            if (pauseGame) {
                amStart.setItemsAdded(3);
                amStart.setItemEnabled(1, true);
                amStart.setItemEnabled(2, true);

                // remove google play sign in and trophy scores from view when game is paused
                if (spritePodium.getVisible(0)) {
                    // These four are hidden together and shown together elsewhere, and
                    // spritePodium.getVisible(0) is used as the flag for the whole group.
                    amGplayControl.setVisible(false);
                    amGplayLeaders.setVisible(false);
                    spriteHousing.setVisible(_spriteLogoIdx, false);
                    spritePodium.setVisible(0, false);
                    amTrophyRefresh.setVisible(false);
                }

            } else {    // not paused
                // With no paused game only the first item is shown; Resume and End Game are
                // disabled so a hidden item can't be triggered.
                amStart.setItemsAdded(1);
                amStart.setItemEnabled(1, false);
                amStart.setItemEnabled(2, false);

                // The leaderboard button appears only while the control button's item is checked,
                // which onUpdateLeaderNetworkStatus sets on sign-in.
                amGplayControl.setVisible(true);
                if (amGplayControl.getIsItemChecked(0))
                    amGplayLeaders.setVisible(true);

                // put logo and trophy scores back if not already drawn
                if (_mainView._activity.hasWindowFocus()) {
                    // The podium group is shown only while the activity has window focus, so an
                    // open dialog, which takes focus, hides the trophy rows.
                    if (!spritePodium.getVisible(0)) {
                        spriteHousing.setVisible(_spriteLogoIdx, true);
                        spritePodium.setVisible(0, true);
                        amTrophyRefresh.setVisible(true);
                    }
                } else {
                    // remove logo and trophy scores
                    if (spritePodium.getVisible(0)) {
                        spriteHousing.setVisible(_spriteLogoIdx, false);
                        spritePodium.setVisible(0, false);
                        amTrophyRefresh.setVisible(false);
                    }
                }

            }

        }
        else {
            // enable main menu screenButtons
            if (_mainView._activity.hasWindowFocus()&&!bGameSarted) {
                // Once all submenus are closed and no game is running, the start menu turns itself
                // back on in the next frame.
                if (!amMain.getVisible()&&!amGames.getVisible()&&!amOptions.getVisible())
                    enableMainMenu = true;
            } else {
                // disable main menu screenButtons
                amStart.setVisible(false);
            }


            // remove google play sign in and trophy scores from view when game is active
            if (spritePodium.getVisible(0)) {
                amGplayControl.setVisible(false);
                amGplayLeaders.setVisible(false);
                spriteHousing.setVisible(_spriteLogoIdx, false);
                spritePodium.setVisible(0, false);
                amTrophyRefresh.setVisible(false);
            }
        }


        // in the ad version, show the ad while a menu is visible, otherwise hide it
        if (_mainView._activity.isAdVersion()) {
            // The ad is shown only while a text menu is visible; the visibility check means a
            // message is sent only when the state actually changes, not every frame.
            if (areAnyMenusVisible()) {
                if (_mainView._activity.getAdVisible()==false)
                    _mainView._activity.sendHandlerEmptyMessage(ActivityAbstract.HANDLER_MESSAGE_SHOW_AD);
            } else {
                if (_mainView._activity.getAdVisible()==true)
                    _mainView._activity.sendHandlerEmptyMessage(ActivityAbstract.HANDLER_MESSAGE_HIDE_AD);
            }
        }

    }

    /**
     * Copies the text into a new String so the caller's buffers can be reused; the RGBA object is
     * shared, not copied.
     */
    private void addTextDrawCall(String text, float xPos, float yPos, float zPos, float textSize, RendererGLSV.DrawCall.RGBA rgba, Paint.Align textAlign) {
        final RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.Xpos = xPos;
        dc.Ypos = yPos;
        dc.Zpos = zPos;
        dc.text = new String(text);
        dc.textSize = textSize;
        dc.rbga = rgba;
        dc.textAlign = textAlign;
        _drawCallsText.add(dc);
    }

    /**
     * Builds this frame's HUD: the score at top left, the whole seconds left at top right (45000
     * ms shows as 45), then either the centre message or the high-score header, then the trophy
     * rows.
     */
    private void paintScreenText() {
        float textSize = 28f;
        if (_fScale > 1.2)
            textSize = 27.5f * _fScale;

        // draw score text
        addTextDrawCall(String.valueOf(intScore), screenLeftMargin + (32f*_fScale), 27f*_fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
        // draw timer
        addTextDrawCall(String.valueOf(intTimer/1000), screenLeftMargin + screenWidth - (34f * _fScale), 27f*_fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);

        // A live message takes the header area, so the high-score lines are added only when
        // processMessages returns false and no game is running.
        if (!processMessages()) {    // only draw messages in center and NOT high score text, when true
            // if message not on screen then draw High Score text
            if (!bGameSarted) {
                textSize = 16f;
                if (_fScale > 1.2f)
                    textSize = 15.5f * _fScale;

                // High Score Type Text
                addTextDrawCall(strHighScoreType.substring(0), screenCenterX, 10f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);

                // High Score Number and Name
                textSize = 24f;
                if (_fScale > 1.2f)
                    textSize = 23.5f * _fScale;

                // if exceeding 15 characters, then cut off rest of string
                if (strHighScoreAndName.length() < 16) {
                    // Names of up to 15 characters are shown in full; longer ones become their
                    // first 14 characters plus "..", so a 20-character entry shows as 16.
                    addTextDrawCall(strHighScoreAndName.substring(0), screenCenterX, 30f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
                }
                else {
                    addTextDrawCall(strHighScoreAndName.substring(0, 14) + "..", screenCenterX, 30f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
                }
            }
        }

        // draw Google Play Leader Trophy Scores
        if (spritePodium.getVisible(0)) {
            // The first row's score buffer gates all three rows, so while it is empty no trophy
            // text is drawn.
            for (int c = 0; c < 3; c++) {
                if (strTrophyScore[0].length() != 0) {
                    if (c == 0)
                        textSize = convertToScreenScale(22.0f);
                    else
                        textSize = convertToScreenScale(18.0f);

                    addTextDrawCall(strTrophyScore[c].substring(0), spritePodium.getXpos(0) + (spritePodium.getWidth() * podiumScoreX[c]), spritePodium.getYpos(0) + (spritePodium.getHeight() * podiumScoreY[c]), .09f, textSize, _rgbaYellow, Paint.Align.CENTER);

                    // The first-place name is centred and the others are left-aligned; name limits
                    // grow by 4 per row (under 11, 15, then 19 characters) before being cut to 10
                    // characters plus "..".
                    Paint.Align textAlign1;
                    if (c == 0)
                        textAlign1 = Paint.Align.CENTER;
                    else
                        textAlign1 = Paint.Align.LEFT;


                    // draw Google Play Leader Display Names
                    if (strTrophyName[c].length() < 11 + (c*4))
                        addTextDrawCall(strTrophyName[c].substring(0), spritePodium.getXpos(0) + (spritePodium.getWidth() * podiumNameX[c]), spritePodium.getYpos(0) + (spritePodium.getHeight() * podiumNameY[c]), .09f, textSize, _rgbaCyan, textAlign1);
                    else
                        addTextDrawCall(strTrophyName[c].substring(0, 10) + "..", spritePodium.getXpos(0) + (spritePodium.getWidth() * podiumNameX[c]), spritePodium.getYpos(0) + (spritePodium.getHeight() * podiumNameY[c]), .09f, textSize, _rgbaCyan, textAlign1);

                }
            }
        }
    }





    /**
     * Synchronised on this object; it lays out the shadows, then refreshes the menu and podium
     * visibility for the frame.
     */
    private synchronized void paintScreenGL() {
        if (screenWidth==0||screenHeight==0)
            return;

        // draw ball shadow under ball, then draw Netting last
        drawBallShadow(null);


        // paint Hoop contacts
        paintHoop(null);


        // Must run every frame because it also clears the ad and podium state when focus or the
        // game state changes.
        setMenuState();


        // Runs after setMenuState: it hides the podium group whenever amStart is hidden and
        // advances the refresh throttle.
        paintTrophyScores(null);

    }

    @Override
    public void onPaintScreen(Canvas canvas, boolean bFullPaint) {
        paintScreenGL();
    }



    /**
     * The canvas argument isn't used; the method works only on sprite visibility and the
     * changeTrophyText counter.
     */
    private void paintTrophyScores(Canvas canvas){

        if(!amStart.getVisible()){
            amGplayControl.setVisible(false);
            amGplayLeaders.setVisible(false);
            spriteHousing.setVisible(_spriteLogoIdx, false);
            spritePodium.setVisible(0, false);
            amTrophyRefresh.setVisible(false);
        }


        // count frames after a refresh tap, then allow the next refresh
        if (changeTrophyText>=1) {
            // Counting starts at 1 when a request begins; about 120 paint frames later it drops to
            // 0 and the refresh button works again.
            changeTrophyText++;

            if (changeTrophyText>120)
                changeTrophyText = 0;
        }

    }



    /**
     * Returns false when there is nothing left to close, which leaves the back key to the caller's
     * own handling.
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {

        boolean bKeyProcessed = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // During play, back pauses the game, and the next frame's setMenuState shows
                // Resume.
                if (bGameSarted) {
                    // the game is active, so pause it
                    gamePause();
                }
                else {
                    // the game is not active
                    // if menus are visible, then go back up menu levels
                    if (amMain.getVisible()) {
                        // Leaving amMain returns to the start menu; leaving Games or Options
                        // returns to amMain.
                        amMain.setVisible(false);   // go back to main menu
                        enableMainMenu = true;
                    }
                    else {
                        // go back to main menus
                        if (amGames.getVisible()||amOptions.getVisible()) {
                            amGames.setVisible(false);
                            amOptions.setVisible(false);
                            amMain.setVisible(true);
                            enableMainMenu = false;
                        }
                        else {
                            // Reached when no submenu is open on the start screen, so the key
                            // isn't consumed here.
                            bKeyProcessed = false;  // not handled here
                        }
                    }
                }
                break;
            default:
                bKeyProcessed = false;
                break;
        }

        return bKeyProcessed;
    }





    /**
     * Picks the ball to grab on touch-down; this only works during a game, outside the READY and
     * OVER messages, and while time is left or in practice.
     */
    @Override
    public void onTouchEventDown(int id, int x, int y) {
        dragSpeed = 0;

        if (bGameSarted) {
            // Single-pointer play: the count is forced to 1 so that onTouchEventUp clears only the
            // lifted id.
            pointerCount = 1;   // should be only 1 pointer

            // don't allow user to touch ball while the GetReady (1) or GameOver (3) message is shown
            if (loopTask.getMessageCounter() <= 0 || loopTask.getMessage() != MESSAGE_READY && loopTask.getMessage() != MESSAGE_OVER) {
                // don't allow user to touch ball when extratime has ran out
                if (intTimer <= 0&&!bPracticeMode) {
                    // Timed games refuse new grabs once the timer reaches 0, while balls already
                    // in flight finish.
                    bTouched = false;
                }
                else {
                    if (!bTouched) {
                        bTouched = true;
                        for (int c = 0; c < 4; c++) {
                            fDragDistanceX[c] = 0.0f;   // reset drag distance
                            fDragDistanceY[c] = 0.0f;
                        }
                        cordsLastX = x;
                        cordsLastY = y;

                        // dragDistance is reset to 0 on touch-up.
                        if (optionAssist)
                            dragDistance = 20;


                        // grab the tapped ball that is not already dragged and has the smallest distance value
                        ball = 9;
                        // Among tapped, undragged balls closer than MIN_Z_PRESSED, the one with
                        // the smallest whole-number depth wins; the loop runs from 3 down and
                        // replaces only on a strictly smaller depth, so on a tie the higher index
                        // wins (balls 1 and 2 both at 0 gives ball 2).
                        int farthest = 9;
                        for (int c = 3; c > -1; c--) {
                            if (spriteBallAniSprite.isTapPoint(c, x, y))
                                if (!spriteBallAniSprite.getIsDragging(c))
                                    if (spriteBallAniSprite.getDistanceValue(c) < MIN_Z_PRESSED)
                                        if ((int) spriteBallAniSprite.getDistanceValue(c) < farthest) {
                                            farthest = (int) spriteBallAniSprite.getDistanceValue(c);
                                            ball = c;
                                        }
                        }

                        // Only indexes 0-3 grab a ball; the sentinel 9 falls through and does
                        // nothing.
                        switch (ball) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                ballGrabbed(spriteBallAniSprite, ball, x, y);
                                break;
                        }
                        // bTouched is cleared again right away, so it only blocks re-entry within
                        // this single call.
                        bTouched = false;
                    }
                }
            }
        }

    }

    @Override
    public void onTouchEventMove(int id, int x, int y) {
        // Move events drag a ball only during a game, outside READY and OVER, and while time is
        // left or in practice.
        if (bGameSarted) {
            pointerCount = 1;   // should be only 1 pointer

            // don't allow user to touch ball while the GetReady (1) or GameOver (3) message is shown
            if (loopTask.getMessageCounter() <= 0 || loopTask.getMessage() != MESSAGE_READY && loopTask.getMessage() != MESSAGE_OVER) {



                // Ids of 4 and up aren't recorded, which keeps the fixed arrays in bounds.
                if (id < 4) {
                    moveX[id] = x;
                    moveY[id] = y;
                }


                // only allow dragging of ball during game time
                if (intTimer > 0||bPracticeMode) {
                    // drag the first ball that is being dragged
                    if (!ballDragged(spriteBallAniSprite, 0, x, y)) {
                        // ballDragged refuses any ball other than the one already being dragged,
                        // so this chain moves at most one ball per event.
                        if (!ballDragged(spriteBallAniSprite, 1, x, y)) {
                            if (!ballDragged(spriteBallAniSprite, 2, x, y))
                                ballDragged(spriteBallAniSprite, 3, x, y);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTouchEventUp(int id, int x, int y) {
        // Each menu is tried in turn until one reports a hit (anything but -1), so one tap can't
        // trigger two overlapping menus.
        if (amStart.Tapped(x,y) == -1)
        if (amMain.Tapped(x,y) == -1)
        if (amGames.Tapped(x,y) == -1)
            amOptions.Tapped(x,y);


        // The leaderboard button is tried only when the sign-in control wasn't hit.
        if (amGplayControl.Tapped(x,y) == -1)
            amGplayLeaders.Tapped(x,y);


        // A refresh-button tap counts only while the start menu is up; any other tap falls through
        // to the ball-release code.
        if (enableMainMenu && amTrophyRefresh.Tapped(x,y) != -1) {
            // ignore further taps until the previous refresh has finished
            if (changeTrophyText<=0) {
                // Throttled through changeTrophyText: the vibration and the new request happen
                // only after the previous request's 120-frame window has passed.
                vibrator.vibrate(50);   // vibrate for 50 milliseconds.

                getTropyScoresC24();
            }
        }
        else {


        if(bGameSarted) { // whilst game is going

            // don't allow user to touch ball while the GetReady (1) or GameOver (3) message is shown
            if (loopTask.getMessageCounter() <= 0 || loopTask.getMessage() != MESSAGE_READY && loopTask.getMessage() != MESSAGE_OVER) {



                // Releases whichever ball is being dragged, tried in index order, and stops at the
                // first one that was.
                if (!ballRelease(spriteBallAniSprite, 0, x, y)) {
                    if (!ballRelease(spriteBallAniSprite, 1, x, y)) {
                        if (!ballRelease(spriteBallAniSprite, 2, x, y)) {
                            ballRelease(spriteBallAniSprite, 3, x, y);
                        }
                    }
                }


                // Cleared on every release so the next touch-down starts with a fresh assist
                // value.
                dragDistance = 0;   // used at a threshold

                // pointerCount is 1 after any in-game down or move event, so the usual path clears
                // only the lifted id; the all-clear branch runs when no down or move came first.
                if (pointerCount == 0) {
                    spriteBallAniSprite.setIsDragging(0, false);
                    spriteBallAniSprite.setIsDragging(1, false);
                    spriteBallAniSprite.setIsDragging(2, false);
                    spriteBallAniSprite.setIsDragging(3, false);

                    for (int c = 0; c < 4; c++) {
                        moveX[c] = -1.0f;
                        moveY[c] = -1.0f;
                    }
                } else {
                    // remove values of lifted finger, by ID
                    if (id < 4) {
                        // Marks this pointer as lifted so a later move on another id doesn't read
                        // stale coordinates.
                        moveX[id] = -1.0f;
                        moveY[id] = -1.0f;
                    }
                }

                // reset fDragDistance
                for (int c = 0; c < 4; c++) {
                    // Drag histories are cleared so the next toss's speed average doesn't include
                    // this toss's moves.
                    fDragDistanceX[c] = 0.0f;
                    fDragDistanceY[c] = 0.0f;
                }

                // Reset after every release; the next down or move event sets it back to 1.
                pointerCount = 0;
            }
        }
        }
    }

    @Override
    public void onTouchEventSwipe(int gestureDistance, int gestureDuration, int gestureSwipe) {

    }

    @Override
    public void setTouchEventCount(int touchCount) {

    }

    @Override
    public void onControllerEventButton(int args1, int arg2) {

    }

    @Override
    public void onControllerEventJoyStick(float args1, float args2) {

    }


    @Override
    public void onMessageHandler(Message msgHandler) {
        if (msgHandler.what == ActivityAbstract.HANDLER_MESSAGE_INTERSTITIAL_CLOSED) {
            Log.d("MiniShot3", "Returned from InterAd");
            // The flag is checked so an ad closing outside a game start doesn't start a game.
            if (bShowingInterstitialAd) {
                Log.d("MiniShot3", "Setting InterAd to False");
                bShowingInterstitialAd = false;
                gameStartNow();
            }
        }
        else if (msgHandler.what == 19) {
            // Code 19 is sent by processCalculations when the final score beats the stored best.
            showSaveDialog();
        }


        else if (msgHandler.what == HANDLER_MESSAGE_DIALOG_TROPHY) {
            showTrophyScoreSubmit();
        }



        else if (msgHandler.what == HANDLER_MESSAGE_PLAYTIPS) {
            showPlayTips();
        }

        else if (msgHandler.what == MSG_PLAY_TIP) {
            // Any earlier toast is cancelled first so the hint doesn't queue behind it.
            _mainView._activity.toastMessage.Cancel();
            _mainView._activity.toastMessage.Show(0, "Pick up ball and toss", 16.0f, true, 0);
        }
    }

    @Override
    public void onUpdateLeaderNetworkStatus(boolean bAcitve) {
        if (_mainView.isObjectsInitialized()) {
            if (!_mainView._activity.isGplay())
            {
                if(bAcitve)
                    amGplayLeaders.setVisible(false);
                else
                    amGplayLeaders.setVisible(false);

            }
            else {
                if(bAcitve) {
                    amGplayControl.setItemChecked(0, true);
                    amGplayControl.setButtonImageTexture(_dcTextureBtnGplusSignout);
                    amGplayControl.setButtonSelectImageTexture(_dcTextureBtnGplusSignoutSel);
                }
                else {
                    amGplayControl.setItemChecked(0, false);
                    amGplayControl.setButtonImageTexture(_dcTextureBtnGplusSignin);
                    amGplayControl.setButtonSelectImageTexture(_dcTextureBtnGplusSigninSel);
                    amGplayLeaders.setVisible(false);
                    amGplayControl.getItemVisible(0);
                }
                // The control's item is hidden while a sign-in or sign-out is running in
                // menuAction, and this shows it again once the status arrives.
                amGplayControl.setItemVisible(0, true);
            }
       }
    }





    /**
     * Scales a base size to the screen and rounds it; with _fScale 2.5, the value 3 becomes 7.5
     * and rounds to 8.
     */
    private int convertToScreenScale(float n) {
        return Math.round(_fScale*n);
    }

    /**
     * Returns null for id 0; with fScale 1 it decodes unchanged, otherwise it scales to the given
     * size when both sides are positive, or by fScale otherwise.
     */
    public Bitmap LoadBitmapScaled(int id, float fScale, int scaleWidth, int scaleHeight) {

        Bitmap ret;

        if (id == 0)
            ret = null;
        else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false decodes the resource at its stored pixel size, without the platform's
            // density scaling, so fScale alone sets the final size.
            options.inScaled = false;   // stop scaling

            if (fScale == 1)
                ret = BitmapFactory.decodeResource(_context.getResources(), id, options);
            else {
                Bitmap temp;
                if (scaleWidth > 0 && scaleHeight > 0) {
                    temp = BitmapFactory.decodeResource(_context.getResources(), id, options);
                    ret = Bitmap.createScaledBitmap(temp, scaleWidth, scaleHeight, true);
                    // createScaledBitmap can return the source bitmap when the size already
                    // matches, so the source is recycled only when a new bitmap was made.
                    if (ret != temp)
                        temp.recycle();

                } else {
                    temp = BitmapFactory.decodeResource(_context.getResources(), id, options);
                    ret = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * fScale), (int) (temp.getHeight() * fScale), true);
                    temp.recycle();
                }
            }
        }

        return ret;

    }

  /**
   * Order matters: the screen size must already be set; the wide-screen margin is applied before
   * scales are derived; the ball sprite is built before BALL_SIZE is read; and the backwall is
   * placed before the backboard and hoop, which are positioned from it.
   */
  public void initilizeObjects() {
    // Starts in classic, close range; depth must be non-zero before Yfactor and the scale formulas
    // use it.
    intGameType = GAME_TYPE_CLASSIC;
    intAxisMaxZ = AXIS_Z_MAX_CLOSE;
    Zfactor = BALL_SIZE_FACTOR_CLOSE / intAxisMaxZ;

    dbMgr = new DatabaseMgr(_context);
    dbMgr.open();

    intGameStartedCount = 1;

    screenLeftMargin = 0;
    // Wide screens are pillar-boxed to a 2:3 area: 1200×1600 has ratio 0.75, so the margin becomes
    // (1200 − 1065.6)/2 = 67 and the play width 1065.
    if ((screenWidth / (float) screenHeight) > 0.68f) {
      // we are to wide put margin screen and put screenwidth as
      // x-coord by HD width equel to HD width
      // make account for the margin both margins right/left
      screenLeftMargin = (int) ((screenWidth - (screenHeight * 0.666f)) / 2.0f);
      screenWidth = (int) (screenHeight * 0.666f);
    }

    // scale for screen size
    float fScaleHD = screenWidth / 800f;
    _fScaleHD = fScaleHD;
    // Game distances scale against a 320-pixel width, or against a 480-pixel height on
    // pillar-boxed screens, so 1600 tall gives 3.33.
    _fScale = screenWidth / 320f;
    // create images to use in broader device scale
    if ((screenWidth / (float) screenHeight) > 0.68f) {
      _fScale = screenHeight / 480f;
    }

    _scaleAdj = 0;
    // Only scales above 1.3 get an extra adjustment: 3.33 × 0.08 = 0.27.
    if (_fScale > 1.3f) {
      _scaleAdj = _fScale * .08f;
    }

    // Eight placements: items 0-3 are the playable balls and items 4-7 their shadows, switched to
    // animation set 3; code that loops to getCurrentItemsCount() − 4 relies on this split.
    spriteBallAniSprite = new SpriteAnimatedPhysics(10, this);
    spriteBallAniSprite.addAnimationSpriteAliveXmlAtlas(
        R.drawable.mshot_ball_base_hd_gl, R.raw.mshot_ball_base_hd_gl, null,
        fScaleHD);
    spriteBallAniSprite.setUseDrawSkinTexIdCache(false);

    spriteBallAniSprite.setCenterScaleDrawingX(true);
    spriteBallAniSprite.addDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 1);
    spriteBallAniSprite.addDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 1);
    spriteBallAniSprite.setAnimationAliveLoop(true);

    spriteBallAniSprite.spawnPlacement(0, 0, BALL_ZPOS);
    spriteBallAniSprite.spawnPlacement(0, 0, BALL_ZPOS);
    spriteBallAniSprite.spawnPlacement(0, 0, BALL_ZPOS);
    spriteBallAniSprite.spawnPlacement(0, 0, BALL_ZPOS);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);

    spriteBallAniSprite.setCurrentAnimationSetAlive(4, 3, false);
    spriteBallAniSprite.setCurrentAnimationSetAlive(5, 3, false);
    spriteBallAniSprite.setCurrentAnimationSetAlive(6, 3, false);
    spriteBallAniSprite.setCurrentAnimationSetAlive(7, 3, false);

    // Ball size comes from the scaled atlas; BALL_SPEED 32 × _fScale 3 gives 96, truncated to a
    // whole number.
    BALL_SIZE = spriteBallAniSprite.getWidth(0);
    BALL_SPEED = (int) (BALL_SPEED * _fScale);

    AXIS_Y_MIN = convertToScreenScale(AXIS_Y_MIN);
    AXIS_Y_MAX = screenHeight - BALL_SIZE;

    // vertical screen density
    _dpiY = _mainView._activity.getResources().getDisplayMetrics().ydpi;
    // DRAG_MAX is only a placeholder here; gameStartNow sets the value actually used.
    DRAG_MAX = 0.04f;

    //convert for scale
    MOVING_MAX_ADJ_X = convertToScreenScale(MOVING_MAX_ADJ_X);

    float dpiY = _context.getResources().getDisplayMetrics().ydpi;

    // screens shorter than 5 inches
    if ((screenHeight / dpiY) < 5) {
      DRAG_MAX_ADJ = -1;
    }

    // -1 forces b3PointRange and bPrepare2PointRange on, so the processCalculations call at the
    // end of this method snaps the backwall into its 2-point state.
    setPointRange(-1);

    // menu textures
    menuTextures = new SpriteAnimatedPhysics(1, this);
    menuTextures.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_menus_gl, R.raw.mshot_menus_gl, null, _fScaleHD);
    _dcTextureBtn = new RendererGLSV.DrawCall();
    _dcTextureBtnSel = new RendererGLSV.DrawCall();
    _dcTextureBtnChk = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSignin = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSigninSel = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSignout = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSignoutSel = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusLeaders = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusLeadersSel = new RendererGLSV.DrawCall();
    _dcTextureBtnTrophyRefresh = new RendererGLSV.DrawCall();

    // housing
    spriteHousing = new SpriteAnimatedPhysics(10, this);
    spriteHousing.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_housing_gl, R.raw.mshot_housing_gl, null, fScaleHD);
    spriteHousing.setAnimationAliveLoop(true);
    spriteHousing.addDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 1);

    //bg
    int spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, 0, 0.5f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "bg", null, 0, -1, false);
    spriteHousing.setYpos(spriteIdx, screenHeight - spriteHousing.getCurrentAnimationImageAliveHeight(spriteIdx));

    //backwall
    spriteBackwallGL = new SpriteAnimatedPhysics(2, this);
    spriteBackwallGL.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_backwall_hd_gl, R.raw.mshot_backwall_hd_gl, null, fScaleHD);
    spriteBackwallGL.setAnimationAliveLoop(true);

    // The 2-point backwall top is chosen so that its bottom sits 25.3% of the background's width
    // above the screen bottom; the 3-point value is measured the same way at 34.06%.
    BACKWALL_2PT_Y = screenHeight - (int) (spriteBackwallGL.getHeight() +
        spriteHousing.getCurrentAnimationImageAliveWidth( spriteHousing.findItemBySetnameAlive("bg")) * 0.253f);
    // The 3-point height is measured while the backwall is drawn at BACKWALL_3PT_SCALE, and the
    // scale is then put back to 1 for the 2-point start.
    spriteBackwallGL.setScaleDrawAll(BACKWALL_3PT_SCALE);
    BACKWALL_3PT_Y = screenHeight - (int) (spriteBackwallGL.getHeight() +
        spriteHousing.getCurrentAnimationImageAliveWidth(spriteHousing.findItemBySetnameAlive("bg")) * 0.34060f);
    spriteBackwallGL.setScaleDrawAll(1f);

    // Integer step per animation tick: a top at 500 for 2 points and 430 for 3 points gives −70/14
    // = −5, so each step moves the wall up 5 pixels.
    BACKWALL_ADJ_Y = (BACKWALL_3PT_Y - BACKWALL_2PT_Y) / BACKWALL_STEPS;

    spriteBackwallGL.spawnPlacement(
        screenCenterX - (spriteBackwallGL.getWidth() / 2), BACKWALL_2PT_Y, 0.45f);
    // backboard
    _spriteBackboardIdx = spriteHousing.spawnPlacement(screenLeftMargin,
        (int) (spriteBackwallGL.getYpos(0) + spriteBackwallGL.getHeight() - (spriteBackwallGL.getHeight() * 0.750f)),
        0.4f);

    spriteHousing.setCurrentSetnameToDrawAlive(_spriteBackboardIdx, "backboard", null, 0, -1, false);

    spriteHousing.setXpos(_spriteBackboardIdx, screenCenterX - (spriteHousing.getCurrentAnimationImageAliveWidth(_spriteBackboardIdx) / 2));

    // scoreboard
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, -1, 0.12f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "scoreboard", null, 0, -1, false);
    // cage lside
    int spriteSbIdx = spriteIdx;
    // The cage sides start 2 pixels above the scoreboard's bottom so there is no gap between them.
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, spriteHousing.getCurrentAnimationImageAliveHeight(spriteSbIdx) - 2, 0.2f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "cage_lside", null, 0, -1, false);
    // The right side's width is read so that its right edge lines up with the scoreboard's right
    // edge.
    int rcageWidth = spriteHousing.getTextureAliveInfoBySetName("cage_rside").width;
    // cage rside
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin
            + spriteHousing.getCurrentAnimationImageAliveWidth(spriteSbIdx)
            - rcageWidth,
        spriteHousing.getCurrentAnimationImageAliveHeight(spriteSbIdx) - 2,
        0.2f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "cage_rside", null, 0, -1, false);
    // cage bottom
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, 0, 0.1f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "cage_bottom", null, 0, -1, false);
    // Item 5 is the cage bottom itself, the sixth spriteHousing placement; the +1 overlaps the
    // screen edge by one pixel.
    spriteHousing.setYpos(spriteIdx, screenHeight- spriteHousing.getCurrentAnimationImageAliveHeight(5) + 1);
    // minishot logo
    _spriteLogoIdx = spriteHousing.spawnPlacement(screenLeftMargin, 0, 0.1f);
    spriteHousing.setCurrentSetnameToDrawAlive(_spriteLogoIdx, "minishot_logo",null, 0, -1, false);
    spriteHousing.setXpos(_spriteLogoIdx, screenCenterX - (spriteHousing.getWidth(_spriteLogoIdx) / 2));
    // The small logo's top edge sits 4.6 logo heights above the screen bottom.
    spriteHousing.setYpos(_spriteLogoIdx,screenHeight - (int) (spriteHousing.getHeight(_spriteLogoIdx) * 4.600f));

    // floor yPos at the bottom of the backwall
    intCurrentFloorYpos = (int) spriteBackwallGL.getYpos(0) + spriteBackwallGL.getHeight(0);

    // hoop
    spriteHoop = new SpriteAnimatedPhysics(2, this);
    spriteHoop.addAnimationSpriteAliveXmlAtlas(R.drawable.minishot_hoops_gl, R.raw.minishot_hoops_gl, null, fScaleHD);
    RendererGLSV.DrawCall dcHoop = spriteHoop.getTextureAliveInfoBySetName("hoop");
    spriteHoop.setUseDrawSkinTexIdCache(false);
    // The hit counter is ticked once per logic tick in processCalculations.
    spriteHoop.setHitCounterMax(200f);
    spriteHoop.setAnimationAliveLoop(true);
    // The hoop's top edge sits at 58.6% of the backboard's height; setBackwallPosition repeats
    // this rule whenever the wall moves.
    spriteHoop.spawnPlacement((screenCenterX - (dcHoop.width / 2)),
        (int) (spriteHousing.getYpos(_spriteBackboardIdx) +
            (spriteHousing.getCurrentAnimationImageAliveHeight(_spriteBackboardIdx) *
                0.586f)),
        0.38f);
    spriteHoop.setCurrentSetnameToDrawAlive(0, "hoop", false);

    objCheck = new SpriteStatic(1, 0, 0, this, _fScale);
    objCheck.setSize(2, 2, 2);

    // PODIUM
    spritePodium = new SpriteAnimatedPhysics(1, this);
    spritePodium.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_potium_gl, R.raw.mshot_potium_gl, null, fScaleHD);
    spritePodium.setAnimationAliveLoop(true);
    // The podium's top edge sits 1.24 podium heights above the screen bottom.
    spritePodium.spawnPlacement(screenCenterX - (spritePodium.getWidth() / 2), screenHeight - (int) (spritePodium.getHeight() * 1.240f), 0.17f);

    paint.setTextSize(convertToScreenScale(20f));

    // Recomputes the backboard, hoop, floor line and Yfactor from the freshly placed backwall.
    setBackwallPosition();

    // Settings are loaded after the sprites exist and before play, since the option flags change
    // drag and sound behaviour.
    LoadSettings();

    // position ball at start
    placeBallAtStart();

    // call this first to setValues of all elements before draw
    processCalculations();
  }

  private Bitmap createTextBitmap(int width, int height, float textSize, Paint paint, String text) {
    Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
    Bitmap bmpCanvas = Bitmap.createBitmap(width, height, conf);
    Paint.Align al = paint.getTextAlign();
    paint.setTextAlign(Paint.Align.LEFT);

    Canvas canvas = new Canvas(bmpCanvas);

    Rect r = new Rect(0, 0, 0, 0);
    paint.getTextBounds("X", 0, 1, r);
    canvas.drawText(text, 0, r.height(), paint);

    paint.setTextAlign(al);

    return bmpCanvas;
  }

  /**
   * Builds every menu from the cached button textures; all text menus share one top-left point,
   * 120 × _fScale left of centre and 78 × _fScale down, because amYInc stays 0.
   */
  private void initMenus() {
    int amYInc = 0;
    int fontSize = (int) (20f * _fScale);
    float textMarginLeft = _dcTextureBtn.width * .55f;
    float textMarginTop = _dcTextureBtn.height * .287f;

    amStart = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (3 * amYInc)),
        0.15f, 1, 3, _dcTextureBtn, _dcTextureBtnSel);

    amStart.setMenuListener(this);
    amStart.setTextSize(fontSize, false);
    amStart.setMarginTextLeft((int) textMarginLeft);
    amStart.setMarginTextTop((int) textMarginTop);

    amStart.addItem("Menu", MENU_MAIN_START);
    amStart.addItem("Resume", MENU_MAIN_RESUME);
    amStart.addItem("End Game", MENU_MAIN_END);

    // Resume and End Game stay disabled until setMenuState finds a paused game.
    amStart.setItemEnabled(1, false);
    amStart.setItemEnabled(2, false);

    // --GAMEMENU--

    // main menu
    amMain = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (4 * amYInc)),
        0.15f, 1, 5, _dcTextureBtn, _dcTextureBtnSel);

    amMain.setMenuListener(this);
    amMain.setTextSize(fontSize, false);
    amMain.setMarginTextLeft((int) textMarginLeft);
    amMain.setMarginTextTop((int) textMarginTop);

    amMain.addItem("New Game", MENU_MAIN_NEW_GAME);
    amMain.addItem("Cycle Scores", MENU_MAIN_SCORES);
    amMain.addItem("Play Tips", MENU_MAIN_TIPS);
    amMain.addItem("Options", MENU_MAIN_OPTIONS);
    amMain.addItem("Back", MENUS_BACK);

    // games sub menu
    amGames = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (5 * amYInc)),
        0.15f, 1, 6, _dcTextureBtn, _dcTextureBtnSel);

    amGames.setMenuListener(this);
    amGames.setTextSize(fontSize, false);
    amGames.setMarginTextLeft((int) textMarginLeft);
    amGames.setMarginTextTop((int) textMarginTop);


    amGames.addItem("Classic Game", GAME_MENU_CLASSIC);
    amGames.addItem("3 Pt. Classic", GAME_MENU_3PT_CLASSIC);
    amGames.addItem("Random Range", GAME_MENU_RANDOM);
    amGames.addItem("Moving Hoop", GAME_MENU_MOVING);
    amGames.addItem("Practice", GAME_MENU_PRACTICE);
    // The back action keeps the menu showing, so the back handler still sees which menu it leaves.
    amGames.addItem("Back", AnimatedMenuGL.DEFAULT_BACK_ACTION);

    // options sub menu
    amOptions = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (5 * amYInc)),
        0.15f, 1, 6, _dcTextureBtn, _dcTextureBtnSel);
    //button check image
    amOptions.setButtonCheckImageTexture(_dcTextureBtnChk);
    // Options stay open while toggling, and several checkmarks may be set at once, one per option.
    amOptions.setAutoHideMenu( false );
    amOptions.setCheckSingleItemOnly( false );

    amOptions.setMenuListener(this);
    amOptions.setTextSize(fontSize, false);
    amOptions.setMarginTextLeft((int) textMarginLeft);
    amOptions.setMarginTextTop((int) textMarginTop);
    //default check margin
    amOptions.setMarginCheckLeft((int) (amOptions.getWidth() * .05f));

    amOptions.addItem("Music", OPTION_MENU_MUSIC);
    amOptions.addItem("FX-Sound", OPTION_MENU_EFFECT);
    amOptions.addItem("Vibration", OPTION_MENU_VIBRATE);
    amOptions.addItem("Shot Assist", OPTION_MENU_ASSIST);
    amOptions.addItem("Fire Effect", OPTION_MENU_ONFIRE);
    amOptions.addItem("Back", MENUS_BACK);

    // TROPHY REFRESH
    amTrophyRefresh = new AnimatedMenuGL(_context,
        (int) (spritePodium.getXpos(0) + (spritePodium.getWidth() * .856f)),
        (int) (spritePodium.getYpos(0) + (spritePodium.getHeight() * .822f)),
        0.15f, 1, 1, _dcTextureBtnTrophyRefresh, _dcTextureBtnTrophyRefresh);

    amTrophyRefresh.setMenuListener(this);
    amTrophyRefresh.setMarginBtnGap(1);
    amTrophyRefresh.setAutoHideMenu( false );
    // One empty item makes the whole button one tap target, so Tapped returns its index on a hit.
    amTrophyRefresh.addItem("", 0, null);
    amTrophyRefresh.setVisible( true );

    // GOOGLE PLUS
    if (!_mainView._activity.isGplay()) {
      amGplayControl = new AnimatedMenuGL(_context,
          0f,
          0f,
          0.15f, 1, 1, _dcTextureBtnGplusLeaders, _dcTextureBtnGplusLeadersSel);
    } else {
      amGplayControl = new AnimatedMenuGL(_context,
          0f,
          0f,
          0.15f, 1, 1, _dcTextureBtnGplusSignin, _dcTextureBtnGplusSigninSel);
    }
    amGplayControl.setMenuListener(this);
    amGplayControl.setMarginBtnGap(1);
    amGplayControl.setAutoHideMenu( false );
    amGplayControl.addItem("", MENU_GPLAY_CONTROL, null);
    // Placed just left of centre, below amStart, with a gap of 6% of its own height.
    amGplayControl.setXYposMenu(
        screenCenterX - (int) (amGplayControl.getWidth() * 1.1f),
        (int) amStart.getYposMenu() + amStart.getHeight() + ((int) (amGplayControl.getHeight() * .060f)),
        0.15f);

    // GOOGLE PLUS LEADERS/ACHIEVEMENTS
    amGplayLeaders = new AnimatedMenuGL(_context,
        screenCenterX + (int) (amGplayControl.getWidth() * 0.1f),
        (int) amStart.getYposMenu() + amStart.getHeight() + ((int) (amGplayControl.getHeight() * .060f)),
        0.15f, 1, 1, _dcTextureBtnGplusLeaders, _dcTextureBtnGplusLeadersSel);
    amGplayLeaders.setMenuListener(this);
    amGplayLeaders.setMarginBtnGap(1);
    amGplayLeaders.setAutoHideMenu( false );
    amGplayLeaders.addItem("", MENU_GPLAY_LEADERS, null);
    // Hidden until sign-in succeeds.
    amGplayLeaders.setVisible( false );
  }

  /**
   * Opens amMain and turns off the start menu, which setMenuState then hides.
   */
  private void menuMainSub() {
    amMain.setVisible(true);
    enableMainMenu = false;
  }

  private void menuGames() {
    amGames.setVisible(true);
    enableMainMenu = false;
    System.gc();
  }

  @Override
  public void menuSelect(AnimatedMenuGL amMenu, int item) {
    playSound( R.raw.sound_bounce );

    menuAction(amMenu.getMenuCommand(item));
  }

  /**
   * The checkmarks are rebuilt from the current flags each time, so they match saved settings and
   * any change made elsewhere.
   */
  private void menuOptions()
  {
    amOptions.setVisible(true);
    enableMainMenu = false;

    amOptions.resetItemChecks();
    amOptions.setItemChecked(0, optionPlayMusic);
    amOptions.setItemChecked(1, optionPlayEffects);
    amOptions.setItemChecked(2, optionVibrate);
    amOptions.setItemChecked(3, optionAssist);
    amOptions.setItemChecked(4, optionOnFire);
  }

  /**
   * Rebuilds the hoop chain from the backwall: backboard top at 25% of the wall's height, hoop at
   * 58.6% of the backboard, fire hoop under the hoop, then the floor line and Yfactor;
   * preparePointRange calls it every animation step.
   */
  private void setBackwallPosition()
  {
    spriteBackwallGL.setXpos(0, screenCenterX - (spriteBackwallGL.getWidth() / 2));

    spriteHousing.setYpos(_spriteBackboardIdx, spriteBackwallGL.getYpos(0) + spriteBackwallGL.getHeight() - (spriteBackwallGL.getHeight() * 0.75f));

    spriteHousing.setXpos(_spriteBackboardIdx, screenCenterX - (spriteHousing.getCurrentAnimationImageAliveWidth(_spriteBackboardIdx) / 2));

    spriteHoop.setYpos(0, spriteHousing.getYpos(_spriteBackboardIdx) + (spriteHousing.getCurrentAnimationImageAliveHeight(_spriteBackboardIdx) * 0.586f));
    spriteHoop.setXpos(0, screenCenterX - (spriteHoop.getWidth() / 2));

    // Item 1, the fire hoop, follows the hoop's sideways offset so it stays attached while the
    // hoop moves or shakes.
    spriteHoop.setXpos(1, (screenCenterX - (spriteHoop.getWidth(1) / 2)) + (int) spriteHoop.getXposAdj(0));
    spriteHoop.setYpos(1, ((int) spriteHoop.getYpos(0) + (spriteHoop.getHeight(0) * 0.508f)) - spriteHoop.getHeight(1));

    intCurrentFloorYpos = (int) spriteBackwallGL.getYpos(0) + spriteBackwallGL.getCurrentAnimationImageAliveHeight(0);
    // Integer division truncates before the float store: AXIS_Y_MAX 728, floor 400 and BALL_SIZE
    // 72 give (728 − 328)/22 = 18.
    Yfactor = ((AXIS_Y_MAX - (intCurrentFloorYpos - BALL_SIZE)) / intAxisMaxZ);
  }

  /**
   * Only a stored 1 is true; 0 or any other value turns the option off.
   */
  private boolean setSettingValue(int val)
  {
    if (val == 1)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Reads from the cursor's current row and returns 0 when the column doesn't exist; the caller
   * must position the cursor.
   */
  private int getCursorIntValue(Cursor c, String key)
  {
    int val = 0;
    if (c.getColumnIndex(key) >= 0)
    {
      val = c.getInt(c.getColumnIndex(key));
    }

    return val;
  }

  private String getCursorStringValue(Cursor c, String key)
  {
    String val = "";
    if (c.getColumnIndex(key) >= 0)
    {
      val = c.getString(c.getColumnIndex(key));
    }

    return val;
  }

  /**
   * Every option defaults to on when there is no settings cursor; the assist column also carries
   * the fire-effect flag.
   */
  private void LoadSettings()
  {
    int music = 1;
    int fx = 1;
    int assist = 1;
    int on_fire = 1;
    int vibrate = 1;

    Cursor c;
    c = dbMgr.getSettings();
    if (c != null)
    {
      music = getCursorIntValue(c, DatabaseMgr.KEY_MUSIC);
      fx = getCursorIntValue(c, DatabaseMgr.KEY_FXSOUND);
      vibrate = getCursorIntValue(c, DatabaseMgr.KEY_VIBRATE);
      assist = getCursorIntValue(c, DatabaseMgr.KEY_ASSIST);
      c.close();
    }

    // the stored assist value packs assist (4) and on fire (8) on top of a base of 2
    if (assist == 14)
    {
      // The packed value decodes as 14 = 2+4+8 (both on), 10 = 2+8 (fire only), 6 = 2+4 (assist
      // only) and 2 (neither); any other value leaves assist as read and the fire effect on.
      on_fire = 1;
      assist = 1;
    }
    else if (assist == 10)
    {
      on_fire = 1;
      assist = 0;
    }
    else if (assist == 6)
    {
      on_fire = 0;
      assist = 1;
    }
    else if (assist == 2)
    {
      on_fire = 0;
      assist = 0;
    }

    optionPlayMusic = setSettingValue(music);
    // fxsound sets both effect flags, as the FX-Sound option does.
    bPlayScore = setSettingValue(fx);
    optionPlayEffects = setSettingValue(fx);
    optionVibrate = setSettingValue(vibrate);
    optionAssist = setSettingValue(assist);
    optionOnFire = setSettingValue(on_fire);
  }

  /**
   * Reverses LoadSettings: assist on with the fire effect off stores 2 + 4 = 6, and both on stores
   * 14.
   */
  public void saveSettings()
  {
    //saves settings to database
    int music = 1;
    int fx = 1;
    int vibrate = 1;
    int assist = 1;
    int on_fire = 1;

    if (!optionPlayMusic)
    {
      music = 0;
    }

    if (!bPlayScore)
    {
      fx = 0;
    }

    if (!optionVibrate)
    {
      vibrate = 0;
    }

    if (!optionOnFire)
    {
      on_fire = 0;
    }

    assist = 2;

    if (optionAssist)
    {
      assist += 4;
    }

    if (on_fire == 1)
    {
      assist += 8;
    }

    dbMgr.saveSettings(music, fx, assist, vibrate);
  }

  private synchronized void cycleHighScoresOld(boolean process)
  {
    if (!process || intGameType >= 1000)
    {
      if (intGameType > 1000)
      {
        intGameType = intGameType - 1000;
      }

      switch (intGameType)
      {
        case GAME_TYPE_CLASSIC:
          if (!process)
          {
            intGameType = GAME_TYPE_3PT_CLASSIC;
          }
          else
          {
            setHighScore3ptClassic();
          }

          break;
        case GAME_TYPE_RANDOM:
          if (!process)
          {
            intGameType = GAME_TYPE_MOVING;
          }
          else
          {
            setHighScoreMoving();
          }

          break;
        case GAME_TYPE_3PT_CLASSIC:
          if (!process)
          {
            intGameType = GAME_TYPE_RANDOM;
          }
          else
          {
            setHighScoreRandom();
          }

          break;
        default:
          if (!process)
          {
            intGameType = GAME_TYPE_CLASSIC;
          }
          else
          {
            setHighScoreClassic();
          }
          break;
      }

      if (!process)
      {
        intGameType = intGameType + 1000;
      }
    }
  }

  /**
   * Steps through the shown tables: classic, 3-point, random, moving, and back to classic;
   * practice or any other type goes to classic.
   */
  private synchronized void cycleHighScores()
  {
    switch (intGameType)
    {
      case GAME_TYPE_CLASSIC:
        intGameType = GAME_TYPE_3PT_CLASSIC;
        break;
      case GAME_TYPE_RANDOM:
        intGameType = GAME_TYPE_MOVING;
        break;
      case GAME_TYPE_MOVING:
        intGameType = GAME_TYPE_CLASSIC;
        break;
      case GAME_TYPE_3PT_CLASSIC:
        intGameType = GAME_TYPE_RANDOM;
        break;
      default:
        intGameType = GAME_TYPE_CLASSIC;
        break;
    }

    displayCurrentHighScores();
  }

  /**
   * Loads the header text for intGameType and also resets intHighScore to that table's best.
   */
  private synchronized void displayCurrentHighScores()
  {
    switch (intGameType)
    {
      case GAME_TYPE_CLASSIC:
        setHighScoreClassic();
        break;
      case GAME_TYPE_RANDOM:
        setHighScoreRandom();
        break;
      case GAME_TYPE_MOVING:
        setHighScoreMoving();
        break;
      case GAME_TYPE_3PT_CLASSIC:
        setHighScore3ptClassic();
        break;
      default:
        setHighScoreClassic();
        break;
    }
  }

  /**
   * Shows "score - name" from the table's first row, or "0 - No Name" when the table is empty or
   * no cursor is returned.
   */
  public void setHighScoreClassic()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - CLASSIC");
    Cursor c;

    c = dbMgr.fetchHighScore(DatabaseMgr.DATABASE_TABLE_CLASSIC);

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, DatabaseMgr.KEY_SCORE);
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, DatabaseMgr.KEY_NAME));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  public void setHighScore3ptClassic()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - 3 Pt.");
    Cursor c;

    c = dbMgr.fetchHighScore(DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC);

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, DatabaseMgr.KEY_SCORE);
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, DatabaseMgr.KEY_NAME));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  public void setHighScoreMoving()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - MOVING");
    Cursor c;

    c = dbMgr.fetchHighScore(DatabaseMgr.DATABASE_TABLE_MOVING);

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, DatabaseMgr.KEY_SCORE);
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, DatabaseMgr.KEY_NAME));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  public void setHighScoreRandom()
  {
    strHighScoreType.setLength(0);
    strHighScoreAndName.setLength(0);
    strHighScoreType.append("HIGH SCORE - RANDOM");
    Cursor c;

    c = dbMgr.fetchHighScore(DatabaseMgr.DATABASE_TABLE_RANDOM);

    intHighScore = 0;

    if ((c != null) && (c.moveToFirst()))
    {
      intHighScore = getCursorIntValue(c, DatabaseMgr.KEY_SCORE);
      strHighScoreAndName.append(String.valueOf(intHighScore) + " - ");
      strHighScoreAndName.append(getCursorStringValue(c, DatabaseMgr.KEY_NAME));
    }

    if (intHighScore == 0)
    {
      strHighScoreAndName.append("0 - No Name");
    }
  }

  /**
   * 3 starts the move to 3-point range; 2 starts the move back; -1, used only at init, forces the
   * 2-point state. Depth and Zfactor change at once, while the backwall animates afterwards in
   * preparePointRange.
   */
  private void setPointRange(int points)
  {
    if (points == 3)
    {
      if (intAxisMaxZ != AXIS_Z_MAX_FAR)
      {
        // The animation and sound start only when not already at 3 points, but the deep depth is
        // set even then.
        if (!b3PointRange)
        {
          bPrepare3PointRange = true;
          playSound(R.raw.sound_backwall_moving);
        }

        intAxisMaxZ = AXIS_Z_MAX_FAR;
        Zfactor = BALL_SIZE_FACTOR_DEEP / intAxisMaxZ;
        // Far balls are drawn smaller right away, while the backwall is still moving.
        dCurrentBallSizeFactor = BALL_SIZE_FACTOR_DEEP;
      }
    }
    else
    {
      if (intAxisMaxZ != AXIS_Z_MAX_CLOSE || points == -1)
      {
        if (points == -1)
        {
          // Init path: pretending to be at 3 points makes the next processCalculations snap the
          // wall back to the 2-point position.
          b3PointRange = true;
        }
        else
        {
          playSound(R.raw.sound_backwall_moving);
        }

        if (b3PointRange)
        {
          bPrepare2PointRange = true;
        }

        intAxisMaxZ = AXIS_Z_MAX_CLOSE;
        Zfactor = BALL_SIZE_FACTOR_CLOSE / intAxisMaxZ;

        // While a range animation is pending, the ball scale factor is left alone;
        // preparePointRange sets the close factor when the move back finishes.
        if (!bPrepare2PointRange && !bPrepare3PointRange)
        {
          dCurrentBallSizeFactor = BALL_SIZE_FACTOR_CLOSE;
        }
      }
    }
  }

  /**
   * Fully resets one ball to rest at a given point: full scale, depth 0, no speed, power or
   * direction, not dragging, no points, animation paused.
   */
  private void setBall(SpriteAnimatedPhysics obj, int item, int x, int y)
  {
    obj.setScaleDrawItem(item, 1f);
    obj.setXpos(item, x);
    obj.setYpos(item, y);
    obj.setDistanceValue(item, 0);
    obj.setSpeed(item, 0);
    obj.setPower(item, 0);
    obj.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, item, 0);
    obj.setAnimationPause(item, true);
    obj.setPointValue(item, 0);
    obj.setIsDragging(item, false);
    obj.setDirectionX(item, 0);
    obj.setDirectionY(item, 0);
    obj.setDirectionZ(item, 0);
  }

  /**
   * Spreads the four balls evenly with an 8 × _fScale edge gap: a width of 480, BALL_SIZE 72 and
   * _fScale 1.5 give a gap of (480 − 312)/4 = 42 and x positions 54, 168, 282 and 396.
   */
  private void placeBallAtStart()
  {
    int Xpos = convertToScreenScale(8.0f) + screenLeftMargin;
    int gap = (screenWidth - (BALL_SIZE * 4 + convertToScreenScale(8.0f) * 2)) / 4;

    setBall(spriteBallAniSprite, 0, Xpos += gap, AXIS_Y_MAX);
    setBall(spriteBallAniSprite, 1, Xpos += BALL_SIZE + gap, AXIS_Y_MAX);
    setBall(spriteBallAniSprite, 2, Xpos += BALL_SIZE + gap, AXIS_Y_MAX);
    setBall(spriteBallAniSprite, 3, Xpos += BALL_SIZE + gap, AXIS_Y_MAX);

    drawBallShadow(null);
    bScored = false;
  }

  private void keyPressedCT(int keyCode)
  {
    if (bGameSarted)
    {
      pauseGame = true;
      gameFinish();

      loopTask.hideMessage();
    }
    else
    {
      showMainMenu();
      loopTask.hideMessage();
    }

    return;
  }

  /**
   * Detects a rim hit for a ball falling at the hoop's depth: it skips scored balls, balls in
   * front of the last depth step, balls not straddling the hoop line, and balls wholly inside the
   * hoop's width; then it uses the angle from the ball's centre to the hoop's centre to choose the
   * bounce.
   */
  public boolean ballStrikesHoop(Elements obj, int item)
  {
    boolean bReturn = false;

    if (!ballFitsInHoop(obj, item))
    {
      return false;
    }

    if (obj.getPointValue(item) > 0)
    {
      return false;
    }

    if (obj.getDistanceValue(item) < intAxisMaxZ - 1)
    {
      return false;
    }

    // The ball must cross 1.1 × the hoop's y: its bottom below that line and its top above it.
    if (obj.getYpos(item) + obj.getHeight(item) <= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if (obj.getYpos(item) >= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if ((obj.getXposScaled(item) > spriteHoop.getXposPlusAdjScaled(0)) &&
      (obj.getXposScaled(item) + obj.getWidth(item) < (spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0))))
    {
      return false;
    }

    // The angle separating the two bounce cases is 60°, widened to 76° in 3-point range.
    float degreeHoop = 60;

    if (this.b3PointRange)
    {
      degreeHoop = 76;
    }

    if (spriteBallAniSprite.colliderCollisionItem(item, spriteHoop.getColliderRound(0, 0, 0)))
    {
      float degree = PhysicsActions.getDegreeTopoint((obj.getXposPlusAdjScaled(item) + (obj.getWidth(item) / 2)), (obj.getYposPlusAdjScaled(item) + (obj.getHeight(item) / 2)),
        (spriteHoop.getXposPlusAdjScaled(0) + (spriteHoop.getWidth(0) / 2)), (spriteHoop.getYposPlusAdjScaled(0) + (spriteHoop.getHeight(0) / 2)));

      // Direction 2 moves right and 1 moves left in ballPositionX; a shallow angle gives a
      // stronger push (8% of ball width per tick) than a steep one (5.7%).
      if (degree < 0)
      {
        if (degree >= -degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
          obj.setDirectionX(item, 2);

          playSound(R.raw.sound_rim);
          bReturn = true;
        }
        else if (degree < -degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
          obj.setDirectionX(item, 1);
          playSound(R.raw.sound_rim);
          bReturn = true;
        }
      }
      else if (degree > 0)
      {
        if (degree > degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
          obj.setDirectionX(item, 2);
          playSound(R.raw.sound_rim);
          bReturn = true;
        }
        else if (degree <= degreeHoop)
        {
          obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
          obj.setDirectionX(item, 1);
          playSound(R.raw.sound_rim);
          bReturn = true;
        }
      }

      return bReturn;
    }

    return bReturn;
  }

  public boolean ballStrikesHoop9_26_2015(Elements obj, int item)
  {
    boolean bReturn = false;

    if (!ballFitsInHoop(obj, item))
    {
      return false;
    }

    if (obj.getPointValue(item) > 0)
    {
      return false;
    }

    if (obj.getDistanceValue(item) < intAxisMaxZ - 1)
    {
      return false;
    }

    if (obj.getYpos(item) + obj.getHeight(item) <= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if (obj.getYpos(item) >= spriteHoop.getYpos(0) * 1.1)
    {
      return false;
    }

    if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) > spriteHoop.getXposPlusAdjScaled(0) && obj.getXposScaled(item) < spriteHoop.getXposPlusAdjScaled(0))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
      obj.setDirectionX(item, 2);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }
    else if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) < spriteHoop.getXposPlusAdjScaled(0) && (obj.getXposScaled(item) + obj.getWidth(item) > spriteHoop.getXposPlusAdjScaled(0)))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
      obj.setDirectionX(item, 1);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }
    else if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) > spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0) && (obj.getXposScaled(item) < spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0)))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.057f));
      obj.setDirectionX(item, 2);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }
    else if (obj.getXposScaled(item) + (obj.getWidth(item) / 2) < spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0) && (obj.getXposScaled(item) + obj.getWidth(item) > (spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0))))
    {
      obj.setDragX(item, (int) ((obj.getWidth(item)) * 0.08f));
      obj.setDirectionX(item, 1);
      playSound(R.raw.sound_rim);
      bReturn = true;
    }

    return bReturn;
  }

  private boolean IsBallNearSides(SpriteStatic objBall)
  {
    if (((objBall.getXpos(0) + (objBall.getSpeed(0) / 3.0f)) >
      screenWidth - (objBall.getWidth() + ((objBall.getDistanceValue(0) * 2)))))
    {
      return true;
    }
    else if ((objBall.getXpos(0) - (objBall.getSpeed(0) / 3.0f)) < 0 + (objBall.getDistanceValue(0) * 2))
    {
      return true;
    }

    return false;
  }

  private boolean ballInWayLeftSide(Elements objCallingBall, int item)
  {
    boolean retValue = true;
    _collider.y = objCallingBall.getYposPlusAdj(item);
    _collider.width = (int) (objCallingBall.getWidth(item) * 0.75f);
    _collider.height = (int) (objCallingBall.getHeight(item) * 0.05f);

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) - (objCallingBall.getWidth(item) * 0.25f);
    _collider.excludeItemNum = item;

    if (!spriteBallAniSprite.CheckForCollisionRectOnLeft(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) - (objCallingBall.getWidth(item) * 0.5f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) - (objCallingBall.getWidth(item) * 0.75f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    return retValue;
  }

  private boolean ballInWayRightSide(Elements objCallingBall, int item)
  {
    boolean retValue = true;

    _collider.y = objCallingBall.getYposPlusAdj(item);
    _collider.width = (int) (objCallingBall.getWidth(item) * 0.75f);
    _collider.height = (int) (objCallingBall.getHeight(item) * 0.05f);

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) + (objCallingBall.getWidth(item) * 1.15f);
    _collider.excludeItemNum = item;

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) + (objCallingBall.getWidth(item) * 1.4f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    _collider.x = objCallingBall.getXposPlusAdjScaled(item) + objCallingBall.getWidth(item) + (objCallingBall.getWidth(item) * 1.65f);

    if (!spriteBallAniSprite.CheckForCollisionRectOnRight(_collider, 0))
    {
      retValue = false;
    }

    return retValue;
  }

	
	/**
	 * Handles balls rolling back to the player (depth in (0, 5], moving toward the player, not
	 * dragged): on a hit with another near ball it pushes both apart. It returns true only when
	 * the calling ball is at exactly depth 2, which makes ballPosition freeze it for the tick.
	 */
	public boolean ballInWay(SpriteAnimatedPhysics objCallingBall, int itemCallingBall)
	{
		if (objCallingBall.getDistanceValue(itemCallingBall) > BALLINWAY_MIN_Z_CHECK)
			return false;
		if (objCallingBall.getDirectionZ(itemCallingBall) != 1)
			return false;
		if (objCallingBall.getDistanceValue(itemCallingBall) <= 0)
			return false;
		if (objCallingBall.getIsDragging(itemCallingBall))
			return false;
		
		int itemInWay = -1;
		
		
		// Only items 0-3 are checked; the last four items are shadows.
		for (int l=0;l<spriteBallAniSprite.getCurrentItemsCount() - 4;l++)
		{
			if (itemCallingBall != l)
			{
				//only check if in far distance and not dragging
				if (spriteBallAniSprite.getDistanceValue(l) <= BALLINWAY_MIN_Z_CHECK && !spriteBallAniSprite.getIsDragging(l))
				{
					_collider = spriteBallAniSprite.getCollider(l, 0f, 0f, 1);
					if (objCallingBall.colliderCollisionItem(itemCallingBall, _collider))
					{
						// A ball at exactly depth 2 that touches another near ball is treated as
						// blocked rather than deflected.
						if (objCallingBall.getDistanceValue(itemCallingBall) == 2f)//front ball is in the way
						{
							return true;
						}
						else
						{
							
							
							float degree = PhysicsActions.getDegreeToTarget(spriteBallAniSprite, l, objCallingBall, itemCallingBall);
							//deflect at a fixed angle to either side
							if (degree < 0)
								degree = -145;
							if (degree >= 0)
								degree = 145;
							int direction = PhysicsActions.getDirectionToTargetX(degree, 0);
					        
							if (direction == 1)
							{
								// The caller's own direction is set only for the first blocking
								// ball; later blockers in the same call move only themselves.
								if (itemInWay == -1)
								{
									objCallingBall.setDirectionX(itemCallingBall, 2);
									// MISC -1 tells ballPositionX to apply the ballSpeedX nudge
									// once on the next move and then clear the flag.
									objCallingBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, itemCallingBall, -1);
								}
								
								spriteBallAniSprite.setDirectionX(l,1);					
								spriteBallAniSprite.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, l, -1);
								
								changeBallAnimationSet(-1,spriteBallAniSprite,l,-35f);
					        }
					        else
					        {
					        	if (itemInWay == -1)
								{
					        		objCallingBall.setDirectionX(itemCallingBall, 1);
									objCallingBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, itemCallingBall, -1);
								}
					        	
					        	spriteBallAniSprite.setDirectionX(l, 2);
					        	spriteBallAniSprite.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, l, -1);
					        	
					        	changeBallAnimationSet(-1,spriteBallAniSprite,l,35f);
					        }
							
							// A sideways speed at half BALL_SPEED is computed from the fixed angle
							// and shared by both balls' one-off nudges.
							ballSpeedX = PhysicsActions.calculateSpeedByDegreeX(degree, (BALL_SPEED * .5f));
							itemInWay = l;
						}
					}
				}
			}	
		}
		
		return false;
	}
	
	
	
	
	/**
	 * The side walls close in with depth; a ball crossing either wall is placed at the wall,
	 * slowed, bounced the other way, and the background shakes with a sound and optional
	 * vibration. Returns true on a hit.
	 */
	private boolean ballStrikesCage(Elements objBall, int item)
	{
		boolean bReturnValue = false;
		
		float ballZpos = objBall.getDistanceValue(item);
		
		float ballSpeedAdj = .86f;
		
		if (b3PointRange)
			ballSpeedAdj = .80f;
		
		//the cage narrows with the distance of the ball
		int cageDiff = (int)((spriteBackwallGL.getXpos(0))/(intAxisMaxZ+1) * ballZpos);
		
		if (objBall.getXposScaled(item) + objBall.getWidth(item) > (screenLeftMargin + screenWidth - cageDiff))//right side
		{
			//set the position of the ball just touching the wall			
			ballPosX = (screenLeftMargin + screenWidth - cageDiff - ((float)objBall.getWidthNoScaling()) - (objBall.getWidth(item)*.1f));

			objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
			objBall.setDragX(item,objBall.getDragX(item)/3); 
			
			// After dividing by 3, the sideways drift is held at no less than 10% of BALL_SPEED so
			// the ball still moves away from the wall.
			if (objBall.getDragX(item)<BALL_SPEED*0.1f)
				objBall.setDragX(item,(int)(BALL_SPEED*0.1f));

			objBall.setDirectionX(item, 1);
			
			// A ball parked at the hoop that hits a wall is knocked 50 scaled pixels down and set
			// falling, with extra slowing.
			if (objBall.getDirectionZ(item) == 0)
			{
				objBall.setDirectionY(item, 2);
				
				//bring ball down
				objBall.setYpos(item,objBall.getYpos(item)+convertToScreenScale(50));
				
				objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
				objBall.setDragX(item,objBall.getDragX(item)/2); 
			}

			//add sound and vibrate
			if (optionVibrate)
				vibrator.vibrate(30);
			
			// Sets a 2-tick shake: ballPosition counts this value down and then moves the
			// background back to the margin.
			spriteHousing.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER,spriteHousing.findItemBySetnameAlive("bg"),2);

			spriteHousing.setXpos(spriteHousing.findItemBySetnameAlive("bg"),screenLeftMargin + convertToScreenScale(+2));
			
			playSound(R.raw.sound_cage);
			
			bReturnValue = true;
		}
		else if (objBall.getXposPlusAdjScaled(item) < screenLeftMargin + cageDiff)//left
		{
			//set the position of the ball just touching the wall
			ballPosX = screenLeftMargin + cageDiff + (objBall.getWidth(item) * .12f);
			
			objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
			objBall.setDragX(item,objBall.getDragX(item)/3); 
			
			if (objBall.getDragX(item)<BALL_SPEED*0.1f)
				objBall.setDragX(item,(int)(BALL_SPEED*0.1f));

			objBall.setDirectionX(item, 2);
			
			if (objBall.getDirectionZ(item) == 0)
			{
				objBall.setDirectionY(item, 2);
				
				//bring ball down
				objBall.setYpos(item,objBall.getYpos(item)+convertToScreenScale(50));
				
				objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
				objBall.setDragX(item,objBall.getDragX(item)/2); 
			}
			
			//add sound and vibrate
			if (optionVibrate)
				vibrator.vibrate(30);
			
			spriteHousing.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER,spriteHousing.findItemBySetnameAlive("bg"),2);
			
			spriteHousing.setXpos(spriteHousing.findItemBySetnameAlive("bg"),screenLeftMargin - convertToScreenScale(+2));
			
			playSound(R.raw.sound_cage);
			
			bReturnValue = true;
		}
		
		return bReturnValue;	
	}
	
	
	/**
	 * Moves a ball sideways by its drift according to directionX (2 right, 1 left), applies any
	 * pending ballInWay nudge, runs the cage check and clamps to the screen; a scored ball doesn't
	 * drift.
	 */
	private void ballPositionX(SpriteAnimatedPhysics objBall, int item){
		// A ball with no sideways direction only gets the wall check, and only beyond depth 3.
		if (objBall.getDirectionX(item) == 0 && objBall.getDistanceValue(item)>3)
		{
			ballPosX = (int)objBall.getXpos(item);
			
			ballStrikesCage(objBall, item);
			
		}							
		else if (objBall.getDirectionX(item) == 2 && objBall.getDirectionY(item) != 0)
		{					
			ballPosX = (int)objBall.getXpos(item); 
			
		    // Scored balls skip the drift; checkForScore keeps them centred on the hoop instead.
		    if (objBall.getPointValue(item) == 0){ 
		    	ballPosX = ballPosX+objBall.getDragX(item);
		    }
			
		    // The nudge is used once: the flag goes back to 0 and the sideways direction is
		    // cleared after it is applied.
		    if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) == -1)
		    {
		    	//adjust the x-position so the ball does not get stuck
		    	
		    	ballPosX = ballPosX + ballSpeedX;
		    	objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, item, 0);
		    	objBall.setDirectionX(item, 0);
		    	
		    }
		    
			ballStrikesCage(objBall, item);
		    
			if (ballPosX > screenWidth - spriteBallAniSprite.getWidth(item) )
	        	ballPosX = 	screenWidth - spriteBallAniSprite.getWidth(item);
	        
			objBall.setXpos(item, ballPosX);
	
		}					
		else if (objBall.getDirectionX(item) == 1 && objBall.getDirectionY(item) != 0)
		{					
			ballPosX = (int)objBall.getXpos(item);
			
			if (objBall.getPointValue(item) == 0){ 
				ballPosX = ballPosX-objBall.getDragX(item);
			}
			
			if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) == -1)
		    {
		    	//adjust the x-position so the ball does not get stuck
		    	
		    	ballPosX = ballPosX - ballSpeedX;
		    	objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, item, 0);
		    	objBall.setDirectionX(item,0);
		    	
		    }
			
			ballStrikesCage(objBall, item);
			
			if (ballPosX < 0 )
				ballPosX =  0;
			
			objBall.setXpos(item, ballPosX);
			
		}
		else if (objBall.getDirectionX(item) == 2 && objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) == -1)
		{			
			ballPosX = (int)objBall.getXpos(item);
			
			if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) == -1)
			{
		    	//adjust the x-position so the ball does not get stuck
		    	ballPosX = ballPosX + ballSpeedX;
		    	objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, item, 0);
		    	objBall.setDirectionX(item,0);
		    	
		    }
			
			ballStrikesCage(objBall, item);
					
					
			if (ballPosX > screenWidth - spriteBallAniSprite.getWidth(item))
			{
				ballPosX = 	screenWidth - spriteBallAniSprite.getWidth(item);
	        }

	       objBall.setXpos(item, ballPosX);
	
		}					
		else if (objBall.getDirectionX(item) == 1 && objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) == -1)
		{					
			ballPosX = (int)objBall.getXpos(item);
			
			if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) == -1)
			{
		    	//adjust the x-position so the ball does not get stuck
		    	ballPosX = ballPosX - ballSpeedX;
		    	objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, item, 0);
		    	objBall.setDirectionX(item,0);
		    	
		    }
			
			ballStrikesCage(objBall, item);
	
			if (ballPosX < 0)
			{
				ballPosX = 0;
			}
		    
			objBall.setXpos(item, ballPosX);
			
		}
		
		
	}
	
	/**
	 * Handles falling (directionY 2) and rising (1). On landing it clears the shot state, may
	 * bounce once back toward the hoop, and tests for a rim hit after every fall step.
	 */
	private void ballPositionY(SpriteAnimatedPhysics objBall, int item){
		
		if (objBall.getDirectionY(item) == 2)
		{
			ballPosY = (int)objBall.getYpos(item);
			float speed = objBall.getSpeed(item);
							
			// The floor line moves down as the ball comes closer: floor − height + (maxZ − depth)
			// × Yfactor; with floor 400, height 72, Yfactor 18 and depth 12 of 22, the line is at
			// 328 + 180 = 508.
			if (ballPosY + speed > intCurrentFloorYpos - objBall.getHeight(item) + (int)((intAxisMaxZ-objBall.getDistanceValue(item)) * Yfactor))
			{
				bScored = false;
				
				objBall.setIsDragging(item,false);
				
				objBall.setDirectionZ(item, 1);
				objBall.setPointValue(item, 0);
				objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, item, 0);
				objBall.setDragX(item, 0);
				objBall.setDirectionX(item, 0);
				
				// A landing ball without the score marker breaks the fire streak.
				if (objBall.getDragDistance(item) != DRAG_DISTANCE_ON_SCORE)
					intOnFire = 0;
				 
				// Only a ball falling fast (over 10% of BALL_SPEED) and deeper than 40% of max
				// depth bounces; any other landing just rolls back toward the player.
				if (speed > BALL_SPEED*0.1f && objBall.getDistanceValue(item) > (int)(intAxisMaxZ * .40f))
				{
					ballPosY = intCurrentFloorYpos - objBall.getHeight(item) + (int)((intAxisMaxZ-objBall.getDistanceValue(item)) * Yfactor);
					
					objBall.setDirectionY(item, 1);
					
					// One bounce per flight: the bounced flag is cleared again only when the ball
					// rises.
					if (!objBall.isBounced(item))
					{
						playSound(R.raw.sound_bounce);
											
						objBall.setBounced(item,true);
						
						//set backup speed
						if (objBall.getSpeed(item) > BALL_SPEED*.45f)
							objBall.setSpeed(item,BALL_SPEED*.45f);
						else
							objBall.setSpeed(item, objBall.getSpeed(item)* .45f); 
						
						objBall.getPower(item);
						
						//scale the power to the distance left to travel
						float ysteps = objBall.getSpeed(item)*0.2f;
						float power;
						if (ysteps > objBall.getDistanceValue(item) - 2f)
							power = (objBall.getDistanceValue(item) - 2f)/ysteps;
						else
							power = (ysteps + 2f)/objBall.getDistanceValue(item);
						objBall.setPower(item, power);
					}
					
				}else
				{
					ballPosY = intCurrentFloorYpos - objBall.getHeight(item) + (int)((intAxisMaxZ-objBall.getDistanceValue(item)) * Yfactor);
					
					objBall.setIsDragging(item,false);
					
					objBall.setDirectionZ(item, 1);
					objBall.setPointValue(item, 0);
					objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, item, 0);
					bScored = false;
					
				}
			}
			else
			{
				if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) != -1)
					ballPosY += speed;
			}
			
			// A ball below the screen bottom is snapped to the resting row.
			if (ballPosY > screenHeight -spriteBallAniSprite.getWidth(item))
				ballPosY = AXIS_Y_MAX;
				
						
			//set the ball Y position
			objBall.setYpos(item, ballPosY); 
			
			
			
			// On a rim hit the ball rises again at a reduced speed from just above the hoop and
			// stops moving in depth.
			if (ballStrikesHoop(objBall,item))
			{
				
				//change the current set of the ball
				changeBallAnimationSet(-1,objBall, item, 0f);
				
				objBall.setDirectionY(item, 1);
				if (b3PointRange)
					objBall.setSpeed(item, BALL_SPEED*0.35f);
				else
					objBall.setSpeed(item, BALL_SPEED*0.40f);
				objBall.setYpos(item,spriteHoop.getYpos(0)-objBall.getHeight(item));
				
				objBall.setDirectionZ(item,0);
				
				if (optionVibrate)
					vibrator.vibrate(30);
				
				spriteHoop.setCurrentSetnameToDrawAlive(0,"hoop_strike","hoop",0,3,false);
				spriteHoop.setAnimationLoopDeltaOverride(0,99);
				
				// The OTHER value marks that the ball has touched the rim; ballSpeedAdjustment
				// clears it when the ball peaks.
				if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, item) == 0)
				{
					objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, item,1);
				}	
			}
			
		}
		else if (objBall.getDirectionY(item) == 1)
		{
			//move upwards
			float speed = objBall.getSpeed(item);
			
			ballPosY = (int)objBall.getYpos(item);
			
			ballPosY -= speed; 
			
			objBall.setYpos(item, ballPosY); 
			// Clearing the flag on every upward tick lets the next landing bounce.
			objBall.setBounced(item,false); 
		}
		
		
	}

	/**
	 * Changes depth by directionZ (2 away, 1 toward, 0 none), handles backboard and hoop contact
	 * at the back, turns the ball around at max depth, parks it back at the player at depth 0, and
	 * keeps draw depth and scale in step with depth.
	 */
	private void ballPositionZ(SpriteAnimatedPhysics objBall, int item){
		
		 if (objBall.getDirectionZ(item) == 0)
		 {	
		  	 // A ball parked in the hoop after scoring is switched to the away state; because it
		  	 // has a point value its depth doesn't advance, but its draw depth stays just in front
		  	 // of the hoop.
		  	 if (ballFitsInHoop(objBall,item))
		  	 {	
		  		 if (objBall.getPointValue(item) > 0)
		  		 	objBall.setDirectionZ(item, 2);
		  	 }
		 }
		 else if (objBall.getDirectionZ(item) == 2)//away from user
		 {	
			 
			 // Whole-number depth; the increment is power × 1.8 while not rising and power × 1.2
			 // while rising, since the maxZ factors cancel.
			 ballDistanceValue = (int)objBall.getDistanceValue(item);
			 
			 
		   	 if (objBall.getPointValue(item) == 0)
		   	 {
		   		 //if going down the distance is accelerated
		   		 if (objBall.getDirectionY(item) != 1)
		   			 ballDistanceValue = ballDistanceValue + ((intAxisMaxZ * objBall.getPower(item) * 1.8f)/intAxisMaxZ);
		   		 else
		   			 ballDistanceValue = ballDistanceValue + ((intAxisMaxZ * objBall.getPower(item) * 1.2f)/intAxisMaxZ);
		   	 }
		   	//the ball reaches the backboard
		   	if (objBall.getPointValue(item) == 0 && (int)ballDistanceValue > intAxisMaxZ - 1)
		   	{
				// Contact is tested only at the last depth step, for balls that haven't scored.
				int backboardItem = spriteHousing.findItemBySetnameAlive("backboard");
			
				if (spriteHousing.IsObjectTouchingMe(backboardItem,objBall,item))
				{
					// The sound plays only when the backboard isn't already shaking, so one impact
					// isn't heard twice.
					if (spriteHousing.getYposAdj(backboardItem) == 0f)
						playSound(R.raw.sound_backboard);
					
					if (optionVibrate)
    					vibrator.vibrate(30);
					
					// The hoop and backboard drop 3 scaled pixels, and processCalculations moves
					// them back one pixel per tick.
					spriteHoop.setYposAdj(0,convertToScreenScale(3f));
					spriteHousing.setYposAdj(backboardItem,convertToScreenScale(3f));
					
					//no sideways shake in game type 3
					if (intGameType != GAME_TYPE_MOVING)
					{
						
						// The board is pushed away from the side the ball hit; moving games skip
						// this because their hoop already moves sideways.
						if (objBall.getXpos(item) + (objBall.getWidth(item)/2) > screenCenterX)
						{
							spriteHoop.setXposAdj(0,-convertToScreenScale(3f));
							spriteHousing.setXposAdj(backboardItem,-convertToScreenScale(3f));
						}
						else
						{
							spriteHoop.setXposAdj(0,convertToScreenScale(3f));
							spriteHousing.setXposAdj(backboardItem,convertToScreenScale(3f));
						}
						
					}
					
					if (spriteHoop.IsObjectTouchingMe(0,objBall,item))
					{
						if (objBall.getYpos(item) + (objBall.getHeight(item)/2) > spriteHoop.getYpos(0))
						{
							spriteHoop.setCurrentSetnameToDrawAlive(0,"hoop_strike_score","hoop",0,3,false);
						}
						
					}
					
					
				}
				else if (spriteHoop.IsObjectTouchingMe(0,objBall,item))
				{
					
					if (objBall.getYpos(item) + (objBall.getWidth(item)/2) > spriteHoop.getYpos(0))
					{
						spriteHoop.setCurrentSetnameToDrawAlive(0,"hoop_strike","hoop",0,-1,false);
						spriteHoop.setAnimationLoopDeltaOverride(0,99);
					}
					
				}
		   	}
		   	
		  	 // Past max depth the ball is put one step in front of the board and sent falling back
		  	 // toward the player.
		  	 if ((int)ballDistanceValue > intAxisMaxZ)
			 {
		  		 
		  		 ballDistanceValue = intAxisMaxZ - 1;
		  		 
		  		objBall.setIsDragging(item,false);
		  	  
		  	  	objBall.setDirectionZ(item, 1);
		  	  	objBall.setDirectionY(item, 2);
		  	  	changeBallAnimationSet(-1,objBall, item, 0f);
		  		 
			 }
		  	 
		  	 objBall.setDistanceValue(item, ballDistanceValue);
		  	 
		  	 // Scored balls are drawn just in front of the hoop; other balls at the base depth
		  	 // plus depth/1000.
		  	 if (objBall.getPointValue(item) >0)
			 	 objBall.setZpos(item,spriteHoop.getZpos(0) + 0.01f);
			 else
				 objBall.setZpos(item,BALL_ZPOS + (ballDistanceValue/1000f));
			 
		  	 // Linear scale from 1 at the player to dCurrentBallSizeFactor at max depth: 1 −
		  	 // (0.46/22) × 11 = 0.77 halfway in close range.
		  	 float scale = (1f - ((1f-dCurrentBallSizeFactor)/intAxisMaxZ)*ballDistanceValue);
		  	 
		  	 if (objBall.getScaleDraw(item) != scale)
		  		 objBall.setScaleDrawItem(item, scale);
		 }
		 else if (objBall.getDirectionZ(item) == 1 )//toward the user 
		 {	 
			 ballDistanceValue = (int)objBall.getDistanceValue(item);
			 
				if (objBall.getPointValue(item) == 0)
				{					
					// Steps toward the player by (int)(maxZ × power × 0.55)/maxZ: power 1 at depth
					// 22 gives 12/22 = 0.545 per tick.
					ballDistanceValue = ballDistanceValue - ((int)(intAxisMaxZ * objBall.getPower(item) * .55f)/(float)intAxisMaxZ);
				}
				
				if (ballDistanceValue < 0)
				{
					// Once back at the player the ball is reset to rest in the bottom row, and its
					// animation pauses.
					ballDistanceValue = 0;
					objBall.setDirectionZ(item, 0);
					objBall.setDirectionX(item, 0);
					objBall.setDirectionY(item, 0);
					objBall.setYpos(item, AXIS_Y_MAX);
					objBall.setSpeed(item, 0);
					objBall.setDragDistance(item, 0);
					objBall.setBounced(item,false);
					
					objBall.setAnimationPause(item,true);
				}
				
				//if the ball is dropping down
				if (ballDistanceValue < intAxisMaxZ * 0.40f && ballDistanceValue > 2.0f && objBall.getDirectionY(item) != 2)
				{
					objBall.setDirectionY(item, 2);
					
				}
				
			  	 objBall.setDistanceValue(item, ballDistanceValue);
			  
			  	 objBall.setZpos(item,BALL_ZPOS + (ballDistanceValue/1000f));
			  	 
			  	 float scale = (1f - ((1f-dCurrentBallSizeFactor)/intAxisMaxZ)*ballDistanceValue);
			  	 
			  	 if (objBall.getScaleDraw(item) != scale)
			  		objBall.setScaleDrawItem(item, scale);
		 }
		
	}

	
	/**
	 * Rising balls slow by 15% per tick until they drop to the peak threshold, then start falling;
	 * falling balls speed up 20% per tick, or 7% while still moving away.
	 */
	private void ballSpeedAdjustment(Elements objBall, int item){
		float dCurrentSpeed = objBall.getSpeed(item);
		if (objBall.getDirectionY(item) == 1){
			dCurrentSpeed *= 0.85f;
			float ballPeakAdj = 0.20f;
			// With BALL_SPEED 96 and the 0.20 threshold: 50 → 42.5 → 36.1 → 30.7 → 26.1 → 22.2 →
			// 18.9, which is clamped to 19.2, and the ball starts falling.
			if (b3PointRange)
				ballPeakAdj = 0.15f;
			//Adjustment for fully hitting the backboard
			if (objBall.isBounced(item) || objBall.getDirectionZ(item) == 1)
				ballPeakAdj = convertToScreenScale(5) / BALL_SPEED;
			
			//drop speed because hit the Peak
			if (dCurrentSpeed <= BALL_SPEED * ballPeakAdj){
				dCurrentSpeed = BALL_SPEED * ballPeakAdj;
				objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, item, 0);
				objBall.setDirectionY(item, 2);//Set direction to down simulating a fall
			}
		}else if (objBall.getDirectionY(item) == 2){
			if (objBall.getDirectionZ(item) != 2)
				dCurrentSpeed *= 1.2f;
			else{
				if (b3PointRange)
					dCurrentSpeed *= 1.07f;
				else
					dCurrentSpeed *= 1.07f;
			}
		}
		objBall.setSpeed(item, dCurrentSpeed);
	}
	
	/**
	 * Runs one ball's tick: first the background shake recovery (only with item 0, so once per
	 * tick), then, unless dragged, the speed change and the depth, sideways and vertical moves.
	 */
	private void ballPosition(SpriteAnimatedPhysics objBall, int item){
		int itm = spriteHousing.findItemBySetnameAlive("bg");
		//Start Foreground moving
		if (spriteHousing.getXpos(itm) != 0 && item == 0){
			if (spriteHousing.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, itm) > 0){
				spriteHousing.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, itm, spriteHousing.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, itm) - 1);
			}else
				spriteHousing.setXpos(itm, 0 + screenLeftMargin);
		}
		
		if (objBall.getVisible(item) && !objBall.getIsDragging(item)){
			boolean skipZprocessing = false;
			if (ballInWay(objBall, item)){
				objBall.setAnimationPause(item, true);
				skipZprocessing = true;
			}
			
			// A frozen ball during a range animation gets no update at all; otherwise a frozen
			// ball still falls or rises but keeps its depth and x.
			if (skipZprocessing && (bPrepare2PointRange || bPrepare3PointRange)){
				//NOOP
			}else{
				ballSpeedAdjustment(objBall, item);
				
				if (!skipZprocessing){
					ballPositionZ(objBall, item);
					ballPositionX(objBall, item);
					
				}ballPositionY(objBall, item);
			}					
		}
	}
	
	/**
	 * Moves the ball to its next animation set, wrapping to set 1 after the last; a rotate of 0
	 * keeps the current angle, while any other value adds 25° and wraps to 0 past 75° (70 → 95 →
	 * 0).
	 */
	private void changeBallAnimationSet(int setNumber, SpriteAnimatedPhysics objBall, int item, float rotate){
		int set = setNumber;
		if (set == -1)
			set = objBall.getCurrentAnimationSetAlive(item) + 1;
		if (set > objBall.getAnimationSetsAlive() - 1)
			set = 1;
		objBall.setCurrentAnimationSetAlive(item, set, -1, 0, -1, false);
		float degrees = objBall.getRotateCurrentValue(item) + 25;
		if (degrees > 75)
			degrees = 0;
		if (rotate == 0)
			degrees = objBall.getRotateCurrentValue(item) + rotate;
		objBall.setRotateCurrentValue(item, degrees);
	}
		
	private boolean getBasketZpos(SpriteAnimatedPhysics obj, int item){
		if (obj.getPointValue(item) != 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Places a shadow on the floor between the floor line (at max depth) and near the screen
	 * bottom (at depth 0), lowered 20% of the ball's height while a ball below the floor line
	 * isn't moving away.
	 */
	public int getShadowYpos(Elements obj, int item){
		//get Y position of Ball Shadow relative to Court position
		int intFactorOffsetShadow = 0;
		if (obj.getYpos(item) + obj.getHeightNoScaling() > intCurrentFloorYpos){
			//Compensation for crossing the line of the floor
			if (obj.getDistanceValue(item) == 0 && obj.getYpos(item) < screenHeight - BALL_SIZE){
				//Ground
			}else{
				if (obj.getDirectionZ(item) != 2)
					intFactorOffsetShadow = (int) (obj.getHeight(item) * 0.20);
			}
		}
		
		// Example: screen 800, floor 400 and height 72 give a range of 388; at depth 11 of 22 the
		// shadow is at 400 + (388 − 194) = 594.
		int intRange = screenHeight - intCurrentFloorYpos - obj.getHeight(item) / 6;
		float factor = obj.getDistanceValue(item) * (float)(1.0 / intAxisMaxZ);
		
		return intCurrentFloorYpos + (intRange - (int)(intRange * factor)) - intFactorOffsetShadow;
	}
	
	/**
	 * Items 4-7 copy the x and scale of balls 0-3 and take their floor y from getShadowYpos; it
	 * runs every paint and after placeBallAtStart.
	 */
	private void drawBallShadow(Canvas canvas){
		//the last 4 items are the ball shadows, placed under their balls
		for(int i = 0; i < spriteBallAniSprite.getCurrentItemsCount() - 4; i++){
			spriteBallAniSprite.setXpos(i + 4, spriteBallAniSprite.getXpos(i));
			spriteBallAniSprite.setYpos(i + 4, getShadowYpos(spriteBallAniSprite, i));
			spriteBallAniSprite.setScaleDrawItem(i + 4, spriteBallAniSprite.getScaleDraw(i));
		}
	}
	
	private void paintBackwall(Canvas canvas){
	}
	
	private void drawBallsByOrderZ(Canvas canvas, boolean drawBeforeHoop){
		int misc = 0;
		for (int forMisc = intAxisMaxZ; forMisc > -1; forMisc--){
			if ((int)spriteBallAniSprite.getDistanceValue(0) == forMisc){
				if (getBasketZpos(spriteBallAniSprite, 0) == drawBeforeHoop)
					spriteBallAniSprite.drawLayersItem(canvas, 0);
				misc++;
			}
			if ((int)spriteBallAniSprite.getDistanceValue(1) == forMisc){
				if (getBasketZpos(spriteBallAniSprite, 1) == drawBeforeHoop)
					spriteBallAniSprite.drawLayersItem(canvas, 1);
				misc++;
			}
			if ((int)spriteBallAniSprite.getDistanceValue(2) == forMisc){
				if (getBasketZpos(spriteBallAniSprite, 2) == drawBeforeHoop)
					spriteBallAniSprite.drawLayersItem(canvas, 2);
				misc++;
			}
			if ((int)spriteBallAniSprite.getDistanceValue(3) == forMisc){
				if (getBasketZpos(spriteBallAniSprite, 3) == drawBeforeHoop)
					spriteBallAniSprite.drawLayersItem(canvas, 3);
				misc++;
			}
			if (misc == 4){
				break;
			}
		}
	}
	
	/**
	 * Depth scaling shrinks a ball, so a shot can only score or hit the rim once its drawn width
	 * is no larger than the hoop's.
	 */
	private boolean ballFitsInHoop(Elements objBall, int item){
		if (objBall.getWidth(item) <= spriteHoop.getWidth(0))
			return true;
		else
			return false;
	}
	
	/**
	 * A scored ball is kept centred on the hoop, following the moving hoop's sideways offset; any
	 * other ball is tested for a new score.
	 */
	private void checkForScore(SpriteAnimatedPhysics objBall, int item){
		if (objBall.getPointValue(item) > 0)
			objBall.setXpos(item, screenCenterX - objBall.getWidthNoScaling(item) / 2 + spriteHoop.getXposAdj(0));
		else
			checkForScore2Pts(objBall, item);
	}
	
	private void checkForScore2Pts(SpriteAnimatedPhysics objBall, int item){
		//For 2 points and regular
		//If the ball is positioned over the front of the hoop and visually passed through it and is on the deepest Z level

		if (ballFitsInHoop(objBall, item)){
			// Scoring needs the last depth step, the ball fully inside the hoop's width, and the
			// hoop's top line passing through the ball.
			if (!(objBall.getDistanceValue(item) < intAxisMaxZ - 1)){
				if (objBall.getXposScaled(item) > spriteHoop.getXposPlusAdjScaled(0)){
					if (objBall.getXposScaled(item) + objBall.getWidth(item) < spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0)){
						if (objBall.getYpos(item) + objBall.getHeight(item) > spriteHoop.getYpos(0)){
							if (objBall.getYpos(item) < spriteHoop.getYpos(0)){
								
								// The streak counts consecutive baskets; on the sixth it resets
								// and plays the fire sound, and the fire hoop appears only when
								// the option is on.
								intOnFire += 1;
								if (intOnFire == 6){
									intOnFire = 0;
									if (optionOnFire){
										spriteHoop.removePlacement(1);
										// Any old fire hoop is removed first; the new one is
										// spawned off-screen and then placed under the main hoop
										// at the same scale.
										int idx = spriteHoop.spawnPlacement(0 - spriteHoop.getWidthNoScaling(item) * 2, 0, 0.37f);
																				
										if (idx != -1){
											spriteHoop.setHitCounter(idx, 0);
											spriteHoop.setScaleDrawItem(idx, spriteHoop.getScaleDraw(0));
											spriteHoop.setCurrentSetnameToDrawAlive(idx, "hoop_fire", null, 0, -1, false);
											spriteHoop.setXpos(idx, screenCenterX - spriteHoop.getWidth(1) / 2 + spriteHoop.getXposAdj(0));
											spriteHoop.setYpos(idx, spriteHoop.getYpos(0) + spriteHoop.getHeight(0) * 0.508f - spriteHoop.getHeight(1));
											spriteHoop.setAnimationDelta(idx, 99);
										}
									}
									
									playSound(R.raw.sound_onfire);
								}
								
								changeBallAnimationSet(-1, objBall, item, 0);
								
								// The score marker lets the next landing keep the streak, and lets
								// the ball be grabbed from the deeper pick-up limit in
								// ballDragged.
								objBall.setDragDistance(item, DRAG_DISTANCE_ON_SCORE);
								objBall.setDragX(item, 0);
								
								
								if (b3PointRange){
									intScore += 3;
									objBall.setPointValue(item, 3);
									loopTask.showMessage(MESSAGE_3PT, 1000);
								}else{
									intScore += 2;
									objBall.setPointValue(item, 2);
									loopTask.showMessage(MESSAGE_2PT, 1000);
								}
								
								// The live best score is raised as points are made; saveHighScore
								// later compares against it.
								if (intScore > intHighScore && !bPracticeMode)
									intHighScore = intScore;
								
								//Score has been made - net animation when off center, swish when centered in the hoop
								if (Math.abs(objBall.getXpos(item) - ((int)(spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0) / 2)
										- objBall.getWidth(item) / 2)) > 2){
									// The net animation plays when the ball is more than 2 pixels
									// off the hoop's centred position; closer shots get frame
									// offset 3 and the swish sound.
									spriteHoop.setCurrentSetnameToDrawAlive(0, "hoop_score", "hoop", 0, -1, false);
									playSound(R.raw.sound_net);
								}else{
									spriteHoop.setCurrentSetnameToDrawAlive(0, "hoop_score", "hoop", 3, -1, false);
									playSound(R.raw.sound_swish);
								}
								
								objBall.setZpos(item, (spriteHoop.getZpos(0) + 0.01f));
								objBall.setXpos(item, screenCenterX - objBall.getWidthNoScaling(item) / 2 + spriteHoop.getXposAdj(0));
								// The ball is parked in the hoop: no depth or sideways motion
								// until ballPositionZ sends it away again.
								objBall.setDirectionZ(item, 0);//Station the ball in the center of the drawboard
								objBall.setDirectionX(item, 0);
								
								// The voice line plays before bScored is set, because playScore
								// stays silent once it is true.
								playSound(SOUND_SCORE);
								bScored = true;
								// Practice switches range when more than 30 points have built up:
								// 16 two-point baskets give 32, which moves to 3 points and resets
								// the total.
								if (bPracticeMode){
									intTimerBonus += objBall.getPointValue(item);
									if (intTimerBonus > 30){
										intTimerBonus = 0;
											if (b3PointRange)
												setPointRange(2);
											else
												setPointRange(3);
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns true while any of the four balls has its top above the hoop's bottom edge, and
	 * stores the result in bBuzzerShot.
	 */
	private boolean IsBuzzerShot(){
		if (spriteBallAniSprite.getYpos(0) < spriteHoop.getYposScaled(0) + spriteHoop.getHeight()){
			bBuzzerShot = true;
		}else if (spriteBallAniSprite.getYpos(1) < spriteHoop.getYposScaled(0) + spriteHoop.getHeight()){
			bBuzzerShot = true;
		}else if (spriteBallAniSprite.getYpos(2) < spriteHoop.getYposScaled(0) + spriteHoop.getHeight()){
			bBuzzerShot = true;
		}else if (spriteBallAniSprite.getYpos(3) < spriteHoop.getYposScaled(0) + spriteHoop.getHeight()){
			bBuzzerShot = true;
		}else{
			bBuzzerShot = false;
		}
		
		if (bBuzzerShot){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Timed games only: counts down 33 ms per tick after READY, grants one time bonus, moves the
	 * hoop in moving games, ends the game when time runs out unless a shot is still in the air,
	 * and sets the range on schedule.
	 */
	private void gameTimer(){
		if (!bPracticeMode){
			if (intTimer <= 0){
				//Score of buzzer shot
				if (bBuzzerShot)
					if (!IsBuzzerShot())
						gameOver();
			}else if (loopTask.getMessage() != MESSAGE_READY){//ready setup
				
				// 45000 ms runs out after about 1364 ticks.
				intTimer -= 33;
				if (intGameType == GAME_TYPE_RANDOM){
					// Only one bonus per game: intTimerBonus becomes 10000, so the zero check
					// fails afterwards.
					if (intScore > GAME_BONUS_POINTS_RANDOM)
						if (intTimerBonus == 0){
							intTimer += GAME_TIME_EXT;
							intTimerBonus += GAME_TIME_EXT;
							loopTask.showMessage(MESSAGE_EXTRATIME, 2000);
							playSound(R.raw.sound_buzzer);
						}
				}else{
					if (intScore > GAME_BONUS_POINTS_CLASSIC)
						if (intTimerBonus == 0){
							intTimer += GAME_TIME_EXT;
							intTimerBonus += GAME_TIME_EXT;
							loopTask.showMessage(MESSAGE_EXTRATIME, 2000);
							playSound(R.raw.sound_buzzer);
						}
				}
				
				if (intGameType == GAME_TYPE_MOVING){
					
					intBackboard3ptAdjX = 0;
					int itemBackboard = spriteHousing.findItemBySetnameAlive("backboard");
										
					
					if (b3PointRange){
						intBackboard3ptAdjX = convertToScreenScale(6);
					}
					
					// The hoop bounces between ±MOVING_MAX_ADJ_X, narrowed by 6 scaled pixels at 3
					// points: with _fScale 2 that is ±52, or ±40.
					if (spriteHousing.getXposAdj(itemBackboard) > MOVING_MAX_ADJ_X - intBackboard3ptAdjX){
						intBackboardAdjX = convertToScreenScale(-1);
					}else if (spriteHousing.getXposAdj(itemBackboard) < -MOVING_MAX_ADJ_X + intBackboard3ptAdjX){
						intBackboardAdjX = convertToScreenScale(1);
					}
					
					spriteHoop.adjustXposAdjBy(0, intBackboardAdjX);
					spriteHousing.adjustXposAdjBy(itemBackboard, intBackboardAdjX);
					spriteHoop.adjustXposAdjBy(1, intBackboardAdjX);
					
				}
				
				// At zero time a ball still above the hoop sounds the buzzer and the game
				// continues; the zero-time branch at the top ends it once no ball is that high.
				if (intTimer <= 0){
					if (IsBuzzerShot())
						playSound(R.raw.sound_buzzer);
					else
						gameOver();
				}else{
					// The random schedule counts down from 60 s: nothing changes above 45 s, 3
					// points from 45 s to 35 s, 2 points to 20 s, 3 points to 10 s, then 2 points.
					if (intGameType == GAME_TYPE_RANDOM){
						//Random 2 point and 3 point game
						if (intTimer < 10000)
							setPointRange(2);
						else if (intTimer < 20000)
							setPointRange(3);
						else if (intTimer < 35000)
							setPointRange(2);
						else if (intTimer < 45000)
							setPointRange(3);
					}else{
						// Other timed games move to 3 points in the last 12 seconds.
						if (intTimer < 12000)
							setPointRange(3);
					}
				}
			}
		}
	}
	
	/**
	 * Shrinks the wall, backboard and hoop linearly with the animation step: step 7 gives 1 −
	 * 0.15/14 × 7 = 0.925, and step 14 gives 0.85.
	 */
	private void setBackboardScaling(){
		float ftmpDFactor = 1 - (1 - BACKWALL_3PT_SCALE) / BACKWALL_STEPS * intCurrentBackImage;
		spriteBackwallGL.setScaleDrawItem(0, ftmpDFactor);
		spriteHousing.setScaleDrawItem(spriteHousing.findItemBySetnameAlive("backboard"), ftmpDFactor);
		spriteHoop.setScaleDrawAll(ftmpDFactor);
	}
	
	/**
	 * Runs one animation step per tick: it slides the backwall by BACKWALL_ADJ_Y and rescales the
	 * hoop chain, and once past the last step it snaps to the final position and clears the
	 * prepare flag.
	 */
	private void preparePointRange(int points){
		if (points == 3){
			intCurrentBackImage++;
			if (intCurrentBackImage > BACKWALL_STEPS){
				spriteBackwallGL.setYpos(0, BACKWALL_3PT_Y);
				b3PointRange = true;
				bPrepare3PointRange = false;
				intAxisMaxZ = AXIS_Z_MAX_FAR;
			}else{
				if (intCurrentBackImage != 0)
					spriteBackwallGL.setYpos(0, spriteBackwallGL.getYpos(0) + BACKWALL_ADJ_Y);
				setBackboardScaling();
				setBackwallPosition();
			}
		}else{
			intCurrentBackImage--;
			if (intCurrentBackImage < 0){
				spriteBackwallGL.setYpos(0, BACKWALL_2PT_Y);
				b3PointRange = false;
				bPrepare2PointRange = false;
				dCurrentBallSizeFactor = BALL_SIZE_FACTOR_CLOSE;
				intAxisMaxZ = AXIS_Z_MAX_CLOSE;
			}else{
				if (intCurrentBackImage != BACKWALL_STEPS)
					spriteBackwallGL.setYpos(0, spriteBackwallGL.getYpos(0) - BACKWALL_ADJ_Y);
				setBackboardScaling();
				setBackwallPosition();
			}
		}
	}
	
	private int getTenthScore(){
		int retVal = 0;
			Cursor c;
			if (intGameType == GAME_TYPE_CLASSIC)
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_CLASSIC);
			else if (intGameType == GAME_TYPE_3PT_CLASSIC)
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC);
			else if (intGameType == GAME_TYPE_RANDOM)
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_RANDOM);
			else
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_MOVING);
			if (c != null){
				// get the first row of data
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++){
					if (i > 9){
						retVal = getCursorIntValue(c, DatabaseMgr.KEY_SCORE);
						break;
					}else{
						boolean bMoveSuccess = c.moveToNext();
						if (!bMoveSuccess)
							break;
					}
				}
				c.close();
			}
		return retVal;
	}
	
	/**
	 * Returns the first row's score from the current type's table, or 0 when the table is empty.
	 */
	private long GetHighScore(){
		int score = 0;
		Cursor c;
			if (intGameType == GAME_TYPE_CLASSIC)
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_CLASSIC);
			else if (intGameType == GAME_TYPE_3PT_CLASSIC)
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC);
			else if (intGameType == GAME_TYPE_RANDOM)
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_RANDOM);
			else
				c = dbMgr.fetchAllHighScores(DatabaseMgr.DATABASE_TABLE_MOVING);
		
		if (c != null) {
			if (c.moveToFirst())
				score = getCursorIntValue(c, DatabaseMgr.KEY_SCORE);
			c.close();
		}
		return score;
	}
	
	
	/**
	 * The per-tick game step: it advances any range animation, handles message changes (READY to
	 * GO, OVER to the result dialogs), moves and scores balls during play, runs the timer, and
	 * then ticks the message counter.
	 */
	public void processCalculations(){
		if (bPrepare2PointRange){
			if (b3PointRange)
				preparePointRange(2);
		}else if (bPrepare3PointRange){
			if (!b3PointRange)
				preparePointRange(3);
		}
		
		// A message whose counter has run out moves the flow forward; READY and OVER stay set
		// after their counter ends, which is how they are seen here.
		if (loopTask.getMessageCounter() <= 0){
			if (loopTask.getMessage() == MESSAGE_READY){//Ready set
				loopTask.showMessage(MESSAGE_GO, 2000);
				playSound(R.raw.sound_go);
			}else if (loopTask.getMessage() == MESSAGE_OVER){//Game over
				// Beating the stored best opens the save-name dialog first (code 19); otherwise
				// the trophy dialog opens. Both set IN TOP 10, which stops this branch from
				// running again.
				if (intScore > GetHighScore()){
					loopTask.showMessage(MESSAGE_INTOP10, 1000);
					_mainView._activity.sendHandlerEmptyMessage(19);
				}else{
					loopTask.showMessage(MESSAGE_INTOP10, 1000);
					_mainView._activity.sendHandlerEmptyMessage(HANDLER_MESSAGE_DIALOG_TROPHY);
				}
			}
		}

		// Physics stops once the game is over, so balls freeze while the result dialogs are up.
		if (loopTask.getMessage() != MESSAGE_OVER && loopTask.getMessage() != MESSAGE_INTOP10){
			if (bGameSarted){
				//Move the hoop and backboard back into place one step per frame
				
				if (spriteHoop.getYposAdj(0) > 0){
					spriteHoop.setYposAdj(0, (int)spriteHoop.getYposAdj(0) - 1);
					
					if (intGameType != GAME_TYPE_MOVING){
						
						if (spriteHoop.getXposAdj(0) > 0)
							spriteHoop.setXposAdj(0, spriteHoop.getXposAdj(0) - 1);
						else if (spriteHoop.getXposAdj(0) < 0)
							spriteHoop.setXposAdj(0, spriteHoop.getXposAdj(0) + 1);
					}
				}
				
				int itemBackboard = spriteHousing.findItemBySetnameAlive("backboard");
				
				if (spriteHousing.getYposAdj(itemBackboard) > 0){
					spriteHousing.setYposAdj(itemBackboard, spriteHousing.getYposAdj(itemBackboard) - 1);
					
					if (intGameType != GAME_TYPE_MOVING){
						if (spriteHousing.getXposAdj(itemBackboard) > 0)
							spriteHousing.setXposAdj(itemBackboard, spriteHousing.getXposAdj(itemBackboard) - 1);
						else if (spriteHousing.getXposAdj(itemBackboard) < 0)
							spriteHousing.setXposAdj(itemBackboard, spriteHousing.getXposAdj(itemBackboard) + 1);
					}
				}
				
				// All balls move before any score check, so scoring sees this tick's positions.
				ballPosition(spriteBallAniSprite, 0);
				ballPosition(spriteBallAniSprite, 1);
				ballPosition(spriteBallAniSprite, 2);
				ballPosition(spriteBallAniSprite, 3);

				//Main detection of each ball object
				
				checkForScore(spriteBallAniSprite, 0);
				
				checkForScore(spriteBallAniSprite, 1);
				
				checkForScore(spriteBallAniSprite, 2);
				
				checkForScore(spriteBallAniSprite, 3);
				
				
				//Check Timer is okay!	
				gameTimer();
				
				//Tick hoop hitcounter over to next value
				spriteHoop.tickHitCounter(1, 1);
			
			}
		}
		
		// The message counter is ticked last, so a message set during this tick gets its full
		// time.
		loopTask.run();
	}

	
	private void paintHoop(Canvas canvas) {
		
	}
	
	/**
	 * Runs the request on a new thread so the network call doesn't block the caller: type 2
	 * submits the score and reports success as what = 1 and failure as -1; any other type fetches
	 * the top 3 and puts the text under "top3" in the message's data.
	 */
	public void httpConnect(final Handler handler, final int timeout, final int type) {
		new Thread() {
			private boolean responded = true;

			public void run() {
				switch (type) {
				case 2:
					if (httpSubmitTrophyScore(timeout)) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(-1);
					}
					break;

				default:
					String str = httpRequestTrophyScore(timeout);

					// For Debugging
					Log.d("MiniShotLib", "httpConnect: " + str);

					// A failed fetch sends an empty string, which leaves the placeholder rows in
					// place.
					Message msg = new Message();
					msg.getData().putString("top3", str);
					handler.sendMessage(msg);
					break;
				}
			}

		}.start();
	}
	
	/**
	 * Reads the whole stream into memory, then decodes it with the given charset name.
	 */
	public String readFullyAsString(InputStream inputStream, String encoding)
			throws IOException {
		return readFully(inputStream).toString(encoding);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1.
	 */
	private ByteArrayOutputStream readFully(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, length);
		}
		return baos;
	}

	/**
	 * Fetches the top-3 text and returns "" on any non-200 reply or exception; setting
	 * changeTrophyText here, on the worker thread, starts the refresh throttle.
	 */
	private String httpRequestTrophyScore(int timeout) {
		changeTrophyText = 1;
		
		String retStr = "";
		
		try {
			// Define connection
			URL url = new URL(
					"http://scoreboard.example/highscores/android/minishot/scores_c24.php");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setReadTimeout(timeout);
			con.setConnectTimeout(timeout);
			con.setDoInput(true);
			con.setDoOutput(true);

			// Only HTTP 200 counts; any other status returns the empty string.
			if (con.getResponseCode() == 200) {
				// Succeeded
				retStr = readFullyAsString(con.getInputStream(), "UTF-8");
			}
		} catch (Exception e) {
		}

		return retStr;
	}
	
	private String httpRequestTrophyScoreOld_10_22_2019(int timeout) {
		return "";
	}
	
	private String httpRequestTrophyScoreOld(int timeout) {
		return "";
	}
	
	/**
	 * Sends the name, score and a value from KeyGen as one GET request; returns true only for HTTP
	 * 200 and false for any exception.
	 */
	private boolean httpSubmitTrophyScore(int timeout) {
		final String strUrl = "http://scoreboard.example/highscores/android/minishot/scores.php";

		// Create URL Connection String
		final String playerUrl = Uri.encode(strPlayer);
		final String scoreUrl = String.valueOf(intScore);
		String request = strUrl + "?action=trophy&name=" + playerUrl;
		request += "&score=" + scoreUrl;
		
		// Send Score Encrypted
		String sec = KeyGen.generateEncryption(Integer.parseInt(scoreUrl));
		request += "&sec=" + sec;

		// Attempt To Submit Score
		try {
			// Define URL Connection
			URL url = new URL(request);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setReadTimeout(timeout);
			con.setConnectTimeout(timeout);
			con.setDoInput(true);
			con.setDoOutput(true);

			// Connect To Website
			if (con.getResponseCode() == 200) {
				// Succeeded
				Log.d("MainProcess", "httpSubmitTrophyScore: Request Succeeded");
				return true;
			}
		} catch (Exception e) {
		}

		// Request Failed
		Log.d("MainProcess", "httpSubmitTrophyScore: Request Failed");
		return false;
	}
	
	private boolean httpSubmitTrophyScoreOld(int timeout) {
		final String strUrl = "http://scoreboard.example/highscores/android/minishot/scores.php";

		// Create URL Connection String
		final String playerUrl = strPlayer.replaceAll(" ", "%20");
		final String scoreUrl = String.valueOf(intScore);
		String request = strUrl + "?action=trophy&name=" + playerUrl;
		request += "&score=" + scoreUrl;

		// Send Score Encrypted
		String sec = KeyGen.generateEncryption(Integer.parseInt(scoreUrl));
		request += "&sec=" + sec;

		// Request Failed
		Log.d("MainProcess", "httpSubmitTrophyScore: Request Failed");
		return false;
	}
	
	private boolean httpSubmitTrophyScoreTest(int timeout) {
		final String strUrl = "http://scoreboard.example/highscores/android/minishot/scores.php";

		// Create URL Connection String
		Log.d("MainProcess", "httpSubmitTrophyScore: Pre Name = " + strPlayer);
		final String playerUrl = strPlayer.replaceAll(" ", "%20");
		Log.d("MainProcess", "httpSubmitTrophyScore: Post Name = " + strPlayer);
		final String scoreUrl = String.valueOf(intScore);
		String request = "?action=trophy&name=" + playerUrl;
		request += "&score=" + scoreUrl;
		
		// Send Score Encrypted
		String sec = KeyGen.generateEncryption(Integer.parseInt(scoreUrl));
		request += "&sec=" + sec;
		Log.d("MainProcess", "httpSubmitTrophyScore: Request = " + request);
		request = strUrl + request;
		Log.d("MainProcess", "httpSubmitTrophyScore: Request = " + request);

		// Request Failed
		Log.d("MainProcess", "httpSubmitTrophyScore: Request Failed");
		return false;
	}
	
	/**
	 * Shows placeholder rows ("0" and "No Data") right away, then starts the fetch with a 5-second
	 * connect and read timeout.
	 */
	private void getTropyScoresC24() {
		// Clear Score Lists
		strTrophyScore[0].setLength(0);
		strTrophyScore[1].setLength(0);
		strTrophyScore[2].setLength(0);
		strTrophyName[0].setLength(0);
		strTrophyName[1].setLength(0);
		strTrophyName[2].setLength(0);

		// Set Temp Data
		strTrophyScore[0].append("0");
		strTrophyScore[1].append("0");
		strTrophyScore[2].append("0");
		strTrophyName[0].append("No Data");
		strTrophyName[1].append("No Data");
		strTrophyName[2].append("No Data");

		// Send Request
		httpConnect(handlerTrophy, 5000 /* timeout */, 0);
	}

	public boolean handleTropyScoresC24Message(Message msg) {
		String str = msg.getData().getString("top3");

		if (str != null) {
			// Extract Scores
			String[] strTmp = str.split("@@");
			
			// Process Scores
			int count = Math.min(strTmp.length / 2,
					Math.min(strTrophyScore.length, strTrophyName.length));
			for (int x=0; x<count; x++) {
				strTrophyScore[x].setLength(0);
				strTrophyScore[x].append(strTmp[x*2]);
				strTrophyName[x].setLength(0);
				strTrophyName[x].append(strTmp[x*2 + 1]);
			}

			// Finish Up
			return true;
		}

		return false;
	}
	
	private void showTropyScoreSubmitDiaglog() {
		_mainView._activity.sendHandlerEmptyMessage(HANDLER_MESSAGE_DIALOG_TROPHY);
	}
	
	/**
	 * Saves the name and score to the current type's table, then always moves on to the trophy
	 * dialog; a blank name skips the save.
	 */
	private void saveHighScore() {
		strPlayer = editSave.getText().toString();
		
		if (strPlayer.trim().length() == 0) {
			_mainView._activity.sendHandlerEmptyMessage(HANDLER_MESSAGE_DIALOG_TROPHY);
			return;
		}

		// Names over 25 characters are cut to 21 plus "...", so a 30-character name is stored as
		// 24 characters.
		if (strPlayer.length()>25)
		{
			strPlayer = strPlayer.substring(0, 21) + "...";
		}
		
		// Save High Score
		if (intGameType == GAME_TYPE_CLASSIC)
		{
			dbMgr.createEntry(strPlayer, intScore, DatabaseMgr.DATABASE_TABLE_CLASSIC);
		}
		else if  (intGameType == GAME_TYPE_3PT_CLASSIC)
		{
			dbMgr.createEntry(strPlayer, intScore, DatabaseMgr.DATABASE_TABLE_3PT_CLASSIC);
		}
		else if  (intGameType == GAME_TYPE_RANDOM)
		{
			dbMgr.createEntry(strPlayer, intScore, DatabaseMgr.DATABASE_TABLE_RANDOM);
		}
		else
		{
			dbMgr.createEntry(strPlayer, intScore, DatabaseMgr.DATABASE_TABLE_MOVING);
		}

		// Equality means this game set the live best, so the header is refreshed with the new
		// name.
		if (intScore==intHighScore)
		{
			strHighScoreAndName.setLength(0);
			strHighScoreAndName.append(String.valueOf(intHighScore)+ " - " + strPlayer);
			displayCurrentHighScores();
		}
		
		_mainView._activity.sendHandlerEmptyMessage(HANDLER_MESSAGE_DIALOG_TROPHY);
	}
	
	/**
	 * Takes the trimmed name, submits the score online, and ends the game at once without waiting
	 * for the reply; a blank name just ends the game.
	 */
	private void submitHighScoreOnline() {
		strPlayer = editSave.getText().toString().trim();
		
		if (strPlayer.trim().length() == 0) {
			gameFinish();
			return;
		}

		if (strPlayer.length()>25)
		{
			strPlayer = strPlayer.substring(0, 21) + "...";
		}
		
		// Create Handler & Make Request For Top 3
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					getTropyScoresC24();
				}
			}
		};

		// Send Request			
		httpConnect(h, 5000 /* timeout */, 2);
		
		gameFinish();
	}
	
	private void submitHighScoreOnlineTest() {
		// Create Handler & Make Request For Top 3
		Handler h = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					getTropyScoresC24();
				}
			}
		};
		
		// Send Request
		strPlayer = "Pat";
		intScore = 196;
		httpConnect(h, 5000 /* timeout */, 2);
	}
	
	private void showTrophyScoreSubmitX() {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setTitle("Trophy Winner!");
		builder.setMessage("You are in the top 3 in Today's Best Classic on-line scores.\n\nWould you like to submit your score as a winner of a trophy?.")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								menuAction(MENU_SUBMIT_SCORE_CLASSIC);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Every finished timed game reaches this point, and the leaderboard score is submitted first;
	 * the trophy dialog is offered only in classic, and only when the score beats the current
	 * third-place row. Otherwise the game just finishes.
	 */
	public void showTrophyScoreSubmit() {
		if (dialogSubmitScore == null) {
			// Submit Leaderboard Scores
			SubmitLeaderboards();
			
			// Make Sure Game Type Right Now Is Valid
			// Trophy Submit Only Supported With Classic 
			if ((intGameType != GAME_TYPE_CLASSIC) || (strTrophyScore[2].toString().length() == 0)) {
				gameFinish();
				return;
			}

			// Score Must Beat Current Third Place
			if (intScore <= Integer.valueOf(strTrophyScore[2].toString())) {
				gameFinish();
				return;
			}

			// Display Dialog
			dialogSubmitScore = new Dialog(_context);
			dialogSubmitScore.setContentView(R.layout.dialog_savescore);
			dialogSubmitScore.setTitle("Trophy Winner!");
			// Can't be cancelled by back or an outside tap; both buttons end with gameFinish, the
			// save button through submitHighScoreOnline.
			dialogSubmitScore.setCancelable(false);
			TextView textView = (TextView) dialogSubmitScore
					.findViewById(R.id.textDialog);
			textView.setText("You are in top 3 of Today's Best Classic on-line scores.\n\nSubmit your score as a trophy winner.");

			View btnSave = dialogSubmitScore
					.findViewById(R.id.btnDialogSave);
			editSave = (EditText) dialogSubmitScore
					.findViewById(R.id.editDialog);

			// Add Last Entered Player
			if ((strPlayer != null) && (strPlayer.trim().length() > 0)) {
				// The name from the last dialog is filled in again.
				editSave.setText(strPlayer);
			}

			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitHighScoreOnline();
					dialogSubmitScore.dismiss();
					dialogSubmitScore = null;
				}
			});

			View btnCancel = dialogSubmitScore
					.findViewById(R.id.btnDialogCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogSubmitScore.dismiss();
					dialogSubmitScore = null;
					gameFinish();
				}
			});
			dialogSubmitScore.show();
		}
	}
	
	
	
	/**
	 * Asks for a name for a new device best; Save and Cancel both move on to the trophy dialog, so
	 * the result screens always follow the same order.
	 */
	public void showSaveDialog() {
		if (dialogSavePlayer==null)
		{
			dialogSavePlayer = new Dialog(_context);
	        dialogSavePlayer.setContentView(R.layout.dialog_savescore);
	        dialogSavePlayer.setTitle("New Top Score on this Device");
	        dialogSavePlayer.setCancelable(false);
	        TextView textView = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
	        textView.setText("Enter your name.                       \n");
	        
	        View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
	        editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
	        
	        if ((strPlayer != null) && (strPlayer.trim().length()>0))
	        {
            	editSave.setText(strPlayer);
	        }
	        
	        btnSave.setOnClickListener(new View.OnClickListener() {
	                @Override
                    public void onClick(View v) {
	                	saveHighScore();
	                	dialogSavePlayer.dismiss();
	                	dialogSavePlayer = null;
                    }   
	        }); 

	        View btnCancel = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
	        btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	dialogSavePlayer.dismiss();
                	dialogSavePlayer = null;
                	_mainView._activity.sendHandlerEmptyMessage(HANDLER_MESSAGE_DIALOG_TROPHY);
                }   
	        }); 
	        
	        dialogSavePlayer.show();
		}
	}

	/**
	 * Picks the leaderboard for the current type; classic and any other type use the classic
	 * board.
	 */
	private void SubmitLeaderboards() {		
		int resId = R.string.leaderboard_high_scores_classic;

		switch (intGameType) {
		case GAME_TYPE_RANDOM:
			resId = R.string.leaderboard_high_scores_random;
			break;
		case GAME_TYPE_MOVING:
			resId = R.string.leaderboard_high_scores_moving_basket;
			break;
		case GAME_TYPE_3PT_CLASSIC:
			resId = R.string.leaderboard_high_scores_3pt_range;
			break;
		default:
			break;
		}

		_mainView._activity.submitLeaderboardScore(resId, intScore);
	}
	
	/**
	 * In the ad version, some starts show an interstitial first and return; onMessageHandler calls
	 * gameStartNow when the ad closes.
	 */
	private void gameStart() {
		bShowingInterstitialAd = false;
		if (_mainView._activity.isAdVersion()) {
			intGameStartedCount++;
			if (intGameStartedCount > NUMBER_OF_GAMES_BETWEEN_INTERSTITIAL_AD) {
				intGameStartedCount = 0;
				bShowingInterstitialAd = true;

				// Show Interstitial Ad Before Starting
				Log.d("MiniShot3", "Setting InterAd to True");
				_mainView._activity.sendHandlerEmptyMessage(ActivityAbstract.HANDLER_MESSAGE_INTERSTITIAL_SHOW);
				
				// Lets Make Sure We Return
				return;
			}
		}

		gameStartNow();
	}
	
	/**
	 * Starts a new game only when none is running: it resets score, streak, bonus and balls, shows
	 * GET READY for 2.2 s (processCalculations then shows GO), and hides the menu.
	 */
	private void gameStartNow() {
		if (bGameSarted == false) {
			// Clear Dialog Boxes
			dialogSavePlayer = null;
			dialogSubmitScore = null;

			// Stop Menu Music Loop
			stopMusic();

			// Reset Sprites
			spriteHoop.setXposAdj(0, 0.0F);
			spriteHousing.setXposAdj(
					spriteHousing.findItemBySetnameAlive(
							"backboard"), 0.0F);
			
			// Set Drag Max Adjustment
			if (optionAssist) {
				// Drag length for full power: BALL_SIZE 96 gives 19.2 with assist and 24 without,
				// minus 1 on short screens, so assist needs a shorter swipe.
				DRAG_MAX = (BALL_SIZE / 5.0F) + DRAG_MAX_ADJ;				
			} else {
				DRAG_MAX = (BALL_SIZE / 4.0F) + DRAG_MAX_ADJ;
			}

			// Reset Score & Fire Level
			intScore = 0;
			intOnFire = 0;

			// Restart Hoop
			spriteHoop.removePlacement(1);
			bBuzzerShot = false;
			intTimerBonus = 0;
			bScored = false;

			// Place Ball
			placeBallAtStart();
			

			// Message Loop - Set & Show
			loopTask.showMessage(MESSAGE_READY, 2200);

			// Play Start Sound
			playSound(R.raw.sound_ready);

			// Set Game Has Started
			bGameSarted = true;

			// Resume Ball Animation
			spriteBallAniSprite.setPauseAnimation(false, false);

			// Remove Main Menu
			hideMainMenu();

			// Send Start Message If Not Already
			_mainView._activity.sendHandlerEmptyMessage(MSG_PLAY_TIP);
			
			playSoundShootingLoop(true);
		}
	}
	
	/**
	 * Continues a paused game with its balls, score and timer as they were; only GET READY is
	 * shown again, for 3 seconds.
	 */
	private void gameResume() {
		if ((bGameSarted == false) && pauseGame)
		{
			// Clear Pause Flag
			pauseGame = false;
			

			// Stop Menu Music Loop
			stopMusic();

			// Remove Main Menu
			hideMainMenu();

			// Message Loop - Set & Show
			loopTask.showMessage(MESSAGE_READY, 3000);

			// Play Start Sound
			playSound(R.raw.sound_ready);

			// Set Game Has Started
			bGameSarted = true;

			// Resume Ball Animation
			spriteBallAniSprite.setPauseAnimation(false, false);

			playSoundShootingLoop(true);
		}
	}

	/**
	 * Only starts the 2-second GAME OVER message and the buzzer; processCalculations opens the
	 * result dialogs when the message ends, and those end the game.
	 */
	private void gameOver() {
		if (bGameSarted) {
			// Set Message Loop
			loopTask.showMessage(MESSAGE_OVER, 2000);

			// Play Buzzer
			playSound(R.raw.sound_buzzer);
		}
	}

	/**
	 * Stops play and returns to the start menu: clears the running flag, pauses ball animation,
	 * removes the fire hoop, clears the message and stops the loop sound.
	 */
	private void gameFinish() {
		if (bGameSarted) {
			// Set Game Not Running
			bGameSarted = false;

			// Stop Ball Animation
			spriteBallAniSprite.setPauseAnimation(true, false);

			// Go To Main Menu Screen
			intOnFire = 0;
			spriteHoop.removePlacement(1);
			showMainMenu();

			// Clean Message Loop
			loopTask.showMessage(MESSAGE_NONE, 0);

			// Stop Shooting Loop
			playSoundShootingLoop(false);
		}
	}

	/**
	 * Ignored while an interstitial is showing; pauseGame is set before gameFinish, so the menu
	 * offers Resume.
	 */
	public void gamePause() {
		if (!bShowingInterstitialAd) {
			if (bGameSarted) {
				pauseGame = true;
				gameFinish();
				loopTask.hideMessage();
			}
		}
	}

	/**
	 * Turns the start menu on and starts the theme, if music is enabled.
	 */
	private void showMainMenu() {
		hideMainMenu();
		enableMainMenu = true;
		playMusic();
	}
	
	private void hideMainMenu() {
		enableMainMenu = false;
	}
	
	private void stopMusic() {
		soundPlayer.stopMusic();
	}
	
	private void playMusic() {
		if (optionPlayMusic) {
			soundPlayer.playMusic(R.raw.sound_theme);
		}
	}

	/**
	 * Voice line for a basket: a random 0-24 picks a line, with some lines changed in 3-point
	 * range, and unmatched numbers play the dunk sound; it is skipped while bScored is set.
	 */
	private void playScore() {
		if (bPlayScore == true) {
			if (bScored == false)
			{
				// Math.abs of Integer.MIN_VALUE stays negative, so that one draw gives a negative
				// item, which matches no case and plays the dunk.
				int rnd = Math.abs(random.nextInt());
				int item = 0 + (rnd % (25-0));
				
				int tmpInt = R.raw.sound_dunk;

				switch (item) {
				case 1:
				case 2:
				case 3:
				case 14:
					if (b3PointRange)
					{
						tmpInt = R.raw.sound_3points;
					}
					else
					{
						tmpInt = R.raw.sound_whatashot;
					}
					break;
				case 4:
				case 5:
				case 6:
				case 15:
					if (b3PointRange)
					{
						tmpInt = R.raw.sound_3points;
					}
					else
					{
						tmpInt = R.raw.sound_2points;
					}
									
					break;
				case 7:
				case 8:
				case 9:
				case 16:
					if (b3PointRange)
					{
						tmpInt = R.raw.sound_distance;
					}
					else
					{
						tmpInt = R.raw.sound_whatashot;
					}
					
					break;
				
				case 10:
				case 11:
					tmpInt = R.raw.sound_goodball;
					break;
				case 12:
				case 17:
					tmpInt = R.raw.sound_superstuff;
					break;
				}

				soundPlayer.playEffect(tmpInt);
			}
		}
	}

	/**
	 * true starts or resumes the looping effect; false stops and releases the player so a later
	 * start creates a fresh one.
	 */
	private void playSoundShootingLoop(boolean play) {
		if (play) {
			playSoundResourse(R.raw.shooting_loop);
		} else if (mediaPlayerShootingLoop != null) {
			mediaPlayerShootingLoop.stop();
			mediaPlayerShootingLoop.release();
			mediaPlayerShootingLoop = null;
		}
	}

	/**
	 * Nothing plays while effects are off; an existing player is resumed, and otherwise a looping
	 * one is created, which can be null if creation fails.
	 */
	private void playSoundResourse(int soundResource) {
		if (optionPlayEffects == true) {
			if (mediaPlayerShootingLoop != null) {
				mediaPlayerShootingLoop.start();
			} else {
				mediaPlayerShootingLoop = MediaPlayer.create(_context,
						soundResource);
				if (mediaPlayerShootingLoop != null) {
					mediaPlayerShootingLoop.setLooping(true);
					mediaPlayerShootingLoop.start();
				}
			}
		}
	}

	/**
	 * Sounds other than the two special ids play only while bPlayScore is on.
	 */
	private void playSound(int soundType) {
		switch (soundType) {
		case SOUND_SCORE:
			playScore();
			break;
		case SOUND_THEME:
			playMusic();
			break;
		default:
			if (bPlayScore) {
				soundPlayer.playEffect(soundType);
			}
			break;
		}
	}

	/**
	 * Shows the tips once at a time; the flag is cleared by OK, and menuAction also clears it
	 * before asking for tips.
	 */
	public void showPlayTips(){
		if (!showingTipWindow){
			showingTipWindow = true;
			
			Log.d("MainProcess", "showPlayTips");
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setTitle("Tips");
			builder.setMessage(ALERT_MSG_TIPS)
					.setCancelable(true).setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					showingTipWindow = false;
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	
	/**
	 * Carries out one menu command and returns false only for an unknown id; the game-type cases
	 * set range, type, timer and header before gameStart.
	 */
	public Boolean menuAction(int key_menu){
		
		switch(key_menu){
		
			// APP MAIN MENU
			case MENU_MAIN_START:
				menuMainSub();
				break;
				
			// MAIN GAME MENU
			case MENU_MAIN_RESUME:
				gameResume();
				break;
				
			// gameFinish does nothing when already paused, and clearing pauseGame removes Resume
			// from the start menu.
			case MENU_MAIN_END:
				gameFinish();
				pauseGame = false;
				break;
				
			case MENU_MAIN_NEW_GAME:
				gameFinish();
				pauseGame = false;
				enableMainMenu = false;
				menuGames();
			    break;
			    
			case MENU_MAIN_SCORES:
				// Locked on the view so the paint thread doesn't read the header buffers
				// mid-change.
				synchronized(_mainView) {
			    	cycleHighScores();
			    }
		    	break;
				
			case MENU_MAIN_TIPS:
				showingTipWindow = false;
				_mainView._activity.sendHandlerEmptyMessage(HANDLER_MESSAGE_PLAYTIPS);
			    break;
				
			case MENU_MAIN_OPTIONS:
				enableMainMenu = false;
				menuOptions();
				break;
				
				
			// APP GAMES GAME TYPE MENU
			case GAME_MENU_CLASSIC:
			    bPracticeMode = false;
			    // Each game type first sets its range, then its type and timer; the random and
			    // moving games change the range or the hoop during play through gameTimer.
			    setPointRange(2);
				intBackboardAdjX = 0;
				intGameType = GAME_TYPE_CLASSIC;
				intTimer = GAME_TIME_CLASSIC;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - CLASSIC");
				setHighScoreClassic();
				gameStart();
				
				break;
				
			case GAME_MENU_3PT_CLASSIC:
			    bPracticeMode = false;
			    setPointRange(3);
				intBackboardAdjX = 0;
				intGameType = GAME_TYPE_3PT_CLASSIC;
				intTimer = GAME_TIME_CLASSIC;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - 3 Pt.");
				setHighScore3ptClassic();
				gameStart();
				
				break;
				
			case GAME_MENU_PRACTICE:
			    // Practice has no timer: gameTimer ignores it, touches stay allowed, and the range
			    // switches on points.
			    bPracticeMode = true;
			    setPointRange(2);
				intBackboardAdjX = 0;
				intGameType = GAME_TYPE_PRACTICE;
				intTimer = 0;
				gameStart();
				break;
				
			case GAME_MENU_RANDOM:
			    bPracticeMode = false;
			    setPointRange(2);
				intBackboardAdjX = 0;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - RANDOM");
				intGameType = GAME_TYPE_RANDOM;
				intTimer = GAME_TIME_RANDOM;
				setHighScoreRandom();
				gameStart();
				break;
				
			case GAME_MENU_MOVING:
			    bPracticeMode = false;
			    setPointRange(2);
			    // The moving hoop starts drifting 1 unscaled pixel per tick; gameTimer replaces
			    // this with a scaled step at the first edge.
			    intBackboardAdjX = 1;
				intGameType = GAME_TYPE_MOVING;
				intTimer = GAME_TIME_CLASSIC;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - MOVING");
				setHighScoreMoving();
				gameStart();
				break;
				
				
			// GAMES OPTIONS MENU
			// OPTIONS
			case OPTION_MENU_MUSIC:
				if(optionPlayMusic){
					optionPlayMusic = false;
					stopMusic();
				}else{
					optionPlayMusic = true;
					playMusic();
				}
				amOptions.setItemChecked(0, optionPlayMusic);
				break;
			// The toggle reads bPlayScore and sets both flags together, so they can't drift apart.
			case OPTION_MENU_EFFECT:
				if(bPlayScore){
					optionPlayEffects = false;
					bPlayScore = false;
				}else{
					optionPlayEffects = true;
					bPlayScore = true;
				}
				amOptions.setItemChecked(1, optionPlayEffects);
				break;	
				
			case OPTION_MENU_VIBRATE:
				if(optionVibrate){
					optionVibrate = false;
				}else{
					optionVibrate = true;
				}
				amOptions.setItemChecked(2, optionVibrate);
				break;
				
			case OPTION_MENU_ASSIST:
				if(optionAssist){
					optionAssist = false;
				}else{
					optionAssist = true;
				}
				amOptions.setItemChecked(3, optionAssist);
				break;
				
			case OPTION_MENU_ONFIRE:
				if(optionOnFire){
					optionOnFire = false;
					// Turning the effect off removes any fire hoop now on screen.
					spriteHoop.removePlacement(1);
				}else{
					optionOnFire = true;
				}
				amOptions.setItemChecked(4, optionOnFire);
				break;
			
				
			// CREDITS
			case AnimatedMenuGL.DEFAULT_BACK_ACTION:
			case MENUS_BACK:
				// Sends key code 4, the Android back key, to leave the current menu.
				onKeyEventDown(KeyEvent.KEYCODE_BACK, null);
				break;
				
			// LEADERBOARD MENU
			case MENU_GPLAY_CONTROL:
				// When isGplay() is false the button opens leaderboards; otherwise it signs in or
				// out, hiding its item until onUpdateLeaderNetworkStatus shows it again.
				if(!_mainView._activity.isGplay()){
					_mainView._activity.showLeaderboards();
	    		}else{
	    			if(!_mainView._activity.isSignedInToLeaderNetwork()){
			    		// SIGNIN
	    				amGplayControl.setItemVisible(0, false);
	    				_mainView._activity.signInToLeaderNetwork();
			    	}else{
			    		// SIGNOUT
			    		amGplayControl.setItemVisible(0, false);
			    		_mainView._activity.signOutLeaderNetwork();
			    		amGplayLeaders.setVisible(false);
			    		onUpdateLeaderNetworkStatus(false);
			    	}
	    		}
				break;
			case MENU_GPLAY_LEADERS:
				_mainView._activity.showLeaderboards();
				break;
				
			case MENU_GPLAY_ACHIEVE:
				_mainView._activity.showAchievements();
				break;
				
			case MENU_OPTIONS_GPLUS_SIGNOUT:
				// SIGNOUT
	    		_mainView._activity.signOutLeaderNetwork();
	    		amGplayLeaders.setVisible(false);
	    		onUpdateLeaderNetworkStatus(false);
				break;
				
			default:
				return false;
		}
		
		return true;
	}
	
	/**
	 * Holds one on-screen message with a millisecond countdown; run() is called once per logic
	 * tick and counts down 33 ms each time.
	 */
	class LoopTask {
		// looper delay timers
		int intMessageCounter = -1;
		int intMessage = 0;
		// blink button support
		boolean bMessageBlink = false;
		boolean bMessageBlinkState = false;
		int intMessageBlinkCnt = 0;
		
		public LoopTask(){
		}
		
		/**
		 * Replaces any current message and restarts the countdown.
		 */
		public void showMessage(int msgKey, int time){
			intMessageCounter = time;
			intMessage = msgKey;
			bMessageBlink = false;
			bMessageBlinkState = false;
		}
		
		public void showMessageBlink(int msgKey, int time){
			intMessageCounter = time;
			intMessage = msgKey;
			bMessageBlink = true;
			bMessageBlinkState = false;
			intMessageBlinkCnt = 0;
		}
		
		/**
		 * Clears the message at once, so processMessages shows nothing and touch checks see no
		 * message.
		 */
		public void hideMessage(){
			intMessageCounter = 0;
			intMessage = 0;
			intMessageBlinkCnt = 0;
			bMessageBlink = false;
			bMessageBlinkState = false;
		}
		
		public int getMessageCounter(){
			return intMessageCounter;
		}
		
		public int getMessage(){
			return intMessage;
		}
		
		public void run() {
		
			// A 2000 ms message lasts about 61 ticks.
			if(intMessageCounter > 0){
				intMessageCounter = intMessageCounter - 33;
				if(bMessageBlink){
					intMessageBlinkCnt = intMessageBlinkCnt + 33;
					if(intMessageBlinkCnt > 600){
						intMessageBlinkCnt = 0;
						if(bMessageBlinkState){
							bMessageBlinkState = false;
						}else{
							bMessageBlinkState = true;
						}
					}
				}
				if(intMessageCounter <= 0){
					bMessageBlinkState = false;
				}
			}else{
				// these messages stay shown after the counter runs out
				if(intMessage != MESSAGE_READY && intMessage != MESSAGE_OVER && intMessage != MESSAGE_INTOP10 && intMessage != MESSAGE_GO){
					// Every other message, including the score and extra-time messages, is cleared
					// once its time is up.
					intMessage = 0;
				}
			}
			
		}
	}
	
	
	/**
	 * Updates toss direction and speed from a move event: y 0 or an unchanged point only shifts
	 * the distance history; a real move records the point, takes the direction from the averages
	 * of the recent points, and sets speed, power and drift from the average of the last three
	 * vertical move distances.
	 */
	public void ballDraggedSpeed(Elements obj, final int ballNum, float x, float y){
		if(x != -1 || y != -1){
			// Check for up and down both ignore movements
			// Check if previous click
			
			if(y == 0){
				fDragDistanceX[2] = fDragDistanceX[1];
				fDragDistanceY[2] = fDragDistanceY[1];
				fDragDistanceX[1] = fDragDistanceX[0];
				fDragDistanceY[1] = fDragDistanceY[0];
				// Reset Drag
				fDragDistanceX[0] = 0;
				fDragDistanceY[0] = 0;
			}else if(x == cordsLastX && y == cordsLastY){
				fDragDistanceX[2] = fDragDistanceX[1];
				fDragDistanceY[2] = fDragDistanceY[1];
				fDragDistanceX[1] = fDragDistanceX[0];
				fDragDistanceY[1] = fDragDistanceY[0];
				// Reset Drag
				fDragDistanceX[0] = 0;
				fDragDistanceY[0] = 0;
			}else{
			
				fDragDistanceX[2] = fDragDistanceX[1];
				fDragDistanceY[2] = fDragDistanceY[1];
				fDragDistanceX[1] = fDragDistanceX[0];
				fDragDistanceY[1] = fDragDistanceY[0];
				fDragDistanceX[0] = Math.abs(x - cordsLastX);
				fDragDistanceY[0] = Math.abs(y - cordsLastY);
	
				// CALCULATE DRAG DIRECTION
				lastMovesX[3] = lastMovesX[2];
				lastMovesY[3] = lastMovesY[2];
				lastMovesX[2] = lastMovesX[1];
				lastMovesY[2] = lastMovesY[1];
				lastMovesX[1] = lastMovesX[0];
				lastMovesY[1] = lastMovesY[0];
				lastMovesX[0] = x; 
				lastMovesY[0] = y; 
			
				
				// Compares the average of the newest two points with the average of the older two,
				// which smooths single jittery samples.
				float intAvgX1 = (lastMovesX[0] + lastMovesX[1]) / 2;
				float intAvgY1 = (lastMovesY[0] + lastMovesY[1]) / 2;

				float intAvgX2 = (lastMovesX[2] + lastMovesX[3]) / 2;
				float intAvgY2 = (lastMovesY[2] + lastMovesY[3])  / 2;
				float degree = PhysicsActions.getDegreeTopoint(intAvgX1, intAvgY1, intAvgX2, intAvgY2);

				obj.setDirectionX(ballNum, PhysicsActions.getDirectionToTargetX(degree, 15));
				obj.setDirectionY(ballNum, PhysicsActions.getDirectionToTargetY(degree, 15));
				obj.setDirectionY(ballNum, 1);
	
				// CALCULATE SPEED, POWER
				// power range is 0.0 - 1.0
				
				if(fDragDistanceX[0] < 0){
					fDragDistanceX[0] = 0;
				}
				if(fDragDistanceY[0] < 0){
					fDragDistanceY[0] = 0;
				}
				// A sudden slowdown counts as at least 80% of the previous move, so easing off at
				// the end doesn't kill the toss.
				if(fDragDistanceY[0] < fDragDistanceY[1] * 0.80f && fDragDistanceY[0] != 0){
					fDragDistanceY[0] = fDragDistanceY[1] * 0.80f;
				}
				
				// Example with DRAG_MAX 19.2: moves of 20, 24 and 16 raise the 20 to 19.2, average
				// 19.7, give power 1.03 (clamped to 1) and speed (int)(96 × 1.03) = 98.
				float fAvgDistance = (fDragDistanceY[0] + fDragDistanceY[1] + fDragDistanceY[2]) / 3;
				
				if(fAvgDistance > DRAG_MAX * DRAG_MAX_PEEK){
					fAvgDistance = (int)(DRAG_MAX * DRAG_MAX_PEEK);
				}
				
				// POWER AND SPEED relative to the max drag distance
				float fltPower = fAvgDistance / DRAG_MAX;
				int intSpeed = (int)(BALL_SPEED * fltPower);
				
				if(intSpeed > BALL_SPEED * 1.2f){
					intSpeed = (int)(BALL_SPEED * 1.2f);
				}
				
				// Set to max power if power to high
				if(fltPower > 1){
					fltPower = 1;
				}

				// Sideways drift per tick is 65% of the speed, resolved along the drag angle.
				float moveDist = PhysicsActions.calculateSpeedByDegreeX(degree, intSpeed * 0.65f);
				
				cordsLastX = x;
				cordsLastY = y;
	    		
	    		obj.setSpeed(ballNum, intSpeed);
	    		obj.setPower(ballNum, fltPower);
	    		// Drag distance 1 clears any score marker, so the pick-up limit goes back to
	    		// normal.
	    		obj.setDragDistance(ballNum, 1);
	    		obj.setDragX(ballNum, (int)moveDist);
			}
    		
		}
		
	}
	/**
	 * Moves the ball under the finger while no other ball is dragged and the touch is inside the
	 * play area; only balls within the pick-up depth qualify, and the toss is updated from this
	 * move.
	 */
	public boolean ballDragged(SpriteAnimatedPhysics obj, final int ballNum, int x, int y){
		boolean bHit = false;
		
		// Return if another ball is dragging
		if(spriteBallAniSprite.getIsDragging(0)){
			if(ballNum != 0){
				return bHit;
			}
		}
		if(spriteBallAniSprite.getIsDragging(1)){
			if(ballNum != 1){
				return bHit;
			}
		}
		if(spriteBallAniSprite.getIsDragging(2)){
			if(ballNum != 2){
				return bHit;
			}
		}
		if(spriteBallAniSprite.getIsDragging(3)){
			if(ballNum != 3){
				return bHit;
			}
		}
		
		// Make sure click is within the screen
		if(x > screenLeftMargin && x < screenLeftMargin + screenWidth){
		
			    	// The pick-up limit uses the close-range depth: 22/3 = 7 steps normally, and
			    	// 22/2 = 11 for a ball that just scored.
			    	int zMaxCloseDiv = 3;
			    	if(obj.getDragDistance(ballNum) == DRAG_DISTANCE_ON_SCORE){
			    		zMaxCloseDiv = 2;
			    	}
			    	
			    	// If not within ball playing distance return false
			    	if(obj.getDistanceValue(ballNum) > AXIS_Z_MAX_CLOSE / zMaxCloseDiv){
			    		return bHit;
			    	}
			
			if(obj.Tapped(x, y) || obj.getIsDragging(ballNum)){
				bHit = true;
				
				
				// The ball is centred on the finger but kept fully inside the play area's width.
				float ballX = x - obj.getWidth(ballNum) / 2;
	    		if(ballX < screenLeftMargin){
	    			ballX = screenLeftMargin;
	    		}
	    		
	    		if(ballX + obj.getWidth(ballNum) > screenLeftMargin + screenWidth){
	    			ballX = screenLeftMargin + screenWidth - obj.getWidth(ballNum);
	    		}
	    		
	    		obj.setXpos(ballNum, ballX);
	    		obj.setYpos(ballNum, y - obj.getHeight(ballNum) / 2);
	    		obj.setDistanceValue(ballNum, 0.0f);
	    		obj.setIsDragging(ballNum, true);
	    		
	    		ballDraggedSpeed(obj, ballNum, x, y);
			}
		}else{
    		// A touch outside the play area drops the ball, which then falls from where it was.
    		obj.setIsDragging(ballNum, false);
    	}
		
		return bHit;
	}
	/**
	 * Launches the dragged ball, if any: a fast enough drag goes up and away (slowed by assist
	 * when released high on the screen), a weak one drops away at 70% speed; then the drag state
	 * is cleared.
	 */
	public boolean ballRelease(SpriteAnimatedPhysics obj, int ballNum, int x, int y){
		boolean bHit = false;
		
		dragSpeed = 0;
		
    	if(obj.getIsDragging(ballNum)){
    		bHit = true;
			
			// With BALL_SPEED 96 the launch threshold is 17.3.
			if(obj.getSpeed(ballNum) > (BALL_SPEED * 0.18f)){
	    		obj.setDirectionY(ballNum, 1);
	    		obj.setDirectionZ(ballNum, 2);
	    		
	    		float adj = 0.0f;
	    		if(DRAG_MAX_ADJ == -1){
					adj = -0.05f;
				}
	    		 
	    		// Higher releases are slowed more: on an 800-pixel screen with BALL_SIZE 72, a
	    		// release at y 200 is 600 pixels up, which is over 5 × 72, so speed × 0.62 (or ×
	    		// 0.50 on short screens).
	    		if(optionAssist){
					dragCount = (dragSpeedAvg / BALL_SIZE) * 10;
	    			
					// slow the ball down the further it is from the bottom of the screen
					if(screenHeight - y > BALL_SIZE * 6 && DRAG_MAX_ADJ == -1){
						obj.setSpeed(ballNum, obj.getSpeed(ballNum) * (0.50f + adj));
					}else if(screenHeight - y > (BALL_SIZE * 5.5) && DRAG_MAX_ADJ == -1){
						obj.setSpeed(ballNum, obj.getSpeed(ballNum) * (0.55f + adj));
	    			}else if(screenHeight - y > BALL_SIZE * 5){
	    				obj.setSpeed(ballNum, obj.getSpeed(ballNum) * (0.62f + adj));
	    			}else if(screenHeight - y > BALL_SIZE * 4.5){
	    				obj.setSpeed(ballNum, obj.getSpeed(ballNum) * (0.71f + adj));
	    			}else if(screenHeight - y > BALL_SIZE * 4){
	    				obj.setSpeed(ballNum, obj.getSpeed(ballNum) * (0.78f + adj));
	    			}else if(screenHeight - y > BALL_SIZE * 3.5f){
	    				obj.setSpeed(ballNum, obj.getSpeed(ballNum) * (0.85f + adj));
		    		}
	    		}
    		
			}else{
	    		obj.setDirectionX(ballNum, 0);
	    		obj.setDirectionY(ballNum, 2);
	    		obj.setDirectionZ(ballNum, 2);

	    		if(obj.getPower(ballNum) < 0.6f){
		    		obj.setPower(ballNum, 0.6f);
		    	}
	    		
	    		obj.setPower(ballNum, 0.50f);
	    		obj.setSpeed(ballNum, BALL_SPEED * 0.70f);
	    	}
    		
			
			// The direction history is cleared so the next toss doesn't average in this toss's
			// points.
			for(int i = 0; i < 4; i++){
	    		lastMovesX[i] = 0;
	    		lastMovesY[i] = 0;
	    	}
			
    		obj.setIsDragging(ballNum, false);
    		obj.setDistanceValue(ballNum, 0);
    		obj.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, ballNum, 0);
    		obj.setAnimationPause(ballNum, false);
    		obj.setZpos(ballNum, BALL_ZPOS);
    		
		}
		return bHit;
	}
	
	/**
	 * Resets the ball's motion and centres it under the finger at depth 0, drawn at a smaller
	 * depth than resting balls (0.3) and shadows (0.35).
	 */
	private void ballGrabbed(SpriteAnimatedPhysics objBall, int ballNum, int x, int y){
		objBall.setDistanceValue(ballNum, 0.f);
		objBall.setDragX(ballNum, 0);
		objBall.setSpeed(ballNum, 0.f);
		objBall.setPower(ballNum, 0.f);
		objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, ballNum, 0);
	
	    // SET DRAGGING - GRABBED
		
	    objBall.setIsDragging(ballNum, true);
	    objBall.setXpos(ballNum, x - objBall.getWidth(ballNum) / 2);
	    objBall.setYpos(ballNum, y - objBall.getHeight(ballNum) / 2);
	    objBall.setZpos(ballNum, 0.29000002f);
	}
	
	private void processInput(){
		if(intTimer > 0 || bPracticeMode){
			
			moveOneX = -1;
			moveOneY = -1;
			moveTwoX = -1;
			moveTwoY = -1;
	    	
			if(moveY[0] > -1){
				moveOneY = (int)moveY[0];
			}
			
				if(moveX[0] > -1){
					moveOneX = (int)moveX[0];
				}
				
		    	if(moveOneX > -1 && moveOneY > -1){
		    		// GRAB, RELEASE, MOVE for BASKETLBALL
		    		
			    	if(!ballDragged(spriteBallAniSprite, 0, moveOneX, moveOneY)){
			    		if(!ballDragged(spriteBallAniSprite, 1, moveOneX, moveOneY)){
					    	if(!ballDragged(spriteBallAniSprite, 2, moveOneX, moveOneY)){
					    		ballDragged(spriteBallAniSprite, 3, moveOneX, moveOneY);
					    	}
			    		}
			    	}
			    	
		    	}
	    	
	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
    
	/**
	 * Each logic tick runs the full game step.
	 */
	@Override
    public void onDeltaLogic(long deltaTime){
    	processCalculations();
    	
    }
	@Override
	public void onDeltaDraw(long deltaTime) {
		
	}
	@Override
	public Dialog onCreateDialog(int id) {
		return null;
	}
	
	/**
	 * Returns the play width, which is narrowed on pillar-boxed screens, not the full surface
	 * width.
	 */
	@Override
	public int getScreenWidth() {
		return this.screenWidth;
	}
	@Override
	public int getScreenHeight() {
		return this.screenHeight;
	}
	
	@Override
	public void onPostInitTextures() {
		
	}
	@Override
	public void onPostChangeTextures() {
		
	}
	@Override
	public void onPostInitSplashTextures() {
		
	}
	@Override
	public void onDrawObjectLayers(Canvas canvas, boolean layerIsTop) {
		
	}
	@Override
	public void onDrawObjectLayersItem(Canvas canvas, int drawLayer) {
		
	}
	@Override
	public void onDrawObjectSetLayers(Canvas canvas, boolean layerIsTop) {
		
	}
	@Override
	public void onDrawObjectSetLayersItem(Canvas canvas, int index) {
		
	}
	@Override
	public int onGetCanvasLayerDefault() {
		return 0;
	}
	@Override
	public void onSetCanvasLayerDefault(int layerDefault) {
		
	}
	@Override
	public int onSpawnSpriteItem(float pointX, float pointY, float pointZ,
			int menuId) {
		return 0;
	}
	@Override
	public void onRemoveCanvasPlacement(int drawPlacementId) {
		
	}
	@Override
	public void onRemoveCanvasPlacementAll() {
		
	}
	/**
	 * Clearing here and refilling in onGetDrawCalls means the text list holds exactly one frame's
	 * text.
	 */
	@Override
	public void onClearObjectDrawCalls() {
		_drawCallsText.clear();
		
	}
	/**
	 * Text is rebuilt on each request from the current score, timer, messages and trophy rows.
	 */
	@Override
	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {
		paintScreenText();
		return _drawCallsText;
	}
	@Override
	public float onSetZorder(int drawLayer) {
		return 0;
	}
	@Override
	public float onGetZorder(int drawLayer) {
		return 0;
	}

}
