/*
 * Reads a Spine skeleton JSON file through the Spine parser's separate readers. Bones and skins
 * are scaled by the factor given; slots, IK constraints and animations are read without one. The
 * test checks placement through parent bones, default colours, attachment types, keyframe
 * carry-over, and skins written as an array.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.pribera.android.games.lib.elements.SpriteAnimatedSkeletal.SpritePartsAnimationData;
import com.pribera.android.games.lib.elements.SpriteAnimatedSkeletal.SpritePartsBonesData;
import com.pribera.android.games.lib.elements.SpriteAnimatedSkeletal.SpritePartsBonesIk;
import com.pribera.android.games.lib.elements.SpriteAnimatedSkeletal.SpritePartsSkinsData;
import com.pribera.android.games.lib.elements.SpriteAnimatedSkeletal.SpritePartsSlotsData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpineReaderTest {

	@Test
	public void readsBonesSlotsIkSkinsAndAnimations() throws Exception {
		RawResContext context = new RawResContext().file(7, "skeleton.json");

		// Scale 2: hip sits 10 along root (20, 0) turned 90 degrees; knee sits 20 along hip, so up
		// 40; hat does not inherit hip's rotation but is placed through it, 5 up turned to -x.
		ArrayList<SpritePartsBonesData> bones = TextureAtlasParserSpine.readSpritePartsBonesData(context, 7, 2f);
		assertEquals(4, bones.size());
		// Each row holds x, y and rotation in degrees.
		float[][] expected = { { 0, 0, 0 }, { 20, 0, 90 }, { 20, 40, 100 }, { 10, 0, 30 } };
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i][0], bones.get(i).interpX, 1e-4f);
			assertEquals(expected[i][1], bones.get(i).interpY, 1e-4f);
			assertEquals(expected[i][2], bones.get(i).rotation, 1e-4f);
			// Every bone gets an fps of 24.
			assertEquals(24f, bones.get(i).fps, 0f);
		}
		assertEquals(40f, bones.get(1).length, 0f);
		assertFalse(bones.get(3).inheritRotation);
		// A colour written in the file comes through with its alpha, here 128.
		assertEquals(Color.argb(128, 255, 0, 0), bones.get(2).color);
		// A bone with no colour defaults to white.
		assertEquals(Color.WHITE, bones.get(1).color);

		ArrayList<SpritePartsSlotsData> slots = TextureAtlasParserSpine.readSpritePartsSlotsData(context, 7);
		assertEquals("leg", slots.get(0).attachmentName);
		assertEquals(Color.GREEN, slots.get(0).color);
		assertEquals("knee", slots.get(1).boneName);
		// A slot with no attachment gets an empty string.
		assertEquals("", slots.get(1).attachmentName);

		SpritePartsBonesIk ik = TextureAtlasParserSpine.readSpritePartsBonesIkData(context, 7).get(0);
		// The constraint's bones come out as target, base and mid.
		assertEquals("root hip knee", ik.boneTarget + " " + ik.boneBase + " " + ik.boneMid);
		assertTrue(ik.bendPositive);

		ArrayList<SpritePartsSkinsData> skins = TextureAtlasParserSpine.readSpritePartsSkinsData(context, 7, 2f);
		SpritePartsSkinsData leg = skins.get(0);
		// Skin entries carry the skin, the slot and the attachment name.
		assertEquals("default s1 leg", leg.skinName + " " + leg.skinSlot + " " + leg.actualAttachmentName);
		assertEquals(4f, leg.x, 0f);
		assertEquals(12f, leg.height, 0f);
		// Skin rotation is in degrees and is not scaled.
		assertEquals(45f, leg.rotation, 0f);
		SpritePartsSkinsData foot = skins.get(1);
		// Type 1 is the entry that has triangles and vertices.
		assertEquals(1, foot.attachmentType);
		assertEquals("shoe", foot.actualAttachmentName);
		assertEquals(Arrays.asList((short) 0, (short) 1, (short) 2), foot.triangles);
		assertEquals(Arrays.asList(1f, 2f), foot.vertices);

		// Events are skipped; lastTime carries from the previous keyframe of the section.
		ArrayList<SpritePartsAnimationData> frames = TextureAtlasParserSpine.readSpritePartsAnimationData(context, 7);
		assertEquals(6, frames.size());
		SpritePartsAnimationData rotate = frames.get(1);
		// aniType is the keyframe kind, and section is the group it came from.
		assertEquals("walk hip rotate bones", rotate.animationName + " " + rotate.boneName + " " + rotate.aniType + " " + rotate.section);
		assertEquals(0.5f, rotate.time, 0f);
		assertEquals(10f, rotate.angle, 0f);
		SpritePartsAnimationData scale = frames.get(2);
		assertEquals(0.5f, scale.lastTime, 0f);
		// Scale keyframe values are kept as read, not multiplied by the scale factor.
		assertEquals(2f, scale.x, 0f);
		assertEquals(1f, scale.y, 0f);
		assertEquals("", frames.get(3).attachmentName);
		// An alpha of 0 stays 0 in the keyframe colour.
		assertEquals(Color.argb(0, 255, 255, 255), frames.get(4).color);
		SpritePartsAnimationData deform = frames.get(5);
		assertEquals("deform s2 foot", deform.section + " " + deform.boneName + " " + deform.attachmentName);
		// A deform keyframe records its skin by String.hashCode of the skin name.
		assertEquals("default".hashCode(), deform.skinNameHash);
		assertEquals(2, deform.offset);
		assertEquals(Arrays.asList(3f, 4f), deform.vertices);
	}

	@Test
	public void readsSkinsGivenAsArray() throws Exception {
		// Raw id 8 serves skins_array.json, read at scale 1.
		RawResContext context = new RawResContext().file(8, "skins_array.json");
		ArrayList<SpritePartsSkinsData> skins = TextureAtlasParserSpine.readSpritePartsSkinsData(context, 8, 1f);
		assertEquals(2, skins.size());
		assertEquals("default s1 leg", skins.get(0).skinName + " " + skins.get(0).skinSlot + " " + skins.get(0).actualAttachmentName);
		assertEquals(2f, skins.get(0).x, 0f);
		// A skin entry without a width reports -1.
		assertEquals(-1f, skins.get(0).width, 0f);
		// Entries from the second skin follow those of the first.
		assertEquals("red leg2", skins.get(1).skinName + " " + skins.get(1).actualAttachmentName);
	}
}
