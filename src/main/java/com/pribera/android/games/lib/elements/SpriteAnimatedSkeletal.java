/*
 * Groups plain records that the readers fill. Each nested class is a set of public fields with no
 * behaviour beyond constructors, which narrow their double arguments to float. A reader creates
 * one object per atlas region, bone, slot, IK link, skin attachment or keyframe, then assigns any
 * field the constructor leaves out. Lists are always created empty, never null, so readers can
 * append to them directly.
 */
package com.pribera.android.games.lib.elements;

import java.util.ArrayList;

/**
 * Data of a skeletal sprite as the atlas and Spine readers build it: texture regions, bones, slots,
 * IK constraints, skin attachments and animation keyframes.
 */
public class SpriteAnimatedSkeletal {

	/**
	 * One region of a text atlas. The sprite fields hold the values scaled to the app, the atlas
	 * fields the raw values in the atlas image.
	 */
	public static class SpritePartsTextureData {
		public String atlasName;
		public int atlasResId;
		public String partName;
		public int partNameHash;
		public String imageName;
		public boolean isRotated90;
		public float spriteXpos;
		public float spriteYpos;
		public int spriteWidth;
		public int spriteHeight;
		public float spriteAtlasXpos;
		public float spriteAtlasYpos;
		public int spriteAtlasWidth;
		public int spriteAtlasHeight;
		public int origPreAtlasWidth;
		public int origPreAtlasHeight;
		public int origPreAtlasXpos;
		public int origPreAtlasYpos;
		public int setNumber;
	}

	/**
	 * A bone placed in the skeleton: interpX/interpY is its position after its parents, rotation
	 * its world rotation when it inherits it.
	 */
	public static class SpritePartsBonesData {
		public String boneName;
		public String parentName;
		public float interpX;
		public float interpY;
		public float length;
		public float rotation;
		public boolean inheritRotation;
		public int color;
		public float fps;
		public float origX;
		public float origY;
		public float parentX;
		public float parentY;
		public float parentAngle;
		public float parentDistance;
		public float scaleApp;
		public float scaleX;
		public float scaleY;
		public float poseWidth;
		public float poseHeight;

		/**
		 * Only the values from a bone entry are set here; fps, the orig, parent, scale and pose
		 * fields stay 0 until assigned afterwards.
		 */
		public SpritePartsBonesData(String boneName, String parentName, double interpX, double interpY, double length, double rotation, boolean inheritRotation, int color) {
			this.boneName = boneName;
			this.parentName = parentName;
			// Narrowed to float, so precision beyond about seven significant digits is lost.
			this.interpX = (float) interpX;
			this.interpY = (float) interpY;
			this.length = (float) length;
			this.rotation = (float) rotation;
			this.inheritRotation = inheritRotation;
			this.color = color;
		}
	}

	public static class SpritePartsSlotsData {
		public String slotName;
		public String boneName;
		public String attachmentName;
		public int color;

		public SpritePartsSlotsData(String slotName, String boneName, String attachmentName, int color) {
			this.slotName = slotName;
			this.boneName = boneName;
			this.attachmentName = attachmentName;
			this.color = color;
		}
	}

	/**
	 * An IK constraint: the base and mid bones bend to reach the target bone.
	 */
	public static class SpritePartsBonesIk {
		public String boneTarget;
		public String boneBase;
		public String boneMid;
		public boolean bendPositive;

		public SpritePartsBonesIk(String boneTarget, String boneBase, String boneMid, boolean bendPositive) {
			this.boneTarget = boneTarget;
			this.boneBase = boneBase;
			this.boneMid = boneMid;
			this.bendPositive = bendPositive;
		}
	}

	/**
	 * One attachment of a skin slot. attachmentType is 0 for a region, 1 for a mesh and 11 for a
	 * bounding box; the mesh lists are empty for other types.
	 */
	public static class SpritePartsSkinsData {
		public String skinName;
		public String skinSlot;
		public String skinAttachment;
		public String actualAttachmentName;
		public float rotation;
		public float x;
		public float y;
		public float width;
		public float height;
		public float scaleX;
		public float scaleY;
		/**
		 * The constructor never sets this, so it stays 0 (a region) until the reader assigns 1 or
		 * 11.
		 */
		public int attachmentType;
		public ArrayList<Float> uvs;
		public ArrayList<Short> triangles;
		public ArrayList<Float> vertices;
		/**
		 * Also left at 0 by the constructor until assigned.
		 */
		public int skinVerticesHolderHash;

		/**
		 * The three mesh lists are created here, so region and bounding box attachments carry
		 * empty lists rather than null.
		 */
		public SpritePartsSkinsData(String skinName, String skinSlot, String skinAttachment, String actualAttachmentName, double rotation, double x, double y, double width, double height, double scaleX, double scaleY) {
			this.skinName = skinName;
			this.skinSlot = skinSlot;
			this.skinAttachment = skinAttachment;
			this.actualAttachmentName = actualAttachmentName;
			this.rotation = (float) rotation;
			this.x = (float) x;
			this.y = (float) y;
			this.width = (float) width;
			this.height = (float) height;
			this.scaleX = (float) scaleX;
			this.scaleY = (float) scaleY;
			this.uvs = new ArrayList<Float>();
			this.triangles = new ArrayList<Short>();
			this.vertices = new ArrayList<Float>();
		}
	}

	/**
	 * One keyframe of an animation timeline, tagged with its animation and section (bones, slots,
	 * deform or events). lastTime is the time of the keyframe before it.
	 */
	public static class SpritePartsAnimationData {
		public String animationName;
		public String boneName;
		public String aniType;
		public String section;
		public float time;
		public float lastTime;
		public float angle;
		public float x;
		public float y;
		/**
		 * Only the deform and event constructor sets this; it is 0 for the other keyframe kinds.
		 */
		public int offset;
		public String attachmentName;
		public int color;
		/**
		 * No constructor sets this; it stays 0 until assigned.
		 */
		public int skinNameHash;
		/**
		 * Initialised at the field, so every constructor gets its own empty list without writing
		 * it out.
		 */
		public ArrayList<Float> vertices = new ArrayList<Float>();

		/**
		 * Deform and event keyframes: attachmentName is the event name for events.
		 */
		public SpritePartsAnimationData(String animationName, String boneName, double time, double lastTime, int offset, String attachmentName, String section) {
			this.animationName = animationName;
			this.boneName = boneName;
			this.time = (float) time;
			this.lastTime = (float) lastTime;
			this.offset = offset;
			this.attachmentName = attachmentName;
			this.section = section;
		}

		/**
		 * Bone keyframes: angle for rotate, x and y for translate and scale.
		 */
		public SpritePartsAnimationData(String animationName, String boneName, String aniType, double time, double lastTime, double angle, double x, double y, String section) {
			this.animationName = animationName;
			this.boneName = boneName;
			this.aniType = aniType;
			this.time = (float) time;
			this.lastTime = (float) lastTime;
			this.angle = (float) angle;
			this.x = (float) x;
			this.y = (float) y;
			this.section = section;
		}

		/**
		 * Slot keyframes: an attachment change or a colour.
		 */
		public SpritePartsAnimationData(String animationName, String boneName, String aniType, double time, double lastTime, String attachmentName, String section, int color) {
			this.animationName = animationName;
			this.boneName = boneName;
			this.aniType = aniType;
			this.time = (float) time;
			this.lastTime = (float) lastTime;
			this.attachmentName = attachmentName;
			this.section = section;
			this.color = color;
		}
	}
}
