/*
 * Loads animation frames into an animated physics sprite from a frame atlas through a test
 * context. The atlas is loaded twice each for alive and dead frames. The test then checks frame
 * sharing, one frame's height, scaled y, dead-frame offsets and a looping dead animation driven by
 * repeated layer draws. It ends by checking that the GL surface type also accepts single frames
 * and the atlas.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.minishot.android.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Animated sprites built from an atlas (frames.xml beside the tests, cut from an app image) whose
 * third frame repeats the first, on the Canvas path (surface type 0) and the GL path (type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteFramesTest {

	private static final int IMAGE = R.drawable.mshot_ball_base_hd_gl;

	/**
	 * The callback hands the sprite its view surface parameters, and surfaceType picks the path: 0
	 * for Canvas and 1 for GL.
	 */
	private static SpriteAnimatedPhysics sprite(final RawResContext context, final int surfaceType) {
		return new SpriteAnimatedPhysics(1, new CanvasObjectCallback() {
			public void onAddInitTextureList(CanvasObjectListener listener) {}
			public void onAnimationEventSound(int eventId) {}
			public void onAnimationEventAnimation(int eventId) {}
			public void onAnimationEventCustom(int eventId) {}
			public ViewSurfaceParams onGetViewSurfaceParams() { return new ViewSurfaceParams(context, 40, 100, surfaceType); }
		});
	}

	@Test
	public void framesLoadTwiceAndDeadFramesUseTheirOwnTables() throws Exception {
		// Raw id 1 serves frames.xml, and every atlas call below reads that id.
		RawResContext context = new RawResContext().file(1, "frames.xml");
		SpriteAnimatedPhysics s = sprite(context, 0);
		// Each atlas adds three frames per load, so two loads give indexes 0..2 and 3..5 in both
		// the alive and dead lists.
		for (int load = 0; load < 2; load++) {
			assertTrue(s.addAnimationSpriteAliveXmlAtlas(IMAGE, 1, null, 1f));
			assertTrue(s.addAnimationSpriteDeadXmlAtlas(IMAGE, 1, null, 1f));
		}
		// the second atlas's repeated frame reuses that atlas's own first frame
		assertSame(s.getSpriteBmpAlive(3), s.getSpriteBmpAlive(5));
		assertSame(s.getSpriteBmpDead(3), s.getSpriteBmpDead(5));
		// Alive and dead frames of the same atlas are kept as separate bitmaps.
		assertNotSame(s.getSpriteBmpAlive(0), s.getSpriteBmpDead(0));

		int item = s.spawnPlacement(10, 20);
		s.setCurrentAnimationFrameAlive(item, 1);
		// Height is read from the frame now set, before any scaling is applied.
		assertEquals(10, s.getHeightNoScaling(item));
		// centred only across, half size: y stays put
		s.setScaleDrawAll(0.5f);
		s.setCenterScaleDrawingX(true);
		assertEquals(20f, s.getYposPlusAdjScaled(item), 0f);

		// dead on its third frame: offsets from the dead table (5 - 1, 6 - 2)
		s.setIsDead(item, true);
		s.setCurrentAnimationFrameDead(item, 2);
		assertEquals(4f, s.getXposAnimationDiffFrom1stFrame(item), 0f);
		assertEquals(4f, s.getYposAnimationDiffFrom1stFrame(item), 0f);

		// a looping dead set played to its end frame starts again after its idle frame
		s.setAnimationDeadLoop(true);
		s.setFirstFrameIsIdleDead(true);
		// The dead set is narrowed to two frames here, so the loop below can watch the count
		// change when the set restarts.
		s.setCurrentAnimationSetDead(item, 1, -1, 0, 2, false);
		s.setDeadCounter(item, 1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// The cap of 20 draws ends the loop even if the dead frame count never leaves 2.
		for (int draw = 0; draw < 20 && s.getAnimationsFramesInCurrentSetDead(item) == 2; draw++) {
			s.onDrawObjectLayers(canvas, false);
		}
		assertEquals(3, s.getAnimationsFramesInCurrentSetDead(item));
		// After the restart the current dead frame is 1, the first frame after the idle frame 0.
		assertEquals(1, s.getCurrentAnimationFrameDead(item));

		// the GL path keeps no bitmaps, yet single frames and the atlas with its repeat still load
		SpriteAnimatedPhysics gl = sprite(context, 1);
		assertTrue(gl.addAnimationSpriteAlive(IMAGE, 0, 0, 1f));
		assertTrue(gl.addAnimationSpriteAlive(IMAGE, 1, 0, 0, 1f));
		assertTrue(gl.addAnimationSpriteDead(IMAGE, 0, 0, 1f));
		assertTrue(gl.addAnimationSpriteDead(IMAGE, 1, 0, 0, 1f));
		assertTrue(gl.addAnimationSpriteDeadXmlAtlas(IMAGE, 1, null, 1f));
	}
}
