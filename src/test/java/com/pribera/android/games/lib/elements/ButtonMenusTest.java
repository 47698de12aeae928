/*
 * Lays out button menus and routes taps to a listener on both the Canvas path and the GL path. A
 * canvas subclass records where each button bitmap is drawn. GL menus are checked through the draw
 * calls they queue. On both paths a tapped item is reported from the next draw, not from the tap
 * itself.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Button menus as a main process paints them: a menu on paint layer 5 is drawn by
 * onDrawObjectSetLayers, and on the GL path its draw calls are collected with onGetDrawCalls.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonMenusTest {

	/**
	 * Both menus need a Context for their text.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void canvasMenuFillsTwoColumnsRowByRowAndReportsTheTappedItem() {
		// 100 x 40 buttons, gaps of 8: columns 108 apart, rows 48 apart, menu at (10, 20).
		AnimatedMenu menu = new AnimatedMenu(10, 20, AnimatedMenu.ANIMATION_NONE, 4, context,
				Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), null);
		// With two columns the four items fill row by row: items 0 and 1 on top, items 2 and 3
		// below.
		menu.setColumns(2);
		for (int i = 1; i <= 4; i++) {
			// Command codes 101..104 let the listener tell items apart by command, not by index.
			menu.addItem("Item " + i, 100 + i);
		}
		final List<String> buttons = new ArrayList<String>();
		// Only drawBitmap is recorded, so the positions list holds button images alone and no
		// text.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				buttons.add((int) left + "," + (int) top);
			}
		};
		// A one-element array lets the anonymous listener hand back a value.
		final int[] selected = {-1};
		AnimatedMenu.MenuListener listener = new AnimatedMenu.MenuListener() {
			public void menuSelect(AnimatedMenu m, int item) {
				selected[0] = m.getMenuCommand(item);
			}
		};
		menu.setMenuListener(listener);
		// Layer 5 is the layer onDrawObjectSetLayers draws, so without this the menu draws
		// nothing.
		menu.onSetCanvasLayerDefault(5);
		menu.setVisible(true);

		menu.onDrawObjectSetLayers(canvas, false);
		// Item 3 lands at (10 + 108, 20 + 48) = (118, 68).
		assertEquals("[10,20, 118,20, 10,68, 118,68]", buttons.toString());

		// The bottom-right button; without a select image the listener runs on the next draw.
		assertEquals(3, menu.Tapped(170, 90));
		menu.onDrawObjectSetLayers(canvas, false);
		// (170, 90) lies inside 118..218 x 68..108, so item 3 was tapped, and its command 104 is
		// reported on that draw.
		assertEquals(104, selected[0]);
		// Selecting an item hides the menu.
		assertFalse(menu.getVisible());

		// so it does with a select image and no select frames
		AnimatedMenu quick = new AnimatedMenu(10, 20, AnimatedMenu.ANIMATION_NONE, 1, context,
				Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
		// A select image with zero select frames still reports on the next draw.
		quick.setSelectFrames(0);
		quick.addItem("Item", 201);
		quick.setMenuListener(listener);
		quick.onSetCanvasLayerDefault(5);
		quick.setVisible(true);
		// (50, 30) falls inside the only button, 10..110 x 20..60.
		assertEquals(0, quick.Tapped(50, 30));
		quick.onDrawObjectSetLayers(canvas, false);
		assertEquals(201, selected[0]);
	}

	@Test
	public void glMenuPlacesColumnsAndShowsItemTextTextures() {
		// Texture 1 is the button and texture 2 the select image, both 100 x 40.
		AnimatedMenuGL menu = new AnimatedMenuGL(context, 10, 20, 0.5f, AnimatedMenuGL.ANIMATION_NONE, 4,
				new DrawCall(1, 0, 0, 0, 100, 40), new DrawCall(2, 0, 0, 0, 100, 40));
		menu.setColumns(2);
		for (int i = 1; i <= 4; i++) {
			// Each item carries its own 60 x 20 text texture, 11 to 14.
			menu.addItem("Item " + i, 100 + i, new DrawCall(10 + i, 0, 0, 0, 60, 20));
		}
		menu.onSetCanvasLayerDefault(5);
		menu.setVisible(true);

		// The pass clears the last frame's draw calls, but must keep the items' text textures.
		menu.onDrawObjectSetLayers(null, false);
		List<String> drawn = new ArrayList<String>();
		for (DrawCall dc : menu.onGetDrawCalls()) {
			// Text textures are placed by the centred text margin: 50 right of the button.
			drawn.add(dc.textureId == 1 ? "btn@" + (int) dc.Xpos + "," + (int) dc.Ypos : dc.textureId + "@" + (int) dc.Xpos);
		}
		// Buttons follow the Canvas grid, and each text texture sits 50 right of its button: 10
		// gives 60 and 118 gives 168.
		assertEquals("[btn@10,20, 11@60, btn@118,20, 12@168, btn@10,68, 13@60, btn@118,68, 14@168]", drawn.toString());

		// with no select frames a tapped item is handed on at the next draw
		final int[] selected = {-1};
		menu.setMenuListener(new AnimatedMenuGL.MenuListenerGL() {
			public void menuSelect(AnimatedMenuGL m, int item) {
				selected[0] = m.getMenuCommand(item);
			}
		});
		menu.setSelectFrames(0);
		// The same point hits item 3 as on the Canvas menu, since the columns match.
		assertEquals(3, menu.Tapped(170, 90));
		menu.onDrawObjectSetLayers(null, false);
		assertEquals(104, selected[0]);
	}
}
