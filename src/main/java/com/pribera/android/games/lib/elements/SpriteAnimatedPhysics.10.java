package com.pribera.android.games.lib.elements;
import android.graphics.Canvas;
import android.graphics.RectF;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite with alive and dead atlases that can act as a parent or a child; each child item is
 * placed from a parent rectangle plus its own per-frame offsets.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
	
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
	
	boolean isChild;
	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;
	
	int[] currentAnimationFrameAlive;
	int[] currentAnimationFrameDead;
	int[] setNumberAfterAnimationLoopAlive;
	
	boolean limitOneChildItemPerParentItem;
	
	boolean pauseAnimation;
	boolean pauseAnimationChildExclude;
	boolean idleAnimationChildExclude;
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	
	int parentCurrentFrameAlive;
	int parentCurrentFrameDead;
	boolean parentAnimationDeltaReached;
	int childDrawZposition;
	
	boolean drawDebugData;
	
	/**
	 * Kept empty so the interface can be called on this type.
	 */
	@Override
	public void setChildAlternateAlive(int item, boolean isAlternate) {
		// alternate animations are not used by this sprite type
	}
	
	@Override
	public void setChildAlternateDead(int item, boolean isAlternate) {
		// alternate animations are not used by this sprite type
	}
	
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
	
	@Override
	public void setChildPauseAnimation(boolean pauseAnimation, boolean applyToChildren) {
		// The exclude flag lets this child ignore pause requests passed down from a parent.
		if (!pauseAnimationChildExclude) setPauseAnimation(pauseAnimation, applyToChildren);
	}
	
	@Override
	public void setChildIsChild(boolean isChild) {
		this.isChild = isChild;
	}
	
	@Override
	public int spawnChildPlacement(float posX, float posY) {
		return spawnPlacement(posX, posY);
	}

	@Override
	public int spawnChildPlacement(float posX, float posY, float posZ) {
		return spawnPlacement(posX, posY, posZ);
	}
	
	@Override
	public void setChildAnimationIdle(boolean IdleAnimation, boolean completeCurrentAnimationLoopThenIdle, boolean applyToChildren) {
		// The exclude flag lets this child ignore idle requests passed down from a parent.
		if (!idleAnimationChildExclude) setAnimationIdle(IdleAnimation, completeCurrentAnimationLoopThenIdle, true, applyToChildren);
	}

	@Override
	public void tickChildHitCounter(int item, float counterIncrement) {
		tickHitCounter(item, counterIncrement);
	}

	@Override
	public void tickChildDeadCounter(int item) {
		tickDeadCounter(item);
	}
	
	public int setChildInterface(SpriteAnimatedPhysicsInterface mChildInterface, int childParent) {
		// Returns 0 whether or not the interface was added.
		if (childParent < childInterface.size()) {
			childInterface.add(mChildInterface);
			return 0;
		}
		return 0;
	}
	
	public int addChild(SpriteAnimatedPhysicsInterface mChildInterface, int zPosition, boolean oneChildPerParent) {
		// Null and self are refused, so calls passed on to children never reach this same object
		// again.
		if (mChildInterface == null || mChildInterface == this) return -1;
		// The flag is shared by all children of this parent, so the last addChild call decides it.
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
		// Nothing happens when the idle state is unchanged, so repeated calls neither reset
		// counters nor reach children again.
		if (this.isAnimationIdle != IdleAnimation) {
			this.isAnimationIdle = IdleAnimation;
			this.isAnimationIdleInitializing = IdleAnimation;
			// The initializing flag stays set only when the current loop is to finish before
			// idling.
			if (!completeCurrentAnimationLoopThenIdle) {
				this.isAnimationIdleInitializing = false;
			}
			// Counters are reset only for an immediate idle; a finishing loop keeps its frame.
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
	 * The item's dead state picks which offset table is read.
	 */
	public float getXposAnimationDiffFrom1stFrame(int item) {
		if (getIsDead(item)) {
			int currentFrame = getCurrentFrameToDrawAlive(item);
			return getXposAnimationDiffFrom1stFrameDead(currentFrame);
		} else {
			int currentFrame = getCurrentFrameToDrawAlive(item);
			return getXposAnimationDiffFrom1stFrameAlive(currentFrame);
		}
	}

	public float getYposAnimationDiffFrom1stFrame(int item) {
		if (getIsDead(item)) {
			int currentFrame = getCurrentFrameToDrawAlive(item);
			return getYposAnimationDiffFrom1stFrameDead(currentFrame);
		} else {
			int currentFrame = getCurrentFrameToDrawAlive(item);
			return getYposAnimationDiffFrom1stFrameAlive(currentFrame);
		}
	}

	public float getXposAnimationDiffFrom1stFrameAlive(int frame) {
		// Frames past the end of the list yield a 0 offset; a negative frame is not guarded.
		if (frame >= XposAnimationDiffFrom1stFrameAlive.size()) return 0f;
		return XposAnimationDiffFrom1stFrameAlive.get(frame);
	}

	public float getYposAnimationDiffFrom1stFrameAlive(int frame) {
		if (frame >= YposAnimationDiffFrom1stFrameAlive.size()) return 0f;
		return YposAnimationDiffFrom1stFrameAlive.get(frame);
	}

	/**
	 * Writes past the end of the list are ignored; the list never grows here.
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
	 * Adds a whole-number amount to the stored offset; out-of-range frames are ignored.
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

	private void calculateChildDrawPosition(int item, RectF parentRectF, float XposAdj, float YposAdj, int width, boolean isMirror) {
		setDrawMirrorBitmap(item, isMirror);
		float xPos = parentRectF.left + XposAdj;
		float yPos = parentRectF.top + YposAdj;
		// Mirrored x is left + right - offset - width, e.g. left 100, right 200, offset 10, width
		// 30 gives 260.
		if (isMirror) {
			xPos = parentRectF.left + parentRectF.right - XposAdj*1f - (float)width;
		}
		// A locked axis keeps the item's current position instead of following the parent; z is
		// always written as 0.
		if (this.isXposLock()) {
			xPos = getXpos(item);
		}
		if (this.isYposLock()) {
			yPos = getYpos(item);
		}
		setAxisXYZ(item, xPos, yPos, 0f);
	}
	
	@Override
	public void drawChildrenAliveInFront(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		// Only a child whose draw Z position is 100 draws here; 101 is drawn by the back methods,
		// and a child with any other value is drawn by none of these four methods.
		if (childDrawZposition != 100) {
			return;
		}

		 // A child with a follow-up set after its loop (anything but -1) keeps its own frame
		 // counter; otherwise it takes the parent's current alive frame.
		 if (setNumberAfterAnimationLoopAlive[item] != -1) {
			 this.parentCurrentFrameAlive = currentAnimationFrameAlive[item];
		 } else {
			 this.parentCurrentFrameAlive = parentCurrentFrameAlive;
		 }
		 this.parentAnimationDeltaReached = animationDeltaReached;
		 
		 int itemMin = 0;
		 int itemMax = this.itemsInUse;
		 
		 // With the one-per-parent limit, only the child item with the parent's index is advanced
		 // and drawn. Without it, every child item in use is advanced and drawn on each call.
		 if (this.limitOneChildItemPerParentItem) {
			 itemMin = item;
			 itemMax = item + 1;
		 }
		 
		for (int x = itemMin; x < itemMax; x++) {
			this.incrementFramesAlive(x);
			int currentFrame = this.getCurrentFrameToDrawAlive(x);
			// An out-of-range frame falls back to frame 0, so the offset lists must hold at least
			// one entry or get(0) throws.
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
	
	@Override
	public void drawChildrenAliveInBack(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != 101) {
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
	
	@Override
	public void drawChildrenDeadInFront(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != 100) {
			return;
		}
		
		 // The dead frame also falls back to the parent's alive frame value passed in when no
		 // follow-up set is given.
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
	public void drawChildrenDeadInBack(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive) {
		if (childDrawZposition != 101) {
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
	
	public int setChildInterface(int item, SpriteAnimatedPhysicsInterface mChildInterface) {
		// The item is only checked against the list size; the interface is appended at the end.
		if (item >= childInterface.size()) return -1;
		childInterface.add(mChildInterface);
		return 0;
	}
	
	public int spawnPlacementForChild(int item, float x, float y) {
		// Returns -1 when the child index is not below the number of children.
		if (item >= childInterface.size()) return -1;
		// Coordinates are cut to whole numbers before spawning, e.g. 10.7 becomes 10.
		return this.childInterface.get(item).spawnChildPlacement((int)x, (int)y);
	}
	
	@Override
	public void onActivityDestroy() {
		recycleResources();
	}
	
	@Override
	public float onGetZorder(int item) {
		// A negative item sorts at 0.
		if (item < 0) return 0f;
		// Sort value is the item's y plus its y adjustment, plus the first frame's y offset and
		// sprite height, e.g. 50 + 0 + 4 + 32 = 86. This needs at least one alive atlas entry and
		// one alive offset entry.
		float zOrderAdj = YposAnimationDiffFrom1stFrameAlive.get(0) + (float)spritesAtlasAlive.get(0).spriteHeight;
		// The dead values are used only when the item is dead and a dead atlas exists.
		if (getIsDead(item) && spritesAtlasDead.size() > 0) {
			zOrderAdj = YposAnimationDiffFrom1stFrameDead.get(0) + (float)spritesAtlasDead.get(0).spriteHeight;
		}
		return getYpos(item) + getYposAdj(item) + zOrderAdj;
	}
	
	@Override
	public void onInitTextures(GL10 gl) {
		// Textures are set up only when drawing through a GL surface view.
		if (usingGLSV) {
			this.initTextures(gl);
		}
	}
	
	@Override
	public void onChangeTextures(GL10 gl) {
		if (usingGLSV) {
			this.initChangedTextures(gl);
		}
	}

}
