/*
 * Game view that sets up a GL surface with fixed update and draw intervals, attaches a
 * MainProcess, and turns raw single-touch events into down, move, up and swipe callbacks on the
 * base view. A TouchGestures object keeps the press's start point, time and edge from ACTION_DOWN
 * until ACTION_UP, so that the release can be classed as a swipe.
 */
package com.pribera.minishot.gl.android.lib;

import android.content.Context;
import android.view.MotionEvent;

import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.inputs.TouchGestures;

public class MainView extends ViewAbstract
{
	//Static Value
	final static int DELTA_UPDATE = 33;//30 Frames per Second
	final static int DELTA_DRAW = 20;
	public static final float MIN_VERSION = 2.0F;
	
	TouchGestures touchGestures;
	
	public MainView(Context context)
	{
		super(new ViewSurfaceParams(context, DELTA_UPDATE, DELTA_DRAW, SURFACE_TYPE_GL));

		_mainProcess = new MainProcess(this);
		
		touchGestures = new TouchGestures();
		
		setUseMultiTouch(false);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Until the base reports its objects ready, events skip gesture tracking and go straight
		// to the base handler.
		if(!isObjectsInitialized())
    	{
			return super.onTouchEvent(event);
    	}
		
		switch(event.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
        	touchGestures.set_gestureStartX(event.getX());
        	touchGestures.set_gestureStartY(event.getY());
        	touchGestures.set_downTime(event.getDownTime());
        	touchGestures.set_gestureLastEdge(event.getEdgeFlags());
        	
        	onTouchDown(0, (int)event.getX(), (int)event.getY());
            break;
        case MotionEvent.ACTION_MOVE:
        	onTouchMove(0, (int)event.getX(), (int)event.getY());
            break;
        case MotionEvent.ACTION_UP:
        	// A detected swipe is reported before onTouchUp, so the up callback fires in both
        	// branches.
        	if(touchGestures.checkForGesture(event, event.getX(), event.getY()))
        	{
        		onTouchSwipe(touchGestures.getGestureDistance(), touchGestures.getGestureDuration(), touchGestures.getGestureType());
        		onTouchUp(0, (int)event.getX(), (int)event.getY());
        	} else {
				onTouchUp(0, (int)event.getX(), (int)event.getY());
        	}
			// Clearing the stored values here keeps a finished press's start data out of the next
			// gesture.
			touchGestures.resetValues();
            break;
        default:
        	return super.onTouchEvent(event);
        }
		
		return true;
    }
	
	public void onTouchSwipeX(int gestureDistance, int gestureDuration, int edge)
	{
		super.onTouchSwipe(gestureDistance, gestureDuration, edge);
	}
}
