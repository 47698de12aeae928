package com.pribera.android.games.lib.inputs;

import android.content.Context;
import android.graphics.Canvas;

import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.elements.CanvasObjectCallback;
import com.pribera.android.games.lib.elements.CanvasObjectListener;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.PhysicsActions;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Class provides an interface to a joypad.
 *  * Comes with functions for controlling joypad
 *  * Built-in touches to deal with both touchesBegan and touchesMoved
 *  * Location on the screen can be controlled with setPositionX,Y
 *  * Inner joystick radius value can be retrieved with the getJoyInnerRadius() method, similarly with the Outter
 *
 */
public class JoypadController implements CanvasObjectListener {

	Context _context;
	boolean usingGLSV;

	SpriteStatic _objJoyOutter;									//Holds the joypad picture.
	SpriteStatic _objJoyInner;									//Holds the draggable disc image

	private int _pointerID;										//Holds pointerID value
	int _screenWidth;											//Holds the screen width of the device, Updated in constructor
	int _screenHeight;											//Holds the screen height of the device, Updated in constructor
	float _joyCenterX, _joyCenterY;								// Values hold the center of the outter joypad
	float _joyInnerRadius, _joyOutterRadius, _joypadRadiusRangeAdj, _joypadRadiusRange;									//Values hold the radii of the inner and outter joypads

	float _degree, _degree360;									//Returns the current degree of the joypad
	float joypadMoveDegreeX, joypadMoveDegreeY;					//Values hold current location of joypad values(-1 to 1)
	
	private boolean _disablePointerID = false;					//Flag keeps track of whether or not the ID is checked with this class
	boolean _allowControlDrift;									//If true allows for the controls to be adjusted from characters.

	int _drawLayer;
    public ArrayList<RendererGLSV.DrawCall> drawCalls;
	boolean drawPause;
	
	/**
	 * Draw all the layers of the Joypad. Used with RendererSV.
	 * @param c : canvas to be drawn on.
	 */
	public void drawLayers(Canvas c ) {
		// While paused nothing is drawn, and the draw-call list is not cleared either.
		if (drawPause == false) {
            drawCalls.clear();
			// drawLayers handles layer 0 or below and drawSetLayers handles layers above 0. Each
			// joypad is therefore drawn by exactly one of the two passes.
			if (_drawLayer <= 0) {
				_objJoyOutter.drawLayers(c);
				_objJoyInner.drawLayers(c);
			}
		}
	}
	
	/**
	 * Draw only the layers specified by the drawLayer set through setLayerDraw method.
	 * @param c : canvas to be drawn on.
	 */
	public void drawSetLayers(Canvas c ) {		
		if (drawPause == false) {
            drawCalls.clear();
			if (_drawLayer > 0) {
				_objJoyOutter.drawLayers(c);
				_objJoyInner.drawLayers(c);
			}
		}
	}

    public ArrayList<RendererGLSV.DrawCall> getDrawCalls()
    {
        // This appends to the list rather than replacing it. The list must be cleared first, by a
        // draw pass, setDrawPause or onClearObjectDrawCalls, or repeated calls pile up duplicate
        // draw calls. While paused nothing is added, so the list setDrawPause cleared stays empty.
        if (drawPause) return drawCalls;
        drawCalls.addAll(_objJoyOutter.getDrawCalls());
        drawCalls.addAll(_objJoyInner.getDrawCalls());

        return drawCalls;
    }

    /**
	 * Main constructor method for joypadController with GLSV
	 * @param dcTextureOutter : DrawCall for Outter joypad
	 * @param dcTextureInner : DrawCall for Inner joypad
	 * @param canvasCallback : CanvasObjectCallback reference for JoypadController
	 */
	public JoypadController( RendererGLSV.DrawCall dcTextureOutter, RendererGLSV.DrawCall dcTextureInner, CanvasObjectCallback canvasCallback ) {	
		ViewSurfaceParams viewSurfaceParams = canvasCallback.onGetViewSurfaceParams();
		
		_context = viewSurfaceParams.getContext();
			
		//Check for GLSV
		usingGLSV = false;
		// Surface type 1 selects the GL surface view path.
		if (viewSurfaceParams.getSurfaceType() == ViewAbstract.SURFACE_TYPE_GL) {
			usingGLSV = true;
		}

        _screenWidth = viewSurfaceParams.getSurfaceWidth();
        _screenHeight = viewSurfaceParams.getSurfaceHeight();

		_drawLayer = 0;
        drawCalls = new ArrayList<RendererGLSV.DrawCall>();

		//Load joyOutter and joyInner
		_objJoyOutter = new SpriteStatic(1,dcTextureOutter, null, canvasCallback);
		_objJoyInner = new SpriteStatic(1,dcTextureInner, null, canvasCallback);
        // This must run after both sprites exist, because it reads their sizes and positions to
        // set the center and radii.
        setPosition(0);
	}

	/**
	 * Provides a default main constructor method for joypadController
	 * @param ctx : context of application
	 * @param textureIdOutter : image ID for Outter joypad
	 * @param textureIdInner : image ID for Inner joypad
	 * @param canvasCallback : CanvasObjectCallback reference for JoypadController
	 * @param scale : float, Value for the scaling of the joypad relative to the screen size
	 */
	public JoypadController( Context ctx, int textureIdOutter, int textureIdInner, CanvasObjectCallback canvasCallback, float scale ) {
		ViewSurfaceParams viewSurfaceParams = canvasCallback.onGetViewSurfaceParams();

		_context = viewSurfaceParams.getContext();

		//Check for GLSV
		usingGLSV = false;
		if (viewSurfaceParams.getSurfaceType() == ViewAbstract.SURFACE_TYPE_GL) {
			usingGLSV = true;
		}

        _screenWidth = viewSurfaceParams.getSurfaceWidth();
        _screenHeight = viewSurfaceParams.getMaxSurfaceHeight();

		_drawLayer = 0;
        drawCalls = new ArrayList<RendererGLSV.DrawCall>();

		//Load joyOutter and joyInner
		_objJoyOutter = new SpriteStatic(1,textureIdOutter, 0,canvasCallback,scale);
		_objJoyInner = new SpriteStatic(1,textureIdInner,0,canvasCallback,scale);
        // Same placement as the DrawCall constructor. Here the height is taken from
        // getMaxSurfaceHeight rather than getSurfaceHeight.
        setPosition(0);
	}

	/**
	 * Set the position of the joypad on the screen.
	 */
	private void setPosition(float rangeRadiusAdj) {
		// Places the outer sprite at one third of the inner width from the origin at depth 0.8.
		// For an inner width of 90 that is (30, 30). The outer sprite must be placed before the
		// inner one, because the inner sprite's position is derived from it.
		_objJoyOutter.spawnPlacement(_objJoyInner.getWidth()/3, _objJoyInner.getWidth()/3, 0.8f);
		_objJoyInner.spawnPlacement((int) _objJoyOutter.getXpos(0)  + _objJoyOutter.getWidth() / 2 - _objJoyInner.getWidth() / 2 - 1,
				( (int) _objJoyOutter.getYpos(0) + _objJoyOutter.getHeight() / 2 - _objJoyInner.getHeight() / 2 + 1), 0.8f);

		// -1 means no pointer owns the joypad.
		_pointerID = -1;

		// The position is cast to int before adding half the width. An x of 30.7 with a width of
		// 120 gives a center of 90, not 90.7.
		_joyCenterX = (int) _objJoyOutter.getXpos(0) + _objJoyOutter.getWidth() / 2;
		_joyCenterY = (int) _objJoyOutter.getYpos(0) + _objJoyOutter.getHeight() / 2;
		// Widths are ints, so halving truncates. A width of 81 gives a radius of 40.
		_joyInnerRadius = _objJoyInner.getWidth() / 2;
		_joyOutterRadius = _objJoyOutter.getWidth() / 2 + rangeRadiusAdj;
        // With rangeRadiusAdj 0 from the constructors, both the hit radius and the axis range
        // equal half the outer width. _joypadRadiusRangeAdj is left at its default of 0 until the
        // public setPosition runs.
        _joypadRadiusRange = _objJoyOutter.getWidth() / 2 + rangeRadiusAdj;
	}

	public void setDrawPause(boolean drawPause)
	{
		this.drawPause = drawPause;
        // Clearing here keeps stale calls from being returned while drawing is paused.
        drawCalls.clear();
	}

	/**
	 * Core function handles movement of inner joypad.
	 * @param id : int, Touch pointer ID
	 * @param x : float, X position of input event
	 * @param y : float, Y position of input event
	 * @return boolean, True if dragged, false if not
	 */
	public boolean joypadDragged(int id, float x, float y) {
		boolean moving = false;
		// Accepts the event when ID checks are off, when the event's pointer owns the joypad, or
		// when no pointer owns it (-1). A drag never claims ownership; only joypadPressed sets
		// _pointerID.
		if (_disablePointerID || _pointerID == id || _pointerID == -1) {
			if (checkJoyPadMovement(_objJoyOutter, 0, x, y, _objJoyInner.getWidth(),(int) (_objJoyInner.getWidth()*0.15f))) {
				// Puts the disc's top-left so its center sits 1 px left of and above the touch.
				// For x = 200 and radius 20 the left edge is 179, so the center is 199.
				_objJoyInner.setXpos(0, x - _joyInnerRadius - 1.0f);
				_objJoyInner.setYpos(0, y - _joyInnerRadius - 1.0f);

				// This must run after the disc is moved, because getDegreeToTarget reads the inner
				// sprite's current position.
				_degree = getDegreeToTarget(false);
				_degree360 = getDegreeToTarget(true);

				// Flag 1 marks the disc as being touched. The else branch uses it so that a drag
				// leaving the area recenters the disc once, and later outside drags do nothing
				// more.
				_objJoyInner.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER,0,1);
				moving = true;

			} else if (_objJoyInner.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER,0) == 1) {
				/*
				 *  Stop the Joystick if user is not touching it and it was being touched.
				 */
				JoypadStop();
			}
		}
		return  moving;
	}

	/**
	 * Core function handles the movement of the inner joypad on screen.<BR>
	 * @param x : x axis tap point
	 * @param y : y axis tap point
	 * @return User touched in the joypad area (Either outter and inner image)
	 */
	public boolean joypadPressed( int id, float x, float y ) {
		boolean moving = false;
		// No pointer-ID check here, so a new press inside the area takes ownership even while
		// another pointer is dragging.
		if (checkJoyPadMovement(_objJoyOutter, 0, x, y, _objJoyInner.getWidth(),(int) (_objJoyInner.getWidth()*0.15f))){
			_pointerID = id;

			//Change the position of the joystick
			_objJoyInner.setXpos(0, x - _joyInnerRadius - 1.0f);
			_objJoyInner.setYpos(0, y - _joyInnerRadius - 1.0f);
			_degree = getDegreeToTarget(false);
			_degree360 = getDegreeToTarget(true);

			_objJoyInner.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER,0,1);
			moving = true;
		}

		return  moving;
	}

	/**
	 * Core function handles the release of the screen for the joypad (As such resetting to the starting position).
	 * @param x : x axis tap point
	 * @param y : y axis tap point
	 * @return User touched in the joypad area (Either outter and inner image)
	 */
	@SuppressWarnings("unused")
	public boolean joypadReleased( int id, float x, float y, int pointers ) {
		boolean moving = false;
		// When no pointers remain (0) or the ID is -2, the joypad always stops, wherever the
		// release happened. Otherwise only the owning pointer, or any pointer when ID checks are
		// off, stops it, and only if the release falls inside the hit area.
		if (pointers != 0 && id !=-2) {
			if (id == _pointerID || _disablePointerID) {				
				if (checkJoyPadMovement(_objJoyOutter, 0, x, y, _objJoyInner.getWidth(),(int) (_objJoyInner.getWidth()*0.15f))){
					//Stop Moving the controller.
					JoypadStop();
					moving = true;
				} else if (id == -2) {
					JoypadStop();
					moving = true;
				}
			}
		} else {
			JoypadStop();
			moving = true;
		}
		// True means JoypadStop ran for this release.
		return moving;
	}

	/**
	 * Function checks area for joypad movement. Tests two circles to determine collision.
	 * @param objJoyOutter : SpriteStatic, Reference to outter joypad image
	 * @param item : int, Image item from data
	 * @param innerX : float, X axis tap point
	 * @param innerY : float, Y axis tap point
	 * @param innerWidth : int, width of Inner joypad
	 * @param radiusAdjust : int, additional area (outside of the radius) to place user input
	 * @return boolean, Touchpoint is withing radius of Outter joypad
	 */
	private boolean checkJoyPadMovement(SpriteStatic objJoyOutter, int item, float innerX, float innerY, int innerWidth, int radiusAdjust) {
		// The touch counts as inside when its squared distance from the joypad center is at most
		// 2·(rInner² + rOutter²). The touch point is shifted by rInner before measuring. With an
		// inner width of 40 (rInner 20) and an outer radius of 60, the limit is 2·400 + 2·3600 =
		// 8000, so shifted touches up to about 89.4 px from center pass. rOutter includes
		// rangeRadiusAdj, so widening the range through setPosition also widens this hit area.
		float distX, distY;
		float radiusAdj = _joypadRadiusRangeAdj;
		float totalRadius;
		float rInner = innerWidth / 2;
		float rOutter = _joyOutterRadius;

		distX = _joyCenterX - (innerX + rInner);
		distY = _joyCenterY - (innerY + rInner);

		totalRadius = rInner * rInner * 2 + rOutter * rOutter * 2;
		if (distX * distX + distY * distY <= totalRadius) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Function checks area for joypad movement. Tests two circles to determine collision.<BR>
	 *  * Old method for collision.
	 * @param objJoyOutter : SpriteStatic, Reference to outter joypad image
	 * @param item : int, Image item from data
	 * @param innerX : float, X axis tap point
	 * @param innerY : float, Y axis tap point
	 * @param innerWidth : int, width of Inner joypad
	 * @param radiusAdjust : int, additional area (outside of the radius) to place user input
	 * @return boolean, Touchpoint is withing radius of Outter joypad
	 */
	private boolean checkJoyPadMovementOld(SpriteStatic objJoyOutter, int item, float innerX, float innerY,
			int innerWidth, int radiusAdjust) {

		int distX, distY;
		int radiusAdj = radiusAdjust;
		int totalRadius;
		int rInner = innerWidth / 2;
		int rOutter = objJoyOutter.getWidth() / 2 + radiusAdj;

		distX = (int) (rInner + innerX - (objJoyOutter.getXpos(item) - radiusAdj + rOutter));
		distY = (int) (rInner + innerY - (objJoyOutter.getYpos(item) - radiusAdj + rOutter));

		totalRadius = rInner * rInner + rOutter * rOutter;
		if (distX * distX + distY * distY <= totalRadius) 		{

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Function returns the degrees between the inner joypad position to the outter joypad base
     * @param return360 Boolean flag switch to return degrees in 360 rotation
	 * @return Degree between joypads
	 */
	private float getDegreeToTarget( boolean return360 ) {
		float targetCenterX = _objJoyInner.getXpos(0) + _objJoyInner.getWidth()/2;
		float targetCenterY = _objJoyInner.getYpos(0) + _objJoyInner.getHeight()/2;
		float trackerCenterX = _joyCenterX;
		float trackerCenterY = _joyCenterY;
		// atan2 takes (dx, dy) rather than (dy, dx), so the angle is measured from the +Y axis
		// toward +X. In the non-360 branch, a disc straight above center (dx 0, dy negative) gives
		// atan2 = 180, so 180 - 180 = 0. Straight right gives 90, straight left gives -90 and
		// straight below gives 180. A centered disc (dx 0, dy 0) yields atan2 = 0, so 180.
		float angle = (float) Math.toDegrees(Math.atan2(targetCenterX - trackerCenterX, targetCenterY - trackerCenterY));
  
		// The 360 flag only changes post-processing. Both branches start from the same raw atan2
		// angle.
		if (return360) {
			angle = (float) PhysicsActions.convertTo360(angle);
		} else {
			if(angle < 0) {
				angle = -180 - angle;
			} else {
				angle = 180 - angle;
			}
		}
		  

		return angle;
	}

	/**
	 * Old method for calculating angle between two points.
	 * @return Degree between joypads
	 */
	private float getDegreeToTargetOld() {
		float targetCenterX = _objJoyInner.getXpos(0) + _joyInnerRadius;
		float targetCenterY = _objJoyInner.getYpos(0) + _joyInnerRadius;
		float trackerCenterX = _objJoyOutter.getXpos(0) + _joyOutterRadius;
		float trackerCenterY = _objJoyOutter.getYpos(0) + _joyOutterRadius;
		float angle = (float) Math.toDegrees(Math.atan2(targetCenterX - trackerCenterX,
				targetCenterY - trackerCenterY));

		if(angle < 0) {
			angle = -180 - angle;
		} else {
			angle = 180 - angle;
		}

		return angle;
	}



	/**
	 * Calculates the direction on the joypad to the nuetralizingdegree value X in degrees.
	 * @param nuetralRadianDegree
	 * @return Joypad direction X
	 */
	public int getJoypadDirectionX( int nuetralRadianDegree ) {
		return PhysicsActions.getDirectionToTargetX(_degree, nuetralRadianDegree);
	}

	/**
	 * Calculates the direction on the joypad to the nuetralizing degree value in degrees.
	 * @param nuetralRadianDegree : Neuteral degree setting for destination.
	 * @return Joypad direction Y
	 */
	public int getJoypadDirectionY( int nuetralRadianDegree, float returnZeroBelow ) {
		return PhysicsActions.getDirectionToTargetY(_degree, nuetralRadianDegree);
	}

	/**
	 * Returns the current radius value of the X axis joypad(Between -1 and 1)
	 * @param radiusGreaterThan : float, Minimum radius value (Returns 0 if radius is less then this value)
	 */
	@SuppressWarnings("unused")
	private float getJoypadRadiusDistanceX( float radiusGreaterThan ) {
		float returnValue;

		returnValue = getJoypadAxisValueX(0);
		if (returnValue > radiusGreaterThan) {
		} else {
			returnValue = 0;
		}
		return returnValue;
	}

	/**
	 * Returns the current radius value of the Y axis joypad(Between -1 and 1)
	 * @param radiusGreaterThan : float, Minimum radius value (Returns 0 if radius is less then this value)
	 */
	@SuppressWarnings("unused")
	private float getJoypadRadiusDistanceY( float radiusGreaterThan ) {
		float returnValue;

		returnValue = getJoypadAxisValueY(0);
		if (returnValue > radiusGreaterThan) {
		} else {
			returnValue = 0;
		}

		return returnValue;
	}

	/**
	 * Determines the amount of movement on the y axis is moved(1.0 to -1.0)
	 */
	public float getJoypadAxisValueY( float returnAxisZeroBelow ) {
		// Convert joystick
		joypadMoveDegreeY = ((_objJoyInner.getYpos(0) + _joyInnerRadius - _joyCenterY) / (_joypadRadiusRange));

        // Values whose magnitude is under the dead zone return 0, and values past ±1 are clamped
        // to their sign. With a range of 60, an offset of 30 px gives 0.5, 90 px gives 1. With a
        // dead zone of 0.1, 5 px (0.083) gives 0. If the range is 0, float division gives
        // ±Infinity, which clamps to ±1, or NaN when the offset is also 0, which is returned as
        // is.
        return (Math.abs(joypadMoveDegreeY) < returnAxisZeroBelow) ? 0 : (Math.abs(joypadMoveDegreeY) > 1) ? Math.signum(joypadMoveDegreeY) : joypadMoveDegreeY;
	}

    /**
     * Determines the amount of movement on the x axis is moved(1.0 to -1.0)
     */
    public float getJoypadAxisValueX( float returnAxisZeroBelow )
    {
    	// The raw, unclamped ratio stays in joypadMoveDegreeX. Only the return value is dead-zoned
    	// and clamped.
    	joypadMoveDegreeX = ((_objJoyInner.getXpos(0) + _joyInnerRadius - _joyCenterX) / (_joypadRadiusRange));
    	
    	return (Math.abs(joypadMoveDegreeX) < returnAxisZeroBelow) ? 0 : (Math.abs(joypadMoveDegreeX) > 1) ? Math.signum(joypadMoveDegreeX) : joypadMoveDegreeX;
    }

	/**
	 * Stops the joypad
	 */
	public void JoypadStop() {
		// Releasing ownership makes isJoypadStopped true and lets any pointer drag or press again.
		_pointerID = -1;
		_objJoyInner.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
		// Recenters the disc with a 1 px nudge right and up. For an outer width of 120 at x 30 and
		// an inner width of 40, the disc's x becomes 30 + 60 - 20 + 1 = 71.
		_objJoyInner.setXpos(0, _objJoyOutter.getXpos(0) + _objJoyOutter.getWidth()/2 - _objJoyInner.getWidth()/2 + 1.0f);
		_objJoyInner.setYpos(0, _objJoyOutter.getYpos(0) + _objJoyOutter.getHeight()/2 - _objJoyInner.getHeight()/2 - 1.0f);		
	}

	/**
	 * Adjust joypad (Left or Right) on the screen if using a crawling view interface<BR>
	 * (ie) Camera for platform side scrollers
	 * @param objJoyOutter : SpriteStatic, Reference to outter joypad image
	 * @param objJoyInner : SpriteStatic, Reference to inner joypad image
	 * @param joypadType : (ie) Multi joypad games will uses this
	 * @param x : float, X position of input event
	 * @param y : float, Y position of input event
	 */
	@SuppressWarnings("unused")
	private void joypadOnScreenAdjLeftRight( SpriteStatic objJoyOutter,SpriteStatic objJoyInner, int joypadType,
		float x, float y ) {
		if (_allowControlDrift) 		{
			float JOYPAD_MARGINS = - objJoyInner.getWidth()*0.15f;
			float JOYPAD_THRESHOLD = _screenWidth - (objJoyOutter.getHeight() * 3
					+ (JOYPAD_MARGINS * 2) + objJoyInner.getWidth());
			float sideLeftTrackerZoneA = JOYPAD_MARGINS + JOYPAD_THRESHOLD;
			float sideRightTrackerZoneA = _screenWidth - (objJoyOutter.getWidth() + JOYPAD_MARGINS + JOYPAD_THRESHOLD);

			float sideRightTrackerZoneB = _screenWidth - (objJoyOutter.getWidth()
					+ JOYPAD_MARGINS);

			float sideLeftTrackerZone = 0;
			float sideRightTrackerZone = 0;

			if (sideLeftTrackerZone != 0)			{
				// If inner is still inside the tracker zone do not allow outter
				// tracker to melt back into the screen boundary
				if (objJoyInner.getXpos(0) + objJoyInner.getWidth() / 2 > objJoyOutter.getXpos(0)
						+ objJoyOutter.getWidth()) {
					// When the center of the dragbox touches the left side of the
					// inner circle
					if (objJoyOutter.getXpos(0) < sideRightTrackerZone) {
						objJoyOutter.setXpos(0, objJoyInner.getXpos(0)
								+ objJoyInner.getWidth() / 2 - objJoyOutter.getWidth()
						);
					}
				} else if (objJoyInner.getXpos(0) + objJoyInner.getWidth() / 2 < objJoyOutter
						.getXpos(0)) {
					if (objJoyOutter.getXpos(0) > sideLeftTrackerZone) {
						objJoyOutter
								.setXpos(0, objJoyInner.getXpos(0) + objJoyInner.getWidth() / 2);
					}
				}
			}
		}
	}

	/**
	 * Adjust joypad (up or Down) on the screen if using a crawling view interface<BR>
	 * (ie) Camera for platform side scrollers
	 * @param objJoyOutter : SpriteStatic, Reference to outter joypad image
	 * @param objJoyInner : SpriteStatic, Reference to inner joypad image
	 * @param joypadType : (ie) Multi joypad games will uses this
	 * @param x : float, X position of input event
	 * @param y : float, Y position of input event
	 */
	@SuppressWarnings("unused")
	private void joypadOnScreenAdjUpDown( SpriteStatic objJoyOutter, SpriteStatic objJoyInner, int joypadType,
		float x, float y ) {

		if (_allowControlDrift) {
			float JOYPAD_MARGINS = - objJoyInner.getWidth()*0.15f;
			float JOYPAD_THRESHOLD = _screenHeight - (objJoyOutter.getHeight() * 2
					+ (JOYPAD_MARGINS * 2) + objJoyInner.getHeight() / 2);
			float sideTopTrackerZoneA = objJoyOutter.getHeight() + JOYPAD_MARGINS + JOYPAD_THRESHOLD;
			float sideBottomTrackerZoneA = _screenHeight - (objJoyOutter.getHeight()
					+ JOYPAD_MARGINS + JOYPAD_THRESHOLD);

			float sideBottomTrackerZoneB = _screenHeight - (objJoyOutter.getHeight()
					+ JOYPAD_MARGINS);

			float sideTopTrackerZone = 0;
			float sideBottomTrackerZone = 0;

			if (sideTopTrackerZone != 0) {
				// If inner is still inside the tracker zone do not allow outter
				// tracker to melt back into the screen boundary
				if (objJoyInner.getYpos(0) + objJoyInner.getHeight() / 2 > objJoyOutter.getYpos(0)
						+ objJoyOutter.getHeight()) {
					// When the center of the dragbox touches the top side of the
					// inner circle
					if (objJoyOutter.getYpos(0) < sideBottomTrackerZone) {
						objJoyOutter.setYpos(0, objJoyInner.getYpos(0)
								+ objJoyInner.getHeight() / 2 - objJoyOutter.getHeight()
						);
					}
				} else {
					if (objJoyInner.getYpos(0) + objJoyInner.getHeight() / 2 < objJoyOutter
							.getYpos(0)) {
						if (objJoyOutter.getYpos(0) > sideTopTrackerZone) {
							objJoyOutter
									.setYpos(0, objJoyInner.getYpos(0) + objJoyInner.getHeight() / 2);
						}
					}
				}
			}

		}

	}

	/**
	 * Get the pointerID for the joypad
	 * @return pointerID
	 */
	public int getPointerID()
	{
		return _pointerID;
	}

	/**
	 * Set the ability to control disable or not PointerId Action
	 * * Set to False to lock pointerid, True to not check PointerID
	 * @param _disablePointerID : boolean; returns whether pointerID is locked
	 */
	public void setDisablePointerID(boolean _disablePointerID) {
		// When true, drags and releases ignore which pointer sent them.
		this._disablePointerID = _disablePointerID;
	}

	/**
	 * Return status of pointerID
	 * @return (True or False)
	 */
	public boolean isDisablePointerID()
	{
		return _disablePointerID;
	}

	/**
	 * Return the calculated degrees to the joypad outter and innter
	 * @return Degrees
	 */
	public float getJoypadDegrees()
	{
		return _degree;
	}

    /**
     * Return the calculated degrees converted to 0 to 360 degrees.
     * @return Degrees
     */
    public float getJoypadDegrees360()
    {
        return _degree360;
    }

	/**
	 * Returns the center X axis of the Joypad
	 */
	public float getJoyCenterX()
	{
		return _joyCenterX;
	}

	/**
	 * Returns the center Y axis of the Joypad
	 */
	public float getJoyCenterY()
	{
		return _joyCenterY;
	}

	public float getJoyOutterRadius()
	{
		return _joyOutterRadius;
	}

	public float getJoyInnerRadius()
	{
		return _joyInnerRadius;
	}

	/**
	 * Returns whether the joypad is stopped or moving
	 * @return True: joypad pointerID is released (ie) Joypad has stopped, False: Joypad is moving
	 */
	public boolean isJoypadStopped()
	{
		// This reflects pointer ownership only. A drag can move the disc while no pointer owns it,
		// so this can be true while the disc is off center.
		return (_pointerID == -1) ? true : false;
	}

	/**
	 *  Check  position of screen to see if inner joypad has been tapped
	 * @param item int, Image from data set, usually 0
	 * @param fmX float, normalized x axis coordinate you want check is in the circle
	 * @param fmY float, y axis coordinate you want to check if in the circle
	 * @return boolean, true if inside the circle, false if outside circle
	 */
	public boolean isInnerTapPoint(int item, float fmX, float fmY) {
		return _objJoyInner.isTapPoint(item, fmX, fmY);
	}

	/**
	 *  Check  position of screen to see if outter joypad has been tapped
	 * @param item int, Image from data set, usually 0
	 * @param fmX float, normalized x axis coordinate you want check is in the circle
	 * @param fmY float, y axis coordinate you want to check if in the circle
	 * @return boolean, true if inside the circle, false if outside circle
	 */
	public boolean isOutterTapPoint(int item, float fmX, float fmY) {
		return _objJoyOutter.isTapPoint(item, fmX, fmY);
	}


	/**
	 * Sets the position of the joypad image.
	 * @param x : float, X coord to place joypad image.
	 * @param y : float, Y coord to place joypad image.
	 * @param z : float, Z-order of images
	 * @param rangeRadiusAdj : float, Additional area around the outside of the radius for the control area.
	 */
	public void setPosition(float x, float y, float z, float rangeRadiusAdj) {
		// Each axis sets the outer sprite first, then derives the inner sprite and the center from
		// the outer sprite's new position.
		_objJoyOutter.setXpos(0, x);
		_objJoyInner.setXpos(0, (int) _objJoyOutter.getXpos(0) + _objJoyOutter.getWidth()
				/ 2 - _objJoyInner.getWidth() / 2 + 1);
		_joyCenterX = (int) _objJoyOutter.getXpos(0) + _objJoyOutter.getWidth()   / 2;

		_objJoyOutter.setYpos(0, y);
		_objJoyInner.setYpos(0, (int) _objJoyOutter.getYpos(0)
				+ _objJoyOutter.getHeight() / 2 - _objJoyInner.getHeight() / 2 + 1);
		_joyCenterY = (int) _objJoyOutter.getYpos(0) + _objJoyOutter.getHeight() / 2;

		_objJoyOutter.setZpos(0,z);
		// Keeps the two sprites at distinct depths, with the inner one 0.01 below the outer.
		_objJoyInner.setZpos(0,z - 0.01f);

        _joypadRadiusRangeAdj = rangeRadiusAdj;
        // The hit radius and the axis range grow together by rangeRadiusAdj. A width of 120 with
        // an adjustment of 20 gives 80 for both, so a disc 80 px off center reads a full ±1.
        _joyOutterRadius = _objJoyOutter.getWidth() / 2 + rangeRadiusAdj;
        _joypadRadiusRange = _objJoyOutter.getWidth() / 2 + rangeRadiusAdj;
	}

	/**
	 * Sets the position of the joypad image on the X-axis.
	 * @param x : float, New X coord to place joypad on screen
	 */
	public void setPositionX(float x) {
		_objJoyOutter.setXpos(0, x);
		_objJoyInner.setXpos(0, (int) _objJoyOutter.getXpos(0) + _objJoyOutter.getWidth() / 2 - _objJoyInner.getWidth() / 2 + 1);
		_joyCenterX = (int) _objJoyOutter.getXpos(0) + _objJoyOutter.getWidth()   / 2;
	}

	/**
	 * Sets the position of the joypad image on the Y-axis.
	 * @param y : float, New Y coord to place joypad on screen
	 */
	public void setPositionY(float y) {
		_objJoyOutter.setYpos(0, y);
		_objJoyInner.setYpos(0, (int) _objJoyOutter.getYpos(0) + _objJoyOutter.getHeight() / 2 - _objJoyInner.getHeight() / 2 + 1);
		_joyCenterY = (int) _objJoyOutter.getYpos(0) + _objJoyOutter.getHeight() / 2;
	}

	/**
	 * Sets the position of the joypad image on the Z-axis.
	 * @param z : float, New Z-order to place joypad.
	 */
	public void setPositionZ(float z) {
		// Same 0.01 depth offset as setPosition, so that setPosition and this method place the two
		// sprites the same way.
		_objJoyOutter.setZpos(0,z);
		_objJoyInner.setZpos(0,z - 0.01f);
	}

	/**
	 * Get the X position of the inner image joypad
	 * @return x : X value of new position
	 */
	public float getInnerXpos() {
		return _objJoyInner.getXpos(0);
	}

	/**
	 * Get the Y position of the inner image joypad
	 * @return y : Y value of new position
	 */
	public float getInnerYpos() {
		return _objJoyInner.getYpos(0);
	}

	/**
	 * Get the X position of the outter image joypad
	 * @return x : X value of new position
	 */
	public float getOutterXpos() {
		return _objJoyOutter.getXpos(0);
	}

	/**
	 * Get the Y position of the outter image joypad
	 * @return y : Y value of new position
	 */
	public float getOutterYpos() {
		return _objJoyOutter.getYpos(0);
	}

	/**
	 * Gets Inner joypad width.
	 * @return inner width
	 */
	public int getInnerWidth() {
		return _objJoyInner.getWidth();
	}
	/**
	 * Get joypad inner height
	 * @return inner height
	 */
	public int getInnerHeight() {
		return _objJoyInner.getHeight();
	}
	/**
	 * Get joypad outter width
	 * @return outter width
	 */
	public int getOutterWidth() {
		return _objJoyOutter.getWidth();
	}
	/**
	 * Get joypad outter height
	 * @return outter height
	 */
	public int getOutterHeight() {
		return _objJoyOutter.getHeight();
	}

	/**
	 * Get the dynamic Int value from iSpriteDynamic. Requires the Hashcode value which uniquely identifies the variable.
	 * @param valueName hashcode of the variable saved to ISpriteDynamic
	 * @param item item from the data set to retrieve value from
	 * @return dynamic value attached to the sprite
	 */
	public int getInnerDynamicValueInt(int valueName, int item) {
		return _objJoyInner.getDynamicValueInt(valueName, item);
	}

	/**
	 * Sets the dynamic value in the iSpriteDynamic. Requires the Hashcode value which uniquely identifies the variable.
	 * @param valueName hashcode of the variable saved to ISpriteDynamic
	 * @param item int, Item set from the data
	 * @param value int, Value to set insider iSpriteDynamic
	 */
	public void setInnerDynamicValueInt(int valueName, int item, int value) {
		_objJoyInner.setDynamicValue(valueName, item, value);
	}
	/**
	 * Get the dynamic Int value from iSpriteDynamic. Requires the Hashcode handle of the value attached to the sprite in ISpriteDynamic semi interface.
	 * @param valueName hashcode of the variable attached to the image
	 * @param item item from the data set to get value from
	 * @return dynamic value attached to the sprite
	 */
	public int getOutterDynamicValueInt(int valueName, int item) {
		return _objJoyOutter.getDynamicValueInt(valueName, item);
	}

	/**
	 * Sets the dynamic value in the iSpriteDynamic. Requires the Hashcode handle of the value attached to the sprite in ISpriteDynamic semi interface.
	 * @param valueName hashcode of the variable attached to the image
	 * @param item int, Item set from the data
	 * @param value int, Value to set insider iSpriteDynamic
	 */
	public void setOutterDynamicValueInt(int valueName, int item, int value) {
		_objJoyOutter.setDynamicValue(valueName, item, value);
	}

	public void recycleResources() {
		_objJoyInner.recycleResources();
		_objJoyOutter.recycleResources();
		// After this, every method that touches the sprites throws NullPointerException. Nothing
		// may be called on this controller after onActivityDestroy.
		_objJoyInner = null;
		_objJoyOutter = null;
	}

    /**
     * Get z-order to set the JoypadController to a drawing layer of another object.
     * @param item Item from the data
     * @return float, z-order value.
     */
    public float onSetZorder(int item)
    {
        return 0;
    }

    /**
     * Get z-order to set the JoypadController to a drawing layer of another object.
     * @param item Item from the data
     * @return float, z-order value.
     */
    public float onGetZorder(int item)
    {
        // Orders the joypad by the bottom edge of the inner sprite (y + height). A negative item
        // returns 0.
        return (item < 0) ? 0 : _objJoyInner.getYpos(item) + _objJoyInner.getHeight(item);
    }

    /**
     * Function Callback from CanvasObjectCallback.
                                                                   * Draws JoypadController.
                                                                   * @param canvas
     */
    public void onDrawObjectLayers(Canvas canvas, boolean forceDraw)
    {
        drawLayers(canvas);
    }

    @Override
    public void onActivityDestroy() {
        recycleResources();
    }

    @Override
    public void onDrawObjectLayersItem(Canvas canvas, int item) {
        //Not used
    }

    @Override
    public void onInitTextures(GL10 gl10) {

    }

    @Override
    public void onChangeTextures(GL10 gl10) {

    }

    @Override
    public void onPostInitTextures() {

    }

    @Override
    public void onPostChangeTextures() {

    }

    public int onSpawnSpriteItem(float x, float y, float z, int item)
    {
        return 0;   //Not Used
    }

    public void onRemoveCanvasPlacement(int fromItem)
    {
        //Not Used
    }

    @Override
    public void onRemoveCanvasPlacementAll() {
        //Not used
    }

    @Override
    public int onGetCanvasLayerDefault() {
        return _drawLayer;
    }

    @Override
    public void onSetCanvasLayerDefault(int drawLayer) {
        _drawLayer = drawLayer;
    }

    public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls()
    {
        return getDrawCalls();
    }

    /*
         * Function Callback from CanvasObjectCallback.
                * Draws joypad outter and inner joypad images.
                * @param canvas
     */
    public void onDrawObjectSetLayers(Canvas canvas, boolean forceDraw)
    {
        drawSetLayers(canvas);
    }

@Override
public void onDrawObjectSetLayersItem(Canvas canvas, int item) {
    //Not used
}

@Override
public void onInitSplashTextures(GL10 gl10) {

}

@Override
public void onPostInitSplashTextures() {

}

    /**
     * Function Callback from CanvasObjectCallback.
                                                                   * Clears all DrawCall on the drawCalls ArrayList
     */
    public void onClearObjectDrawCalls()
    {
        // Needed before each getDrawCalls when no draw pass has cleared the list, since
        // getDrawCalls only appends.
        drawCalls.clear();
    }
}
