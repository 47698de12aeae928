/*
 * Routes Android touch events either to a MultiTouchEvents helper or to its own single-pointer
 * handling, and passes every callback on to the current listener. The helper gets this object as
 * its listener, so its callbacks come back through the forwarding methods below. Swapping the
 * listener with setTouchListener therefore redirects both paths without touching the helper. In
 * single-touch mode, the swipe state inherited from TouchGestures is filled on down and checked on
 * up.
 */
package com.pribera.android.games.lib.inputs;

import android.util.Log;
import android.view.MotionEvent;

public class TouchInputSystem extends TouchGestures implements TouchEventsListener{
     private boolean _useMultiTouch;
     private MultiTouchEvents _multiTouchEvents;
     TouchEventsListener _touchListener;
     
     public TouchInputSystem(boolean useMultiTouch, TouchEventsListener listener) {
    	 _useMultiTouch = useMultiTouch;
    	 _touchListener = listener;
    	 if (_useMultiTouch) {
    		 _multiTouchEvents = new MultiTouchEvents(this);
    	 }
    	 Log.d("TouchInputSys - GameEng", "Using MultiTouchEvents: " + String.valueOf(_useMultiTouch));
     }
     
     public void setTouchListener(TouchEventsListener listener) {
    	 _touchListener = listener;
     };
     
     public void setUseMultiTouch(boolean useMultiTouch) {
    	 _useMultiTouch = useMultiTouch;
    	 // Creates the helper on first enable; turning multi-touch off keeps it for later reuse.
    	 if (_useMultiTouch && _multiTouchEvents == null) {
    		 _multiTouchEvents = new MultiTouchEvents(this);
    	 }
     }
     
     public void disableGestures(boolean disableTouches) {
    	 disableGestureChecking(disableTouches);
    	 if (_useMultiTouch) {
    		 _multiTouchEvents.disableGestureChecking(disableTouches);
    	 }
     }
     
     public TouchEventsListener getTouchListener() {
    	 return _touchListener;
     };
     
     
     
     public boolean onTouchEvent(MotionEvent event) {
    	 boolean ret_val = false;
    	 
    	 // Returns the helper's result directly.
    	 if (_useMultiTouch) {    		 
 	    	return _multiTouchEvents.MultiTouchEvent(event);    	    	     	    	 
    	 } else {
        	// The raw action is compared without masking, so pointer-indexed actions such as a
        	// second finger's down fall through to default and return false.
        	switch (event.getAction()) { 
        	case MotionEvent.ACTION_DOWN: 
        		 ret_val = true;
	             _gestureStartX = event.getX();
	             _gestureStartY = event.getY();
	             _downTime = event.getDownTime();
        		 _gestureLastEdge = event.getEdgeFlags();        		 
        		 // Coordinates are cast to int before being passed on as floats, so 12.7 arrives
        		 // as 12.0.
        		 _touchListener.onTouchDown(0, (int)event.getX(), (int)event.getY());
        		 break; 
        	case MotionEvent.ACTION_MOVE: 
        		 ret_val = true;
        		 _touchListener.onTouchMove(0, (int)event.getX(), (int)event.getY());
        		 break; 
        	case MotionEvent.ACTION_UP: { 
        		 ret_val = true;
        		 // Swipes are only checked once the finger is released, not on every movement.
        		 _touchListener.setTouchCount(0);
                 // Reports either a swipe or a touch up, never both. resetValues then clears the
                 // swipe state for the next press.
                 if (checkForGesture(event, event.getX(), event.getY()))
                 {
                     _touchListener.onTouchSwipe(_gestureDistance, _gestureDuration, _gestureType);
                 } else {
        		     _touchListener.onTouchUp(0, (int)event.getX(), (int)event.getY());
                 }
        		 resetValues();
        		 break; 
        		 } 
        	default: 
        		break;        		
        	}  
    	 }
	    return ret_val; 
     };
     
     
     @Override
	 public void onTouchDown(int id, float mX, float mY) {
       _touchListener.onTouchDown(id, mX, mY);
	 }
    
     @Override
	 public void onTouchMove(int id, float mX, float mY) {
    	_touchListener.onTouchMove(id, mX, mY);
	 }

     @Override
	 public void onTouchUp(int id, float mX, float mY) {
       _touchListener.onTouchUp(id, mX, mY);
	 }

     @Override
	 public void setTouchCount(int count) {
    	 _touchListener.setTouchCount(count);
	 }
    
     @Override
	 public void onTouchSwipe(int gestureDistance, int gestureDuration, int gestureType) {
        _touchListener.onTouchSwipe(gestureDistance, gestureDuration, gestureType);
	 }
     
     @Override
     public int getTouchCount() {
    	 return _touchListener.getTouchCount();
     }
}
