package com.pribera.android.games.lib.elements;

import android.graphics.Canvas;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a pool of sprite slots, each drawn from an alive or a dead texture atlas. Slots fully off
 * the left or right of the screen are culled, and dead ones culled there get their dead counter
 * ticked. Drawing is ordered by the y of each slot's bottom edge, so larger values are drawn
 * later, on top.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	boolean useDrawOrder;
	long classIdNum;
    /**
     * Slot indexes in draw sequence, rebuilt by prepDrawZorder and read by draw when useDrawOrder
     * is set.
     */
    ArrayList<Integer> drawOrder;
    /**
     * One map per listed slot with keys "item", "object" and "zpos"; "object" holds classIdNum.
     */
    ArrayList<HashMap<String,Long>> drawOrderExternal;
    HashMap<String,Long> mapDrawOrder;
    boolean[] animationPause;
    boolean[] animationComplete;
	
    /**
     * Returns the same list instance on every call, cleared at the start, so its contents last
     * only until the next call. With classIdNum -1 the list comes back empty. Slots off either
     * side of the screen are left out, and heightAdj is added to each zpos.
     */
    public ArrayList<HashMap<String,Long>> prepDrawOrderExternal(int heightAdj){
    	drawOrderExternal.clear();
    	mapDrawOrder.clear();

    	if (classIdNum!=-1){
		    for (int i = 0; i < itemsInUse; i++) {
		        if (Visible[i]&&Enabled[i]) {
		            //Get the correct animation frame to check against
		            int currentFrame = getCurrentFrameToDrawAlive(i);
		            //check to see if the animation position is off the screen to the left
	                if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getWidth(i) <0) {
	                	//since the animation is off the left side kill the draw
		            	if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               }else if((Xpos[i]+XposAdj[i])-getAnimationSpriteWidthAlive(currentFrame) >screenWidth) {
	            	   //if we are here we know that the animation is off the right side of the screen so kill the draw
	            	   if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               } else {
	                	// The depth offset uses frame 0 of the alive atlas, not the current frame,
	                	// so that atlas must hold at least one sprite.
	                	float adj=((float)YposAnimationDiffFrom1stFrameAlive.get(0)+spritesAtlasAlive.get(0).spriteHeight);
						
					    // A dead slot is culled again against its dead frame and takes frame 0 of
					    // the dead atlas as offset. With no dead images it keeps the alive checks
					    // and offset.
					    if(getIsDead(i)&&spritesAtlasDead.size()>0) {//if still not handled and if there are dead images
							//Get the correct animation frame to check against
						    currentFrame = getCurrentFrameToDrawDead(i);
						    //check to see if the animation position is off the screen to the left
						    if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameDead.get(currentFrame)+getWidth(i)<0){
						    	//since the animation is off the left side kill the draw
                                tickDeadCounter(i);
                                // Skips the entry, so a dead slot off screen gets no zpos.
                                continue;
						    }else if ((Xpos[i]+XposAdj[i])-getAnimationSpriteWidthDead(currentFrame) >screenWidth) {
						    	//if we are here we know that the animation is off the right side of the screen so kill the draw
		                	    tickDeadCounter(i);
		                	    continue;
		                    } else {
		                    	adj=((float)YposAnimationDiffFrom1stFrameDead.get(0)+spritesAtlasDead.get(0).spriteHeight);
		                	}
                        }

					    //set to normal draw if we didn't hit any of the previous if statement checks
					    mapDrawOrder =new HashMap<String,Long>();
					    mapDrawOrder.put("item",(long)i); 
					    mapDrawOrder.put("object",classIdNum); 
					    // Truncated to long. Example: Ypos 100, YposAdj 5, frame offset 0, sprite
					    // height 32 and heightAdj 10 give zpos 147.
					    mapDrawOrder.put("zpos",(long)((float)getYpos(i)+(float)YposAdj[i]+adj+heightAdj));
					    drawOrderExternal.add(mapDrawOrder);
	               }
		        }
		    }
		            	    
		    return drawOrderExternal;
    	}else{
    		return drawOrderExternal;
    	}
    }
    /**
     * Rebuilds drawOrder as an insertion sort of visible, enabled, on-screen slots by bottom edge
     * (Ypos + YposAdj + frame y offset + sprite height), ascending. Each slot is compared with
     * every slot already placed, so cost grows with the square of itemsInUse.
     */
    public void prepDrawZorder(){
        drawOrder.clear();
        
        for(int i=0;i<(itemsInUse);i++){
            if (Visible[i]&&Enabled[i]){
                //Get the correct animation frame to check against
                int currentFrame = getCurrentFrameToDrawAlive(i);
                //check to see if the animation position is off the screen to the left
                if (XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getCurrentAnimationImageAliveWidth(i) <0) {
                	//since the animation is off the left side kill the draw
                	if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
               }else if(XposAnimationDiffFrom1stFrameAlive.get(currentFrame)> screenWidth) {
            	   //if we are here we know that the animation is off the right side of the screen so kill the draw
            	   if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
               }else{
            	    if(getIsDead(i)&&spritesAtlasDead.size()>0) {
 					    //Get the correct animation frame to check against
			            currentFrame = getCurrentFrameToDrawDead(i);
					    //check to see if the animation position is off the screen to the left
				        if (XposAnimationDiffFrom1stFrameDead.get(currentFrame) + getCurrentAnimationImageDeadWidth(i) < 0) {
						    //since the animation is off the left side kill the draw
                            tickDeadCounter(i);
						}else if (XposAnimationDiffFrom1stFrameDead.get(currentFrame) > screenWidth) {
							//if we are here we know that the animation is off the right side of the screen so kill the draw
				            tickDeadCounter(i);
				        }else{
				
				            // The first slot needs no comparison.
				            if (drawOrder.size()==0){
				                drawOrder.add(i);
				            }else{
						    	//Get the correct animation frame to check against
						        currentFrame = getCurrentFrameToDrawAlive(i);
						        // A frame index past the atlas end falls back to frame 0, so get()
						        // stays in range.
						        if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}  
						        float adj =((float)YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);

                                if (getIsDead(i)&&spritesAtlasDead.size()>0) {
							    	//Get the correct animation frame to check against
							        currentFrame = getCurrentFrameToDrawDead(i);
							        if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
							        adj =((float)YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
							    }
                                // Size is taken before the loop because inserting grows the list.
                                // The break and the last-index append make sure the slot is added
                                // exactly once.
                                int size=drawOrder.size();
						        for(int j=0;j<size;j++){
								    int y=drawOrder.get(j).intValue();
								    //Get the correct animation frame to check against
						            currentFrame = getCurrentFrameToDrawAlive(y);
								    if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}
								    float adjy =((float)YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);
								    if(getIsDead(y)&&spritesAtlasDead.size()>0) {
								    	//Get the correct animation frame to check against
								        currentFrame = getCurrentFrameToDrawDead(y);
								        if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
								        adjy =((float)YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
								    }
	                               // Strict comparison means a slot whose bottom edge equals one
	                               // already placed goes after it, so ties keep slot index order.
	                               // Example: with bottoms 140 and 150 placed, a new bottom of 145
	                               // is inserted between them.
	                               if ((float)(Ypos[i]+(float)YposAdj[i]+adj) <(float)(Ypos[y]+(float)YposAdj[y]+adjy)){
	                                    drawOrder.add(j,i);
	                                    break;
	                                }else if (j==size-1){
	                                	drawOrder.add(i);
	                                }
	                            }
				            }
				        }

                   }else {
                        // Same ordering as the dead branch above, for slots that are alive or have
                        // no dead images.
                        if (drawOrder.size()==0){
                            drawOrder.add(i);
                        }else{
					    	//Get the correct animation frame to check against
					        currentFrame = getCurrentFrameToDrawAlive(i);
					        if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}
					        float adj =((float)YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);

						    if (getIsDead(i)&&spritesAtlasDead.size()>0) {
						    	//Get the correct animation frame to check against
						        currentFrame = getCurrentFrameToDrawDead(i);
						        if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
						        adj =((float)YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
						    }
				            
                            int size=drawOrder.size();
					    	for(int j=0;j<size;j++){
						        int y=drawOrder.get(j).intValue();
						        //Get the correct animation frame to check against
				                currentFrame = getCurrentFrameToDrawAlive(y);
						        if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}
						        float adjy =((float)YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);
						        if(getIsDead(y)&&spritesAtlasDead.size()>0) {
						        	//Get the correct animation frame to check against
						            currentFrame = getCurrentFrameToDrawDead(y);
						            if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
						            adjy =((float)YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
						        }
						        
				                if ((float)(Ypos[i]+(float)YposAdj[i]+adj) <(float)(Ypos[y]+(float)YposAdj[y]+adjy)){
				                    drawOrder.add(j,i);
				                    break;
				                }else if (j==size-1){
                                	drawOrder.add(i);
                                }
				            }
				        }
				   }
               }
            }
        }
	    // Cleared once per full pass over the slots.
	    if(_dropFrame){
	    	_dropFrame=false;
	    }
	}

	/**
	 * Draws only slots whose bottom edge is >= zPos when inFront, and < zPos otherwise. Calling
	 * once with each value and the same zPos draws every on-screen slot exactly once, split around
	 * zPos.
	 */
	private void draw(Canvas g,int zPos,boolean inFront){
		// The ordered path takes drawOrder as left by the last prepDrawZorder and does not recheck
		// Visible or Enabled. An empty drawOrder falls back to slot index order.
		if(useDrawOrder&&drawOrder.size()>0){
            for(int j=0;j<drawOrder.size();j++){
                int i=drawOrder.get(j).intValue();
                //Get the correct animation frame to check against
                int currentFrame = getCurrentFrameToDrawAlive(i);
                //check to see if the animation position is off the screen to the left
	            if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getCurrentAnimationImageAliveWidth(i) <0) {
                	//since the animation is off the left side kill the draw
		            if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
	            }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageAliveWidth(i) >screenWidth) {
	                //if we are here we know that the animation is off the right side of the screen so kill the draw
              	    if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
                }else{
                    // Here the split offset always uses frame 0, while prepDrawZorder uses the
                    // current frame.
                    float adj=((float)YposAnimationDiffFrom1stFrameAlive.get(0)+spritesAtlasAlive.get(0).spriteHeight);
					if(getIsDead(i)&&spritesAtlasDead.size()>0){ //else if dead and there are dead images
						currentFrame = getCurrentFrameToDrawDead(i);
					    if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameDead.get(currentFrame)+getCurrentAnimationImageDeadWidth(i)<0) {
						    //since the animation is off the left side kill the draw
                            tickDeadCounter(i);
                            // A dead slot off screen is not drawn; continue skips the depth test
                            // below.
                            continue;
                        }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageDeadWidth(i) >screenWidth) {
                        	//if we are here we know that the animation is off the right side of the screen so kill the draw
                            tickDeadCounter(i);
                            continue;
                        }else{
                            adj=((float)YposAnimationDiffFrom1stFrameDead.get(0)+spritesAtlasDead.get(0).spriteHeight);
                        }
                    }
	                //if there are no other exceptions draw normally
                    if(inFront){
                        if(Ypos[i]+YposAdj[i]+adj>=zPos){
                            draw(g,i);
                        }
                    }else if(!inFront){
                        if(Ypos[i]+YposAdj[i]+adj<zPos){
                            draw(g,i);
                        }
                    }
		        }
		    }
		    if(_dropFrame){
		    	_dropFrame=false;
		    }
		}else{
            for(int i=0;i<(itemsInUse);i++){
                if (Visible[i]&&Enabled[i]){
                    //Get the correct animation frame to check against
                    int currentFrame = getCurrentFrameToDrawAlive(i);
                    //check to see if the animation position is off the screen to the left
	                if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getCurrentAnimationImageAliveWidth(i) <0) {
                    	//since the animation is off the left side kill the draw
	                	if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageAliveWidth(i) >screenWidth) {
	            	   //if we are here we know that the animation is off the right side of the screen so kill the draw
	            	   if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               }else{
	                   float adj=((float)YposAnimationDiffFrom1stFrameAlive.get(0)+spritesAtlasAlive.get(0).spriteHeight);
					   if(getIsDead(i)&&spritesAtlasDead.size()>0){ //else if dead and there are dead images
						   currentFrame = getCurrentFrameToDrawDead(i);
					       if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameDead.get(currentFrame)+getCurrentAnimationImageDeadWidth(i)<0) {
						       //since the animation is off the left side kill the draw
                               tickDeadCounter(i);
                               continue;
                            }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageDeadWidth(i) >screenWidth) {
                            	//if we are here we know that the animation is off the right side of the screen so kill the draw
                                tickDeadCounter(i);
                                continue;
                            }else{
                                adj=((float)YposAnimationDiffFrom1stFrameDead.get(0)+spritesAtlasDead.get(0).spriteHeight);
                            }
					   }
	                   
	                   //if there are no other exceptions draw normally
                       if(inFront){
                           if(Ypos[i]+YposAdj[i]+adj>=zPos){
                               draw(g,i);
                           }
                       }else if(!inFront){
                           if(Ypos[i]+YposAdj[i]+adj<zPos){
                               draw(g,i);
                           }
                       }
		           }
		       }
		       if(_dropFrame){
			       _dropFrame=false;
		       }
		   }
		}
	}

	/**
	 * Moves the slot Width/60 on each axis per tick, for example 2 when Width is 120. Y always
	 * increases; x increases while the remaining turn is at least turnDegrees and decreases after.
	 * It does nothing for mirrored slots, so it is paired with RotateRightMirrored and exactly one
	 * of the two acts.
	 */
	private void RotateRightNormal(int item,int turnDegrees){
        //let's try to rotate right
        if (drawMirrored(item)==false){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }
        }
	}
	    
	/**
	 * Mirrored counterpart of RotateRightNormal, with both signs reversed.
	 */
	private void RotateRightMirrored(int item,int turnDegrees){
        //let's try to rotate right
        if (drawMirrored(item)==true){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }
        }
	}
	    
	/**
	 * Y always decreases; x increases while the remaining turn is at least turnDegrees and
	 * decreases after. Only unmirrored slots move.
	 */
	private void RotateLeftNormal(int item,int turnDegrees){
        //let's try to rotate Left
        if (drawMirrored(item)==false){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }
        }
	}
	
	private void RotateLeftMirrored(int item,int turnDegrees){
        //let's try to rotate Left
        if (drawMirrored(item)==true){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }
        }
	}

	/**
	 * Each axis holds a direction code of 0, 1 or 2, and only the first nonzero one is read, X
	 * before Y. Rotations 4/12 and 6/14 swap 1 and 2 on the same axis. Rotations 3/11 move the
	 * motion onto the other axis, and 5/13 do the same with the opposite codes. Acts only while
	 * the slot is rotating unless override is set, and a slot with both axes at 0 is left alone.
	 */
	public void ChangeDirectionAfterRotate(int item,int rotate,boolean override){
	    if (getIsRotating(item)||override){
            switch (rotate){
                case 3:
                case 11:
                    if (getDirectionX(item)==2){
                        setDirectionX(item,0);
                        setDirectionY(item,2);
                    }else if (getDirectionX(item)==1){
                        setDirectionX(item,0);
                        setDirectionY(item,1);
                    }else if (getDirectionY(item)==2){
                        setDirectionY(item,0);
                        setDirectionX(item,1);
                    }else if (getDirectionY(item)==1){
                        setDirectionY(item,0);
                        setDirectionX(item,2);
                    }
	            break;
                case 4:
                case 12:
                    if (getDirectionX(item)==2){
                        setDirectionX(item,1);
                        setDirectionY(item,0);
                    }else if (getDirectionX(item)==1){
                        setDirectionX(item,2);
                        setDirectionY(item,0);
                    }else if (getDirectionY(item)==2){
                        setDirectionY(item,1);
                        setDirectionX(item,0);
                    }else if (getDirectionY(item)==1){
                        setDirectionY(item,2);
                        setDirectionX(item,0);
                    }
	            break;
                case 5:
                case 13:
                    if (getDirectionX(item)==2){
                        setDirectionX(item,0);
                        setDirectionY(item,1);
                    }else if (getDirectionX(item)==1){
                        setDirectionX(item,0);
                        setDirectionY(item,2);
                    }else if (getDirectionY(item)==2){
                        setDirectionY(item,0);
                        setDirectionX(item,2);
                    }else if (getDirectionY(item)==1){
                        setDirectionY(item,0);
                        setDirectionX(item,1);
                    }
	            break;
                case 6:
                case 14:
                    if (getDirectionX(item)==2){
                        setDirectionX(item,1);
                        setDirectionY(item,0);
                    }else if (getDirectionX(item)==1){
                        setDirectionX(item,2);
                        setDirectionY(item,0);
                    }else if (getDirectionY(item)==2){
                        setDirectionY(item,1);
                        setDirectionX(item,0);
                    }else if (getDirectionY(item)==1){
                        setDirectionY(item,2);
                        setDirectionX(item,0);
                    }
                    break;
                default:
                    break;
	            }
	        }
	    }

    /**
     * Steps the turn by 4 degrees. The heading angle goes down for rotateDirection 2 and up
     * otherwise, and the remaining turn shrinks by 4. The angle wraps: 0 - 4 = -4 becomes 356, and
     * 360 + 4 = 364 becomes 4. Nothing changes once the remaining turn is 0.
     */
    public void TickRotationValue(int item,int rotateDirection){
            float degress=4;
            if(getRotateValue(item)!=0){
                if(rotateDirection==2){
                    setRotateCurrentValue(item,getRotateCurrentValue(item)-degress);
                    if (getRotateCurrentValue(item)<0){
                        setRotateCurrentValue(item,0 + 360-degress);
                    }
                }else{
                    setRotateCurrentValue(item,getRotateCurrentValue(item)+degress);
                    if (getRotateCurrentValue(item)>360){
                        setRotateCurrentValue(item,0+degress);
                    }
                }
                setRotateValue(item,getRotateValue(item)-degress);
            }
    }

    /**
     * 3, 4, 11 and 12 move the slot as a right turn; 5, 6, 13 and 14 as a left turn; other values
     * do nothing. Both variants are called, and each checks the mirror state itself.
     */
    public void RotateSwitch(int item,int rotate,int degress){
        switch (rotate){
	    //rotate right
        case 3:
        case 4:
        case 11:
        case 12:
            RotateRightNormal(item,degress);
            RotateRightMirrored(item,degress);
	        break;
	    //rotate left
        case 5:
        case 6:
        case 13:
        case 14:
            RotateLeftNormal(item,degress);
            RotateLeftMirrored(item,degress);
	        break;
        default:
            break;
        }
    }
	
	/**
	 * Advances one tick of a turn and ignores slots for which isItemOver holds or whose speed is
	 * 0. rotate 0 stops turning, 12 and 14 start 180-degree turns, and 11 and 13 start 90-degree
	 * ones. newTurn restarts the remaining count.
	 */
	public void Rotate(int rotate,int item,int animationNumber,boolean newTurn){
        if (!isItemOver(item)&&getSpeed(item)!=0){
            if (rotate==0){
                setRotateDirection(item,rotate);//set the rotate direction value
                setIsRotating(item,false);
            }
            else if(rotate==12){
                if (newTurn){
                    // The remaining turn is stepped 4 at a time before the slot moves, so moving
                    // ticks see 176 down to 0. That is 28 ticks at or above the 65 threshold, then
                    // 17 below it, 45 in all, and the next call finishes the turn.
                    setRotateValue(item,180);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    // Called before the rotating flag is cleared, because with override false
                    // ChangeDirectionAfterRotate only acts while the slot is still rotating.
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,0);//no rotation
	            }else{  //keep rotating
	                TickRotationValue(item,1);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
                    RotateSwitch(item,rotate,65);
	            }
            }
            else if(rotate==14){
                if (newTurn){
                    setRotateValue(item,180);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,0);//no rotation
                }else{  //keep rotating
                    TickRotationValue(item,2);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
                    RotateSwitch(item,rotate,65);
                }
            }
            else if(rotate==11){
                if (newTurn){
                    setRotateValue(item,90);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,0);//no rotation
                }else{  //keep rotating
                    TickRotationValue(item,1);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
	                // With threshold 90 the remaining value is already 86 at the first move, so
	                // every step takes the below-threshold branch. With threshold 0 every step
	                // takes the other branch. The x direction is therefore fixed for the whole
	                // turn, chosen by whether the slot moves vertically.
	                if (getDirectionY(item)!=0){
		                RotateSwitch(item,rotate,90);
	                }else{
		                RotateSwitch(item,rotate,0);
	                }
                }
            }
            else if(rotate==13){
                if (newTurn){
                    setRotateValue(item,90);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,0);//no rotation
                }else{  //keep rotating
                    TickRotationValue(item,2);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
                    if (getDirectionY(item)!=0){
                        RotateSwitch(item,rotate,90);
                    }else{
                        RotateSwitch(item,rotate,0);
                    }
                }
            }
        }
	}

    /**
     * Scans every slot up to itemsMax, not only those in use, and hides, disables and completes
     * the animation of dead ones. itemsInUse is left unchanged.
     */
    public void removeDeadPlacements() {
        for(int i=0;i<itemsMax;i++){
            if(getIsDead(i)){
                Visible[i]=false;
                Enabled[i]=false;
                setIsDead(i,true);
                animationPause[i]=false;
                animationComplete[i]=true;
                resetCurrentAnimationCounter(i);
                setAnimationComplete(i, true);
            }
        }
    }

    /**
     * Clears every slot and sets itemsInUse to 0, so loops bounded by itemsInUse see no slots.
     */
    public void removePlacementAll() {
        for(int i=0;i<itemsMax;i++){
            Visible[i]=false;
            Enabled[i]=false;
            setIsDead(i,true);
            animationPause[i]=false;
            animationComplete[i]=true;
        }
        resetCurrentAnimationCounters();
        itemsInUse=0;
    }

    /**
     * Hides one slot and marks it dead, unless isItemOver(item) holds. itemsInUse is left
     * unchanged.
     */
    public void removePlacement(int item) {
        if (!isItemOver(item)){
            Visible[item]=false;
            Enabled[item]=false;
            setIsDead(item,true);
            animationPause[item]=false;
            resetCurrentAnimationCounter(item);
            setAnimationComplete(item, true);
        }
    }

    /**
     * -1 means no slot was placed, so the animation set is applied only to a real slot.
     */
    private int setPlacement(float x,float y,float z,int setToSetNum){
        int val =setPlacement(x,y,z);
        if(val!=-1){
            setCurrentAnimationSetAlive(val, setToSetNum,true);
        }
        return val;
    }

    private int setPlacement(float x,float y,float z,String setToSetName){
        int val =setPlacement(x,y,z);
        if(val!=-1){
            setCurrentSetnameToDrawAlive(val, setToSetName,true);
        }
        return val;
    }

    /**
     * Places at z 0.
     */
    private int setPlacement(float x,float y){
	    return setPlacement(x,y,0);
	}

}
