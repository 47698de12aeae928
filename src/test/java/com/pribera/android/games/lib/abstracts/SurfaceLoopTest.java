/*
 * Runs a hosted game's surface loop against a bitmap-backed holder and checks the order of its
 * events. Each frame posted to the holder records three probe colours, and the game adds its own
 * events to the same list. The loop thread writes to that list while the test thread polls it
 * until enough frames and logic ticks have arrived. The activity is then destroyed and the whole
 * recorded sequence is checked. The expected order is size, a first frame, one init, post, then
 * only logic, draw and fully painted frames, ending with destroy.
 */
package com.pribera.android.games.lib.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.pribera.android.games.lib.misc.RendererSV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceLoopTest {

	@Test
	public void loopPaintsSplashThenInitsOnceThenTicksAndPaintsLayersUntilDestroyed() throws Exception {
		// setup() runs the full lifecycle, so the view is laid out and its size event is already
		// recorded.
		ActivityController<CallerGame.Host> controller = CallerGame.build().setup();
		CallerGame.Process game = controller.get().game();
		RendererSV sv = controller.get()._mainView._surfaceRendererSV;
		assertTrue(sv.getWidth() > 0);
		assertEquals("size " + sv.getWidth() + "x" + sv.getHeight(), game.events.get(0));

		// Runs once when init fires on the loop. Blue on layer 20 at (10, 10) overlaps red on
		// layer 10 at (0, 0), and green at (40, 0) is on layer 150.
		game.initObjects = () -> {
			game.setPaintFillColor(Color.BLACK);
			game.spawnSpriteItem(CallerGame.square(game, 20, 20, Color.BLUE, 1), 10, 10, 0, 20);
			game.spawnSpriteItem(CallerGame.square(game, 20, 20, Color.RED, 1), 0, 0, 0, 10);
			game.spawnSpriteItem(CallerGame.square(game, 20, 20, Color.GREEN, 1), 40, 0, 0, 150);
		};
		// The bitmap matches the view, so the frame the loop draws covers the whole bitmap.
		Bitmap screen = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
		// Each registered callback is told a surface exists, with the bitmap holder standing in
		// for it, and that starts the loop.
		for (SurfaceHolder.Callback c : Shadows.shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(new BitmapHolder(screen, game.events));

		// RBK means red alone at (5, 5), blue over red at (15, 15) because layer 20 paints after
		// 10, and nothing at (45, 5) because layer 150 is outside the default range.
		waitFor(() -> count(game.events, "frame RBK") >= 3 && count(game.events, "logic") >= 3, game.events);
		controller.pause().stop().destroy();
		// Destroying the activity must end the loop thread, not just pause it.
		assertFalse(game.loop.isAlive());

		// Copied so the checks below read a list the loop can no longer change.
		List<String> ev = new ArrayList<>(game.events);
		// indexOf gives -1 for a missing event, which fails the init > 1 check below.
		int init = ev.indexOf("init"), post = ev.indexOf("post");
		// The first frame is posted before init and shows none of the init sprites.
		assertEquals("frame YYY", ev.get(1));
		assertTrue(init > 1 && post > init && count(ev, "init") == 1);
		for (int i = 0; i < ev.size(); i++) {
			String e = ev.get(i);
			if (e.startsWith("logic") || e.startsWith("draw") || e.equals("frame RBK"))
				assertTrue(e, i > post);
			if (i > post && e.startsWith("frame"))
				assertEquals("frame RBK", e);
			if (e.startsWith("logic"))
				assertTrue(e, Long.parseLong(e.substring(6)) >= CallerGame.LOGIC_MS);
			if (e.startsWith("draw")) // the first one too counts from the end of the splash
				assertTrue(e, Long.parseLong(e.substring(5)) >= CallerGame.DRAW_MS && Long.parseLong(e.substring(5)) < 30000);
		}
		// The destroy event must come after every frame and tick.
		assertEquals("destroy", ev.get(ev.size() - 1));
	}

	/**
	 * Counts events starting with prefix while holding the list's lock, since the loop thread adds
	 * to it at the same time.
	 */
	static int count(List<String> events, String prefix) {
		synchronized (events) {
			return (int) events.stream().filter(e -> e.startsWith(prefix)).count();
		}
	}

	/**
	 * Polls for up to 30 seconds, failing with the recorded state on timeout. Each pass idles the
	 * main looper so work posted to the main thread runs, then sleeps 10 ms.
	 */
	static void waitFor(BooleanSupplier condition, Object state) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out: " + state, System.currentTimeMillis() < end);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** A surface whose canvas draws on a bitmap; each posted frame is recorded by three probes. */
	static class BitmapHolder implements SurfaceHolder {
		final Bitmap screen;
		final List<String> events;

		BitmapHolder(Bitmap screen, List<String> events) {
			this.screen = screen;
			this.events = events;
		}

		/**
		 * Every lock gets a new Canvas over the same bitmap, so each frame draws onto what the
		 * last one left.
		 */
		@Override public Canvas lockCanvas() { return new Canvas(screen); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public void unlockCanvasAndPost(Canvas canvas) {
			// Posting a frame records the colours at (5, 5), (15, 15) and (45, 5).
			events.add("frame " + CallerGame.probe(screen, 5, 5, 15, 15, 45, 5));
		}
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
		@Override public void addCallback(Callback callback) {}
		@Override public void removeCallback(Callback callback) {}
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) {}
		@Override public void setFixedSize(int width, int height) {}
		@Override public void setSizeFromLayout() {}
		@Override public void setFormat(int format) {}
		@Override public void setKeepScreenOn(boolean screenOn) {}
		@Override public Surface getSurface() { return null; }
	}
}
