/*
 * Drives a JoypadController through rest, a press, a drag past its range and a release. It then
 * checks how many draw calls a frame yields, with and without draw pause. The host callback gives
 * the pad a ViewSurfaceParams with its surface width forced to 800, through
 * onGetViewSurfaceParams.
 */
package com.pribera.android.games.lib.inputs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.elements.CanvasObjectCallback;
import com.pribera.android.games.lib.elements.CanvasObjectListener;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoypadTest {

	/**
	 * Dead zone fraction passed to every axis read in the test.
	 */
	private static final float DEAD_ZONE = 0.1f;

	@Test
	public void nonSquareJoypadRestsAtZeroFollowsPressAndDragAndStopsDrawingWhilePaused() {
		// The host's part: an 800 x 480 GL surface (type 1), as a main process hands it out.
		final ViewSurfaceParams params = new ViewSurfaceParams(RuntimeEnvironment.getApplication(), 33, 20, 1) {
			@Override
			public int getSurfaceWidth() {
				return 800;
			}
		};
		CanvasObjectCallback host = new CanvasObjectCallback() {
			public void onAddInitTextureList(CanvasObjectListener listener) {}
			public void onAnimationEventSound(int eventId) {}
			public void onAnimationEventAnimation(int eventId) {}
			public void onAnimationEventCustom(int eventId) {}
			public ViewSurfaceParams onGetViewSurfaceParams() {
				return params;
			}
		};
		// A 120 x 80 pad with a 40 x 40 disc at (100, 300): centre (160, 340), axis range 60.
		JoypadController pad = new JoypadController(new DrawCall(1, 0, 0, 0, 120, 80), new DrawCall(2, 0, 0, 0, 40, 40), host);
		pad.setPosition(100, 300, 0.5f, 0);
		assertEquals(0, pad.getJoypadAxisValueX(DEAD_ZONE), 0);
		assertEquals(0, pad.getJoypadAxisValueY(DEAD_ZONE), 0);

		// Pressed 30 px right of the centre: about half right, direction 2 (right), no vertical.
		assertTrue(pad.joypadPressed(7, 190, 340));
		// 30 px over a range of 60 is 0.5, checked within 0.05.
		assertEquals(0.5f, pad.getJoypadAxisValueX(DEAD_ZONE), 0.05f);
		assertEquals(0, pad.getJoypadAxisValueY(DEAD_ZONE), 0);
		// A press straight right reads about 90 degrees, with 3 degrees of slack.
		assertEquals(90, pad.getJoypadDegrees(), 3);
		assertEquals(2, pad.getJoypadDirectionX(10));
		assertEquals(0, pad.getJoypadDirectionY(10, 0));

		// Dragged 90 px above the centre: past the range, so the axis reads a full -1 (up).
		assertTrue(pad.joypadDragged(7, 160, 250));
		// 90 px is past the range of 60, so Y clamps to a full -1. Screen Y grows downward, so up
		// is negative.
		assertEquals(0, pad.getJoypadAxisValueX(DEAD_ZONE), 0);
		assertEquals(-1, pad.getJoypadAxisValueY(DEAD_ZONE), 0);
		// Straight up reads 0 from getJoypadDegrees but 180 from getJoypadDegrees360, so the two
		// use different zero points.
		assertEquals(0, pad.getJoypadDegrees(), 3);
		assertEquals(180, pad.getJoypadDegrees360(), 3);
		// The upward drag gives direction Y 1 with threshold 10.
		assertEquals(1, pad.getJoypadDirectionY(10, 0));

		// The last finger up recentres the disc.
		assertTrue(pad.joypadReleased(7, 160, 250, 0));
		assertTrue(pad.isJoypadStopped());
		assertEquals(0, pad.getJoypadAxisValueY(DEAD_ZONE), 0);

		// Frames as the main process paints a layer-5 object: the pad and its disc, then nothing
		// while paused.
		pad.onSetCanvasLayerDefault(5);
		// With a null canvas the frame is built as draw calls: one for the pad and one for the
		// disc.
		pad.onDrawObjectSetLayers(null, false);
		assertEquals(2, pad.onGetDrawCalls().size());
		pad.setDrawPause(true);
		// Three paused frames each yield no draw calls, so the pause holds across frames and not
		// just for one.
		for (int frame = 0; frame < 3; frame++) {
			pad.onDrawObjectSetLayers(null, false);
			assertEquals(0, pad.onGetDrawCalls().size());
		}
	}
}
