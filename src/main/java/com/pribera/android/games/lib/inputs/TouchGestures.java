/*
 * Detects a single-finger swipe from the start point, down time and edge flags that a subclass
 * records on touch down, and classifies it by direction and by the screen edge it began at.
 * checkForGesture reads that stored state and writes the distance, duration and type fields, which
 * the getters then expose. resetValues has to run after each release so the next touch starts from
 * GESTURE_NONE with a zero down time. A zero _downTime makes every check fail, and
 * MultiTouchEvents clears it when a second finger goes down, which rules out swipes for that
 * touch.
 */
package com.pribera.android.games.lib.inputs;

import android.view.MotionEvent;

public class TouchGestures {
    public final static int GESTURE_NONE = 10;
    public final static int GESTURE_SWIPE_TO_LEFT = 11;
    public final static int GESTURE_SWIPE_TO_RIGHT = 12;
    public final static int GESTURE_SWIPE_TO_BOTTOM = 13;
    public final static int GESTURE_SWIPE_TO_TOP = 14;
    public final static int GESTURE_SWIPE_TO_LEFT_EDGE = 15;
    public final static int GESTURE_SWIPE_TO_RIGHT_EDGE = 16;                   
    public final static int GESTURE_SWIPE_TO_BOTTOM_EDGE = 17;                  
    public final static int GESTURE_SWIPE_TO_TOP_EDGE = 18;             

	boolean _isGesture;
	float _gestureStartX;
	float _gestureStartY;
	int _gestureDistance;
	int _gestureDuration;
	int _gestureLastEdge;
	int _gestureType;
	long _downTime;
	/**
	 * resetValues does not clear this flag, so checking stays off until
	 * disableGestureChecking(false) is called.
	 */
	boolean _disableGestureChecking;

	public void disableGestureChecking(boolean b) {_disableGestureChecking = b;};
	
	/**
	 * Starts with _gestureType at GESTURE_NONE rather than the default 0.
	 */
	public TouchGestures() {
		resetValues();
	}

	public void resetValues() {
		_isGesture = false;
		_downTime = 0;
		_gestureStartX = 0.0f;
		_gestureStartY = 0.0f;
		_gestureDistance = 0;
		_gestureDuration = 0;
		_gestureLastEdge = 0;
		_gestureType = GESTURE_NONE;
	}

	
	
	public int getGestureDistance() {
		return _gestureDistance;
	}

	public int getGestureDuration() {
		return _gestureDuration;
	}

	public int getGestureLastEdge() {
		return _gestureLastEdge;
	}

	public int getGestureType() {
		return _gestureType;
	}

	public void set_gestureDistance(int _gestureDistance) {
		this._gestureDistance = _gestureDistance;
	}

	public void set_gestureDuration(int _gestureDuration) {
		this._gestureDuration = _gestureDuration;
	}

	public void set_gestureLastEdge(int _gestureLastEdge) {
		this._gestureLastEdge = _gestureLastEdge;
	}

	public void set_gestureType(int _gestureType) {
		this._gestureType = _gestureType;
	}

	public void set_gestureStartX(float _gestureStartX) {
		this._gestureStartX = _gestureStartX;
	}

	public void set_gestureStartY(float _gestureStartY) {
		this._gestureStartY = _gestureStartY;
	}

	public void set_downTime(long _downTime) {
		this._downTime = _downTime;
	}

	/**
	 * Checks whether the movement from the gesture start to (mX, mY) is a swipe.
	 *
	 * @param event
	 * @param mX
	 * @param mY
	 * @return true if a swipe was detected
	 */
	public boolean checkForGesture(MotionEvent event, float mX, float mY) {
       boolean validGesture = false;
       if (!_disableGestureChecking) {
    	// Only a move of more than 100 pixels within 800 ms counts as a swipe.
		if ((Math.abs(mX - _gestureStartX) > 100)
				|| (Math.abs(mY - _gestureStartY) > 100)) {
			// Needs a recorded down time and a release within 800 ms, so a touch held 900 ms fails
			// even after a long move.
			if ((_downTime > 0)
					&& (event.getEventTime() - _downTime < 800)) {
				// Duration is stored even when the result turns out to be GESTURE_NONE, but
				// distance is not.
				_gestureDuration = (int) (event.getEventTime() - _downTime);
				// An axis counts only if the other axis moved under 50 px. Start (200,300) and
				// release (50,310) give dx 150 and dy 10, so the distance is 150 and the type
				// SWIPE_TO_LEFT. dx 120 with dy 80 matches neither branch and ends as
				// GESTURE_NONE.
				if ((Math.abs(mX - _gestureStartX) < 50)
						&& (Math.abs(mY - _gestureStartY) > 100)) {
					_gestureDistance = (int) (Math.abs(mY
							- _gestureStartY));
					if (mY < _gestureStartY)
						_gestureType = GESTURE_SWIPE_TO_TOP;
					else
						_gestureType = GESTURE_SWIPE_TO_BOTTOM;
				} else if ((Math.abs(mX - _gestureStartX) > 100)
						&& (Math.abs(mY - _gestureStartY) < 50)) {
					_gestureDistance = (int) (Math.abs(mX
							- _gestureStartX));
					if (mX < _gestureStartX)
						_gestureType = GESTURE_SWIPE_TO_LEFT;
					else
						_gestureType = GESTURE_SWIPE_TO_RIGHT;
				} else {
					_gestureType = GESTURE_NONE;
				}
				// A swipe that began on an edge is upgraded, so a horizontal swipe from EDGE_RIGHT
				// becomes SWIPE_TO_LEFT_EDGE. A flag on the other axis, or several flags combined,
				// matches no case and keeps the plain direction.
				if ((_gestureLastEdge > 0) && (_gestureType != GESTURE_NONE)) {
					if ((_gestureType == GESTURE_SWIPE_TO_LEFT)
							|| (_gestureType == GESTURE_SWIPE_TO_RIGHT)) {
						switch (_gestureLastEdge) {
						case MotionEvent.EDGE_RIGHT:
							_gestureType = GESTURE_SWIPE_TO_LEFT_EDGE;
							break;
						case MotionEvent.EDGE_LEFT:
							_gestureType = GESTURE_SWIPE_TO_RIGHT_EDGE;
							break;
						}
					} else {
						switch (_gestureLastEdge) {
						case MotionEvent.EDGE_BOTTOM:
							_gestureType = GESTURE_SWIPE_TO_TOP_EDGE;
							break;
						case MotionEvent.EDGE_TOP:
							_gestureType = GESTURE_SWIPE_TO_BOTTOM_EDGE;
							break;
						}
					}
				}
				if (_gestureType != GESTURE_NONE) 
				{
					validGesture = true;
					return validGesture;
				}

			}
		}
       }
      return validGesture;   
	}

}
