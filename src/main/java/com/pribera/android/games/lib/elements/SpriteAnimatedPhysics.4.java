package com.pribera.android.games.lib.elements;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	public ArrayList<Bitmap> imgObjectAlive;
	public ArrayList<Bitmap> imgObjectDead;
	ArrayList<Integer> jitImageIdAlive; //jit stands for Just In Time
	boolean[] animationPause;
	int[] currentAnimationFrameAlive;
	int[] currentAnimationLastFrameAlive;
	int[] animationDeltaOverride;
	int[] setNumberAfterAnimationLoopAlive;
	boolean animationAliveLoop;
	boolean pauseAnimation;
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	boolean firstFrameIsIdleAlive;
	boolean jitImageLoading;
	boolean isChild;
	float imageLoadScale;
	int parentCurrentFrameAlive;
	boolean parentAnimationDeltaReached;
	public boolean addAnimationSpriteAliveXmlAtlas(String spriteImageAsset, int xmlId, SpriteAnimatedPhysics mainParentObj, float scale) {
		if (spriteImageAsset.length() == 0)
			return false;
		// Only the first scale is kept. Later just-in-time reloads use it, whatever scale later
		// atlases pass.
		if (imageLoadScale == 0.0f)
			imageLoadScale = scale;
		Bitmap sprite = LoadImageAsset(spriteImageAsset, scale);
		if (sprite == null)
			return false;
		ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlas = null;
		// A parse failure is printed and leaves spritesAtlas null, so the method returns false.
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
			// setAdj cycles through the parent's frame count in set 1, so child frame x is offset
			// against parent frame x modulo that count. If the count is 0, setAdj stays 0.
			if (setAdj > imagesPerSets - 1)
				setAdj = 0;
			float rotate = 0.0f;
			// The packer stores this frame turned a quarter turn. After rotating back, width and
			// height swap, so the atlas entry is resized from the bitmap.
			if (spritesAtlas.get(x).isRotated90)
				rotate = 270;
			Bitmap bmp = LoadImage(sprite, spritesAtlas.get(x).spriteXpos, spritesAtlas.get(x).spriteYpos, spritesAtlas.get(x).spriteWidth, spritesAtlas.get(x).spriteHeight, 1.0f, rotate);
			if (bmp == null)
				return false;
			if (spritesAtlas.get(x).isRotated90) {
				spritesAtlas.get(x).spriteWidth = bmp.getWidth();
				spritesAtlas.get(x).spriteHeight = bmp.getHeight();
			}
			// The object size comes from the first frame ever loaded.
			if (Width == 0) {
				Width = bmp.getWidth();
				Height = bmp.getHeight();
			}
			// On the GL path the bitmap is only measured, and just sizes and offsets are kept.
			if (usingGLSV) {
				bmp.recycle();
			} else
				imgObjectAlive.add(bmp);
			if (mainParentObj != null) {
				XposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origXpos - mainParentObj.getOrigXImageAlive(setAdj));
				YposAnimationDiffFrom1stFrameAlive.add(spritesAtlas.get(x).origYpos - mainParentObj.getOrigYImageAlive(setAdj));
			} else {
				// Offsets are measured against frame 0 of the first atlas ever added. Later
				// atlases reuse that stored origin, so all frames share one reference point.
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
			// A second atlas appends its sets after the existing ones, so start positions keep
			// counting from the last set's end.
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
					// Stop before get(f), which would be out of range on the closing pass.
					if (f == spritesAtlas.size())
						break;
					framesIdx += fs.framesInSet;
				}
				setnum = spritesAtlas.get(f).setNumber;
			}
			spritesAtlasAlive.addAll(spritesAtlas);
		}
		spritesAtlas.clear();
		// The whole sheet is recycled after slicing and must not be drawn afterwards.
		sprite.recycle();
		System.gc();
		return true;
	}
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
		// If the parent has no dead frames, child offsets wrap on the parent's alive frame count
		// instead.
		if (mainParentObj != null) {
			imagesPerSets = mainParentObj.getAnimationsFramesInSetDead(1);
			if (imagesPerSets == 0)
				imagesPerSets = mainParentObj.getAnimationsFramesInSetAlive(1);
		}
		for (int x = 0; x < spritesAtlas.size(); x++) {
			if (setAdj > imagesPerSets - 1)
				setAdj = 0;
			float rotate = 0.0f;
			// -90 here gives the same orientation as 270 in the alive loader.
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
	 * Builds the draw rectangle for the current alive or dead frame. A child gets no per-frame
	 * offset and draws at its raw position.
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
					// Mirroring flips the offset about the object width. Example: Width 100, frame
					// width 60, offset 10 gives +30 instead of +10.
					newX += Width - (getAnimationSpriteWidthAlive(currentFrame) + (float) XposAnimationDiffFrom1stFrameAlive.get(currentFrame));
					newY += (float) YposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthAlive(currentFrame), getAnimationSpriteHeightAlive(currentFrame));
			} else {
				if (!isChild) {
					newX += Width - (getAnimationSpriteWidthDead(currentFrame) + (float) XposAnimationDiffFrom1stFrameDead.get(currentFrame));
					newY += (float) YposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthDead(currentFrame), getAnimationSpriteHeightDead(currentFrame));
			}
		} else {
			if (isAlive) {
				if (!isChild) {
					newX += (float) XposAnimationDiffFrom1stFrameAlive.get(currentFrame);
					newY += (float) YposAnimationDiffFrom1stFrameAlive.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthAlive(currentFrame), getAnimationSpriteHeightAlive(currentFrame));
			} else {
				if (!isChild) {
					newX += (float) XposAnimationDiffFrom1stFrameDead.get(currentFrame);
					newY += (float) YposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				rect = new RectF(newX, newY, getAnimationSpriteWidthDead(currentFrame), getAnimationSpriteHeightDead(currentFrame));
			}
		}
		return rect;
	}
	/**
	 * Returns true whenever the animation delta was reached, even if the frame did not change. A
	 * child never ticks its own delta; it advances only while parentAnimationDeltaReached is true.
	 */
	private boolean incrementFramesAlive(int item) {
		if (!isChild) {
			tickAnimationDelta(item);
			parentAnimationDeltaReached = animationDeltaReached(item);
		}
		if (parentAnimationDeltaReached) {
			int currFrame = currentAnimationFrameAlive[item];
			// Paused or idle objects hold their frame, except that idle still advances while
			// initializing.
			if (pauseAnimation == false && isAnimationIdle == false && animationPause[item] == false)
				currentAnimationFrameAlive[item]++;
			else if (isAnimationIdle && isAnimationIdleInitializing)
				currentAnimationFrameAlive[item]++;
			// Past the last frame: either wrap, or hold the last frame and mark the item dead.
			if (currentAnimationFrameAlive[item] > getAnimationsFramesInCurrentSetAlive(item) - 1) {
				if (animationAliveLoop == true) {
					// Wrapping goes to frame 1, leaving frame 0 as the idle frame, when
					// firstFrameIsIdleAlive is set and the set has more than one frame.
					int newLoopFrame = 1;
					// A pending last-frame marker is consumed once. A child then resumes at the
					// parent's current frame.
					if (currentAnimationLastFrameAlive[item] != -1) {
						if (isChild)
							newLoopFrame = parentCurrentFrameAlive;
						currentAnimationLastFrameAlive[item] = -1;
					}
					if (setNumberAfterAnimationLoopAlive[item] != -1)
						setCurrentAnimationSetAlive(item, setNumberAfterAnimationLoopAlive[item], -1, newLoopFrame, -1, false);
					if (firstFrameIsIdleAlive && getAnimationsFramesInCurrentSetAlive(item) > 1) {
						if (isAnimationIdle) {
							isAnimationIdleInitializing = false;
							setCurrentAnimationFrameAlive(item, 0);
						} else
							setCurrentAnimationFrameAlive(item, newLoopFrame);
					} else
						setCurrentAnimationFrameAlive(item, 0);
					// An animation delta override lasts only until the first wrap.
					if (animationDeltaOverride[item] > 0)
						animationDeltaOverride[item] = 0;
				} else {
					setCurrentAnimationFrameAlive(item, getAnimationsFramesInCurrentSetAlive(item) - 1);
					setIsDead(item, true);
				}
			} else if (isAnimationIdle && isAnimationIdleInitializing == false && setNumberAfterAnimationLoopAlive[item] != -1)
				setCurrentAnimationSetAlive(item, setNumberAfterAnimationLoopAlive[item], -1, -1, -1, false);
			else if (pauseAnimation && setNumberAfterAnimationLoopAlive[item] != -1)
				setCurrentAnimationSetAlive(item, setNumberAfterAnimationLoopAlive[item], -1, -1, -1, false);
			// Just-in-time loading: only the current frame's image is kept loaded
			if (jitImageLoading) {
				// Off-screen items keep their new frame index but skip the image swap.
				if (Xpos[item] + XposAdj[item] + getWidth() < 0 || Xpos[item] + XposAdj[item] > screenWidth)
					return true;
				if (usingGLSV && currFrame != currentAnimationFrameAlive[item]) {
					// Keep the frame index inside the list of just-in-time image ids.
					if (currentAnimationFrameAlive[item] >= jitImageIdAlive.size())
						currentAnimationFrameAlive[item] = jitImageIdAlive.size() - 1;
					if (currFrame != currentAnimationFrameAlive[item]) {
						// Set 0's atlasResId carries the item index for the texture change that
						// _changeTexture flags.
						animationSetsAlive.get(0).atlasResId = item;
						_changeTexture = true;
					}
				} else if (imgObjectAlive.size() > 0) {
					if (currFrame != currentAnimationFrameAlive[item]) {
						if (currentAnimationFrameAlive[item] >= jitImageIdAlive.size())
							currentAnimationFrameAlive[item] = jitImageIdAlive.size() - 1;
						if (currFrame != currentAnimationFrameAlive[item]) {
							// Only one bitmap is held at index 0. It is replaced by the new frame,
							// and the atlas entry is resized to match.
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
}
