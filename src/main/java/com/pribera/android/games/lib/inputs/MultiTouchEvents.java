package com.pribera.android.games.lib.inputs;

import android.view.MotionEvent;

/**
 * Turns MotionEvents into listener calls. One gesture start per touch sequence is kept in the
 * inherited TouchGestures fields.
 */
public class MultiTouchEvents extends TouchGestures {
	/**
	 * This class is meant to handle both single and multitouch events.
	 */
	TouchEventsListener _touchListener;
	/**
	 * Pointers at index 4 or above are not reported on pointer down, up or move, though the touch
	 * count still includes them.
	 */
	public static final int POINTERS_MAX = 4;

	public void setTouchListener(TouchEventsListener listener) {
		_touchListener = listener;
	}

	public TouchEventsListener getTouchListener() {
		return _touchListener;
	}

	public int getGestureType() {return _gestureType;};
	
	/**
	 * return if valid gesture was detected
	 */
	public boolean getIsGesture() {
		return _isGesture;
	}

	public MultiTouchEvents(TouchEventsListener listener) {
		_touchListener = listener;
	}

	int passes = 0;
	int lastcode = -1;

	public static class ArrayPointers {
		public ArrayPointers(int _ID, float _x, float _y) {
			ID = _ID;
			Xpos = _x;
			Ypos = _y;
		}

		public ArrayPointers() {

		}

		public int ID;
		public float Xpos;
		public float Ypos;
	};

	/**
	 * This swipe detection is very basic.
	 * 
	 * @param event
	 * @return true if the event was handled
	 */
	public boolean MultiTouchEvent(MotionEvent event) {

		boolean ret_val = false;
		// With no listener nothing is dispatched and false is returned. Actions not listed below
		// also return false.
		if (_touchListener != null) {
			final int action = event.getAction();
			final int actionCode = action & MotionEvent.ACTION_MASK;

			if (lastcode != actionCode) {
				lastcode = actionCode;
			}

			switch (actionCode) {
			case MotionEvent.ACTION_DOWN:
				ret_val = true;
				_touchListener.setTouchCount(event.getPointerCount());
	            _gestureStartX = event.getX();
				_gestureStartY = event.getY();
				// The start point and down time recorded here are what checkForGesture measures
				// against on ACTION_UP.
				_downTime = event.getDownTime();
				_gestureLastEdge = event.getEdgeFlags();
				_touchListener.onTouchDown(event.getPointerId(0),
						event.getX(), event.getY());
				break;
	            
			case MotionEvent.ACTION_UP:{
				ret_val = true;
				final int pointerIndex = 0;
	            // A detected swipe is reported first and onTouchUp still follows, so listeners see
	            // both for one release.
	            if (checkForGesture(event, event.getX(),event.getY())) {
					_touchListener.onTouchSwipe(_gestureDistance, _gestureDuration,
							_gestureType);
				}
				
				_touchListener.setTouchCount(0);
				_touchListener.onTouchUp(
						event.getPointerId(pointerIndex),
						event.getX(pointerIndex),
						event.getY(pointerIndex));
				// Clears the gesture start so nothing from this sequence feeds the next one.
				resetValues();
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:{
				// Dont care about dx/dy on additional user events
				ret_val = true;
				_touchListener.setTouchCount(event.getPointerCount());
				final int pointerIndex = event.getActionIndex();
				if ((pointerIndex > -1) && (pointerIndex < MultiTouchEvents.POINTERS_MAX)) {
					// A zero down time makes checkForGesture reject the release, so a sequence
					// that ever had a second finger never reports a swipe.
					_gestureLastEdge = 0;
					_downTime = 0;
					_touchListener.onTouchDown(
							event.getPointerId(pointerIndex),
							event.getX(pointerIndex),
							event.getY(pointerIndex));
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:{
				ret_val = true;
				final int pointerIndex = event.getActionIndex();
				if ((pointerIndex > -1) && (pointerIndex < MultiTouchEvents.POINTERS_MAX)) {
					_touchListener.onTouchUp(
							event.getPointerId(pointerIndex),
							event.getX(pointerIndex),
							event.getY(pointerIndex));
				}
				// Sent after onTouchUp; getPointerCount here still counts the pointer being lifted,
				// so it is left out.
				_touchListener.setTouchCount(event.getPointerCount() - 1);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				ret_val = true;
				// The system cancelled the touch; report it as a touch up with id -2.
				final int pointerIndex = event.getActionIndex();
				_touchListener.onTouchUp(-2,
						event.getX(), event.getY());
				_touchListener.setTouchCount(event.getPointerCount());
				break;
			}
			case MotionEvent.ACTION_OUTSIDE:
				ret_val = true;
				// Touch outside the view; report it as a touch up with id -3.
				_touchListener.setTouchCount(0);
				// No position is available here, so the coordinates are always 0,0.
				_touchListener.onTouchUp(-3,
						0.0f, 0.0f);
				break;
			case MotionEvent.ACTION_MOVE:
				ret_val = true;
				// Each move reports every tracked pointer, not just the one that moved.
				for (int i = 0; (i < event.getPointerCount())
						&& (i < MultiTouchEvents.POINTERS_MAX); i++) {
					_touchListener.onTouchMove(event.getPointerId(i),
							event.getX(i), event.getY(i));
				}
				break;
			default:
				break;

			}			
			
		}
		return ret_val;
	}
}
