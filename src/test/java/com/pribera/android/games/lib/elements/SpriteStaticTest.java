/*
 * Checks where static sprites are drawn and where they collide, on the Canvas path and the GL
 * path. On Canvas a two-colour sprite is painted, mirrored and halved, and probes check that taps
 * and colliders follow the drawn size. An animated sprite's colliders and an image wider than the
 * screen are checked too. On GL the draw calls queued per visible item are checked for position,
 * mirroring, atlas region and centred scaling.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pribera.android.games.lib.abstracts.CallerGame;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteStaticTest {

	@Test
	public void canvasSpritePlacesMirrorsTapsAndCollidesWhereItIsDrawnScaled() {
		CallerGame.Process game = CallerGame.build().create().get().game();
		game.setPaintFillColor(Color.BLACK);
		// Left half red and right half blue, so mirroring shows up as swapped colours.
		Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		for (int x = 20; x < 40; x++)
			for (int y = 0; y < 20; y++)
				halves.setPixel(x, y, Color.BLUE);
		SpriteStatic s = new SpriteStatic(1, 0, 0, game, 1f);
		s.LoadMainSprite(halves, 1f);
		s.setScreenSize(320, 480);
		// Placed at (30, 40), it is drawn over 30..70 x 40..60.
		game.spawnSpriteItem(s, 30, 40, 0, 10);
		Bitmap screen = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);

		game.paint(screen);
		// The points just outside the left and right edges read K, and the red and blue halves
		// read R and B.
		assertEquals("KRBK", CallerGame.probe(screen, 29, 45, 31, 45, 68, 58, 71, 45));
		// (69, 59) is the last pixel inside; (72, 50) is past the right edge.
		assertTrue(s.Tapped(69, 59));
		assertFalse(s.Tapped(72, 50));
		s.setdrawMirrorSprite(0, true);
		game.paint(screen);
		// Mirroring swaps the halves in place: blue left, red right.
		assertEquals("KBRK", CallerGame.probe(screen, 29, 45, 31, 45, 68, 58, 71, 45));

		// half size, centred on the same spot: drawn over 40..60 x 45..55
		s.setdrawMirrorSprite(0, false);
		s.setScaleDrawAll(0.5f);
		s.setCenterScaleDrawingX(true);
		s.setCenterScaleDrawingY(true);
		game.paint(screen);
		// The probes sit just outside and just inside the halved 20 x 10 area.
		assertEquals("KRBK", CallerGame.probe(screen, 39, 50, 41, 46, 59, 54, 61, 50));
		Elements.Collider box = s.getColliderBox(0, 0, 0);
		Elements.Collider round = s.getColliderRound(0, 0, 0);
		// Colliders match the halved drawing: edges 40..60 x 45..55, centred on (50, 50).
		float[] edges = {40, 60, 45, 55, 50, 50};
		assertArrayEquals(edges, new float[] {box.leftEdge, box.rightEdge, box.topEdge, box.bottomEdge, box.centerX, box.centerY}, 0f);
		assertArrayEquals(edges, new float[] {round.leftEdge, round.rightEdge, round.topEdge, round.bottomEdge, round.centerX, round.centerY}, 0f);
		assertEquals(50f, round.x, 0f);
		// The radius is half the 20 width.
		assertEquals(10f, round.radius, 0f);

		SpriteStatic dot = CallerGame.square(game, 4, 4, Color.GREEN, 1);
		dot.setScreenSize(320, 480);
		dot.spawnPlacement(61, 48, 0);
		// The dot at 61..65 starts past the right edge at 60, so nothing is hit.
		assertFalse(s.colliderCollisionAll(dot.getColliderBox(0, 0, 0)));
		dot.setXpos(0, 58);
		Elements.Collider hit = dot.getColliderRound(0, 0, 0);
		assertTrue(s.colliderCollisionAll(hit));
		// collidedItem names the item that was hit, here item 0.
		assertEquals(0, hit.collidedItem);

		// an animated sprite's round collider has the same edges as its box
		SpriteAnimatedPhysics ball = new SpriteAnimatedPhysics(1, game);
		ball.addAnimationSpriteAlive(android.R.drawable.ic_dialog_info, 0, 0, 1f);
		ball.spawnPlacement(30, 40);
		int w = ball.getWidth(0), h = ball.getHeight(0);
		// The centre uses w / 2f so odd sizes keep their half.
		float[] ballEdges = {30, 30 + w, 40, 40 + h, 30 + w / 2f, 40 + h / 2f};
		box = ball.getColliderBox(0, 0, 0);
		round = ball.getColliderRound(0, 0, 0);
		assertTrue(w > 0);
		assertArrayEquals(ballEdges, new float[] {box.leftEdge, box.rightEdge, box.topEdge, box.bottomEdge, box.centerX, box.centerY}, 0f);
		assertArrayEquals(ballEdges, new float[] {round.leftEdge, round.rightEdge, round.topEdge, round.bottomEdge, round.centerX, round.centerY}, 0f);

		// an image wider than the screen loses its sides at its own scale: the 1024-wide splash
		// keeps 112..911 on an 800-wide screen, so the logo's right edge (599) shows at 487
		CallerGame.Process wideGame = CallerGame.build().create().get().game();
		wideGame.setPaintFillColor(Color.BLACK);
		SpriteStatic wide = new SpriteStatic(1, 0, 0, wideGame, 1f);
		wide.setScreenSize(800, 1280);
		// LoadMainSpriteNew reports whether the image loaded.
		assertTrue(wide.LoadMainSpriteNew(com.pribera.minishot.android.lib.R.drawable.mshot_splash_gl, 1f));
		wideGame.spawnSpriteItem(wide, 0, 0, 0, 10);
		Bitmap shot = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
		wideGame.paint(shot);
		// Just inside the logo's edge at 487 the logo colour shows; past it the fill shows.
		assertEquals(0xFFE07020, shot.getPixel(485, 100));
		assertEquals(Color.BLACK, shot.getPixel(490, 100));
	}

	@Test
	public void glSpriteQueuesOneDrawCallPerVisibleItemWithItsAtlasRegion() {
		CallerGame.Process game = CallerGame.build().create().get().game();
		// Texture 7, 64 x 32, held in a 256 x 256 atlas.
		DrawCall texture = new DrawCall(7, 0, 0, 0, 64, 32);
		texture.atlasWidth = 256;
		texture.atlasHeight = 256;
		texture.spriteAtlasWidth = 64;
		texture.spriteAtlasHeight = 32;
		SpriteStatic s = new SpriteStatic(3, texture, null, game);
		s.setScreenSize(320, 480);
		game.spawnSpriteItem(s, 100, 50, 3, 10);
		game.spawnSpriteItem(s, 200, 60, 4, 10);
		// The third item at x 330 lies past the 320-wide screen, so only two draw calls are
		// queued.
		game.spawnSpriteItem(s, 330, 50, 3, 10);
		// Mirroring item 1 gives a width of -64 and moves its x to 200 + 64 = 264.
		s.setdrawMirrorSprite(1, true);
		// These region setters apply to every call; spriteAtlasHeight and atlasWidth keep the
		// texture's 32 and 256.
		s.setSpriteAtlasXpos(64);
		s.setSpriteAtlasYpos(32);
		s.setSpriteAtlasWidth(48);
		s.setAtlasHeight(512);

		List<DrawCall> calls = game.drawCalls();
		assertEquals(2, calls.size());
		for (DrawCall dc : calls) {
			assertEquals(7, dc.textureId);
			assertArrayEquals(new float[] {64, 32, 48, 32, 256, 512},
					new float[] {dc.spriteAtlasXpos, dc.spriteAtlasYpos, dc.spriteAtlasWidth, dc.spriteAtlasHeight, dc.atlasWidth, dc.atlasHeight}, 0f);
		}
		assertArrayEquals(new float[] {100, 50, 3, 64, 32, 264, 60, 4, -64, 32},
				new float[] {calls.get(0).Xpos, calls.get(0).Ypos, calls.get(0).Zpos, calls.get(0).width, calls.get(0).height,
						calls.get(1).Xpos, calls.get(1).Ypos, calls.get(1).Zpos, calls.get(1).width, calls.get(1).height}, 0f);

		// half size, centred: the call sits a quarter of the size in, where the collider is
		s.setScaleDrawAll(0.5f);
		s.setCenterScaleDrawingX(true);
		s.setCenterScaleDrawingY(true);
		DrawCall centred = game.drawCalls().get(0);
		// Halved to 32 x 16 and centred: 100 + 16 = 116 and 50 + 8 = 58.
		assertArrayEquals(new float[] {116, 58}, new float[] {centred.Xpos, centred.Ypos}, 0f);
		// The collider's left edge follows the same centred position.
		assertEquals(116f, s.getColliderBox(0, 0, 0).leftEdge, 0f);
	}
}
