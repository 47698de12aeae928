/*
 * Renders the same board text twice and requires both runs to give one list of positions. One run
 * uses draw calls with the image as a texture. The other paints onto a Canvas that records its
 * round-rect, text and bitmap calls. Two more boards check the underscore cap of %line: and where
 * right-aligned text ends. show places a board, sets its text and sets its layer, all of which
 * happen before onDrawObjectSetLayers.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Message boards as a main process paints them: a board on paint layer 5 is drawn by
 * onDrawObjectSetLayers, on a Canvas or, with no canvas on the GL path, as draw calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

	@Test
	public void boardDrawsRectangleTextLinesTagsAndImageOnCanvasAndAsDrawCalls() {
		// A board at (10, 20) with a 64 x 64 image is 340 wide. Text starts right of the image
		// (10 + 64 + 10); what follows %tab:.5 starts half the board width (170) right of the
		// board, as does the centred continue prompt. The image sits half a margin in.
		String expected = "[board@5,15, 'Hello big world'@84, '____________________'@84, 'Ann'@84, ''@180,"
				+ " 'press (A) or (tap) to continue'@180, image@15,25]";

		// Texture id 5 carries the 64 x 64 image size, so this path loads no bitmap.
		TextBoard glBoard = new TextBoard(RuntimeEnvironment.getApplication(), new DrawCall(5, 0, 0, 0, 64, 64), 2, 800, 480, 1f);
		show(glBoard);
		glBoard.onDrawObjectSetLayers(null, false);
		List<String> drawn = new ArrayList<String>();
		// Maps each draw call to the same string form the recording Canvas produces, so one
		// expected list serves both paths; anything not recognised shows as "?".
		for (DrawCall dc : glBoard.onGetDrawCalls()) {
			// drawType 2 is the board rectangle and 9 a text; the image keeps its texture id.
			drawn.add(dc.drawType == 2 ? "board@" + (int) dc.Xpos + "," + (int) dc.Ypos
					: dc.drawType == 9 ? "'" + dc.text.trim() + "'@" + (int) dc.Xpos
					: dc.textureId == 5 ? "image@" + (int) dc.Xpos + "," + (int) dc.Ypos : "?");
		}
		assertEquals(expected, drawn.toString());

		// This board uses texture id 0 and a loaded 64 x 64 bitmap instead. Its width is set to
		// 340, the width the GL board has.
		TextBoard canvasBoard = new TextBoard(RuntimeEnvironment.getApplication(), 0, 2, 800, 480, 1f);
		canvasBoard.LoadMainBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		canvasBoard.setBoardWidth(340);
		show(canvasBoard);
		final List<String> painted = new ArrayList<String>();
		// Overriding the three drawing calls records positions instead of pixels; the backing
		// bitmap is only a target.
		canvasBoard.onDrawObjectSetLayers(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
				painted.add("board@" + (int) rect.left + "," + (int) rect.top);
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				painted.add("'" + text.trim() + "'@" + (int) x);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				painted.add("image@" + (int) left + "," + (int) top);
			}
		}, false);
		// The same expected list: both paths put every element at the same coordinates.
		assertEquals(expected, painted.toString());

		// %line: on a wide board takes at most the 80 underscores there are
		TextBoard wide = new TextBoard(RuntimeEnvironment.getApplication(), new DrawCall(5, 0, 0, 0, 64, 64), 1, 800, 480, 1f);
		wide.setBoardWidth(800);
		// %line:.9 asks for a fraction of an 800-wide board. The draw call at index 1, after the
		// board rectangle, holds the line.
		wide.setBoardText(wide.spawnPlacement(0, 0, 0.5f), "%line:.9");
		wide.onSetCanvasLayerDefault(5);
		wide.onDrawObjectSetLayers(null, false);
		assertEquals(80, wide.onGetDrawCalls().get(1).text.trim().length());

		// right-aligned text ends at the right edge of the text area: 10 + 340 - 10
		TextBoard right = new TextBoard(RuntimeEnvironment.getApplication(), new DrawCall(5, 0, 0, 0, 64, 64), 1, 800, 480, 1f);
		// Alignment is passed per text, and the Xpos at index 1 is the text's right anchor.
		right.setBoardText(right.spawnPlacement(10, 20, 0.5f), "Ann", Paint.Align.RIGHT);
		right.onSetCanvasLayerDefault(5);
		right.onDrawObjectSetLayers(null, false);
		assertEquals(340, (int) right.onGetDrawCalls().get(1).Xpos);
	}

	private static void show(TextBoard board) {
		// Placement at (10, 20) with 0.5 as the third argument, which every expected position in
		// the test assumes.
		int item = board.spawnPlacement(10, 20, 0.5f);
		// One line wrapped by words, a %line: tag with two digits and a %tab: ending the text.
		board.setBoardText(item, "Hello big world\n%line:20\nAnn%tab:.5");
		// Layer 5 is the paint layer the drawing calls are made for.
		board.onSetCanvasLayerDefault(5);
	}
}
