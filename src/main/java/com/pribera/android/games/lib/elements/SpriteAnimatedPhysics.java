package com.pribera.android.games.lib.elements;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.xmlpull.v1.XmlPullParserException;

// Extended class for animating image element objects from texture atlases.

public class SpriteAnimatedPhysics extends Elements implements
		SpriteAnimatedPhysicsInterface {

	/**
	 * Text after the last '@' of toString(); with Object's default toString that is the
	 * hexadecimal identity hash. It stays empty when the text has no '@'.
	 */
	String classId;
	/**
	 * classId read as a base-16 long, or -1 when there is no '@' or parsing fails;
	 * prepDrawOrderExternal returns an empty list while it is -1 and otherwise stores it under the
	 * key "object".
	 */
	long classIdNum;

	/**
	 * Passed by draw to Rotate as the animationNumber: ONE while the alive frames are drawn, TWO
	 * while the dead frames are drawn.
	 */
	public static final int ANIMATION_ONE = 1;
	public static final int ANIMATION_TWO = 2;

	public static final int IMAGE_ALIVE = 1;
	public static final int IMAGE_ALIVE_MIRROR = 3;
	public static final int IMAGE_DEAD = 5;
	public static final int IMAGE_DEAD_MIRROR = 7;

	/**
	 * Frame delay copied into each newly placed item, counted in the same units as
	 * deltaLoopThread, which tickAnimationDelta adds on every call; the frames-per-second setters
	 * treat these units as milliseconds.
	 */
	public static final int DEFAULT_ANIMATION_DELTA = 25;
	int animationDeltaDefault; // default animation delta for all items using this class if not changed individually
	int[] animationDelta; // individual item animation delta between frames
	/**
	 * An item only resets its elapsed time once that time reaches both animationDelta and this
	 * value, so a value above the delta lengthens the wait; incrementFramesAlive/Dead set it back
	 * to 0 when a looped set ends.
	 */
	int[] animationDeltaOverride; // individual item animation delta between frames override
	int[] animationDeltaElapsed; // individual item delta elapsed
	//Children follow the parent's delta instead of ticking their own
	boolean parentAnimationDeltaReached; // parent animation delta for any child items

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	// Child item support
	public static final int CHILD_DRAW_ZPOS_FRONT = 100;
	/**
	 * Values for childDrawZposition: drawChildren*InFront only draws a child set to
	 * CHILD_DRAW_ZPOS_FRONT, and drawChildren*InBack only one set to CHILD_DRAW_ZPOS_BACK, which
	 * is the default from Initialize.
	 */
	public static final int CHILD_DRAW_ZPOS_BACK = 101;
	/**
	 * The parent's draw walks this list twice per item, once before and once after drawing itself,
	 * and forwards pause, idle, counters, drop-frame and set changes to every entry.
	 */
	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;//list of child interfaces
	/**
	 * Set through setChildIsChild by addChild; a child never ticks its own delay, takes
	 * parentAnimationDeltaReached from the parent instead, and skips the per-frame offsets when
	 * drawing.
	 */
	boolean isChild;//if true is the child being loaded
	/**
	 * Frame position inside the current set handed down by the parent in drawChildren*;
	 * getCurrentFrameToDrawAlive uses it instead of the item's own counter while
	 * currentAnimationLastFrameAlive holds a bound.
	 */
	int parentCurrentFrameAlive;
	int parentCurrentFrameDead;
	/**
	 * When true, child item i only follows parent item i, and hit and dead counter ticks on the
	 * parent are repeated on the children for the same index. When false, each child draw pass
	 * places every child item against the parent item.
	 */
	boolean limitOneChildItemPerParentItem;
	// end of child item support
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	public static final int TYPE_OVERLAY = 0;
	public static final int TYPE_RECTANGLE = 1;
	public static final int TYPE_CIRCLE = 2;

	/**
	 * Set by the parent through setChildDrawPositionZ inside addChild.
	 */
	int childDrawZposition;
	/**
	 * Canvas-mode bitmaps, one per entry of spritesAtlasAlive so the same index finds both. In GL
	 * mode the cut bitmaps are recycled and not kept; with jitImageLoading only index 0 is used,
	 * holding the current frame's image.
	 */
	public ArrayList<Bitmap> imgObjectAlive;  // Alive Actor resource
	public ArrayList<Bitmap> imgObjectDead;  // Dead Actor resource
	//jit stands for Just In Time
	ArrayList<Integer> jitImageIdAlive;		// Hold Id of Image so can reload on the Fly
	ArrayList<Integer> jitImageIdDead;			// Hold Id of Image so can reload on the Fly
	// Texture atlas parsing Objects
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

	/**
	 * One entry per animation set (index = set number - 1) holding its start in the flat frame
	 * list, its frame count and, in GL mode, the texture id and atlas size used to build draw
	 * calls.
	 */
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	/**
	 * Sets dropped by recycleResourcesAlive/Dead whose GL textures still exist;
	 * initChangedTextures deletes those textures on the GL thread and then clears the list.
	 */
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;

	/**
	 * When set and drawOrder is not empty, draw(g, zPos, inFront) walks the items in the order
	 * prepDrawZorder built instead of by index.
	 */
	boolean useDrawOrder;
	/**
	 * Item indices that prepDrawZorder sorts by the y of their bottom edge, smallest first.
	 */
	ArrayList<Integer> drawOrder;
	HashMap<String, Long> mapDrawOrder;
	/**
	 * Rebuilt by prepDrawOrderExternal: one map per on-screen item with the keys item, object and
	 * zpos, so items of several objects can be ordered together.
	 */
	ArrayList<HashMap<String, Long>> drawOrderExternal;

	/**
	 * X target that drawMirrored turns items to face; -1 switches the check off so
	 * drawMirrorBitmap alone decides.
	 */
	int XposAttract;
	int YposAttract;
	/**
	 * When set, calculateChildDrawPosition keeps a child item's own X (YposLock: its own Y)
	 * instead of placing it relative to the parent frame.
	 */
	boolean XposLock;
	boolean YposLock;

	/**
	 * When true and jitImageLoading is off, populateDrawCallAlive gives each draw call a skinId
	 * built from the texture id and frame; otherwise skinId stays 0.
	 */
	boolean useDrawSkinTexIdCache;
	/**
	 * When set, only the first frame of each list is decoded up front and the other frames are
	 * kept as ids in jitImageIdAlive and jitImageIdDead.
	 */
	boolean jitImageLoading;
	/**
	 * While idle, frames do not advance unless isAnimationIdleInitializing is also set, which lets
	 * the running loop play on. When a looping set with firstFrameIsIdleAlive then ends, the item
	 * rests on frame 0 and initializing is cleared.
	 */
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	/**
	 * Freezes frame advance for every item of this object; initChangedTextures also sets it while
	 * textures are rebuilt. animationPause does the same for a single item.
	 */
	boolean pauseAnimation;
	boolean pauseAnimationChildExclude; // pause parent - animation only, not children
	boolean idleAnimationChildExclude; // idle animation override for children
	/**
	 * Treats frame 0 of a set as a resting frame: when a looping set with more than one frame
	 * ends, it restarts at frame 1, unless the object is idle, in which case it goes to frame 0.
	 */
	boolean firstFrameIsIdleAlive;
	boolean firstFrameIsIdleDead;
	boolean animationAliveLoop; // true = repeat single animation for this item
	boolean animationDeadLoop; // true = repeat single animation for this item
	int[] setNumberAfterAnimationLoopAlive; // after all animations in set has finished move to this set -1 for loop on same set
	int[] setNumberAfterAnimationLoopDead; // after all animations in set has finished move to this set -1 for loop on same set
	/**
	 * Zero-based index into animationSetsAlive for each item; getCurrentAnimationSetAlive reports
	 * it plus one.
	 */
	int[] currentAnimationSetAlive;
	int[] currentAnimationSetDead;
	int defaultAnimationSetAlive;
	int defaultAnimationSetDead;
	/**
	 * Frame position within the item's current set, not an index into the flat list;
	 * getCurrentFrameToDrawAlive adds the set's start position.
	 */
	int[] currentAnimationFrameAlive; // Alive
	int[] currentAnimationFrameDead; // Dead
	/**
	 * -1 means no bound. Otherwise getAnimationsFramesInCurrentSetAlive reports this value as the
	 * set's frame count, so frames 0 to value-1 play; a bound of 3 loops after frames 0, 1 and 2.
	 */
	int[] currentAnimationLastFrameAlive; // last frame in current set
	int[] currentAnimationLastFrameDead; // last frame in current set
	/**
	 * Cleared by resetCurrentAnimationCounter and by the remove methods.
	 */
	boolean[] animationPause; // pause ani at current frame
	/**
	 * Also set by tickDeadCounter and the remove methods; spawnPlacement reuses the first item
	 * that has this flag and is not visible.
	 */
	boolean[] animationComplete; // true when animation reaches last frame

	/**
	 * Reused by drawBitmap for every bitmap and reset at the start of each call.
	 */
	Matrix matrix;
	/**
	 * Shared by every canvas bitmap draw; setUseBilinearOnScaling toggles its filtering, and debug
	 * text changes its size, alignment and colour.
	 */
	Paint bitmapPaint;
	/**
	 * The first non-zero sizeRate or scale passed to an alive loading method; just-in-time reloads
	 * in incrementFramesAlive/Dead decode at this scale.
	 */
	float imageLoadScale;
	/**
	 * Per-item flip flag read through drawMirrored; setDirectionX sets it from
	 * mirrorOnDirectionLeft/Right.
	 */
	boolean drawMirrorBitmap[];
	boolean mirrorOnDirectionLeft[];
	boolean mirrorOnDirectionRight[];
	/**
	 * Scratch state for the item being drawn by draw(Canvas, int), overwritten for each item.
	 */
	boolean drawIsCurrentDead;
	boolean drawIsCurrentMirrored;
	boolean drawDebugData;
	/**
	 * When set, applyAutoSpeed picks a random speed from randomSpeedLow and randomSpeedHigh for
	 * each placed item instead of using defaultSpeed.
	 */
	boolean bRandomSpeed;
	float randomSpeedLow;
	float randomSpeedHigh;

	/**
	 * Static, so shared by all instances; each Initialize replaces it with a new Random.
	 */
	public static Random random;

	/**
	 * Starts at the surface height the constructor reads before calling Initialize.
	 */
	float worldFloor;
	boolean visibleAfterLastFrame;
	/**
	 * drawMirrored then returns drawMirrorBitmap unchanged even when XposAttract is set.
	 */
	boolean lockDirection; // stops direction change
	//hit counter, counts how many times item has been hit before setting dead
	float[] hitCounter; // each element has its own counter
	/**
	 * tickHitCounter and setHitCounter mark an item dead once its counter goes strictly above this
	 * value.
	 */
	float hitCounterMax;
	//dead counter, counts how long item is set to dead
	float[] deadCounter; // each element has its own counter
	/**
	 * tickDeadCounter hides an item once its dead counter goes above this value;
	 * DEFAULT_DEAD_COUNTER_INFINITY turns the counting off.
	 */
	float deadCounterMax;

	/**
	 * Reads the surface settings before Initialize so that worldFloor and the screen bounds see
	 * the real surface size. usingGLSV becomes true only for SURFACE_TYPE_GL.
	 */
	public SpriteAnimatedPhysics(int itemCount, CanvasObjectCallback callback) {

		ViewSurfaceParams vsp = callback.onGetViewSurfaceParams();
		_context = vsp.getContext();
		_canvasCallback = callback;
		// Registration happens before any frame is loaded; the texture callbacks onInitTextures
		// and onChangeTextures only do work in GL mode.
		callback.onAddInitTextureList(this);
		this.usingGLSV = false;
		if (vsp.getSurfaceType() == ViewAbstract.SURFACE_TYPE_GL)
			this.usingGLSV = true;
		this.screenWidth = vsp.getSurfaceWidth();
		this.screenHeight = vsp.getSurfaceHeight();

		// Default step added to each item's elapsed animation time per tick, replaced by the
		// surface's draw delta when that is positive. With 25 and an item delay of 100, a frame
		// advances on every fifth tick (see tickAnimationDelta).
		deltaLoopThread = 25;
		if (vsp.getDeltaDraw() > 0)
			deltaLoopThread = vsp.getDeltaDraw();

		// Must follow the screen size and deltaLoopThread assignments above, which Initialize and
		// tickAnimationDelta read.
		Initialize(itemCount);

		// _appName is appended to, not replaced, so a repeated construction path would grow it.
		_appName.append(vsp.getContext().getApplicationInfo().loadLabel(vsp.getContext().getPackageManager()));
	}

	public long getClassIdNum() {
		return this.classIdNum;
	}

	public String getClassId() {
		return this.classId;
	}

	/**
	 * Calls the base Initialize first, which must create the shared per-item arrays (Xpos, Visible
	 * and so on) that the loop below resets. It then allocates this class's per-item arrays at
	 * itemCount and empties every frame and set list.
	 */
	@Override
	public void Initialize(int itemCount) {
		super.Initialize(itemCount);

		this.classId = "";
		this.classIdNum = -1;
		// Derives the instance id from toString: for text such as Name@1f the part after '@' is
		// kept as classId and read as hexadecimal, giving classIdNum 31; a parse failure leaves
		// classIdNum at -1.
		int idxId = this.toString().lastIndexOf("@");
		if (idxId != -1) {
			this.classId = this.toString().substring(idxId + 1);
			try {
				this.classIdNum = Long.valueOf(this.toString().substring(idxId + 1), 16);
			} catch (NumberFormatException nfe) {
			}
		}

		random = new Random();

		animationDeltaDefault = DEFAULT_ANIMATION_DELTA;
		// Every per-item array is sized itemCount, and item indexes run from 0 to itemCount - 1.
		animationDelta = new int[itemCount];
		animationDeltaOverride = new int[itemCount];
		animationDeltaElapsed = new int[itemCount];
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
		setNumberAfterAnimationLoopAlive = new int[itemCount];
		setNumberAfterAnimationLoopDead = new int[itemCount];
		currentAnimationSetAlive = new int[itemCount];
		currentAnimationSetDead = new int[itemCount];
		defaultAnimationSetAlive = 0;
		defaultAnimationSetDead = 0;

		XposAttract = -1;
		YposAttract = -1;
		drawIsCurrentDead = false;
		drawIsCurrentMirrored = false;
		drawMirrorBitmap = new boolean[itemCount];
		mirrorOnDirectionLeft = new boolean[itemCount];
		mirrorOnDirectionRight = new boolean[itemCount];

		// Relies on screenHeight having been read by the constructor before Initialize runs.
		worldFloor = screenHeight;

		hitCounter = new float[itemCount];
		isDead = new boolean[itemCount];
		deadCounter = new float[itemCount];
		hitCounterMax = DEFAULT_HIT_COUNTER;
		deadCounterMax = DEFAULT_DEAD_COUNTER;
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
		currentAnimationFrameAlive = new int[itemCount];
		currentAnimationFrameDead = new int[itemCount];
		currentAnimationLastFrameAlive = new int[itemCount]; // last frame in current set
		currentAnimationLastFrameDead = new int[itemCount]; // last frame in current set
		animationPause = new boolean[itemCount];
		animationComplete = new boolean[itemCount];

		limitOneChildItemPerParentItem = false;

		// Assumes the base arrays set up by super.Initialize hold at least itemCount entries.
		for (int i = 0; i < itemCount; i++) {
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
			// -1 marks "no end-frame bound", so the frame count for the item comes from its
			// animation set.
			currentAnimationLastFrameAlive[i] = -1; // last frame in current set
			currentAnimationLastFrameDead[i] = -1; // last frame in current set
			setNumberAfterAnimationLoopAlive[i] = -1;
			setNumberAfterAnimationLoopDead[i] = -1;
			animationPause[i] = false;
			animationComplete[i] = false;
		}
	}

	/**
	 * Advances an item's elapsed time by deltaLoopThread and resets it to 0 once it has reached
	 * both animationDelta and animationDeltaOverride; animationDeltaReached treats elapsed 0 as
	 * the moment to advance a frame. Example with step 25, delay 100 and override 0: elapsed goes
	 * 25, 50, 75, 100, then resets to 0 on the fifth call, the call on which the frame moves.
	 * Children skip this and use the parent's result.
	 */
	public void tickAnimationDelta(int item) {
		if (this.isChild == false) {
			if (this.animationDeltaElapsed[item] > 0)
				if (this.animationDeltaElapsed[item] >= this.animationDelta[item]) // delta was reached, reset
					if (this.animationDeltaElapsed[item] >= this.animationDeltaOverride[item]) {
						this.animationDeltaElapsed[item] = 0;
						return;
					}
			// Also runs when elapsed is 0, so a counter that was just reset starts climbing on the
			// next call.
			this.animationDeltaElapsed[item] = (int) (this.animationDeltaElapsed[item] + this.deltaLoopThread);
		}
	}

	/**
	 * For a child, returns the flag the parent stored. Otherwise returns true when the elapsed
	 * time was just reset to 0 or the item's delay is 0, so a delay of 0 advances a frame on every
	 * call.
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

	/**
	 * Only affects items placed afterwards, since setPlacement and spawnPlacement copy it into
	 * animationDelta.
	 */
	public void setAnimationDeltaDefault(int infoIn) {
		this.animationDeltaDefault = infoIn;
	}

	public void setAnimationDelta(int item, int infoIn) {
		if (isItemOver(item) == true)
			return;
		this.animationDelta[item] = infoIn;
	}

	/**
	 * Lengthens the wait before one item's next frame until its current looped set ends; see
	 * tickAnimationDelta for how both values are compared.
	 */
	public void setAnimationLoopDeltaOverride(int item, int infoIn) {
		this.animationDeltaOverride[item] = infoIn;
	}

	/**
	 * Converts frames per second into a delay of 1000 / fps with integer division, e.g. 30 fps
	 * gives 33; an fps of 0 throws ArithmeticException.
	 */
	public void setAnimationFramesPerSecondDefault(int infoIn) {
		this.animationDeltaDefault = 1000 / infoIn;
	}

	/**
	 * Same conversion for one item, e.g. 20 fps gives a delay of 50; ignored for items isItemOver
	 * rejects.
	 */
	public void setAnimationFramesPerSecond(int item, int infoIn) {
		if (isItemOver(item) == true)
			return;
		this.animationDelta[item] = 1000 / infoIn;
	}

	/**
	 * Switches between Canvas bitmaps and GL draw calls; the loaders read this flag to decide
	 * whether to keep bitmaps, so it must be set before frames are added.
	 */
	public void setUsingGLSV(boolean useGLSV) {
		this.usingGLSV = useGLSV;
	}

	public boolean isUsingGLSV() {
		return this.usingGLSV;
	}

	/**
	 * Uploads each distinct atlas resource referenced by the alive and dead sets as one GL texture
	 * and copies its id and size into every set that uses it. Consecutive sets with the same
	 * atlasResId reuse the texture of the first of them. A decode failure marks the set with
	 * textureId -1, which makes populateDrawCall skip it. Must run on the thread that owns gl10.
	 */
	public void initTextures(GL10 gl10) {
		if (this.usingGLSV == false)
			return;

		int[] textures = new int[1];
		Bitmap atlas;
		int idx = 0;
		// prevId starts at 0, so a first set whose atlasResId is 0 takes the copy branch and
		// copies from itself, loading nothing.
		int prevId = 0;

		for (int x = 0; x < this.animationSetsAlive.size(); x++) {

			if (this.animationSetsAlive.get(x).atlasResId != prevId) {
				idx = x;
				prevId = this.animationSetsAlive.get(x).atlasResId;

				// The atlas is decoded from the raw resource at its stored size; no scale is
				// applied here.
				atlas = LoadImageStream(this.animationSetsAlive.get(x).atlasResId);
				if (atlas != null) {
					gl10.glGenTextures(1, textures, 0);
					Log.d("initTexture SpriteAni", "InitTexture Atlas SetName: " + this.animationSetsAlive.get(x).setName + " - ID: " + String.valueOf(textures[0]));
					Log.d("initTexture SpriteAni", "Atlas Texture W: " + String.valueOf(atlas.getWidth()) + " / H: " + String.valueOf(atlas.getHeight()));
					this.animationSetsAlive.get(x).textureId = textures[0];
					this.animationSetsAlive.get(x).atlasWidth = atlas.getWidth();
					this.animationSetsAlive.get(x).atlasHeight = atlas.getHeight();

					gl10.glBindTexture(GLES10.GL_TEXTURE_2D, animationSetsAlive.get(x).textureId);
					// Linear filtering and clamp-to-edge on both axes for every atlas texture.
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
					gl10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);

					// Uploads the bitmap into the bound texture at mipmap level 0; the bitmap can
					// be recycled right after because GL keeps its own copy.
					GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture
					atlas.recycle(); // texture is loaded, release bitmap
					// After a successful upload, every bitmap still held in imgObjectAlive is
					// recycled as well, since GL drawing uses textures only.
					for (int y = 0; y < this.imgObjectAlive.size(); y++) {
						if (this.imgObjectAlive.get(y) != null)
							this.imgObjectAlive.get(y).recycle();
					}

				} else
					this.animationSetsAlive.get(x).textureId = -1;
			} else {
				// Shares the texture of the set at idx, the first of the current run of sets with
				// the same atlas.
				this.animationSetsAlive.get(x).textureId = this.animationSetsAlive.get(idx).textureId;
				this.animationSetsAlive.get(x).atlasWidth = this.animationSetsAlive.get(idx).atlasWidth;
				this.animationSetsAlive.get(x).atlasHeight = this.animationSetsAlive.get(idx).atlasHeight;
			} // if reuse texture Id
		}

		// Dead sets are handled the same way, with their own run tracking starting from 0.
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

	/**
	 * Rebuilds the single GL texture used by just-in-time loading. It decodes the resource id
	 * stored for the item's current frame in jitImageIdAlive, uploads it, and sizes both the set
	 * and that frame's entry to the whole bitmap. Only alive frames are handled.
	 */
	public void initTexturesJit(GL10 gl10) {
		if (this.usingGLSV == false)
			return;

		int[] textures = new int[1];
		Bitmap atlas;
		// incrementFramesAlive stores the item index in atlasResId of set 0 when it flags a
		// texture change, so that value is read back here as the item whose frame needs a texture.
		int item = animationSetsAlive.get(0).atlasResId;
		int idx = this.currentAnimationSetAlive[item];

		// Replaces the set's atlasResId with the frame's image id before decoding it.
		this.animationSetsAlive.get(idx).atlasResId = this.jitImageIdAlive.get(this.currentAnimationFrameAlive[item]);
		atlas = LoadImageStream(this.animationSetsAlive.get(idx).atlasResId);
		if (atlas != null) {
			gl10.glGenTextures(1, textures, 0);
			this.animationSetsAlive.get(idx).textureId = textures[0];
			this.animationSetsAlive.get(idx).atlasWidth = atlas.getWidth();
			this.animationSetsAlive.get(idx).atlasHeight = atlas.getHeight();
			// With one image per texture, the sprite rectangle covers the whole bitmap.
			this.animationSetsAlive.get(idx).spriteAtlasWidth = atlas.getWidth();
			this.animationSetsAlive.get(idx).spriteAtlasHeight = atlas.getHeight();
			this.spritesAtlasAlive.get(this.currentAnimationFrameAlive[item]).spriteAtlasWidth = atlas.getWidth();
			this.spritesAtlasAlive.get(this.currentAnimationFrameAlive[item]).spriteAtlasHeight = atlas.getHeight();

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
		// Assigns texture ids per run of sets sharing an atlasResId, like initTextures, but the
		// bitmap used for a set is imgObjectAlive.get(x), the one at the set's own index. The
		// bitmap list must therefore hold at least as many entries as there are sets.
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

					// Unlike initTextures, the bitmap is not recycled after each upload; all of
					// them are recycled after the loop.
					GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, atlas, 0); // load texture

				} else
					this.animationSetsAlive.get(x).textureId = -1;
			} else {
				this.animationSetsAlive.get(x).textureId = this.animationSetsAlive.get(idx).textureId;
				this.animationSetsAlive.get(x).atlasWidth = this.animationSetsAlive.get(idx).atlasWidth;
				this.animationSetsAlive.get(x).atlasHeight = this.animationSetsAlive.get(idx).atlasHeight;
			} // if reuse texture Id
		}
		// Every source bitmap is recycled once all alive sets are uploaded, so imgObjectAlive must
		// be refilled before another call.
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
	 * Runs the deferred texture rebuild requested through _changeTexture. It clears the flag,
	 * pauses animation, deletes the GL textures of the sets queued in animationSetsDeleted, then
	 * reloads either the just-in-time texture or all atlases. Does nothing in Canvas mode or when
	 * no change is pending.
	 */
	public void initChangedTextures(GL10 gl10) {
		if (this.usingGLSV == false)
			return;
		if (this._changeTexture == false)
			return;
		// Cleared before the rebuild, so a request raised while it runs stays pending for the next
		// call.
		this._changeTexture = false;
		// Pausing stops incrementFramesAlive/Dead from moving frames while set data is replaced;
		// the pause is lifted at the end unconditionally, which also ends a pause set through
		// setPauseAnimation.
		this.pauseAnimation = true;
		int[] textures = new int[1];
		for (int x = 0; x < this.animationSetsDeleted.size(); x++) {
			textures[0] = this.animationSetsDeleted.get(x).textureId;
			gl10.glDeleteTextures(1, textures, 0);
		}
		this.animationSetsDeleted.clear();
		if (this.jitImageLoading == true)
			this.initTexturesJit(gl10);
		else
			this.initTextures(gl10);

		this.pauseAnimation = false;
	}

	/**
	 * Same deferred rebuild as initChangedTextures, but it also discards pending draw calls and
	 * re-uploads from the bitmaps in imgObjectAlive/Dead through initTexturesImageObjects.
	 */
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

	/**
	 * Indexes imgObjectAlive directly and throws IndexOutOfBoundsException past its end; in GL
	 * mode the list is normally empty after loading.
	 */
	public Bitmap getSpriteBmpAlive(int frame)
	{
		return this.imgObjectAlive.get(frame);
	}
	public Bitmap getSpriteBmpDead(int frame)
	{
		return this.imgObjectDead.get(frame);
	}
	/**
	 * Inserts at frame, shifting later bitmaps up one place, rather than replacing the one already
	 * there.
	 */
	public void setSpriteBmpAlive(int frame, Bitmap bmp)
	{
		this.imgObjectAlive.add(frame,bmp);
	}
	public void setSpriteBmpDead(int frame, Bitmap bmp)
	{
		this.imgObjectDead.add(frame,bmp);
	}
	/**
	 * Inserts the new bitmap, then removes the old one, which the insert pushed to frame + 1: for
	 * [A, B, C] and frame 1 the list goes to [A, X, B, C], then [A, X, C]. The removed bitmap is
	 * not recycled here.
	 */
	public void replaceSpriteBmpAlive(int frame, Bitmap bmp)
	{
		this.imgObjectAlive.add(frame,bmp);		// Add new bmap to specified location
		this.imgObjectAlive.remove(frame+1);	// Remove the old bitmap, shifted one place by the add
	}
	public void replaceSpriteBmpDead(int frame, Bitmap bmp)
	{
		this.imgObjectDead.add(frame,bmp);
		this.imgObjectDead.remove(frame+1);
	}

	/**
	 * Decodes a raw resource at its stored size; returns null when BitmapFactory cannot decode it.
	 * The stream is closed in all cases and a close failure is ignored.
	 */
	private Bitmap LoadImageStream(int imageId)
	{
		InputStream is = _context.getResources().openRawResource(imageId);
		Bitmap retBmp;

		try {
		    retBmp = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch(IOException e) {
			}
		}

		return retBmp;
	}

	/**
	 * Decodes an asset file with density scaling off, then scales it by scale. Returns null when
	 * the asset cannot be opened or memory runs out. Returns the decoded bitmap unchanged when
	 * scale is exactly 1 or decoding gave null.
	 */
	private Bitmap LoadImageAsset(String spriteImageAsset, float scale)
	{
		Bitmap retBmp = null;
		Bitmap tmpBmp = null;
		int    newWidth;
		int    newHeight;
		AssetManager assetMgr;
		InputStream bmpStream;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		assetMgr = _context.getAssets();

		try
		{
			bmpStream = assetMgr.open(spriteImageAsset);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}

		try
		{
    		tmpBmp = BitmapFactory.decodeStream(bmpStream,null,options);
			// A scale of exactly 1 returns the decoded bitmap with no copy, as does a failed decode.
			if(scale == 1.0f || tmpBmp == null) {
				return tmpBmp;
			}
		}
		catch(OutOfMemoryError err)
		{
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));

	        // Requests a collection after an out-of-memory error before giving up on this image.
	        System.gc();
			return null;
		}
		finally
		{
			// The finally block also runs on the early return for scale 1, so the stream is closed
			// on every path after it opens.
			try { bmpStream.close(); } catch (IOException e) { }
		}

		// If Scaling of Sprite is different from 1 - we can now change size of sprite and save into a new sprite Bitmap
		newWidth  = Math.round(tmpBmp.getWidth() * scale);
		newHeight = Math.round(tmpBmp.getHeight() * scale);
		// Sizes are rounded, e.g. 101 px at 0.5 gives 51 (50.5 rounds up); if rounding leaves both
		// sizes unchanged, the original bitmap is returned with no copy.
		if(tmpBmp.getWidth() == newWidth && tmpBmp.getHeight() == newHeight)
	    {
			retBmp = tmpBmp;
		}
		else
		{
			try
			{
				// The filtered, scaled copy replaces the source, which is recycled only after the
				// copy succeeds.
				retBmp = Bitmap.createScaledBitmap(tmpBmp, newWidth, newHeight, true);
		   		tmpBmp.recycle();
			}
			catch(OutOfMemoryError err)
			{
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));

		        System.gc();
		        retBmp = null;
			}
		}

		return retBmp;
	}


	/**
	 * Decodes a drawable resource without density scaling, so the bitmap keeps its file's pixel
	 * size; returns null on an out-of-memory error or when BitmapFactory cannot decode the
	 * resource.
	 */
	private Bitmap decodeImage(int imageId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		Bitmap retBmp;

		try
		{
			retBmp = BitmapFactory.decodeResource(_context.getResources(), imageId, options);
		}
		catch(OutOfMemoryError err)
		{
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));

	        System.gc();
	        retBmp = null;
		}

		return retBmp;
	}

	/**
	 * Resource loader used by the per-image and atlas methods: a scale of 1 returns the decoded
	 * bitmap directly, and any other scale makes a rounded, filtered copy and recycles the
	 * original. Returns null if decoding or scaling fails.
	 */
	private Bitmap LoadImage(int imageId, float scale)
	{
		Bitmap retBmp;
		Bitmap tmpBmp;
		int    newWidth;
		int    newHeight;

		if(scale == 1.0f)
		{
			retBmp = decodeImage(imageId);
		}
    	else
    	{
    		tmpBmp = decodeImage(imageId);
    		if(tmpBmp == null)
    		{
    			return null;
    		}

    		// If Scaling of Sprite is different from 1 - we can now change size of sprite and save into a new sprite Bitmap
    		newWidth = Math.round(tmpBmp.getWidth() * scale);
    		newHeight = Math.round(tmpBmp.getHeight() * scale);
    		if(tmpBmp.getWidth() == newWidth && tmpBmp.getHeight() == newHeight)
    	    {
    			retBmp = tmpBmp;
    		}
    		else
    		{
    			try
    			{
    				retBmp = Bitmap.createScaledBitmap(tmpBmp, newWidth, newHeight, true);
    		   		tmpBmp.recycle();
    			}
    			catch(OutOfMemoryError err)
    			{
    				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));

    		        System.gc();
    		        retBmp = null;
    			}
    		}
    	}

		return retBmp;
	}


	/**
	 * Cuts one sprite out of an atlas bitmap at (atlasX, atlasY) with the given size, truncating
	 * the float position, and applies rotate about the sprite's centre. The scale goes into the
	 * matrix only when it changes the rounded size. Every caller in this class passes scale 1.
	 */
	private Bitmap LoadImage(Bitmap sourceAtlas, float atlasX, float atlasY, int spriteWidth, int spriteHeight, float scale, float rotate)
	{
		Bitmap retBmp;
		Matrix matrix = new Matrix();
		int    newWidth;
		int    newHeight;

		if(scale == 1.0f)
		{
			// createBitmap applies the matrix to the cut-out, so a 90-degree turn swaps the
			// result's width and height, e.g. a 40x20 region comes back 20x40.
			matrix.postRotate(rotate, spriteWidth/2, spriteHeight/2);
		}
		else
		{
    		newWidth = Math.round(spriteWidth * scale);
    		newHeight = Math.round(spriteHeight * scale);
			if(spriteWidth == newWidth && spriteHeight == newHeight)
			{
				matrix.postRotate(rotate, spriteWidth/2, spriteHeight/2);
			}
			else
			{
				// preScale then postRotate: the region is scaled first, then rotated about the
				// unscaled centre.
				matrix.preScale(scale, scale);
				matrix.postRotate(rotate, spriteWidth/2, spriteHeight/2);
			}
    	}

		try
		{
			retBmp = Bitmap.createBitmap(sourceAtlas, (int)atlasX, (int)atlasY, spriteWidth, spriteHeight, matrix, true);
		}
		catch(OutOfMemoryError err)
		{
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));

	        System.gc();
	        retBmp = null;
		}

		return retBmp;
	}




	/**
	 * Adds one image resource as the next alive frame and keeps all frames added this way in a
	 * single set: the first call creates set 1 around the image, and later calls add one to its
	 * framesInSet. XposAdd and YposAdd become the frame's draw offset. Returns false for id 0 or a
	 * failed decode, before any list is touched.
	 */
	public boolean addAnimationSpriteAlive(int imageId, float XposAdd, float YposAdd, float sizeRate)
	{
    	Bitmap imgBmp = null;

		if(imageId == 0)
		{
			return false;
		}

		// Only the first load fixes imageLoadScale, which later just-in-time reloads reuse.
		if(this.imageLoadScale == 0.0f)
		{
			this.imageLoadScale = sizeRate;
		}

    	// Add new Sprite to the Array Lists
		if(jitImageLoading)
		{
			// If first load > Load Image
			if(this.imgObjectAlive.size() == 0)
			{
				// In just-in-time mode, an image is decoded only while no alive bitmap exists yet;
				// every call still records its id below, so for later frames imgBmp stays null.
				imgBmp = LoadImage(imageId, sizeRate);
				if(imgBmp == null)
				{
					return false;
				}
				this.imgObjectAlive.add(imgBmp);
			}

			this.jitImageIdAlive.add(imageId);		// Add ImageID so know to load image later
		}
		else
		{
			imgBmp = LoadImage(imageId, sizeRate);
			if(imgBmp == null)
			{
				return false;
			}
		}

		// Width and Height come from the first decoded image; in just-in-time mode later frames
		// reuse them as their sprite size.
		if(this.Width == 0 && imgBmp != null)
		{
			this.Width  = imgBmp.getWidth();
			this.Height = imgBmp.getHeight();
		}
		// One offset is appended for every accepted frame, keeping the offset lists one-to-one
		// with spritesAtlasAlive.
		XposAnimationDiffFrom1stFrameAlive.add(XposAdd);
		YposAnimationDiffFrom1stFrameAlive.add(YposAdd);

        TextureAtlasParserXml.TextureAtlas spritesAtlas = new TextureAtlasParserXml.TextureAtlas();
        if(jitImageLoading)
        {
            // Just-in-time frames get the object's Width and Height until incrementFramesAlive
            // loads them and stores their real size.
            spritesAtlas.spriteWidth  = this.Width;
            spritesAtlas.spriteHeight = this.Height;                	
        }
        else
        {
	        spritesAtlas.spriteWidth  = imgBmp.getWidth();
	        spritesAtlas.spriteHeight = imgBmp.getHeight();        	
        }
        spritesAtlas.atlasResId = imageId;
        spritesAtlas.spriteAtlasXpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasYpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasWidth  = spritesAtlas.spriteWidth;		// Size in Atlas Image
        spritesAtlas.spriteAtlasHeight = spritesAtlas.spriteHeight;		// Size in Atlas Image

		spritesAtlasAlive.add(spritesAtlas);

		// Add Single Animation to Animation Arrays
		if(animationSetsAlive.size() == 0)
		{
			// The first image defines the set's sprite and atlas size; later images only raise the
			// frame count, so every frame added this way belongs to set 1.
			TextureAtlasParserXml.FramesInSet anSet = new TextureAtlasParserXml.FramesInSet();
			if(jitImageLoading)
			{
				anSet.setName = "Jit Loading";
			}
			anSet.setNumber = 1;
			anSet.framesInSet = 1;
			anSet.atlasResId = imageId;
	    	anSet.setsArrayStartPosition = 0;
	    	anSet.spriteWidth = spritesAtlas.spriteWidth;
	    	anSet.spriteHeight = spritesAtlas.spriteHeight;
	        anSet.spriteAtlasXpos   = spritesAtlas.spriteAtlasXpos;
	        anSet.spriteAtlasYpos   = spritesAtlas.spriteAtlasYpos;
	        anSet.spriteAtlasWidth  = spritesAtlas.spriteAtlasWidth;
	        anSet.spriteAtlasHeight = spritesAtlas.spriteAtlasHeight;
			anSet.atlasWidth = spritesAtlas.spriteAtlasWidth;
			anSet.atlasHeight = spritesAtlas.spriteAtlasHeight;

	        animationSetsAlive.add(anSet);
		}
		else
		{
			animationSetsAlive.get(0).framesInSet += 1;
		}

		// In GL mode the decoded bitmap is recycled at once, since drawing uses a texture that
		// initTextures uploads later; in Canvas mode without just-in-time loading it is kept as
		// this frame's bitmap.
		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			imgBmp = null;
			}
		}
		else
		{
			if(this.jitImageLoading == false)
			{
				this.imgObjectAlive.add(imgBmp);
			}
		}

		Log.d("CT Check","Single - SetName: " + this.animationSetsAlive.get(0).setName + ";  addAnimationSpriteAlive, animationSetsAlive - size: " + String.valueOf(spritesAtlasAlive.size()) + ", " + String.valueOf(animationSetsAlive.size()));
		return true;
	}


	/**
	 * Dead-frame counterpart of the single-set alive loader: appends one image as the next dead
	 * frame in set 1 and records its offset. It does not set imageLoadScale, Width or Height, and
	 * stores no atlasResId on the frame or set.
	 */
	public boolean addAnimationSpriteDead(int imageId, float XposAdd, float YposAdd, float sizeRate)
	{
    	Bitmap imgBmp = null;

		if(imageId == 0)
		{
			return false;
		}

    	// Add new Sprite to the Array Lists
		if(jitImageLoading)
		{
			// If first load > Load Image
			if(this.imgObjectDead.size() == 0)
			{
				imgBmp = LoadImage(imageId, sizeRate);
				if(imgBmp == null)
				{
					return false;
				}
				this.imgObjectDead.add(imgBmp);
			}

			this.jitImageIdDead.add(imageId);		// Add ImageID so know to load image later
		}
		else
		{
			imgBmp = LoadImage(imageId, sizeRate);
			if(imgBmp == null)
			{
				return false;
			}
		}

		XposAnimationDiffFrom1stFrameDead.add(XposAdd);
		YposAnimationDiffFrom1stFrameDead.add(YposAdd);

        TextureAtlasParserXml.TextureAtlas spritesAtlas = new TextureAtlasParserXml.TextureAtlas();
        if(jitImageLoading)
        {
			// In just-in-time mode every dead frame copies the size of the first dead frame, or of
			// the decoded first image when no dead frame exists yet.
			if(spritesAtlasDead.size() > 0)
			{
	            spritesAtlas.spriteWidth   = spritesAtlasDead.get(0).spriteWidth;
	            spritesAtlas.spriteHeight  = spritesAtlasDead.get(0).spriteHeight;
			}
			else
			{
	       		spritesAtlas.spriteWidth   = imgObjectDead.get(0).getWidth();
	       		spritesAtlas.spriteHeight  = imgObjectDead.get(0).getHeight();
			}
        }
        else
        {
        	spritesAtlas.spriteWidth  = imgBmp.getWidth();
        	spritesAtlas.spriteHeight = imgBmp.getHeight();
        }
        spritesAtlas.spriteAtlasXpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasYpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasWidth  = spritesAtlas.spriteWidth;		// Size in Atlas Image
        spritesAtlas.spriteAtlasHeight = spritesAtlas.spriteHeight;		// Size in Atlas Image
		spritesAtlasDead.add(spritesAtlas);

		// Add Single Animation to Animation Arrays
		if(animationSetsDead.size() == 0)
		{
			TextureAtlasParserXml.FramesInSet anSet = new TextureAtlasParserXml.FramesInSet();
			anSet.setNumber = 1;
			anSet.framesInSet = 1;
	    	anSet.setsArrayStartPosition = 0;
	        anSet.spriteWidth = spritesAtlas.spriteWidth;
	        anSet.spriteHeight = spritesAtlas.spriteHeight;
	        anSet.spriteAtlasXpos = spritesAtlas.spriteAtlasXpos;
	        anSet.spriteAtlasYpos = spritesAtlas.spriteAtlasYpos;
	        anSet.spriteAtlasWidth = spritesAtlas.spriteAtlasWidth;
	        anSet.spriteAtlasHeight = spritesAtlas.spriteAtlasHeight;
			anSet.atlasWidth = spritesAtlas.spriteAtlasWidth;
			anSet.atlasHeight = spritesAtlas.spriteAtlasHeight;

			animationSetsDead.add(anSet);
		}
		else
		{
			animationSetsDead.get(0).framesInSet += 1;
		}

		// In GL mode the new bitmap and any bitmap at index 0 of imgObjectDead are recycled;
		// drawing then relies on textures.
		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			if(!imgObjectDead.isEmpty() && imgObjectDead.get(0) != null)
	   			{
	   				imgObjectDead.get(0).recycle();
	   			}
			}
		}
		else
		{
			if(jitImageLoading == false)
			{
				this.imgObjectDead.add(imgBmp);
			}
		}

		return true;
	}


	/**
	 * Adds one image resource as a frame of alive set setNum. Frames must be added set by set, in
	 * order: setNum may only be the last existing set (adding a frame to it) or the next one
	 * (starting it). With sets 1 and 2 present, only 2 or 3 are accepted.
	 */
	public boolean addAnimationSpriteAlive(int imageId, int setNum, float XposAdd, float YposAdd, float sizeRate)
	{
    	Bitmap imgBmp = null;

     	// Validate Loading of new Sprite
    	if(imageId == 0)
    	{
    		return false;
    	}

    	if(setNum < 1)
    	{
    		return false;
    	}

    	// Rejects a set number below the last existing set.
    	if(animationSetsAlive.size() > setNum)
    	{
       		return false;
    	}

    	// Rejects skipping ahead by more than one set.
    	if(setNum > animationSetsAlive.size() + 1)
    	{
       		return false;
    	}

		if(this.imageLoadScale == 0.0f)
		{
			this.imageLoadScale = sizeRate;
		}

    	// Add new Sprite to the Array Lists
		if(jitImageLoading)
		{
			// If first load > Load Image
			if(this.imgObjectAlive.size() == 0)
			{
				imgBmp = LoadImage(imageId, sizeRate);
				if(imgBmp == null)
				{
					return false;
				}
				this.imgObjectAlive.add(imgBmp);
			}

			this.jitImageIdAlive.add(imageId);		// Add ImageID so know to load image later
		}
		else
		{
			imgBmp = LoadImage(imageId, sizeRate);
			if(imgBmp == null)
			{
				return false;
			}
		}

		if(this.Width == 0 && imgBmp != null)
		{
			this.Width  = imgBmp.getWidth();
			this.Height = imgBmp.getHeight();
		}
		XposAnimationDiffFrom1stFrameAlive.add(XposAdd);
		YposAnimationDiffFrom1stFrameAlive.add(YposAdd);

        TextureAtlasParserXml.TextureAtlas spritesAtlas = new TextureAtlasParserXml.TextureAtlas();
        if(jitImageLoading)
        {
			if(spritesAtlasAlive.size() > 0)
			{
	            spritesAtlas.spriteWidth   = spritesAtlasAlive.get(0).spriteWidth;
	            spritesAtlas.spriteHeight  = spritesAtlasAlive.get(0).spriteHeight;
			}
			else
			{
	       		spritesAtlas.spriteWidth   = imgObjectAlive.get(0).getWidth();
	       		spritesAtlas.spriteHeight  = imgObjectAlive.get(0).getHeight();
			}
        }
        else
        {
        	spritesAtlas.spriteWidth  = imgBmp.getWidth();
        	spritesAtlas.spriteHeight = imgBmp.getHeight();
        }
        spritesAtlas.spriteAtlasXpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasYpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasWidth  = spritesAtlas.spriteWidth;		// Size in Atlas Image
        spritesAtlas.spriteAtlasHeight = spritesAtlas.spriteHeight;		// Size in Atlas Image
		spritesAtlasAlive.add(spritesAtlas);

		// Add frame to its Animation Set
		if(animationSetsAlive.size() < setNum)
		{
			TextureAtlasParserXml.FramesInSet anSet = new TextureAtlasParserXml.FramesInSet();
			anSet.setNumber = setNum;
			anSet.framesInSet = 1;
			// A new set starts right after the previous one: set 1 starting at 0 with 4 frames
			// makes set 2 start at 4. For set 1 the start position keeps the value FramesInSet is
			// created with.
			if(setNum > 1)
			{
				int prevSetsStart = animationSetsAlive.get(setNum - 2).setsArrayStartPosition;
				anSet.setsArrayStartPosition = prevSetsStart + animationSetsAlive.get(setNum - 2).framesInSet;
			}
	        anSet.spriteWidth   = spritesAtlas.spriteWidth;
	        anSet.spriteHeight  = spritesAtlas.spriteHeight;
	        anSet.spriteAtlasXpos   = 0.0f;							// Postion in Atlas Image
	        anSet.spriteAtlasYpos   = 0.0f;							// Postion in Atlas Image
	        anSet.spriteAtlasWidth  = spritesAtlas.spriteWidth;		// Size in Atlas Image
	        anSet.spriteAtlasHeight = spritesAtlas.spriteHeight;	// Size in Atlas Image
			anSet.atlasWidth = spritesAtlas.spriteAtlasWidth;
			anSet.atlasHeight = spritesAtlas.spriteAtlasHeight;

			animationSetsAlive.add(anSet);
		}
		else
		{
			animationSetsAlive.get(setNum-1).framesInSet += 1;
		}

		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			if(!imgObjectAlive.isEmpty() && imgObjectAlive.get(0) != null)
	   			{
	   				imgObjectAlive.get(0).recycle();
	   			}
			}
		}
		else
		{
			if(jitImageLoading == false)
			{
				this.imgObjectAlive.add(imgBmp);
			}
		}

		return true;
	}


	/**
	 * Dead-frame version of the per-set loader, with the same ordering rule for setNum; it records
	 * the frame offset and extends or creates dead set setNum.
	 */
	public boolean addAnimationSpriteDead(int imageId, int setNum, float XposAdd, float YposAdd, float sizeRate)
	{
    	Bitmap imgBmp = null;

     	// Validate Loading of new Sprite
    	if(imageId == 0)
    	{
    		return false;
    	}

    	if(setNum < 1)
    	{
    		return false;
    	}

    	if(animationSetsDead.size() > setNum)
    	{
       		return false;
    	}

    	if(setNum > animationSetsDead.size() + 1)
    	{
       		return false;
    	}

    	// Add new Sprite to the Array Lists
		if(jitImageLoading)
		{
			// If first load > Load Image
			if(this.imgObjectDead.size() == 0)
			{
				imgBmp = LoadImage(imageId, sizeRate);
				if(imgBmp == null)
				{
					return false;
				}
				this.imgObjectDead.add(imgBmp);
			}

			this.jitImageIdDead.add(imageId);		// Add ImageID so know to load image later
			XposAnimationDiffFrom1stFrameDead.add(XposAdd);
    		YposAnimationDiffFrom1stFrameDead.add(YposAdd);
		}
		else
		{
			imgBmp = LoadImage(imageId, sizeRate);
			if(imgBmp == null)
			{
				return false;
			}

			XposAnimationDiffFrom1stFrameDead.add(XposAdd);
			YposAnimationDiffFrom1stFrameDead.add(YposAdd);
		}

        TextureAtlasParserXml.TextureAtlas spritesAtlas = new TextureAtlasParserXml.TextureAtlas();
        if(jitImageLoading)
        {
			if(spritesAtlasDead.size() > 0)
			{
	            spritesAtlas.spriteWidth   = spritesAtlasDead.get(0).spriteWidth;
	            spritesAtlas.spriteHeight  = spritesAtlasDead.get(0).spriteHeight;
			}
			else
			{
	       		spritesAtlas.spriteWidth   = imgObjectDead.get(0).getWidth();
	       		spritesAtlas.spriteHeight  = imgObjectDead.get(0).getHeight();
			}
        }
        else
        {
        	spritesAtlas.spriteWidth  = imgBmp.getWidth();
        	spritesAtlas.spriteHeight = imgBmp.getHeight();
        }
        spritesAtlas.spriteAtlasXpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasYpos   = 0.0f;							// Postion in Atlas Image
        spritesAtlas.spriteAtlasWidth  = spritesAtlas.spriteWidth;		// Size in Atlas Image
        spritesAtlas.spriteAtlasHeight = spritesAtlas.spriteHeight;		// Size in Atlas Image
        spritesAtlasDead.add(spritesAtlas);

		// Add frame to its Animation Set
		if(animationSetsDead.size() < setNum)
		{
			TextureAtlasParserXml.FramesInSet anSet = new TextureAtlasParserXml.FramesInSet();
			anSet.setNumber = setNum;
			anSet.framesInSet = 1;
			if(setNum > 1)
			{
				int prevSetsStart = animationSetsDead.get(setNum - 2).setsArrayStartPosition;
				anSet.setsArrayStartPosition = prevSetsStart + animationSetsDead.get(setNum - 2).framesInSet;
			}
			anSet.spriteWidth   = spritesAtlas.spriteWidth;
			anSet.spriteHeight  = spritesAtlas.spriteHeight;
			anSet.spriteAtlasXpos = 0.0f;							// Postion in Atlas Image
			anSet.spriteAtlasYpos = 0.0f;							// Postion in Atlas Image
			anSet.spriteAtlasWidth = spritesAtlas.spriteWidth;		// Size in Atlas Image
			anSet.spriteAtlasHeight = spritesAtlas.spriteHeight;	// Size in Atlas Image
			anSet.atlasWidth = spritesAtlas.spriteAtlasWidth;
			anSet.atlasHeight = spritesAtlas.spriteAtlasHeight;

			animationSetsDead.add(anSet);
		}
		else
		{
			animationSetsDead.get(setNum-1).framesInSet += 1;
		}

		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			if(!imgObjectDead.isEmpty() && imgObjectDead.get(0) != null)
	   			{
	   				imgObjectDead.get(0).recycle();
	   			}
			}
		}
		else
		{
			if(jitImageLoading == false)
			{
				this.imgObjectDead.add(imgBmp);
			}
		}

		return true;
	}

    /**
     * Loads a whole texture atlas described by an XML resource as new alive sets. In GL mode the
     * work goes to addAnimationSpriteAliveXmlAtlasGL and no bitmaps are cut. Otherwise each entry
     * is cut into its own bitmap and its offset from the first frame is recorded, and consecutive
     * entries with the same set number become one new set after any existing ones. A failure after
     * some entries were cut leaves what was already added.
     */
    public boolean addAnimationSpriteAliveXmlAtlas(int spriteResId, int xmlResId, SpriteAnimatedPhysics spriteObjectToClone, float scale) {
        if (usingGLSV)
        {
            return addAnimationSpriteAliveXmlAtlasGL(spriteResId, xmlResId, spriteObjectToClone, scale);
        } else
        {
            if (spriteResId == 0)
                return false;

            if (imageLoadScale == 0)
                imageLoadScale = scale;

            // The whole atlas image is decoded at the requested scale before the XML is parsed,
            // and recycled once all entries are cut.
            Bitmap sprite = LoadImage(spriteResId, scale);
            if (sprite == null)
            {
                return false;
            }

            ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
            try
            {
                // The parser gets the scale and the current alive set count; each returned entry
                // supplies setNumber, frame, the sprite rectangle, isRotated90 and
                // origXpos/origYpos, which the steps below read.
                spritesAtlas = TextureAtlasParserXml.parseXML(_context, spriteResId, xmlResId, scale, getAnimationSetsAlive());
            } catch (XmlPullParserException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (spritesAtlas == null)
            {
                return false;
            }

            if (spritesAtlas.size() == 0)
                return false;

            Log.d("SpriteAni", "Started Load AtlasName: " + spritesAtlas.get(0).atlasName);

            // setAdj cycles 0 to imagesPerSets-1, so each entry is measured against the matching
            // frame of the clone's set 1; with 4 frames there, entries 0 to 7 use clone frames
            // 0,1,2,3,0,1,2,3. Without a clone imagesPerSets is 0 and setAdj is reset to 0 on
            // every pass.
            int setAdj = 0;
            int imagesPerSets = 0;
            if (spriteObjectToClone != null)
                imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetAlive(1);

            // Offset added to identicalIdx when reusing a bitmap: the list size before this atlas.
            int imgCount = imgObjectAlive.size();

            for (int x = 0; x < spritesAtlas.size(); x++) {

                if (setAdj > imagesPerSets-1)
                    setAdj = 0;

                // Check if image is rotated
                float rotate = 0;
                // Entries flagged isRotated90 are cut with a 270-degree rotation; their stored
                // width and height are then read back from the rotated bitmap, which has them
                // swapped.
                if (spritesAtlas.get(x).isRotated90) {
                    rotate = 270f;
                }

                // Check if same image is used more than once in atlas
                int identicalIdx = -1;
                // Looks for an earlier entry of this atlas with the same source x and y; such an
                // entry reuses that bitmap instead of cutting a new one.
                for (int y = 0; y < x; y++)
                {
                    if (y != x) {
                        if ((spritesAtlas.get(x).spriteXpos == spritesAtlas.get(y).spriteXpos) && (spritesAtlas.get(x).spriteYpos == spritesAtlas.get(y).spriteYpos)) {
                            identicalIdx = y;
                            break;
                        }
                    }
                }

                Bitmap bmp;
                if (identicalIdx != -1)
                {
                    Log.d("SpriteAni", "Found identical image Alive - Idx: " + String.valueOf(identicalIdx) + " ImgName: " + spritesAtlas.get(x).imageName);
                    // imgCount skips the bitmaps that were in the list before this atlas, since
                    // entry y of this atlas was stored at imgCount + y. The same Bitmap object is
                    // then added again, so the list stays one-to-one with the atlas entries.
                    bmp = imgObjectAlive.get(identicalIdx + imgCount);
                } else {
                    bmp = LoadImage(sprite, spritesAtlas.get(x).spriteXpos, spritesAtlas.get(x).spriteYpos,
                                        spritesAtlas.get(x).spriteWidth, spritesAtlas.get(x).spriteHeight, 1f, rotate);
                }

                if (bmp == null)
                    return false;

                // Override the width and height for any rotation
                if (spritesAtlas.get(x).isRotated90) {
                    spritesAtlas.get(x).spriteWidth = bmp.getWidth();
                    spritesAtlas.get(x).spriteHeight = bmp.getHeight();
                }

                //Override width/ height with the first frame of the animation
                if (Width == 0)
                {
                    Width = bmp.getWidth();
                    Height = bmp.getHeight();
                }

                // OpenGL: the bitmap is not kept in the imgObject list
                if (usingGLSV)
                {
                    // This branch only runs with usingGLSV false, because GL mode returned
                    // earlier, so in practice bitmaps are kept here.
                    bmp.recycle();
                } else
                {
                    imgObjectAlive.add(bmp);
                }

                // Diff from 1st Frame
                if (spriteObjectToClone != null)
                {
                    XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - spriteObjectToClone.getOrigXImageAlive(setAdj));
                    YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - spriteObjectToClone.getOrigYImageAlive(setAdj));
                } else
                {
                    // Offsets are relative to the first frame ever loaded: for the first atlas
                    // that is entry 0 of this atlas, and later atlases use stored frame 0. E.g.
                    // origXpos 14 against a first frame at 10 gives an offset of 4.
                    if (spritesAtlasAlive.size() == 0)
                    {
                        XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - spritesAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - spritesAtlas.get(0).origYpos);
                    } else
                    {
                        XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - getOrigXImageAlive(0));
                        YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - getOrigYImageAlive(0));
                    }
                }
                setAdj++;
            }

            // Builds one FramesInSet per run of entries with the same set number; the extra pass
            // at f == size closes the last run. A set's frame count is its last entry's frame
            // value plus one. For set numbers 1,1,1,2,2 with frames 0,1,2,0,1, set 1 is added at
            // f=3 with 3 frames, and set 2 at f=5 with 2 frames starting 3 later.
            if (spritesAtlas.size() > 0) {
                // Copy frames to Animation Frames List
                int framesIdx = 0;
                // New sets start after the last existing one, e.g. a last set starting at 4 with 6
                // frames puts the first new set at 10.
                if (animationSetsAlive.size() > 0)
                    framesIdx = animationSetsAlive.get(animationSetsAlive.size()-1).setsArrayStartPosition +
                            animationSetsAlive.get(animationSetsAlive.size()-1).framesInSet;

                int setnum = -1;
                // scaleBack is 1, so the rectangles are copied unchanged apart from int
                // truncation.
                float scaleBack = 1f;
                for (int f = 0; f < spritesAtlas.size() + 1; f++)
                {
                    boolean addFS = false;
                    if ((f < spritesAtlas.size()) && (spritesAtlas.get(f).setNumber != setnum) && (f > 0))
                        addFS = true;
                    if (((addFS) && (f > 0)) || (f == spritesAtlas.size()))
                    {
                        TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                        fs.atlasResId = spriteResId;

                        fs.spriteXpos = (int)(spritesAtlas.get(f-1).spriteXpos*scaleBack);
                        fs.spriteYpos = (int)(spritesAtlas.get(f-1).spriteYpos*scaleBack);
                        fs.spriteWidth = (int)(spritesAtlas.get(f-1).spriteWidth*scaleBack);
                        fs.spriteHeight = (int)(spritesAtlas.get(f-1).spriteHeight*scaleBack);
                        // No scaling applied to Texture Atlas parsing
                        fs.spriteAtlasXpos = (int)spritesAtlas.get(f-1).spriteAtlasXpos;
                        fs.spriteAtlasYpos = (int)spritesAtlas.get(f-1).spriteAtlasYpos;
                        fs.spriteAtlasWidth = spritesAtlas.get(f-1).spriteAtlasWidth;
                        fs.spriteAtlasHeight = spritesAtlas.get(f-1).spriteAtlasHeight;

                        fs.origXpos = spritesAtlas.get(f-1).origXpos;
                        fs.origYpos = spritesAtlas.get(f-1).origYpos;
                        fs.origWidth = spritesAtlas.get(f-1).origWidth;
                        fs.origHeight = spritesAtlas.get(f-1).origHeight;

                        fs.framesInSet = spritesAtlas.get(f-1).frame + 1;
                        fs.setsArrayStartPosition = framesIdx;
                        fs.setNumber = spritesAtlas.get(f-1).setNumber;
                        fs.setName = spritesAtlas.get(f-1).setName;

                        // new framesinset variable
                        animationSetsAlive.add(fs);

                        if (f == spritesAtlas.size())
                            break;

                        framesIdx += fs.framesInSet;
                    }
                    // setnum trails by one entry, so a change is seen at the first entry of the
                    // next set.
                    setnum = spritesAtlas.get(f).setNumber;
                }

                // The parsed entries themselves become the flat frame list entries, in atlas
                // order, matching the new sets' start positions.
                spritesAtlasAlive.addAll(spritesAtlas);

            }
            sprite.recycle();

            Log.d("SpriteAni", "Completed Load AtlasName: " + spritesAtlas.get(0).atlasName);

            // Clears the local list only; spritesAtlasAlive keeps the entry objects.
            spritesAtlas.clear();
            System.gc();
        }

        return true;
    }

    /**
     * GL-mode atlas loader: parses the XML but cuts no bitmaps, since initTextures later uploads
     * the whole atlas as one texture. It records offsets and builds sets the same way as the
     * Canvas loader, and fills Width and Height from the first entry while they are still 0.
     */
    public boolean addAnimationSpriteAliveXmlAtlasGL(int spriteResId, int xmlResId, SpriteAnimatedPhysics spriteObjectToClone, float scale) {
        if (spriteResId == 0)
            return false;

        if (imageLoadScale == 0)
            imageLoadScale = scale;

        // Load Texture Atlas
        ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
        try
        {
            spritesAtlas = TextureAtlasParserXml.parseXML(_context, spriteResId, xmlResId, scale, getAnimationSetsAlive());
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        if (spritesAtlas == null)
            return false;

        if (spritesAtlas.size() == 0)
            return false;

        Log.d("SpriteAni", "Started Load AtlasName: " + spritesAtlas.get(0).atlasName);

        int setAdj = 0;
        int imagesPerSets = 0;
        if (spriteObjectToClone != null)
            imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetAlive(1);

        for (int x = 0; x < spritesAtlas.size(); x++) {

            if (setAdj > imagesPerSets-1)
                setAdj = 0;

            // Rotated entries swap their width and height here, matching the size a rotated cut
            // gives in Canvas mode.
            if (spritesAtlas.get(x).isRotated90) {
                // swap height and width
                int w = spritesAtlas.get(x).spriteWidth;
                spritesAtlas.get(x).spriteWidth = spritesAtlas.get(x).spriteHeight;
                spritesAtlas.get(x).spriteHeight = w;
            }

            //Override width/ height with the first frame of the animation
            if (Width == 0)
            {
                Width = spritesAtlas.get(x).spriteWidth;
                Height = spritesAtlas.get(x).spriteHeight;
            }

            // Diff from 1st Frame
            if (spriteObjectToClone != null)
            {
                XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - spriteObjectToClone.getOrigXImageAlive(setAdj));
                YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - spriteObjectToClone.getOrigYImageAlive(setAdj));
            } else
            {
                if (spritesAtlasAlive.size() == 0)
                {
                    XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - spritesAtlas.get(0).origXpos);
                    YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - spritesAtlas.get(0).origYpos);
                } else
                {
                    XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - getOrigXImageAlive(0));
                    YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - getOrigYImageAlive(0));
                }
            }
            setAdj++;
        }

        if (spritesAtlas.size() > 0) {
            // Copy frames to Animation Frames List
            int framesIdx = 0;
            if (animationSetsAlive.size() > 0)
                framesIdx = animationSetsAlive.get(animationSetsAlive.size()-1).setsArrayStartPosition +
                        animationSetsAlive.get(animationSetsAlive.size()-1).framesInSet;

            int setnum = -1;
            float scaleBack = 1f;
            for (int f = 0; f < spritesAtlas.size() + 1; f++)
            {
                boolean addFS = false;
                if ((f < spritesAtlas.size()) && (spritesAtlas.get(f).setNumber != setnum) && (f > 0))
                    addFS = true;
                if (((addFS) && (f > 0)) || (f == spritesAtlas.size()))
                {
                    TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                    // Each new set remembers the atlas resource so that initTextures can decode
                    // and upload it.
                    fs.atlasResId = spriteResId;

                    fs.spriteXpos = (int)(spritesAtlas.get(f-1).spriteXpos*scaleBack);
                    fs.spriteYpos = (int)(spritesAtlas.get(f-1).spriteYpos*scaleBack);
                    fs.spriteWidth = (int)(spritesAtlas.get(f-1).spriteWidth*scaleBack);
                    fs.spriteHeight = (int)(spritesAtlas.get(f-1).spriteHeight*scaleBack);
                    // No scaling applied to Texture Atlas parsing
                    fs.spriteAtlasXpos = (int)spritesAtlas.get(f-1).spriteAtlasXpos;
                    fs.spriteAtlasYpos = (int)spritesAtlas.get(f-1).spriteAtlasYpos;
                    fs.spriteAtlasWidth = spritesAtlas.get(f-1).spriteAtlasWidth;
                    fs.spriteAtlasHeight = spritesAtlas.get(f-1).spriteAtlasHeight;

                    fs.origXpos = spritesAtlas.get(f-1).origXpos;
                    fs.origYpos = spritesAtlas.get(f-1).origYpos;
                    fs.origWidth = spritesAtlas.get(f-1).origWidth;
                    fs.origHeight = spritesAtlas.get(f-1).origHeight;

                    fs.framesInSet = spritesAtlas.get(f-1).frame + 1;
                    fs.setsArrayStartPosition = framesIdx;
                    fs.setNumber = spritesAtlas.get(f-1).setNumber;
                    fs.setName = spritesAtlas.get(f-1).setName;

                    // new framesinset variable
                    animationSetsAlive.add(fs);

                    if (f == spritesAtlas.size())
                        break;

                    framesIdx += fs.framesInSet;
                }
                setnum = spritesAtlas.get(f).setNumber;
            }

            spritesAtlasAlive.addAll(spritesAtlas);

        }

        Log.d("SpriteAni", "Completed Load AtlasName: " + spritesAtlas.get(0).atlasName);

        spritesAtlas.clear();
        System.gc();

        return true;
    }

    /**
     * Dead-frame atlas loader for both modes: it cuts each entry even in GL mode (then recycles
     * the cut) and appends offsets and sets to the dead lists. It does not set imageLoadScale,
     * Width or Height, and the new sets get no setName.
     */
    public boolean addAnimationSpriteDeadXmlAtlas(int spriteResId, int xmlResId, SpriteAnimatedPhysics spriteObjectToClone, float scale) {
        if (spriteResId == 0)
            return false;

        Bitmap sprite = LoadImage(spriteResId, scale);
        if (sprite == null)
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
        try
        {
            spritesAtlas = TextureAtlasParserXml.parseXML(_context, spriteResId, xmlResId, scale, getAnimationSetsDead());
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        if (spritesAtlas == null)
            return false;

        if (spritesAtlas.size() == 0)
            return false;

        Log.d("SpriteAni", "Started Load AtlasName: " + spritesAtlas.get(0).atlasName);

        // Add Original Dead image(s)
        int setAdj = 0;
        int imagesPerSets = 0;
        if (spriteObjectToClone != null)
        {
            // The cycle length comes from the clone's dead set 1, or from its alive set 1 when
            // that is empty; positions are still read from the clone's dead frames.
            imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetDead(1);
            if (imagesPerSets == 0)
                imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetAlive(1);
        }

        int imgCount = imgObjectDead.size();

        for (int x = 0; x < spritesAtlas.size(); x++) {

            if (setAdj > imagesPerSets-1)
                setAdj = 0;

            // Check if image is rotated
            float rotate = 0;
            if (spritesAtlas.get(x).isRotated90) {
                // -90 degrees is the same turn as the 270 used by the alive loader.
                rotate = -90f;
            }

            // Check if same image is used more than once in atlas
            int identicalIdx = -1;
            for (int y = 0; y < x; y++)
            {
                if (y != x) {
                    if ((spritesAtlas.get(x).spriteXpos == spritesAtlas.get(y).spriteXpos) && (spritesAtlas.get(x).spriteYpos == spritesAtlas.get(y).spriteYpos)) {
                        identicalIdx = y;
                        break;
                    }
                }
            }

            Bitmap bmp;
            // OpenGL keeps no bitmaps, so there a repeated frame is cut out again.
            if (identicalIdx != -1 && !usingGLSV)
            {
                Log.d("SpriteAni", "Found identical image Dead - Idx: " + String.valueOf(identicalIdx) + " ImgName: " + spritesAtlas.get(x).imageName);
                // Same index shift as the alive loader: entry y of this atlas sits at imgCount +
                // y.
                bmp = imgObjectDead.get(identicalIdx + imgCount);
            } else {
                bmp = LoadImage(sprite, spritesAtlas.get(x).spriteXpos, spritesAtlas.get(x).spriteYpos,
                                    spritesAtlas.get(x).spriteWidth, spritesAtlas.get(x).spriteHeight, 1f, rotate);
            }

            if (bmp == null)
                return false;

            // Override the width and height for any rotation
            if (spritesAtlas.get(x).isRotated90) {
                spritesAtlas.get(x).spriteWidth = bmp.getWidth();
                spritesAtlas.get(x).spriteHeight = bmp.getHeight();
            }

            // OpenGL: the bitmap is not kept in the imgObject list
            if (usingGLSV)
            {
                bmp.recycle();
            } else
            {
                imgObjectDead.add(bmp);
            }

            // Diff from 1st Frame
            if (spriteObjectToClone != null)
            {
                XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - spriteObjectToClone.getOrigXImageDead(setAdj));
                YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - spriteObjectToClone.getOrigYImageDead(setAdj));
            } else
            {
                if (spritesAtlasDead.size() == 0)
                {
                    XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - spritesAtlas.get(0).origXpos);
                    YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - spritesAtlas.get(0).origYpos);
                } else
                {
                    XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - getOrigXImageDead(0));
                    YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - getOrigYImageDead(0));
                }
            }
            setAdj++;
        }
        if (spritesAtlas.size() > 0) {
            // Copy frames to Animation Frames List
            int framesIdx = 0;
            if (animationSetsDead.size() > 0)
                framesIdx = animationSetsDead.get(animationSetsDead.size()-1).setsArrayStartPosition +
                        animationSetsDead.get(animationSetsDead.size()-1).framesInSet;

            int setnum = -1;
            float scaleBack = 1f;
            for (int f = 0; f < spritesAtlas.size() + 1; f++)
            {
                boolean addFS = false;
                if ((f < spritesAtlas.size()) && (spritesAtlas.get(f).setNumber != setnum) && (f > 0))
                    addFS = true;
                if (((addFS) && (f > 0)) || (f == spritesAtlas.size()))
                {
                    TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                    fs.atlasResId = spriteResId;

                    fs.spriteXpos = (int)(spritesAtlas.get(f-1).spriteXpos*scaleBack);
                    fs.spriteYpos = (int)(spritesAtlas.get(f-1).spriteYpos*scaleBack);
                    fs.spriteWidth = (int)(spritesAtlas.get(f-1).spriteWidth*scaleBack);
                    fs.spriteHeight = (int)(spritesAtlas.get(f-1).spriteHeight*scaleBack);
                    // No scaling applied to Texture Atlas parsing
                    fs.spriteAtlasXpos = (int)spritesAtlas.get(f-1).spriteAtlasXpos;
                    fs.spriteAtlasYpos = (int)spritesAtlas.get(f-1).spriteAtlasYpos;
                    fs.spriteAtlasWidth = spritesAtlas.get(f-1).spriteAtlasWidth;
                    fs.spriteAtlasHeight = spritesAtlas.get(f-1).spriteAtlasHeight;

                    fs.origXpos = spritesAtlas.get(f-1).origXpos;
                    fs.origYpos = spritesAtlas.get(f-1).origYpos;
                    fs.origWidth = spritesAtlas.get(f-1).origWidth;
                    fs.origHeight = spritesAtlas.get(f-1).origHeight;

                    fs.framesInSet = spritesAtlas.get(f-1).frame + 1;
                    fs.setsArrayStartPosition = framesIdx;
                    fs.setNumber = spritesAtlas.get(f-1).setNumber;
                    animationSetsDead.add(fs);

                    if (f == spritesAtlas.size())
                        break;

                    framesIdx += fs.framesInSet;
                }
                setnum = spritesAtlas.get(f).setNumber;
            }

            spritesAtlasDead.addAll(spritesAtlas);
        }
        sprite.recycle();

        Log.d("SpriteAni", "Completed Load AtlasName: " + spritesAtlas.get(0).atlasName);

        spritesAtlas.clear();
        System.gc();

        return true;
    }

	/**
	 * Asset-file version of the Canvas atlas loader: the atlas image is read from assets at the
	 * given scale, and xmlId is given to the parser for both resource arguments. It cuts every
	 * entry without reusing duplicates, recycles cuts in GL mode, and builds offsets and sets as
	 * the resource version does; the new sets record xmlId as atlasResId.
	 */
	public boolean addAnimationSpriteAliveXmlAtlas(String spriteImageAsset, int xmlId, SpriteAnimatedPhysics mainParentObj, float scale) {
		if (spriteImageAsset.length() == 0)
			return false;
		if (imageLoadScale == 0.0f)
			imageLoadScale = scale;
		Bitmap sprite = LoadImageAsset(spriteImageAsset, scale);
		if (sprite == null)
			return false;
		ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
		try {
			spritesAtlas = TextureAtlasParserXml.parseXML(_context, xmlId, xmlId, scale, getAnimationSetsAlive());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (spritesAtlas == null)
			return false;
		if (spritesAtlas.size() == 0)
			return false;
		int setAdj = 0;
		int imagesPerSets = 0;
		if (mainParentObj != null)
			imagesPerSets = mainParentObj.getAnimationsFramesInSetAlive(1);
		for (int x = 0; x < spritesAtlas.size(); x++) {
			if (setAdj > imagesPerSets - 1)
				setAdj = 0;
			float rotate = 0.0f;
			if (spritesAtlas.get(x).isRotated90)
				rotate = 270;
			Bitmap bmp = LoadImage(sprite, spritesAtlas.get(x).spriteXpos, spritesAtlas.get(x).spriteYpos, spritesAtlas.get(x).spriteWidth, spritesAtlas.get(x).spriteHeight, 1.0f, rotate);
			if (bmp == null)
				return false;
			if (spritesAtlas.get(x).isRotated90) {
				spritesAtlas.get(x).spriteWidth = bmp.getWidth();
				spritesAtlas.get(x).spriteHeight = bmp.getHeight();
			}
			if (Width == 0) {
				Width = bmp.getWidth();
				Height = bmp.getHeight();
			}
			if (usingGLSV) {
				bmp.recycle();
			} else
				imgObjectAlive.add(bmp);
			if (mainParentObj != null) {
				XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - mainParentObj.getOrigXImageAlive(setAdj));
				YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - mainParentObj.getOrigYImageAlive(setAdj));
			} else {
				if (spritesAtlasAlive.size() == 0) {
					XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - spritesAtlas.get(0).origXpos);
					YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - spritesAtlas.get(0).origYpos);
				} else {
					XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - getOrigXImageAlive(0));
					YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - getOrigYImageAlive(0));
				}
			}
			setAdj++;
		}
		if (spritesAtlas.size() > 0) {
			int framesIdx = 0;
			if (animationSetsAlive.size() > 0)
				framesIdx = animationSetsAlive.get(animationSetsAlive.size() - 1).setsArrayStartPosition + animationSetsAlive.get(animationSetsAlive.size() - 1).framesInSet;
			int setnum = -1;
			float scaleBack = 1.0f;
			// One extra pass closes the last set
			for (int f = 0; f < spritesAtlas.size() + 1; f++) {
				boolean addFS = false;
				if (f < spritesAtlas.size() && spritesAtlas.get(f).setNumber != setnum && f > 0)
					addFS = true;
				if ((addFS && f > 0) || f == spritesAtlas.size()) {
					TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
					fs.atlasResId = xmlId;
					fs.spriteXpos = (int)(spritesAtlas.get(f-1).spriteXpos * scaleBack);
					fs.spriteYpos = (int)(spritesAtlas.get(f - 1).spriteYpos * scaleBack);
					fs.spriteWidth = (int)(spritesAtlas.get(f - 1).spriteWidth * scaleBack);
					fs.spriteHeight = (int)(spritesAtlas.get(f-1).spriteHeight * scaleBack);
					fs.spriteAtlasXpos = (int)spritesAtlas.get(f-1).spriteAtlasXpos;
					fs.spriteAtlasYpos = (int)spritesAtlas.get(f-1).spriteAtlasYpos;
					fs.spriteAtlasWidth = spritesAtlas.get(f-1).spriteAtlasWidth;
					fs.spriteAtlasHeight = spritesAtlas.get(f-1).spriteAtlasHeight;
					fs.origXpos = spritesAtlas.get(f-1).origXpos;
					fs.origYpos = spritesAtlas.get(f-1).origYpos;
					fs.origWidth = spritesAtlas.get(f-1).origWidth;
					fs.origHeight = spritesAtlas.get(f-1).origHeight;
					fs.framesInSet = spritesAtlas.get(f-1).frame + 1;
					fs.setsArrayStartPosition = framesIdx;
					fs.setNumber = spritesAtlas.get(f-1).setNumber;
					fs.setName = spritesAtlas.get(f-1).setName;
					animationSetsAlive.add(fs);
					if (f == spritesAtlas.size())
						break;
					framesIdx += fs.framesInSet;
				}
				setnum = spritesAtlas.get(f).setNumber;
			}
			spritesAtlasAlive.addAll(spritesAtlas);
		}
		spritesAtlas.clear();
		sprite.recycle();
		System.gc();
		return true;
	}
	/**
	 * Dead-frame counterpart of the asset atlas loader; the new sets carry no setName.
	 */
	public boolean addAnimationSpriteDeadXmlAtlas(String spriteImageAsset, int xmlId, SpriteAnimatedPhysics mainParentObj, float scale) {
		if (spriteImageAsset.length() == 0)
			return false;
		Bitmap sprite = LoadImageAsset(spriteImageAsset, scale);
		if (sprite == null)
			return false;
		ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
		try {
			spritesAtlas = TextureAtlasParserXml.parseXML(_context, xmlId, xmlId, scale, getAnimationSetsDead());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (spritesAtlas == null)
			return false;
		if (spritesAtlas.size() == 0)
			return false;
		int setAdj = 0;
		int imagesPerSets = 0;
		if (mainParentObj != null) {
			imagesPerSets = mainParentObj.getAnimationsFramesInSetDead(1);
			if (imagesPerSets == 0)
				imagesPerSets = mainParentObj.getAnimationsFramesInSetAlive(1);
		}
		for (int x = 0; x < spritesAtlas.size(); x++) {
			if (setAdj > imagesPerSets - 1)
				setAdj = 0;
			float rotate = 0.0f;
			if (spritesAtlas.get(x).isRotated90)
				rotate = -90;
			Bitmap bmp = LoadImage(sprite, spritesAtlas.get(x).spriteXpos, spritesAtlas.get(x).spriteYpos, spritesAtlas.get(x).spriteWidth, spritesAtlas.get(x).spriteHeight, 1.0f, rotate);
			if (bmp == null)
				return false;
			if (spritesAtlas.get(x).isRotated90) {
				spritesAtlas.get(x).spriteWidth = bmp.getWidth();
				spritesAtlas.get(x).spriteHeight = bmp.getHeight();
			}
			if (usingGLSV) {
				bmp.recycle();
			} else
				imgObjectDead.add(bmp);
			if (mainParentObj != null) {
				XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - mainParentObj.getOrigXImageDead(setAdj));
				YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - mainParentObj.getOrigYImageDead(setAdj));
			} else {
				if (spritesAtlasDead.size() == 0) {
					XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - spritesAtlas.get(0).origXpos);
					YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - spritesAtlas.get(0).origYpos);
				} else {
					XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - getOrigXImageDead(0));
					YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - getOrigYImageDead(0));
				}
			}
			setAdj++;
		}
		if (spritesAtlas.size() > 0) {
			int framesIdx = 0;
			if (animationSetsDead.size() > 0)
				framesIdx = animationSetsDead.get(animationSetsDead.size() - 1).setsArrayStartPosition + animationSetsDead.get(animationSetsDead.size() - 1).framesInSet;
			int setnum = -1;
			float scaleBack = 1.0f;
			// One extra pass closes the last set
			for (int f = 0; f < spritesAtlas.size() + 1; f++) {
				boolean addFS = false;
				if (f < spritesAtlas.size() && spritesAtlas.get(f).setNumber != setnum && f > 0)
					addFS = true;
				if ((addFS && f > 0) || f == spritesAtlas.size()) {
					TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
					fs.atlasResId = xmlId;
					fs.spriteXpos = (int)(spritesAtlas.get(f-1).spriteXpos * scaleBack);
					fs.spriteYpos = (int)(spritesAtlas.get(f - 1).spriteYpos * scaleBack);
					fs.spriteWidth = (int)(spritesAtlas.get(f - 1).spriteWidth * scaleBack);
					fs.spriteHeight = (int)(spritesAtlas.get(f-1).spriteHeight * scaleBack);
					fs.spriteAtlasXpos = (int)spritesAtlas.get(f-1).spriteAtlasXpos;
					fs.spriteAtlasYpos = (int)spritesAtlas.get(f-1).spriteAtlasYpos;
					fs.spriteAtlasWidth = spritesAtlas.get(f-1).spriteAtlasWidth;
					fs.spriteAtlasHeight = spritesAtlas.get(f-1).spriteAtlasHeight;
					fs.origXpos = spritesAtlas.get(f-1).origXpos;
					fs.origYpos = spritesAtlas.get(f-1).origYpos;
					fs.origWidth = spritesAtlas.get(f-1).origWidth;
					fs.origHeight = spritesAtlas.get(f-1).origHeight;
					fs.framesInSet = spritesAtlas.get(f-1).frame + 1;
					fs.setsArrayStartPosition = framesIdx;
					fs.setNumber = spritesAtlas.get(f-1).setNumber;
					animationSetsDead.add(fs);
					if (f == spritesAtlas.size())
						break;
					framesIdx += fs.framesInSet;
				}
				setnum = spritesAtlas.get(f).setNumber;
			}
			spritesAtlasDead.addAll(spritesAtlas);
		}
		spritesAtlas.clear();
		sprite.recycle();
		System.gc();
		return true;
	}
	/**
	 * Builds the rectangle that children are placed against. Left and top are the item's drawn
	 * position; for a parent this includes the frame offset, mirrored about Width when flipped.
	 * Right and bottom hold the frame's width and height, not edge coordinates, and
	 * calculateChildDrawPosition reads right as that width.
	 */
	private RectF GetParentDrawRectF(int item, boolean isAlive, boolean isMirrored) {
		int currentFrame = getCurrentFrameToDrawAlive(item);
		if (!isAlive)
			currentFrame = getCurrentFrameToDrawDead(item);
		float newX = Xpos[item] + XposAdj[item];
		float newY = Ypos[item] + YposAdj[item];
		RectF rect;
		if (isMirrored) {
			if (isAlive) {
				if (!isChild) {
					// Flipped parent offset: Width minus frame width minus the offset, e.g. Width
					// 64, frame width 48 and offset 4 give 64 - 52 = 12.
					newX += Width - (getAnimationSpriteWidthAlive(currentFrame) + XposAnimationDiffFrom1stFrameAlive.get(currentFrame));
					newY += YposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthAlive(currentFrame), getAnimationSpriteHeightAlive(currentFrame));
			} else {
				if (!isChild) {
					newX += Width - (getAnimationSpriteWidthDead(currentFrame) + XposAnimationDiffFrom1stFrameDead.get(currentFrame));
					newY += YposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthDead(currentFrame), getAnimationSpriteHeightDead(currentFrame));
			}
		} else {
			if (isAlive) {
				if (!isChild) {
					newX += XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
					newY += YposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthAlive(currentFrame), getAnimationSpriteHeightAlive(currentFrame));
			} else {
				if (!isChild) {
					newX += XposAnimationDiffFrom1stFrameDead.get(currentFrame);
					newY += YposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthDead(currentFrame), getAnimationSpriteHeightDead(currentFrame));
			}
		}
		return rect;
	}
	/**
	 * Advances one item's alive frame when its delay has elapsed and applies the end-of-set rules;
	 * returns true if the delay was reached on this call. A non-child ticks and tests its own
	 * delay and stores the result in parentAnimationDeltaReached, which children receive from the
	 * parent before calling this. While idle (not initializing) or paused, an item with a
	 * follow-on set is switched to it each time the delay elapses.
	 */
	private boolean incrementFramesAlive(int item) {
		if (!isChild) {
			tickAnimationDelta(item);
			parentAnimationDeltaReached = animationDeltaReached(item);
		}
		if (parentAnimationDeltaReached) {
			// currFrame keeps the frame from before this call, so the just-in-time code below can
			// tell whether the image must change.
			int currFrame = currentAnimationFrameAlive[item];
			// Frames move only when nothing is paused or idle; an idle object still advances while
			// isAnimationIdleInitializing lets the current loop finish.
			if (pauseAnimation == false && isAnimationIdle == false && animationPause[item] == false)
				currentAnimationFrameAlive[item]++;
			else if (isAnimationIdle && isAnimationIdleInitializing)
				currentAnimationFrameAlive[item]++;
			// Past the last frame of the set, or of the end bound; e.g. a 6-frame set gets here
			// when the counter becomes 6.
			if (currentAnimationFrameAlive[item] > getAnimationsFramesInCurrentSetAlive(item) - 1) {
				if (animationAliveLoop == true) {
					// Looping restarts at frame 1 by default; a child whose end bound was set
					// starts from the parent's frame instead, and the bound is cleared.
					int newLoopFrame = 1;
					if (currentAnimationLastFrameAlive[item] != -1) {
						if (isChild)
							newLoopFrame = parentCurrentFrameAlive;
						currentAnimationLastFrameAlive[item] = -1;
					}
					// A follow-on set switches the item to that set, starting at newLoopFrame if
					// it lies inside that set.
					if (setNumberAfterAnimationLoopAlive[item] != -1)
						setCurrentAnimationSetAlive(item, setNumberAfterAnimationLoopAlive[item], -1, newLoopFrame, -1, false);
					// With an idle first frame, a normal loop skips frame 0, and an idle object
					// parks on frame 0 and stops initializing; sets of one frame and objects
					// without the flag restart at 0.
					if (firstFrameIsIdleAlive && getAnimationsFramesInCurrentSetAlive(item) > 1) {
						if (isAnimationIdle) {
							isAnimationIdleInitializing = false;
							setCurrentAnimationFrameAlive(item, 0);
						} else
							setCurrentAnimationFrameAlive(item, newLoopFrame);
					} else
						setCurrentAnimationFrameAlive(item, 0);
					// The extra wait from setAnimationLoopDeltaOverride lasts only until the loop
					// ends.
					if (animationDeltaOverride[item] > 0)
						animationDeltaOverride[item] = 0;
				} else {
					// Without looping, the item holds its last frame and is marked dead, which
					// starts its dead counter in draw.
					setCurrentAnimationFrameAlive(item, getAnimationsFramesInCurrentSetAlive(item) - 1);
					setIsDead(item, true);
				}
			} else if (isAnimationIdle && isAnimationIdleInitializing == false && setNumberAfterAnimationLoopAlive[item] != -1)
				setCurrentAnimationSetAlive(item, setNumberAfterAnimationLoopAlive[item], -1, -1, -1, false);
			else if (pauseAnimation && setNumberAfterAnimationLoopAlive[item] != -1)
				setCurrentAnimationSetAlive(item, setNumberAfterAnimationLoopAlive[item], -1, -1, -1, false);
			// Just-in-time loading: only the current frame's image is kept loaded
			if (jitImageLoading) {
				// Just-in-time loading skips image swaps for items horizontally off screen; the
				// call still returns true.
				if (Xpos[item] + XposAdj[item] + getWidth() < 0 || Xpos[item] + XposAdj[item] > screenWidth)
					return true;
				// GL mode clamps the frame to the recorded ids and, if the frame changed, asks for
				// a texture rebuild: the item index is parked in atlasResId of set 0 for
				// initTexturesJit, and _changeTexture is raised for initChangedTextures.
				if (usingGLSV && currFrame != currentAnimationFrameAlive[item]) {
					if (currentAnimationFrameAlive[item] >= jitImageIdAlive.size())
						currentAnimationFrameAlive[item] = jitImageIdAlive.size() - 1;
					if (currFrame != currentAnimationFrameAlive[item]) {
						animationSetsAlive.get(0).atlasResId = item;
						_changeTexture = true;
					}
				} else if (imgObjectAlive.size() > 0) {
					// Canvas mode keeps one bitmap: the bitmap in slot 0 is recycled and replaced
					// by a fresh decode of the new frame's id at imageLoadScale, and the frame's
					// stored size is updated from it.
					if (currFrame != currentAnimationFrameAlive[item]) {
						if (currentAnimationFrameAlive[item] >= jitImageIdAlive.size())
							currentAnimationFrameAlive[item] = jitImageIdAlive.size() - 1;
						if (currFrame != currentAnimationFrameAlive[item]) {
							if (imgObjectAlive.get(0) != null)
								imgObjectAlive.get(0).recycle();
							imgObjectAlive.remove(0);
							imgObjectAlive.add(LoadImage(jitImageIdAlive.get(currentAnimationFrameAlive[item]), imageLoadScale));
							spritesAtlasAlive.get(currentAnimationFrameAlive[item]).spriteWidth = imgObjectAlive.get(0).getWidth();
							spritesAtlasAlive.get(currentAnimationFrameAlive[item]).spriteHeight = imgObjectAlive.get(0).getHeight();
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	
	/**
	 * Dead-frame counterpart of incrementFramesAlive with the same delay, loop and follow-on
	 * rules, except that an idle object never advances here and reaching the end without looping
	 * only holds the last frame. Just-in-time image swaps happen only through the Canvas path.
	 */
	private boolean incrementFramesDead(int item) {
        
        if(!isChild) {
    		tickAnimationDelta(item);
    		parentAnimationDeltaReached = animationDeltaReached(item);
    	}
    	
    	if(parentAnimationDeltaReached) {
    		
    		int currFrame = currentAnimationFrameDead[item];
    			
    		if(pauseAnimation == false && !isAnimationIdle && !animationPause[item]) {
    			currentAnimationFrameDead[item]++;
    		}
    		
    		//Reached end of frames for this set
    		if(currentAnimationFrameDead[item] > (getAnimationsFramesInCurrentSetDead(item) - 1)) { 
                	
                if(animationDeadLoop) {
                	int newLoopFrame = 1;
                	
                	// A child's end bound makes it resume from the parent's dead frame; the bound
                	// is cleared either way.
                	if(currentAnimationLastFrameDead[item] != -1) {
                		currentAnimationLastFrameDead[item] = -1;
                		if (isChild)
                			newLoopFrame = parentCurrentFrameDead;
        			}
                	
                	if(setNumberAfterAnimationLoopDead[item] != -1) {
                		setCurrentAnimationSetDead(item, setNumberAfterAnimationLoopDead[item], -1, newLoopFrame, -1, false);
                	}
                	
                	if(firstFrameIsIdleDead && getAnimationsFramesInCurrentSetDead(item) > 1) {
                		
                		if(isAnimationIdle) {
                			isAnimationIdleInitializing = false;
                			setCurrentAnimationFrameDead(item, 0);
            			} else {
            				setCurrentAnimationFrameDead(item, newLoopFrame);
            			}
                		
                	} else {
                		setCurrentAnimationFrameDead(item, 0);
                	}
                	
                	if(animationDeltaOverride[item] > 0) {
            			animationDeltaOverride[item] = 0;
                	}
                	
                } else {
                	//Keep drawing last frame, we have reached end of animation and do not need to loop
                	setCurrentAnimationFrameDead(item, getAnimationsFramesInCurrentSetDead(item) - 1);
                }
            } else if(isAnimationIdle && !isAnimationIdleInitializing && setNumberAfterAnimationLoopDead[item] != -1) {
            	setCurrentAnimationSetDead(item, setNumberAfterAnimationLoopDead[item], -1, -1, -1, false);
            } else if(pauseAnimation && setNumberAfterAnimationLoopDead[item] != -1) {
            	setCurrentAnimationSetDead(item, setNumberAfterAnimationLoopDead[item], -1, -1, -1, false);
            }
    		
    		if(jitImageLoading) {
    			
    			//Check to see if we are inside screen boundries, if not skip image swapping for it
                if(Xpos[item] + XposAdj[item] + getWidth() < 0 || Xpos[item] + XposAdj[item] > screenWidth) {
                    //not loading image to save on cpu time
                	return true;
                }
    			
				// Swaps the single loaded dead bitmap when the frame changed, after clamping the
				// frame to the number of recorded ids.
				if(imgObjectDead.size() > 0 && currFrame != currentAnimationFrameDead[item]) { //Swap the loaded image for the new frame
					if(currentAnimationFrameDead[item] >= jitImageIdDead.size()) { currentAnimationFrameDead[item] = jitImageIdDead.size() - 1; }
					
					if(currFrame != currentAnimationFrameDead[item]) {
						
						if(imgObjectDead.get(0) != null) {
							imgObjectDead.get(0).recycle();
						}
						
						imgObjectDead.remove(0);
						imgObjectDead.add(LoadImage(jitImageIdDead.get(currentAnimationFrameDead[item]), imageLoadScale));
	
	        			spritesAtlasDead.get(currentAnimationFrameDead[item]).spriteWidth = imgObjectDead.get(0).getWidth();
	        			spritesAtlasDead.get(currentAnimationFrameDead[item]).spriteHeight = imgObjectDead.get(0).getHeight();
					}
				}
    		}
    		
    		return true;
    	}
    	return false;
    }
    
    /**
     * Draws one bitmap at (x, y) on the canvas, building a matrix only when the item is mirrored,
     * scaled or rotated; nothing is drawn while _dropFrame is set. Optional debug text lists the
     * item, the frame, the set size and the elapsed delay.
     */
    private void drawBitmap(Canvas g, int item, Bitmap bmp, float x, float y, boolean mirror) {
        
        if(_dropFrame == false) {
        	
            float adjWidth = 0;
            boolean useMatrix = false;
            
            matrix.reset();
            
            // With centred scaling the image is shifted by half the size it loses: 64 px at scale
            // 0.5 moves by (64 - 32) / 2 = 16.
            float scaleAdjX = 0;
    		float scaleAdjY = 0;
    		
    		if(centerScaleDrawingX || centerScaleDrawingY) {
    			if(centerScaleDrawingX) { scaleAdjX = (bmp.getWidth() - (bmp.getWidth() * scaleDraw[item])) / 2; }
    			if(centerScaleDrawingY) { scaleAdjY = (bmp.getHeight() - (bmp.getHeight() * scaleDraw[item])) / 2; }
    		}
            
            // The -1 x-scale flips the image to the left of its origin, so the final translate
            // adds the scaled width back: at width 64 and scale 1 it shifts by 64.
            if(mirror) {
                
                adjWidth = bmp.getWidth() * scaleDraw[item];
                
                matrix.preScale(-1, 1);
                
                useMatrix = true;
            }
            
            if(scaleDraw[item] != 1) {
                matrix.preScale(scaleDraw[item], scaleDraw[item]);
                
                useMatrix = true;
            }
            
            //A one-time rotation takes precedence over the current rotation
            if(getRotateCurrentValue(item) != 0 || getRotateOneTimeValue(item) != 0) {
            	
            	// Each draw with a one-time rotation uses up one repeat; when no repeats are left,
            	// that draw still rotates but clears the one-time value, and the current rotation
            	// applies again afterwards.
            	float rValue = getRotateOneTimeValue(item);
            	
            	if(rValue != 0) {
            		if(getRotateOneTimeRepeat(item) > 0) {
            			setRotateOneTimeRepeat(item, getRotateOneTimeRepeat(item) - 1);
                	} else {
                		setRotateOneTimeValue(item, 0, 0);
                	}
            	} else {
            		rValue = getRotateCurrentValue(item);
            	}
            	
            	// The pivot is picked from defaultRotatePoint in the bitmap's own unscaled
            	// coordinates; any other value rotates about the centre.
            	if(defaultRotatePoint == ROTATE_POINT_TOP) {
            		matrix.preRotate(rValue, (bmp.getWidth() / 2), 0);
            	} else if(defaultRotatePoint == ROTATE_POINT_BOTTOM) {
            		matrix.preRotate(rValue, (bmp.getWidth() / 2), bmp.getHeight());
            	} else if(defaultRotatePoint == ROTATE_POINT_LEFT) {
            		matrix.preRotate(rValue, 0, (bmp.getHeight() / 2));
            	} else if(defaultRotatePoint == ROTATE_POINT_RIGHT) {
            		matrix.preRotate(rValue, bmp.getWidth(), (bmp.getHeight() / 2));
            	} else if(defaultRotatePoint == ROTATE_POINT_TOP_LEFT) {
            		matrix.preRotate(rValue, 0, 0);
            	} else if(defaultRotatePoint == ROTATE_POINT_TOP_RIGHT) {
            		matrix.preRotate(rValue, bmp.getWidth(), 0);
            	} else if(defaultRotatePoint == ROTATE_POINT_BOTTOM_LEFT) {
            		matrix.preRotate(rValue, 0, bmp.getHeight());
            	} else if(defaultRotatePoint == ROTATE_POINT_BOTTOM_RIGHT) {
            		matrix.preRotate(rValue, bmp.getWidth(), bmp.getHeight());
            	} else {
            		matrix.preRotate(rValue, (bmp.getWidth() / 2), (bmp.getHeight() / 2));
            	}
            	useMatrix = true;
            }
            
            // postTranslate applies after flip, scale and rotation, placing the transformed image
            // at the target; without a matrix the bitmap is drawn directly.
            if(useMatrix) {
            	matrix.postTranslate((x + adjWidth + scaleAdjX), (y + scaleAdjY));
            	g.drawBitmap(bmp, matrix, bitmapPaint);
            } else {
            	g.drawBitmap(bmp, x, y, bitmapPaint);
            }
            
            // Debug text uses the shared bitmapPaint and leaves its size, alignment and colour
            // changed for later draws.
            if(drawDebugData) {
            	bitmapPaint.setTextSize(22);
				bitmapPaint.setTextAlign(Paint.Align.CENTER);
				bitmapPaint.setColor(Color.WHITE);
				
				g.drawText("Item: " + String.valueOf(item), x, y, bitmapPaint);
				g.drawText("CurFrame: " + String.valueOf(currentAnimationFrameAlive[item]), x, y + bitmapPaint.getFontSpacing(), bitmapPaint);
				g.drawText("FramesSet: " + String.valueOf(getAnimationsFramesInCurrentSetAlive(item)), x, y + bitmapPaint.getFontSpacing() * 2, bitmapPaint);
				g.drawText("Delta: " + String.valueOf(animationDeltaElapsed[item]), x, y + bitmapPaint.getFontSpacing() * 3, bitmapPaint);
            }
        }
    }

	/**
	 * Draws an item's current alive frame, either directly on the canvas or, in GL mode or with no
	 * canvas, as a queued draw call. A parent adds the frame's offset from the first frame,
	 * mirrored around the object's width when flipped; a child draws at the position
	 * calculateChildDrawPosition gave it.
	 */
	private void drawObjectAlive(Canvas g, int item, boolean mirrored) {

		int currentFrame = getCurrentFrameToDrawAlive(item);
		// In Canvas mode a frame index past the bitmap list falls back to 0, which is what happens
		// with just-in-time loading, where only slot 0 holds a bitmap.
		if(!usingGLSV && currentFrame >= imgObjectAlive.size()) { currentFrame = 0; }

		if(isChild) {
			
			if(usingGLSV || g == null) {
				populateDrawCallAlive(item,
                                      currentFrame,
                                      Xpos[item] + XposAdj[item],
                                      Ypos[item] + YposAdj[item],
                                      Zpos[item],
                                      getCurrentTextureIdToDrawAlive(item));
			} else {
				drawBitmap(g,
						   item,
						   imgObjectAlive.get(currentFrame),
						   Xpos[item] + XposAdj[item],
						   Ypos[item] + YposAdj[item],
						   mirrored);
			}
		} else {
			
			float adjX = XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
			
			if(usingGLSV || g == null) {
				
				if(mirrored) {
					// Flipped offset: object width minus frame width minus offset, e.g. 64 - 48 -
					// 4 = 12 px from the item's x.
					adjX = getWidth() - getCurrentAnimationImageAliveWidth(item) - XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				
				populateDrawCallAlive(item,
                                      currentFrame,
                                      (Xpos[item] + XposAdj[item] + adjX),
                                      (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameAlive.get(currentFrame)),
                                      Zpos[item],
                                      getCurrentTextureIdToDrawAlive(item));
			} else {
				if(mirrored) {
					adjX = getWidth() - getCurrentAnimationImageAliveWidth(item) - XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				
				drawBitmap(g,
                           item,
                           imgObjectAlive.get(currentFrame),
                           (Xpos[item] + XposAdj[item] + adjX),
                           (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameAlive.get(currentFrame)),
                           mirrored);
			}
		}
	}

	/**
	 * Dead-frame version of drawObjectAlive with the same placement and fallback rules.
	 */
	private void drawObjectDead(Canvas g, int item, boolean mirrored) {

		int currentFrame = getCurrentFrameToDrawDead(item);
		if(!usingGLSV && currentFrame >= imgObjectDead.size()) { currentFrame = 0; }

		if(isChild) {
			
			if(usingGLSV || g == null) {
				populateDrawCallDead(item,
                                     currentFrame,
                                     Xpos[item] + XposAdj[item],
                                     Ypos[item] + YposAdj[item],
                                     Zpos[item],
                                     getCurrentTextureIdToDrawDead(item));
			} else {
				drawBitmap(g,
						   item,
						   imgObjectDead.get(currentFrame),
						   Xpos[item] + XposAdj[item],
						   Ypos[item] + YposAdj[item],
						   mirrored);
			}
		} else {
			
			float adjX = XposAnimationDiffFrom1stFrameDead.get(currentFrame);
			
			if(usingGLSV || g == null) {
				
				if(mirrored) {
					adjX = getWidth() - getCurrentAnimationImageDeadWidth(item) - XposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				
				populateDrawCallDead(item,
                                     currentFrame,
                                     (Xpos[item] + XposAdj[item] + adjX),
                                     (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameDead.get(currentFrame)),
                                     Zpos[item],
                                     getCurrentTextureIdToDrawDead(item));
			} else {
				if(mirrored) {
					adjX = getWidth() - getCurrentAnimationImageDeadWidth(item) - XposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				
				drawBitmap(g,
                           item,
                           imgObjectDead.get(currentFrame),
                           (Xpos[item] + XposAdj[item] + adjX),
                           (Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameDead.get(currentFrame)),
                           mirrored);
			}
		}
	}
    
    /**
     * Queues one GL draw call for an alive frame. It holds the screen position (shifted for
     * centred scaling), the drawn size of the current frame, the frame's rectangle in the atlas,
     * and the atlas size from the item's current set. It also carries the item's current rotation
     * about the sprite centre. Items whose set has no texture (id -1) are skipped.
     */
    private void populateDrawCallAlive(int item, int frame, float Xpos, float Ypos, float Zpos, int textId) {

		if(textId == -1) { return; }

        RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();
        
        drawCall.textureId = textId; //Shader atlasShader texture id
        
        int skinId = 0;
        
        // skinId = textId * 100 + frame, e.g. texture 3 and frame 7 give 307; each texture and
        // frame pair gets its own value while frames stay below 100. Just-in-time mode or a
        // disabled cache leaves it at 0.
        if(!jitImageLoading && useDrawSkinTexIdCache) {
        	//make completely unique skinId except at these defaults
        	skinId = (textId * 100) + frame;
        }

		//Keep the scaled sprite centred
		float scaleAdjX = 0;
		float scaleAdjY = 0;
		
		// Centred scaling uses the frame's unscaled sprite size, e.g. width 64 at scale 0.75
		// shifts x by 8.
		if(centerScaleDrawingX) { scaleAdjX = ((spritesAtlasAlive.get(frame).spriteWidth - (spritesAtlasAlive.get(frame).spriteWidth * scaleDraw[item])) / 2); }
		if(centerScaleDrawingY) { scaleAdjY = ((spritesAtlasAlive.get(frame).spriteHeight - (spritesAtlasAlive.get(frame).spriteHeight * scaleDraw[item])) / 2); }

        drawCall.skinId = skinId;
        drawCall.Xpos = Xpos + scaleAdjX;
        drawCall.Ypos = Ypos + scaleAdjY;
        drawCall.Zpos = Zpos;
        drawCall.width = getCurrentAnimationImageAliveWidth(item);
        drawCall.height = getCurrentAnimationImageAliveHeight(item);
        drawCall.spriteAtlasXpos = spritesAtlasAlive.get(frame).spriteAtlasXpos;  //Texture rect into atlas for skin
        drawCall.spriteAtlasYpos = spritesAtlasAlive.get(frame).spriteAtlasYpos;
        drawCall.spriteAtlasWidth = animationSetsAlive.get(currentAnimationSetAlive[item]).spriteAtlasWidth; //Texture size for skin rect
        drawCall.spriteAtlasHeight = animationSetsAlive.get(currentAnimationSetAlive[item]).spriteAtlasHeight; //Texture size for skin rect
        drawCall.atlasWidth = animationSetsAlive.get(currentAnimationSetAlive[item]).atlasWidth;
        drawCall.atlasHeight = animationSetsAlive.get(currentAnimationSetAlive[item]).atlasHeight;
        
        if(getRotateCurrentValue(item) != 0) {
        	drawCall.crSkin = new RendererGLSV.CallRotate(drawCall.width / 2, drawCall.height / 2, getRotateCurrentValue(item));
        }
        
        _drawCalls.add(drawCall);
    }
		
	/**
	 * Dead-frame draw call with the same layout as the alive one, but skinId is always 0 and no
	 * rotation is attached.
	 */
	private void populateDrawCallDead(int item, int frame, float Xpos, float Ypos, float Zpos, int textId) {

		if(textId == -1) { return; }

        RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();
        
        drawCall.textureId = textId; //Shader atlasShader texture id

		//Keep the scaled sprite centred
		float scaleAdjX = 0;
		float scaleAdjY = 0;
		
		if(centerScaleDrawingX) { scaleAdjX = ((spritesAtlasDead.get(frame).spriteWidth - (spritesAtlasDead.get(frame).spriteWidth * scaleDraw[item])) / 2); }
		if(centerScaleDrawingY) { scaleAdjY = ((spritesAtlasDead.get(frame).spriteHeight - (spritesAtlasDead.get(frame).spriteHeight * scaleDraw[item])) / 2); }

        drawCall.skinId = 0;
        drawCall.Xpos = Xpos + scaleAdjX;
        drawCall.Ypos = Ypos + scaleAdjY;
        drawCall.Zpos = Zpos;
        drawCall.width = getCurrentAnimationImageDeadWidth(item);
        drawCall.height = getCurrentAnimationImageDeadHeight(item);
        drawCall.spriteAtlasXpos = spritesAtlasDead.get(frame).spriteAtlasXpos;  //Texture rect into atlas for skin
        drawCall.spriteAtlasYpos = spritesAtlasDead.get(frame).spriteAtlasYpos;
        drawCall.spriteAtlasWidth = animationSetsDead.get(currentAnimationSetDead[item]).spriteAtlasWidth; //Texture size for skin rect
        drawCall.spriteAtlasHeight = animationSetsDead.get(currentAnimationSetDead[item]).spriteAtlasHeight; //Texture size for skin rect
        drawCall.atlasWidth = animationSetsDead.get(currentAnimationSetDead[item]).atlasWidth;
        drawCall.atlasHeight = animationSetsDead.get(currentAnimationSetDead[item]).atlasHeight;
        
        _drawCalls.add(drawCall);
    }

	/**
	 * Per-frame entry point: clears the queued GL draw calls and draws every item in use, unless
	 * this parent sits on a set layer (_drawLayerDefault above 0), which drawSetLayers handles
	 * instead. Children always draw here. A pending dropped frame is cleared after the pass.
	 */
	@Override
	public void drawLayers(Canvas canvas) {
		if(!_drawPause) {
			_drawCalls.clear();

			if((_drawLayerDefault > 0) && !isChild) {
				return;
			}

			for (int i = 0; i < itemsInUse; i++) {
				draw(canvas, i);
			}

			if (_dropFrame) {
				_dropFrame = false;
			}
		}
	}

	/**
	 * Single-item form of drawLayers with the same layer rule, and only for items isItemOver
	 * accepts; the draw-call list is cleared even when nothing is drawn.
	 */
	@Override
	public void drawLayersItem(Canvas g, int item) {
		if(!_drawPause) {
			_drawCalls.clear();

			if((_drawLayerDefault > 0) && !isChild) {
				return;
			}

			if(!isItemOver(item)) {
				draw(g, item);
			}
		}
	}
    
	/**
	 * Draws all items only for objects on a set layer (_drawLayerDefault above 0), the complement
	 * of drawLayers, and clears a pending dropped frame.
	 */
	@Override
	public void drawSetLayers(Canvas canvas) {
		if(!_drawPause) {
			_drawCalls.clear();

			if(_drawLayerDefault <= 0) {
				return;
			}

			for (int i = 0; i < itemsInUse; i++) {
				draw(canvas, i);
			}

			if (_dropFrame) {
				_dropFrame = false;
			}
		}
	}

	/**
	 * Single-item draw for set-layer objects; does nothing when _drawLayerDefault is 0 or less.
	 */
	@Override
	public void drawSetLayersItem(Canvas canvas, int item) {
		if(!_drawPause) {
			_drawCalls.clear();

			if(_drawLayerDefault > 0) {
				if(!isItemOver(item)) {
					draw(canvas, item);
				}
				return;
			}
		}
	}

	/**
	 * Draws the items whose bottom edge lies at or below the y value zPos; drawObjectInBack draws
	 * those above it, so calling both with the same zPos draws each on-screen item once.
	 */
	public void drawObjectInFront(Canvas g, int zPos) {
		draw(g, zPos, true);
	}
	
	public void drawObjectInBack(Canvas g, int zPos) {
		draw(g, zPos, false);
	}

	/**
	 * Draws one item with its children. Hidden or disabled items are skipped; otherwise it ticks
	 * the dead counter of a dead item, advances rotation and chooses mirroring. A parent then
	 * advances its frame and draws back children, itself and front children, each child getting
	 * the item's rectangle, mirror state, delay result and frame.
	 */
	@Override
	protected void draw(Canvas g, int item) {

		if(Visible[item] == false || Enabled[item] == false) { return; }
		
        drawIsCurrentDead = false;
		
        // Dead images are used only once the counter is above 0: on the first pass after an item
        // dies the counter is still 0, so the alive frame is drawn and the counter goes to 1; the
        // next pass shows dead frames. With DEFAULT_DEAD_COUNTER_INFINITY the counter is not
        // ticked, so dead frames show only after setDeadCounter raises it.
        if(getIsDead(item)) {
        	if(deadCounter[item] > 0) {
        		drawIsCurrentDead = true;
        	}
        	
        	tickDeadCounter(item);
        }
        
        if(drawIsCurrentDead) {
            Rotate(getRotateDirection(item), item, ANIMATION_TWO, false);
        } else {
            Rotate(getRotateDirection(item), item, ANIMATION_ONE, false);
        }
        
        drawIsCurrentMirrored = drawMirrored(item);
        
        // Falls back to the alive frames when no dead frames are loaded; nothing is drawn when
        // neither list has frames.
        if(drawIsCurrentDead && spritesAtlasDead.size() > 0) {

        	// Children skip their own increment here; drawChildren* advances them with the
        	// parent's delay result.
        	if(!isChild) {
        		incrementFramesDead(item);
        	}
        	
        	RectF rf = GetParentDrawRectF(item, false, drawIsCurrentMirrored);
        	
        	//Draw children that sit behind this object
        	for(int cf = 0; cf < childInterface.size(); cf++) {
        		// animationDeltaReached is read after incrementFramesDead reset the elapsed time,
        		// so children see true on the same pass the parent's frame moved.
        		childInterface.get(cf).drawChildrenDeadInBack(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameDead[item]);
        	}
        	
        	//Draw this object
            drawObjectDead(g, item, drawIsCurrentMirrored);
            
            //Draw children that sit in front of this object
        	for(int cb = 0; cb < childInterface.size(); cb++) {
        		childInterface.get(cb).drawChildrenDeadInFront(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameDead[item]);
        	}
        } else if(spritesAtlasAlive.size() > 0) {

			if(!isChild) {
				incrementFramesAlive(item);
			}
        	
        	RectF rf = GetParentDrawRectF(item, true, drawIsCurrentMirrored);
        	
        	for(int cf = 0; cf < childInterface.size(); cf++) {
        		childInterface.get(cf).drawChildrenAliveInBack(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameAlive[item]);
        	}
        	
        	drawObjectAlive(g, item, drawIsCurrentMirrored);
        	
        	for(int cb = 0; cb < childInterface.size(); cb++) {
        		childInterface.get(cb).drawChildrenAliveInFront(g, item, rf, drawIsCurrentMirrored, animationDeltaReached(item), currentAnimationFrameAlive[item]);
        	}
        }
    }

	
    /**
     * Collects depth keys for this object's visible, enabled, on-screen items so that items of
     * several objects can be sorted together. Each map holds the item index, classIdNum under
     * "object", and a zpos of y + YposAdj + first-frame offset and height + heightAdj. Items off
     * screen left or right are left out, and if dead their dead counter is ticked.
     */
    public ArrayList<HashMap<String,Long>> prepDrawOrderExternal(int heightAdj){
    	drawOrderExternal.clear();
    	mapDrawOrder.clear();

    	if (classIdNum!=-1){
		    for (int i = 0; i < itemsInUse; i++) {
		        if (Visible[i]&&Enabled[i]) {
		            //Get the correct animation frame to check against
		            int currentFrame = getCurrentFrameToDrawAlive(i);
		            //check to see if the animation position is off the screen to the left
	                if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getWidth(i) <0) {
	                	//since the animation is off the left side kill the draw
		            	if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               }else if((Xpos[i]+XposAdj[i])-getAnimationSpriteWidthAlive(currentFrame) >screenWidth) {
	            	   //if we are here we know that the animation is off the right side of the screen so kill the draw
	            	   if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               } else {
	                	// Depth uses frame 0's offset and height, switching to dead frame 0 for
	                	// dead items; e.g. y 200, offset 10, height 64 and heightAdj 0 give 274.
	                	float adj=(YposAnimationDiffFrom1stFrameAlive.get(0)+spritesAtlasAlive.get(0).spriteHeight);
						
					    if(getIsDead(i)&&spritesAtlasDead.size()>0) {//if still not handled and if there are dead images
							//Get the correct animation frame to check against
						    currentFrame = getCurrentFrameToDrawDead(i);
						    //check to see if the animation position is off the screen to the left
						    if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameDead.get(currentFrame)+getWidth(i)<0){
						    	//since the animation is off the left side kill the draw
                                tickDeadCounter(i);
                                continue;
						    }else if ((Xpos[i]+XposAdj[i])-getAnimationSpriteWidthDead(currentFrame) >screenWidth) {
						    	//if we are here we know that the animation is off the right side of the screen so kill the draw
		                	    tickDeadCounter(i);
		                	    continue;
		                    } else {
		                    	adj=(YposAnimationDiffFrom1stFrameDead.get(0)+spritesAtlasDead.get(0).spriteHeight);
		                	}
                        }

					    //set to normal draw if we didn't hit any of the previous if statement checks
					    mapDrawOrder =new HashMap<String,Long>();
					    // A new map per item is needed because the list keeps a reference to each
					    // one.
					    mapDrawOrder.put("item",(long)i); 
					    mapDrawOrder.put("object",classIdNum); 
					    // The key is truncated to a long.
					    mapDrawOrder.put("zpos",(long)(getYpos(i)+YposAdj[i]+adj+heightAdj));
					    drawOrderExternal.add(mapDrawOrder);
	               }
		        }
		    }
		            	    
		    return drawOrderExternal;
    	}else{
    		return drawOrderExternal;
    	}
    }
    /**
     * Rebuilds drawOrder as item indices sorted by bottom edge (Ypos + YposAdj + current frame's
     * offset and height), smallest first, by insertion: each item goes before the first listed
     * item with a greater bottom, or at the end. Items whose frame offset places them off screen
     * are left out and, if dead, have their dead counter ticked.
     */
    public void prepDrawZorder(){
        drawOrder.clear();
        
        for(int i=0;i<(itemsInUse);i++){
            if (Visible[i]&&Enabled[i]){
                //Get the correct animation frame to check against
                int currentFrame = getCurrentFrameToDrawAlive(i);
                //check to see if the animation position is off the screen to the left
                if (XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getCurrentAnimationImageAliveWidth(i) <0) {
                	//since the animation is off the left side kill the draw
                	if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
               }else if(XposAnimationDiffFrom1stFrameAlive.get(currentFrame)> screenWidth) {
            	   //if we are here we know that the animation is off the right side of the screen so kill the draw
            	   if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
               }else{
            	    if(getIsDead(i)&&spritesAtlasDead.size()>0) {
 					    //Get the correct animation frame to check against
			            currentFrame = getCurrentFrameToDrawDead(i);
					    //check to see if the animation position is off the screen to the left
				        if (XposAnimationDiffFrom1stFrameDead.get(currentFrame) + getCurrentAnimationImageDeadWidth(i) < 0) {
						    //since the animation is off the left side kill the draw
                            tickDeadCounter(i);
						}else if (XposAnimationDiffFrom1stFrameDead.get(currentFrame) > screenWidth) {
							//if we are here we know that the animation is off the right side of the screen so kill the draw
				            tickDeadCounter(i);
				        }else{
				
				            if (drawOrder.size()==0){
				                drawOrder.add(i);
				            }else{
						    	//Get the correct animation frame to check against
						        currentFrame = getCurrentFrameToDrawAlive(i);
						        // A frame index past the list falls back to frame 0 before the
						        // height is read.
						        if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}  
						        float adj =(YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);

                                if (getIsDead(i)&&spritesAtlasDead.size()>0) {
							    	//Get the correct animation frame to check against
							        currentFrame = getCurrentFrameToDrawDead(i);
							        if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
							        adj =(YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
							    }
                                int size=drawOrder.size();
						        for(int j=0;j<size;j++){
								    int y=drawOrder.get(j).intValue();
								    //Get the correct animation frame to check against
						            currentFrame = getCurrentFrameToDrawAlive(y);
								    if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}
								    float adjy =(YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);
								    if(getIsDead(y)&&spritesAtlasDead.size()>0) {
								    	//Get the correct animation frame to check against
								        currentFrame = getCurrentFrameToDrawDead(y);
								        if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
								        adjy =(YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
								    }
	                               // Example: listed bottoms 100 and 200 and a new 150 inserts at
	                               // position 1; an equal bottom goes after the existing entry.
	                               if ((Ypos[i]+YposAdj[i]+adj) <(Ypos[y]+YposAdj[y]+adjy)){
	                                    drawOrder.add(j,i);
	                                    break;
	                                }else if (j==size-1){
	                                	drawOrder.add(i);
	                                }
	                            }
				            }
				        }

                   }else {
                        // Alive items, and dead ones without dead frames, take the same insertion
                        // path as above.
                        if (drawOrder.size()==0){
                            drawOrder.add(i);
                        }else{
					    	//Get the correct animation frame to check against
					        currentFrame = getCurrentFrameToDrawAlive(i);
					        if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}
					        float adj =(YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);

						    if (getIsDead(i)&&spritesAtlasDead.size()>0) {
						    	//Get the correct animation frame to check against
						        currentFrame = getCurrentFrameToDrawDead(i);
						        if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
						        adj =(YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
						    }
				            
                            int size=drawOrder.size();
					    	for(int j=0;j<size;j++){
						        int y=drawOrder.get(j).intValue();
						        //Get the correct animation frame to check against
				                currentFrame = getCurrentFrameToDrawAlive(y);
						        if(currentFrame>=spritesAtlasAlive.size()){currentFrame=0;}
						        float adjy =(YposAnimationDiffFrom1stFrameAlive.get(currentFrame) + spritesAtlasAlive.get(currentFrame).spriteHeight);
						        if(getIsDead(y)&&spritesAtlasDead.size()>0) {
						        	//Get the correct animation frame to check against
						            currentFrame = getCurrentFrameToDrawDead(y);
						            if(currentFrame>=spritesAtlasDead.size()){currentFrame=0;}
						            adjy =(YposAnimationDiffFrom1stFrameDead.get(currentFrame) + spritesAtlasDead.get(currentFrame).spriteHeight);
						        }
						        
				                if ((Ypos[i]+YposAdj[i]+adj) <(Ypos[y]+YposAdj[y]+adjy)){
				                    drawOrder.add(j,i);
				                    break;
				                }else if (j==size-1){
                                	drawOrder.add(i);
                                }
				            }
				        }
				   }
               }
            }
        }
	    if(_dropFrame){
	    	_dropFrame=false;
	    }
	}

	/**
	 * Draws the on-screen items on one side of a y boundary: with inFront, those whose bottom
	 * (Ypos + YposAdj + frame 0 offset and height) is at or past zPos, otherwise those above it.
	 * Uses drawOrder when enabled and filled, else index order; off-screen dead items have their
	 * dead counter ticked instead of being drawn.
	 */
	private void draw(Canvas g,int zPos,boolean inFront){
		if(useDrawOrder&&drawOrder.size()>0){
            for(int j=0;j<drawOrder.size();j++){
                int i=drawOrder.get(j).intValue();
                //Get the correct animation frame to check against
                int currentFrame = getCurrentFrameToDrawAlive(i);
                //check to see if the animation position is off the screen to the left
	            if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getCurrentAnimationImageAliveWidth(i) <0) {
                	//since the animation is off the left side kill the draw
		            if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
	            }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageAliveWidth(i) >screenWidth) {
	                //if we are here we know that the animation is off the right side of the screen so kill the draw
              	    if (getIsDead(i)) {
                        tickDeadCounter(i);
                    }
                }else{
                    // The bottom uses frame 0 for depth, switching to dead frame 0 for dead items
                    // that have dead frames, e.g. Ypos 300, offset 0 and height 50 give 350.
                    float adj=(YposAnimationDiffFrom1stFrameAlive.get(0)+spritesAtlasAlive.get(0).spriteHeight);
					if(getIsDead(i)&&spritesAtlasDead.size()>0){ //else if dead and there are dead images
						currentFrame = getCurrentFrameToDrawDead(i);
					    if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameDead.get(currentFrame)+getCurrentAnimationImageDeadWidth(i)<0) {
						    //since the animation is off the left side kill the draw
                            tickDeadCounter(i);
                            continue;
                        }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageDeadWidth(i) >screenWidth) {
                        	//if we are here we know that the animation is off the right side of the screen so kill the draw
                            tickDeadCounter(i);
                            continue;
                        }else{
                            adj=(YposAnimationDiffFrom1stFrameDead.get(0)+spritesAtlasDead.get(0).spriteHeight);
                        }
                    }
	                //if there are no other exceptions draw normally
                    if(inFront){
                        // Example: with zPos 340 a bottom of 350 draws in front, and a bottom of
                        // 330 draws in back.
                        if(Ypos[i]+YposAdj[i]+adj>=zPos){
                            draw(g,i);
                        }
                    }else if(!inFront){
                        if(Ypos[i]+YposAdj[i]+adj<zPos){
                            draw(g,i);
                        }
                    }
		        }
		    }
		    if(_dropFrame){
		    	_dropFrame=false;
		    }
		}else{
            for(int i=0;i<(itemsInUse);i++){
                if (Visible[i]&&Enabled[i]){
                    //Get the correct animation frame to check against
                    int currentFrame = getCurrentFrameToDrawAlive(i);
                    //check to see if the animation position is off the screen to the left
	                if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameAlive.get(currentFrame)+getCurrentAnimationImageAliveWidth(i) <0) {
                    	//since the animation is off the left side kill the draw
	                	if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageAliveWidth(i) >screenWidth) {
	            	   //if we are here we know that the animation is off the right side of the screen so kill the draw
	            	   if (getIsDead(i)) {
                            tickDeadCounter(i);
                        }
	               }else{
	                   float adj=(YposAnimationDiffFrom1stFrameAlive.get(0)+spritesAtlasAlive.get(0).spriteHeight);
					   if(getIsDead(i)&&spritesAtlasDead.size()>0){ //else if dead and there are dead images
						   currentFrame = getCurrentFrameToDrawDead(i);
					       if ((Xpos[i]+XposAdj[i])+XposAnimationDiffFrom1stFrameDead.get(currentFrame)+getCurrentAnimationImageDeadWidth(i)<0) {
						       //since the animation is off the left side kill the draw
                               tickDeadCounter(i);
                               continue;
                            }else if((Xpos[i]+XposAdj[i])-getCurrentAnimationImageDeadWidth(i) >screenWidth) {
                            	//if we are here we know that the animation is off the right side of the screen so kill the draw
                                tickDeadCounter(i);
                                continue;
                            }else{
                                adj=(YposAnimationDiffFrom1stFrameDead.get(0)+spritesAtlasDead.get(0).spriteHeight);
                            }
					   }
	                   
	                   //if there are no other exceptions draw normally
                       if(inFront){
                           if(Ypos[i]+YposAdj[i]+adj>=zPos){
                               draw(g,i);
                           }
                       }else if(!inFront){
                           if(Ypos[i]+YposAdj[i]+adj<zPos){
                               draw(g,i);
                           }
                       }
		           }
		       }
		       if(_dropFrame){
			       _dropFrame=false;
		       }
		   }
		}
	}

	/**
	 * While an unflipped item turns right, nudges it down by Width/60 each tick, and right or left
	 * depending on whether the remaining turn is at least turnDegrees; e.g. Width 120 moves it 2
	 * px on each axis.
	 */
	private void RotateRightNormal(int item,int turnDegrees){
        //let's try to rotate right
        if (drawMirrored(item)==false){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }
        }
	}
	    
	/**
	 * Flipped counterpart: moves up by Width/60 and left or right with the same threshold test.
	 * drawMirrored may update drawMirrorBitmap as a side effect when XposAttract is set.
	 */
	private void RotateRightMirrored(int item,int turnDegrees){
        //let's try to rotate right
        if (drawMirrored(item)==true){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }
        }
	}
	    
	/**
	 * Left-turn nudge for an unflipped item: up by Width/60, then right or left by the same
	 * threshold test.
	 */
	private void RotateLeftNormal(int item,int turnDegrees){
        //let's try to rotate Left
        if (drawMirrored(item)==false){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)-(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }
        }
	}
	
	/**
	 * Left-turn nudge for a flipped item: down by Width/60, then left or right by the same
	 * threshold test.
	 */
	private void RotateLeftMirrored(int item,int turnDegrees){
        //let's try to rotate Left
        if (drawMirrored(item)==true){
            if ((getRotateValue(item)>=turnDegrees)){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)-(Width/60.0F));
            }else if (getRotateValue(item)<turnDegrees){
                setYpos(item,getYpos(item)+(Width/60.0F));
                setXpos(item,getXpos(item)+(Width/60.0F));
            }
        }
	}

	/**
	 * Sets the new movement direction once a turn ends, only while the item is rotating or when
	 * override forces it. X is checked before Y, so an item with both set turns by its X
	 * direction; e.g. a right turn from X_RIGHT gives Y_DOWN. Left and right 180-degree turns
	 * behave the same, reversing whichever axis is tested first.
	 */
	public void ChangeDirectionAfterRotate(int item,int rotate,boolean override){
	    if (getIsRotating(item)||override){
            switch (rotate){
                case ROTATE_RIGHT_90:
                case ROTATE_TURN_RIGHT_90:
                    if (getDirectionX(item)==X_RIGHT){
                        setDirectionX(item,X_NONE);
                        setDirectionY(item,Y_DOWN);
                    }else if (getDirectionX(item)==X_LEFT){
                        setDirectionX(item,X_NONE);
                        setDirectionY(item,Y_UP);
                    }else if (getDirectionY(item)==Y_DOWN){
                        setDirectionY(item,Y_NONE);
                        setDirectionX(item,X_LEFT);
                    }else if (getDirectionY(item)==Y_UP){
                        setDirectionY(item,Y_NONE);
                        setDirectionX(item,X_RIGHT);
                    }
	            break;
                case ROTATE_RIGHT_180:
                case ROTATE_TURN_RIGHT_180:
                    if (getDirectionX(item)==X_RIGHT){
                        setDirectionX(item,X_LEFT);
                        setDirectionY(item,Y_NONE);
                    }else if (getDirectionX(item)==X_LEFT){
                        setDirectionX(item,X_RIGHT);
                        setDirectionY(item,Y_NONE);
                    }else if (getDirectionY(item)==Y_DOWN){
                        setDirectionY(item,Y_UP);
                        setDirectionX(item,X_NONE);
                    }else if (getDirectionY(item)==Y_UP){
                        setDirectionY(item,Y_DOWN);
                        setDirectionX(item,X_NONE);
                    }
	            break;
                case ROTATE_LEFT_90:
                case ROTATE_TURN_LEFT_90:
                    if (getDirectionX(item)==X_RIGHT){
                        setDirectionX(item,X_NONE);
                        setDirectionY(item,Y_UP);
                    }else if (getDirectionX(item)==X_LEFT){
                        setDirectionX(item,X_NONE);
                        setDirectionY(item,Y_DOWN);
                    }else if (getDirectionY(item)==Y_DOWN){
                        setDirectionY(item,Y_NONE);
                        setDirectionX(item,X_RIGHT);
                    }else if (getDirectionY(item)==Y_UP){
                        setDirectionY(item,Y_NONE);
                        setDirectionX(item,X_LEFT);
                    }
	            break;
                case ROTATE_LEFT_180:
                case ROTATE_TURN_LEFT_180:
                    if (getDirectionX(item)==X_RIGHT){
                        setDirectionX(item,X_LEFT);
                        setDirectionY(item,Y_NONE);
                    }else if (getDirectionX(item)==X_LEFT){
                        setDirectionX(item,X_RIGHT);
                        setDirectionY(item,Y_NONE);
                    }else if (getDirectionY(item)==Y_DOWN){
                        setDirectionY(item,Y_UP);
                        setDirectionX(item,X_NONE);
                    }else if (getDirectionY(item)==Y_UP){
                        setDirectionY(item,Y_DOWN);
                        setDirectionX(item,X_NONE);
                    }
                    break;
                default:
                    break;
	            }
	        }
	    }

    /**
     * Turns an item 4 degrees per call while rotateValue, the remaining turn, is not 0: the
     * current angle goes down for ROTATE_LEFT and up otherwise, wrapping into 0 to 360, and the
     * remaining turn drops by 4. A 180-degree turn therefore takes 45 calls.
     */
    public void TickRotationValue(int item,int rotateDirection){
            float degress=4;
            if(getRotateValue(item)!=0){
                if(rotateDirection==ROTATE_LEFT){
                    setRotateCurrentValue(item,getRotateCurrentValue(item)-degress);
                    // Below 0 wraps to 356, and above 360 wraps to 4, e.g. 358 + 4 = 362 becomes
                    // 4.
                    if (getRotateCurrentValue(item)<0){
                        setRotateCurrentValue(item,0 + 360-degress);
                    }
                }else{
                    setRotateCurrentValue(item,getRotateCurrentValue(item)+degress);
                    if (getRotateCurrentValue(item)>360){
                        setRotateCurrentValue(item,0+degress);
                    }
                }
                setRotateValue(item,getRotateValue(item)-degress);
            }
    }

    /**
     * Applies the position nudges that go with a turn: right-turn kinds use the right pair of
     * helpers, left-turn kinds the left pair, each pair covering both mirror states.
     */
    public void RotateSwitch(int item,int rotate,int degress){
        switch (rotate){
	    //rotate right
        case ROTATE_RIGHT_90:
        case ROTATE_RIGHT_180:
        case ROTATE_TURN_RIGHT_90:
        case ROTATE_TURN_RIGHT_180:
            RotateRightNormal(item,degress);
            RotateRightMirrored(item,degress);
	        break;
	    //rotate left
        case ROTATE_LEFT_90:
        case ROTATE_LEFT_180:
        case ROTATE_TURN_LEFT_90:
        case ROTATE_TURN_LEFT_180:
            RotateLeftNormal(item,degress);
            RotateLeftMirrored(item,degress);
	        break;
        default:
            break;
        }
    }
	
	/**
	 * Runs one step of a turn for a moving item (speed not 0). newTurn loads the full angle; each
	 * later call ticks 4 degrees and nudges the position, and once the remaining angle is 0 it
	 * resets the angle, changes direction and switches rotation off. ROTATE_OFF just clears the
	 * rotating state, and other values do nothing.
	 */
	public void Rotate(int rotate,int item,int animationNumber,boolean newTurn){
        if (!isItemOver(item)&&getSpeed(item)!=0){
            if (rotate==ROTATE_OFF){
                setRotateDirection(item,rotate);//set the rotate direction value
                setIsRotating(item,false);
            }
            else if(rotate==ROTATE_TURN_RIGHT_180){
                if (newTurn){
                    setRotateValue(item,180);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,ROTATE_OFF);//no rotation
	            }else{  //keep rotating
	                TickRotationValue(item,ROTATE_RIGHT);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
                    RotateSwitch(item,rotate,DEGREES_TURN_180);
	            }
            }
            else if(rotate==ROTATE_TURN_LEFT_180){
                if (newTurn){
                    setRotateValue(item,180);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,ROTATE_OFF);//no rotation
                }else{  //keep rotating
                    TickRotationValue(item,ROTATE_LEFT);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
                    RotateSwitch(item,rotate,DEGREES_TURN_180);
                }
            }
            else if(rotate==ROTATE_TURN_RIGHT_90){
                if (newTurn){
                    setRotateValue(item,90);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,ROTATE_OFF);//no rotation
                }else{  //keep rotating
                    TickRotationValue(item,ROTATE_RIGHT);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
	                // A 90-degree turn picks its threshold by axis: DEGREES_TURN_Y_90 when moving
	                // vertically, DEGREES_TURN_X_90 otherwise.
	                if (getDirectionY(item)!=Y_NONE){
		                RotateSwitch(item,rotate,DEGREES_TURN_Y_90);
	                }else{
		                RotateSwitch(item,rotate,DEGREES_TURN_X_90);
	                }
                }
            }
            else if(rotate==ROTATE_TURN_LEFT_90){
                if (newTurn){
                    setRotateValue(item,90);
                }
                if (getRotateValue(item)==0){
                    setRotateCurrentValue(item,0);
                    ChangeDirectionAfterRotate(item,rotate,false);
                    setIsRotating(item,false);
                    setRotateDirection(item,ROTATE_OFF);//no rotation
                }else{  //keep rotating
                    TickRotationValue(item,ROTATE_LEFT);
                    setRotateDirection(item,rotate);//set the rotate direction value
                    setIsRotating(item,true);
                    if (getDirectionY(item)!=Y_NONE){
                        RotateSwitch(item,rotate,DEGREES_TURN_Y_90);
                    }else{
                        RotateSwitch(item,rotate,DEGREES_TURN_X_90);
                    }
                }
            }
        }
	}

    /**
     * Hides and disables every dead item across all itemsMax slots, resets its frame counters and
     * marks its animation complete, so spawnPlacement can reuse it.
     */
    public void removeDeadPlacements() {
        for(int i=0;i<itemsMax;i++){
            if(getIsDead(i)){
                Visible[i]=false;
                Enabled[i]=false;
                setIsDead(i,true);
                animationPause[i]=false;
                animationComplete[i]=true;
                resetCurrentAnimationCounter(i);
                // Must come after resetCurrentAnimationCounter, which clears the complete flag.
                setAnimationComplete(i, true);
            }
        }
    }

    /**
     * Hides every slot and marks it dead and complete, then sets itemsInUse to 0 so placement
     * starts again from slot 0. resetCurrentAnimationCounters runs before itemsInUse is cleared,
     * and for slots below it, it clears animationComplete again.
     */
    public void removePlacementAll() {
        for(int i=0;i<itemsMax;i++){
            Visible[i]=false;
            Enabled[i]=false;
            setIsDead(i,true);
            animationPause[i]=false;
            animationComplete[i]=true;
        }
        resetCurrentAnimationCounters();
        itemsInUse=0;
    }

    /**
     * Removes one item the same way as removeDeadPlacements, leaving it reusable by
     * spawnPlacement; ignored for items isItemOver rejects.
     */
    public void removePlacement(int item) {
        if (!isItemOver(item)){
            Visible[item]=false;
            Enabled[item]=false;
            setIsDead(item,true);
            animationPause[item]=false;
            resetCurrentAnimationCounter(item);
            setAnimationComplete(item, true);
        }
    }

    /**
     * Private helpers that place an item and then select its alive set by number or name; a
     * placement result of -1 skips the set change.
     */
    private int setPlacement(float x,float y,float z,int setToSetNum){
        int val =setPlacement(x,y,z);
        if(val!=-1){
            setCurrentAnimationSetAlive(val, setToSetNum,true);
        }
        return val;
    }

    private int setPlacement(float x,float y,float z,String setToSetName){
        int val =setPlacement(x,y,z);
        if(val!=-1){
            setCurrentSetnameToDrawAlive(val, setToSetName,true);
        }
        return val;
    }

    private int setPlacement(float x,float y){
	    return setPlacement(x,y,0);
	}

    /**
     * Claims the next unused slot (index itemsInUse), resets every per-item value to its defaults
     * and returns that index. When all itemsMax slots are taken it falls back to spawnPlacement,
     * which can reuse a finished hidden item or return -1.
     */
    @Override
    protected int setPlacement(float spawnX, float spawnY, float spawnZ) {
        int retVal = 0;
        if (itemsInUse >= itemsMax) {
            retVal = spawnPlacement(spawnX, spawnY, spawnZ);
        } else {
            hitCounter[itemsInUse] = 0.0f;
            deadCounter[itemsInUse] = 0.0f;
            setIsDead(itemsInUse, false);
            Xpos[itemsInUse] = spawnX;
            Ypos[itemsInUse] = spawnY;
            Zpos[itemsInUse] = spawnZ;
            XposAdj[itemsInUse] = 0.0f;
            YposAdj[itemsInUse] = 0.0f;
            directionX[itemsInUse] = 0;
            directionY[itemsInUse] = 0;
            points[itemsInUse] = defaultPoints;
            resetDynamicValue(itemsInUse);
            // Speed comes from applyAutoSpeed, which for random speeds compares against the
            // previous slot's speed.
            speed[itemsInUse] = applyAutoSpeed(itemsInUse);
            power[itemsInUse] = defaultPower;
            Visible[itemsInUse] = true;
            Enabled[itemsInUse] = true;
            animationDeltaElapsed[itemsInUse] = 0;
            animationDelta[itemsInUse] = animationDeltaDefault;
            animationDeltaOverride[itemsInUse] = 0;

            drawMirrorBitmap[itemsInUse] = false;
            angleX[itemsInUse] = 0.0f;
            angleY[itemsInUse] = 0.0f;
            rotating[itemsInUse] = false;
            rotateDirection[itemsInUse] = ROTATE_OFF;
            rotateValue[itemsInUse] = 0.0f;
            rotateCurrentValue[itemsInUse] = 0.0f;
            rotateOneTimeValue[itemsInUse] = 0.0f;
            rotateOneTimeRepeat[itemsInUse] = 0;

            currentAnimationSetAlive[itemsInUse] = defaultAnimationSetAlive;
            currentAnimationSetDead[itemsInUse] = defaultAnimationSetDead;
            setNumberAfterAnimationLoopAlive[itemsInUse] = -1;
            setNumberAfterAnimationLoopDead[itemsInUse] = -1;
            // Clears frame counters, pause and complete flags before the slot counts as in use.
            resetCurrentAnimationCounter(itemsInUse);
            itemsInUse++;

            retVal = itemsInUse - 1;
        }
        return retVal;
    }

    /**
     * Spawns an item and then starts it on alive set setToSetNum at frame 0.
     */
    public int spawnPlacement(float spawnX, float spawnY, float spawnZ, int setToSetNum) {
        int val = spawnPlacement(spawnX, spawnY, spawnZ);
        if (val != -1) {
            setCurrentAnimationSetAlive(val, setToSetNum, true);
        }
        return val;
    }

    /**
     * Spawns an item and starts it on the alive set named setToSetName; an unknown name selects
     * set 1.
     */
    public int spawnPlacement(float spawnX, float spawnY, float spawnZ, String setToSetName) {
        int val = spawnPlacement(spawnX, spawnY, spawnZ);
        if (val != -1) {
            setCurrentSetnameToDrawAlive(val, setToSetName, true);
        }
        return val;
    }

    public int spawnPlacement(float spawnX, float spawnY, boolean includeChild) {
        return spawnPlacement(spawnX, spawnY, 0.0f, includeChild);
    }

    /**
     * When includeChild is set, every child object also spawns an item at the same x and y (not z)
     * in its own pool; the child indices are not tied to retVal.
     */
    public int spawnPlacement(float spawnX, float spawnY, float spawnZ, boolean includeChild) {
        int retVal = spawnPlacement(spawnX, spawnY, spawnZ);
        if (includeChild) {
            for (int i = 0; i < childInterface.size(); i++) {
                childInterface.get(i).spawnChildPlacement(spawnX, spawnY);
            }
            return retVal;
        }
        return retVal;
    }

    public int spawnPlacement(float spawnX, float spawnY) {
        return spawnPlacement(spawnX, spawnY, 0.0f);
    }

    /**
     * Reuses the first item in use that is both complete and hidden, resetting all its values;
     * otherwise places a new item if slots remain. Returns the item index, or -1 when every slot
     * is in use and none is finished.
     */
    @Override
    public int spawnPlacement(float spawnX, float spawnY, float spawnZ) {
        int recycle = -1;

        for (int i = 0; i < itemsInUse; i++) {
            if (animationComplete[i] && !Visible[i]) {
                recycle = i;
                break;
            }
        }

        if (recycle == -1) {
            //if all items are in use, increase item count by one if it is allowed
            if (itemsInUse < itemsMax) {
                setPlacement(spawnX, spawnY, spawnZ);
                recycle = getCurrentItemsCount() - 1;
            }
        } else {
            //populate all values so that the recycled element is shown again
            hitCounter[recycle] = 0.0f;
            deadCounter[recycle] = 0.0f;
            setIsDead(recycle, false);
            Xpos[recycle] = spawnX;
            Ypos[recycle] = spawnY;
            XposAdj[recycle] = 0.0f;
            YposAdj[recycle] = 0.0f;
            Zpos[recycle] = spawnZ;
            directionX[recycle] = 0;
            directionY[recycle] = 0;
            points[recycle] = defaultPoints;
            resetDynamicValue(recycle);
            speed[recycle] = applyAutoSpeed(recycle);
            power[recycle] = defaultPower;
            Visible[recycle] = true;
            Enabled[recycle] = true;
            animationDeltaElapsed[recycle] = 0;
            animationDelta[recycle] = animationDeltaDefault;
            animationDeltaOverride[recycle] = 0;

            drawMirrorBitmap[recycle] = false;
            angleX[recycle] = 0.0f;
            angleY[recycle] = 0.0f;
            rotating[recycle] = false;
            rotateDirection[recycle] = ROTATE_OFF;
            rotateValue[recycle] = 0.0f;
            rotateCurrentValue[recycle] = 0.0f;
            rotateOneTimeValue[recycle] = 0.0f;
            rotateOneTimeRepeat[recycle] = 0;

            currentAnimationSetAlive[recycle] = defaultAnimationSetAlive;
            currentAnimationSetDead[recycle] = defaultAnimationSetDead;
            setNumberAfterAnimationLoopAlive[recycle] = -1;
            setNumberAfterAnimationLoopDead[recycle] = -1;

            resetCurrentAnimationCounter(recycle);
        }
        return recycle;
    }

    public void setAnimationAliveLoop(boolean animationAliveLoop) {
        this.animationAliveLoop = animationAliveLoop;
    }

    public void setAnimationDeadLoop(boolean animationDeadLoop) {
        this.animationDeadLoop = animationDeadLoop;
    }

    public void setXposAttract(int xposAttract) {
        this.XposAttract = xposAttract;
    }

    public void setYposAttract(int yposAttract) {
        this.YposAttract = yposAttract;
    }

    public void setIsCurrentDead(boolean drawIsCurrentDead) {
        this.drawIsCurrentDead = drawIsCurrentDead;
    }

    public void setUseDrawOrder(boolean order) {
        this.useDrawOrder = order;
    }

    public void setUseDrawSkinTexIdCache(boolean order) {
        this.useDrawSkinTexIdCache = order;
    }

    /**
     * Must be set before frames are added, since the add methods choose between decoding now and
     * recording ids from it.
     */
    public void setJitImageLoading(boolean jitImageLoading) {
        this.jitImageLoading = jitImageLoading;
    }

    /**
     * Turns bitmap filtering on the shared paint on or off for scaled or rotated canvas draws.
     */
    public void setUseBilinearOnScaling(boolean order) {
        bitmapPaint.setFilterBitmap(order);
    }

    /**
     * Ignored for indices isItemOverMax rejects; the All form writes every slot up to itemsMax.
     */
    public void setDrawMirrorBitmap(int item, boolean drawMirrorBitmap) {
        if (!isItemOverMax(item)) {
            this.drawMirrorBitmap[item] = drawMirrorBitmap;
        }
    }

    public void setDrawMirrorBitmapAll(boolean drawMirrorBitmap) {
        for (int i = 0; i < itemsMax; i++) {
            this.drawMirrorBitmap[i] = drawMirrorBitmap;
        }
    }

    public void setMirrorOnDirectionLeft(int item, boolean mirrorOnDirectionLeft) {
        if (!isItemOverMax(item)) {
            this.mirrorOnDirectionLeft[item] = mirrorOnDirectionLeft;
        }
    }

    public void setMirrorOnDirectionLeft(boolean mirrorOnDirectionLeft) {
        for (int i = 0; i < itemsMax; i++) {
            this.mirrorOnDirectionLeft[i] = mirrorOnDirectionLeft;
        }
    }

    public void setMirrorOnDirectionRight(int item, boolean mirrorOnDirectionRight) {
        if (!isItemOverMax(item)) {
            this.mirrorOnDirectionRight[item] = mirrorOnDirectionRight;
        }
    }

    public void setMirrorOnDirectionRight(boolean mirrorOnDirectionRight) {
        for (int i = 0; i < itemsMax; i++) {
            this.mirrorOnDirectionRight[i] = mirrorOnDirectionRight;
        }
    }

    /**
     * Besides storing the direction, sets the item's flip from mirrorOnDirectionRight or
     * mirrorOnDirectionLeft when it moves right or left; other directions leave the flip as it
     * was.
     */
    @Override
    public void setDirectionX(int item, int direction) {
        if (!isItemOverMax(item)) {
            super.setDirectionX(item, direction);

            if (direction == X_RIGHT) {//right
                if (mirrorOnDirectionRight[item]) {
                    setDrawMirrorBitmap(item, true);
                } else {
                    setDrawMirrorBitmap(item, false);
                }
            } else if (direction == X_LEFT) {//left
                if (mirrorOnDirectionLeft[item]) {
                    setDrawMirrorBitmap(item, true);
                } else {
                    setDrawMirrorBitmap(item, false);
                }
            }
        }
    }

    /**
     * Zeroes every slot's dead counter without changing visibility or dead state.
     */
    public void resetDeadCounter() {
        for (int i = 0; i < itemsMax; i++) {
            deadCounter[i] = 0.0f;
        }
    }

    /**
     * Counts one draw pass of a dead item, and hides it and marks it complete once the count
     * exceeds deadCounterMax; e.g. with a maximum of 30 it disappears on the 31st tick. With one
     * child per parent, the same index is ticked on every child. Nothing happens when the maximum
     * is DEFAULT_DEAD_COUNTER_INFINITY.
     */
    public void tickDeadCounter(int item) {
        if (!isItemOver(item)) {
            if (deadCounterMax != DEFAULT_DEAD_COUNTER_INFINITY) {
                deadCounter[item]++;

                if (deadCounter[item] > deadCounterMax) {
                    Visible[item] = false;
                    setAnimationComplete(item, true);
                }

                if (limitOneChildItemPerParentItem) {
                    for (int i = 0; i < childInterface.size(); i++) {
                        childInterface.get(i).tickChildDeadCounter(item);
                    }
                }
            }
        }
    }

    /**
     * Sets the counter directly and applies the same hide rule at once; children are not updated.
     */
    public void setDeadCounter(int item, int deadCounter) {
        if (!isItemOver(item)) {
            this.deadCounter[item] = deadCounter;
            if (deadCounterMax != DEFAULT_DEAD_COUNTER_INFINITY) {
                if (this.deadCounter[item] > deadCounterMax) {
                    Visible[item] = false;
                    setAnimationComplete(item, true);
                }
            }
        }
    }

    /**
     * Revives every slot (dead flag off) and zeroes hit counts; visibility and dead counters stay
     * as they are.
     */
    public void resetHitCounter() {
        for (int i = 0; i < itemsMax; i++) {
            setIsDead(i, false);
            hitCounter[i] = 0.0f;
        }
    }

    /**
     * Adds hits and marks the item dead once the total goes above hitCounterMax; e.g. with a
     * maximum of 3 and one hit per call, the item dies on the fourth call. Forwarded to each child
     * for the same index when one child per parent is used.
     */
    public void tickHitCounter(int item, float hits) {
        if (!isItemOver(item)) {
            hitCounter[item] += hits;

            if (hitCounter[item] > hitCounterMax) {
                setIsDead(item, true);
            }

            if (limitOneChildItemPerParentItem) {
                for (int i = 0; i < childInterface.size(); i++) {
                    childInterface.get(i).tickChildHitCounter(item, hits);
                }
            }
        }
    }

    public float getHitCounter(int item) {
        return isItemOver(item) ? 0 : hitCounter[item];
    }

    /**
     * Sets the count directly and applies the same death rule at once; children are not updated.
     */
    public void setHitCounter(int item, float hitCounter) {
        this.hitCounter[item] = hitCounter;
        if (this.hitCounter[item] > hitCounterMax) {
            setIsDead(item, true);
        }
    }

    /**
     * Applies to later ticks only; with one child per parent it is copied to every child, which
     * passes it on to its own children.
     */
    public void setHitCounterMax(float hitCounterMax) {
        this.hitCounterMax = hitCounterMax;
        if (limitOneChildItemPerParentItem) {
            for (int i = 0; i < childInterface.size(); i++) {
                childInterface.get(i).setChildHitCounterMax(hitCounterMax);
            }
        } else {
            return;
        }

    }

    public float getHitCounterMax() {
        return hitCounterMax;
    }

    /**
     * Same propagation as setHitCounterMax, for the dead counter limit.
     */
    public void setDeadCounterMax(float deadCounterMax) {
        this.deadCounterMax = deadCounterMax;

        if (limitOneChildItemPerParentItem) {
            for (int i = 0; i < childInterface.size(); i++) {
                childInterface.get(i).setChildDeadCounterMax(deadCounterMax);
            }
        } else {
            return;
        }
    }

    public float getDeadCounterMax() {
        return deadCounterMax;
    }

    /**
     * Sets the skip flag that makes drawBitmap draw nothing and passes it to every child;
     * drawLayers and the layered draw methods clear it after one pass.
     */
    @Override
    public void setDropFrame(boolean dropFrame) {
        this._dropFrame = dropFrame;

        for (int i = 0; i < childInterface.size(); i++) {
            childInterface.get(i).setChildDropFrame(this._dropFrame);
        }
    }

    /**
     * Resets frame positions, end bounds and complete flags of the items in use; unlike the
     * single-item form it leaves animationPause alone.
     */
    public void resetCurrentAnimationCounters() {
        for (int i = 0; i < itemsInUse; i++) {
            currentAnimationFrameAlive[i] = 0;
            currentAnimationFrameDead[i] = 0;
            currentAnimationLastFrameAlive[i] = -1;
            currentAnimationLastFrameDead[i] = -1;

            animationComplete[i] = false;
        }
    }

    /**
     * Total number of frames over all alive sets.
     */
    public int getAnimationFramesAlive() {
        return spritesAtlasAlive.size();
    }

    public int getAnimationFramesDead() {
        return spritesAtlasDead.size();
    }

    /**
     * Restarts one item at frame 0 of its current set with no end bound, unpaused and not
     * complete.
     */
    public void resetCurrentAnimationCounter(int item) {
        if (!isItemOver(item)) {
            currentAnimationFrameAlive[item] = 0;
            currentAnimationFrameDead[item] = 0;
            currentAnimationLastFrameAlive[item] = -1;
            currentAnimationLastFrameDead[item] = -1;

            animationPause[item] = false;
            animationComplete[item] = false;
        }
    }

    /**
     * Negative frames become 0, and a frame not below the total frame count is ignored; the check
     * is against all frames, not the current set, and a set frame clears any end bound.
     */
    public void setCurrentAnimationFrameAlive(int item, int animationFrame) {
        if (!isItemOver(item)) {
            if (animationFrame < 0) {
                animationFrame = 0;
            }
            if (animationFrame < spritesAtlasAlive.size()) {
                currentAnimationFrameAlive[item] = animationFrame;
                currentAnimationLastFrameAlive[item] = -1;
            }
        }
    }

    public void setCurrentAnimationFrameDead(int item, int animationFrame) {
        if (!isItemOver(item)) {
            if (animationFrame < 0) {
                animationFrame = 0;
            }
            if (animationFrame < spritesAtlasDead.size()) {
                currentAnimationFrameDead[item] = animationFrame;
                currentAnimationLastFrameDead[item] = -1;
            }
        }
    }

    public int getCurrentAnimationFrameAlive(int item) {
        return isItemOver(item) ? 0 : currentAnimationFrameAlive[item];
    }

    public int getCurrentAnimationFrameDead(int item) {
        return isItemOver(item) ? 0 : currentAnimationFrameDead[item];
    }

    public void setAnimationComplete(int item, boolean complete) {
        this.animationComplete[item] = complete;
    }

    /**
     * Indices above itemsInUse report complete; getAnimationPause likewise reports them as paused.
     */
    public boolean getAnimationComplete(int item) {
        return item > itemsInUse ? true : animationComplete[item];
    }

    public void setAnimationPause(int item, boolean pause) {
        this.animationPause[item] = pause;
    }

    public boolean getAnimationPause(int item) {
        return item > itemsInUse ? true : animationPause[item];
    }

    /**
     * Decides whether to flip the item. Without an attraction point, with a locked direction or
     * for a dead item it returns drawMirrorBitmap. Otherwise it turns the item toward XposAttract
     * with a band of twice Width and stores the result. Example with Width 50 and attract 500: an
     * unflipped item at x 420 stays unflipped (past 400), one at x 300 flips (350 < 500), and a
     * flipped item at x 560 unflips (610 is not below 600).
     */
    public boolean drawMirrored(int item) {
        boolean retVal = false;

        if (XposAttract == -1) {
            retVal = drawMirrorBitmap[item];
        } else if (lockDirection) {
            retVal = drawMirrorBitmap[item];
        } else if (getIsDead(item)) {
            retVal = drawMirrorBitmap[item];
        } else if (!drawMirrorBitmap[item] && Xpos[item] + XposAdj[item] > XposAttract - (Width * 2)) {
            drawMirrorBitmap[item] = false;
        } else if (drawMirrorBitmap[item] && Xpos[item] + XposAdj[item] + Width < XposAttract + (Width * 2)) {
            retVal = true;
        } else if (Xpos[item] + Width < XposAttract) {
            drawMirrorBitmap[item] = true;
            retVal = true;
        } else {
            drawMirrorBitmap[item] = false;
        }

        return retVal;
    }

    public void setVisibleAfterLastFrame(boolean visible) {
        this.visibleAfterLastFrame = visible;
    }

    public void setLockDirection(boolean lockDirection) {
        this.lockDirection = lockDirection;
    }

    public boolean IsLockDirection() {
        return this.lockDirection;
    }

    public boolean IsDrawMirror(int item) {
        return drawMirrorBitmap[item];
    }

    public void setXposLock(boolean XposLock) {
        this.XposLock = XposLock;
    }

    public void setYposLock(boolean YposLock) {
        this.YposLock = YposLock;
    }

    public boolean isXposLock() {
        return XposLock;
    }

    public boolean isYposLock() {
        return YposLock;
    }

    /**
     * Returns the x where the current frame is actually drawn: position plus the frame's offset
     * from the first frame, mirrored as in drawObjectAlive when flipped, truncated to int.
     * Children return their position alone.
     */
    public int getAnimatedXpos(int item) {
        if (isItemOver(item)) {
            return 0;
        } else {
            float adjXpos = 0.0f;
            if (getIsDead(item)) {
                int frame = getCurrentFrameToDrawDead(item);
                if (!isChild) {
                    adjXpos = XposAnimationDiffFrom1stFrameDead.get(frame);
                    if (IsDrawMirror(item)) {
                        adjXpos = (getWidth() - getCurrentAnimationImageDeadWidth(item)) - XposAnimationDiffFrom1stFrameDead.get(frame);
                    }
                }
            } else {
                int frame = getCurrentFrameToDrawAlive(item);
                if (!isChild) {
                    adjXpos = XposAnimationDiffFrom1stFrameAlive.get(frame);
                    if (IsDrawMirror(item)) {
                        adjXpos = (getWidth() - getCurrentAnimationImageAliveWidth(item)) - XposAnimationDiffFrom1stFrameAlive.get(frame);
                    }
                }
            }
            return (int) (Xpos[item] + XposAdj[item] + adjXpos);
        }
    }

    /**
     * Returns the y where the current frame is drawn: position plus the frame's y offset for
     * parents, truncated to int.
     */
    public int getAnimatedYpos(int item) {
        if (isItemOver(item)) {
            return 0;
        } else {
            float adjYpos = 0.0f;
            if (getIsDead(item)) {
                int frame = getCurrentFrameToDrawDead(item);
                if (!isChild) {
                    adjYpos = YposAnimationDiffFrom1stFrameDead.get(frame);
                }
            } else {
                int frame = getCurrentFrameToDrawAlive(item);
                if (!isChild) {
                    adjYpos = YposAnimationDiffFrom1stFrameAlive.get(frame);
                }
            }
            return (int) (Ypos[item] + YposAdj[item] + adjYpos);
        }
    }

    /**
     * Centre from the current alive frame's scaled size with integer halving, e.g. x 100 and width
     * 45 give 122.
     */
    public int getAliveCenterXpos(int item) {
        return isItemOver(item) ? 0 : (int) (Xpos[item] + XposAdj[item] + (getCurrentAnimationImageAliveWidth(item) / 2));
    }

    public int getAliveCenterYpos(int item) {
        return isItemOver(item) ? 0 : (int) (Ypos[item] + YposAdj[item] + (getCurrentAnimationImageAliveHeight(item) / 2));
    }

    /**
     * Original atlas x of a frame as recorded by the XML parser, or 0 for a frame index past the
     * end; the atlas loaders use it as the reference when measuring offsets against another
     * object.
     */
    public float getOrigXImageAlive(int frame) {
        return frame < getAnimationFramesAlive() ? frame < spritesAtlasAlive.size() ? spritesAtlasAlive.get(frame).origXpos : 0 : 0;
    }

    public float getOrigYImageAlive(int frame) {
        return frame < getAnimationFramesAlive() ? frame < spritesAtlasAlive.size() ? spritesAtlasAlive.get(frame).origYpos : 0 : 0;
    }

    public float getOrigXImageDead(int frame) {
        return frame < getAnimationFramesDead() ? frame < spritesAtlasDead.size() ? spritesAtlasDead.get(frame).origXpos : 0 : 0;
    }

    public float getOrigYImageDead(int frame) {
        return frame < getAnimationFramesDead() ? frame < spritesAtlasDead.size() ? spritesAtlasDead.get(frame).origYpos : 0 : 0;
    }


    /**
     * Half the difference between the unscaled frame width and the item's scaled width, with
     * integer division before the float result: 65 px at scale 0.5 gives (65 - 32) / 2 = 16.
     * Returns 0 unless centred scaling along X is on.
     */
    public float getXposScaleSizeAdj(int item) {
        float retVal = 0.0f;
        if (!isItemOver(item) && centerScaleDrawingX) {
            retVal = getIsDead(item) ?
                    (spritesAtlasDead.get(getCurrentAnimationFrameDead(item)).spriteWidth - getWidth(item)) / 2 :
                    (spritesAtlasAlive.get(getCurrentAnimationFrameAlive(item)).spriteWidth - getWidth(item)) / 2;
        }
        return retVal;
    }

    public float getYposScaleSizeAdj(int item) {
        float retVal = 0.0f;
        if (!isItemOver(item) && centerScaleDrawingY) {
            retVal = getIsDead(item) ?
                    (spritesAtlasDead.get(getCurrentAnimationFrameDead(item)).spriteHeight - getHeight(item)) / 2 :
                    (spritesAtlasAlive.get(getCurrentAnimationFrameAlive(item)).spriteHeight - getHeight(item)) / 2;
        }
        return retVal;
    }

    /**
     * Position shifted to where a centred, scaled sprite starts.
     */
    @Override
    public float getXposScaled(int item) {
        return isItemOver(item) ? 0 : (Xpos[item] + getXposScaleSizeAdj(item));
    }

    @Override
    public float getYposScaled(int item) {
        return isItemOver(item) ? 0 : (Ypos[item] + getYposScaleSizeAdj(item));
    }

    @Override
    public float getXposPlusAdjScaled(int item) {
        return isItemOver(item) ? 0 : (Xpos[item] + getXposScaleSizeAdj(item) + XposAdj[item]);
    }

    @Override
    public float getYposPlusAdjScaled(int item) {
        float result;
        if(isItemOver(item))
            result = 0;
        else{
            result = Ypos[item]
                    + getYposScaleSizeAdj(item)
                    + YposAdj[item];
        }
        return result;
    }

    /**
     * Object width from frame 0's sprite width times item 0's draw scale; 0 before any frame is
     * loaded.
     */
    @Override
    public int getWidth() {
        int result = 0;
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else
            result = (int)(spritesAtlasAlive.get(0).spriteWidth * scaleDraw[0]);
        return result;
    }

    @Override
    public int getWidthNoScaling() {
        int result = 0;
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else
            result = spritesAtlasAlive.get(0).spriteWidth;
        return result;
    }

    /**
     * Unscaled width of the item's current flat frame.
     */
    public int getWidthNoScaling(int item) {
        int result = 0;
        if(!isItemOver(item) && spritesAtlasAlive.size() != 0)
            result = spritesAtlasAlive.get(getCurrentFrameToDrawAlive(item)).spriteWidth;
        return result;
    }

    /**
     * Scaled size of the frame currently drawn, taken from the dead frames for a dead item;
     * getSpriteWidth returns the same value.
     */
    @Override
    public int getWidth(int item) {
        int result = 0;
        if(isItemOver(item))
            result = 0;
        else{
            if(getIsDead(item))
                result = getCurrentAnimationImageDeadWidth(item);
            else
                result =  getCurrentAnimationImageAliveWidth(item);
        }
        return result;
    }

    public int getSpriteWidth(int item) {
        int result= 0;
        if(isItemOver(item))
            result = 0;
        else{
            if(getIsDead(item))
                result = getCurrentAnimationImageDeadWidth(item);
            else
                result = getCurrentAnimationImageAliveWidth(item);
        }
        return result;
    }

    /**
     * Unscaled width from the frame list, not from the bitmap or the draw scale; frame 0 is used
     * in just-in-time mode.
     */
    public int getSpriteOrigWidth(int item) {
        int result = 0;
        if(isItemOver(item))
            result =  0;
        else{
            if(getIsDead(item))
                result =  getCurrentAnimationSpriteDeadOrigWidth(item);
            else
                result =  getCurrentAnimationSpriteAliveOrigWidth(item);
        }
        return result;
    }

    /**
     * Height from set 0's stored sprite height times item 0's draw scale; 0 when no set exists.
     */
    @Override
    public int getHeight() {
        int result = 0;
        if(animationSetsAlive.size() == 0)
            result = 0;
        else
            result = (int)(animationSetsAlive.get(0).spriteHeight * scaleDraw[0]);
        return result;
    }

    @Override
    public int getHeightNoScaling() {
        int result = 0;
        if(animationSetsAlive.size() == 0)
            result = 0;
        else
            result = animationSetsAlive.get(0).spriteHeight;
        return result;
    }

    public int getHeightNoScaling(int item) {
        int result = 0;
        if(!isItemOver(item) && spritesAtlasAlive.size() != 0)
            result = spritesAtlasAlive.get(getCurrentFrameToDrawAlive(item)).spriteHeight;
        return result;
    }

    @Override
    public int getHeight(int item) {
        int result = 0;
        if(isItemOver(item))
            result = 0;
        else{
            if(getIsDead(item))
                result = getCurrentAnimationImageDeadHeight(item);
            else
                result = getCurrentAnimationImageAliveHeight(item);
        }
        return result;
    }

    public int getSpriteHeight(int item) {
        int result = 0;
        if(isItemOver(item))
            result = 0;
        else{
            if(getIsDead(item))
                result = getCurrentAnimationImageDeadHeight(item);
            else
                result = getCurrentAnimationImageAliveHeight(item);
        }
        return result;
    }

    public int getSpriteOrigHeight(int item) {
        int result = 0;
        if(isItemOver(item))
            result =  0;
        else{
            if(getIsDead(item))
                result =  getCurrentAnimationSpriteDeadOrigHeight(item);
            else
                result =  getCurrentAnimationSpriteAliveOrigHeight(item);
        }
        return result;
    }


    /**
     * Scaled width of the frame being drawn: GL mode reads the frame list, while Canvas mode reads
     * the bitmap and falls back to frame 0 past the end. Just-in-time mode always uses index 0,
     * the slot holding the current frame's bitmap. The result is truncated to int, e.g. 45 px at
     * scale 1.5 gives 67.
     */
    public int getCurrentAnimationImageAliveWidth(int item){
        int result = 0;
        int imgNum= 0;
        if(isItemOver(item) || spritesAtlasAlive.size() == 0)
            result = 0;
        else{
            imgNum= getCurrentFrameToDrawAlive(item);
            if(jitImageLoading)
                imgNum = 0;
            if(usingGLSV)
                result = (int)(spritesAtlasAlive.get(imgNum).spriteWidth * scaleDraw[item]);
            else{
                if(imgNum >= spritesAtlasAlive.size())
                    imgNum = 0;
                result = (int)(imgObjectAlive.get(imgNum).getWidth() * scaleDraw[item]);
            }
        }
        return result;
    }

    public int getCurrentAnimationImageDeadWidth(int item){
        int result = 0;
        int imgNum = 0;
        if(isItemOver(item) || spritesAtlasDead.size() == 0)
            result = 0;
        else{
            imgNum = getCurrentFrameToDrawDead(item);
            if(jitImageLoading)
                imgNum = 0;
            if(usingGLSV)
                result = (int)(spritesAtlasDead.get(imgNum).spriteWidth * scaleDraw[item]);
            else{
                if(imgNum >= spritesAtlasDead.size())
                    imgNum = 0;
                result = (int)(imgObjectDead.get(imgNum).getWidth() * scaleDraw[item]);
            }
        }
        return result;
    }

    public int getCurrentAnimationImageAliveHeight(int item){
        int result = 0;
        int imgNum = 0;
        if(isItemOver(item) || spritesAtlasAlive.size() == 0)
            result = 0;
        else {
            imgNum =  getCurrentFrameToDrawAlive(item);
            if(jitImageLoading)
                imgNum = 0;
            if(usingGLSV)
                result = (int)(spritesAtlasAlive.get(imgNum).spriteHeight * scaleDraw[item]);
            else{
                if(imgNum >= spritesAtlasAlive.size())
                    imgNum = 0;
                result = (int)(imgObjectAlive.get(imgNum).getHeight() * scaleDraw[item]);
            }
        }
        return result;
    }

    public int getCurrentAnimationImageDeadHeight(int item){
        int result = 0;
        int imgNum = 0;
        if(isItemOver(item) || spritesAtlasDead.size() == 0)
            result = 0;
        else{
            imgNum = getCurrentFrameToDrawDead(item);
            if(jitImageLoading)
                imgNum = 0;
            if(usingGLSV)
                result = (int)(spritesAtlasDead.get(imgNum).spriteHeight * scaleDraw[item]);
            else{
                if(imgNum >= spritesAtlasDead.size())
                    imgNum = 0;
                result = (int)(imgObjectDead.get(imgNum).getHeight() * scaleDraw[item]);
            }
        }
        return result;
    }


    /**
     * Unscaled width stored in the frame list for the current frame, or for frame 0 in
     * just-in-time mode.
     */
    public int getCurrentAnimationSpriteAliveOrigWidth(int item){
        int result = 0;
        int imgNum = 0;
        if(isItemOver(item))
            result = 0;
        else{
            imgNum = getCurrentFrameToDrawAlive(item);
            if(jitImageLoading)
                imgNum = 0;
            result = getAnimationSpriteWidthAlive(imgNum);
        }
        return result;
    }

    public int getCurrentAnimationSpriteDeadOrigWidth(int item){
        int result;
        int imgNum;
        if(isItemOver(item))
            result = 0;
        else{
            imgNum = getCurrentFrameToDrawDead(item);
            if(jitImageLoading)
                imgNum = 0;
            result = getAnimationSpriteWidthDead(imgNum);
        }
        return result;
    }

    public int getCurrentAnimationSpriteAliveOrigHeight(int item){
        int result;
        int imgNum;
        imgNum = getCurrentFrameToDrawAlive(item);
        if(jitImageLoading)
            imgNum = 0;
        result = getAnimationSpriteHeightAlive(imgNum);
        return result;
    }

    public int getCurrentAnimationSpriteDeadOrigHeight(int item){
        int result;
        int imgNum;
        if(isItemOver(item))
            result = 0;
        else{
            imgNum = getCurrentFrameToDrawDead(item);
            if(jitImageLoading)
                imgNum = 0;
            result = getAnimationSpriteHeightDead(imgNum);
        }
        return result;
    }


    /**
     * Unscaled stored width of a flat frame index; indices past the end, and every index in
     * just-in-time mode, read frame 0, and an empty list gives 0.
     */
    public int getAnimationSpriteWidthAlive(int animationFrame){
        int result;
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasAlive.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasAlive.get(animationFrame).spriteWidth;
        }
        return result;
    }

    public int getAnimationSpriteHeightAlive(int animationFrame){
        int result;
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasAlive.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasAlive.get(animationFrame).spriteHeight;
        }
        return result;
    }

    public int getAnimationSpriteWidthDead(int animationFrame){
        int result;
        if(spritesAtlasDead.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasDead.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasDead.get(animationFrame).spriteWidth;
        }
        return result;
    }

    public int getAnimationSpriteHeightDead(int animationFrame){
        int result;
        if(spritesAtlasDead.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasDead.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasDead.get(animationFrame).spriteHeight;
        }
        return result;
    }

    /**
     * origWidth as recorded by the XML parser, with the same index rules as
     * getAnimationSpriteWidthAlive.
     */
    public int getAnimationSpriteOrigWidthAlive(int animationFrame){
        int result;
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasAlive.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasAlive.get(animationFrame).origWidth;
        }
        return result;
    }

    public int getAnimationSpriteOrigHeightAlive(int animationFrame){
        int result;
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasAlive.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasAlive.get(animationFrame).origHeight;
        }
        return result;
    }

    public int getAnimationSpriteOrigWidthDead(int animationFrame){
        int result;
        if(spritesAtlasDead.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasDead.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasDead.get(animationFrame).origWidth;
        }
        return result;
    }

    public int getAnimationSpriteOrigHeightDead(int animationFrame){
        int result;
        if(spritesAtlasDead.size() == 0)
            result = 0;
        else{
            if(animationFrame >= spritesAtlasDead.size())
                animationFrame = 0;
            if(jitImageLoading)
                animationFrame = 0;
            result = spritesAtlasDead.get(animationFrame).origHeight;
        }
        return result;
    }

    /**
     * Width of frame setFrameNumber within the 1-based set setNumber, located through
     * getAnimationFrameBySetAlive; a result past the frame list gives 0.
     */
    public int getAnimationSpriteWidthAlive(int setNumber, int setFrameNumber){
        int result = 0;
        int animationFrame = getAnimationFrameBySetAlive(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasAlive.size())
                result = 0;
        else{
            if(usingGLSV)
                result = spritesAtlasAlive.get(animationFrame).spriteWidth;
            else
                result = spritesAtlasAlive.get(animationFrame).spriteWidth;
        }

        return result;
    }

    public int getAnimationSpriteHeightAlive(int setNumber, int setFrameNumber){
        int result = 0;
        int animationFrame = getAnimationFrameBySetAlive(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasAlive.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasAlive.get(animationFrame).spriteHeight;
            else
                result = spritesAtlasAlive.get(animationFrame).spriteHeight;
        }
        return result;
    }

    public int getAnimationSpriteWidthDead(int setNumber, int setFrameNumber){
        int result = 0;
        int animationFrame = getAnimationFrameBySetDead(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasDead.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasDead.get(animationFrame).spriteWidth;
            else
                result = spritesAtlasDead.get(animationFrame).spriteWidth;
        }
        return result;
    }

    public int getAnimationSpriteHeightDead(int setNumber, int setFrameNumber){
        int result = 0;
        int animationFrame = getAnimationFrameBySetDead(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasDead.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasDead.get(animationFrame).spriteHeight;
            else
                result = spritesAtlasDead.get(animationFrame).spriteHeight;
        }

        return result;
    }

    /**
     * Named-set form; an unknown name resolves to set 1.
     */
    public int getAnimationSpriteWidthAlive(String setName, int setFrameNumber){
        int result = 0;
        int setNumber = getAnimationSetNumberAlive(setName);
        int animationFrame = getAnimationFrameBySetAlive(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasAlive.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasAlive.get(animationFrame).spriteWidth;
            else
                result = spritesAtlasAlive.get(animationFrame).spriteWidth;
        }
        return result;
    }

    public int getAnimationSpriteHeightAlive(String setName, int setFrameNumber){
        int result = 0;
        int setNumber = getAnimationSetNumberAlive(setName);
        int animationFrame = getAnimationFrameBySetAlive(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasAlive.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasAlive.get(animationFrame).spriteHeight;
            else
                result = spritesAtlasAlive.get(animationFrame).spriteHeight;
        }
        return result;
    }

    public int getAnimationSpriteWidthDead(String setName, int setFrameNumber){
        int result = 0;
        int setNumber = getAnimationSetNumberDead(setName);
        int animationFrame = getAnimationFrameBySetDead(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasDead.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasDead.get(animationFrame).spriteWidth;
            else
                result = spritesAtlasDead.get(animationFrame).spriteWidth;
        }
        return result;
    }

    public int getAnimationSpriteHeightDead(String setName, int setFrameNumber){
        int result = 0;
        int setNumber = getAnimationSetNumberDead(setName);
        int animationFrame = getAnimationFrameBySetDead(setNumber, setFrameNumber);
        if(animationFrame >= spritesAtlasDead.size())
            result = 0;
        else {
            if(usingGLSV)
                result = spritesAtlasDead.get(animationFrame).spriteHeight;
            else
                result = spritesAtlasDead.get(animationFrame).spriteHeight;
        }

        return result;
    }

	/**
	 * Builds a collision box for an item from its current scaled size plus padding on each side,
	 * positioned at the drawn frame: parents add the frame offset, negated when flipped. Round
	 * colliders report x and y at the box centre, others at the top-left, and edges and centre are
	 * filled for both. Items isItemOverMax rejects get a collider with only callingItem,
	 * collidedItem -1 and colliderType set.
	 */
	@Override
	public Collider getCollider(int callingItem, float paddingX, float paddingY, int colliderType) {
		Collider col = new Collider();
		col.callingItem = callingItem;
		col.collidedItem = -1;
		col.colliderType = colliderType;
		if(!isItemOverMax(callingItem)) {
			col.width = getWidth(callingItem) + (paddingX * 2);
			col.height = getHeight(callingItem) + (paddingY * 2);
			int currentFrame = getCurrentFrameToDrawAlive(callingItem);
			float XposDiff = 0;
			float YposDiff = 0;
			if(!isChild) {
				XposDiff = getXposAnimationDiffFrom1stFrameAlive(currentFrame);
				YposDiff = getYposAnimationDiffFrom1stFrameAlive(currentFrame);
				if (isDead[callingItem]) {
					currentFrame = getCurrentFrameToDrawDead(callingItem);
					XposDiff = getXposAnimationDiffFrom1stFrameDead(currentFrame);
					YposDiff = getYposAnimationDiffFrom1stFrameDead(currentFrame);
				}
				if (IsDrawMirror(callingItem))
					XposDiff *= -1;
			}
			// For type 1, x and y are moved by half the padded size so they hold the box center;
			// the edges and center below go back from it by half the size.
			if (colliderType == Collider.COLIDER_TYPE_ROUND) {
				col.x = getXposPlusAdjScaled(callingItem) + XposDiff - paddingX + (col.width / 2);
				col.y = getYposPlusAdjScaled(callingItem) + YposDiff - paddingY + (col.height / 2);
			} else {
				col.x = getXposPlusAdjScaled(callingItem) + XposDiff - paddingX;
				col.y = getYposPlusAdjScaled(callingItem) + YposDiff - paddingY;

			}
			// Example: an item at x 100 with width 40 and padding 5 gets width 50 and radius 25. A
			// round box has x 120, left edge 95, right edge 145 and centre 120; a rectangular one
			// has x and left edge 95.
			col.radius = col.width / 2;
			col.leftEdge = col.x - (colliderType == Collider.COLIDER_TYPE_ROUND ? col.width / 2 : 0);
			col.rightEdge = col.leftEdge + col.width;
			col.topEdge = col.y - (colliderType == Collider.COLIDER_TYPE_ROUND ? col.height / 2 : 0);
			col.bottomEdge = col.topEdge + col.height;
			col.centerX = col.leftEdge + (col.width / 2);
			col.centerY = col.topEdge + (col.height / 2);
		}
		return col;
	}

    /**
     * Items in use minus those marked dead; hidden items that are not dead still count.
     */
    public int getLiveItemsCount(){
        int cnt = itemsInUse;
        for(int i = 0; i < itemsInUse; i++){
            if(getIsDead(i))
                cnt--;
        }
        return cnt;
    }

    public void setbRandomSpeed(boolean bRandomSpeed) {
        this.bRandomSpeed = bRandomSpeed;
    }

    public void setRandomSpeedHigh(float randomSpeedHigh) {
        this.randomSpeedHigh = randomSpeedHigh;
    }

    public void setRandomSpeedLow(float randomSpeedLow) {
        this.randomSpeedLow = randomSpeedLow;
    }

    /**
     * A random speed is randomSpeedLow plus a whole number from 0 to randomSpeedHigh - 1 (the high
     * value truncated to int), so low 2 and high 5 give 2 to 6. A repeat of the previous slot's
     * speed is rolled once more. A high value below 1 makes nextInt throw
     * IllegalArgumentException.
     */
    public float applyAutoSpeed(int item){
		float result;
		if(bRandomSpeed) {
            result = randomSpeedLow + random.nextInt((int) randomSpeedHigh);
            if(item != 0 ) { //compare against last speed used.
                if (result == speed[item - 1])
                    result = randomSpeedLow + random.nextInt((int) randomSpeedHigh);
                if (result < randomSpeedLow)
                    result = randomSpeedLow;
            }
        }
		else
			result = defaultSpeed;
        return result;
    }

    /**
     * Removes every item and releases all frames; GL textures of the dropped sets are deleted only
     * later by initChangedTextures, which acts only while _changeTexture is set.
     */
    @Override
    public void recycleResources() {
        removePlacementAll();
        recycleResourcesAlive();
        recycleResourcesDead();
    }

    /**
     * Clears all alive frame data and recycles any held bitmaps; Width and Height go to 0 so the
     * next loader sets them again. The sets move to animationSetsDeleted so that their textures
     * can be deleted on the GL thread.
     */
    public void recycleResourcesAlive(){
        Width = 0;
        Height = 0;
        spritesAtlasAlive.clear();
        animationSetsDeleted.addAll(animationSetsAlive);
        animationSetsAlive.clear();
        jitImageIdAlive.clear();
        XposAnimationDiffFrom1stFrameAlive.clear();
        YposAnimationDiffFrom1stFrameAlive.clear();
        for(int i = 0; i < imgObjectAlive.size(); i++){
            if(imgObjectAlive.get(i) != null)
                imgObjectAlive.get(i).recycle();
        }
        imgObjectAlive.clear();
    }

    /**
     * Dead-frame counterpart of recycleResourcesAlive; Width and Height are left as they are.
     */
    public void recycleResourcesDead(){
        spritesAtlasDead.clear();
        animationSetsDeleted.addAll(animationSetsDead);
        animationSetsDead.clear();
        jitImageIdDead.clear();
        XposAnimationDiffFrom1stFrameDead.clear();
        YposAnimationDiffFrom1stFrameDead.clear();
        for(int i = 0; i < imgObjectDead.size(); i++){
            if(imgObjectDead.get(i) != null)
                imgObjectDead.get(i).recycle();
        }
        imgObjectDead.clear();
    }

    /**
     * Copies a set's texture and sprite rectangle into a fresh draw call; position and skin keep
     * the DrawCall defaults.
     */
    private RendererGLSV.DrawCall copySpriteAtlasInfoToDrawCall(TextureAtlasParserXml.FramesInSet fs){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.textureId = fs.textureId;
        dc.width = fs.spriteWidth;
        dc.height = fs.spriteHeight;
        dc.spriteAtlasXpos = fs.spriteAtlasXpos;
        dc.spriteAtlasYpos = fs.spriteAtlasYpos;
        dc.spriteAtlasWidth = fs.spriteAtlasWidth;
        dc.spriteAtlasHeight = fs.spriteAtlasHeight;
        dc.atlasWidth = fs.atlasWidth;
        dc.atlasHeight = fs.atlasHeight;
        return dc;
    }

    /**
     * Returns the first alive set whose name matches ignoring case, or null.
     */
    public RendererGLSV.DrawCall getTextureAliveInfoBySetName(String setName){
        RendererGLSV.DrawCall dc = null;
        for(int i = 0; i < animationSetsAlive.size(); i++){
            if(animationSetsAlive.get(i).setName.compareToIgnoreCase(setName) == 0){
                dc = copySpriteAtlasInfoToDrawCall(animationSetsAlive.get(i));
                break;
            }
        }
        return dc;
    }

    /**
     * All dead sets are scanned, so the last matching set wins; returns null if none matches.
     */
    public RendererGLSV.DrawCall getTextureDeadInfoBySetName(String setName){
        RendererGLSV.DrawCall dc = null;
        for(int i = 0; i < animationSetsDead.size(); i++){
            if(animationSetsDead.get(i).setName.compareToIgnoreCase(setName) == 0)
                dc = copySpriteAtlasInfoToDrawCall(animationSetsDead.get(i));
        }
        return dc;
    }

    //Splits the alive frames evenly into the given number of sets
    public void setAnimationSetsAlive(int setsAlive){
        // Needs set 0 to exist and at least 2 sets. Example: 12 frames into 3 sets gives 4 each,
        // starting at 0, 4 and 8; with 13 frames the division still gives 4, so the last frame
        // belongs to no set. New sets carry only their number, count and start.
        if(animationSetsAlive.size() != 0 && setsAlive >= 2){
            int frames = spritesAtlasAlive.size() / setsAlive;
            animationSetsAlive.get(0).framesInSet = frames;
            for(int i = 1; i < setsAlive; i++){
                TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                fs.setNumber = i + 1;
                fs.framesInSet = frames;
                fs.setsArrayStartPosition = animationSetsAlive.get(i - 1).setsArrayStartPosition + frames;
                animationSetsAlive.add(fs);
            }
        }
    }

    /**
     * Sets the frame count of the set at index setNumber - 1 and appends a new set numbered
     * setNumber that starts framesInSet frames after that set's start. Requires setNumber of at
     * least 2 and an existing set at that index.
     */
    public void setAnimationsFramesInSetAlive(int setNumber, int framesInSet) {
        if (setNumber >= 2) {
            animationSetsAlive.get(setNumber - 1).framesInSet = framesInSet;
            TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
            fs.setNumber = setNumber;
            fs.framesInSet = framesInSet;
            fs.setsArrayStartPosition = (animationSetsAlive.get(setNumber - 1).setsArrayStartPosition)+framesInSet;
            animationSetsAlive.add(fs);
        }
    }

    public void setAnimationsFramesInSetDead(int setNumber, int framesInSet) {
        if (setNumber >= 2) {
            animationSetsDead.get(setNumber - 1).framesInSet = framesInSet;
            TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
            fs.setNumber = setNumber;
            fs.framesInSet = framesInSet;
            fs.setsArrayStartPosition = (animationSetsDead.get(setNumber - 1).setsArrayStartPosition)+framesInSet;
            animationSetsDead.add(fs);
        }
    }

    /**
     * Even split of the dead frames, with the same rules and rounding as setAnimationSetsAlive.
     */
    public void setAnimationSetsDead(int setsDead) {
        if (!(animationSetsDead.size() == 0)) {
            if (setsDead>=2) {
                int frames = spritesAtlasDead.size() / setsDead;

                animationSetsDead.get(0).framesInSet = frames;
                for (int i = 1; i < setsDead; i++) {
                    TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                    fs.setNumber = (i + 1);
                    fs.framesInSet = frames;
                    fs.setsArrayStartPosition = (animationSetsDead.get(i - 1).setsArrayStartPosition) + frames;
                    animationSetsDead.add(fs);
                }
            }
        }
    }

    public int getAnimationSetsAlive() {
        return animationSetsAlive.size();
    }

    public int getAnimationSetsDead() {
        return animationSetsDead.size();
    }

    /**
     * Frame count used by the end-of-set test: the end bound when one is set, otherwise the set's
     * framesInSet; 0 for items outside 0 to itemsInUse-1 or for an unknown set.
     */
    public int getAnimationsFramesInCurrentSetAlive(int item) {
        if ((item >= 0) && (item < itemsInUse)) {
            if (currentAnimationLastFrameAlive[item] != -1) {
                return currentAnimationLastFrameAlive[item];
            } else if (currentAnimationSetAlive[item] < animationSetsAlive.size()) {
                return animationSetsAlive.get(currentAnimationSetAlive[item]).framesInSet;
            }
        }
        return 0;
    }

    public int getAnimationsFramesInCurrentSetDead(int item) {
        if ((item >= 0) && (item < itemsInUse)) {
            if (currentAnimationLastFrameDead[item] != -1) {
                return currentAnimationLastFrameDead[item];
            } else if (currentAnimationSetDead[item] < animationSetsDead.size()) {
                return animationSetsDead.get(currentAnimationSetDead[item]).framesInSet;
            }
        }
        return 0;
    }

    /**
     * Frames in a 1-based set number, or 0 when the number is out of range.
     */
    public int getAnimationsFramesInSetAlive(int setNumber) {
        if (!((setNumber < 1) || (setNumber > animationSetsAlive.size()))) {
            int selectedSet = setNumber - 1;
            if (selectedSet < animationSetsAlive.size()) {
                return animationSetsAlive.get(selectedSet).framesInSet;
            }
        }
        return 0;
    }

    public int getAnimationsFramesInSetDead(int setNumber) {
        if (!((setNumber < 1) || (setNumber > animationSetsDead.size()))) {
            int selectedSet = setNumber - 1;
            if (selectedSet < animationSetsDead.size()) {
                return animationSetsDead.get(selectedSet).framesInSet;
            }
        }
        return 0;
    }

    /**
     * Unknown names map to set 1 through getAnimationSetNumberAlive.
     */
    public int getAnimationsFramesInSetAlive(String setName) {
        int setNumber = getAnimationSetNumberAlive(setName);
        if (!((setNumber < 1) || (setNumber > animationSetsAlive.size()))) {
            int selectedSet = setNumber - 1;
            if (selectedSet < animationSetsAlive.size()) {
                return animationSetsAlive.get(selectedSet).framesInSet;
            }
        }
        return 0;
    }

    public int getAnimationsFramesInSetDead(String setName) {
        int setNumber = getAnimationSetNumberDead(setName);
        if (!((setNumber < 1) || (setNumber > animationSetsDead.size()))) {
            int selectedSet = setNumber - 1;
            if (selectedSet < animationSetsDead.size()) {
                return animationSetsDead.get(selectedSet).framesInSet;
            }
        }
        return 0;
    }

    /**
     * Reports the stored zero-based set index as a 1-based set number, or 0 for items
     * isItemOverMax rejects.
     */
    public int getCurrentAnimationSetAlive(int item) {
        if (isItemOverMax(item)) { return 0; }
        return currentAnimationSetAlive[item] + 1;
    }

    public int getCurrentAnimationSetDead(int item) {
        if (isItemOverMax(item)) { return 0; }
        return currentAnimationSetDead[item] + 1;
    }

    /**
     * Converts a 1-based set and a frame within it to a flat frame index: the set's start plus
     * frameNumber, e.g. set 2 starting at 4 and frame 1 give 5. Set numbers are clamped to 1
     * through the set count, and any index past the frame list gives 0.
     */
    public int getAnimationFrameBySetAlive(int setNumber, int frameNumber) {
        if (setNumber < 1) { setNumber = 1; }
        if (setNumber > getAnimationSetsAlive()) { setNumber = getAnimationSetsAlive(); }
        if (setNumber == 0) {
            return 0;
        } else if (animationSetsAlive.size() > (setNumber - 1)) {
            if (spritesAtlasAlive.size() > ((animationSetsAlive.get(setNumber - 1).setsArrayStartPosition) + frameNumber)) {
                return ((animationSetsAlive.get(setNumber - 1).setsArrayStartPosition) + frameNumber);
            }
        } else if (setNumber == 1) {
            if (spritesAtlasAlive.size() > frameNumber) {
                return frameNumber;
            }
        }
        return 0;
    }

    public int getAnimationFrameBySetDead(int setNumber, int frameNumber) {
        if (setNumber < 1) { setNumber = 1; }
        if (setNumber > getAnimationSetsDead()) { setNumber = getAnimationSetsDead(); }
        if (setNumber == 0) {
            return 0;
        } else if (animationSetsDead.size() > (setNumber - 1)) {
            if (spritesAtlasDead.size() > ((animationSetsDead.get(setNumber - 1).setsArrayStartPosition) + frameNumber)) {
                return ((animationSetsDead.get(setNumber - 1).setsArrayStartPosition) + frameNumber);
            }
        } else if (setNumber == 1) {
            if (spritesAtlasDead.size() > frameNumber) {
                return frameNumber;
            }
        }
        return 0;
    }

    /**
     * Flat index of the frame to draw: the current set's start plus the item's frame counter, or
     * plus the parent's frame while an end bound is set. Positions past the frame list fall back
     * to 0, as do items isItemOver rejects.
     */
    public int getCurrentFrameToDrawAlive(int item) {
        if (isItemOver(item)) {
            return 0;
        } else if ((currentAnimationLastFrameAlive[item] != -1) && (animationSetsAlive.size() > (currentAnimationSetAlive[item]))) {
            int position = (animationSetsAlive.get(currentAnimationSetAlive[item]).setsArrayStartPosition + parentCurrentFrameAlive);
            if (position >= spritesAtlasAlive.size()) { position = 0; }
            return position;
        } else if (animationSetsAlive.size() > (currentAnimationSetAlive[item])) {
            int position = (animationSetsAlive.get(currentAnimationSetAlive[item]).setsArrayStartPosition + currentAnimationFrameAlive[item]);
            if (position >= spritesAtlasAlive.size()) { position = 0; }
            return position;
        } else {
            int position = currentAnimationFrameAlive[item];
            if (position >= spritesAtlasAlive.size()) { position = 0; }
            return position;
        }
    }

    public int getCurrentFrameToDrawDead(int item) {
        if (isItemOver(item)) {
            return 0;
        } else if ((currentAnimationLastFrameDead[item] != -1) && (animationSetsDead.size() > (currentAnimationSetDead[item]))) {
            int position = (animationSetsDead.get(currentAnimationSetDead[item]).setsArrayStartPosition + parentCurrentFrameDead);
            if (position >= spritesAtlasDead.size()) { position = 0; }
            return position;
        } else if (animationSetsDead.size() > (currentAnimationSetDead[item])) {
            int position = (animationSetsDead.get(currentAnimationSetDead[item]).setsArrayStartPosition + currentAnimationFrameDead[item]);
            if (position >= spritesAtlasDead.size()) { position = 0; }
            return position;
        }
        int position = currentAnimationFrameDead[item];
        if (position >= spritesAtlasDead.size()) { position = 0; }
        return position;

    }

    /**
     * Zero-based set index given to items when they are placed or reused.
     */
    public void setDefaultAnimationSetAlive(int defaultAnimationSetAlive) {
        this.defaultAnimationSetAlive = defaultAnimationSetAlive;
    }

    public void setDefaultAnimationSetDead(int defaultAnimationSetDead) {
        this.defaultAnimationSetDead = defaultAnimationSetDead;
    }

    /**
     * Stores the matching set's number minus one; an unknown name gives index 0.
     */
    public void setDefaultAnimationSetByNameAlive(String setName) {
        int setNum = 1;
        for (int i=0; i < animationSetsAlive.size(); i++) {
            if (animationSetsAlive.get(i).setName.compareToIgnoreCase(setName) == 0) {
                setNum = animationSetsAlive.get(i).setNumber;
                break;
            }
        }
        this.defaultAnimationSetAlive = setNum - 1;
    }

    public void setDefaultAnimationSetByNameDead(String setName) {
        int setNum = 1;
        for (int i=0; i < animationSetsDead.size(); i++) {
            if (animationSetsDead.get(i).setName.compareToIgnoreCase(setName) == 0) {
                setNum = animationSetsDead.get(i).setNumber;
                break;
            }
        }
        this.defaultAnimationSetDead = setNum - 1;
    }

    public String getAnimationSetnameAlive(int setNumber) {
        String setName = "invalid number";
        if (!((setNumber < 1) || (setNumber > animationSetsAlive.size()))) {
            setName = animationSetsAlive.get(setNumber - 1).setName;
        }
        return setName;
    }

    public String getAnimationSetnameDead(int setNumber) {
        String setName = "invalid number";
        if (!((setNumber < 1) || (setNumber > animationSetsDead.size()))) {
            setName = animationSetsDead.get(setNumber - 1).setName;
        }
        return setName;
    }

    /**
     * Case-insensitive lookup of a set's 1-based number; returns 1 when no set matches, the same
     * as for the first set.
     */
    public int getAnimationSetNumberAlive(String setName) {
        int setNum = 1;
        for (int i=0; i < animationSetsAlive.size(); i++) {
            if (animationSetsAlive.get(i).setName.compareToIgnoreCase(setName) == 0) {
                setNum = animationSetsAlive.get(i).setNumber;
                break;
            }
        }
        return setNum;
    }

    public int getAnimationSetNumberDead(String setName) {
        int setNum = 1;
        for (int i=0; i < animationSetsDead.size(); i++) {
            if (animationSetsDead.get(i).setName.compareToIgnoreCase(setName) == 0) {
                setNum = animationSetsDead.get(i).setNumber;
                break;
            }
        }
        return setNum;
    }

    /**
     * Switches an item to a 1-based alive set; -1 keeps the current one, and a set past the count
     * changes nothing. A start frame is applied only if it lies inside the set, and only then is
     * an end bound set, which must also lie inside; an idle object then resumes initializing. The
     * follow-on set is stored as given, -1 meaning none. With includeChild, children get the same
     * arguments for the same item.
     */
    public void setCurrentAnimationSetAlive(int item, int setNumber, int setNumberAfterAnimationLoop, int startAnimationFrame, int endAnimationFrame, boolean includeChild) {
        if (!isItemOver(item)) {
            int set = setNumber;
            if (set == -1) { set = getCurrentAnimationSetAlive(item); }
            if (set < 1) { set = 1; }
            if (set <= animationSetsAlive.size()) {
                currentAnimationSetAlive[item] = (set - 1);
                if ((startAnimationFrame > -1) && (startAnimationFrame < getAnimationsFramesInCurrentSetAlive(item))) {
                    if (isAnimationIdle) { isAnimationIdleInitializing = true; }
                    currentAnimationFrameAlive[item] = startAnimationFrame;
                    if ((endAnimationFrame > -1) && (endAnimationFrame < getAnimationsFramesInCurrentSetAlive(item))) {
                        currentAnimationLastFrameAlive[item] = endAnimationFrame;
                    }
                }
                setNumberAfterAnimationLoopAlive[item] = setNumberAfterAnimationLoop;
                if (includeChild) {
                    for (int x = 0; x < childInterface.size(); x++) {
                        childInterface.get(x).setChildCurrentAnimationSetAlive(item, setNumber, setNumberAfterAnimationLoop, startAnimationFrame, endAnimationFrame, includeChild);
                    }
                }
            }
        }
    }

    /**
     * Dead-frame counterpart of the six-argument set switch, with the same start, bound and
     * follow-on rules.
     */
    public void setCurrentAnimationSetDead(int item, int setNumber, int setNumberAfterAnimationLoop, int startAnimationFrame, int endAnimationFrame, boolean includeChild) {
        if (!isItemOver(item)) {
            int set = setNumber;
            if (set == -1) { set = getCurrentAnimationSetDead(item); }
            if (set < 1) { set = 1; }
            if (set <= animationSetsDead.size()) {
                currentAnimationSetDead[item] = (set - 1);
                if ((startAnimationFrame > -1) && (startAnimationFrame < getAnimationsFramesInCurrentSetDead(item))) {
                    if (isAnimationIdle) { isAnimationIdleInitializing = true; }
                    currentAnimationFrameDead[item] = startAnimationFrame;
                    if ((endAnimationFrame > -1) && (endAnimationFrame < getAnimationsFramesInCurrentSetDead(item))) {
                        currentAnimationLastFrameDead[item] = endAnimationFrame;
                    }
                }
                setNumberAfterAnimationLoopDead[item] = setNumberAfterAnimationLoop;

                if (includeChild) {
                    for (int x = 0; x < childInterface.size(); x++) {
                        childInterface.get(x).setChildCurrentAnimationSetDead(item, setNumber, setNumberAfterAnimationLoop, startAnimationFrame, endAnimationFrame, includeChild);
                    }
                }
            }
        }
    }

    /**
     * Restarts an item at frame 0 of a 1-based alive set and drops any follow-on set; children are
     * sent frame 0 and no bound. Sets past the count are ignored.
     */
    public void setCurrentAnimationSetAlive(int item, int setNumber, boolean includeChild) {
        if (!isItemOver(item)) {
            int set = setNumber;
            if (set == -1) { set = getCurrentAnimationSetAlive(item); }
            if (set < 1) { set = 1; }
            if (set <= animationSetsAlive.size()) {
                currentAnimationSetAlive[item] = (set - 1);
                if (isAnimationIdle) { isAnimationIdleInitializing = true; }
                currentAnimationFrameAlive[item] = 0;
                setNumberAfterAnimationLoopAlive[item] = -1;

                if (includeChild) {
                    for (int x = 0; x < childInterface.size(); x++) {
                        childInterface.get(x).setChildCurrentAnimationSetAlive(item, setNumber, -1, 0, -1, includeChild);
                    }
                }
            }
        }
    }

    public void setCurrentAnimationSetDead(int item, int setNumber, boolean includeChild) {
        if (!isItemOver(item)) {
            int set = setNumber;
            if (set == -1) { set = getCurrentAnimationSetDead(item); }
            if (set < 1) { set = 1; }
            if (set <= animationSetsDead.size()) {
                currentAnimationSetDead[item] = (set - 1);
                if (isAnimationIdle) { isAnimationIdleInitializing = true; }
                currentAnimationFrameDead[item] = 0;
                setNumberAfterAnimationLoopDead[item] = -1;

                if (includeChild) {
                    for (int x = 0; x < childInterface.size(); x++) {
                        childInterface.get(x).setChildCurrentAnimationSetDead(item, setNumber, -1, 0, -1, includeChild);
                    }
                }
            }
        }
    }

    /**
     * Looks up set numbers by name in the frame entries, not the set list, so only frames loaded
     * with a setName are found. An unknown name selects set 1, and an unknown or null follow-on
     * name gives -1.
     */
    public void setCurrentSetnameToDrawAlive(int item, String setName, String setNameAfterLoop, int startAnimationFrame, int endAnimationFrame, boolean includeChild) {
        if (!isItemOver(item)) {
            int setNum = 1;
            for (int i = 0; i < spritesAtlasAlive.size(); i++) {
                if (spritesAtlasAlive.get(i).setName.compareToIgnoreCase(setName) == 0) {
                    setNum = spritesAtlasAlive.get(i).setNumber;
                    break;
                }
            }
            int setNumAfter = -1;
            if (setNameAfterLoop != null) {
                for (int i = 0; i < spritesAtlasAlive.size(); i++) {
                    if (spritesAtlasAlive.get(i).setName.compareToIgnoreCase(setNameAfterLoop) == 0) {
                        setNumAfter = spritesAtlasAlive.get(i).setNumber;
                        break;
                    }
                }
            }
            setCurrentAnimationSetAlive(item, setNum, setNumAfter, startAnimationFrame, endAnimationFrame, includeChild);
        }
    }

    public void setCurrentSetnameToDrawDead(int item, String setName, String setNameAfterLoop, int startAnimationFrame, int endAnimationFrame, boolean includeChild) {
        if (!isItemOver(item)) {
            int setNum = 1;
            for (int i = 0; i < spritesAtlasDead.size(); i++) {
                if (spritesAtlasDead.get(i).setName.compareToIgnoreCase(setName) == 0) {
                    setNum = spritesAtlasDead.get(i).setNumber;
                    break;
                }
            }
            int setNumAfter = -1;
            if (setNameAfterLoop != null) {
                for (int i = 0; i < spritesAtlasDead.size(); i++) {
                    if (spritesAtlasDead.get(i).setName.compareToIgnoreCase(setNameAfterLoop) == 0) {
                        setNumAfter = spritesAtlasDead.get(i).setNumber;
                        break;
                    }
                }
            }
            setCurrentAnimationSetDead(item, setNum, setNumAfter, startAnimationFrame, endAnimationFrame, includeChild);
        }
    }

    /**
     * Named form that goes through the six-argument switch with frame 0 and no bound, so the
     * follow-on set is cleared.
     */
    public void setCurrentSetnameToDrawAlive(int item, String setName, boolean includeChild) {
        if (!isItemOver(item)) {
            int setNum = 1;
            for (int i = 0; i < spritesAtlasAlive.size(); i++) {
                if (spritesAtlasAlive.get(i).setName.compareToIgnoreCase(setName) == 0) {
                    setNum = spritesAtlasAlive.get(i).setNumber;
                    break;
                }
            }
            setCurrentAnimationSetAlive(item, setNum, -1, 0, -1, includeChild);
        }
    }

    public void setCurrentSetnameToDrawDead(int item, String setName, boolean includeChild) {
        if (!isItemOver(item)) {
            int setNum = 1;
            for (int i = 0; i < spritesAtlasDead.size(); i++) {
                if (spritesAtlasDead.get(i).setName.compareToIgnoreCase(setName) == 0) {
                    setNum = spritesAtlasDead.get(i).setNumber;
                    break;
                }
            }
            setCurrentAnimationSetDead(item, setNum, -1, 0, -1, includeChild);
        }
    }

    /**
     * Returns the first item in use whose current alive set has this name; 0 is returned both for
     * item 0 and when no item matches.
     */
    public int findItemBySetnameAlive(String setName) {
        int item = 0;

        for (int i=0; i < itemsInUse; i++) {
            if (setName.compareToIgnoreCase(getCurrentSetnameToDrawAlive(i)) == 0) {
                item = i;
                break;
            }
        }

        return item;
    }

    public int findItemBySetnameDead(String setName) {
        int item = 0;

        for (int i=0; i < itemsInUse; i++) {
            if (setName.compareToIgnoreCase(getCurrentSetnameToDrawDead(i)) == 0) {
                item = i;
                break;
            }
        }

        return item;
    }

    /**
     * Returns an empty string when the item or its set index is out of range.
     */
    public String getCurrentSetnameToDrawAlive(int item) {
        String setName = "";
        if (!isItemOver(item)) {
            if ((currentAnimationSetAlive[item] >= 0) && (currentAnimationSetAlive[item] <= (animationSetsAlive.size() - 1))) {
                setName = animationSetsAlive.get(currentAnimationSetAlive[item]).setName;
            }
        }
        return setName;
    }

    public String getCurrentSetnameToDrawDead(int item) {
        String setName = "";
        if (!isItemOver(item)) {
            if ((currentAnimationSetDead[item] >= 0) && (currentAnimationSetDead[item] <= (animationSetsDead.size() - 1))) {
                setName = animationSetsDead.get(currentAnimationSetDead[item]).setName;
            }
        }
        return setName;
    }

    /**
     * Texture of the item's current set, or -1 for items isItemOver rejects; populateDrawCall
     * skips -1.
     */
    private int getCurrentTextureIdToDrawAlive(int item) {
        int texId = -1;
        if (!isItemOver(item)) {
            return animationSetsAlive.get(currentAnimationSetAlive[item]).textureId;
        }
        return texId;
    }

    private int getCurrentTextureIdToDrawDead(int item) {
        int texId = -1;
        if (!isItemOver(item)) {
            return animationSetsDead.get(this.currentAnimationSetDead[item]).textureId;
        }
        return texId;
    }

    public void setFirstFrameIsIdleAlive(boolean firstFrameIsIdle) {
        this.firstFrameIsIdleAlive = firstFrameIsIdle;
    }

    public void setFirstFrameIsIdleDead(boolean firstFrameIsIdle) {
        this.firstFrameIsIdleDead = firstFrameIsIdle;
    }

    public void setPauseAnimationChildExclude(boolean pauseAnimationChildExclude) {
        this.pauseAnimationChildExclude = pauseAnimationChildExclude;
    }

    public void setIdleAnimationChildExclude(boolean idleAnimationChildExclude) {
        this.idleAnimationChildExclude = idleAnimationChildExclude;
    }

    /**
     * Pauses or resumes all items; with setToFirstFrame every item in use is also reset to frame 0
     * of its set. Children receive both values and apply them unless they exclude pausing.
     */
    public void setPauseAnimation(boolean pauseAnimation, boolean setToFirstFrame) {
        this.pauseAnimation = pauseAnimation;
        if (setToFirstFrame) {
            resetCurrentAnimationCounters();
        }

        for (int x = 0; x < childInterface.size(); x++) {
            childInterface.get(x).setChildPauseAnimation(pauseAnimation, setToFirstFrame);
        }
    }

	
	@Override
	public void setChildAlternateAlive(int item, boolean isAlternate) {
		// alternate animations are not used by this sprite type
	}
	
	@Override
	public void setChildAlternateDead(int item, boolean isAlternate) {
		// alternate animations are not used by this sprite type
	}
	
	/**
	 * Entry a parent uses to switch this child's set for the same item index; the arguments pass
	 * straight to setCurrentAnimationSetAlive.
	 */
	@Override
	public void setChildCurrentAnimationSetAlive(int item
			, int animationSetAlive //the set number of the animation to use while alive
			, int setNumberAfterAnimationFinish //the set number of the animation to use after animation loop reached
			, int startingFrame //the starting frame to use with the set
			, int maxAnimationFrameDisplay //the frame to display the animation up to
			, boolean applyToChildren
			) {
		setCurrentAnimationSetAlive(item, animationSetAlive, setNumberAfterAnimationFinish, startingFrame, maxAnimationFrameDisplay, applyToChildren);
	}
	
	@Override
	public void setChildCurrentAnimationSetDead(int item
			, int animationSetDead //the set number of the animation to use while dead
			, int setNumberAfterAnimationFinish //the set number of the animation to use after animation loop reached
			, int startingFrame //the starting frame to use with the set
			, int maxAnimationFrameDisplay //the frame to display the animation up to
			, boolean applyToChildren
			) {
		setCurrentAnimationSetDead(item, animationSetDead, setNumberAfterAnimationFinish, startingFrame, maxAnimationFrameDisplay, applyToChildren);
	}
	
	/**
	 * The second argument arrives from the parent's setToFirstFrame and is used here as this
	 * object's setToFirstFrame; pauseAnimationChildExclude blocks the call.
	 */
	@Override
	public void setChildPauseAnimation(boolean pauseAnimation, boolean applyToChildren) {
		if (!pauseAnimationChildExclude) setPauseAnimation(pauseAnimation, applyToChildren);
	}
	
	@Override
	public void setChildIsChild(boolean isChild) {
		this.isChild = isChild;
	}
	
	/**
	 * Lets a parent spawn an item in this child's pool; the returned child index is not linked to
	 * any parent item.
	 */
	@Override
	public int spawnChildPlacement(float posX, float posY) {
		return spawnPlacement(posX, posY);
	}

	@Override
	public int spawnChildPlacement(float posX, float posY, float posZ) {
		return spawnPlacement(posX, posY, posZ);
	}
	
	/**
	 * The third argument carries the parent's setToFirstFrame and is passed on as setToFirstFrame,
	 * while applyToChildren is forced true so idle always spreads further down;
	 * idleAnimationChildExclude blocks the call.
	 */
	@Override
	public void setChildAnimationIdle(boolean IdleAnimation, boolean completeCurrentAnimationLoopThenIdle, boolean applyToChildren) {
		if (!idleAnimationChildExclude) setAnimationIdle(IdleAnimation, completeCurrentAnimationLoopThenIdle, true, applyToChildren);
	}

	/**
	 * Parent forwarding of a hit, using the parent's item index.
	 */
	@Override
	public void tickChildHitCounter(int item, float counterIncrement) {
		tickHitCounter(item, counterIncrement);
	}

	@Override
	public void tickChildDeadCounter(int item) {
		tickDeadCounter(item);
	}
	
	/**
	 * Appends the child only when childParent is below the current child count, so it cannot add a
	 * first child; returns 0 whether or not it added.
	 */
	public int setChildInterface(SpriteAnimatedPhysicsInterface mChildInterface, int childParent) {
		if (childParent < childInterface.size()) {
			childInterface.add(mChildInterface);
			return 0;
		}
		return 0;
	}
	
	/**
	 * Attaches a child object: marks it as a child, sets its draw side (CHILD_DRAW_ZPOS_FRONT or
	 * CHILD_DRAW_ZPOS_BACK) and gives both objects the one-child-per-parent flag. Rejects null and
	 * the object itself with -1; adding the same child twice makes it draw twice.
	 */
	public int addChild(SpriteAnimatedPhysicsInterface mChildInterface, int zPosition, boolean oneChildPerParent) {
		if (mChildInterface == null || mChildInterface == this) return -1;
		this.limitOneChildItemPerParentItem = oneChildPerParent;
		mChildInterface.setChildIsChild(true);
		mChildInterface.setChildDrawPositionZ(zPosition);
		mChildInterface.setlimitOneChildItemPerParentItem(oneChildPerParent);
		
		childInterface.add(mChildInterface);
		return 0;
	}
	
	@Override
	public void setlimitOneChildItemPerParentItem(boolean value) {
		this.limitOneChildItemPerParentItem = value;
	}

	@Override
	public void setChildHitCounterMax(float counterMax) {
		setHitCounterMax(counterMax);
	}

	@Override
	public void setChildDeadCounterMax(float counterMax) {
		setDeadCounterMax(counterMax);
	}

	/**
	 * Sets only this object's flag; unlike setDropFrame it does not pass the flag on.
	 */
	@Override
	public void setChildDropFrame(boolean dropFrame) {
		_dropFrame = dropFrame;
	}
	
	public void setDrawDebugData(boolean drawDebugData) {
		this.drawDebugData = drawDebugData;
	}
	
	public boolean isPauseAnimation() {
		return pauseAnimation;
	}

	/**
	 * Sets the Animation idle status
	 */
	public void setAnimationIdle(boolean IdleAnimation, boolean completeCurrentAnimationLoopThenIdle, boolean applyToChildren, boolean setToFirstFrame) {
		// Acts only on a change of state. Going idle with completeCurrentAnimationLoopThenIdle
		// lets the running loop finish first, keeping initializing true until incrementFramesAlive
		// ends the loop. Without it, frames stop at once and, with setToFirstFrame, all items go
		// back to frame 0. Leaving idle clears initializing, and children receive the same three
		// values.
		if (this.isAnimationIdle != IdleAnimation) {
			this.isAnimationIdle = IdleAnimation;
			this.isAnimationIdleInitializing = IdleAnimation;
			if (!completeCurrentAnimationLoopThenIdle) {
				this.isAnimationIdleInitializing = false;
			}
			if (setToFirstFrame && !completeCurrentAnimationLoopThenIdle) {
				resetCurrentAnimationCounters();
			}
			if (applyToChildren) {
				for (int x = 0; x < childInterface.size(); x++) {
					childInterface.get(x).setChildAnimationIdle(IdleAnimation, completeCurrentAnimationLoopThenIdle, setToFirstFrame);
				}
			}
		}
	}
	
	public boolean isAnimationIdle() {
		return this.isAnimationIdle;
	}
	
	public boolean isAnimationIdleInitializing() {
		return isAnimationIdleInitializing;
	}

	public void setAnimationIdleInitializing(boolean initializing) {
		this.isAnimationIdleInitializing = initializing;
	}
		
	/**
	 * Offset of the frame currently drawn for the item, taken from the dead list when the item is
	 * dead.
	 */
	public float getXposAnimationDiffFrom1stFrame(int item) {
		if (getIsDead(item)) {
			int currentFrame = getCurrentFrameToDrawDead(item);
			return getXposAnimationDiffFrom1stFrameDead(currentFrame);
		} else {
			int currentFrame = getCurrentFrameToDrawAlive(item);
			return getXposAnimationDiffFrom1stFrameAlive(currentFrame);
		}
	}

	public float getYposAnimationDiffFrom1stFrame(int item) {
		if (getIsDead(item)) {
			int currentFrame = getCurrentFrameToDrawDead(item);
			return getYposAnimationDiffFrom1stFrameDead(currentFrame);
		} else {
			int currentFrame = getCurrentFrameToDrawAlive(item);
			return getYposAnimationDiffFrom1stFrameAlive(currentFrame);
		}
	}

	/**
	 * Frames past the list read as 0 instead of throwing.
	 */
	public float getXposAnimationDiffFrom1stFrameAlive(int frame) {
		if (frame >= XposAnimationDiffFrom1stFrameAlive.size()) return 0f;
		return XposAnimationDiffFrom1stFrameAlive.get(frame);
	}

	public float getYposAnimationDiffFrom1stFrameAlive(int frame) {
		if (frame >= YposAnimationDiffFrom1stFrameAlive.size()) return 0f;
		return YposAnimationDiffFrom1stFrameAlive.get(frame);
	}

	/**
	 * Writes only existing frames; out-of-range frames are ignored.
	 */
	public void setXposAnimationDiffFrom1stFrameAlive(int frame, float value) {
		if (frame < XposAnimationDiffFrom1stFrameAlive.size()) {
			XposAnimationDiffFrom1stFrameAlive.set(frame, value);
		}
	}

	public void setYposAnimationDiffFrom1stFrameAlive(int frame, float value) {
		if (frame < YposAnimationDiffFrom1stFrameAlive.size()) {
			YposAnimationDiffFrom1stFrameAlive.set(frame, value);
		}
	}
	
	/**
	 * Adds value to an existing offset, e.g. 4 plus -2 gives 2.
	 */
	public void adjustXposAnimationDiffFrom1stFrameAliveBy(int frame, int value) {
		if (frame < XposAnimationDiffFrom1stFrameAlive.size()) {
			XposAnimationDiffFrom1stFrameAlive.set(frame, XposAnimationDiffFrom1stFrameAlive.get(frame) + value);
		}
	}

	public void adjustYposAnimationDiffFrom1stFrameAliveBy(int frame, int value) {
		if (frame < YposAnimationDiffFrom1stFrameAlive.size()) {
			YposAnimationDiffFrom1stFrameAlive.set(frame, YposAnimationDiffFrom1stFrameAlive.get(frame) + value);
		}
	}

	public float getXposAnimationDiffFrom1stFrameDead(int frame) {
		if (frame >= XposAnimationDiffFrom1stFrameDead.size()) return 0f;
		return XposAnimationDiffFrom1stFrameDead.get(frame);
	}

	public float getYposAnimationDiffFrom1stFrameDead(int frame) {
		if (frame >= YposAnimationDiffFrom1stFrameDead.size()) return 0f;
		return YposAnimationDiffFrom1stFrameDead.get(frame);
	}

	public void setXposAnimationDiffFrom1stFrameDead(int frame, float value) {
		if (frame < XposAnimationDiffFrom1stFrameDead.size()) {
			XposAnimationDiffFrom1stFrameDead.set(frame, value);
		}
	}

	public void setYposAnimationDiffFrom1stFrameDead(int frame, float value) {
		if (frame < YposAnimationDiffFrom1stFrameDead.size()) {
			YposAnimationDiffFrom1stFrameDead.set(frame, value);
		}
	}

	public void adjustXposAnimationDiffFrom1stFrameDead(int frame, int value) {
		if (frame < XposAnimationDiffFrom1stFrameDead.size()) {
			XposAnimationDiffFrom1stFrameDead.set(frame, XposAnimationDiffFrom1stFrameDead.get(frame) + value);
		}
	}

	public void adjustYposAnimationDiffFrom1stFrameDead(int frame, int value) {
		if (frame < YposAnimationDiffFrom1stFrameDead.size()) {
			YposAnimationDiffFrom1stFrameDead.set(frame, YposAnimationDiffFrom1stFrameDead.get(frame) + value);
		}
	}

	/**
	 * Places a child item against the parent rectangle from GetParentDrawRectF, whose right holds
	 * the parent frame width. Unflipped it is parent left plus the child frame's offset; flipped
	 * it is mirrored inside that width. E.g. left 100, parent width 80, offset 10 and child width
	 * 20 give 110 unflipped and 100 + 80 - 10 - 20 = 150 flipped. Locked axes keep the child's own
	 * coordinate.
	 */
	private void calculateChildDrawPosition(int item, RectF parentRectF, float XposAdj, float YposAdj, int width, boolean isMirror) {
		setDrawMirrorBitmap(item, isMirror);
		float xPos = parentRectF.left + XposAdj;
		float yPos = parentRectF.top + YposAdj;
		if (isMirror) {
			xPos = parentRectF.left + parentRectF.right - XposAdj - width;
		}
		if (this.isXposLock()) {
			xPos = getXpos(item);
		}
		if (this.isYposLock()) {
			yPos = getYpos(item);
		}
		setAxisXYZ(item, xPos, yPos, 0f);
	}
	
	/**
	 * Called by the parent for each parent item. If this child draws in front, it takes the
	 * parent's frame (or its own when this item has a follow-on set) and delay result, then
	 * advances, positions and draws its items. With one child per parent only the item with the
	 * parent's index is handled; otherwise every child item is placed against this parent item.
	 */
	@Override
	public void drawChildrenAliveInFront(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != CHILD_DRAW_ZPOS_FRONT) {
			return;
		}

		 // parentCurrentFrameAlive is only used by getCurrentFrameToDrawAlive while this item has
		 // an end bound.
		 if (setNumberAfterAnimationLoopAlive[item] != -1) {
			 this.parentCurrentFrameAlive = currentAnimationFrameAlive[item];
		 } else {
			 this.parentCurrentFrameAlive = parentCurrentFrameAlive;
		 }
		 // Must be stored before incrementFramesAlive below, which as a child reads this flag
		 // instead of ticking its own delay.
		 this.parentAnimationDeltaReached = animationDeltaReached;
		 
		 int itemMin = 0;
		 int itemMax = this.itemsInUse;
		 
		 if (this.limitOneChildItemPerParentItem) {
			 itemMin = item;
			 itemMax = item + 1;
		 }
		 
		for (int x = itemMin; x < itemMax; x++) {
			this.incrementFramesAlive(x);
			int currentFrame = this.getCurrentFrameToDrawAlive(x);
			if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameAlive.size()) {
				currentFrame = 0;
			}
			float XposAdj = XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
			float YposAdj = YposAnimationDiffFrom1stFrameAlive.get(currentFrame);
			int width = this.getCurrentAnimationImageAliveWidth(x);
			calculateChildDrawPosition(x, childRectF, XposAdj, YposAdj, width, isMirror);
			// drawLayers clears the draw calls and draws all items in use on each pass of this
			// loop.
			drawLayers(canvas);
		}
	}
	
	/**
	 * Same as drawChildrenAliveInFront, for a child that draws behind the parent.
	 */
	@Override
	public void drawChildrenAliveInBack(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != CHILD_DRAW_ZPOS_BACK) {
			return;
		}
		
		 if (setNumberAfterAnimationLoopAlive[item] != -1) {
			 this.parentCurrentFrameAlive = currentAnimationFrameAlive[item];
		 } else {
			 this.parentCurrentFrameAlive = parentCurrentFrameAlive;
		 }
		 this.parentAnimationDeltaReached = animationDeltaReached;
		 
		 int itemMin = 0;
		 int itemMax = this.itemsInUse;
		 
		 if (this.limitOneChildItemPerParentItem) {
			 itemMin = item;
			 itemMax = item + 1;
		 }
		 
		for (int x = itemMin; x < itemMax; x++) {
			this.incrementFramesAlive(x);
			int currentFrame = this.getCurrentFrameToDrawAlive(x);
			if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameAlive.size()) {
				currentFrame = 0;
			}
			float XposAdj = XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
			float YposAdj = YposAnimationDiffFrom1stFrameAlive.get(currentFrame);
			int width = this.getCurrentAnimationImageAliveWidth(x);
			calculateChildDrawPosition(x, childRectF, XposAdj, YposAdj, width, isMirror);
			drawLayers(canvas);
		}
	}
	
	/**
	 * Dead-frame form: the parent's dead frame arrives in the parameter named
	 * parentCurrentFrameAlive, and the follow-on check reads this item's alive follow-on set.
	 */
	@Override
	public void drawChildrenDeadInFront(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != CHILD_DRAW_ZPOS_FRONT) {
			return;
		}
		
		 if (setNumberAfterAnimationLoopAlive[item] != -1) {
			 this.parentCurrentFrameDead = currentAnimationFrameDead[item];
		 } else {
			 this.parentCurrentFrameDead = parentCurrentFrameAlive;
		 }
		 this.parentAnimationDeltaReached = animationDeltaReached;
		 
		 int itemMin = 0;
		 int itemMax = this.itemsInUse;
		 
		 if (this.limitOneChildItemPerParentItem) {
			 itemMin = item;
			 itemMax = item + 1;
		 }
		 
		for (int x = itemMin; x < itemMax; x++) {
			this.incrementFramesDead(x);
			int currentFrame = this.getCurrentFrameToDrawDead(x);
			if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameDead.size()) {
				currentFrame = 0;
			}
			float XposAdj = XposAnimationDiffFrom1stFrameDead.get(currentFrame);
			float YposAdj = YposAnimationDiffFrom1stFrameDead.get(currentFrame);
			int width = this.getCurrentAnimationImageDeadWidth(x);
			
			calculateChildDrawPosition(x, childRectF, XposAdj, YposAdj, width, isMirror);
			
			drawLayers(canvas);
		}
	}
	
	/**
	 * Dead-frame form for a child that draws behind the parent.
	 */
	@Override
	public void drawChildrenDeadInBack(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != CHILD_DRAW_ZPOS_BACK) {
			return;
		}
		
		 if (setNumberAfterAnimationLoopAlive[item] != -1) {
			 this.parentCurrentFrameDead = currentAnimationFrameDead[item];
		 } else {
			 this.parentCurrentFrameDead = parentCurrentFrameAlive;
		 }
		 this.parentAnimationDeltaReached = animationDeltaReached;
		 
		 int itemMin = 0;
		 int itemMax = this.itemsInUse;
		 
		 if (this.limitOneChildItemPerParentItem) {
			 itemMin = item;
			 itemMax = item + 1;
		 }
		 
		for (int x = itemMin; x < itemMax; x++) {
			this.incrementFramesDead(x);
			int currentFrame = this.getCurrentFrameToDrawDead(x);
			if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameDead.size()) {
				currentFrame = 0;
			}
			float XposAdj = XposAnimationDiffFrom1stFrameDead.get(currentFrame);
			float YposAdj = YposAnimationDiffFrom1stFrameDead.get(currentFrame);
			int width = this.getCurrentAnimationImageDeadWidth(x);
			
			calculateChildDrawPosition(x, childRectF, XposAdj, YposAdj, width, isMirror);
			drawLayers(canvas);
		}
	}
	
	
	@Override
	public void setChildDrawPositionZ(int position) {
		childDrawZposition = position;
	}
	
	@Override
	public int getChildDrawPositionZ() {
		return childDrawZposition; 
	}
	
	/**
	 * Appends the child when item is below the current child count; otherwise returns -1.
	 */
	public int setChildInterface(int item, SpriteAnimatedPhysicsInterface mChildInterface) {
		if (item >= childInterface.size()) return -1;
		childInterface.add(mChildInterface);
		return 0;
	}
	
	/**
	 * Spawns an item in the child at position item of the list, truncating x and y to whole
	 * pixels; returns -1 when there is no such child.
	 */
	public int spawnPlacementForChild(int item, float x, float y) {
		if (item >= childInterface.size()) return -1;
		return this.childInterface.get(item).spawnChildPlacement((int)x, (int)y);
	}
	
	/**
	 * Releases items and frame data when the activity ends; GL textures are only queued for
	 * deletion.
	 */
	@Override
	public void onActivityDestroy() {
		recycleResources();
	}
	
	/**
	 * Depth key for sorting: y + YposAdj + frame 0's offset and height, using dead frame 0 for
	 * dead items that have dead frames; at least one alive frame must be loaded.
	 */
	@Override
	public float onGetZorder(int item) {
		if (item < 0) return 0f;
		float zOrderAdj = YposAnimationDiffFrom1stFrameAlive.get(0) + spritesAtlasAlive.get(0).spriteHeight;
		if (getIsDead(item) && spritesAtlasDead.size() > 0) {
			zOrderAdj = YposAnimationDiffFrom1stFrameDead.get(0) + spritesAtlasDead.get(0).spriteHeight;
		}
		return getYpos(item) + getYposAdj(item) + zOrderAdj;
	}
	
	/**
	 * Renderer callback for the first texture upload; ignored in Canvas mode.
	 */
	@Override
	public void onInitTextures(GL10 gl) {
		if (usingGLSV) {
			this.initTextures(gl);
		}
	}
	
	/**
	 * Renderer callback that performs a pending texture rebuild; ignored in Canvas mode.
	 */
	@Override
	public void onChangeTextures(GL10 gl) {
		if (usingGLSV) {
			this.initChangedTextures(gl);
		}
	}

}
