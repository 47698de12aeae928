/*
 * Checks that SpriteTextureManager registers three sprite atlases, one with its image in the raw
 * map and two with PNGs read from assets, and that each atlas gets its own texture once the host
 * hands a GL10 to the listener the manager registered. Atlas XML comes from RawResContext by
 * resource id. Sprite-set details are then read back by name through getTextureDetails.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;
import com.pribera.stubs.gl.StubGL10;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTextureManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Encodes a blank ARGB image of the given size as PNG bytes; only the size matters, since the
	 * test checks atlas width and height.
	 */
	private static byte[] png(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void eachAtlasGetsItsOwnTextureOnInit() throws Exception {
		RawResContext context = new RawResContext().file(1, "atlas.xml").file(2, "atlas2.xml").file(3, "atlas3.xml");
		// Resource id 10 holds the 64 x 32 image that addTextureXmlAtlas(10, 1, ...) pairs with
		// the XML in file 1.
		context.raw.put(10, png(64, 32));
		// The app's assets: a.png and b.png in a package the test's AssetManager reads.
		File apk = folder.newFile("assets.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/a.png"));
		zip.write(png(32, 16));
		zip.putNextEntry(new ZipEntry("assets/b.png"));
		zip.write(png(16, 8));
		zip.close();
		// The AssetManager reads the zip as an asset package, so the names "a.png" and "b.png"
		// resolve under its assets/ folder.
		context.assets = new AssetManager();
		context.assets.addAssetPath(apk.getPath());

		// Holds the listener the manager passes to onAddInitTextureList, so the test can later
		// call onInitTextures on it, as the GL thread would.
		final CanvasObjectListener[] registered = new CanvasObjectListener[1];
		SpriteTextureManager manager = new SpriteTextureManager(context, new CanvasObjectCallback() {
			public void onAddInitTextureList(CanvasObjectListener listener) { registered[0] = listener; }
			public void onAnimationEventSound(int eventId) {}
			public void onAnimationEventAnimation(int eventId) {}
			public void onAnimationEventCustom(int eventId) {}
			public ViewSurfaceParams onGetViewSurfaceParams() { return null; }
		});
		assertTrue(manager.addTextureXmlAtlas(10, 1, 1f));
		assertTrue(manager.addTextureXmlAtlas("a.png", 2, 1f));
		assertTrue(manager.addTextureXmlAtlasX("b.png", 3, 1f));

		// The GL thread's turn: the host hands the registered listener its GL10.
		registered[0].onInitTextures(StubGL10.create());

		// run takes its size from its last frame, rotated, so width and height swap.
		String[] sets = { "run", "hoop", "ball", "net" };
		// Each row is texture id, atlas width, atlas height and sprite height. Ids run 1, 2, 3 in
		// the order the atlases were added, and both sets from the first atlas share its 64 x 32
		// size.
		int[][] expected = { { 1, 64, 32, 10 }, { 1, 64, 32, 40 }, { 2, 32, 16, 6 }, { 3, 16, 8, 4 } };
		for (int i = 0; i < sets.length; i++) {
			DrawCall details = manager.getTextureDetails(sets[i].toUpperCase());
			assertEquals(sets[i], expected[i][0], details.textureId);
			assertEquals(sets[i], expected[i][1], details.atlasWidth);
			assertEquals(sets[i], expected[i][2], details.atlasHeight);
			assertEquals(sets[i], expected[i][3], details.height);
		}
		// A name with no sprite set gives null rather than a DrawCall.
		assertNull(manager.getTextureDetails("missing"));
	}
}
