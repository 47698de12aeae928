/*
 * Checks the paint pass against a list of sprites spread over paint layers. A game process is
 * built without a surface, squares are placed on layers 20, 30 and 500, and each call to paint
 * renders into one bitmap. Five probe points are then read back as colour letters. Between paints
 * the test changes z order, the layer range, the fill colour and which items are registered, and
 * checks the letters after each change.
 */
package com.pribera.android.games.lib.abstracts;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pribera.android.games.lib.elements.SpriteStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintListTest {

	@Test
	public void paintsOnlyLayersInRangeInLayerOrderAndItemsByZ() {
		// create() stops the activity before a surface exists, so only these explicit paint calls
		// draw.
		CallerGame.Process game = CallerGame.build().create().get().game();
		SpriteStatic red = CallerGame.square(game, 20, 20, Color.RED, 2);
		SpriteStatic blue = CallerGame.square(game, 20, 20, Color.BLUE, 1);
		SpriteStatic green = CallerGame.square(game, 40, 40, Color.GREEN, 1);
		SpriteStatic white = CallerGame.square(game, 10, 10, Color.WHITE, 1);
		// red over blue on layer 30 by z, both over green on layer 20; white on 500 is out of range
		assertEquals(0, game.spawnSpriteItem(red, 0, 0, 5, 30));
		// spawnPlacement returns the new item's index, and that index is what registers blue's
		// single item on layer 30 at z 2.
		game.addCanvasObjectItem(blue, 30, blue.spawnPlacement(10, 10, 2));
		green.spawnPlacement(0, 0, 0);
		// Green is registered as a whole object rather than item by item, with its one item at (0,
		// 0).
		game.addCanvasObject(green, 20);
		white.spawnPlacement(50, 0, 0);
		game.addCanvasObject(white, 500);
		game.setPaintFillColor(Color.BLACK);
		// Probes read R at (15, 15) because red's z 5 beats blue's 2, B where blue is alone, and G
		// at (35, 35) inside green's 40 square. They read K at (55, 5) because layer 500 is
		// outside the default range.
		assertEquals("RBGKK", paint(game));

		blue.setZpos(0, 9);
		// Raising blue's item 0 to z 9 puts it above red's 5 in their overlap.
		assertEquals("BBGKK", paint(game));
		game.setPaintLayerRange(25, 999);
		// The range 25..999 drops green's layer 20 and takes in white's layer 500.
		assertEquals("BBKWK", paint(game));
		game.removeCanvasObjectItem(blue, 0);
		game.removeCanvasObject(white);
		assertEquals(1, game.spawnSpriteItem(red, 100, 0, 5, 30));
		// A second red item gets index 1 and draws at x 100 after blue and white are gone.
		assertEquals("RKKKR", paint(game));

		game.setPaintFillColor(Color.GRAY);
		game.removeCanvasObjectItem(red, 0);
		// After red's item 0 is removed, item 1 still paints at x 100; every empty point now shows
		// the grey fill as A.
		assertEquals("AAAAR", paint(game));
	}

	/**
	 * 120 x 60 covers every probe point, the farthest being (105, 5).
	 */
	private final Bitmap screen = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);

	/** Probes the overlap of red and blue, blue alone, green alone, white, and x 105. */
	private String paint(CallerGame.Process game) {
		// Every call repaints the whole bitmap, so nothing from the previous paint carries over.
		game.paint(screen);
		return CallerGame.probe(screen, 15, 15, 25, 25, 35, 35, 55, 5, 105, 5);
	}
}
