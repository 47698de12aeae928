/*
 * Declares the calls a parent sprite set makes on its child set. Calls taking an item act on one
 * placed item of the children; those with applyToChildren may pass the change further down the
 * tree. The four draw methods hand the children of one item the parent's rectangle, mirroring,
 * whether the animation step was reached and the parent's alive frame, split by front or back and
 * by alive or dead state. The counter, drop-frame, one-child limit and z-position methods set
 * behaviour for the whole child set.
 */
package com.pribera.android.games.lib.elements;

import android.graphics.Canvas;
import android.graphics.RectF;

/*
interface a parent SpriteAnimatedPhysics uses to pass its calls on to its child sprites
 */
public interface SpriteAnimatedPhysicsInterface {
    void setChildAlternateAlive(int item, boolean isAlternate);
    void setChildAlternateDead(int item, boolean isAlternate);
    void setChildCurrentAnimationSetAlive(int item, int animationSetAlive, int setNumberAfterAnimationFinish, int startingFrame, int maxAnimationFrameDisplay, boolean applyToChildren);
    void setChildCurrentAnimationSetDead(int item, int animationSetDead, int setNumberAfterAnimationFinish, int startingFrame, int maxAnimationFrameDisplay, boolean applyToChildren);
    void setChildPauseAnimation(boolean pauseAnimation, boolean applyToChildren);
    void setChildIsChild(boolean isChild);
    int spawnChildPlacement(float posX, float posY);
    int spawnChildPlacement(float posX, float posY, float posZ);
    void setChildAnimationIdle(boolean IdleAnimation, boolean completeCurrentAnimationLoopThenIdle, boolean applyToChildren);
    void tickChildHitCounter(int item, float counterIncrement);
    void tickChildDeadCounter(int item);
    void setlimitOneChildItemPerParentItem(boolean value);
    void setChildHitCounterMax(float counterMax);
    void setChildDeadCounterMax(float counterMax);
    void setChildDropFrame(boolean dropFrame);
    void drawChildrenAliveInFront(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive);
    void drawChildrenAliveInBack(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive);
    void drawChildrenDeadInFront(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive);
    void drawChildrenDeadInBack(Canvas canvas, int item, RectF childRectF, boolean isMirror, boolean animationDeltaReached, int parentCurrentFrameAlive);
    void setChildDrawPositionZ(int position);
    int getChildDrawPositionZ();
}
