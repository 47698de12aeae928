package com.pribera.android.games.lib.elements;
import android.graphics.Paint;
import java.util.ArrayList;

// This file holds one section of the SpriteAnimatedPhysics class. It covers item placement and
// recycling, the dead and hit counters, mirroring and direction handling, animation frame
// state, and position and scale helpers. The members below are declared in other sections
// and are used here:
//   public int getWidth()
//   public int getWidth(int item)
//   public int getHeight(int item)
//   public int getCurrentAnimationImageAliveWidth(int item)
//   public int getCurrentAnimationImageDeadWidth(int item)
//   public int getCurrentAnimationImageAliveHeight(int item)
//   public float applyAutoSpeed(int item)
//   public int getCurrentFrameToDrawAlive(int item)
//   public int getCurrentFrameToDrawDead(int item)
//   public void setCurrentAnimationSetAlive(int item, int setNumber, boolean includeChild)
//   public void setCurrentSetnameToDrawAlive(int item, String setName, boolean includeChild)
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

    ArrayList<SpriteAnimatedPhysicsInterface> childInterface;//list of child interfaces

    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

    /**
     * Reset to -1 whenever a slot is placed or recycled.
     */
    int[] setNumberAfterAnimationLoopAlive;//set to switch to after the current set's animation loop, -1 for none
    int[] setNumberAfterAnimationLoopDead;//set to switch to after the current set's animation loop, -1 for none

    int[] currentAnimationSetAlive;
    int[] currentAnimationFrameAlive;
    int[] currentAnimationSetDead;
    int[] currentAnimationFrameDead;

    int[] currentAnimationLastFrameAlive;
    int[] currentAnimationLastFrameDead;

    int[] animationDelta;//speed of animation by frames
    int[] animationDeltaElapsed;//deltaFrames elapsed
    /**
     * Reset to 0 on every spawn, while animationDelta goes back to animationDeltaDefault.
     */
    int[] animationDeltaOverride;

    int animationDeltaDefault;

    boolean drawIsCurrentDead;
    boolean animationAliveLoop;
    boolean animationDeadLoop;
    boolean[] animationPause;
    boolean[] animationComplete;

    boolean[] drawMirrorBitmap;
    boolean lockDirection;

    int XposAttract;
    int YposAttract;

    boolean XposLock;
    boolean YposLock;

    Paint bitmapPaint;

    int defaultAnimationSetAlive;
    int defaultAnimationSetDead;

    boolean useDrawOrder;

    boolean useDrawSkinTexIdCache;

    /**
     * When true, getAnimatedXpos and getAnimatedYpos skip the per-frame offsets.
     */
    boolean isChild;//if true is the child being loaded
    boolean limitOneChildItemPerParentItem;

    /**
     * Starts a new slot at index itemsInUse and returns it. Once itemsMax slots exist it hands
     * over to spawnPlacement, which recycles a slot or returns -1.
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
            rotateDirection[itemsInUse] = 0;
            rotateValue[itemsInUse] = 0.0f;
            rotateCurrentValue[itemsInUse] = 0.0f;
            rotateOneTimeValue[itemsInUse] = 0.0f;
            rotateOneTimeRepeat[itemsInUse] = 0;

            currentAnimationSetAlive[itemsInUse] = defaultAnimationSetAlive;
            currentAnimationSetDead[itemsInUse] = defaultAnimationSetDead;
            setNumberAfterAnimationLoopAlive[itemsInUse] = -1;
            setNumberAfterAnimationLoopDead[itemsInUse] = -1;
            // The animation set must be chosen before the frame counters are reset, so the new
            // item starts at frame 0 of its default set.
            resetCurrentAnimationCounter(itemsInUse);
            itemsInUse++;

            retVal = itemsInUse - 1;
        }
        return retVal;
    }

    /**
     * The set is only applied when a slot was obtained; -1 means nothing was placed.
     */
    public int spawnPlacement(float spawnX, float spawnY, float spawnZ, int setToSetNum) {
        int val = spawnPlacement(spawnX, spawnY, spawnZ);
        if (val != -1) {
            setCurrentAnimationSetAlive(val, setToSetNum, true);
        }
        return val;
    }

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
     * Children are given only the x and y positions. They are spawned whatever the return value
     * is, including -1.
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
     * Reuses the first slot whose animation is complete and which is hidden. Only when no such
     * slot exists does it grow the pool by one. Returns the slot index, or -1 when every slot up
     * to itemsMax is taken and none can be reused.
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
                // setPlacement only calls back into spawnPlacement when the pool is full, and this
                // branch only runs when it is not full, so the two methods cannot recurse into
                // each other.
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
            rotateDirection[recycle] = 0;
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

    boolean jitImageLoading;

    public void setJitImageLoading(boolean jitImageLoading) {
        this.jitImageLoading = jitImageLoading;
    }

    public void setUseBilinearOnScaling(boolean order) {
        bitmapPaint.setFilterBitmap(order);
    }

    public void setDrawMirrorBitmap(int item, boolean drawMirrorBitmap) {
        if (!isItemOverMax(item)) {
            this.drawMirrorBitmap[item] = drawMirrorBitmap;
        }
    }

    /**
     * Covers all itemsMax slots, so slots not yet in use also start with this value.
     */
    public void setDrawMirrorBitmapAll(boolean drawMirrorBitmap) {
        for (int i = 0; i < itemsMax; i++) {
            this.drawMirrorBitmap[i] = drawMirrorBitmap;
        }
    }

    boolean[] mirrorOnDirectionLeft;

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

    boolean[] mirrorOnDirectionRight;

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
     * Direction 2 is right and 1 is left. Any other value leaves the mirror flag as it was.
     */
    @Override
    public void setDirectionX(int item, int direction) {
        if (!isItemOverMax(item)) {
            super.setDirectionX(item, direction);

            if (direction == 2) {//right
                if (mirrorOnDirectionRight[item]) {
                    setDrawMirrorBitmap(item, true);
                } else {
                    setDrawMirrorBitmap(item, false);
                }
            } else if (direction == 1) {//left
                if (mirrorOnDirectionLeft[item]) {
                    setDrawMirrorBitmap(item, true);
                } else {
                    setDrawMirrorBitmap(item, false);
                }
            }
        }
    }

    //dead counter, counts how long item is set to dead
    float deadCounter[];
    /**
     * -1 turns off the dead counter.
     */
    float deadCounterMax;

    public void resetDeadCounter() {
        for (int i = 0; i < itemsMax; i++) {
            deadCounter[i] = 0.0f;
        }
    }

    /**
     * A deadCounterMax of -1 turns counting off completely, and then children are not ticked
     * either. When the count passes the max, the item is hidden and marked complete, which lets
     * spawnPlacement reuse it.
     */
    public void tickDeadCounter(int item) {
        if (!isItemOver(item)) {
            if (deadCounterMax != -1) {
                deadCounter[item]++;

                if (deadCounter[item] > deadCounterMax) {
                    Visible[item] = false;
                    setAnimationComplete(item, true);
                }

                // Children are ticked with the parent's item index, so parent and child slots must
                // match one to one.
                if (limitOneChildItemPerParentItem) {
                    for (int i = 0; i < childInterface.size(); i++) {
                        childInterface.get(i).tickChildDeadCounter(item);
                    }
                }
            }
        }
    }

    /**
     * The same hide rule as tickDeadCounter, applied straight away to the given value.
     */
    public void setDeadCounter(int item, int deadCounter) {
        if (!isItemOver(item)) {
            this.deadCounter[item] = deadCounter;
            if (deadCounterMax != -1) {
                if (this.deadCounter[item] > deadCounterMax) {
                    Visible[item] = false;
                    setAnimationComplete(item, true);
                }
            }
        }
    }

    //hit counter, counts how many times item has been hit before setting dead
    float hitCounter[];
    float hitCounterMax;

    /**
     * Runs over all itemsMax slots and revives every item, not just those in use.
     */
    public void resetHitCounter() {
        for (int i = 0; i < itemsMax; i++) {
            setIsDead(i, false);
            hitCounter[i] = 0.0f;
        }
    }

    /**
     * Dead only when the count goes strictly over the max. With max 3 and one hit at a time, the
     * fourth hit kills. Unlike the dead counter, there is no -1 value that turns this off.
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
     * Setting a value at or below the max does not revive an item that is already dead.
     */
    public void setHitCounter(int item, float hitCounter) {
        this.hitCounter[item] = hitCounter;
        if (this.hitCounter[item] > hitCounterMax) {
            setIsDead(item, true);
        }
    }

    /**
     * Children are given the max only when each parent item has one child item.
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
     * Passed on to every child, whatever limitOneChildItemPerParentItem is.
     */
    @Override
    public void setDropFrame(boolean dropFrame) {
        this._dropFrame = dropFrame;

        for (int i = 0; i < childInterface.size(); i++) {
            childInterface.get(i).setChildDropFrame(this._dropFrame);
        }
    }

    /**
     * Unlike resetCurrentAnimationCounter, this does not clear animationPause.
     */
    public void resetCurrentAnimationCounters() {
        for (int i = 0; i < itemsInUse; i++) {
            currentAnimationFrameAlive[i] = 0;
            currentAnimationFrameDead[i] = 0;
            // -1 is below every valid frame index, so it can never match the frame about to be
            // drawn.
            currentAnimationLastFrameAlive[i] = -1;
            currentAnimationLastFrameDead[i] = -1;

            animationComplete[i] = false;
        }
    }

    public int getAnimationFramesAlive() {
        return spritesAtlasAlive.size();
    }

    public int getAnimationFramesDead() {
        return spritesAtlasDead.size();
    }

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
     * Negative frames are clamped to 0. A frame past the end of the atlas is ignored and the
     * current frame is kept.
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

    /**
     * The same clamping and ignore rule as the alive version, but checked against the dead atlas.
     */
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
     * Indexes above itemsInUse report complete rather than reading the array.
     */
    public boolean getAnimationComplete(int item) {
        return item > itemsInUse ? true : animationComplete[item];
    }

    public void setAnimationPause(int item, boolean pause) {
        this.animationPause[item] = pause;
    }

    /**
     * Indexes above itemsInUse report paused.
     */
    public boolean getAnimationPause(int item) {
        return item > itemsInUse ? true : animationPause[item];
    }

    /**
     * XposAttract == -1 turns off attraction. Locked direction and dead items keep the stored
     * flag. Otherwise there is a band two widths wide, so the sprite does not flip back and forth
     * near the point. For example, with Width 10 and XposAttract 100, an unmirrored sprite stays
     * unmirrored while x+adj > 80, and a mirrored one stays mirrored while x+adj < 110. This call
     * also writes drawMirrorBitmap.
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

    boolean visibleAfterLastFrame;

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
     * Adds the per-frame offset from the first frame, so frames of different sizes line up.
     * Children never get this offset.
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
                    // When mirrored, the offset is measured from the opposite edge. For example,
                    // width 64, frame width 48 and offset 4 give 64 - 48 - 4 = 12.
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
     * The width is halved as an int, so an odd width rounds down. For example, 33 gives 16.
     */
    public int getAliveCenterXpos(int item) {
        return isItemOver(item) ? 0 : (int) (Xpos[item] + XposAdj[item] + (getCurrentAnimationImageAliveWidth(item) / 2));
    }

    public int getAliveCenterYpos(int item) {
        return isItemOver(item) ? 0 : (int) (Ypos[item] + YposAdj[item] + (getCurrentAnimationImageAliveHeight(item) / 2));
    }

    /**
     * Frames at or past the end of the atlas give 0.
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
     * Shifts the draw position so that scaling stays centred. For example, sprite width 64 drawn
     * at 96 gives (64 - 96) / 2 = -16, which moves it 16 left. The result is 0 when centring is
     * off or the item index is out of range.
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


}
