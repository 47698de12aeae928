package com.pribera.minishot.gl.android.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.PhysicsActions;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {

	// GAME CONFIG
	int DRAG_MAX_ADJ = 0;
	/**
	 * Drag distance per sample that gives power 1.0.
	 */
	float DRAG_MAX = 24;
	int BALL_SIZE = 72;
	float BALL_SPEED = 32;
	
	// OPTIONS
	boolean optionPlayEffects = true;
	boolean bPlayScore = true;
	boolean optionPlayMusic = true;
	boolean optionAssist = true;
	boolean optionOnFire = true;
	boolean optionVibrate = true;
	boolean showingTipWindow = false;
	
	int screenWidth;
	int screenHeight;
	int screenLeftMargin = 0;
	int intBackboardAdjX = 0;
	boolean pauseGame = false;
	boolean bPracticeMode = false;
	boolean enableMainMenu = true;
	
	int moveOneX = -1;
	int moveOneY = -1;
	int moveTwoX = -1;
	int moveTwoY = -1;
	
	
	float cordsLastX = 0;
	float cordsLastY = 0;
	int dragSpeed = 0;
	int dragSpeedAvg = 0;
	int dragCount = 0;

	/** 1 = Normal, 2 = RANDOM, 3 = MOVING, 4 = 3 Pointer, 0 Practice */
	int intGameType = 1;
	int intTimer = 0;

	StringBuffer strHighScoreType = new StringBuffer();
	public void showPlayTips(){
		// The flag stops a second dialog from being stacked. The OK button clears it, and so does
		// menu key 8.
		if (!showingTipWindow){
			showingTipWindow = true;
			
			Log.d("MainProcess", "showPlayTips");
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setTitle("Tips");
			builder.setMessage("1. Pickup ball then toss. Do not just flick at ball.\n\n " +
					"2. Bring ball to the center before tossing.\n\n" +
					"3. Smooth toss work better than quick flicks.\n\n" +
					"4. Get a rhythm going of one ball after the other. Don't wait for ball to go in basket before tossing the next.\n\n" +
					"5. Turn off Assist for a greater challenge.\n\n")
					.setCancelable(true).setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					showingTipWindow = false;
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	
	public Boolean menuAction(int key_menu){
		
		switch(key_menu){
		
			// APP MAIN MENU
			case 2:
				menuMainSub();
				break;
				
			// MAIN GAME MENU
			case 3:
				gameResume();
				break;
				
			case 4:
				gameFinish();
				pauseGame = false;
				break;
				
			// The main menu is turned off before the game list is shown.
			case 6:
				gameFinish();
				pauseGame = false;
				enableMainMenu = false;
				menuGames();
			    break;
			    
			case 7:
				// Runs cycleHighScores while holding the _mainView lock, so it does not interleave
				// with other code that locks the same object.
				synchronized(_mainView) {
			    	cycleHighScores();
			    }
		    	break;
				
			case 8:
				showingTipWindow = false;
				_mainView._activity.sendHandlerEmptyMessage(22);
			    break;
				
			case 9:
				enableMainMenu = false;
				menuOptions();
				break;
				
				
			// APP GAMES GAME TYPE MENU
			case 12:
			    bPracticeMode = false;
			    setPointRange(2);
				intBackboardAdjX = 0;
				intGameType = 1;
				intTimer = 45000;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - CLASSIC");
				setHighScoreClassic();
				gameStart();
				
				break;
				
			case 13:
			    bPracticeMode = false;
			    setPointRange(3);
				intBackboardAdjX = 0;
				intGameType = 4;
				intTimer = 45000;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - 3 Pt.");
				setHighScore3ptClassic();
				gameStart();
				
				break;
				
			case 16:
			    bPracticeMode = true;
			    setPointRange(2);
				intBackboardAdjX = 0;
				// Practice uses game type 0 and no timer. bPracticeMode alone keeps input active.
				intGameType = 0;
				intTimer = 0;
				gameStart();
				break;
				
			case 14:
			    bPracticeMode = false;
			    setPointRange(2);
				intBackboardAdjX = 0;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - RANDOM");
				intGameType = 2;
				intTimer = 60000;
				setHighScoreRandom();
				gameStart();
				break;
				
			case 15:
			    bPracticeMode = false;
			    setPointRange(2);
			    intBackboardAdjX = 1;
				intGameType = 3;
				intTimer = 45000;
				strHighScoreType.setLength(0);
				strHighScoreType.append("HIGH SCORE - MOVING");
				setHighScoreMoving();
				gameStart();
				break;
				
				
			// GAMES OPTIONS MENU
			// OPTIONS
			case 22:
				if(optionPlayMusic){
					optionPlayMusic = false;
					stopMusic();
				}else{
					optionPlayMusic = true;
					playMusic();
				}
				amOptions.setItemChecked(0, optionPlayMusic);
				break;
			case 23:
				// One option drives both effect flags, keyed on bPlayScore.
				if(bPlayScore){
					optionPlayEffects = false;
					bPlayScore = false;
				}else{
					optionPlayEffects = true;
					bPlayScore = true;
				}
				amOptions.setItemChecked(1, optionPlayEffects);
				break;	
				
			case 24:
				if(optionVibrate){
					optionVibrate = false;
				}else{
					optionVibrate = true;
				}
				amOptions.setItemChecked(2, optionVibrate);
				break;
				
			case 25:
				if(optionAssist){
					optionAssist = false;
				}else{
					optionAssist = true;
				}
				amOptions.setItemChecked(3, optionAssist);
				break;
				
			case 26:
				if(optionOnFire){
					optionOnFire = false;
					// Turning this option off also removes hoop placement 1 straight away.
					spriteHoop.removePlacement(1);
				}else{
					optionOnFire = true;
				}
				amOptions.setItemChecked(4, optionOnFire);
				break;
			
				
			// CREDITS
			case 32:
				// Sends key code 4, the Android back key, to leave the credits.
				onKeyEventDown(4, null);
				break;
				
			// LEADERBOARD MENU
			case 102:
				// Without the Gplay build this item just opens the leaderboards. With it, the item
				// signs in or out depending on the current state.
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
			case 103:
				_mainView._activity.showLeaderboards();
				break;
				
			case 104:
				_mainView._activity.showAchievements();
				break;
				
			case 105:
				// SIGNOUT
	    		_mainView._activity.signOutLeaderNetwork();
	    		amGplayLeaders.setVisible(false);
	    		onUpdateLeaderNetworkStatus(false);
				break;
				
			default:
				// Unknown keys return false so the caller can handle them.
				return false;
		}
		
		return true;
	}
	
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
		
			// Each call counts down 33, so the counter and blink timer assume one call about every
			// 33 ms. A blink state flips after 19 calls (19 * 33 = 627 > 600).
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
				// A blink always ends in the hidden state when the time runs out.
				if(intMessageCounter <= 0){
					bMessageBlinkState = false;
				}
			}else{
				// these messages stay shown after the counter runs out
				if(intMessage != 1 && intMessage != 3 && intMessage != 7 && intMessage != 2){
					intMessage = 0;
				}
			}
			
		}
	}
	

	// SETUP OPENGL
	
	SpriteAnimatedPhysics spriteHoop;
	SpriteAnimatedPhysics spriteBallAniSprite;
	
	float[] moveX;
	float[] moveY;
	
	float lastMovesX[];
	float lastMovesY[];
	float fDragDistanceX[];
	float fDragDistanceY[];
	
	
	public void ballDraggedSpeed(Elements obj, final int ballNum, float x, float y){
		// Skipped only when both coordinates are -1, the "no touch" value.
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
			
				// fDragDistance keeps the last three per-sample distances, newest at 0.
				fDragDistanceX[2] = fDragDistanceX[1];
				fDragDistanceY[2] = fDragDistanceY[1];
				fDragDistanceX[1] = fDragDistanceX[0];
				fDragDistanceY[1] = fDragDistanceY[0];
				fDragDistanceX[0] = (float)Math.abs(x - cordsLastX);
				fDragDistanceY[0] = (float)Math.abs(y - cordsLastY);
	
				// CALCULATE DRAG DIRECTION
				lastMovesX[3] = lastMovesX[2];
				lastMovesY[3] = lastMovesY[2];
				lastMovesX[2] = lastMovesX[1];
				lastMovesY[2] = lastMovesY[1];
				lastMovesX[1] = lastMovesX[0];
				lastMovesY[1] = lastMovesY[0];
				lastMovesX[0] = x; 
				lastMovesY[0] = y; 
			
				
				// Direction runs from the average of the two older points toward the average of
				// the two newest. This smooths out single jittery samples.
				float intAvgX1 = ((float)lastMovesX[0] + lastMovesX[1]) / 2;
				float intAvgY1 = ((float)lastMovesY[0] + lastMovesY[1]) / 2;

				float intAvgX2 = ((float)lastMovesX[2] + lastMovesX[3]) / 2;
				float intAvgY2 = ((float)lastMovesY[2] + lastMovesY[3])  / 2;
				float degree = (float)PhysicsActions.getDegreeTopoint(intAvgX1, intAvgY1, intAvgX2, intAvgY2);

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
				// A sudden slowdown is limited to 80% of the previous sample: 20 then 10 becomes
				// 16. A zero sample is left at zero.
				if(fDragDistanceY[0] < fDragDistanceY[1] * 0.80f && fDragDistanceY[0] != 0){
					fDragDistanceY[0] = fDragDistanceY[1] * 0.80f;
				}
				
				float fAvgDistance = (fDragDistanceY[0] + fDragDistanceY[1] + fDragDistanceY[2]) / 3;
				
				// Caps the average at (int)(24 * 1.2) = 28, so power is at most 28 / 24 ≈ 1.17
				// before the clamp below.
				if(fAvgDistance > DRAG_MAX * 1.20f){
					fAvgDistance = (int)(DRAG_MAX * 1.20f);
				}
				
				// POWER AND SPEED relative to the max drag distance
				float fltPower = fAvgDistance / DRAG_MAX;
				// Speed is taken from the unclamped power. An average of 12 gives power 0.5 and
				// speed 16. The cap of 28 gives speed (int)(32 * 1.17) = 37, above BALL_SPEED,
				// while power is clamped to 1.
				int intSpeed = (int)(BALL_SPEED * fltPower);
				
				if(intSpeed > BALL_SPEED * 1.2f){
					intSpeed = (int)(BALL_SPEED * 1.2f);
				}
				
				// Set to max power if power to high
				if(fltPower > 1){
					fltPower = 1;
				}

				float moveDist = PhysicsActions.calculateSpeedByDegreeX(degree, intSpeed * 0.65f);
				
				// The last coordinates advance only on real movement. Each distance is therefore
				// measured from the last point that moved.
				cordsLastX = x;
				cordsLastY = y;
	    		
	    		obj.setSpeed(ballNum, intSpeed);
	    		obj.setPower(ballNum, fltPower);
	    		obj.setDragDistance(ballNum, 1);
	    		obj.setDragX(ballNum, (int)moveDist);
			}
    		
		}
		
	}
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
		
			    	// Integer division: the reach is 22 / 3 = 7, or 22 / 2 = 11 when the drag
			    	// distance equals 94. A ball farther than that cannot be picked up.
			    	int zMaxCloseDiv = 3;
			    	if(obj.getDragDistance(ballNum) == 94){
			    		zMaxCloseDiv = 2;
			    	}
			    	
			    	// If not within ball playing distance return false
			    	if(obj.getDistanceValue(ballNum) > 22 / zMaxCloseDiv){
			    		return bHit;
			    	}
			
			if(obj.Tapped(x, y) || obj.getIsDragging(ballNum)){
				bHit = true;
				
				
				// Centres the ball on the finger and clamps it inside the play area between
				// screenLeftMargin and screenLeftMargin + screenWidth.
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
    		// A touch outside the play area drops the drag for this ball without a throw.
    		obj.setIsDragging(ballNum, false);
    	}
		
		return bHit;
	}
	public boolean ballRelease(SpriteAnimatedPhysics obj, int ballNum, int x, int y){
		boolean bHit = false;
		
		dragSpeed = 0;
		
    	if(obj.getIsDragging(ballNum)){
    		bHit = true;
			
			// A release counts as a toss only above BALL_SPEED * 0.18 (32 * 0.18 = 5.76, so speed
			// 6 and up). Slower releases take the else branch and drop the ball with a fixed power
			// of 0.5 and speed 22.4.
			if(obj.getSpeed(ballNum) > (BALL_SPEED * 0.18f)){
	    		obj.setDirectionY(ballNum, 1);
	    		obj.setDirectionZ(ballNum, 2);
	    		
	    		float adj = 0.0f;
	    		if(DRAG_MAX_ADJ == -1){
					adj = -0.05f;
				}
	    		 
	    		if(optionAssist){
					// Integer division first: dragSpeedAvg 150 / 72 = 2, so dragCount = 20.
					dragCount = (int)((int)(float)(dragSpeedAvg / BALL_SIZE)) * 10;
	    			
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
    		
			
			// Clears the direction history so the next drag's angle is not averaged with points
			// from this throw. fDragDistance is not cleared, so the next throw's power still
			// averages in the last samples of this one.
			for(int i = 0; i < 4; i++){
	    		lastMovesX[i] = 0;
	    		lastMovesY[i] = 0;
	    	}
			
    		obj.setIsDragging(ballNum, false);
    		obj.setDistanceValue(ballNum, 0);
    		obj.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, ballNum, 0);
    		obj.setAnimationPause(ballNum, false);
    		obj.setZpos(ballNum, 0.3f);
    		
		}
		return bHit;
	}
	
	private void ballGrabbed(SpriteAnimatedPhysics objBall, int ballNum, int x, int y){
		// Clears speed, power and drag values so a new grab does not reuse values from the last
		// throw.
		objBall.setDistanceValue(ballNum, 00.f);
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
		// Input is read only while the round timer runs or in practice mode, where intTimer is 0.
		if(intTimer > 0 || bPracticeMode){
			
			moveOneX = -1;
			moveOneY = -1;
			moveTwoX = -1;
			moveTwoY = -1;
	    	
			// Only the first pointer is read. -1 in either coordinate means no touch.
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
	
	
	// *****************************************
	// MAIN APP OPENGL OBJECT
	// *****************************************
	
	
	// OpenGL
	MainView _mainView;
		
	// Context
	Context _context;
	
	// Draw Calls
	private ArrayList<RendererGLSV.DrawCall> _drawCallsText;
	
	AnimatedMenuGL amGplayControl;
	AnimatedMenuGL amGplayLeaders;
	AnimatedMenuGL amOptions;
    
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
	@Override
	public void onClearObjectDrawCalls() {
		_drawCallsText.clear();
		
	}
	@Override
	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {
		// The text draw calls are rebuilt just before the list is handed over.
		// onClearObjectDrawCalls empties the same list.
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
