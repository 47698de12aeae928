package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;
import java.util.Random;

/**
 * Sprite element whose frames come from texture atlases, with separate alive and dead frame lists.
 * Sizes are read from atlas entries when usingGLSV is set and from Bitmap objects otherwise.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
    public static Random random;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;
    boolean bRandomSpeed;
    public ArrayList<Bitmap> imgObjectAlive;
    public ArrayList<Bitmap> imgObjectDead;
    boolean isChild;
    ArrayList<Integer> jitImageIdAlive;
    ArrayList<Integer> jitImageIdDead;
    boolean jitImageLoading;
    float randomSpeedHigh;
    float randomSpeedLow;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

    @Override
    public float getYposPlusAdjScaled(int item) {
        float result;
        if(isItemOver(item))
            result = 0;
        else{
            result = Ypos[item]
                    + getXposScaleSizeAdj(item)
                    + YposAdj[item];
        }
        return result;
    }

    @Override
    public int getWidth() {
        int result = 0;
        // Scaled with item 0's draw scale, not any particular item's.
        if(spritesAtlasAlive.size() == 0)
            result = 0;
        else
            result = (int)((float)spritesAtlasAlive.get(0).spriteWidth * scaleDraw[0]);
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

    public int getWidthNoScaling(int item) {
        int result = 0;
        if(!isItemOver(item) && spritesAtlasAlive.size() != 0)
            result = spritesAtlasAlive.get(getCurrentFrameToDrawAlive(item)).spriteWidth;
        return result;
    }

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

    @Override
    public int getHeight() {
        int result = 0;
        // Reads the first animation set's height, scaled with item 0's draw scale.
        if(animationSetsAlive.size() == 0)
            result = 0;
        else
            result = (int)((float)animationSetsAlive.get(0).spriteHeight * scaleDraw[0]);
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
        if(!isItemOver(item) && animationSetsAlive.size() != 0)
            result = animationSetsAlive.get(getCurrentFrameToDrawAlive(item)).spriteHeight;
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
     * Scaled width of the item's current alive frame, truncated to int. For example, 64 * 1.5
     * gives 96 and 64 * 0.7 gives 44. Returns 0 when the item is over or there are no alive
     * frames.
     */
    public int getCurrentAnimationImageAliveWidth(int item){
        int result = 0;
        int imgNum= 0;
        if(isItemOver(item) || spritesAtlasAlive.size() == 0)
            result = 0;
        else{
            imgNum= getCurrentFrameToDrawAlive(item);
            // While jitImageLoading is set, frame 0 is always measured.
            if(jitImageLoading)
                imgNum = 0;
            if(usingGLSV)
                result = (int)((float)spritesAtlasAlive.get(imgNum).spriteWidth * scaleDraw[item]);
            else{
                // The index is checked against the atlas count but used on imgObjectAlive, so both
                // lists are expected to have the same length.
                if(imgNum >= spritesAtlasAlive.size())
                    imgNum = 0;
                result = (int)((float)imgObjectAlive.get(imgNum).getWidth() * scaleDraw[item]);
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
            // While jitImageLoading is set, frame 0 is always measured.
            if(jitImageLoading)
                imgNum = 0;
            if(usingGLSV)
                result = (int)((float)spritesAtlasDead.get(imgNum).spriteWidth * scaleDraw[item]);
            else{
                // The index is checked against the atlas count but used on imgObjectDead, so both
                // lists are expected to have the same length.
                if(imgNum >= spritesAtlasDead.size())
                    imgNum = 0;
                result = (int)((float)imgObjectDead.get(imgNum).getWidth() * scaleDraw[item]);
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
                result = (int)((float)spritesAtlasAlive.get(imgNum).spriteHeight * scaleDraw[item]);
            else{
                if(imgNum >= spritesAtlasAlive.size())
                    imgNum = 0;
                result = (int)((float)imgObjectAlive.get(imgNum).getHeight() * scaleDraw[item]);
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
                result = (int)((float)spritesAtlasDead.get(imgNum).spriteHeight * scaleDraw[item]);
            else{
                if(imgNum >= spritesAtlasDead.size())
                    imgNum = 0;
                result = (int)((float)imgObjectDead.get(imgNum).getHeight() * scaleDraw[item]);
            }
        }
        return result;
    }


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
     * Unscaled atlas width of a frame. An index past the end, or any index while jitImageLoading
     * is set, reads frame 0. An empty atlas gives 0.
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
     * The set and frame are turned into an absolute frame index. An index at or beyond the atlas
     * size gives 0.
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
     * The set is looked up by name first, then handled like the numbered overload.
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
	 * Builds a box for callingItem, widened by padding on each side. For example, width 40 and
	 * paddingX 3 give 46, with x moved 3 to the left. If isItemOverMax is true, the collider keeps
	 * its defaults except callingItem, colliderType and collidedItem -1.
	 */
	@Override
	public Collider getCollider(int callingItem, float paddingX, float paddingY, int colliderType) {
		Collider col = new Collider();
		col.callingItem = callingItem;
		col.collidedItem = -1;
		col.colliderType = colliderType;
		if(!isItemOverMax(callingItem)) {
			col.width = (float) getWidth(callingItem) + (paddingX * 2);
			col.height = (float) getHeight(callingItem) + (paddingY * 2);
			int currentFrame = getCurrentFrameToDrawAlive(callingItem);
			float XposDiff = 0;
			float YposDiff = 0;
			// Child sprites skip the per-frame offset. Other sprites use the offset of the current
			// frame from the first one, and a dead item's dead-frame offset replaces the alive
			// one.
			if(!isChild) {
				XposDiff = getXposAnimationDiffFrom1stFrameAlive(currentFrame);
				YposDiff = getYposAnimationDiffFrom1stFrameAlive(currentFrame);
				if (isDead[callingItem]) {
					currentFrame = getCurrentFrameToDrawDead(callingItem);
					XposDiff = getXposAnimationDiffFrom1stFrameDead(currentFrame);
					YposDiff = getYposAnimationDiffFrom1stFrameDead(currentFrame);
				}
				// A mirrored sprite is flipped horizontally, so its frame offset runs the other
				// way.
				if (IsDrawMirror(callingItem))
					XposDiff *= -1;
			}
			// For type 1, x and y are moved by half the padded size so they hold the box center.
			// Every edge and center below is computed from x and y as set here.
			if (colliderType == 1) {
				col.x = getXposPlusAdjScaled(callingItem) + XposDiff - paddingX + (col.width / 2);
				col.y = getYposPlusAdjScaled(callingItem) + YposDiff - paddingY + (col.height / 2);
			} else {
				col.x = getXposPlusAdjScaled(callingItem) + XposDiff - paddingX;
				col.y = getYposPlusAdjScaled(callingItem) + YposDiff - paddingY;

			}
			// The radius comes from the width alone, so a tall, narrow box gets a small circle.
			col.radius = col.width / 2;
			col.leftEdge = col.x;
			col.rightEdge = col.x + col.width;
			col.topEdge = col.y;
			col.bottomEdge = col.y + col.height;
			col.centerX = col.x + (col.width / 2);
			col.centerY = col.y + (col.height / 2);
		}
		return col;
	}

    /**
     * Items in use minus those flagged dead.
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
     * Picks a speed for the item. With bRandomSpeed set, the result is randomSpeedLow plus an
     * integer from 0 to (int)randomSpeedHigh - 1; for example, low 2 and high 5 give 2 to 6.
     * Otherwise defaultSpeed is returned. randomSpeedHigh must be at least 1 after the int cast,
     * or nextInt throws.
     */
    public float applyAutoSpeed(int item){
		float result;
		if(bRandomSpeed) {
            // The shared generator is reseeded from the clock on every call, so calls within the
            // same millisecond draw the same sequence.
            random.setSeed(System.currentTimeMillis());
            result = randomSpeedLow + (float) random.nextInt((int) randomSpeedHigh);
            // Item 0 has no previous item. Later items get one redraw if they match the previous
            // item's speed, so the result can still equal it.
            if(item != 0 ) { //compare against last speed used.
                if (result == speed[item - 1])
                    result = randomSpeedLow + (float) random.nextInt((int) randomSpeedHigh);
                if (result < randomSpeedLow)
                    result = randomSpeedLow;
            }
        }
		else
			result = defaultSpeed;
        return result;
    }

    /**
     * Placements are removed first, then the alive and dead resources are released.
     */
    @Override
    public void recycleResources() {
        removePlacementAll();
        recycleResourcesAlive();
        recycleResourcesDead();
    }

    /**
     * Animation sets are moved to animationSetsDeleted rather than dropped. Bitmaps are recycled
     * and then the list is cleared, so none of them may be drawn afterwards. Only this half resets
     * Width and Height.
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
            // Null bitmap slots are skipped.
            if(imgObjectAlive.get(i) != null)
                imgObjectAlive.get(i).recycle();
        }
        imgObjectAlive.clear();
    }

    /**
     * Same release steps as for the alive frames, leaving Width and Height untouched.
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
     * Copies the set's texture id, sprite size and atlas placement into a new draw call.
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
     * The name match ignores case. The first matching set is used, and null is returned when none
     * match.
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
     * The name match ignores case. The loop does not stop at a match, so the last matching set
     * wins. Null is returned when none match.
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
        // Does nothing for fewer than 2 sets or when there are no alive sets.
        if(animationSetsAlive.size() != 0 && setsAlive >= 2){
            // Integer division, so remainder frames fall in no set. For example, 14 frames in 3
            // sets give 4 frames each, and the last 2 frames are left out.
            int frames = spritesAtlasAlive.size() / setsAlive;
            animationSetsAlive.get(0).framesInSet = frames;
            for(int i = 1; i < setsAlive; i++){
                TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                // Set numbers are 1-based here, so the set at index 1 is numbered 2.
                fs.setNumber = i + 1;
                fs.framesInSet = frames;
                // Each set starts where the previous one starts plus the frame count. With 12
                // frames in 3 sets, starts run 0, 4 and 8 if the first set starts at 0.
                fs.setsArrayStartPosition = animationSetsAlive.get(i - 1).setsArrayStartPosition + frames;
                animationSetsAlive.add(fs);
            }
        }
    }
}
