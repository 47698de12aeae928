package com.pribera.android.games.lib.elements;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Holds the alive and dead frames of a sprite. Each successful add call appends one frame to the
 * offset lists, appends one atlas entry and grows one animation set. It also appends the bitmap
 * or, under JIT loading, the image id.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface
{

	float imageLoadScale;
	
	public ArrayList<Bitmap>	imgObjectAlive;
	public ArrayList<Bitmap>	imgObjectDead;
	ArrayList<TextureAtlasParserXml.TextureAtlas>		spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas>		spritesAtlasDead;

	ArrayList<TextureAtlasParserXml.FramesInSet>	animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet>	animationSetsDead;

	/**
	 * When set, only the first frame of each list is decoded up front and the other frames are
	 * kept as ids in the lists below.
	 */
	boolean jitImageLoading;
	ArrayList<Integer>		jitImageIdAlive;		// Hold Id of Image so can reload on the Fly
	ArrayList<Integer>		jitImageIdDead;			// Hold Id of Image so can reload on the Fly

	public Bitmap getSpriteBmpAlive(int frame)
	{
		return this.imgObjectAlive.get(frame);
	}
	public Bitmap getSpriteBmpDead(int frame)
	{
		return this.imgObjectAlive.get(frame);
	}
	public void setSpriteBmpAlive(int frame, Bitmap bmp)
	{
		// ArrayList.add(index, e) inserts and shifts later frames up by one, so frame must be in
		// 0..size or IndexOutOfBoundsException is thrown.
		this.imgObjectAlive.add(frame,bmp);
	}
	public void setSpriteBmpDead(int frame, Bitmap bmp)
	{
		this.imgObjectDead.add(frame,bmp);
	}
	public void replaceSpriteBmpAlive(int frame, Bitmap bmp)
	{
		this.imgObjectAlive.add(frame,bmp);		// Add new bmap to specified location
		this.imgObjectAlive.remove(frame+1);	// Remove the old bitmap, shifted one place by the add
	}
	public void replaceSpriteBmpDead(int frame, Bitmap bmp)
	{
		// The insert moves the old bitmap to frame+1. If frame equals size, the insert succeeds
		// and the remove then throws, leaving the list one longer.
		this.imgObjectDead.add(frame,bmp);
		this.imgObjectDead.remove(frame+1);
	}

	/**
	 * The finally block closes the stream even when decoding throws. A failure to close is
	 * ignored.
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
	 * Returns null when the asset cannot be opened or memory runs out. inScaled is false, so the
	 * bitmap keeps the file's pixel size and is not scaled for screen density.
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
			// A scale of exactly 1 returns the decoded bitmap with no copy.
			if(scale == 1.0f) {
				return tmpBmp;
			}
		}
		catch(OutOfMemoryError err)
		{
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));

	        System.gc();
			return null;
		}

		// If Scaling of Sprite is different from 1 - we can now change size of sprite and save into a new sprite Bitmap
		newWidth  = Math.round(tmpBmp.getWidth() * scale);
		// Example: 64x48 at 0.5 gives 32x24. At 1.005 it gives round(64.32)=64 and
		// round(48.24)=48, so the original is kept.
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
		   		// The size check above means createScaledBitmap is never asked for unchanged
		   		// dimensions, where it may return the source itself. Recycling here would then
		   		// destroy the result.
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
	 * Decodes at the resource's pixel size because inScaled is false. Returns null on
	 * OutOfMemoryError.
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
	 * Returns null when decoding fails. Otherwise it returns the bitmap, scaled by the same
	 * rounding rule as LoadImageAsset.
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
	 * Cuts a spriteWidth x spriteHeight region from the atlas, scales it and then rotates it. The
	 * rotation pivot is the centre of the unscaled region, found by integer division, so 33/2
	 * gives 16.
	 */
	private Bitmap LoadImage(Bitmap sourceAtlas, float atlasX, float atlasY, int spriteWidth, int spriteHeight, float scale, float rotate)
	{
		Bitmap retBmp;
		Matrix matrix = new Matrix();
		int    newWidth;
		int    newHeight;

		if(scale == 1.0f)
		{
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
				// preScale runs before the postRotate below, so the pixels are scaled first and
				// rotated second.
				matrix.preScale(scale, scale);
				matrix.postRotate(rotate, spriteWidth/2, spriteHeight/2);
			}
    	}

		try
		{
			// The atlas position is truncated toward zero, so 12.9 becomes 12. The region must lie
			// inside sourceAtlas or createBitmap throws.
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
	 * Adds one alive frame to animation set 1. Returns false for image id 0 or a failed decode,
	 * and in that case nothing is appended.
	 */
	public boolean addAnimationSpriteAlive(int imageId, float XposAdd, float YposAdd, float sizeRate)
	{
    	Bitmap imgBmp = null;

		if(imageId == 0)
		{
			return false;
		}

		// The scale is fixed by the first call that finds it unset. Later sizeRate values are
		// still used for loading but are not stored.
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
				// Under JIT loading only the first alive frame is decoded. Later calls leave
				// imgBmp null.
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

		// Width and Height come from the first decoded bitmap. Under JIT loading imgBmp is null on
		// later calls, so they are not overwritten.
		if(this.Width == 0 && imgBmp != null)
		{
			this.Width  = imgBmp.getWidth();
			this.Height = imgBmp.getHeight();
		}
		// The offsets are appended only after the load succeeded, which keeps them in step with
		// the atlas list.
		XposAnimationDiffFrom1stFrameAlive.add(XposAdd);
		YposAnimationDiffFrom1stFrameAlive.add(YposAdd);

        TextureAtlasParserXml.TextureAtlas spritesAtlas = new TextureAtlasParserXml.TextureAtlas();
        if(jitImageLoading)
        {
            // JIT frames are not decoded yet, so each one takes the size of the first frame.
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

		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			imgBmp = imgObjectAlive.get(0);
			}
		}
		else
		{
			// Non-JIT frames are appended in call order, so a bitmap index matches its atlas entry
			// index.
			if(this.jitImageLoading == false)
			{
				this.imgObjectAlive.add(imgBmp);
			}
		}

		Log.d("CT Check","Single - SetName: " + this.animationSetsAlive.get(0).setName + ";  addAnimationSpriteAlive, animationSetsAlive - size: " + String.valueOf(spritesAtlasAlive.size()) + ", " + String.valueOf(animationSetsAlive.size()));
		return true;
	}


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
			// Later JIT dead frames copy the size of the first dead atlas entry. The first entry
			// takes its size from the decoded bitmap.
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

		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			if(imgObjectAlive.get(0) != null)
	   			{
	   				imgObjectAlive.get(0).recycle();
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
	 * Adds one alive frame to set setNum, counting from 1. setNum must be the last existing set or
	 * the next new one. With 2 sets, 2 and 3 are accepted and 1 is rejected, so frames must be
	 * added set by set in order.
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

    	// More sets than setNum means an earlier set would grow and shift the start positions of
    	// the sets after it.
    	if(animationSetsAlive.size() > setNum)
    	{
       		return false;
    	}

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
			if(setNum > 1)
			{
				// A new set starts right after the previous one. If set 1 starts at 0 with 4
				// frames, set 2 starts at 4. Set 1 keeps the default start.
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
			// After validation, setNum equals the set count here, so only the last set grows.
			animationSetsAlive.get(setNum-1).framesInSet += 1;
		}

		if(usingGLSV)
		{
			if(imgBmp != null)
			{
	   			imgBmp.recycle();
	   			if(imgObjectAlive.get(0) != null)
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
	 * Dead-frame version of the set-numbered add, under the same setNum rules. It does not record
	 * imageLoadScale.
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
			// The offsets are appended in both branches only after a successful load, so a failed
			// decode leaves every list unchanged.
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
	   			if(imgObjectAlive.get(0) != null)
	   			{
	   				imgObjectAlive.get(0).recycle();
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


}
