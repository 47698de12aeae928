/*
 * Declares the raw touch callbacks: down, move and up carry a pointer id and position, the finger
 * count is both set and read here, and swipes arrive as three ints.
 */
package com.pribera.android.games.lib.inputs;

/**
 * Touch callbacks the input system sends to its listener: one call per finger down, move and up,
 * the finger count, and a finished swipe.
 */
public interface TouchEventsListener {
	public void onTouchDown(int id, float x, float y);
	public void onTouchMove(int id, float x, float y);
	public void onTouchUp(int id, float x, float y);
	public void setTouchCount(int count);
	public int getTouchCount();
	public void onTouchSwipe(int gestureDistance, int gestureDuration, int gestureType);
}
