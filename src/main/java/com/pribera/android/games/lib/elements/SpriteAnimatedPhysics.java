package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// Extended class for animating image element objects from texture atlases.

public class SpriteAnimatedPhysics extends Elements implements
		SpriteAnimatedPhysicsInterface {

	String classId;
	long classIdNum;

	public static final int ANIMATION_ONE = 1;
	public static final int ANIMATION_TWO = 2;

	public static final int IMAGE_ALIVE = 1;
	public static final int IMAGE_ALIVE_MIRROR = 3;
	public static final int IMAGE_DEAD = 5;
	public static final int IMAGE_DEAD_MIRROR = 7;

	public static final int DEFAULT_ANIMATION_DELTA = 25;
	int animationDeltaDefault; // default animation delta for all items using this class if not changed individually
	int[] animationDelta; // individual item animation delta between frames
	int[] animationDeltaOverride; // individual item animation delta between frames override
	int[] animationDeltaElapsed; // individual item delta elapsed
	boolean parentAnimationDeltaReached; // parent animation delta for any child items

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// Child item support
	public static final int CHILD_DRAW_ZPOS_FRONT = 100;
	public static final int CHILD_DRAW_ZPOS_BACK = 101;
	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;
	boolean isChild;
	int parentCurrentFrameAlive;
	int parentCurrentFrameDead;
	boolean limitOneChildItemPerParentItem;
	// end of child item support
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	public static final int TYPE_OVERLAY = 0;
	public static final int TYPE_RECTANGLE = 1;
	public static final int TYPE_CIRCLE = 2;

	int childDrawZposition;
	public ArrayList<Bitmap> imgObjectAlive;
	public ArrayList<Bitmap> imgObjectDead;
	ArrayList<Integer> jitImageIdAlive;
	ArrayList<Integer> jitImageIdDead;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;

	boolean useDrawOrder;
	ArrayList<Integer> drawOrder;
	HashMap<String, Long> mapDrawOrder;
	ArrayList<HashMap<String, Long>> drawOrderExternal;

	int XposAttract;
	int YposAttract;
	boolean XposLock;
	boolean YposLock;

	boolean useDrawSkinTexIdCache;
	boolean jitImageLoading;
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	boolean pauseAnimation;
	boolean pauseAnimationChildExclude; // pause parent - animation only, not children
	boolean idleAnimationChildExclude; // idle animation override for children
	boolean firstFrameIsIdleAlive;
	boolean firstFrameIsIdleDead;
	boolean animationAliveLoop; // true = repeat single animation for this item
	boolean animationDeadLoop; // true = repeat single animation for this item
	int[] setNumberAfterAnimationLoopAlive; // after all animations in set has finished move to this set -1 for loop on same set
	int[] setNumberAfterAnimationLoopDead; // after all animations in set has finished move to this set -1 for loop on same set
	int[] currentAnimationSetAlive;
	int[] currentAnimationSetDead;
	int defaultAnimationSetAlive;
	int defaultAnimationSetDead;
	int[] currentAnimationFrameAlive; // Alive
	int[] currentAnimationFrameDead; // Dead
	int[] currentAnimationLastFrameAlive; // last frame in current set
	int[] currentAnimationLastFrameDead; // last frame in current set
	boolean[] animationPause; // pause ani at current frame
	boolean[] animationComplete; // true when animation reaches last frame

	Matrix matrix;
	Paint bitmapPaint;
	float imageLoadScale;
	boolean drawMirrorBitmap[];
	boolean mirrorOnDirectionLeft[];
	boolean mirrorOnDirectionRight[];
	boolean drawIsCurrentDead;
	boolean drawIsCurrentMirrored;
	boolean drawDebugData;
	boolean bRandomSpeed;
	float randomSpeedLow;
	float randomSpeedHigh;

	public static Random random;

	float worldFloor;
	boolean visibleAfterLastFrame;
	boolean lockDirection; // stops direction change
	float[] hitCounter; // each element has its own counter
	float hitCounterMax;
	float[] deadCounter; // each element has its own counter
	float deadCounterMax;

	public SpriteAnimatedPhysics(int transXY, CanvasObjectCallback callback) {

		ViewSurfaceParams vsp = callback.onGetViewSurfaceParams();
		_context = vsp.getContext();
		_canvasCallback = callback;
		callback.onAddInitTextureList(this);
		this.usingGLSV = false;
		// Any surface type other than 1 leaves usingGLSV false, and the texture init methods then
		// return at once.
		if (vsp.getSurfaceType() == 1)
			this.usingGLSV = true;
		this.screenWidth = vsp.getSurfaceWidth();
		this.screenHeight = vsp.getSurfaceHeight();

		// Falls back to 25 unless the surface supplies a positive draw delta. tickAnimationDelta
		// adds this value on each tick.
		deltaLoopThread = 25;
		if (vsp.getDeltaDraw() > 0)
			deltaLoopThread = vsp.getDeltaDraw();

		// Screen size is set before Initialize because worldFloor starts at screenHeight.
		Initialize(transXY);

		_appName.append(vsp.getContext().getApplicationInfo().loadLabel(vsp.getContext().getPackageManager()));
	}

	public long getClassIdNum() {
		return this.classIdNum;
	}

	public String getClassId() {
		return this.classId;
	}

	@Override
	public void Initialize(int transXY) {
		super.Initialize(transXY);

		this.classId = "";
		this.classIdNum = -1;
		// classId is the text after the last "@" in toString(), and classIdNum is that text read
		// as hex, so "...@1f" gives "1f" and 31. With no "@", classId stays empty. Text that is
		// not valid hex leaves classIdNum at -1.
		int idxId = this.toString().lastIndexOf("@");
		if (idxId != -1) {
			this.classId = this.toString().substring(idxId + 1);
			try {
				this.classIdNum = Long.valueOf(this.toString().substring(idxId + 1), 16);
			} catch (NumberFormatException nfe) {
			}
		}

		// random is static, so every Initialize replaces the generator shared by all instances.
		random = new Random();

		animationDeltaDefault = DEFAULT_ANIMATION_DELTA;
		// Every per-item array is sized transXY, and item indexes run from 0 to transXY - 1.
		animationDelta = new int[transXY];
		animationDeltaOverride = new int[transXY];
		animationDeltaElapsed = new int[transXY];
		parentAnimationDeltaReached = false;

		matrix = new Matrix();
		bitmapPaint = new Paint();

		// child support
		isChild = false;
		childDrawZposition = CHILD_DRAW_ZPOS_BACK;
		childInterface = new ArrayList<SpriteAnimatedPhysicsInterface>();

		imgObjectAlive = new ArrayList<Bitmap>();
		imgObjectDead = new ArrayList<Bitmap>();
		jitImageIdAlive = new ArrayList<Integer>();
		jitImageIdDead = new ArrayList<Integer>();
		spritesAtlasAlive = new ArrayList<TextureAtlasParserXml.TextureAtlas>();
		spritesAtlasDead = new ArrayList<TextureAtlasParserXml.TextureAtlas>();
		animationSetsAlive = new ArrayList<TextureAtlasParserXml.FramesInSet>();
		animationSetsDead = new ArrayList<TextureAtlasParserXml.FramesInSet>();
		animationSetsDeleted = new ArrayList<TextureAtlasParserXml.FramesInSet>();

		useDrawOrder = false;
		drawOrder = new ArrayList<Integer>();
		mapDrawOrder = new HashMap<String, Long>();
		drawOrderExternal = new ArrayList<HashMap<String, Long>>();

		XposLock = false;
		YposLock = false;
		useDrawSkinTexIdCache = true;
		jitImageLoading = false;
		isAnimationIdle = false;
		isAnimationIdleInitializing = false;
		pauseAnimation = false;
		pauseAnimationChildExclude = false;
		idleAnimationChildExclude = false;
		firstFrameIsIdleAlive = false;
		firstFrameIsIdleDead = false;
		setNumberAfterAnimationLoopAlive = new int[transXY];
		setNumberAfterAnimationLoopDead = new int[transXY];
		currentAnimationSetAlive = new int[transXY];
		currentAnimationSetDead = new int[transXY];
		defaultAnimationSetAlive = 0;
		defaultAnimationSetDead = 0;

		XposAttract = -1;
		YposAttract = -1;
		drawIsCurrentDead = false;
		drawIsCurrentMirrored = false;
		drawMirrorBitmap = new boolean[transXY];
		mirrorOnDirectionLeft = new boolean[transXY];
		mirrorOnDirectionRight = new boolean[transXY];

		worldFloor = screenHeight;

		hitCounter = new float[transXY];
		isDead = new boolean[transXY];
		deadCounter = new float[transXY];
		hitCounterMax = 0;
		deadCounterMax = 30;
		visibleAfterLastFrame = true;
		lockDirection = false;

		animationAliveLoop = false;
		animationDeadLoop = false;

		defaultPoints = 0;
		defaultSpeed = 0;
		bRandomSpeed = false;
		randomSpeedLow = 0;
		randomSpeedHigh = 0;
		parentCurrentFrameAlive = 0;
		parentCurrentFrameDead = 0;
		currentAnimationFrameAlive = new int[transXY];
		currentAnimationFrameDead = new int[transXY];
		currentAnimationLastFrameAlive = new int[transXY]; // last frame in current set
		currentAnimationLastFrameDead = new int[transXY]; // last frame in current set
		animationPause = new boolean[transXY];
		animationComplete = new boolean[transXY];

		limitOneChildItemPerParentItem = false;

		// Assumes the base arrays set up by super.Initialize hold at least transXY entries.
		for (int i = 0; i < transXY; i++) {
			Xpos[i] = 0;
			Ypos[i] = 0;
			Zpos[i] = 0;
			directionX[i] = 0;
			directionY[i] = 0;
			speed[i] = 0;
			power[i] = 0;
			Visible[i] = true;
			Enabled[i] = true;
			points[i] = 0;
			hitCounter[i] = 0;
			isDead[i] = false;
			deadCounter[i] = 0;
			drawMirrorBitmap[i] = false;
			mirrorOnDirectionLeft[i] = false;
			mirrorOnDirectionRight[i] = false;
			currentAnimationSetAlive[i] = 0;
			currentAnimationSetDead[i] = 0;
			currentAnimationFrameAlive[i] = 0;
			currentAnimationFrameDead[i] = 0;
			// -1 means no last frame is known yet for the current set.
			currentAnimationLastFrameAlive[i] = -1; // last frame in current set
			currentAnimationLastFrameDead[i] = -1; // last frame in current set
			// -1 keeps looping the same set after it finishes.
			setNumberAfterAnimationLoopAlive[i] = -1;
			setNumberAfterAnimationLoopDead[i] = -1;
			animationPause[i] = false;
			animationComplete[i] = false;
		}
	}

	/**
	 * Children never count time; they follow parentAnimationDeltaReached instead. For a parent,
	 * the elapsed counter grows by deltaLoopThread each tick and drops back to 0 only once it is
	 * positive and has reached both animationDelta and animationDeltaOverride. With delta 100,
	 * override 0 and a step of 25 it goes 25, 50, 75, 100, 0, so a frame is due every fifth tick.
	 * An override of 200 stretches that to every ninth tick.
	 */
	public void tickAnimationDelta(int item) {
		if (this.isChild == false) {
			if (this.animationDeltaElapsed[item] > 0)
				if (this.animationDeltaElapsed[item] >= this.animationDelta[item]) // delta was reached, reset
					if (this.animationDeltaElapsed[item] >= this.animationDeltaOverride[item]) {
						this.animationDeltaElapsed[item] = 0;
						// Returning here leaves the counter at exactly 0 for this tick, which is
						// the value animationDeltaReached treats as due.
						return;
					}
			this.animationDeltaElapsed[item] = (int) (this.animationDeltaElapsed[item] + this.deltaLoopThread);
		}
	}

	/**
	 * A frame is due when the item's counter is 0 or its animationDelta is 0, so a delta of 0
	 * advances on every tick. A child reports whatever its parent last set.
	 */
	private boolean animationDeltaReached(int item) {
		boolean deltaSet = true;
		if (this.isChild == true)
			deltaSet = this.parentAnimationDeltaReached;
		else {
			if (this.animationDeltaElapsed[item] != 0 && this.animationDelta[item] != 0)
				deltaSet = false;
		}
		return deltaSet;
	}

	public void setAnimationDeltaDefault(int infoIn) {
		this.animationDeltaDefault = infoIn;
	}

	/**
	 * Ignored when isItemOver reports the item as over. setAnimationLoopDeltaOverride applies
	 * regardless.
	 */
	public void setAnimationDelta(int item, int infoIn) {
		if (isItemOver(item) == true)
			return;
		this.animationDelta[item] = infoIn;
	}

	public void setAnimationLoopDeltaOverride(int item, int infoIn) {
		this.animationDeltaOverride[item] = infoIn;
	}

	/**
	 * Frames per second become a delta of 1000 / fps, truncated, so 30 gives 33 and 60 gives 16.
	 * Zero throws ArithmeticException.
	 */
	public void setAnimationFramesPerSecondDefault(int infoIn) {
		this.animationDeltaDefault = (int) (1000 / infoIn);
	}

	public void setAnimationFramesPerSecond(int item, int infoIn) {
		if (isItemOver(item) == true)
			return;
		this.animationDelta[item] = (int) (1000 / infoIn);
	}

	public void setUsingGLSV(boolean useGLSV) {
		this.usingGLSV = useGLSV;
	}

	public boolean isUsingGLSV() {
		return this.usingGLSV;
	}

	public void initTextures(GL10 gl10) {
		if (this.usingGLSV == false)
			return;

		int[] textures = new int[1];
		Bitmap atlas;
		int idx = 0;
		int prevId = 0;

		// Adjacent sets with the same atlasResId share one texture. The first set of a run
		// generates and uploads it, and later ones copy its id and size from index idx. The same
		// resource reappearing after a different one is loaded again as a new texture. Since
		// prevId starts at 0, a first set whose atlasResId is 0 takes the copy branch and gets no
		// texture.
		for (int x = 0; x < this.animationSetsAlive.size(); x++) {

			if (this.animationSetsAlive.get(x).atlasResId != prevId) {
				idx = x;
				prevId = this.animationSetsAlive.get(x).atlasResId;

				atlas = LoadImageStream(this.animationSetsAlive.get(x).atlasResId);
				if (atlas != null) {
					gl10.glGenTextures(1, textures, 0);
					Log.d("initTexture SpriteAni", "InitTexture Atlas SetName: " + this.animationSetsAlive.get(x).setName + " - ID: " + String.valueOf(textures[0]));
					Log.d("initTexture SpriteAni", "Atlas Texture W: " + String.valueOf(atlas.getWidth()) + " / H: " + String.valueOf(atlas.getHeight()));
					this.animationSetsAlive.get(x).textureId = textures[0];
					this.animationSetsAlive.get(x).atlasWidth = atlas.getWidth();
					this.animationSetsAlive.get(x).atlasHeight = atlas.getHeight();

					// Texture parameters and texImage2D act on the bound texture, so the bind has
					// to come first. Clamping keeps samples at an edge from wrapping to the
					// opposite side of the atlas.
					gl10.glBindTexture(GLES10.GL_TEXTURE_2D, animationSetsAlive.get(x).textureId);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

					GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture
					atlas.recycle(); // texture is loaded, release bitmap
					// Every bitmap in imgObjectAlive is recycled after each atlas upload, so none
					// of them can be drawn or uploaded afterwards.
					for (int y = 0; y < this.imgObjectAlive.size(); y++) {
						if (this.imgObjectAlive.get(y) != null)
							this.imgObjectAlive.get(y).recycle();
					}

				} else
					this.animationSetsAlive.get(x).textureId = -1;
			} else {
				this.animationSetsAlive.get(x).textureId = this.animationSetsAlive.get(idx).textureId;
				this.animationSetsAlive.get(x).atlasWidth = this.animationSetsAlive.get(idx).atlasWidth;
				this.animationSetsAlive.get(x).atlasHeight = this.animationSetsAlive.get(idx).atlasHeight;
			} // if reuse texture Id
		}

		idx = 0;
		prevId = 0;
		for (int x = 0; x < this.animationSetsDead.size(); x++) {

			if (this.animationSetsDead.get(x).atlasResId != prevId) {
				idx = x;
				prevId = this.animationSetsDead.get(x).atlasResId;

				atlas = LoadImageStream(this.animationSetsDead.get(x).atlasResId);
				if (atlas != null) {
					gl10.glGenTextures(1, textures, 0);
					this.animationSetsDead.get(x).textureId = textures[0];
					this.animationSetsDead.get(x).atlasWidth = atlas.getWidth();
					this.animationSetsDead.get(x).atlasHeight = atlas.getHeight();

					gl10.glBindTexture(GLES10.GL_TEXTURE_2D, animationSetsDead.get(x).textureId);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

					GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture
					atlas.recycle(); // texture is loaded, release bitmap
					for (int y = 0; y < this.imgObjectDead.size(); y++) {
						if (this.imgObjectDead.get(y) != null)
							this.imgObjectDead.get(y).recycle();
					}
				} else
					this.animationSetsDead.get(x).textureId = -1;
			} else {
				this.animationSetsDead.get(x).textureId = this.animationSetsDead.get(idx).textureId;
				this.animationSetsDead.get(x).atlasWidth = this.animationSetsDead.get(idx).atlasWidth;
				this.animationSetsDead.get(x).atlasHeight = this.animationSetsDead.get(idx).atlasHeight;
			} // if reuse texture Id
		}
	}

	public void initTexturesJit(GL10 gl10) {
		if (this.usingGLSV == false)
			return;

		int[] textures = new int[1];
		Bitmap atlas;
		// The atlasResId of the first alive set is used as the item index into the per-item set
		// and frame arrays. The current frame then picks an image id from jitImageIdAlive, which
		// becomes that set's atlasResId.
		int set = animationSetsAlive.get(0).atlasResId;
		int idx = this.currentAnimationSetAlive[set];

		this.animationSetsAlive.get(idx).atlasResId = this.jitImageIdAlive.get(this.currentAnimationFrameAlive[set]);
		int tmpMapId = this.animationSetsAlive.get(idx).atlasResId;
		atlas = LoadImageStream(this.animationSetsAlive.get(idx).atlasResId);
		if (atlas != null) {
			gl10.glGenTextures(1, textures, 0);
			this.animationSetsAlive.get(idx).textureId = textures[0];
			this.animationSetsAlive.get(idx).atlasWidth = atlas.getWidth();
			this.animationSetsAlive.get(idx).atlasHeight = atlas.getHeight();
			// Each image is loaded whole here, so the sprite size equals the bitmap size.
			this.animationSetsAlive.get(idx).spriteAtlasWidth = atlas.getWidth();
			this.animationSetsAlive.get(idx).spriteAtlasHeight = atlas.getHeight();
			this.spritesAtlasAlive.get(this.currentAnimationFrameAlive[set]).spriteAtlasWidth = atlas.getWidth();
			this.spritesAtlasAlive.get(this.currentAnimationFrameAlive[set]).spriteAtlasHeight = atlas.getHeight();

			gl10.glBindTexture(GLES10.GL_TEXTURE_2D, animationSetsAlive.get(idx).textureId);
			gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
			gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
			gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
			gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

			GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture
			atlas.recycle(); // texture is loaded, release bitmap
			for (int y = 0; y < this.imgObjectAlive.size(); y++) {
				if (this.imgObjectAlive.get(y) != null)
					this.imgObjectAlive.get(y).recycle();
			}

		} else
			this.animationSetsAlive.get(idx).textureId = -1;
	}

	/**
	 * Loads the textures from the bitmaps held in imgObjectAlive and imgObjectDead instead of image resources.
	 */
	public void initTexturesImageObjects(GL10 gl10) {
		if (this.usingGLSV == false)
			return;

		int[] textures = new int[1];
		Bitmap atlas;
		int idx = 0;
		int prevId = 0;

		for (int x = 0; x < this.animationSetsAlive.size(); x++) {

			if (this.animationSetsAlive.get(x).atlasResId != prevId) {
				idx = x;
				prevId = this.animationSetsAlive.get(x).atlasResId;

				// The bitmap comes from imgObjectAlive at the same index as the set, so that list
				// needs an entry for every set that starts a new atlas run.
				atlas = this.imgObjectAlive.get(x);
				if (atlas != null) {
					gl10.glGenTextures(1, textures, 0);
					this.animationSetsAlive.get(x).textureId = textures[0];
					this.animationSetsAlive.get(x).atlasWidth = atlas.getWidth();
					this.animationSetsAlive.get(x).atlasHeight = atlas.getHeight();

					gl10.glBindTexture(GLES10.GL_TEXTURE_2D, animationSetsAlive.get(x).textureId);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

					GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture

				} else
					this.animationSetsAlive.get(x).textureId = -1;
			} else {
				this.animationSetsAlive.get(x).textureId = this.animationSetsAlive.get(idx).textureId;
				this.animationSetsAlive.get(x).atlasWidth = this.animationSetsAlive.get(idx).atlasWidth;
				this.animationSetsAlive.get(x).atlasHeight = this.animationSetsAlive.get(idx).atlasHeight;
			} // if reuse texture Id
		}
		// Recycling waits until all sets are uploaded, because later sets still read their bitmaps
		// from the list.
		for (int y = 0; y < this.imgObjectAlive.size(); y++) {
			if (this.imgObjectAlive.get(y) != null)
				this.imgObjectAlive.get(y).recycle();
		}
		idx = 0;
		prevId = 0;
		for (int x = 0; x < this.animationSetsDead.size(); x++) {

			if (this.animationSetsDead.get(x).atlasResId != prevId) {
				idx = x;
				prevId = this.animationSetsDead.get(x).atlasResId;

				atlas = this.imgObjectDead.get(x);
				if (atlas != null) {
					gl10.glGenTextures(1, textures, 0);
					this.animationSetsDead.get(x).textureId = textures[0];
					this.animationSetsDead.get(x).atlasWidth = atlas.getWidth();
					this.animationSetsDead.get(x).atlasHeight = atlas.getHeight();

					gl10.glBindTexture(GLES10.GL_TEXTURE_2D, animationSetsDead.get(x).textureId);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

					GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture

				} else
					this.animationSetsDead.get(x).textureId = -1;
			} else {
				this.animationSetsDead.get(x).textureId = this.animationSetsDead.get(idx).textureId;
				this.animationSetsDead.get(x).atlasWidth = this.animationSetsDead.get(idx).atlasWidth;
				this.animationSetsDead.get(x).atlasHeight = this.animationSetsDead.get(idx).atlasHeight;
			} // if reuse texture Id
		}
		for (int y = 0; y < this.imgObjectDead.size(); y++) {
			if (this.imgObjectDead.get(y) != null)
				this.imgObjectDead.get(y).recycle();
		}
	}

	/**
	 * Runs once per texture change. The flag is cleared first, and pauseAnimation stays true while
	 * old textures are deleted and new ones built.
	 */
	public void initChangedTextures(GL10 gl10) {
		if (this.usingGLSV == false)
			return;
		if (this._changeTexture == false)
			return;
		this._changeTexture = false;
		this.pauseAnimation = true;
		int[] textures = new int[1];
		// Textures of removed sets are deleted before new ones are generated. Clearing the list
		// afterwards stops a later call from deleting the same ids again.
		for (int x = 0; x < this.animationSetsDeleted.size(); x++) {
			textures[0] = this.animationSetsDeleted.get(x).textureId;
			gl10.glDeleteTextures(1, textures, 0);
		}
		this.animationSetsDeleted.clear();
		// With jitImageLoading only the current frame's image is loaded; otherwise every atlas is
		// reloaded.
		if (this.jitImageLoading == true)
			this.initTexturesJit(gl10);
		else
			this.initTextures(gl10);

		this.pauseAnimation = false;
	}

	public void initChangedTexturesImageObjects(GL10 gl10) {
		if (this.usingGLSV == false)
			return;
		if (this._changeTexture == false)
			return;
		this._changeTexture = false;
		this.pauseAnimation = true;
		this._drawCalls.clear();
		int[] textures = new int[1];
		for (int x = 0; x < this.animationSetsDeleted.size(); x++) {
			textures[0] = this.animationSetsDeleted.get(x).textureId;
			gl10.glDeleteTextures(1, textures, 0);
		}
		this.animationSetsDeleted.clear();

		this.initTexturesImageObjects(gl10);

		this.pauseAnimation = false;
	}

}
