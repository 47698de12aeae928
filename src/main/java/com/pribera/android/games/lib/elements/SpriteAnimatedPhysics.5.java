package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;

public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
    int[] animationDeltaElapsed;
    int[] animationDeltaOverride;
    boolean[] animationPause;
    
    public ArrayList<Bitmap> imgObjectAlive;
	public ArrayList<Bitmap> imgObjectDead;
	
	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;
	
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
	
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	
	Paint bitmapPaint;
	Matrix matrix;
	
	float imageLoadScale;
	ArrayList<Integer> jitImageIdDead;
	boolean jitImageLoading;
	
	boolean drawIsCurrentDead;
	int[] currentAnimationFrameAlive;
	int[] currentAnimationFrameDead;
	/**
	 * Fields ending in Dead mirror the Alive ones and are used while deadCounter is above 0.
	 * setNumberAfterAnimationLoopDead is -1 when no set change is pending.
	 */
	int[] currentAnimationLastFrameDead; //-1 when there is no frame to resume the dead animation from
	int parentCurrentFrameDead;
	int[] currentAnimationSetAlive;
	int[] currentAnimationSetDead;
	int[] setNumberAfterAnimationLoopDead;
	
	float[] deadCounter;
	
	boolean isChild;
	//Children follow the parent's delta instead of ticking their own
	boolean parentAnimationDeltaReached;
	
	boolean useDrawSkinTexIdCache;
	
	boolean pauseAnimation;
	boolean animationDeadLoop;
	boolean firstFrameIsIdleDead;
	boolean drawIsCurrentMirrored;
	boolean drawDebugData;
	
	/**
	 * Returns true when the animation delta was reached this call, whether or not the frame moved.
	 * Children never tick their own delta; they reuse parentAnimationDeltaReached.
	 */
	private boolean incrementFramesDead(int item) {
        
        if(!isChild) {
    		tickAnimationDelta(item);
    		parentAnimationDeltaReached = animationDeltaReached(item);
    	}
    	
    	if(parentAnimationDeltaReached) {
    		
    		int currFrame = currentAnimationFrameDead[item];
    			
    		// The frame holds still while any of the three pause conditions is set, but the
    		// end-of-set checks below still run.
    		if(pauseAnimation == false && !isAnimationIdle && !animationPause[item]) {
    			currentAnimationFrameDead[item]++;
    		}
    		
    		//Reached end of frames for this set
    		if(currentAnimationFrameDead[item] > (getAnimationsFramesInCurrentSetDead(item) - 1)) { 
                	
                if(animationDeadLoop) {
                	// Frame 1 is the loop start when frame 0 is the idle frame
                	// (firstFrameIsIdleDead).
                	int newLoopFrame = 1;
                	
                	// The resume frame is used once. Resetting to -1 means later loops start at
                	// newLoopFrame's default again.
                	if(currentAnimationLastFrameDead[item] != -1) {
                		currentAnimationLastFrameDead[item] = -1;
                		newLoopFrame = parentCurrentFrameDead;
        			}
                	
                	if(setNumberAfterAnimationLoopDead[item] != -1) {
                		setCurrentAnimationSetDead(item, setNumberAfterAnimationLoopDead[item], -1, newLoopFrame, -1, false);
                	}
                	
                	// A single-frame set has no separate idle frame, so it always restarts at 0.
                	if(firstFrameIsIdleDead && getAnimationsFramesInCurrentSetDead(item) > 1) {
                		
                		if(isAnimationIdle) {
                			// Returning to frame 0 while idle ends the idle start-up, which lets
                			// the idle branch below switch sets.
                			isAnimationIdleInitializing = false;
                			setCurrentAnimationFrameDead(item, 0);
            			} else {
            				setCurrentAnimationFrameDead(item, newLoopFrame);
            			}
                		
                	} else {
                		setCurrentAnimationFrameDead(item, 0);
                	}
                	
                	// An override delta lasts one loop of the set, then the normal delta applies.
                	if(animationDeltaOverride[item] > 0) {
            			animationDeltaOverride[item] = 0;
                	}
                	
                } else {
                	//Keep drawing last frame, we have reached end of animation and do not need to loop
                	setCurrentAnimationFrameDead(item, getAnimationsFramesInCurrentSetDead(item) - 1);
                }
            } else if(isAnimationIdle && !isAnimationIdleInitializing && setNumberAfterAnimationLoopDead[item] != -1) {
            	setCurrentAnimationSetDead(item, setNumberAfterAnimationLoopDead[item], -1, -1, -1, false);
            } else if(pauseAnimation && setNumberAfterAnimationLoopDead[item] != -1) {
            	setCurrentAnimationSetDead(item, setNumberAfterAnimationLoopDead[item], -1, -1, -1, false);
            }
    		
    		if(jitImageLoading) {
    			
    			//Check to see if we are inside screen boundries, if not skip image swapping for it
                if(Xpos[item] + XposAdj[item] + getWidth() < 0 || Xpos[item] + XposAdj[item] > screenWidth) {
                    //not loading image to save on cpu time
                	return true;
                }
    			
				// With JIT loading imgObjectDead holds a single bitmap at index 0, replaced only
				// when the frame actually changed. Other frames are loaded on demand from
				// jitImageIdDead, which holds one id per frame.
				if(imgObjectDead.size() > 0 && currFrame != currentAnimationFrameDead[item]) { //Swap the loaded image for the new frame
					// Clamp to the last loadable id. The clamp can bring the frame back to
					// currFrame, so the next check runs again and skips a needless reload.
					if(currentAnimationFrameDead[item] >= jitImageIdDead.size()) { currentAnimationFrameDead[item] = jitImageIdDead.size() - 1; }
					
					if(currFrame != currentAnimationFrameDead[item]) {
						
						// Recycle before removing so the old frame's pixel memory is released
						// rather than left to the garbage collector.
						if(imgObjectDead.get(0) != null) {
							imgObjectDead.get(0).recycle();
						}
						
						imgObjectDead.remove(0);
						imgObjectDead.add(LoadImage(jitImageIdDead.get(currentAnimationFrameDead[item]), imageLoadScale));
	
	        			// The atlas entry takes its size from the loaded bitmap, so width and
	        			// height lookups match the image just swapped in.
	        			spritesAtlasDead.get(currentAnimationFrameDead[item]).spriteWidth = imgObjectDead.get(0).getWidth();
	        			spritesAtlasDead.get(currentAnimationFrameDead[item]).spriteHeight = imgObjectDead.get(0).getHeight();
					}
				}
    		}
    		
    		return true;
    	}
    	return false;
    }
    
    private void drawBitmap(Canvas g, int item, Bitmap bmp, float x, float y, boolean mirror) {
        
        if(_dropFrame == false) {
        	
            float adjWidth = 0;
            boolean useMatrix = false;
            
            matrix.reset();
            
            float scaleAdjX = 0;
    		float scaleAdjY = 0;
    		
    		if(centerScaleDrawingX || centerScaleDrawingY) {
    			// Centres the scaled image in its unscaled box, e.g. width 100 at scale 0.8 gives
    			// (100 - 80) / 2 = 10.
    			if(centerScaleDrawingX) { scaleAdjX = (bmp.getWidth() - (bmp.getWidth() * scaleDraw[item])) / 2; }
    			if(centerScaleDrawingY) { scaleAdjY = (bmp.getHeight() - (bmp.getHeight() * scaleDraw[item])) / 2; }
    		}
            
            if(mirror) {
                
                adjWidth = bmp.getWidth() * scaleDraw[item];
                
                // Mirroring flips around x = 0, so the image lands left of x. adjWidth shifts it
                // back by the scaled width, e.g. 64 px at scale 0.5 gives adjWidth 32.
                matrix.preScale(-1, 1);
                
                useMatrix = true;
            }
            
            if(scaleDraw[item] != 1) {
                matrix.preScale(scaleDraw[item], scaleDraw[item]);
                
                useMatrix = true;
            }
            
            //A one-time rotation takes precedence over the current rotation
            if(getRotateCurrentValue(item) != 0 || getRotateOneTimeValue(item) != 0) {
            	
            	float rValue = getRotateOneTimeValue(item);
            	
            	if(rValue != 0) {
            		// The one-time rotation is drawn repeat + 1 times, counting down once per
            		// draw, and is then cleared.
            		if(getRotateOneTimeRepeat(item) > 0) {
            			setRotateOneTimeRepeat(item, getRotateOneTimeRepeat(item) - 1);
                	} else {
                		setRotateOneTimeValue(item, 0, 0);
                	}
            	} else {
            		rValue = getRotateCurrentValue(item);
            	}
            	
            	// Pivot points are in unscaled bitmap pixels, with integer halves: 1 top centre, 2
            	// bottom centre, 3 left middle, 4 right middle, 5–8 the corners, anything else the
            	// centre.
            	if(defaultRotatePoint == 1) {
            		matrix.preRotate(rValue, (bmp.getWidth() / 2), 0);
            	} else if(defaultRotatePoint == 2) {
            		matrix.preRotate(rValue, (bmp.getWidth() / 2), bmp.getHeight());
            	} else if(defaultRotatePoint == 3) {
            		matrix.preRotate(rValue, 0, (bmp.getHeight() / 2));
            	} else if(defaultRotatePoint == 4) {
            		matrix.preRotate(rValue, bmp.getWidth(), (bmp.getHeight() / 2));
            	} else if(defaultRotatePoint == 5) {
            		matrix.preRotate(rValue, 0, 0);
            	} else if(defaultRotatePoint == 6) {
            		matrix.preRotate(rValue, bmp.getWidth(), 0);
            	} else if(defaultRotatePoint == 7) {
            		matrix.preRotate(rValue, 0, bmp.getHeight());
            	} else if(defaultRotatePoint == 8) {
            		matrix.preRotate(rValue, bmp.getWidth(), bmp.getHeight());
            	} else {
            		matrix.preRotate(rValue, (bmp.getWidth() / 2), (bmp.getHeight() / 2));
            	}
            	useMatrix = true;
            }
            
            if(useMatrix) {
            	// The translation is applied last so it is not scaled, mirrored or rotated.
            	matrix.postTranslate((x + adjWidth + scaleAdjX), (y + scaleAdjY));
            	g.drawBitmap(bmp, matrix, bitmapPaint);
            } else {
            	g.drawBitmap(bmp, x, y, bitmapPaint);
            }
            
            if(drawDebugData) {
            	// These settings stay on the shared bitmapPaint for later draws.
            	bitmapPaint.setTextSize(22);
				bitmapPaint.setTextAlign(Paint.Align.CENTER);
				bitmapPaint.setColor(Color.WHITE);
				
				g.drawText("Item: " + String.valueOf(item), x, y, bitmapPaint);
				g.drawText("CurFrame: " + String.valueOf(currentAnimationFrameAlive[item]), x, y + bitmapPaint.getFontSpacing(), bitmapPaint);
				g.drawText("FramesSet: " + String.valueOf(getAnimationsFramesInCurrentSetAlive(item)), x, y + bitmapPaint.getFontSpacing() * 2, bitmapPaint);
				g.drawText("Delta: " + String.valueOf(animationDeltaElapsed[item]), x, y + bitmapPaint.getFontSpacing() * 3, bitmapPaint);
            }
        }
    }

	private void drawObjectAlive(Canvas g, int item, boolean mirrored) {

		int currentFrame = getCurrentFrameToDrawAlive(item);
		// Canvas drawing falls back to frame 0 when the frame has no loaded bitmap, as with JIT
		// loading's single bitmap.
		if(!usingGLSV && currentFrame >= imgObjectAlive.size()) { currentFrame = 0; }

		if(isChild) {
			
			if(usingGLSV || g == null) {
				populateDrawCallAlive(item,
                                      currentFrame,
                                      Xpos[item] + XposAdj[item],
                                      Ypos[item] + YposAdj[item],
                                      Zpos[item],
                                      getCurrentTextureIdToDrawAlive(item));
			} else {
				drawBitmap(g,
						   item,
						   imgObjectAlive.get(currentFrame),
						   Xpos[item] + XposAdj[item],
						   Ypos[item] + YposAdj[item],
						   mirrored);
			}
		} else {
			
			// Parents are shifted by each frame's offset from the first frame. Children get their
			// position from the parent rect.
			float adjX = XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
			
			if(usingGLSV || g == null) {
				
				if(mirrored) {
					// Mirrored offset is measured from the right edge, e.g. width 100, frame width
					// 60, offset 10 gives 30.
					adjX = getWidth() - getCurrentAnimationImageAliveWidth(item) - XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				
				populateDrawCallAlive(item,
                                      currentFrame,
                                      (Xpos[item] + XposAdj[item] + adjX),
                                      (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameAlive.get(currentFrame)),
                                      Zpos[item],
                                      getCurrentTextureIdToDrawAlive(item));
			} else {
				if(mirrored) {
					adjX = getWidth() - getCurrentAnimationImageAliveWidth(item) - XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				
				drawBitmap(g,
                           item,
                           imgObjectAlive.get(currentFrame),
                           (Xpos[item] + XposAdj[item] + adjX),
                           (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameAlive.get(currentFrame)),
                           mirrored);
			}
		}
	}

	private void drawObjectDead(Canvas g, int item, boolean mirrored) {

		int currentFrame = getCurrentFrameToDrawDead(item);
		if(!usingGLSV && currentFrame >= imgObjectDead.size()) { currentFrame = 0; }

		if(isChild) {
			
			if(usingGLSV || g == null) {
				populateDrawCallDead(item,
                                     currentFrame,
                                     Xpos[item] + XposAdj[item],
                                     Ypos[item] + YposAdj[item],
                                     Zpos[item],
                                     getCurrentTextureIdToDrawDead(item));
			} else {
				drawBitmap(g,
						   item,
						   imgObjectDead.get(currentFrame),
						   Xpos[item] + XposAdj[item],
						   Ypos[item] + YposAdj[item],
						   mirrored);
			}
		} else {
			
			float adjX = XposAnimationDiffFrom1stFrameDead.get(currentFrame);
			
			if(usingGLSV || g == null) {
				
				if(mirrored) {
					adjX = getWidth() - getCurrentAnimationImageDeadWidth(item) - XposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				
				populateDrawCallDead(item,
                                     currentFrame,
                                     (Xpos[item] + XposAdj[item] + adjX),
                                     (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameDead.get(currentFrame)),
                                     Zpos[item],
                                     getCurrentTextureIdToDrawDead(item));
			} else {
				if(mirrored) {
					adjX = getWidth() - getCurrentAnimationImageDeadWidth(item) - XposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				
				drawBitmap(g,
                           item,
                           imgObjectDead.get(currentFrame),
                           (Xpos[item] + XposAdj[item] + adjX),
                           (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameDead.get(currentFrame)),
                           mirrored);
			}
		}
	}
    
    private void populateDrawCallAlive(int item, int frame, float Xpos, float Ypos, float Zpos, int textId) {

		// A texture id of -1 means nothing to draw, so no call is queued.
		if(textId == -1) { return; }

        RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();
        
        drawCall.textureId = textId; //Shader atlasShader texture id
        
        int skinId = 0;
        
        if(!jitImageLoading && useDrawSkinTexIdCache) {
        	//make completely unique skinId except at these defaults
        	skinId = (textId * 100) + frame;
        }

		//Keep the scaled sprite centred
		float scaleAdjX = 0;
		float scaleAdjY = 0;
		
		if(centerScaleDrawingX) { scaleAdjX = ((spritesAtlasAlive.get(frame).spriteWidth - (spritesAtlasAlive.get(frame).spriteWidth * scaleDraw[item])) / 2); }
		if(centerScaleDrawingY) { scaleAdjY = ((spritesAtlasAlive.get(frame).spriteHeight - (spritesAtlasAlive.get(frame).spriteHeight * scaleDraw[item])) / 2); }

        drawCall.skinId = skinId;
        drawCall.Xpos = Xpos + scaleAdjX;
        drawCall.Ypos = Ypos + scaleAdjY;
        drawCall.Zpos = Zpos;
        drawCall.width = getCurrentAnimationImageAliveWidth(item);
        drawCall.height = getCurrentAnimationImageAliveHeight(item);
        drawCall.spriteAtlasXpos = spritesAtlasAlive.get(frame).spriteAtlasXpos;  //Texture rect into atlas for skin
        drawCall.spriteAtlasYpos = spritesAtlasAlive.get(frame).spriteAtlasYpos;
        drawCall.spriteAtlasWidth = animationSetsAlive.get(currentAnimationSetAlive[item]).spriteAtlasWidth; //Texture size for skin rect
        drawCall.spriteAtlasHeight = animationSetsAlive.get(currentAnimationSetAlive[item]).spriteAtlasHeight; //Texture size for skin rect
        drawCall.atlasWidth = animationSetsAlive.get(currentAnimationSetAlive[item]).atlasWidth;
        drawCall.atlasHeight = animationSetsAlive.get(currentAnimationSetAlive[item]).atlasHeight;
        
        // Only the current rotation reaches the GL draw call, pivoting on the sprite centre.
        // One-time rotation is used only on the canvas path.
        if(getRotateCurrentValue(item) != 0) {
        	drawCall.crSkin = new RendererGLSV.CallRotate(drawCall.width / 2, drawCall.height / 2, getRotateCurrentValue(item));
        }
        
        _drawCalls.add(drawCall);
    }
		
	private void populateDrawCallDead(int item, int frame, float Xpos, float Ypos, float Zpos, int textId) {

		if(textId == -1) { return; }

        RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();
        
        drawCall.textureId = textId; //Shader atlasShader texture id

		//Keep the scaled sprite centred
		float scaleAdjX = 0;
		float scaleAdjY = 0;
		
		if(centerScaleDrawingX) { scaleAdjX = ((spritesAtlasDead.get(frame).spriteWidth - (spritesAtlasDead.get(frame).spriteWidth * scaleDraw[item])) / 2); }
		if(centerScaleDrawingY) { scaleAdjY = ((spritesAtlasDead.get(frame).spriteHeight - (spritesAtlasDead.get(frame).spriteHeight * scaleDraw[item])) / 2); }

        // Dead draw calls never use the skin cache.
        drawCall.skinId = 0;
        drawCall.Xpos = Xpos + scaleAdjX;
        drawCall.Ypos = Ypos + scaleAdjY;
        drawCall.Zpos = Zpos;
        drawCall.width = getCurrentAnimationImageDeadWidth(item);
        drawCall.height = getCurrentAnimationImageDeadHeight(item);
        drawCall.spriteAtlasXpos = spritesAtlasDead.get(frame).spriteAtlasXpos;  //Texture rect into atlas for skin
        drawCall.spriteAtlasYpos = spritesAtlasDead.get(frame).spriteAtlasYpos;
        drawCall.spriteAtlasWidth = animationSetsDead.get(currentAnimationSetDead[item]).spriteAtlasWidth; //Texture size for skin rect
        drawCall.spriteAtlasHeight = animationSetsDead.get(currentAnimationSetDead[item]).spriteAtlasHeight; //Texture size for skin rect
        drawCall.atlasWidth = animationSetsDead.get(currentAnimationSetDead[item]).atlasWidth;
        drawCall.atlasHeight = animationSetsDead.get(currentAnimationSetDead[item]).atlasHeight;
        
        _drawCalls.add(drawCall);
    }

	@Override
	public void drawLayers(Canvas canvas) {
		if(!_drawPause) {
			// Cleared on every pass so the GL renderer only sees calls from this pass.
			_drawCalls.clear();

			// Parents on a layer above 0 are drawn by drawSetLayers instead. Children are always
			// drawn here.
			if((_drawLayerDefault > 0) && !isChild) {
				return;
			}

			for (int i = 0; i < itemsInUse; i++) {
				draw(canvas, i);
			}

			// A dropped frame skips canvas drawing for exactly one full pass.
			if (_dropFrame) {
				_dropFrame = false;
			}
		}
	}

	@Override
	public void drawLayersItem(Canvas g, int item) {
		if(!_drawPause) {
			_drawCalls.clear();

			if((_drawLayerDefault > 0) && !isChild) {
				return;
			}

			if(!isItemOver(item)) {
				draw(g, item);
			}
		}
	}
    
	@Override
	public void drawSetLayers(Canvas canvas) {
		if(!_drawPause) {
			_drawCalls.clear();

			if(_drawLayerDefault <= 0) {
				return;
			}

			for (int i = 0; i < itemsInUse; i++) {
				draw(canvas, i);
			}

			if (_dropFrame) {
				_dropFrame = false;
			}
		}
	}

	@Override
	public void drawSetLayersItem(Canvas canvas, int item) {
		if(!_drawPause) {
			_drawCalls.clear();

			// Only items on a layer above 0 are drawn by this call.
			if(_drawLayerDefault > 0) {
				if(!isItemOver(item)) {
					draw(canvas, item);
				}
				return;
			}
		}
	}

	public void drawObjectInFront(Canvas g, int zPos) {
		draw(g, zPos, true);
	}
	
	public void drawObjectInBack(Canvas g, int zPos) {
		draw(g, zPos, false);
	}

	@Override
	protected void draw(Canvas g, int item) {

		if(Visible[item] == false || Enabled[item] == false) { return; }
		
        drawIsCurrentDead = false;
		
        if(getIsDead(item)) {
        	// The dead sprite shows only while deadCounter is positive. After that a dead item
        	// falls through to the alive sprites.
        	if(deadCounter[item] > 0) {
        		drawIsCurrentDead = true;
        	}
        	
        	tickDeadCounter(item);
        }
        
        if(drawIsCurrentDead) {
            Rotate(getRotateDirection(item), item, 2, false);
        } else {
            Rotate(getRotateDirection(item), item, 1, false);
        }
        
        drawIsCurrentMirrored = drawMirrored(item);
        
        if(drawIsCurrentDead && spritesAtlasDead.size() > 0) {

        	// Only parents advance frames. Children receive the parent's delta flag and frame and
        	// follow them.
        	if(!isChild) {
        		incrementFramesDead(item);
        	}
        	
        	// One rect is computed and shared by the back and front children. The order back
        	// children, self, front children sets the layering.
        	RectF rf = GetParentDrawRectF(item, false, drawIsCurrentMirrored);
        	
        	//Draw children that sit behind this object
        	for(int cf = 0; cf < childInterface.size(); cf++) {
        		childInterface.get(cf).drawChildrenDeadInBack(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameDead[item]);
        	}
        	
        	//Draw this object
            drawObjectDead(g, item, drawIsCurrentMirrored);
            
            //Draw children that sit in front of this object
        	for(int cb = 0; cb < childInterface.size(); cb++) {
        		childInterface.get(cb).drawChildrenDeadInFront(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameDead[item]);
        	}
        } else if(spritesAtlasAlive.size() > 0) {

			if(!isChild) {
				incrementFramesAlive(item);
			}
        	
        	RectF rf = GetParentDrawRectF(item, true, drawIsCurrentMirrored);
        	
        	for(int cf = 0; cf < childInterface.size(); cf++) {
        		childInterface.get(cf).drawChildrenAliveInBack(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameAlive[item]);
        	}
        	
        	drawObjectAlive(g, item, drawIsCurrentMirrored);
        	
        	for(int cb = 0; cb < childInterface.size(); cb++) {
        		childInterface.get(cb).drawChildrenAliveInFront(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameAlive[item]);
        	}
        }
    }
}
