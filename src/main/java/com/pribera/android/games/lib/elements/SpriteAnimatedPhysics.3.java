package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Animated sprite whose alive and dead frame sequences are loaded from texture atlases.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface{

    /**
     * One FramesInSet per animation set, laid end to end: each set's setsArrayStartPosition is the
     * previous set's start plus its framesInSet.
     */
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
    // Texture atlas parsing Objects
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
    public ArrayList<Bitmap> imgObjectAlive;  // Alive Actor resource
    public ArrayList<Bitmap> imgObjectDead;  // Dead Actor resource
    float imageLoadScale;

    /**
     * Cuts each atlas frame from the sprite sheet into imgObjectAlive, records each frame's offset
     * from a first frame, and appends one FramesInSet per set. Returns false when the id is 0 or
     * when loading or parsing fails.
     */
    public boolean addAnimationSpriteAliveXmlAtlas(int spriteResId, int xmlResId, SpriteAnimatedPhysics spriteObjectToClone, float scale) {
        if (usingGLSV)
        {
            // The GL path keeps only atlas metadata and decodes no bitmaps.
            return addAnimationSpriteAliveXmlAtlasGL(spriteResId, xmlResId, spriteObjectToClone, scale);
        } else
        {
            // 0 is never a valid Android resource id.
            if (spriteResId == 0)
                return false;

            // Only the first non-zero scale passed is kept. Later calls with a different scale do
            // not change imageLoadScale.
            if (imageLoadScale == 0)
                imageLoadScale = scale;

            Bitmap sprite = LoadImage(spriteResId, scale);
            if (sprite == null)
            {
                return false;
            }

            ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
            try
            {
                // Parse failures are only printed. spritesAtlas then stays null, and the method
                // returns false below.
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

            int setAdj = 0;
            int imagesPerSets = 0;
            if (spriteObjectToClone != null)
                imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetAlive(1);

            // Offset added to identicalIdx when reusing a bitmap: the list size before this atlas,
            // less one when the list is not empty.
            int imgCount = imgObjectAlive.size();
            if (imgCount > 0)
                imgCount--;

            for (int x = 0; x < spritesAtlas.size(); x++) {

                // setAdj cycles through 0 to imagesPerSets-1 so each frame is compared with the
                // clone's frame at the same position; a count of 4 yields 0,1,2,3,0,1 and so on.
                // With no clone, imagesPerSets is 0 and setAdj is reset to 0 on every frame.
                if (setAdj > imagesPerSets-1)
                    setAdj = 0;

                // Check if image is rotated
                float rotate = 0;
                // 270 degrees here and -90 in the dead loader are the same turn.
                if (spritesAtlas.get(x).isRotated90) {
                    rotate = 270f;
                }

                // Check if same image is used more than once in atlas
                int identicalIdx = -1;
                // Duplicates are matched on source x and y only, and only within this atlas. Width
                // and height are not compared.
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
                    // The reused Bitmap is added to the list again below, so imgObjectAlive can
                    // hold one instance at several indexes. Recycling one of those entries
                    // recycles them all.
                    bmp = imgObjectAlive.get(identicalIdx + imgCount);
                } else {
                    bmp = LoadImage(sprite, spritesAtlas.get(x).spriteXpos, spritesAtlas.get(x).spriteYpos,
                                        spritesAtlas.get(x).spriteWidth, spritesAtlas.get(x).spriteHeight, 1f, rotate);
                }

                // Returning here leaves the bitmaps and offsets already appended for earlier
                // frames of this call in place, while animationSetsAlive stays unchanged.
                if (bmp == null)
                    return false;

                // Override the width and height for any rotation
                if (spritesAtlas.get(x).isRotated90) {
                    // A rotated crop comes back with width and height swapped, so the atlas entry
                    // takes the bitmap's real size.
                    spritesAtlas.get(x).spriteWidth = bmp.getWidth();
                    spritesAtlas.get(x).spriteHeight = bmp.getHeight();
                }

                //Override width/ height with the first frame of the animation
                if (Width == 0)
                {
                    // Only the first frame ever loaded sets Width and Height. Later atlases leave
                    // them unchanged.
                    Width = bmp.getWidth();
                    Height = bmp.getHeight();
                }

                // OpenGL: the bitmap is not kept in the imgObject list
                if (usingGLSV)
                {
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
                    // spritesAtlasAlive is only extended after this loop. During the first atlas,
                    // all offsets are measured from that atlas's own entry 0. Later atlases
                    // measure from getOrigXImageAlive(0) and getOrigYImageAlive(0).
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
                // New sets continue after the last stored set. For example, a last set starting at
                // 5 with 3 frames makes this atlas start at 8.
                if (animationSetsAlive.size() > 0)
                    framesIdx = animationSetsAlive.get(animationSetsAlive.size()-1).setsArrayStartPosition +
                            animationSetsAlive.get(animationSetsAlive.size()-1).framesInSet;

                int setnum = -1;
                float scaleBack = 1f;
                // Walks one index past the end so the last set is also closed. A FramesInSet is
                // written for entry f-1 whenever the set number changes or the end is reached, so
                // each set is described by its last entry. Example: set numbers 1,1,1,2,2 with
                // frames 0,1,2,0,1 give set 1 (start 0, 3 frames) at f=3 and set 2 (start 3, 2
                // frames) at f=5. Entries of one set must be adjacent in the parsed list, or the
                // set is split in two.
                for (int f = 0; f < spritesAtlas.size() + 1; f++)
                {
                    boolean addFS = false;
                    if ((f < spritesAtlas.size()) && (spritesAtlas.get(f).setNumber != setnum) && (f > 0))
                        addFS = true;
                    if (((addFS) && (f > 0)) || (f == spritesAtlas.size()))
                    {
                        TextureAtlasParserXml.FramesInSet fs = new TextureAtlasParserXml.FramesInSet();
                        fs.atlasResId = spriteResId;

                        // scaleBack is 1, so these values equal the parsed ones.
                        fs.spriteXpos = (int)((float)spritesAtlas.get(f-1).spriteXpos*scaleBack);
                        fs.spriteYpos = (int)((float)spritesAtlas.get(f-1).spriteYpos*scaleBack);
                        fs.spriteWidth = (int)((float)spritesAtlas.get(f-1).spriteWidth*scaleBack);
                        fs.spriteHeight = (int)((float)spritesAtlas.get(f-1).spriteHeight*scaleBack);
                        // No scaling applied to Texture Atlas parsing
                        fs.spriteAtlasXpos = (int)spritesAtlas.get(f-1).spriteAtlasXpos;
                        fs.spriteAtlasYpos = (int)spritesAtlas.get(f-1).spriteAtlasYpos;
                        fs.spriteAtlasWidth = spritesAtlas.get(f-1).spriteAtlasWidth;
                        fs.spriteAtlasHeight = spritesAtlas.get(f-1).spriteAtlasHeight;

                        fs.origXpos = spritesAtlas.get(f-1).origXpos;
                        fs.origYpos = spritesAtlas.get(f-1).origYpos;
                        fs.origWidth = spritesAtlas.get(f-1).origWidth;
                        fs.origHeight = spritesAtlas.get(f-1).origHeight;

                        // Taken from the last entry's frame number plus one, so the frames in a
                        // set are expected to be numbered from 0, with the highest last.
                        fs.framesInSet = spritesAtlas.get(f-1).frame + 1;
                        fs.setsArrayStartPosition = framesIdx;
                        fs.setNumber = spritesAtlas.get(f-1).setNumber;
                        fs.setName = spritesAtlas.get(f-1).setName;

                        // new framesinset variable
                        animationSetsAlive.add(fs);

                        // Exits before get(f), which would be out of range at f == size.
                        if (f == spritesAtlas.size())
                            break;

                        framesIdx += fs.framesInSet;
                    }
                    setnum = spritesAtlas.get(f).setNumber;
                }

                // Copies the references, so the clear() below empties only the local list and
                // leaves these entries intact.
                spritesAtlasAlive.addAll(spritesAtlas);

            }
            // The sheet is released only after every frame has been cut from it.
            sprite.recycle();

            // Reads entry 0, so it must stay before clear().
            Log.d("SpriteAni", "Completed Load AtlasName: " + spritesAtlas.get(0).atlasName);

            spritesAtlas.clear();
            System.gc();
        }

        return true;
    }

    /**
     * Records frame sizes, offsets from the first frame and animation sets for OpenGL drawing
     * without cutting any bitmaps. The same ordering rules as the bitmap loader apply.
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

            // No bitmap is rotated on this path, so a rotated entry's width and height are swapped
            // by hand to give the upright frame size.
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
                    fs.atlasResId = spriteResId;

                    fs.spriteXpos = (int)((float)spritesAtlas.get(f-1).spriteXpos*scaleBack);
                    fs.spriteYpos = (int)((float)spritesAtlas.get(f-1).spriteYpos*scaleBack);
                    fs.spriteWidth = (int)((float)spritesAtlas.get(f-1).spriteWidth*scaleBack);
                    fs.spriteHeight = (int)((float)spritesAtlas.get(f-1).spriteHeight*scaleBack);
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
     * Same steps as the alive loader but fills the dead lists. Unlike the alive loader, it does
     * not set imageLoadScale.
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
            imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetDead(1);
            // Falls back to the clone's alive count when the clone has no dead frames, so setAdj
            // still cycles over the clone's frames.
            if (imagesPerSets == 0)
                imagesPerSets = spriteObjectToClone.getAnimationsFramesInSetAlive(1);
        }

        int imgCount = imgObjectDead.size();
        if (imgCount > 0)
            imgCount--;

        for (int x = 0; x < spritesAtlas.size(); x++) {

            if (setAdj > imagesPerSets-1)
                setAdj = 0;

            // Check if image is rotated
            float rotate = 0;
            if (spritesAtlas.get(x).isRotated90) {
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
            if (identicalIdx != -1)
            {
                Log.d("SpriteAni", "Found identical image Dead - Idx: " + String.valueOf(identicalIdx) + " ImgName: " + spritesAtlas.get(x).imageName);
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
                // Each dead frame's offset is taken against the clone's dead frame at position
                // setAdj.
                XposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origXpos - spriteObjectToClone.getOrigXImageDead(setAdj));
                YposAnimationDiffFrom1stFrameDead.add(spritesAtlas.get(x).origYpos - spriteObjectToClone.getOrigYImageDead(setAdj));
            } else
            {
                // spritesAtlasDead grows only after this loop, so the whole first dead atlas is
                // measured from its own entry 0.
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

                    fs.spriteXpos = (int)((float)spritesAtlas.get(f-1).spriteXpos*scaleBack);
                    fs.spriteYpos = (int)((float)spritesAtlas.get(f-1).spriteYpos*scaleBack);
                    fs.spriteWidth = (int)((float)spritesAtlas.get(f-1).spriteWidth*scaleBack);
                    fs.spriteHeight = (int)((float)spritesAtlas.get(f-1).spriteHeight*scaleBack);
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
}
