/*
 * Keeps a fixed-capacity pool of game items as parallel per-item arrays (position and offset,
 * scale, direction, scoring, drag, gravity and bounce, peak counting, timers, rotation), all
 * sharing one base Width, Height and Depth, and answers layout, tap, visibility, nearest-item and
 * collision queries over them. Initialize or XInitialize must run first, because every array is
 * allocated there. itemsMax is the array length, while itemsInUse, set to zero there, bounds the
 * items that the draw, tap, search and collision loops visit. Drawing calls the per-item draw hook
 * from drawLayers or drawSetLayers, chosen by the sign of the default canvas layer, and the shared
 * draw-call list is cleared on each pass. Collision queries build a Collider snapshot of an item's
 * scaled, offset box and compare it with another Collider by box overlap or center distance,
 * writing the matching index into collidedItem.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Items are addressed by index. Most per-item setters ignore indexes at or beyond itemsMax, and
 * the getters return 0, false or a sentinel for them, while the rotation accessors use the tighter
 * itemsInUse bound through isItemOver. Negative indexes are not checked and throw
 * ArrayIndexOutOfBoundsException.
 */
public class Elements extends DynamicValueStorage implements CanvasObjectListener {
	/**
	 * Runs the superclass setup with the same count, then allocates this class's arrays. Call it
	 * before any other method, since every accessor dereferences arrays created in Init.
	 */
	public void Initialize(int itemCount) {
		super.Initialize(itemCount);
		Init(itemCount);		
	}
	
	/**
	 * Skips DynamicValueStorage's Initialize, so only the arrays, lists and counters declared in
	 * this class are rebuilt.
	 */
	public void XInitialize(int itemCount) {
		Init(itemCount);		
	}

	/**
	 * Replaces every per-item array with a fresh one of length itemCount, so calling it again
	 * discards all earlier item state. With itemCount zero the arrays are empty, and the
	 * no-argument getWidth, getHeight and getDepth then throw because they read scaleDraw[0].
	 */
	private void Init(int itemCount) {
		// The draw methods empty this list at the start of every unpaused pass, and getDrawCalls
		// hands it out by reference, so callers see it change on the next pass.
		this._drawCalls = new ArrayList<RendererGLSV.DrawCall>();
	    this._appName = new StringBuffer();
	    this._changeTexture = false;
		
		scaleDraw = new float[itemCount];
		distanceValue = new float[itemCount];
		Xpos = new float[itemCount];
		Ypos = new float[itemCount];
		Zpos = new float[itemCount];
		XposAdj = new float[itemCount];
		YposAdj = new float[itemCount];
		directionX = new int[itemCount];
		directionY = new int[itemCount];
		directionZ = new int[itemCount];
		Visible = new boolean[itemCount];
		Enabled = new boolean[itemCount];
		
        // Z_NONE is 0, so the layer default starts at or below zero, which routes drawing through
        // drawLayers rather than drawSetLayers.
        this._autoZorder = false;
        this._drawLayerDefault = Elements.Z_NONE;

		score = new int[itemCount];
		speed = new float[itemCount];
		power = new float[itemCount];
		points = new int[itemCount];
		
		IsDragging = new boolean[itemCount];
		dragX = new int[itemCount];
		dragDistance = new int[itemCount];
		
        gravity = new float[itemCount];
        gravityEffect = new float[itemCount];
        bounce = new float[itemCount];
        bounced = new boolean[itemCount];
		peakCountValue = new int[itemCount];
		// peakCountMax is one limit shared by all items, unlike peakCountValue, which is kept per
		// item.
		this.peakCountMax = Elements.DEFAULT_PEAK_MAX;
		isDead = new boolean[itemCount];
		
		timerInterval = new long[itemCount];
		timerStart = new long[itemCount];
		
		angleX = new float[itemCount];
		angleY = new float[itemCount];
		
		defaultRotatePoint = Elements.ROTATE_POINT_NORMAL;

		this.rotateDirection = new int[itemCount];
		this.rotating = new boolean[itemCount];
		this.rotateValue = new float[itemCount];
		this.rotatePointX = new float[itemCount];
		this.rotatePointY = new float[itemCount];
		this.rotateCurrentValue = new float[itemCount];
		this.rotateOneTimeValue = new float[itemCount];
		this.rotateOneTimeRepeat = new int[itemCount];
		
	      // These lists start empty each time Init runs; no method in this class adds to them.
	      this.XposAnimationDiffFrom1stFrameAlive = new ArrayList<Float>();
	      this.YposAnimationDiffFrom1stFrameAlive = new ArrayList<Float>();
	      this.XposAnimationDiffFrom1stFrameDead = new ArrayList<Float>();
	      this.YposAnimationDiffFrom1stFrameDead = new ArrayList<Float>();
		
		// New Java arrays are already zero-filled, so the zero writes only restate defaults. The
		// loop matters for the non-zero values: scale 1, visible and enabled true, the gravity and
		// bounce constants, and peak counting switched off.
		for (int i = 0; i < itemCount; i++) {
			scaleDraw[i] = 1.0f;
			distanceValue[i] = 0;
			Xpos[i] = 0;
			Ypos[i] = 0;
			Zpos[i] = 0;
			XposAdj[i] = 0;
			YposAdj[i] = 0;
			directionX[i] = 0;
			directionY[i] = 0;
			directionZ[i] = 0;
			speed[i] = 0;
			power[i] = 0;
			Visible[i] = true;
			Enabled[i] = true;
			
			score[i] = 0;
			speed[i] = 0;
			points[i] = 0;
			
			IsDragging[i] = false;
			dragX[i] = 0;
			dragDistance[i] = 0;

            gravity[i] = Elements.DEFAULT_GRAVITY;
            gravityEffect[i] = Elements.DEFAULT_GRAVITY_EFFECT_PER_MS;
            bounce[i] = Elements.DEFAULT_BOUNCE;
            bounced[i] = false;
			// -1 marks the counter as stopped, so peakCountTick leaves it untouched until
			// resetPeakCountValue or setPeakCountValue gives it a start value.
			peakCountValue[i] = Elements.DEFAULT_DEAD_COUNTER_INFINITY;
			isDead[i] = false;
			
			timerInterval[i] = 0;
			timerStart[i] = 0;

	        this.rotateDirection[i] = Elements.ROTATE_OFF;
	        this.rotateValue[i] = 0.0f;
		    this.rotatePointX[i] = 0.0f;
		    this.rotatePointY[i] = 0.0f;
		    this.rotateCurrentValue[i] = 0.0f;
		    this.rotateOneTimeValue[i] = 0.0f;
		    this.rotateOneTimeRepeat[i] = 0;
		    this.rotating[i] = false;
		}

		// itemsInUse starts at zero, so every loop over items in use does nothing until it is
		// raised; no method in this class changes it afterwards.
		itemsMax = itemCount;
		itemsInUse = 0;
	}	
	
	/**
	 * Does nothing here. onActivityDestroy calls it, so an override is where per-object cleanup
	 * goes.
	 */
	public void recycleResources() {}
	
	/**
	 * Both placement methods return 0 without placing anything. onSpawnSpriteItem forwards its
	 * coordinates to spawnPlacement and returns its result, dropping the layer argument.
	 */
	protected int setPlacement(float X, float Y, float Z) { return 0; }
	
	public int spawnPlacement(float X, float Y, float Z) { return 0;}
	
	/**
	 * Per-item draw hook that does nothing here. All four draw entry points call it for each item
	 * that passes their pause, layer and range checks.
	 */
	protected void draw(Canvas c, int item) {}
	
	
	
	public void clearDrawCalls() {
		_drawCalls.clear();
	}
	
	public ArrayList<RendererGLSV.DrawCall> getDrawCalls() {
	    return _drawCalls;  
	}
	
	/**
	 * Clears pending draw calls at once, so a paused object stops exposing the previous frame's
	 * calls. While paused, every draw method returns before clearing or drawing anything.
	 */
	public void setDrawPause(boolean pause) {
	    _drawPause = pause;
	    _drawCalls.clear();
	}
	
	/**
	 * Only drawLayers and drawSetLayers clear this flag, and they do so after a full pass over the
	 * items; the single-item draws leave it set.
	 */
	public void setDropFrame(boolean drop) {
	    _dropFrame = drop;
	}
	
	/**
	 * Draws only when the default canvas layer is zero or below. The list is cleared before the
	 * layer check, so an object with a positive layer ends this call with no draw calls at all.
	 */
	public void drawLayers(Canvas c) {
		if (_drawPause)
			return;
		
		_drawCalls.clear();
		
		if (_drawLayerDefault > 0) 
			return;
				
	    for (int i = 0; i < itemsInUse; i++)
	        this.draw(c, i);
	    
	    if (_dropFrame)
	        _dropFrame = false;
	}
	
	/**
	 * Uses the same gating as drawLayers for one item and skips indexes at or beyond itemsInUse.
	 * Because the list is cleared first, it then holds only what this item's draw adds.
	 */
	public void drawLayersItem(Canvas c, int item) {
		if (_drawPause)
			return;
		
		_drawCalls.clear();
		
		if (_drawLayerDefault > 0)
			return;
		
		if ( isItemOver(item) )
			return;
		
		this.draw(c, item);
	}

	/**
	 * The complement of drawLayers: it draws only when the default layer is above zero. For any
	 * layer value, exactly one of the two full passes draws.
	 */
	public void drawSetLayers(Canvas c) {
		if (_drawPause)
			return;
		
		_drawCalls.clear();
		
		if (_drawLayerDefault <= 0) 
			return;
				
	    for (int i = 0; i < itemsInUse; i++)
	        this.draw(c, i);
	    
	    if (_dropFrame)
	    	_dropFrame = false;
	}
	
	/**
	 * The single-item form of drawSetLayers, with the same clear-then-check order and the same
	 * itemsInUse bound as drawLayersItem.
	 */
	public void drawSetLayersItem(Canvas c, int item) {
		if (_drawPause)
			return;
		
		_drawCalls.clear();
		
		if (_drawLayerDefault <= 0) 
			return;
		
		if ( isItemOver(item) )
			return;

		this.draw(c, item);
	}	

	/**
	 * The flag is only stored and returned here; the empty texture hooks below never read it.
	 */
	public void setChangeTexture(boolean changeTexture) {
		_changeTexture = changeTexture;
	}
	
	public boolean isChangeTexture() {
		return _changeTexture;
	}
	
	public int getMaxItems() {
		return itemsMax;
	}
	
	public int getCurrentItemsCount() {
		return itemsInUse;
	}
	
	/**
	 * Returns at the first visible item in use; with no items in use it returns false.
	 */
	public boolean getAreItemsVisible() {
		for (int i = 0; i < itemsInUse; i++)
			if (this.getVisible(i))
				return true;
		
		return false;
	}

	/**
	 * True for indexes at or past the live count. For example, with 3 items in use, item 3 is over
	 * but item 2 is not. Slots between itemsInUse and itemsMax exist in the arrays yet still count
	 * as over.
	 */
	public boolean isItemOver(int item) {
		return (item >= itemsInUse ? true : false);
	}

	public boolean isItemOverMax(int item) {
		return (item >= itemsMax ? true : false);
	}	
	
	/**
	 * The screen size feeds isObjectInView, the closest-side searches, the collision pre-filters
	 * and onSetZorder. It starts at 0, and onSetZorder divides by screenHeight, so with 0 the
	 * float result there becomes infinite or NaN instead of throwing.
	 */
	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}
	
	/**
	 * When set, the Scaled getters move the item right by half the gap between the base and scaled
	 * widths, so a scaled item stays centered in its unscaled box.
	 */
	public void setCenterScaleDrawingX(boolean _CENTER) { this.centerScaleDrawingX = _CENTER; }
	
	public boolean isCenterScaleDrawingX() { return this.centerScaleDrawingX; }
	
	public void setCenterScaleDrawingY(boolean _CENTER) { this.centerScaleDrawingY = _CENTER; }
	
	public boolean isCenterScaleDrawingY() { return this.centerScaleDrawingY; }
	
	/**
	 * Covers every slot up to itemsMax, not only items in use.
	 */
	public void setScaleDrawAll(float scale) {
		for (int i = 0; i < itemsMax; i++)
			this.scaleDraw[i] = scale;
	}
	
	public void setScaleDrawItem(int item, float scale) {
        if (item >= itemsMax)
            return;
        
		this.scaleDraw[item] = scale;
	}
	
	public float getScaleDraw(int item) {
        if (item >= itemsMax)
            return 0;
		
		return scaleDraw[item];
	}	
	
	/**
	 * Base width minus scaled width. For example, Width 100 at scale 0.8 gives 100 - 80 = 20, and
	 * the result is negative when the scale is above 1.
	 */
	public int getScaleWidthDiff(int item) {
        if (item >= itemsMax)
            return 0;
        
		return Width - getWidth(item);
	}

	public int getScaleHeightDiff(int item) {
        if (item >= itemsMax)
            return 0;
        
		return Height - getHeight(item);
	}
	
	public void setVisible(int item, boolean val) {
        if (item >= itemsMax)
            return;
        
		this.Visible[item] = val;
	}
	
	public boolean getVisible(int item) {
        if (item >= itemsMax)
            return false;
        
		return this.Visible[item];
	}	
	
	public void setXpos(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.Xpos[item] = val;
	}
	
	public float getXpos(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.Xpos[item];
	}
	
	/**
	 * Example: Xpos 50, Width 100 and scale 0.5 give getWidth 50, so the result is 50 + (100 - 50)
	 * / 2 = 75. The half gap uses integer division, so an odd gap rounds toward zero.
	 */
	public float getXposScaled(int item) {
        if (item >= itemsMax)
            return 0;
        
        if (centerScaleDrawingX)
        	return this.Xpos[item] + ((this.Width - getWidth(item))/2);        	
		else
			return this.Xpos[item];
	}	
	
	/**
	 * The vertical twin of getXposScaled, centering by half of Height minus the scaled height when
	 * centerScaleDrawingY is set.
	 */
	public float getYposScaled(int item) {
        if (item >= itemsMax)
            return 0;
        
        if (centerScaleDrawingY)
        	return this.Ypos[item] + ((this.Height - getHeight(item))/2);        	
		else
			return this.Ypos[item];
	}
	
	/**
	 * Applies the same centering as getXposScaled and then adds the XposAdj offset. Most layout
	 * and collision queries below use this form.
	 */
	public float getXposPlusAdjScaled(int item) {
        if (item >= itemsMax)
            return 0;
        
        if (centerScaleDrawingX)
        	return this.Xpos[item] + ((this.Width - getWidth(item))/2) + this.XposAdj[item];        	
		else
			return this.Xpos[item] + this.XposAdj[item];
	}	
	
	/**
	 * The vertical counterpart of getXposPlusAdjScaled: Ypos, the optional centering shift, then
	 * YposAdj.
	 */
	public float getYposPlusAdjScaled(int item) {
        if (item >= itemsMax)
            return 0;
        
        if (centerScaleDrawingY)
        	return this.Ypos[item] + ((this.Height - getHeight(item))/2) + this.YposAdj[item];        	
		else
			return this.Ypos[item] + this.YposAdj[item];
	}	
	
	public void setYpos(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.Ypos[item] = val;
	}
	
	public float getYpos(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.Ypos[item];
	}

	public void setZpos(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.Zpos[item] = val;
	}
	
	public float getZpos(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.Zpos[item];
	}	
	
	public void setAxisXYZ(int item, float xVal, float yVal, float zVal) {
        if (item >= itemsMax)
            return;
        
		Xpos[item] = xVal;
		Ypos[item] = yVal;
		Zpos[item] = zVal;
	}	

	/**
	 * Moves every slot up to itemsMax to the same point, including slots not in use.
	 */
	public void setAxisXYZ(float xVal, float yVal, float zVal) {
		for(int i = 0; i < itemsMax; i++) {
			Xpos[i] = xVal;
			Ypos[i] = yVal;
			Zpos[i] = zVal;
		}
	}	
	
	public float getXposAdj(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.XposAdj[item];
	}

	public float getYposAdj(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.YposAdj[item];
	}
	
	public void setXposAdj(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.XposAdj[item] = val;
	}

	public void setYposAdj(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.YposAdj[item] = val;
	}
	
	/**
	 * Adds to the existing offset rather than replacing it, so repeated calls accumulate. For
	 * example, 5 then -2 leaves XposAdj at 3 from 0.
	 */
	public void adjustXposAdjBy(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.XposAdj[item] = this.XposAdj[item] + val;
	}
	
	public void adjustYposAdjBy(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.YposAdj[item] = this.YposAdj[item] + val;
	}		
	
	/**
	 * Raw position plus offset with no centering shift. IsInsideObjectX and the side checks rely
	 * on this uncentered form.
	 */
	public float getXposPlusAdj(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.Xpos[item] + this.XposAdj[item];
	}
	
	public float getYposPlusAdj(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.Ypos[item] + this.YposAdj[item];
	}	

	/**
	 * One base size is shared by all items; per-item variation comes only from scaleDraw.
	 */
	public void setSize(int xVal, int yVal, int zVal) {
		Width = xVal;
		Height = yVal;
		Depth = zVal;
	}
	
	public void setWidth(int xVal) {
		this.Width = xVal;
	}
	
	public void setHeight(int yVal) {
		this.Height = yVal;
	}
	
	public void setDepth(int zVal) {
		this.Depth = zVal;
	}
	
	/**
	 * Uses item 0's scale factor; the item-indexed overloads use each item's own factor.
	 */
	public int getWidth() {
        return (int)(Width * this.scaleDraw[0]);
	}

	public int getHeight() {
        return (int)(Height * this.scaleDraw[0]);
	}
	
	public int getDepth() {
        return (int)(Depth * this.scaleDraw[0]);
	}

	/**
	 * The cast truncates toward zero. For example, Width 101 at scale 0.5 gives 50.
	 */
	public int getWidth(int item) {
        if (item >= itemsMax)
            return 0;
        
        return (int)(Width * this.scaleDraw[item]);
	}

	public int getHeight(int item) {
        if (item >= itemsMax)
            return 0;
        
        return (int)(Height * this.scaleDraw[item]);
	}	

	public int getDepth(int item) {
        if (item >= itemsMax)
            return 0;
        
        return (int)(Depth * this.scaleDraw[item]);
	}
	
	/**
	 * The unscaled base sizes, as set by setSize or the single setters.
	 */
	public int getWidthNoScaling() {
        return Width;
	}

	public int getHeightNoScaling() {
        return Height; 
	}
	
	public int getDepthNoScaling() {
        return Depth; 
	}

	/**
	 * Truncates Xpos to int before adding half of getWidth(), which uses item 0's scale. For
	 * example, Xpos 10.7 with a scaled width of 40 gives 10 + 20 = 30.
	 */
	public int getCenterXpos(int item) { //adjust to include position and width divided by 2 to include in center
        if (item >= itemsMax)
            return 0;
        
		return (int)this.Xpos[item] + (this.getWidth()/2);
	}

	public int getCenterYpos(int item) { //adjust to include position and height divided by 2 to include in center
        if (item >= itemsMax)
            return 0;
        
		return (int)this.Ypos[item] + (this.getHeight()/2);
	}

	public void setDirectionX(int item, int val) { //direction 1 = left 2 = right
        if (item >= itemsMax)
            return;
        
		this.directionX[item] = val;
	}

	public void setDirectionY(int item, int val) { //direction 1 = up 2 = down
        if (item >= itemsMax)
            return;
        
		this.directionY[item] = val;
	}
	
	public void setDirectionZ(int item, int val) { //direction 1 = in 2 = away
        if (item >= itemsMax)
            return;
        
		this.directionZ[item] = val;
	}	
	
	public int getDirectionX(int item) { //direction 1 = left 2 = right
        if (item >= itemsMax)
            return 0;
        
		return this.directionX[item];
	}

	public int getDirectionY(int item) { //direction 1 = up 2 = down
        if (item >= itemsMax)
            return 0;
        
		return this.directionY[item];
	}	
	
	public int getDirectionZ(int item) { //direction 1 = in 2 = away
        if (item >= itemsMax)
            return 0;
        
		return this.directionZ[item];
	}	
	
	/**
	 * The distance, drag, point, speed, power, score, timer and angle values are stored and
	 * returned per item only; no logic in this class reads them.
	 */
	public void setDistanceValue(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.distanceValue[item] = val;
	}

	public float getDistanceValue(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.distanceValue[item];
	}	

	public void setDragDistance(int item, int val) {
        if (item >= itemsMax)
            return;
        
		this.dragDistance[item] = val;
	}	
	
	public int getDragDistance(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.dragDistance[item];
	}

	public void setPointValue(int item, int val) {
        if (item >= itemsMax)
            return;
        
		this.points[item] = val;
	}	
	
	public int getPointValue(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.points[item];
	}	
	
	/**
	 * The defaults are stored only; nothing here copies them into the per-item arrays.
	 */
	public int getDefaultPoints() { return this.defaultPoints; }
	
	public float getDefaultSpeed() { return this.defaultSpeed; }
	
	public void setDefaultPoints(int val) { this.defaultPoints = val; }
	
	public void setDefaultSpeed(float val) { this.defaultSpeed = val; }
	
	public void setSpeed(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.speed[item] = val;
	}	
	
	public float getSpeed(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.speed[item];
	}	
	
	public void setDefaultPower(float val) {
		this.defaultPower = val;
	}
	
	public void setPower(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.power[item] = val;
	}
	
	public float getPower(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.power[item];
	}
	
	public void setScore(int item, int val) {
        if (item >= itemsMax)
            return;
        
		this.score[item] = val;
	}
	
	public int getScore(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.score[item];
	}
	
	public void setDragX(int item, int val) {
        if (item >= itemsMax)
            return;
        
		this.dragX[item] = val;
	}
	
	public int getDragX(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.dragX[item];
	}
	
	public void setIsDragging(int item, boolean val) {
        if (item >= itemsMax)
            return;
        
		this.IsDragging[item] = val;
	}
	
	public boolean getIsDragging(int item) {
        if (item >= itemsMax)
            return false;
        
		return this.IsDragging[item];
	}
	
    public boolean isBounced(int item) {
        if (item >= itemsMax)
            return false;
        
        return this.bounced[item];
    }
    
    public void setBounced(int item, boolean bounce) {
        if (item >= itemsMax)
            return;
        
        this.bounced[item] = bounce;
    }
    
    public void setGravity(int item, float gVal) {
        if (item >= itemsMax)
            return;
        
        this.gravity[item] = gVal;
    }
    
    public void setGravityEffect(int item, float gVal) {
        if (item >= itemsMax)
            return;
        
        this.gravityEffect[item] = gVal;
    }   
    
    public void tickGravity(int item) {
        if (item >= itemsMax)
            return;
    }
    
    public void setBounce(int item, float bVal) {
        if (item >= itemsMax)
            return;
        
        this.bounce[item] = bVal;
    }    
    
    public void tickBounce(int item) {
		if (item >= itemsMax)
            return;		
	}	
	
	/**
	 * Counts up from a started value and switches itself off once it passes peakCountMax. For
	 * example, with the default max of 4, a value reset to 0 reads 1, 2, 3, 4 after four ticks and
	 * becomes -1 on the fifth.
	 */
	public void peakCountTick(int item) {
		if ( item >= itemsMax )
			return;
		
		if (peakCountValue[item] == Elements.DEFAULT_DEAD_COUNTER_INFINITY)
			return;
		
		
		// Reached only for a started counter, because -1 returned above.
		peakCountValue[item] = peakCountValue[item] + 1;
		
		if (peakCountValue[item] > peakCountMax)
			peakCountValue[item] = Elements.DEFAULT_DEAD_COUNTER_INFINITY;
	}
	
	/**
	 * Restarts counting for this item, including one that had stopped at -1.
	 */
	public void resetPeakCountValue(int item) {
		if ( item >= itemsMax )
			return;
		
		peakCountValue[item] = 0;
	}
	
    public void setPeakCountMax(int max) {
        peakCountMax = max;
    }	
    
    public int getPeakCountMax() {
        return peakCountMax;
    }
	
	/**
	 * Setting -1 has the same effect as stopPeakCountValue. A value above peakCountMax is kept
	 * until the next tick turns it into -1.
	 */
	public void setPeakCountValue(int item, int val) {
        if (item >= itemsMax)
            return;
        
		peakCountValue[item] = val;
	}

	public void stopPeakCountValue(int item) {
        if (item >= itemsMax)
            return;
        
		peakCountValue[item] = Elements.DEFAULT_DEAD_COUNTER_INFINITY;
	}	
	
	/**
	 * Out-of-range indexes report the stopped sentinel rather than 0, so they cannot be mistaken
	 * for a counter that has just been reset.
	 */
	public int getPeakCountValue(int item) {
        if (item >= itemsMax)
            return Elements.DEFAULT_DEAD_COUNTER_INFINITY;
        
		return peakCountValue[item];
	}	

	
	public void setIsDead(int item, boolean val) {
        if (item >= itemsMax)
            return;
        
		this.isDead[item] = val;
	}
	
	/**
	 * Out-of-range indexes report dead, so the searches and collision loops that skip dead items
	 * also skip them.
	 */
	public boolean getIsDead(int item) {
        if (item >= itemsMax)
            return true;
        
		return this.isDead[item];
	}
	
    public void setTimerInterval(int item, long val) {
        if (item >= itemsMax)
            return;
        
        this.timerInterval[item] = val;
    }
    
    public long getTimerInterval(int item) {
        if (item >= itemsMax)
            return 0;
        
        return this.timerInterval[item];
    }
    
    public void setTimerStart(int item, long val) {
        if (item >= itemsMax)
            return;
        
        this.timerStart[item] = val;
    }

    public long getTimerStart(int item) {
        if (item >= itemsMax)
            return 0;
        
        return this.timerStart[item];
    }	
	
	public void setAngleXValue(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.angleX[item] = val;
	}
	
	public float getAngleXValue(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.angleX[item];
	}	

	public void setAngleYValue(int item, float val) {
        if (item >= itemsMax)
            return;
        
		this.angleY[item] = val;
	}
	
	public float getAngleYValue(int item) {
        if (item >= itemsMax)
            return 0;
        
		return this.angleY[item];
	}		

	/**
	 * The rotation accessors bound by itemsInUse rather than itemsMax, so rotation state written
	 * for a slot not yet counted as in use is dropped, and reads of it return 0 or false.
	 */
	public void setIsRotating(int item, boolean val) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotating[item] = val;
	}
	
	public boolean getIsRotating(int item) {
		if ( this.isItemOver(item) )				
			return false;
		
        return this.rotating[item];
	}	
	

	public void setRotateValue(int item, float val) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotateValue[item] = val;
	}
	
	public float getRotateValue(int item) {
		if ( this.isItemOver(item) )				
			return 0.0f;
		
        return this.rotateValue[item];
	}	
	
	public void setRotatePointX(int item, float val) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotatePointX[item] = val;
	}
	
	public float getRotatePointX(int item) {
		if ( this.isItemOver(item) )				
			return 0.0f;
		
        return this.rotatePointX[item];
	}		
	
	public void setRotatePointY(int item, float val) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotatePointY[item] = val;
	}
	
	public float getRotatePointY(int item) {
		if ( this.isItemOver(item) )				
			return 0.0f;
		
        return this.rotatePointY[item];
	}	
	
	public void setRotateCurrentValue(int item, float val) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotateCurrentValue[item] = val;
	}
	
	public float getRotateCurrentValue(int item) {
		if ( this.isItemOver(item) )				
			return 0.0f;
		
        return this.rotateCurrentValue[item];
	}		
	

	/**
	 * Stores the angle first, then the repeat count through setRotateOneTimeRepeat, so a negative
	 * count is clamped there.
	 */
	public void setRotateOneTimeValue(int item, float val, int numTimes) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotateOneTimeValue[item] = val;
		setRotateOneTimeRepeat(item, numTimes);
	}
	
	public float getRotateOneTimeValue(int item) {
		if ( this.isItemOver(item) )				
			return 0.0f;
		
        return this.rotateOneTimeValue[item];
	}		
	
	public void setRotateOneTimeRepeat(int item, int val) {
		if ( this.isItemOver(item) )				
			return;
		
		// Clamps negative counts to zero. For example, -3 stores 0 and 2 stores 2.
		int value = val < 0 ? 0 : val;
		
		this.rotateOneTimeRepeat[item] = value;
	}
	
	public int getRotateOneTimeRepeat(int item) {
		if ( this.isItemOver(item) )				
			return 0;
		
        return this.rotateOneTimeRepeat[item];
	}		
	
	public void setRotateDirection(int item, int val) {
		if ( this.isItemOver(item) )				
			return;
		
		this.rotateDirection[item] = val;
	}
	
	public int getRotateDirection(int item) {
		if ( this.isItemOver(item) )				
			return 0;
		
        return this.rotateDirection[item];
	}	
	
	/**
	 * Only stored and returned here, alongside the ROTATE_POINT constants below.
	 */
	public void setDefaultRotatePoint(int val) {
		this.defaultRotatePoint = val;
	}
	
	public int getDefaultRotatePoint() {
		return this.defaultRotatePoint;
	}	
	
	/**
	 * Returns at the first visible, enabled item in use whose padded box holds the point. It does
	 * not say which item; use isTapPoint per item for that.
	 */
	public boolean Tapped(int xCoor, int yCoor) {
		for (int i = 0; i < itemsInUse; i++) {
			if ( (this.Visible[i]) && (this.Enabled[i]) && (isTapPoint(i, xCoor, yCoor)) ) {
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the raw Xpos and Ypos with no offset or centering, plus one pixel of slack on every
	 * side. For example, Xpos 10 with a scaled width of 20 accepts x from 9 to 31.
	 */
	public boolean isTapPoint(int item, float xCoor, float yCoor) {
		if ( item >= itemsInUse )
			return false;
		
		if ( (xCoor >= this.Xpos[item]-1) && (xCoor <= this.Xpos[item] + this.getWidth(item) + 1) )
			if ( (yCoor >= this.Ypos[item]-1) && (yCoor <= this.Ypos[item] + this.getHeight(item) + 1) )
				return true;		
				
		return false;		
	}

	/**
	 * Rejects only items that are wholly off screen. An item counts as in view while any part of
	 * its offset, centered box overlaps the 0..screenWidth by 0..screenHeight area, edges
	 * included. Dead items are rejected first unless overrideDead is true.
	 */
	public boolean isObjectInView(int item, boolean overrideDead) {
		if ( !overrideDead)
			if (this.getIsDead(item) ) //shouldn't be able to get near an 'invisible' or dead item
				return false;
		
		if (this.getXposPlusAdjScaled(item) > (this.screenWidth))
			return false;

		if (this.getXposPlusAdjScaled(item) + this.getWidth(item) < 0)
			return false;		
		
		if (this.getYposPlusAdjScaled(item) > (this.screenHeight))	
			return false;
		
		if (this.getYposPlusAdjScaled(item) + this.getHeight(item) < 0)			
			return false;			
		
		return true;
	}

	/**
	 * Checks that obj's horizontal center lies strictly between my left edge plus half of
	 * adjustmentX and my right edge minus all of it. Example: my Xpos 100, width 80 and adjustment
	 * 20 give bounds 110 and 160, so an obj at 120 with width 20 (center 130) passes. Along Y,
	 * obj's bottom must be past my top and its vertical middle before my bottom. Sizes on both
	 * sides come from the item-0-scaled getters, and positions ignore the offsets.
	 */
	public boolean IsSmallerObjectInsideMe(int item, Elements obj, int objItem, int adjustmentX) {
		if (item >= itemsInUse)
			return false;
		
		if ( !this.Visible[item] )
			return false;
		
		// Passing true skips the dead check, so only visibility and on-screen position are
		// required here.
		if ( !this.isObjectInView(item, true) )
			return false;		
		
		if ( obj.getXpos(objItem) + (obj.getWidth()/2) > (this.Xpos[item] + (adjustmentX/2)) )
			if ( obj.getXpos(objItem) + (obj.getWidth()/2) < ((this.Xpos[item] + this.getWidth()-adjustmentX)) )
				if ( obj.getYpos(objItem) + (obj.getHeight()) > this.Ypos[item] )
					if ( obj.getYpos(objItem) + (obj.getHeight()/2) < this.Ypos[item] + this.getHeight() )
						return true;
		
		return false;
	}	
	
	
	/**
	 * Requires obj's box to fit inside mine using raw positions. Along X the allowed range is
	 * stretched by one obj width toward obj's direction: left for X_LEFT, right for X_RIGHT. For
	 * example, my x 100 and width 50 with an obj width of 10 moving left accept obj x from 90 to
	 * 140.
	 */
	public boolean IsSmallerObjectInsideMe(int item, Elements obj, int objItem) {
		if (item >= itemsInUse)
			return false;
		
		if ( !this.Visible[item] )
			return false;


		if (obj.getDirectionX(objItem) == Elements.X_LEFT) { // object moving left: allow it to start one width left of me
			if ( obj.getXpos(objItem) >= this.Xpos[item] - obj.getWidth() ) 
				if ( obj.getXpos(objItem) + obj.getWidth() <= this.Xpos[item] + this.getWidth(item) ) 
					if ( obj.getYpos(objItem) >= this.Ypos[item] ) 
						if ( obj.getYpos(objItem) + obj.getHeight() <= this.Ypos[item] + this.getHeight(item) ) 
							return true;
		} else if (obj.getDirectionX(objItem) == Elements.X_RIGHT) { // object moving right: allow it to end one width right of me
			if ( obj.getXpos(objItem) >= this.Xpos[item] )
				if ( obj.getXpos(objItem) + obj.getWidth() <= this.Xpos[item] + this.getWidth(item) + obj.getWidth() ) 
					if ( obj.getYpos(objItem) >= this.Ypos[item] ) 
						if ( obj.getYpos(objItem) + obj.getHeight() <= this.Ypos[item] + this.getHeight(item) ) 
							return true;
		} else {
			if ( obj.getXpos(objItem) >= this.Xpos[item] ) 
				if ( obj.getXpos(objItem) + obj.getWidth() <= this.Xpos[item] + this.getWidth(item) ) 
					if ( obj.getYpos(objItem) >= this.Ypos[item] ) 
						if ( obj.getYpos(objItem) + obj.getHeight() <= this.Ypos[item] + this.getHeight(item) ) 
							return true;
		}
		
		return false;
	}	
	
	/**
	 * obj's horizontal span must sit within mine, and its vertical span must overlap mine with
	 * touching edges included. The Y test runs only for Y_DOWN or Y_UP, so an obj with any other Y
	 * direction always gives false.
	 */
	public boolean IsLargerObjectInsideMe(int item, Elements obj, int objItem) {
		if (item >= itemsInUse)
			return false;
		
		if ( !this.Visible[item] )
			return false;
		
		if ( obj.getXpos(objItem) >= this.Xpos[item] )
			if ( obj.getXpos(objItem) + obj.getWidth() <= this.Xpos[item] + this.getWidth(item) ) {
				if ( obj.getDirectionY(objItem) == Elements.Y_DOWN ) {
					if ( (obj.getYpos(objItem) + obj.getHeight() >= this.Ypos[item]) )
						if ( (obj.getYpos(objItem) <= this.Ypos[item] + this.getHeight(item)) )
							return true;
				} else if ( obj.getDirectionY(objItem) == Elements.Y_UP ) {
					if ( (obj.getYpos(objItem) <= this.Ypos[item] + this.getHeight(item)) )
						if ( (obj.getYpos(objItem) + obj.getHeight() >= this.Ypos[item]) ) 
							return true;
				}
			}
		
		return false;
	}
	
	public boolean IsInsideObjectX(int item, Elements obj, int objItem) {
		//returns false for touching on either side
		if (item >= itemsInUse)
			return false;
		
		if ( !this.Visible[item] )
			return false;

		// Tests whether obj's offset X span lies strictly inside mine, without centering. For
		// example, my span 0..100 with obj at 0 and width 50 fails because 0 > 0 is false, while
		// obj at 1 passes.
		if ( (obj.getXposPlusAdj(objItem) > this.getXposPlusAdj(item)) ) 
			if ( (obj.getXposPlusAdj(objItem) + obj.getWidth(objItem) < this.getXposPlusAdj(item) + this.getWidth(item)) ) 
				return true;
		
		return false;
	}	
	
	public boolean IsInsideObjectY(int item, Elements obj, int objItem) {
		//returns false for touching on either top or bottom
		if (item >= itemsInUse)
			return false;
		
		if ( !this.Visible[item] )
			return false;
		
		// Compares centered, offset positions. obj's height comes from its item 0 scale, while my
		// height uses item's own scale.
		if ( (obj.getYposPlusAdjScaled(objItem) > this.getYposPlusAdjScaled(item)) ) 
			if ( (obj.getYposPlusAdjScaled(objItem) + obj.getHeight() < this.getYposPlusAdjScaled(item) + this.getHeight(item)) ) 
				return true;
		
		return false;
	}	
	
	public boolean IsObjectTouchingMe(int item, Elements obj, int objItem) {
		if (item >= itemsInUse)
			return false;
		
		if ( !this.Visible[item] )
			return false;

		// Comparing an object with itself always gives false, even for two different items of it.
		if (obj == this)
			return false;
		
		// Each axis counts as touching when the two spans overlap under strict comparisons, and
		// the result needs both axes. For example, my X span 0..50 against obj 50..70 does not
		// touch, but against obj 49..69 it does.
		boolean objWidthTouchingMe = false, objHeightTouchingMe = false;
		
		if ( (obj.getXposPlusAdjScaled(objItem) + obj.getWidth(objItem) > this.getXposPlusAdjScaled(item)) ) 
			if ( (obj.getXposPlusAdjScaled(objItem) + obj.getWidth(objItem) < this.getXposPlusAdjScaled(item)) )
				objWidthTouchingMe = true;
		
		if ( !objWidthTouchingMe)
			if ( ( obj.getXposPlusAdjScaled(objItem) < this.getXposPlusAdjScaled(item) + this.getWidth(item) ) )
				if ( ( obj.getXposPlusAdjScaled(objItem) + obj.getWidth(objItem) > this.getXposPlusAdjScaled(item) ) )
					objWidthTouchingMe = true;		
		
		if ( (obj.getYposPlusAdjScaled(objItem) + obj.getHeight(objItem) > this.getYposPlusAdjScaled(item)) ) 
			if ( (obj.getYposPlusAdjScaled(objItem) < this.getYposPlusAdjScaled(item) + this.getHeight(item)) )
				objHeightTouchingMe = true;
		
		if ( !objHeightTouchingMe)
			if ( ( obj.getYposPlusAdjScaled(objItem) < this.getYposPlusAdjScaled(item) + this.getHeight(item) ) )
				if ( ( obj.getYposPlusAdjScaled(objItem) + obj.getHeight(objItem) > this.getYposPlusAdjScaled(item) ) )
					objHeightTouchingMe = true;			
		
		if (objWidthTouchingMe && objHeightTouchingMe)
			return true;
		
		return false;
	}	
	
	/**
	 * Only an empty pool is guarded, so item must be a valid index. The test compares the item's
	 * uncentered left edge, Xpos plus XposAdj, strictly against pos.
	 */
	public boolean IsObjectToRightSideOfPos(int item, int pos) {
		if (itemsInUse == 0)
			return false;
		
		if ( !this.Visible[item] )
			return false;		
		
		if ( !this.Enabled[item] )
			return false;
		
		if ( this.Xpos[item] + this.XposAdj[item] > pos )
			return true;

		return false;
	}
	
	public boolean IsObjectToLeftSideOfPos(int item, int pos) {
		if (itemsInUse == 0)
			return false;
		
		if ( !this.Visible[item] )
			return false;		
		
		if ( !this.Enabled[item] )
			return false;
		
		// The right edge here uses the unscaled base Width, so item scaling does not change this
		// test.
		if ( this.Xpos[item] + this.XposAdj[item] + this.Width < pos )
			return true;
		
		return false;
	}	
	
	/**
	 * Returns the index of the nearest eligible item whose scaled center X is at or right of
	 * positionCenterX, or -1 if none qualifies. With rangeOnly, items whose left edge is past
	 * screenWidth are skipped. Dead, hidden, disabled and out-of-Y-range items are always skipped.
	 * For example, with centers 90 and 120 and positionCenterX 100, 90 is skipped and 120 wins
	 * with distance 20.
	 */
	public int getClosesRightSide(int positionCenterX, int positionCenterY, int positionRangeY, boolean rangeOnly) { //if positionRangeY is -1 then disregard inRangeYpos function
		if (itemsInUse == 0)
			return -1;

		// The 99999 starting distance means an item farther away than that is never chosen.
		int itemSelected = -1, diffPos = 99999;	
		
		for(int i = 0; i < itemsInUse; i++) {
			if (rangeOnly)
				if ( Xpos[i] + XposAdj[i] > this.screenWidth )
					continue;
							
			if ( this.getIsDead(i) )
				continue;
			
			if ( !this.Visible[i] )
				continue;
			
			if ( !this.Enabled[i] )
				continue;

			if ( !this.inRangeYpos(i, positionCenterY, positionRangeY, 0.5f) )
				continue;

			if ( this.getXposPlusAdjScaled(i) + (this.getWidth(i)/2) < positionCenterX ) //check if to right else ignore 
				continue;			

			// The strict less-than keeps the lower index on ties. The comparison uses the float
			// distance, but the stored distance truncates the center to int first.
			if ( Math.abs(this.getXposPlusAdjScaled(i) + (this.getWidth(i)/2) - positionCenterX) < diffPos ) {
				diffPos = Math.abs((int)(this.getXposPlusAdjScaled(i) + (this.getWidth(i)/2))- positionCenterX);
				itemSelected = i;
			}
		}
			
		return itemSelected;
	}
	

	/**
	 * The mirror search to the left, where an item must be centered strictly left of
	 * positionCenterX. An item centered exactly on it can only be found by the right-side search.
	 */
	public int getClosesLeftSide(int positionCenterX, int positionCenterY, int positionRangeY, boolean rangeOnly) { //if positionRangeY is -1 then disregard inRangeYpos function
		if (itemsInUse == 0)
			return -1;

		int itemSelected = -1, diffPos = 99999;	
		
		for(int i = 0; i < itemsInUse; i++) {
			if (rangeOnly)
				if ( Xpos[i] + XposAdj[i] + this.Width < 0 )
					continue;
							
			if ( this.getIsDead(i) )
				continue;
			
			if ( !this.Visible[i] )
				continue;
			
			if ( !this.Enabled[i] )
				continue;

			if ( !this.inRangeYpos(i, positionCenterY, positionRangeY, 0.5f) )
				continue;

			if ( this.getXposPlusAdjScaled(i) + (this.getWidth(i)/2) < positionCenterX ) { //check if to left else ignore 

				if ( Math.abs(positionCenterX - (this.getXposPlusAdjScaled(i) + (this.getWidth(i)/2))) < diffPos) {
					diffPos = Math.abs(positionCenterX - (int) (this.getXposPlusAdjScaled(i) + (this.getWidth(i)/2)));
					itemSelected = i;
				}
			}
		}

		return itemSelected;
	}	
	
	
	/**
	 * With either Y argument at -1, every item in use passes. Otherwise the point must be at or
	 * below the item's top and within half the range of the item's reference Y, which is its top
	 * plus height times yPointVal. Example: top 100, height 40 and 0.5 give 120; with range 30, y
	 * 130 passes (10 ≤ 15) and y 140 fails (20 > 15).
	 */
	public boolean inRangeYpos(int item, int positionCenterY, int positionRangeY, float yPointVal) { //yPointVal is the fraction of the item height used as its Y point
		if (item >= itemsInUse)
			return false;
		
		if (positionCenterY != -1 && positionRangeY != -1) { //means not to disregard Y range
			if (positionCenterY < this.getYposPlusAdjScaled(item))
				return false;				
			
			if (  Math.abs( (positionCenterY) - ( (int)(this.getYposPlusAdjScaled(item) + (this.getHeight(item)*yPointVal) ) ) ) <= positionRangeY/2 )
				return true;
			else
				return false;
		}
		
		return true;
	}

	

	
	/**
	 * Compares the squared distance between the collider's center and this item's center (raw Xpos
	 * plus half the base Width) with the product of my two padded half-sizes plus the product of
	 * the collider's two half-sizes. For example, a 40x40 item and a 20x20 collider give a limit
	 * of 400 + 100 = 500, so dx 20 hits and dx 30 misses.
	 */
	private boolean collisionCheckRadiusNoAdj(int item, Collider colliderCollidingObject, int addRadiusSizeToUse) {

		int radiusX = Width / 2 + addRadiusSizeToUse;
		int radiusY = Height / 2 + addRadiusSizeToUse;
		
		float dx 	= colliderCollidingObject.x + colliderCollidingObject.width / 2 - (this.getXpos(item) + addRadiusSizeToUse * -1 + radiusX);
		float dy 	= colliderCollidingObject.y + colliderCollidingObject.height / 2 - (this.getYpos(item) + addRadiusSizeToUse * -1 + radiusY);
		
		if (dx * dx + dy * dy <= (radiusX * radiusY) + (colliderCollidingObject.width / 2) * (colliderCollidingObject.height / 2)) {
			colliderCollidingObject.collidedItem = item;
			return true;
		} else {
			return false;
		}
	}	
	
	private boolean checkForCollisionRectOld(Collider colliderCollidingObject) {
		for (int i = 0; i < itemsInUse; i++) {
			if (Xpos[i] + XposAdj[i] > screenWidth )
				continue;
							
			if ( this.getIsDead(i) )
				continue;
			
			if ( !this.Visible[i] )
				continue;
			
			if ( !this.Enabled[i] )
				continue;			
		}
		
		return false;
	}	
	
	/**
	 * Returns at the first eligible item whose X span, from Xpos plus XposAdj across its scaled
	 * width, overlaps the collider's X span, edges included. Y is not compared. excludeItemNum
	 * lets a caller skip one index, and its default of -1 excludes nothing.
	 */
	public boolean CheckForCollisionRectOnRight(Collider colliderCollidingObject,int additionalHorizLength) {
		for (int i = 0; i < itemsInUse; i++) {
			if (Xpos[i] + XposAdj[i] > screenWidth )
				continue;
							
			if ( this.getIsDead(i) )
				continue;
			
			if ( !this.Visible[i] )
				continue;
			
			if ( !this.Enabled[i] )
				continue;
			
			if ( colliderCollidingObject.x <= Xpos[i] + XposAdj[i] + this.getWidth(i)	) {
				if ( colliderCollidingObject.x + colliderCollidingObject.width >= Xpos[i] + XposAdj[i] ) {
					if (colliderCollidingObject.excludeItemNum != i || colliderCollidingObject.excludeItemNum < 0) {
						colliderCollidingObject.collidedItem = i;
						return true;
					}
				}
			}
		}
		
		return false;
	}	
	
	/**
	 * Applies the same two X bounds and filters as CheckForCollisionRectOnRight, checked in the
	 * reverse order.
	 */
	public boolean CheckForCollisionRectOnLeft(Collider colliderCollidingObject,int additionalHorizLength) {
		for (int i = 0; i < itemsInUse; i++) {
			if (Xpos[i] + XposAdj[i] > screenWidth )
				continue;
							
			if ( this.getIsDead(i) )
				continue;
			
			if ( !this.Visible[i] )
				continue;
			
			if ( !this.Enabled[i] )
				continue;			
			
			if ( colliderCollidingObject.x + colliderCollidingObject.width >= Xpos[i] + XposAdj[i] ) {
				if ( colliderCollidingObject.x <= Xpos[i] + XposAdj[i] + this.getWidth(i)	) {
					if (colliderCollidingObject.excludeItemNum != i || colliderCollidingObject.excludeItemNum < 0) {
						colliderCollidingObject.collidedItem = i;
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Picks the test from the incoming collider's type: the round test only for
	 * COLIDER_TYPE_ROUND, and the box test for every other value. callingItem gets no visibility,
	 * dead or range checks here.
	 */
	public boolean colliderCollisionItem(int callingItem, Collider colliderCollidingObject) {
		if ( colliderCollidingObject.colliderType == Collider.COLIDER_TYPE_ROUND) {
			return this.colliderCollisionRound(callingItem, colliderCollidingObject);
		} else {
			return this.colliderCollisionBox(callingItem, colliderCollidingObject);
		}
	}
	
	/**
	 * This overload skips dead items.
	 */
	public boolean colliderCollisionAll(Collider colliderCollidingObject) {
		return colliderCollisionAll(colliderCollidingObject, false);
	}
	
	/**
	 * Stops at the first item in use that is in view, alive unless overrideDead is set, visible,
	 * enabled and overlapping, and collidedItem then names that item. Each failed test writes -1
	 * there, so a false result leaves -1 if any item was tested and leaves the value unchanged if
	 * none was.
	 */
	public boolean colliderCollisionAll(Collider colliderCollidingObject, boolean overrideDead) {
		
		for (int i = 0; i < itemsInUse; i++) {
			if (this.isObjectInView(i, overrideDead) == false )
				continue;
							
			if ( this.getIsDead(i) && !overrideDead )
				continue;
			
			if ( !this.Visible[i] )
				continue;
			
			if ( !this.Enabled[i] )
				continue;	
			
			switch (colliderCollidingObject.colliderType) {
			case Collider.COLIDER_TYPE_BOX:
				if (this.colliderCollisionBox(i, colliderCollidingObject))
					return true;
				break;
			case Collider.COLIDER_TYPE_ROUND:
				if (this.colliderCollisionRound(i, colliderCollidingObject))
					return true;
				break;
			// Unknown collider types fall back to the box test, matching colliderCollisionItem.
			default:
				if (this.colliderCollisionBox(i, colliderCollidingObject))
					return true;
				break;
			}
			
		}
		
		return false;
	}	
	
	/**
	 * Builds an unpadded round collider for the item, centered on its offset, scaled box with
	 * radius equal to half its width, and tests it with collisionCheckRound. The given collider's
	 * collidedItem is overwritten whether or not they hit.
	 */
	protected boolean colliderCollisionRound(int callingItem, Collider colliderCollidingObject) {
		if ( Collider.collisionCheckRound( this.getCollider(callingItem, 0, 0, Collider.COLIDER_TYPE_ROUND), colliderCollidingObject) ) {
			colliderCollidingObject.collidedItem = callingItem;
			return true;
		} else { 
			colliderCollidingObject.collidedItem = -1;
			return false;
			
		}
	}	
	
	
	/**
	 * The box form works the same way, but its result does not depend on where x,y sit, because
	 * collisionCheckBox compares centers and sizes.
	 */
	protected boolean colliderCollisionBox(int callingItem, Collider colliderCollidingObject) {

		if ( Collider.collisionCheckBox( this.getCollider(callingItem, 0, 0, Collider.COLIDER_TYPE_BOX), colliderCollidingObject) ) {
			colliderCollidingObject.collidedItem = callingItem;
			return true;
		} else { 
			colliderCollidingObject.collidedItem = -1;
			return false;
			
		}
	}		
	
	
	/**
	 * Tests whether the collider's x,y point lies in the item's offset box, widened by
	 * addLeftSizeToUse on both sides and by addTopSizeToUse top and bottom, edges included. The
	 * size comes from the item-0-scaled getters. For example, a left edge of 100, width 40 and
	 * addLeft 5 accept x from 95 to 145.
	 */
	protected boolean collisionCheckRectCenter100215(int item, Collider colliderCollidingObject, int addLeftSizeToUse, int addTopSizeToUse) {

		if (colliderCollidingObject.x >= this.Xpos[item] + this.XposAdj[item] - addLeftSizeToUse
				&& colliderCollidingObject.x <= this.Xpos[item] + this.XposAdj[item] - addLeftSizeToUse + (this.getWidth() + addLeftSizeToUse * 2)) 
			if (colliderCollidingObject.y >= this.Ypos[item] + this.YposAdj[item] - addTopSizeToUse
					&& colliderCollidingObject.y <= this.Ypos[item] + this.YposAdj[item] - addTopSizeToUse + (this.getHeight() + addTopSizeToUse * 2))
				return true;
		
		return false;
	}
	
	/**
	 * Checks X only, from raw Xpos minus the padding to Xpos plus width plus twice the padding.
	 * For example, Xpos 100, width 40 and padding 5 accept x from 95 to 150.
	 */
	private boolean collisionCheckRectHoriz(int item, Collider colliderCollidingObject, int addSizeToUse) {
		if ( colliderCollidingObject.x >= (Xpos[item] - addSizeToUse) && colliderCollidingObject.x <= (Xpos[item] + (this.getWidth() + addSizeToUse * 2)) )
			return true;
		
		return false;
	}
	
	public Collider getColliderBox(int callingItem, float paddingX, float paddingY) {
		return this.getCollider(callingItem, paddingX, paddingY, Collider.COLIDER_TYPE_BOX);
	}	
	
	public Collider getColliderRound(int callingItem, float paddingX, float paddingY) {
		return this.getCollider(callingItem, paddingX, paddingY, Collider.COLIDER_TYPE_ROUND);
	}
	
	/**
	 * Builds a new Collider for one item's scaled, offset, centered box, grown by the padding on
	 * every side. For an index at or past itemsMax, only callingItem, the -1 collidedItem and the
	 * type are set, and all geometry stays zero. Box colliders put x,y at the top-left corner and
	 * round ones put it at the center, and in both cases the derived edges describe the same
	 * rectangle.
	 */
	public Collider getCollider(int callingItem, float paddingX, float paddingY, int colliderType) {
		Collider collider = new Collider();
		
		collider.callingItem = callingItem;
		collider.collidedItem = -1;
		collider.colliderType = colliderType;
		
		if ( this.isItemOverMax(callingItem)) 
			return collider;
		
		// Example: width 40 with paddingX 5 gives 50. A box at scaled x 100 gets x 95, left 95,
		// right 145 and center 120. A round collider gets x 120 with the same edges and center.
		collider.width = this.getWidth(callingItem) + (paddingX * 2);
		collider.height = this.getHeight(callingItem) + (paddingY * 2);
		
		if ( colliderType == Collider.COLIDER_TYPE_ROUND ) {
			collider.x = this.getXposPlusAdjScaled(callingItem) - paddingX + (collider.width / 2);
			collider.y = this.getYposPlusAdjScaled(callingItem) - paddingY + (collider.height / 2);	
			
		} else {
			collider.x = this.getXposPlusAdjScaled(callingItem) - paddingX;
			collider.y = this.getYposPlusAdjScaled(callingItem) - paddingY;	
		}
		
		// The radius comes from the width only, so a non-square item gets a circle sized by its
		// width.
		collider.radius = collider.width / 2;
		
		collider.leftEdge = collider.x - (colliderType == Collider.COLIDER_TYPE_ROUND ? collider.width / 2 : 0);
		collider.rightEdge = collider.leftEdge + collider.width;
		collider.topEdge = collider.y - (colliderType == Collider.COLIDER_TYPE_ROUND ? collider.height / 2 : 0);
		collider.bottomEdge = collider.topEdge + collider.height;
		
		collider.centerX = collider.leftEdge + (collider.width / 2);
		collider.centerY = collider.topEdge + (collider.height / 2);
		
		return collider;
	}
	
	@Override
	public void onActivityDestroy() {
		this.recycleResources();
	}

	public int getCanvasLayerDefault() {
	    return _drawLayerDefault;
	}

	public void setCanvasLayerDefault(int layer) {
	    _drawLayerDefault = layer;
	}

	@Override
	public int onGetCanvasLayerDefault() {
	    return _drawLayerDefault;
	}

	@Override
	public void onSetCanvasLayerDefault(int layer) {
	    _drawLayerDefault = layer;
	}

	@Override
	public int onSpawnSpriteItem(float x, float y, float z, int layer) {
	    return spawnPlacement(x, y, z);
	}

	@Override
	public void onRemoveCanvasPlacement(int item) {}

	@Override
	public void onRemoveCanvasPlacementAll() {}

	@Override
	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {
	    return getDrawCalls();
	}

	/**
	 * drawLayers clears the list itself on every unpaused call, whatever clearDrawCalls says; the
	 * same holds for the set-layer variant below.
	 */
	@Override
	public void onDrawObjectLayers(Canvas canvas, boolean clearDrawCalls) {
		drawLayers(canvas);
	}

	@Override
	public void onDrawObjectLayersItem(Canvas canvas, int item) {
		drawLayersItem(canvas, item);		
	}

	@Override
	public void onDrawObjectSetLayers(Canvas canvas, boolean clearDrawCalls) {
		drawSetLayers(canvas);
	}

	@Override
	public void onDrawObjectSetLayersItem(Canvas canvas, int item) {
		drawSetLayersItem(canvas, item);		
	}

	@Override
	public void onClearObjectDrawCalls() {
		this.clearDrawCalls();
	}
	
	private void logDebug(String tag, String s) {
	    Log.d(tag, s);
	}
	
	public void setAutoZorder(boolean val) {
        _autoZorder = val;
    }
    
    public boolean isAutoZorder() {
        return _autoZorder;
    }  

    //use for sprite drawing auto change of Z if sprite position changes
    @Override
    public float onGetZorder(int item) { 
        // Only negative indexes are guarded; an index past the array length throws.
        if (item < 0)
            return 0;
        
        return Zpos[item];
    }   

    /**
     * With auto Z order on, maps the item's bottom edge to a depth that falls as that edge's y
     * grows. For example, Ypos 300, a scaled height of 100 and screenHeight 800 give 1 - 400/800 =
     * 0.5. A bottom edge at y 0 gives 1, and one at screenHeight gives 0.
     */
    @Override
    public float onSetZorder(int item) { 
        if (item < 0)
            return 0;
        
        if (!_autoZorder) {
            return Zpos[item];
        } else {
            Zpos[item] = 1.0f - ((this.getYpos(item) + this.getHeight(item)) / this.screenHeight); 
            return Zpos[item];
        }
    }
    
    /**
     * The texture hooks do nothing here; they take the GL10 handle so an override can load or swap
     * textures.
     */
    @Override
	public void onInitTextures(GL10 gl10) {}

	@Override
	public void onChangeTextures(GL10 gl10) {}

	@Override
	public void onInitSplashTextures(GL10 gl10) {}

	@Override
	public void onPostInitTextures() {}

	@Override
	public void onPostChangeTextures() {}

	@Override
	public void onPostInitSplashTextures() {}
	
    /**
     * Pairs with endTimeCheck, which logs the milliseconds since the most recent call here, using
     * _appName as the log tag.
     */
    protected void startTimeCheck() {
        _timeCheck = System.currentTimeMillis(); 
    }
  
    protected void endTimeCheck(String description) {
        long timeCheck = System.currentTimeMillis() - _timeCheck;
        Log.d(_appName.toString(), description + " - Duration: " + String.valueOf(timeCheck));
    }
    
    /**
     * The texture filter values are only stored here; no method in this class passes them to GL.
     */
    public void setGlTexParameterMin(float val) {
    	this.glTexParameterMin = val;
    }
    
    public void setGlTexParameterMag(float val) {
    	this.glTexParameterMag = val;
    }
    
    /**
     * 0 means no movement on that axis. The containment tests read the X and Y values stored per
     * item through setDirectionX and setDirectionY.
     */
    public static final int X_NONE = 0;
    public static final int X_LEFT = 1;
    public static final int X_RIGHT = 2;
    
    public static final int Y_NONE = 0;
    public static final int Y_UP = 1;
    public static final int Y_DOWN = 2;
    
    public static final int Z_NONE = 0;
    public static final int Z_IN = 1;
    public static final int Z_AWAY = 2;	
	
	/**
	 * ROTATE_RIGHT is 1 and ROTATE_LEFT is 2, the reverse of the X_LEFT and X_RIGHT numbering.
	 */
	public static final int ROTATE_OFF = 0;
	public static final int ROTATE_LEFT = 2;
	public static final int ROTATE_RIGHT = 1;
	
	public static final int ROTATE_LEFT_90 = 5;
	public static final int ROTATE_LEFT_180 = 6;
	public static final int ROTATE_RIGHT_90 = 3;
	public static final int ROTATE_RIGHT_180 = 4;

	public static final int ROTATE_TURN_RIGHT_90 = 11;
	public static final int ROTATE_TURN_RIGHT_180 = 12;
	public static final int ROTATE_TURN_LEFT_90 = 13;
	public static final int ROTATE_TURN_LEFT_180 = 14;	
	
	/**
	 * ROTATE_POINT_CENTER and ROTATE_POINT_NORMAL share the value 0, so once stored the two cannot
	 * be told apart.
	 */
	public static final int ROTATE_POINT_CENTER = 0;
	public static final int ROTATE_POINT_NORMAL = 0;
	public static final int ROTATE_POINT_TOP = 1;
	public static final int ROTATE_POINT_BOTTOM = 2;
	public static final int ROTATE_POINT_LEFT = 3;
	public static final int ROTATE_POINT_RIGHT = 4;
	public static final int ROTATE_POINT_TOP_LEFT = 5;
	public static final int ROTATE_POINT_TOP_RIGHT = 6;
	public static final int ROTATE_POINT_BOTTOM_LEFT = 7;
	public static final int ROTATE_POINT_BOTTOM_RIGHT = 8;
	public static final int ROTATE_POINT_CUSTOM = 20;
	public static final int ROTATE_POINT_CUSTOM_NORESET = 21;
	
	public static final int DEGREES_TURN_X_90 = 0;
	public static final int DEGREES_TURN_Y_90 = 90;
	public static final int DEGREES_TURN_180 = 65; 
	
	public static final float ROTATE_DIAMETER_DIVIDER = 60.0f;
	
	/**
	 * Init copies these into every item's bounce, gravity and gravityEffect slots.
	 */
	public static final float DEFAULT_BOUNCE = 0.5f;
	public static final float DEFAULT_GRAVITY = 1.0f;
	public static final float DEFAULT_GRAVITY_EFFECT_PER_MS = 7.0f;	
	
	/**
	 * DEFAULT_PEAK_MAX seeds peakCountMax, and DEFAULT_DEAD_COUNTER_INFINITY is the -1 sentinel
	 * that stops peak counting.
	 */
	public static final int DEFAULT_PEAK_MAX = 4;
	public static final int DEFAULT_HIT_COUNTER = 0;
	public static final int DEFAULT_HIT_COUNTER_INFINITY = -1;
	public static final int DEFAULT_DEAD_COUNTER = 30;
	public static final int DEFAULT_DEAD_COUNTER_INFINITY = -1;
	
	protected ArrayList<RendererGLSV.DrawCall> _drawCalls;
	/**
	 * Its sign picks the draw path: above zero uses drawSetLayers, and zero or below uses
	 * drawLayers.
	 */
	public int _drawLayerDefault;
	boolean _drawPause, _dropFrame;
	
	
	/**
	 * The loops index the arrays up to itemsInUse, so it must not exceed itemsMax, which is the
	 * length every array gets in Init.
	 */
	int itemsInUse;
	int itemsMax;
	
	int screenWidth;
	int screenHeight;

	/**
	 * One base size for every item; each item's drawn size is this size times its scaleDraw entry.
	 */
	int Depth, Height, Width;
	float[] Xpos, Ypos, Zpos;
	float[] scaleDraw;
	float[] distanceValue;

	float[] XposAdj, YposAdj; // offsets added on top of Xpos/Ypos without changing the positions themselves
	
	boolean centerScaleDrawingX, centerScaleDrawingY;
	
	float[] gravity, gravityEffect;
	
	int[] directionX, directionY, directionZ;
	boolean[] Visible, Enabled;
	
	int[] score;
	float[] speed, power;
	int defaultPoints; //what points should be assigned to item
	int[] points;
	int defaultScore;
	float defaultSpeed;
	float defaultPower;
	
	boolean[] IsDragging; //user press screen and drag their finger across it
	int[] dragX; // this is where the user is dragging
	int[] dragDistance; // how far the drag of the screen the finger did
	
	boolean[] isDead;

	//for Z direction control
	boolean _autoZorder;
	
	Context _context;
	Collider _thisCollider;
	
    CanvasObjectCallback _canvasCallback;
    long _timeCheck;
    StringBuffer _appName; 
	
	boolean[] bounced;
	float[] bounce;	
	/**
	 * Per-item peak counters, where -1 means stopped; they share the single peakCountMax limit.
	 */
	int[] peakCountValue;
	int peakCountMax;
	
	long[] timerInterval;
	long[] timerStart;
	
	float[] angleX, angleY;
	
	boolean _changeTexture; //if texture needs to be changed all at once

	int defaultRotatePoint;
	
	/**
	 * The per-item rotation state, read and written only through the itemsInUse-bounded accessors
	 * above.
	 */
	int[] rotateDirection;
	boolean[] rotating;
	float[] rotateValue;
	float[] rotatePointX;
	float[] rotatePointY;
	float[] rotateCurrentValue;
	float[] rotateOneTimeValue;
	int[] rotateOneTimeRepeat;
	
	float glTexParameterMin, glTexParameterMag;

	float deltaLoopThread;

	boolean usingGLSV;
	
	ArrayList<Float> XposAnimationDiffFrom1stFrameAlive;
    ArrayList<Float> YposAnimationDiffFrom1stFrameAlive;
    ArrayList<Float> XposAnimationDiffFrom1stFrameDead;
    ArrayList<Float> YposAnimationDiffFrom1stFrameDead;
	
	/**
	 * A mutable snapshot of one collision shape. getCollider fills its public fields and the
	 * static checks read them. excludeItemNum defaults to -1, which excludes nothing in the
	 * rect-side checks.
	 */
	public static class Collider {
		public static final int COLIDER_TYPE_BOX = 0;
		public static final int COLIDER_TYPE_ROUND = 1;
		
		public int excludeItemNum = -1;
		public int callingItem;
		public int collidedItem;
		public int colliderType;
		public float x, y, radius, width, height, leftEdge, rightEdge, topEdge, bottomEdge, centerX, centerY;
		public float paddingX, paddingY, paddingradius;
		
		/**
		 * Resizes around the current centerX, changing only width, x and leftEdge. For example,
		 * centerX 120 with width 50 and +10 gives width 60 and x 90.
		 */
		public void adjustWidth(float adjustWidth) {
			width += adjustWidth;
			x = centerX - (width / 2);
			leftEdge = x;
		}

		/**
		 * Resizes around the current centerY, changing only height, y and topEdge. For example,
		 * centerY 60 with height 20 and -4 gives height 16 and y 52.
		 */
		public void adjustHeight(float adjustHeight) {
			height += adjustHeight;
			y = centerY - (height / 2);
			topEdge = y;
		}		
	
		/**
		 * Overlap on X alone: the centers may be no farther apart than the sum of the half-widths,
		 * touching included. For example, centers 100 and 130 with widths 40 and 20 give 30 ≤ 30,
		 * a hit.
		 */
		public static boolean collisionCheckAxisX(Collider colliderCallingObj, Collider colliderCollidingObject) {
			// Calculate the distance between the two centers
		    float dx = Math.abs(colliderCallingObj.centerX - colliderCollidingObject.centerX);
	
		    // Sum of the half widths
		    float radiusSumX = (colliderCallingObj.width / 2) + (colliderCollidingObject.width / 2);
		    
		    return (dx <= radiusSumX);
		}
		
		/**
		 * Overlap on Y alone, using the same rule as the X test: the center gap must not exceed
		 * the sum of the half-heights.
		 */
		public static boolean collisionCheckAxisY(Collider colliderCallingObj, Collider colliderCollidingObject) {
			// Calculate the distance between the two centers
		    float dy = Math.abs(colliderCallingObj.centerY - colliderCollidingObject.centerY);
		 
		    // Sum of the half heights
		    float radiusSumY = (colliderCallingObj.height / 2) + (colliderCollidingObject.height / 2);
	
		    return (dy <= radiusSumY);
		}
		
		/**
		 * Uses the same arithmetic as collisionCheckBox, so it is true whenever the boxes overlap
		 * on both axes, edges included, not only when one box contains the other.
		 */
		public static boolean collisionCheckObjectInMe(Collider colliderCallingObj, Collider colliderCollidingObject) {
			// Calculate the distance between the two centers
		    float dx = Math.abs(colliderCallingObj.centerX - colliderCollidingObject.centerX);
		 
		    // Sum of the half widths
		    float radiusSumX = (colliderCallingObj.width / 2) + (colliderCollidingObject.width / 2);
	
		    boolean touchingX = (dx <= radiusSumX);

		    float dy = Math.abs(colliderCallingObj.centerY - colliderCollidingObject.centerY);
		    float radiusSumY = (colliderCallingObj.height / 2) + (colliderCollidingObject.height / 2);
		    
		    boolean touchingY = (dy <= radiusSumY);
		    
		    return (touchingX && touchingY);
		}		
		
		/**
		 * Box overlap from centers and sizes, so the result does not depend on whether x,y hold a
		 * corner or the center. For example, centers (100,100) and (125,110) with sizes 30x30 and
		 * 20x20 give dx 25 ≤ 25 and dy 10 ≤ 25, a hit.
		 */
		public static boolean collisionCheckBox(Collider colliderCallingObj, Collider colliderCollidingObject) {
			// Calculate the distance between the two centers
		    float dx = Math.abs(colliderCallingObj.centerX - colliderCollidingObject.centerX);
		 
		    // Sum of the half widths
		    float radiusSumX = (colliderCallingObj.width / 2) + (colliderCollidingObject.width / 2);
	
		    boolean touchingX = (dx <= radiusSumX);

		    float dy = Math.abs(colliderCallingObj.centerY - colliderCollidingObject.centerY);
		    float radiusSumY = (colliderCallingObj.height / 2) + (colliderCollidingObject.height / 2);
		    
		    boolean touchingY = (dy <= radiusSumY);
		    
		    return (touchingX && touchingY);
		}	
		
		/**
		 * Treats x and y as the centers, which getCollider sets that way only for round colliders.
		 * The less-than is strict, so touching circles do not count: radii 20 and 10 give no hit
		 * with centers 30 apart and a hit at 29.
		 */
		public static boolean collisionCheckRound(Collider colliderCallingObj, Collider colliderCollidingObject){
			// Calculate the distance between the two centers
			double distance =
					Math.sqrt((colliderCallingObj.x - colliderCollidingObject.x) * (colliderCallingObj.x - colliderCollidingObject.x) +
							(colliderCallingObj.y - colliderCollidingObject.y) * (colliderCallingObj.y - colliderCollidingObject.y));
		 
		    // Find whether distance is less than the sum of the radii
		    return distance < colliderCallingObj.radius + colliderCollidingObject.radius;
		}			
	}

} //end Elements
