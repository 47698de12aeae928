package com.pribera.minishot.gl.android.lib;
import android.database.Cursor;
import android.graphics.Canvas;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.minishot.android.lib.R;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL{
	DatabaseMgr dbMgr;
	/**
	 * 22 in the 2 point range, 28 in the 3 point range.
	 */
	int intAxisMaxZ;
	int intCurrentFloorYpos;
	int screenCenterX;
	int BALL_SIZE = 72;
	float BALL_SPEED = 32.0f;
	SpriteAnimatedPhysics spriteBallAniSprite;
	SpriteAnimatedPhysics spriteHoop;
	SpriteAnimatedPhysics spriteHousing;
	SpriteAnimatedPhysics spriteBackwallGL;
		
	int BACKWALL_2PT_Y = 0;//OFFSET from top GL Sprite Animation
	int BACKWALL_3PT_Y = 0;//OFFSET from top GL Sprite Animation
	float BACKWALL_3PT_SCALE = 0.85f;
	int BACKWALL_ADJ_Y = 45;
	
	boolean optionOnFire = true;
	
	int intCurrentBackImage = 0;//0 = For classic, any other value for Moving Target or Random 2 or 3 point game

	int screenLeftMargin = 0, screenHeight;
	
	int intBackboardAdjX = 0;
	int intBackboard3ptAdjX = 0;
	int MOVING_MAX_ADJ_X = 26;
	
	boolean bGameSarted = false;
	boolean bPracticeMode = false;
	
	boolean b3PointRange = false;
	boolean bPrepare3PointRange = false;
	boolean bPrepare2PointRange = false;
	
	int intGameType = 1;//1=Classic,2=Random 2 points and 3 points,3=Moving Target,4=3 pointer
	
	int intTimer = 0;
	int intTimerBonus = 0;
	
	int intScore = 0;
	int intOnFire = 0;
	boolean bBuzzerShot = false;
	boolean bScored = false;
	float dCurrentBallSizeFactor = 0.54f;
	int intHighScore = 60;
	
	/**
	 * Rising balls lose 15% speed per frame until they reach a floor, then turn to fall. Starting
	 * from BALL_SPEED 32, the default floor is 6.4 and is reached after 10 frames, since 0.85^10
	 * is about 0.197.
	 */
	private void ballSpeedAdjustment(Elements objBall, int item){
		float dCurrentSpeed = objBall.getSpeed(item);
		if (objBall.getDirectionY(item) == 1){
			dCurrentSpeed *= 0.85f;
			float ballPeakAdj = 0.20f;
			if (b3PointRange)
				ballPeakAdj = 0.15f;
			//Adjustment for fully hitting the backboard
			if (objBall.isBounced(item) || objBall.getDirectionZ(item) == 1)
				ballPeakAdj = (float)convertToScreenScale(5) / BALL_SPEED;
			
			//drop speed because hit the Peak
			if (dCurrentSpeed <= BALL_SPEED * ballPeakAdj){
				// The speed is clamped, not left at the smaller value, so the fall starts from the
				// floor speed.
				dCurrentSpeed = BALL_SPEED * ballPeakAdj;
				objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, item, 0);
				objBall.setDirectionY(item, 2);//Set direction to down simulating a fall
			}
		}else if (objBall.getDirectionY(item) == 2){
			// Falling balls speed up 20% per frame, or only 7% while Z direction is 2.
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
			
			// A blocked ball is frozen entirely during a range change. Otherwise it still falls
			// (speed and Y) but keeps its X and Z.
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
	
	private void changeBallAnimationSet(int setNumber, SpriteAnimatedPhysics objBall, int item, float rotate){
		int set = setNumber;
		if (set == -1)
			set = objBall.getCurrentAnimationSetAlive(item) + 1;
		// Wraps to set 1, not 0.
		if (set > objBall.getAnimationSetsAlive() - 1)
			set = 1;
		objBall.setCurrentAnimationSetAlive(item, set, -1, 0, -1, false);
		float degrees = objBall.getRotateCurrentValue(item) + 25;
		if (degrees > 75)
			degrees = 0;
		// A rotate of 0 leaves the current rotation unchanged.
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
		
		// The shadow moves from the screen bottom toward the floor line as the distance grows. For
		// example, with height 1000, floor 600 and a ball 60 high, the range is 390, and distance
		// 11 of 22 gives 600 + 195.
		int intRange = screenHeight - intCurrentFloorYpos - obj.getHeight(item) / 6;
		float factor = (float)((obj.getDistanceValue(item) * (float)(1.0 / intAxisMaxZ)));
		
		return intCurrentFloorYpos + (intRange - (int)(intRange * factor)) - intFactorOffsetShadow;
	}
	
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
	
	/**
	 * Draws from the deepest Z toward the viewer so nearer balls cover farther ones. A ball counts
	 * toward the stop at four even when this pass skips it. Scored balls (non-zero point value) go
	 * in the drawBeforeHoop pass.
	 */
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
	
	private boolean ballFitsInHoop(Elements objBall, int item){
		if (objBall.getWidth(item) <= spriteHoop.getWidth(0))
			return true;
		else
			return false;
	}
	
	private void checkForScore(SpriteAnimatedPhysics objBall, int item){
		// A scored ball stays pinned to the hoop centre and follows its X adjustment.
		if (objBall.getPointValue(item) > 0)
			objBall.setXpos(item, screenCenterX - objBall.getWidthNoScaling(item) / 2 + spriteHoop.getXposAdj(0));
		else
			checkForScore2Pts(objBall, item);
	}
	
	private void checkForScore2Pts(SpriteAnimatedPhysics objBall, int item){
		//For 2 points and regular
		//If the ball is positioned over the front of the hoop and visually passed through it and is on the deepest Z level

		if (ballFitsInHoop(objBall, item)){
			// Only the deepest two Z levels count, e.g. distance 21 or more when the depth is 22.
			if (!(objBall.getDistanceValue(item) < intAxisMaxZ - 1)){
				if (objBall.getXposScaled(item) > spriteHoop.getXposPlusAdjScaled(0)){
					if (objBall.getXposScaled(item) + objBall.getWidth(item) < spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0)){
						if (objBall.getYpos(item) + objBall.getHeight(item) > spriteHoop.getYpos(0)){
							// The ball must straddle the hoop's top edge and lie fully inside its
							// width.
							if (objBall.getYpos(item) < spriteHoop.getYpos(0)){
								
								intOnFire += 1;
								// Every sixth basket resets the count and replaces hoop placement
								// 1 with the fire animation.
								if (intOnFire == 6){
									intOnFire = 0;
									if (optionOnFire){
										spriteHoop.removePlacement(1);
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
								
								objBall.setDragDistance(item, 94);
								objBall.setDragX(item, 0);
								
								
								if (b3PointRange){
									intScore += 3;
									objBall.setPointValue(item, 3);
									loopTask.showMessage(5, 1000);
								}else{
									intScore += 2;
									objBall.setPointValue(item, 2);
									loopTask.showMessage(4, 1000);
								}
								
								if (intScore > intHighScore && !bPracticeMode)
									intHighScore = intScore;
								
								//Score has been made - net animation when off center, swish when centered in the hoop
								if (Math.abs(objBall.getXpos(item) - ((int)(spriteHoop.getXposPlusAdjScaled(0) + spriteHoop.getWidth(0) / 2)
										- objBall.getWidth(item) / 2)) > 2){
									spriteHoop.setCurrentSetnameToDrawAlive(0, "hoop_score", "hoop", 0, -1, false);
									playSound(R.raw.sound_net);
								}else{
									spriteHoop.setCurrentSetnameToDrawAlive(0, "hoop_score", "hoop", 3, -1, false);
									playSound(R.raw.sound_swish);
								}
								
								objBall.setZpos(item, (spriteHoop.getZpos(0) + 0.01f));
								objBall.setXpos(item, screenCenterX - objBall.getWidthNoScaling(item) / 2 + spriteHoop.getXposAdj(0));
								objBall.setDirectionZ(item, 0);//Station the ball in the center of the drawboard
								objBall.setDirectionX(item, 0);
								
								playSound(101);
								bScored = true;
								if (bPracticeMode){
									intTimerBonus += objBall.getPointValue(item);
									// Practice switches range once more than 30 points have been
									// scored, e.g. after 16 two-pointers.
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
	 * Screen Y grows downward, so a ball above the hoop's bottom edge is still in the air at the
	 * buzzer.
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
	
	private void gameTimer(){
		if (!bPracticeMode){
			// Once time is up, the game ends only when no ball is left above the hoop.
			if (intTimer <= 0){
				//Score of buzzer shot
				if (bBuzzerShot)
					if (!IsBuzzerShot())
						gameOver();
			}else if (loopTask.getMessage() != 1){//ready setup
				
				// One frame is counted as 33 ms. The clock holds while message 1 shows.
				intTimer -= 33;
				if (intGameType == 2){
					if (intScore > 50)
						if (intTimerBonus == 0){
							intTimer += 10000;
							intTimerBonus += 10000;
							loopTask.showMessage(6, 2000);
							playSound(R.raw.sound_buzzer);
						}
				}else{
					if (intScore > 30)
						if (intTimerBonus == 0){
							intTimer += 10000;
							intTimerBonus += 10000;
							loopTask.showMessage(6, 2000);
							playSound(R.raw.sound_buzzer);
						}
				}
				
				if (intGameType == 3){
					
					intBackboard3ptAdjX = 0;
					int itemBackboard = spriteHousing.findItemBySetnameAlive("backboard");
										
					
					if (b3PointRange){
						intBackboard3ptAdjX = convertToScreenScale(6);
					}
					
					// intBackboardAdjX keeps its sign between frames, so the board keeps moving
					// until it passes a bound, which is narrower in the 3 point range.
					if (spriteHousing.getXposAdj(itemBackboard) > MOVING_MAX_ADJ_X - intBackboard3ptAdjX){
						intBackboardAdjX = convertToScreenScale(-1);
					}else if (spriteHousing.getXposAdj(itemBackboard) < -MOVING_MAX_ADJ_X + intBackboard3ptAdjX){
						intBackboardAdjX = convertToScreenScale(1);
					}
					
					spriteHoop.setXposAdj(0, spriteHoop.getXposAdj(0) + intBackboardAdjX);
					spriteHoop.adjustXposAdjBy(0, intBackboardAdjX);
					spriteHousing.adjustXposAdjBy(itemBackboard, intBackboardAdjX);
					spriteHoop.setXposAdj(1, spriteHoop.getXposAdj(1) + intBackboardAdjX);
					spriteHoop.adjustXposAdjBy(1, intBackboardAdjX);
					
				}
				
				if (intTimer <= 0){
					if (IsBuzzerShot())
						playSound(R.raw.sound_buzzer);
					else
						gameOver();
				}else{
					// Remaining time sets the range: 45 s and up keeps the current one, then 3
					// points, 2 points, 3 points, and 2 points for the last 10 s.
					if (intGameType == 2){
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
						if (intTimer < 12000)
							setPointRange(3);
					}
				}
			}
		}
	}
	
	private void setBackboardScaling(){
		// The scale runs linearly from 1.0 at image 0 to BACKWALL_3PT_SCALE at image 14, e.g.
		// image 7 gives 1 - 0.15 / 14 * 7 = 0.925.
		float ftmpDFactor = 1 - (1 - BACKWALL_3PT_SCALE) / 14 * intCurrentBackImage;
		spriteBackwallGL.setScaleDrawItem(0, ftmpDFactor);
		spriteHousing.setScaleDrawItem(spriteHousing.findItemBySetnameAlive("backboard"), ftmpDFactor);
		spriteHoop.setScaleDrawAll(ftmpDFactor);
	}
	
	/**
	 * Advances the court change by one image per call, and processCalculations calls it once per
	 * frame while a prepare flag is set. Going past 14 finishes the 3 point range (Z depth 28),
	 * and going below 0 finishes the 2 point range (Z depth 22).
	 */
	private void preparePointRange(int points){
		if (points == 3){
			intCurrentBackImage++;
			if (intCurrentBackImage > 14){
				spriteBackwallGL.setYpos(0, BACKWALL_3PT_Y);
				b3PointRange = true;
				bPrepare3PointRange = false;
				intAxisMaxZ = 28;
			}else{
				// The step from -1 to 0 leaves Y alone because BACKWALL_2PT_Y was already set
				// absolutely when the 2 point range finished.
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
				dCurrentBallSizeFactor = 0.54f;
				intAxisMaxZ = 22;
			}else{
				// The step from 15 to 14 leaves Y alone because BACKWALL_3PT_Y was already set
				// absolutely when the 3 point range finished.
				if (intCurrentBackImage != 14)
					spriteBackwallGL.setYpos(0, spriteBackwallGL.getYpos(0) - BACKWALL_ADJ_Y);
				setBackboardScaling();
				setBackwallPosition();
			}
		}
	}
	
	/**
	 * Returns 0 when the cursor is null or its rows run out before the read.
	 */
	private int getTenthScore(){
		int retVal = 0;
			Cursor c;
			if (intGameType == 1)
				c = dbMgr.fetchAllHighScores("classic");
			else if (intGameType == 4)
				c = dbMgr.fetchAllHighScores("threept");
			else if (intGameType == 2)
				c = dbMgr.fetchAllHighScores("random");
			else
				c = dbMgr.fetchAllHighScores("moving");
			if (c != null){
				// get the first row of data
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++){
					if (i > 9){
						retVal = getCursorIntValue(c, "score");
						break;
					}else{
						boolean bMoveSuccess = c.moveToNext();
						if (!bMoveSuccess)
							break;
					}
				}
			}
		return retVal;
	}
	
	private long GetHighScore(){
		int score = 0;
		Cursor c;
			if (intGameType == 1)
				c = dbMgr.fetchAllHighScores("classic");
			else if (intGameType == 4)
				c = dbMgr.fetchAllHighScores("threept");
			else if (intGameType == 2)
				c = dbMgr.fetchAllHighScores("random");
			else
				c = dbMgr.fetchAllHighScores("moving");
		
		// Returns 0 for a null or empty cursor.
		if (c != null)
			if (c.moveToFirst())
				score = getCursorIntValue(c, "score");
		return score;
	}
	
	
	public void processCalculations(){
		if (bPrepare2PointRange){
			if (b3PointRange)
				preparePointRange(2);
		}else if (bPrepare3PointRange){
			if (!b3PointRange)
				preparePointRange(3);
		}
		
		if (loopTask.getMessageCounter() <= 0){
			if (loopTask.getMessage() == 1){//Ready set
				loopTask.showMessage(2, 2000);
				playSound(R.raw.sound_go);
			}else if (loopTask.getMessage() == 3){//Game over
				if (intScore > GetHighScore()){
					loopTask.showMessage(7, 1000);
					_mainView._activity.sendHandlerEmptyMessage(20);
				}else{
					loopTask.showMessage(7, 1000);
					_mainView._activity.sendHandlerEmptyMessage(21);
				}
			}
		}

		if (loopTask.getMessage() != 3 && loopTask.getMessage() != 7){
			if (bGameSarted){
				//Move the hoop and backboard back into place one step per frame
				
				if (spriteHoop.getYposAdj(0) > 0){
					spriteHoop.setYposAdj(0, (int)spriteHoop.getYposAdj(0) - 1);
					
					if (intGameType != 3){
						
						if (spriteHoop.getXposAdj(0) > 0)
							spriteHoop.setXposAdj(0, spriteHoop.getXposAdj(0) - 1);
						else if (spriteHoop.getXposAdj(0) < 0)
							spriteHoop.setXposAdj(0, spriteHoop.getXposAdj(0) + 1);
					}
				}
				
				int itemBackboard = spriteHousing.findItemBySetnameAlive("backboard");
				
				if (spriteHousing.getYposAdj(itemBackboard) > 0){
					spriteHousing.setYposAdj(itemBackboard, spriteHousing.getYposAdj(itemBackboard) - 1);
					
					if (intGameType != 3){
						if (spriteHousing.getXposAdj(itemBackboard) > 0)
							spriteHousing.setXposAdj(itemBackboard, spriteHousing.getXposAdj(itemBackboard) - 1);
						else if (spriteHousing.getXposAdj(itemBackboard) < 0)
							spriteHousing.setXposAdj(itemBackboard, spriteHousing.getXposAdj(itemBackboard) + 1);
					}
				}
				
				// Positions are updated before scoring so the hoop test sees this frame's
				// positions.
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
		
		loopTask.run();
	}
	
	MainView _mainView;
	LoopTask loopTask;
}
