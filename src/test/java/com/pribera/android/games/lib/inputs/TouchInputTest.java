/*
 * Feeds built MotionEvents to TouchInputSystem, in multi-touch and in single-touch mode. A
 * recording listener keeps the order of down, move, up, count and swipe calls, which each test
 * compares as one string. The event helper gives pointers ids equal to their index and a shared
 * down time, so each test sets only the action, the elapsed time and the coordinates.
 */
package com.pribera.android.games.lib.inputs;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchInputTest {

	/**
	 * Shared down time for every event; event() adds its after argument to it, so the time between
	 * down and up is the gesture duration.
	 */
	private static final long DOWN = 1000;

	/** The caller's listener: records every call in order. */
	private static class Recorder implements TouchEventsListener {
		/**
		 * Coordinates are cast to int in the entries, so the expected strings stay exact.
		 */
		final List<String> calls = new ArrayList<String>();
		int count;

		public void onTouchDown(int id, float x, float y) { calls.add("down " + id + " " + (int) x + "," + (int) y); }
		public void onTouchMove(int id, float x, float y) { calls.add("move " + id + " " + (int) x + "," + (int) y); }
		public void onTouchUp(int id, float x, float y) { calls.add("up " + id + " " + (int) x + "," + (int) y); }
		/**
		 * Records the count and keeps it, so getTouchCount returns the last value set.
		 */
		public void setTouchCount(int count) { this.count = count; calls.add("count " + count); }
		public int getTouchCount() { return count; }
		public void onTouchSwipe(int distance, int duration, int type) { calls.add("swipe " + distance + " " + duration + " " + type); }
	}

	@Test
	public void touchesReachTheListenerWithPointerIdsAndCounts() {
		Recorder multi = new Recorder();
		TouchInputSystem touch = new TouchInputSystem(true, multi);
		touch.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10, 20));
		// Pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT, which marks
		// the second pointer as the one that went down.
		touch.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 10, 20, 200, 220));
		touch.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 15, 25, 205, 225));
		// With no index bits, ACTION_POINTER_UP lifts pointer index 0 (id 0) and leaves id 1 down.
		touch.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 15, 25, 205, 225));
		touch.onTouchEvent(event(MotionEvent.ACTION_UP, 0, 205, 225));
		// The pointer lifted last keeps id 1, though it is now the only pointer (index 0).
		assertEquals("[count 1, down 0 10,20, count 2, down 1 200,220, move 0 15,25, move 1 205,225,"
				+ " up 0 15,25, count 1, count 0, up 0 205,225]", multi.calls.toString());

		Recorder single = new Recorder();
		touch = new TouchInputSystem(false, single);
		// In single-touch mode no count is reported on down or move; only the up is preceded by
		// count 0.
		touch.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 10, 20));
		touch.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 15, 25));
		touch.onTouchEvent(event(MotionEvent.ACTION_UP, 0, 16, 26));
		assertEquals("[down 0 10,20, move 0 15,25, count 0, up 0 16,26]", single.calls.toString());
	}

	@Test
	public void swipesAreReportedWithTypeDistanceAndDuration() {
		// {dx, dy, edge flag of the down event, swipe type}: left, right, down, up, then the same
		// from the screen edges (MotionEvent.EDGE_RIGHT 8, EDGE_LEFT 4, EDGE_TOP 1, EDGE_BOTTOM 2).
		int[][] swipes = {{-150, 20, 0, 11}, {150, -20, 0, 12}, {10, 160, 0, 13}, {-10, -160, 0, 14},
				{-150, 0, 8, 15}, {150, 0, 4, 16}, {0, 160, 1, 17}, {0, -160, 2, 18}};
		// Each swipe runs in both modes, each time with a new system and recorder so no state
		// carries over.
		for (int[] s : swipes) {
			for (boolean useMultiTouch : new boolean[] {false, true}) {
				Recorder recorder = new Recorder();
				TouchInputSystem touch = new TouchInputSystem(useMultiTouch, recorder);
				MotionEvent down = event(MotionEvent.ACTION_DOWN, 0, 300, 240);
				// Edge flags go on the down event only. The up carries none, yet the expected
				// swipe type changes with them.
				down.setEdgeFlags(s[2]);
				touch.onTouchEvent(down);
				// The up comes 400 ms after the down, moved 150 or 160 px along the main axis.
				touch.onTouchEvent(event(MotionEvent.ACTION_UP, 400, 300 + s[0], 240 + s[1]));
				// Single touch reports the swipe instead of the touch up; multi-touch before it.
				String swipe = "swipe " + Math.max(Math.abs(s[0]), Math.abs(s[1])) + " 400 " + s[3];
				assertEquals(swipe, recorder.calls.get(2));
				// Single touch records down, count 0, swipe. Multi-touch records count 1, down,
				// swipe, count 0, up.
				assertEquals(useMultiTouch ? 5 : 3, recorder.calls.size());
			}
		}

		// Too slow (800 ms) is no swipe, just a touch up.
		Recorder recorder = new Recorder();
		TouchInputSystem touch = new TouchInputSystem(false, recorder);
		touch.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 300, 240));
		// The same kind of 200 px move as a swipe, but over 800 ms, so the up is reported plainly.
		touch.onTouchEvent(event(MotionEvent.ACTION_UP, 800, 100, 240));
		assertEquals("[down 0 300,240, count 0, up 0 100,240]", recorder.calls.toString());
	}

	/** An event of the given action with pointers (ids 0, 1...) at the x, y pairs given. */
	private static MotionEvent event(int action, long after, float... xy) {
		// Coordinates come as x, y pairs; an odd trailing value is ignored.
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Arguments after the coordinates: metaState 0, buttonState 0, precision 1 and 1, deviceId
		// 0, edgeFlags 0, source 0, flags 0. Edge flags are set afterwards where a test needs
		// them.
		return MotionEvent.obtain(DOWN, DOWN + after, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
