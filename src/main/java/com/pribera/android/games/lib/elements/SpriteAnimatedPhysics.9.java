package com.pribera.android.games.lib.elements;

import java.util.ArrayList;

/**
 * Keeps per-item animation state for two separate sprite atlases, alive and dead, each divided
 * into animation sets. Set indexes are stored 0-based in the currentAnimationSet arrays but are
 * 1-based in the public set numbers.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
    int parentCurrentFrameAlive;
    int parentCurrentFrameDead;

    int[] currentAnimationFrameAlive;
    int[] currentAnimationFrameDead;
    int[] currentAnimationLastFrameAlive;
    int[] currentAnimationLastFrameDead;
    int[] currentAnimationSetAlive;
    int[] currentAnimationSetDead;
    int[] setNumberAfterAnimationLoopAlive;
    int[] setNumberAfterAnimationLoopDead;
    int defaultAnimationSetAlive;
    int defaultAnimationSetDead;
    boolean isAnimationIdle;
    boolean isAnimationIdleInitializing;
    boolean pauseAnimation;

    boolean firstFrameIsIdleAlive;
    boolean firstFrameIsIdleDead;
    boolean pauseAnimationChildExclude;
    boolean idleAnimationChildExclude;
    ArrayList<SpriteAnimatedPhysicsInterface> childInterface;

    /**
     * For setNumber 2 or more, overwrites framesInSet at index setNumber - 1 and appends an entry
     * that starts right after it. For example, start 4 plus 6 frames gives a new start of 10. The
     * list must already hold setNumber entries, or get throws IndexOutOfBoundsException. Values
     * below 2 do nothing.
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
     * Splits the dead atlas evenly across setsDead sets. Integer division drops the remainder: 10
     * frames in 3 sets gives 3 frames each, starting at 0, 3 and 6, and frame 9 belongs to no set.
     * The first entry must already exist. Sets 2..setsDead are appended, and each start is read
     * from the entry at index i - 1. A count below 2, or an empty list, does nothing.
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
     * Returns the recorded end frame in place of the set size whenever one is set (not -1), so
     * range checks use that limit. Returns 0 for an item or set index out of range.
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
     * The set number is 1-based. Out-of-range numbers return 0.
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
     * Because an unknown name resolves to set 1, this returns the first set's frame count for
     * names that do not exist.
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
     * The stored set index is 0-based; this returns it 1-based. A result of 0 means the item is
     * out of range.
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
     * Maps a 1-based set and a frame within it to an absolute atlas index. For example, a set
     * starting at 8 with frame 2 gives 10. The set number is clamped to 1..set count, and an empty
     * set list gives 0. An index past the atlas also gives 0, which cannot be told apart from the
     * real index 0.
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
     * When an end frame is recorded, the offset into the set comes from parentCurrentFrameAlive,
     * not from the item's own frame counter. Any position at or past the end of the atlas wraps to
     * 0.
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
            // With no matching set entry, the frame counter is used directly as the atlas index.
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

    public void setDefaultAnimationSetAlive(int defaultAnimationSetAlive) {
        this.defaultAnimationSetAlive = defaultAnimationSetAlive;
    }

    public void setDefaultAnimationSetDead(int defaultAnimationSetDead) {
        this.defaultAnimationSetDead = defaultAnimationSetDead;
    }

    /**
     * Stores the default as a 0-based index. An unknown name falls back to the first set (index
     * 0).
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

    /**
     * Out-of-range numbers return the text "invalid number" instead of null.
     */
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
     * Returns the 1-based number of the first set whose name matches, ignoring case. An unknown
     * name returns 1, the same as a match on the first set.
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
     * Sets the item's animation set, with an optional frame range and a set to switch to once the
     * loop finishes. A setNumber of -1 keeps the current set, and anything below 1 becomes set 1.
     * A number above the set count changes nothing, and children are not told either. Children
     * receive the raw setNumber, so each resolves -1 against its own current set.
     */
    public void setCurrentAnimationSetAlive(int item, int setNumber, int setNumberAfterAnimationLoop, int startAnimationFrame, int endAnimationFrame, boolean includeChild) {
        if (!isItemOver(item)) {
            int set = setNumber;
            // The getter returns 0 for an item beyond the maximum, which the next line turns into
            // set 1.
            if (set == -1) { set = getCurrentAnimationSetAlive(item); }
            if (set < 1) { set = 1; }
            if (set <= animationSetsAlive.size()) {
                currentAnimationSetAlive[item] = (set - 1);
                // The upper bound comes from getAnimationsFramesInCurrentSetAlive, which returns a
                // still-recorded end frame before the set size. An end frame left by an earlier
                // call therefore narrows both checks. If the start frame fails, the frame and end
                // frame stay as they were, but the after-loop set below is still stored.
                if ((startAnimationFrame > -1) && (startAnimationFrame < getAnimationsFramesInCurrentSetAlive(item))) {
                    if (isAnimationIdle) { isAnimationIdleInitializing = true; }
                    currentAnimationFrameAlive[item] = startAnimationFrame;
                    if ((endAnimationFrame > -1) && (endAnimationFrame < getAnimationsFramesInCurrentSetAlive(item))) {
                        currentAnimationLastFrameAlive[item] = endAnimationFrame;
                    }
                }
                // Stored even when the start frame was rejected above.
                setNumberAfterAnimationLoopAlive[item] = setNumberAfterAnimationLoop;
                if (includeChild) {
                    for (int x = 0; x < childInterface.size(); x++) {
                        childInterface.get(x).setChildCurrentAnimationSetAlive(item, setNumber, setNumberAfterAnimationLoop, startAnimationFrame, endAnimationFrame, includeChild);
                    }
                }
            }
        }
    }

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
     * Restarts the set at frame 0 and clears the after-loop set. The recorded end frame is left
     * unchanged, so an earlier limit still applies to this item.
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
     * Names are matched against the atlas frame entries, not against animationSetsAlive. An
     * unknown setName falls back to set 1. An unknown or null setNameAfterLoop gives -1, meaning
     * no follow-up set. A null setName throws from compareToIgnoreCase.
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
     * Returns 0 when no item matches, the same result as a match on item 0.
     */
    public int findItemBySetnameAlive(String setName) {
        int item = 0;

        for (int i=0; i < itemsInUse; i++) {
            if (setName.compareToIgnoreCase(getCurrentSetnameToDrawAlive(animationSetsAlive.get(currentAnimationSetAlive[i]).setNumber)) == 0) {
                item = i;
                break;
            }
        }

        return item;
    }

    public int findItemBySetnameDead(String setName) {
        int item = 0;

        for (int i=0; i < itemsInUse; i++) {
            if (setName.compareToIgnoreCase(getCurrentSetnameToDrawDead(animationSetsDead.get(currentAnimationSetDead[i]).setNumber)) == 0) {
                item = i;
                break;
            }
        }

        return item;
    }

    /**
     * Returns an empty string for an out-of-range item or a set index outside the list.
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
     * Returns -1 only when the item is out of range.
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
     * The flag is stored before the counters are reset. Every child receives the same pause and
     * reset values, and pauseAnimationChildExclude is not consulted here.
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
}
