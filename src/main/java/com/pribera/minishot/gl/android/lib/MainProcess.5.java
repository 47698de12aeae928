package com.pribera.minishot.gl.android.lib;
import android.os.Vibrator;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.PhysicsActions;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.minishot.android.lib.R;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {
	//ball
	SpriteAnimatedPhysics spriteBallAniSprite;
	float BALL_SPEED = 32f;
	
	//hoop
	SpriteAnimatedPhysics spriteHoop;
	
	int AXIS_Y_MAX 	= 480 - BALL_SIZE;
	
	Elements.Collider _collider = new Elements.Collider();
	
	float ballPosX, ballPosY, ballDistanceValue;
	float ballSpeedX;
	
	//housing
	SpriteAnimatedPhysics spriteHousing;
	
	//sound
	Vibrator vibrator;
	
	//options
	boolean optionVibrate = true;
	
	int intAxisMaxZ;
	
	int intCurrentFloorYpos;
	float Yfactor;
	
	int intGameType = 1;
	
	int intOnFire = 0;
	
	boolean bScored = false;
	
	float dCurrentBallSizeFactor = 0.54f;
	
	int screenWidth;
	int screenHeight;
	int screenCenterX;
	
	int screenLeftMargin = 0;
	boolean b3PointRange = false;
	
	SpriteAnimatedPhysics spriteBackwallGL;
	
	/**
	 * Returns true only when the calling ball sits at distance exactly 2 and overlaps another
	 * ball. In every other overlap both balls are pushed apart sideways and false is returned. The
	 * caller must be within distance (0, 5], moving toward the user and not dragged.
	 */
	public boolean ballInWay(SpriteAnimatedPhysics objCallingBall, int itemCallingBall)
	{
		if (objCallingBall.getDistanceValue(itemCallingBall) > 5)
			return false;
		if (objCallingBall.getDirectionZ(itemCallingBall) != 1)
			return false;
		if (objCallingBall.getDistanceValue(itemCallingBall) <= 0)
			return false;
		if (objCallingBall.getIsDragging(itemCallingBall))
			return false;
		
		int itemInWay = -1;
		
		
		// The last four items are never checked.
		for (int l=0;l<spriteBallAniSprite.getCurrentItemsCount() - 4;l++)
		{
			if (itemCallingBall != l)
			{
				//only check if in far distance and not dragging
				if (spriteBallAniSprite.getDistanceValue(l) <= 5 && !spriteBallAniSprite.getIsDragging(l))
				{
					_collider = spriteBallAniSprite.getCollider(l, 0f, 0f, 1);
					if (objCallingBall.colliderCollisionItem(itemCallingBall, _collider))
					{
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
								// Only the first overlapping ball turns the caller. Later overlaps
								// only push the other ball.
								if (itemInWay == -1)
								{
									objCallingBall.setDirectionX(itemCallingBall, 2);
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
							
							// ballSpeedX is a single shared field, so the last overlap sets the
							// nudge used by every ball marked -1.
							ballSpeedX = PhysicsActions.calculateSpeedByDegreeX(degree, ((float)BALL_SPEED * .5f));
							itemInWay = l;
						}
					}
				}
			}	
		}
		
		return false;
	}
	
	
	
	
	/**
	 * Returns true when the ball meets either side wall. It slows the ball by 0.86, or 0.80 in
	 * 3-point range, and cuts its drag to a third, with a floor of 3. It also turns the ball back
	 * and shifts the "bg" housing 2 toward the struck side.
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
		
		// cageDiff grows in step with the distance. With a back wall X of 100, intAxisMaxZ 9 and
		// distance 5, it is 100 / 10 * 5 = 50, so each wall sits 50 further in.
		if (objBall.getXposScaled(item) + objBall.getWidth(item) > (screenLeftMargin + screenWidth - cageDiff))//right side
		{
			//set the position of the ball just touching the wall			
			ballPosX = (screenLeftMargin + screenWidth - cageDiff - ((float)objBall.getWidthNoScaling()) - (float)(objBall.getWidth(item)*.1f));

			objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
			objBall.setDragX(item,objBall.getDragX(item)/(int)3); 
			
			if (objBall.getDragX(item)<BALL_SPEED*0.1f)
				objBall.setDragX(item,(int)(BALL_SPEED*0.1f));

			objBall.setDirectionX(item, 1);
			
			if (objBall.getDirectionZ(item) == 0)
			{
				objBall.setDirectionY(item, 2);
				
				//bring ball down
				objBall.setYpos(item,objBall.getYpos(item)+convertToScreenScale(50));
				
				// This halving comes after the drag floor above, so a drag already at the floor of
				// 3 drops to 1 here.
				objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
				objBall.setDragX(item,objBall.getDragX(item)/(int)2); 
			}

			//add sound and vibrate
			if (optionVibrate)
				vibrator.vibrate(30);
			
			spriteHousing.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER,spriteHousing.findItemBySetnameAlive("bg"),2);

			spriteHousing.setXpos(spriteHousing.findItemBySetnameAlive("bg"),screenLeftMargin + convertToScreenScale(+2));
			
			playSound(R.raw.sound_cage);
			
			bReturnValue = true;
		}
		else if (objBall.getXposPlusAdjScaled(item) < screenLeftMargin + cageDiff)//left
		{
			//set the position of the ball just touching the wall
			ballPosX = screenLeftMargin + cageDiff + ((float)objBall.getWidth(item) * (float).12f);
			
			objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
			objBall.setDragX(item,objBall.getDragX(item)/(int)3); 
			
			if (objBall.getDragX(item)<BALL_SPEED*0.1f)
				objBall.setDragX(item,(int)(BALL_SPEED*0.1f));

			objBall.setDirectionX(item, 2);
			
			if (objBall.getDirectionZ(item) == 0)
			{
				objBall.setDirectionY(item, 2);
				
				//bring ball down
				objBall.setYpos(item,objBall.getYpos(item)+convertToScreenScale(50));
				
				objBall.setSpeed(item, objBall.getSpeed(item)*ballSpeedAdj);
				objBall.setDragX(item,objBall.getDragX(item)/(int)2); 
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
	 * directionX 0 only checks the walls beyond distance 3. 2 moves the ball right by its drag and
	 * 1 moves it left, but only while pointValue is 0. The last two branches handle balls with no
	 * vertical motion but a pending nudge. Screen clamps run after the wall check, so the clamp
	 * wins.
	 */
	private void ballPositionX(SpriteAnimatedPhysics objBall, int item){
		if (objBall.getDirectionX(item) == 0 && objBall.getDistanceValue(item)>3)
		{
			ballPosX = (int)objBall.getXpos(item);
			
			ballStrikesCage(objBall, item);
			
		}							
		else if (objBall.getDirectionX(item) == 2 && objBall.getDirectionY(item) != 0)
		{					
			ballPosX = (int)objBall.getXpos(item); 
			
		    if (objBall.getPointValue(item) == 0){ 
		    	ballPosX = ballPosX+(float)objBall.getDragX(item);
		    }
			
		    // A MISC value of -1 marks a one-time sideways nudge. It is used up here: MISC goes
		    // back to 0 and directionX back to 0.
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
				ballPosX = ballPosX-(float)objBall.getDragX(item);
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
	 * directionY 2 is falling and 1 is rising.
	 */
	private void ballPositionY(SpriteAnimatedPhysics objBall, int item){
		
		if (objBall.getDirectionY(item) == 2)
		{
			ballPosY = (int)objBall.getYpos(item);
			float speed = objBall.getSpeed(item);
							
			// The floor line moves up the screen as the ball gets farther away. With Yfactor 10,
			// max 10 and distance 4, it lies 60 below intCurrentFloorYpos.
			if (ballPosY + speed > intCurrentFloorYpos - objBall.getHeight(item) + (int)((intAxisMaxZ-objBall.getDistanceValue(item)) * Yfactor))
			{
				bScored = false;
				
				objBall.setIsDragging(item,false);
				
				objBall.setDirectionZ(item, 1);
				objBall.setPointValue(item, 0);
				objBall.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, item, 0);
				objBall.setDragX(item, 0);
				objBall.setDirectionX(item, 0);
				
				// intOnFire is cleared on landing unless the drag distance is exactly 94.
				if (objBall.getDragDistance(item) != 94)
					intOnFire = 0;
				 
				// The ball only bounces if it is faster than 3.2 and farther than 40% of
				// intAxisMaxZ. Otherwise it stays on the floor and heads back toward the user.
				if (speed > BALL_SPEED*0.1f && objBall.getDistanceValue(item) > (int)(intAxisMaxZ * .40f))
				{
					ballPosY = intCurrentFloorYpos - objBall.getHeight(item) + (int)((intAxisMaxZ-objBall.getDistanceValue(item)) * Yfactor);
					
					objBall.setDirectionY(item, 1);
					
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
						// Power is scaled to the distance still to travel. For example, speed 14.4
						// gives ysteps 2.88; at distance 8 that is not above 6, so power = (2.88 +
						// 2) / 8 = 0.61.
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
				// A ball with a pending nudge does not fall this frame.
				if (objBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, item) != -1)
					ballPosY += speed;
			}
			
			if (ballPosX > screenHeight -spriteBallAniSprite.getWidth(item))
				ballPosX = AXIS_Y_MAX;
				
						
			//set the ball Y position
			objBall.setYpos(item, ballPosY); 
			
			
			
			if (ballStrikesHoop(objBall,item))
			{
				
				//change the current set of the ball
				changeBallAnimationSet(-1,objBall, item, 0f);
				
				objBall.setDirectionY(item, 1);
				if (b3PointRange)
					objBall.setSpeed(item, BALL_SPEED*0.35f);
				else
					objBall.setSpeed(item, BALL_SPEED*0.40f);
				// The ball is placed on top of the hoop and sent upward, more slowly in 3-point
				// range.
				objBall.setYpos(item,spriteHoop.getYpos(0)-objBall.getHeight(item));
				
				objBall.setDirectionZ(item,0);
				
				if (optionVibrate)
					vibrator.vibrate(30);
				
				spriteHoop.setCurrentSetnameToDrawAlive(0,"hoop_strike","hoop",0,3,false);
				spriteHoop.setAnimationLoopDeltaOverride(0,99);
				
				if (spriteHousing.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, item) == 0)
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
			objBall.setBounced(item,false); 
		}
		
		
	}

	/**
	 * directionZ 0 waits at the hoop, 2 moves away from the user and 1 moves toward the user.
	 */
	private void ballPositionZ(SpriteAnimatedPhysics objBall, int item){
		
		 if (objBall.getDirectionZ(item) == 0)
		 {	
		  	 if (ballFitsInHoop(objBall,item))
		  	 {	
		  		 if (objBall.getPointValue(item) > 0)
		  		 	objBall.setDirectionZ(item, 2);
		  	 }
		 }
		 else if (objBall.getDirectionZ(item) == 2)//away from user
		 {	
			 
			 // The stored distance is cut to a whole number before this step's change is added.
			 ballDistanceValue = (int)objBall.getDistanceValue(item);
			 
			 
		   	 // intAxisMaxZ cancels out here, so the step is power * 1.8 while falling and power *
		   	 // 1.2 while rising. Power 0.5 gives 0.9 or 0.6.
		   	 if (objBall.getPointValue(item) == 0)
		   	 {
		   		 //if going down the distance is accelerated
		   		 if (objBall.getDirectionY(item) != 1)
		   			 ballDistanceValue = ballDistanceValue + (((float)intAxisMaxZ * objBall.getPower(item) * 1.8f)/(float)(intAxisMaxZ));
		   		 else
		   			 ballDistanceValue = ballDistanceValue + (((float)intAxisMaxZ * objBall.getPower(item) * 1.2f)/(float)(intAxisMaxZ));
		   	 }
		   	//the ball reaches the backboard
		   	if (objBall.getPointValue(item) == 0 && (int)ballDistanceValue > intAxisMaxZ - 1)
		   	{
				int backboardItem = spriteHousing.findItemBySetnameAlive("backboard");
			
				if (spriteHousing.IsObjectTouchingMe(backboardItem,objBall,item))
				{
					// The sound plays only while the backboard has no vertical offset. The offset
					// is set to 3 just below, so repeated contacts stay silent until it returns to
					// 0.
					if (spriteHousing.getYposAdj(backboardItem) == 0f)
						playSound(R.raw.sound_backboard);
					
					if (optionVibrate)
    					vibrator.vibrate(30);
					
					spriteHoop.setYposAdj(0,convertToScreenScale(3f));
					spriteHousing.setYposAdj(backboardItem,convertToScreenScale(3f));
					
					//no sideways shake in game type 3
					if (intGameType != 3)
					{
						
						// The hoop and backboard shift away from the side of centre where the ball
						// hit.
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
		   	
		  	 // Passing the back limit clamps the ball one short of it and turns it toward the user
		  	 // and falling.
		  	 if ((int)ballDistanceValue > intAxisMaxZ)
			 {
		  		 
		  		 ballDistanceValue = intAxisMaxZ - 1;
		  		 
		  		objBall.setIsDragging(item,false);
		  	  
		  	  	objBall.setDirectionZ(item, 1);
		  	  	objBall.setDirectionY(item, 2);
		  	  	changeBallAnimationSet(-1,objBall, item, 0f);
		  		 
			 }
		  	 
		  	 objBall.setDistanceValue(item, ballDistanceValue);
		  	 
		  	 // A scoring ball is held just in front of the hoop in depth. Any other ball's depth
		  	 // is 0.3 + distance / 1000, e.g. distance 9 gives 0.309.
		  	 if (objBall.getPointValue(item) >0)
			 	 objBall.setZpos(item,spriteHoop.getZpos(0) + 0.01f);
			 else
				 objBall.setZpos(item,0.3f + (ballDistanceValue/1000f));
			 
		  	 // Scale falls in a straight line from 1 at distance 0 to dCurrentBallSizeFactor at
		  	 // intAxisMaxZ. With 0.54 and a max of 10, distance 5 gives 0.77.
		  	 float scale = (1f - ((1f-dCurrentBallSizeFactor)/intAxisMaxZ)*ballDistanceValue);
		  	 
		  	 if (objBall.getScaleDraw(item) != scale)
		  		 objBall.setScaleDrawItem(item, scale);
		 }
		 else if (objBall.getDirectionZ(item) == 1 )//toward the user 
		 {	 
			 ballDistanceValue = (int)objBall.getDistanceValue(item);
			 
				if (objBall.getPointValue(item) == 0)
				{					
					// The product is cut to a whole number before dividing, so the step comes in
					// tenths when intAxisMaxZ is 10. For example, power 0.5 gives (int)2.75 = 2,
					// which is a step of 0.2.
					ballDistanceValue = ballDistanceValue - ((int)(intAxisMaxZ * objBall.getPower(item) * .55f)/(float)intAxisMaxZ);
				}
				
				// Reaching the user puts the ball at rest on AXIS_Y_MAX with all motion cleared
				// and its animation paused.
				if (ballDistanceValue < 0)
				{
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
					// Between 2 and 40% of intAxisMaxZ, a returning ball starts to fall.
					objBall.setDirectionY(item, 2);
					
				}
				
			  	 objBall.setDistanceValue(item, ballDistanceValue);
			  
			  	 objBall.setZpos(item,0.3f + (ballDistanceValue/1000f));
			  	 
			  	 float scale = (1f - ((1f-dCurrentBallSizeFactor)/intAxisMaxZ)*ballDistanceValue);
			  	 
			  	 if (objBall.getScaleDraw(item) != scale)
			  		objBall.setScaleDrawItem(item, scale);
		 }
		
	}
			 
	

}
