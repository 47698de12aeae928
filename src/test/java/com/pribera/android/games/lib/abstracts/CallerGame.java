/*
 * Builds a minimal caller for tests of the library's Canvas path. build() gives a Robolectric
 * controller for Host; Host's onCreate makes a GameView and attaches its renderer view, and the
 * GameView owns a Process as its main process. Process answers every abstract hook with a no-op or
 * a fixed value, except the hooks the library drives, which each log a line in events, so a test
 * can check which calls arrived and in what order. square and probe give tests a solid sprite to
 * place and a way to read back painted colours.
 */
package com.pribera.android.games.lib.abstracts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The caller's part of a small game on the library's SurfaceView path, as a game joins it: an
 * activity, a view of surface type 0 and a main process that records what the library calls.
 */
public class CallerGame {
	/**
	 * Handed to ViewSurfaceParams and kept as constants so tests can compare them with the time
	 * values that onDeltaLogic and onDeltaDraw log.
	 */
	public static final int LOGIC_MS = 40;
	public static final int DRAW_MS = 100;

	/**
	 * Returns the controller without running any lifecycle step, so each test chooses how far to
	 * drive create, start and resume.
	 */
	public static ActivityController<Host> build() {
		return Robolectric.buildActivity(Host.class);
	}

	/** A sprite set on the Canvas path showing a solid w x h bitmap. */
	public static SpriteStatic square(Process game, int w, int h, int color, int items) {
		// items and game go straight to the SpriteStatic constructor. The bitmap is one colour, so
		// every pixel it paints reads as the same probe letter.
		SpriteStatic s = new SpriteStatic(items, 0, 0, game, 1f);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		s.LoadMainSprite(b, 1f);
		return s;
	}

	/** One letter per colour the tests paint, for reading probes of a screen. */
	public static String probe(Bitmap screen, int... xy) {
		StringBuilder sb = new StringBuilder();
		// xy holds x, y pairs, and an odd count throws ArrayIndexOutOfBoundsException on the last
		// read. Example: probe(screen, 0, 0, 5, 5) on the yellow splash returns YY, and any colour
		// outside the list reads as ?.
		for (int i = 0; i < xy.length; i += 2) {
			int pixel = screen.getPixel(xy[i], xy[i + 1]);
			sb.append(pixel == Color.YELLOW ? 'Y' : pixel == Color.RED ? 'R' : pixel == Color.BLUE ? 'B'
					: pixel == Color.GREEN ? 'G' : pixel == Color.WHITE ? 'W' : pixel == Color.BLACK ? 'K'
					: pixel == Color.GRAY ? 'A' : '?');
		}
		return sb.toString();
	}

	public static class Host extends ActivityAbstract {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setGplay(false);
			super.onCreate(savedInstanceState);
			// Built after super.onCreate; its renderer view is the view this activity shows.
			_mainView = new GameView(this);
			addView(_mainView.getRendererView());
		}

		/**
		 * The cast holds because GameView's constructor always stores a Process there.
		 */
		public Process game() { return (Process) _mainView._mainProcess; }

		@Override public void onMessageHandler(Message msg) {}
		@Override public void setActiveAdView(int nSelector) {}
		@Override public void removeActiveAdView(int nSelector) {}
		@Override public void onSetAdsEnabled() {}
		@Override public void onShowInterstitialAd() {}
		@Override public void onShowRewardAd() {}
	}

	public static class GameView extends ViewAbstract {
		GameView(Context context) {
			super(new ViewSurfaceParams(context, LOGIC_MS, DRAW_MS, SURFACE_TYPE_SV));
			// Created right after the base constructor, with this view as its owner.
			_mainProcess = new Process(this);
		}
	}

	public static class Process extends MainProcessAbstract {
		/** What the library called, in order; the loop thread writes it too. */
		public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Set to the running thread on every onDeltaLogic call, so a test can find and check that
		 * thread; volatile so test-thread reads see it.
		 */
		public volatile Thread loop;
		/** Run by onInitObjects, the place a game builds its objects. */
		public Runnable initObjects = () -> {};

		Process(ViewAbstract view) { super(view); }

		/**
		 * Paints into the given bitmap through paintScreen with the flag false, so a test can
		 * probe the pixels afterwards.
		 */
		public void paint(Bitmap screen) { paintScreen(new Canvas(screen), false); }

		public List<DrawCall> drawCalls() {
			// paintDrawCalls runs first, so the list returned reflects the state at the time of
			// this call.
			paintDrawCalls(false);
			return getDrawCallsImg();
		}

		/**
		 * Logs before running the hook, so init appears in events even if initObjects throws.
		 */
		@Override public void onInitObjects() { events.add("init"); initObjects.run(); }
		@Override public void onInitSplashObjects() {}
		@Override public void onPostInitObjects() { events.add("post"); }
		@Override public void onPaintScreen(Canvas canvas, boolean flag) {}
		/**
		 * Each call appends one line with the time passed in, so a test can count ticks and read
		 * their values.
		 */
		@Override public void onDeltaLogic(long timeLapsed) { loop = Thread.currentThread(); events.add("logic " + timeLapsed); }
		@Override public void onDeltaDraw(long timeLapsed) { events.add("draw " + timeLapsed); }
		@Override public void onDrawCalls() {}
		/**
		 * Yellow is the colour probe reads as Y.
		 */
		@Override public void onPaintSplashScreen(Canvas canvas) { canvas.drawColor(Color.YELLOW); }
		/**
		 * Logged as, for example, size 480x800 for a 480 by 800 surface.
		 */
		@Override public void onSetScreenSize(int w, int h) { events.add("size " + w + "x" + h); }
		/**
		 * Always 0; this process keeps no screen size of its own.
		 */
		@Override public int getScreenWidth() { return 0; }
		@Override public int getScreenHeight() { return 0; }
		@Override public void setTouchEventCount(int count) {}
		@Override public void onActivityDestroy() { events.add("destroy"); }
		@Override public void onActivityResume() {}
		@Override public void onActivityPause() {}
		@Override public boolean onKeyEventDown(int keyCode, KeyEvent event) { return false; }
		@Override public void onControllerEventButton(int buttonCode, int eventCode) {}
		@Override public void onControllerEventJoyStick(float x, float y) {}
		@Override public void onTouchEventDown(int pointerId, int x, int y) {}
		@Override public void onTouchEventMove(int pointerId, int x, int y) {}
		@Override public void onTouchEventUp(int pointerId, int x, int y) {}
		@Override public void onTouchEventSwipe(int pointerId, int x, int y) {}
		@Override public void onMessageHandler(Message msg) {}
		@Override public Dialog onCreateDialog(int id) { return null; }
		@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
		@Override public void onUpdateLeaderNetworkStatus(boolean LeaderStatus) {}
		@Override public void onInitTextures(GL10 gl) {}
		@Override public void onChangeTextures(GL10 gl) {}
		@Override public void onInitSplashTextures(GL10 gl) {}
		@Override public int onGetCanvasLayerDefault() { return 0; }
		@Override public void onSetCanvasLayerDefault(int drawLayer) {}
		@Override public void onDrawObjectLayers(Canvas canvas, boolean showFPS) {}
		@Override public void onDrawObjectLayersItem(Canvas canvas, int item) {}
		@Override public void onDrawObjectSetLayers(Canvas canvas, boolean showFPS) {}
		@Override public void onDrawObjectSetLayersItem(Canvas canvas, int item) {}
		@Override public void onClearObjectDrawCalls() {}
		@Override public float onSetZorder(int item) { return 0; }
		@Override public float onGetZorder(int item) { return 0; }
		/**
		 * Returns a fresh empty list on every call, so this process adds no draw calls of its own.
		 */
		@Override public ArrayList<DrawCall> onGetDrawCalls() { return new ArrayList<DrawCall>(); }
		@Override public void onRemoveCanvasPlacement(int item) {}
		@Override public void onRemoveCanvasPlacementAll() {}
		/**
		 * Always -1, as this process tracks no sprites.
		 */
		@Override public int onSpawnSpriteItem(float x, float y, float z, int drawLayer) { return -1; }
		@Override public void onPostInitTextures() {}
		@Override public void onPostChangeTextures() {}
		@Override public void onPostInitSplashTextures() {}
	}
}
