/*
 * Checks the atlas readers against small data files served by raw id. The TexturePacker XML reader
 * is checked for named, numbered, scaled frames. The libgdx-style atlas is read by three readers,
 * the line reader, the asset reader and the JSON reader, and all three must give the same regions.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pribera.android.games.lib.elements.SpriteAnimatedSkeletal.SpritePartsTextureData;
import com.pribera.android.games.lib.elements.TextureAtlasParserXml.TextureAtlas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtlasReadersTest {

	@Test
	public void texturePackerXmlGivesScaledSpritesInNumberedSets() throws Exception {
		RawResContext context = new RawResContext().file(5, "atlas.xml");
		// 77 is the image id copied into each entry, 5 the raw id, 0.5 the scale, and 3 feeds the
		// set numbering, which puts run in set 4 and hoop in set 5.
		ArrayList<TextureAtlas> sprites = TextureAtlasParserXml.parseXML(context, 77, 5, 0.5f, 3);

		assertEquals(3, sprites.size());
		TextureAtlas run2 = sprites.get(1);
		assertEquals("t.png", run2.atlasName);
		assertEquals(77, run2.atlasResId);
		assertEquals("run", run2.setName);
		assertEquals(4, run2.setNumber);
		assertEquals(1, run2.frame);
		assertTrue(run2.isRotated90);
		// Sprite values are halved while atlas values stay as in the file, so spriteXpos is 5
		// while spriteAtlasXpos is 10.
		assertEquals(5f, run2.spriteXpos, 0f);
		assertEquals(5, run2.spriteWidth);
		assertEquals(10f, run2.spriteAtlasXpos, 0f);
		assertEquals(20, run2.spriteAtlasHeight);
		assertEquals(1f, run2.origXpos, 0f);
		assertEquals(11, run2.origHeight);

		TextureAtlas hoop = sprites.get(2);
		assertEquals("hoop", hoop.setName);
		assertEquals(5, hoop.setNumber);
		assertEquals(0, hoop.frame);
		assertFalse(hoop.isRotated90);
		// At scale 0.5 the position keeps its half: 10.5 is not rounded.
		assertEquals(10.5f, hoop.spriteXpos, 0f);
	}

	@Test
	public void libgdxAtlasRegionsReadAlikeThroughEachReader() throws Exception {
		RawResContext context = new RawResContext().file(6, "parts.atlas");
		List<ArrayList<SpritePartsTextureData>> results = new ArrayList<ArrayList<SpritePartsTextureData>>();
		// Same image id 9, raw id 6 and scale 0.5 for each reader, so every region list must agree
		// field by field.
		results.add(TextureAtlasParser.readAtlasFile(context, 9, 6, 0.5f));
		results.add(TextureAtlasParserAsset.readAtlasFile(context, 9, 6, 0.5f));
		results.add(TextureAtlasParserJson.parseJson(context, 9, 6, 0, 0.5f, 0));

		for (ArrayList<SpritePartsTextureData> regions : results) {
			assertEquals(2, regions.size());
			SpritePartsTextureData head = regions.get(0);
			assertEquals("parts.png", head.atlasName);
			assertEquals(9, head.atlasResId);
			assertEquals("head", head.partName);
			assertFalse(head.isRotated90);
			assertEquals(1f, head.spriteXpos, 0f);
			assertEquals(6, head.spriteWidth);
			assertEquals(13, head.spriteAtlasWidth);
			// A region with no set number in the file reports -1.
			assertEquals(-1, head.setNumber);

			// split and pad lines come before orig
			SpritePartsTextureData arm = regions.get(1);
			assertEquals("arm", arm.imageName);
			assertTrue(arm.isRotated90);
			assertEquals(20f, arm.spriteAtlasXpos, 0f);
			assertEquals(12, arm.origPreAtlasWidth);
			assertEquals(8, arm.origPreAtlasHeight);
			assertEquals(2, arm.origPreAtlasYpos);
			assertEquals(3, arm.setNumber);
		}
		// The hash is String.hashCode of the part name, checked on the first reader only.
		assertEquals("head".hashCode(), results.get(0).get(0).partNameHash);
	}
}
