/*
 * Manages a pool of sprite instances that share one main image and an optional alternate image,
 * and draws them either as Android bitmaps on a Canvas or as OpenGL draw calls built from template
 * DrawCall objects. Each instance is a slot index, iter, with its own alternate-image flag, mirror
 * flag, hit counter and dead counter, alongside the position and visibility arrays this class
 * fills. Either constructor calls Initialize before loading anything, because Initialize allocates
 * the per-slot arrays, the Matrix and Paint, and empty DrawCall templates. Slots are filled by
 * setPlacement and spawnPlacement, and each frame draw takes the Canvas branch or the GL branch
 * for every slot. Hit counts kill a slot, and dead counts then hide it so that it can be reused.
 */
package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.misc.RendererGLSV;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * All slots share the image and texture data, while position, visibility, death, hits and
 * mirroring are kept per slot, indexed below itemsMax.
 */
public class SpriteStatic extends Elements {

	public final static int TYPE_OVERLAY = 0;
    public final static int TYPE_RECTANGLE = 1;
    public final static int TYPE_CIRCLE = 2;

	/**
	 * Per-slot flag that makes draw and drawGL use the alternate image or texture when one is
	 * loaded; it is set on every frame a slot is dead.
	 */
	boolean[] drawAltSprite;
	/**
	 * Per-slot horizontal flip: the Canvas path flips with a negative scale and the GL path with a
	 * negative width.
	 */
	boolean[] drawMirrorSprite;
	Bitmap imgObject = null;
	Bitmap imgObjectAlt = null;
	/**
	 * Shared by every Canvas draw; setUseBilinearOnScaling toggles its bitmap filtering.
	 */
	Paint bitmapPaint;
	int resIdImage;
	int resIdImageAlt;
	
	//finding moving objects with patterns
	int XposAttract;
	
	//dead counter
	int[] deadCounter;
	/**
	 * Number of ticks a dead slot stays visible; the slot is hidden once deadCounter passes it,
	 * unless it equals DEFAULT_DEAD_COUNTER_INFINITY.
	 */
	int deadCounterMax;
	
	//hit counter
	int[] hitCounter; //the number of times an object can be hit before it is actually dead
	int hitCounterMax; //initial hit count max (for each sprite dyanmic array will be created)

	/**
	 * Frame of this sprite inside a texture atlas, kept in step with drawCallTexture by
	 * assignTexture, initTextureDimesions and the setters below.
	 */
	private int spriteAtlasWidth;
    private int atlasWidth;
	private int spriteAtlasHeight;
    private int atlasHeight;
	private float spriteAtlasXpos;
	private float spriteAtlasYpos;

	//opengl texture information
	public RendererGLSV.DrawCall drawCallTexture;
	/**
	 * Templates copied for each queued GL draw; a textureId of 0 means no texture, and then
	 * nothing is queued.
	 */
	public RendererGLSV.DrawCall drawCallTextureAlt;
	GL10 _gl;
	
	//flag for using OPENGL SURFACE -- if using opengl surface then no need drawing bitmaps directly on Canvas
	//from draw() will automatically draw on the resident opengl surface
	boolean usingGLSV;

	//Drawing method used
	Matrix matrix;
	
	String strBitmapFilename;
	
	/**
	 * Builds a sprite that always draws on the Canvas. A resIdAlt of 0 leaves imgObjectAlt null,
	 * so draw falls back to the main image even for dead slots.
	 */
	public SpriteStatic(int iter, int resId, int resIdAlt, CanvasObjectCallback objectCallback, float scale) {
		ViewSurfaceParams vsp = objectCallback.onGetViewSurfaceParams();
        _context = vsp.getContext();
        _canvasCallback = objectCallback;

        //bitmap-based sprite always draws on the Canvas
        usingGLSV = false;
        // Surface size is used to crop in LoadMainSpriteNew and to cull horizontally in drawGL.
        screenWidth = vsp.getSurfaceWidth();
        screenHeight = vsp.getSurfaceHeight();
		
		resIdImage = resId;
		resIdImageAlt = resIdAlt;

		Initialize(iter);
		
		// Because usingGLSV is false here, loadSprite resizes the bitmap itself, so Width and
		// Height come out as the scaled pixel size.
		loadMainSprite(resId, scale);
		if(resIdAlt != 0)
			imgObjectAlt = LoadImage(resIdAlt, scale);
	}

	/**
	 * Builds a sprite from prepared texture draw calls; it uses the GL path only when the surface
	 * reports SURFACE_TYPE_GL.
	 */
	public SpriteStatic(int iter, RendererGLSV.DrawCall dcTexture, RendererGLSV.DrawCall dcTextureAlt, CanvasObjectCallback objectCallback) {
        ViewSurfaceParams vsp = objectCallback.onGetViewSurfaceParams();
        _context = vsp.getContext();
        _canvasCallback = objectCallback;

        usingGLSV = false;
        if(vsp.getSurfaceType() == ViewAbstract.SURFACE_TYPE_GL)
            usingGLSV = true;
        screenWidth = vsp.getSurfaceWidth();
        screenHeight = vsp.getSurfaceHeight();
		
		Initialize(iter);
		
		// Must follow Initialize, which replaces both DrawCall fields with empty templates.
		assignTexture(dcTexture, dcTextureAlt);
	}
	
	/**
	 * Resets every slot to not alternate, not mirrored and zero counters, restores the default hit
	 * and dead limits, and discards any texture template assigned earlier.
	 */
	@Override
	public void Initialize(int iter) {
		super.Initialize(iter);
		matrix = new Matrix();
		bitmapPaint = new Paint();
		
		drawCallTexture = new RendererGLSV.DrawCall();
        drawCallTextureAlt = new RendererGLSV.DrawCall();

		XposAttract = -1;
		
		drawAltSprite = new boolean[iter];
		drawMirrorSprite = new boolean[iter];
		hitCounter = new int[iter];
		//resets dead objects after a certain time period
		deadCounter = new int[iter];
		hitCounterMax = DEFAULT_HIT_COUNTER;
		deadCounterMax = DEFAULT_DEAD_COUNTER;
		for(int i = 0; i < iter; i++)
		{
			hitCounter[i] = 0;
			deadCounter[i] = 0;
			drawAltSprite[i] = false;
			drawMirrorSprite[i] = false;
		}
	}
	
	/**
	 * A null main texture changes nothing, even when an alternate is given, and a null alternate
	 * keeps the previous alternate template. The fields take the references rather than copies, so
	 * the atlas setters below later write into the caller's DrawCall objects.
	 */
	public void assignTexture(RendererGLSV.DrawCall dcTexture, RendererGLSV.DrawCall dcTextureAlt) {
		if(dcTexture != null) {
			if(dcTextureAlt != null) {
				drawCallTextureAlt = dcTextureAlt;
			}
			
			drawCallTexture = dcTexture;
			
			Width = dcTexture.width;
            Height = dcTexture.height;

			atlasWidth = dcTexture.atlasWidth;
			atlasHeight = dcTexture.atlasHeight;
			spriteAtlasXpos = dcTexture.spriteAtlasXpos;
			spriteAtlasYpos = dcTexture.spriteAtlasYpos;
			spriteAtlasWidth = dcTexture.spriteAtlasWidth;
			spriteAtlasHeight = dcTexture.spriteAtlasHeight;
		}
	}

    /**
     * Sets the frame to cover the whole atlas from its origin and writes the same values into both
     * templates; changeMainSprite passes 0,0, which zeroes the region before it raises
     * _changeTexture.
     */
    private void initTextureDimesions(int width, int height) {
        atlasWidth = width;
        atlasHeight = height;
        spriteAtlasXpos = 0;
        spriteAtlasYpos = 0;
        spriteAtlasWidth = width;
        spriteAtlasHeight = height;

        drawCallTexture.atlasWidth = atlasWidth;
        drawCallTexture.atlasHeight = atlasHeight;
        drawCallTexture.spriteAtlasXpos = spriteAtlasXpos;
        drawCallTexture.spriteAtlasYpos = spriteAtlasYpos;
        drawCallTexture.spriteAtlasWidth = spriteAtlasWidth;
        drawCallTexture.spriteAtlasHeight = spriteAtlasHeight;

        drawCallTextureAlt.atlasWidth = atlasWidth;
        drawCallTextureAlt.atlasHeight = atlasHeight;
        drawCallTextureAlt.spriteAtlasXpos = spriteAtlasXpos;
        drawCallTextureAlt.spriteAtlasYpos = spriteAtlasYpos;
        drawCallTextureAlt.spriteAtlasWidth = spriteAtlasWidth;
        drawCallTextureAlt.spriteAtlasHeight = spriteAtlasHeight;
    }

	/**
	 * Returns 0 when no texture is assigned, which is the value drawGL and populateDrawCall test
	 * for.
	 */
	public int getTextureId() {
		return drawCallTexture.textureId;
	}
	
	public int getTextureIdAlt() {
		return drawCallTextureAlt.textureId;
	}

	/**
	 * Decodes a raw resource without scaling; on an out-of-memory error it returns null after
	 * requesting garbage collection.
	 */
	private Bitmap LoadImageStream(int resId)
	{
		Bitmap img;

		InputStream is = _context.getResources().openRawResource(resId);

		try {
			img = BitmapFactory.decodeStream(is);
		} catch (OutOfMemoryError ex) {
			img = null;
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			System.gc();
		}

		return img;
	}
	
	/**
	 * Crops the image around its centre so that, once scaled, it fits the screen. Bounds are
	 * decoded first so the size is known without allocating pixels. For example, take an image
	 * 1000 pixels wide, scale 1 and a screen 800 wide: x = 100 / 1000 * 1000 = 100, leaving 800
	 * pixels, which keep the scale of 800 / 800.
	 */
	public boolean LoadMainSpriteNew( int resID, float scale)
	{
		boolean succeed = false;
		
		if(resID == 0)
		{
			succeed = false;
		}
		else
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Turning off density scaling makes outWidth and outHeight match the image's own
			// pixels, which the crop arithmetic below relies on.
			options.inScaled = false;
			options.inJustDecodeBounds = true;
			
			Matrix matrix = new Matrix();
			
			float fScaleWidth = scale;
			float fScaleHeight = scale;
			Bitmap tmpBitmap = null;
			
			int x=0,y=0;
			
			//decode only the bounds to get the size of the bitmap
			BitmapFactory.decodeResource(_context.getResources(), resID, options);

			int bmpWidth = options.outWidth;
			int bmpHeight = options.outHeight;
			
			//determine the scaled size
			int bmpScaledWidth = Math.round(options.outWidth * scale);
			int bmpScaledHeight = Math.round(options.outHeight * scale);
			
			//check if width of scaled image is greater than screen width
			if(bmpScaledWidth > screenWidth)
			{
				//determine how many pixels over it goes
				x = (int) ((float) ((bmpScaledWidth - screenWidth) / 2) / bmpScaledWidth * options.outWidth);

				// Trims x pixels from each side, and the remaining source width is then stretched
				// to exactly screenWidth, so fScaleWidth replaces scale for this axis.
				bmpWidth = options.outWidth - (x * 2);
				fScaleWidth = screenWidth / (float) bmpWidth;
			}
			
			//the same for the height
			if(bmpScaledHeight > screenHeight)
			{
				//determine how many pixels over it goes
				y = (int) ((float) ((bmpScaledHeight - screenHeight) / 2)/ bmpScaledHeight * options.outHeight);

				// Example: an image 600 tall at scale 2 on a screen 480 tall is scaled to 1200, y
				// = 360 / 1200 * 600 = 180, 240 rows remain, and fScaleHeight = 480 / 240 = 2.
				bmpHeight = options.outHeight - (y * 2);
				fScaleHeight = screenHeight / (float) bmpHeight;
			}
			
			//reassign the matrix values
			matrix.preScale(fScaleWidth, fScaleHeight);
			
			//now, load the proper sized bitmap.
			options.inJustDecodeBounds = false;
			// Decodes the full image, then createBitmap crops it to x, y, bmpWidth, bmpHeight in
			// source pixels and applies the matrix in one step, with filtering on.
			tmpBitmap = BitmapFactory.decodeResource(_context.getResources(), resID, options);
			
			//recreate the bitmap
			if(tmpBitmap != null)
			{
				imgObject = Bitmap.createBitmap(tmpBitmap, x, y, bmpWidth, bmpHeight, matrix, true);
				tmpBitmap.recycle();

			}
			
			// If decoding returned null, imgObject is left as it was, so an image loaded earlier
			// still counts as success here.
			if(imgObject == null)
			{
				succeed = false;
			}
			else
			{
				Width  = imgObject.getWidth();
				Height = imgObject.getHeight();
				
				succeed = true;
			}
		}
		
		return succeed;
	}

	/**
	 * Decodes at the image's own pixel size and resizes only on the Canvas path. Under GL the
	 * bitmap stays full size and the callers apply scale to Width and Height instead. Returns null
	 * for resId 0 or on out-of-memory errors.
	 */
	public Bitmap loadSprite(int resId, float scale)
	{
		Bitmap imgLoad = null;
		if(resId != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;

            try {
                imgLoad = BitmapFactory.decodeResource(_context.getResources(), resId, options);
            } catch (OutOfMemoryError ex) {
                Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
                System.gc();
                return imgLoad;
            }

            if (scale != 1.0f && !usingGLSV) {
                int width = Math.round(imgLoad.getWidth() * scale);
                int height = Math.round(imgLoad.getHeight() * scale);

                // Rounding can leave the size unchanged, for example 10 pixels at scale 1.04
                // rounds to 10, and then the resize is skipped.
                if (imgLoad.getWidth() != width || imgLoad.getHeight() != height) {
                    try {
                        Bitmap tmpBitmap = Bitmap.createScaledBitmap(imgLoad, width, height, true);
                        // The unscaled original is released as soon as the scaled copy exists, so
                        // only one full bitmap is held.
                        imgLoad.recycle();
                        imgLoad = tmpBitmap;
                    } catch (OutOfMemoryError ex) {
                        Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
                        imgLoad.recycle();
                        System.gc();
                        imgLoad = null;
                    }
                }
            }
        }

		return imgLoad;
	}
	
	/**
	 * _drawPause is raised before the old bitmap is recycled so that populateDrawCall queues
	 * nothing during the swap. It is lowered only on success; after a failed load the flag stays
	 * true and imgObject is null.
	 */
	public boolean loadMainSprite(int resId, float scale)
	{
		boolean succeed = false;

		if(resId != 0)
		{
            _drawPause = true;
			if(imgObject != null)
			{
				imgObject.recycle();
				System.gc();
			}
			
			imgObject = loadSprite(resId, scale);

			if(imgObject != null)
			{
			    // Under GL the bitmap is unscaled, so the logical size is computed here; for
			    // example, 64 pixels at scale 0.5 gives Width 32.
			    if(usingGLSV) {
                    Width = (int) (imgObject.getWidth() * scale);
                    Height = (int) (imgObject.getHeight() * scale);
                }else {
                    Width = imgObject.getWidth();
                    Height = imgObject.getHeight();
                }
				_drawPause = false;
				System.gc();
				succeed = true;
			}
		}

        return succeed;
	}

    /**
     * Width and Height are not touched, because the alternate bitmap is drawn at its own size on
     * the Canvas. _drawPause is raised only when an earlier alternate exists.
     */
    public boolean loadAltSprite(int resId, float scale)
    {
        boolean succeed = false;

        if(resId != 0)
        {
            if(imgObjectAlt != null)
            {
                _drawPause = true;
                imgObjectAlt.recycle();
                System.gc();
            }

            imgObjectAlt = loadSprite(resId, scale);

            if(imgObjectAlt != null)
            {
                _drawPause = false;
                System.gc();
                succeed = true;
            }
        }

        return succeed;
    }

	/**
	 * Builds imgObject from a supplied bitmap, scaling it only on the Canvas path; under GL it
	 * reports scaled Width and Height as loadMainSprite does.
	 */
	public boolean LoadMainSprite( Bitmap tmpBitmap, float scale )
	{
		boolean succeed = false;
		
		//if the image fails to load, the old image on the screen will still show
		if(tmpBitmap != null)
		{
			//pause the drawing so image can be changed in memory
			_drawPause = true;
			
			//remove old image
			if(imgObject != null)
			{
				imgObject.recycle();
			}
			
			if(scale != 1.0f && !usingGLSV)
			{
                int width = Math.round(tmpBitmap.getWidth() * scale);
                int height = Math.round(tmpBitmap.getHeight() * scale);

                //recreate the scaled bitmap
                imgObject = Bitmap.createScaledBitmap(tmpBitmap, width, height, true);
            }else
				imgObject = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());
			
			if(imgObject == null)
			{
				succeed = false;
			}
			else
			{
                if(usingGLSV) {
                    Width = (int) (imgObject.getWidth() * scale);
                    Height = (int) (imgObject.getHeight() * scale);
                }else {
                    Width = imgObject.getWidth();
                    Height = imgObject.getHeight();
                }
                _drawPause = false;
				succeed = true;
			}
		}

        return succeed;
	}

	/**
	 * Works like LoadMainSprite but also zeroes the atlas region and sets _changeTexture for the
	 * GL side. It leaves _drawPause true on return, so populateDrawCall queues nothing for this
	 * sprite until the flag is lowered.
	 */
	public boolean changeMainSprite( Bitmap tmpBitmap, float scale )
	{
		boolean succeed = false;
		
		//if the image fails to load, the old image on the screen will still show
		if(tmpBitmap != null)
		{
			//pause the drawing so image can be changed in memory
			_drawPause = true;

			//as this deals with the drawing sprites, goes with opengl texture replacement,
			//when using opengl-specific texture
			initTextureDimesions(0,0);
			
			//remove old image
			if(imgObject != null)
			{
				imgObject.recycle();
			}

			if(scale != 1.0f && !usingGLSV)
			{
                int width = Math.round(tmpBitmap.getWidth() * scale);
                int height = Math.round(tmpBitmap.getHeight() * scale);

                //recreate the scaled bitmap
                imgObject = Bitmap.createScaledBitmap(tmpBitmap, width, height, true);
            }else
                imgObject = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight());

			if(imgObject == null)
			{
				succeed = false;
			}
			else
			{
                if(usingGLSV) {
                    Width = (int) (imgObject.getWidth() * scale);
                    Height = (int) (imgObject.getHeight() * scale);
                }else {
                    Width = imgObject.getWidth();
                    Height = imgObject.getHeight();
                }

                _changeTexture = true;

				succeed = true;
			}
		}
		
		return succeed;
	}
	
	/**
	 * Used for the alternate images in the constructor and in addAltBitmap; unlike loadSprite it
	 * scales on both paths and catches no out-of-memory error.
	 */
	private Bitmap LoadImage(int resId, float scale)
	{
		Bitmap img;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		if (scale == 1.0f) {
			img = BitmapFactory.decodeResource(_context.getResources(), resId, options);
		} else {
			Bitmap tmpImg = BitmapFactory.decodeResource(_context.getResources(), resId, options);
			
			int width = Math.round(tmpImg.getWidth() * scale);
			int height = Math.round(tmpImg.getHeight() * scale);

			if(tmpImg.getWidth() != width ||
			   tmpImg.getHeight() != height)
			{
				img = Bitmap.createScaledBitmap(tmpImg, width, height, true);
				tmpImg.recycle();
			}else
				img = tmpImg;

		}

		return img;
	}

	/**
	 * Builds the matrix by pre-concatenation: flip, then scale, then rotate, then a final
	 * post-translate to the screen position. Points are therefore rotated first in the bitmap's
	 * own pixels, then scaled, then flipped. With no transform at all, the bitmap is drawn
	 * directly at the position without the matrix.
	 */
	private void drawBitmap(Canvas canvas, int iter, Bitmap image, float drawXpos, float drawYpos, boolean drawMirror)
	{
		if(!_dropFrame)
		{
			float adjWidth = 0;
			boolean resetMatrix = false;
			matrix.reset();

			float scaleDrawW = 0;
			float scaleDrawH = 0;

			//adjust scaling size
			if(scaleDraw[iter] != 1.0f && (centerScaleDrawingX || centerScaleDrawingY)) {
				if(centerScaleDrawingX)
					scaleDrawW = (image.getWidth() - (image.getWidth() * scaleDraw[iter])) / 2;

				if(centerScaleDrawingY)
					scaleDrawH = (image.getHeight() - (image.getHeight() * scaleDraw[iter])) / 2;
			}

			//check for mirrored
			if(drawMirror)
			{
				// The flip maps x to -x, so the image lies left of the origin, and shifting by the
				// scaled width puts it back at drawXpos; width 40 at scale 1 spans -40..0 and is
				// moved by 40.
				adjWidth = image.getWidth() * scaleDraw[iter];
				matrix.preScale(-1, 1);
				resetMatrix = true;
			}

			//check for scale draw
			if(scaleDraw[iter] != 1.0f) {
				matrix.preScale(scaleDraw[iter], scaleDraw[iter]);
				resetMatrix = true;
			}

			if(getRotateCurrentValue(iter) != 0 || getRotateOneTimeValue(iter) != 0)
			{
                float rotateDrawValue = 0;

                //check if there is a one time rotation value
                if(getRotateOneTimeValue(iter) != 0)
                {
                    rotateDrawValue = getRotateOneTimeValue(iter);

                    //check if there is a repeat value
                    if(getRotateOneTimeRepeat(iter) > 0)
                    {
                        setRotateOneTimeRepeat(iter, getRotateOneTimeRepeat(iter) - 1);
                    }else
                    {
                        setRotateOneTimeValue(iter,0f,0);
                    }
                }else
                    rotateDrawValue = getRotateCurrentValue(iter);

                //rotation anchor point by defaultRotatePoint
                if(defaultRotatePoint == ROTATE_POINT_TOP) //top
                    matrix.preRotate(rotateDrawValue, image.getWidth() / 2, 0);
                else if(defaultRotatePoint == ROTATE_POINT_BOTTOM) //bottom
                    matrix.preRotate(rotateDrawValue, image.getWidth() / 2, image.getHeight());
                else if(defaultRotatePoint == ROTATE_POINT_LEFT) //left
					matrix.preRotate(rotateDrawValue, 0, image.getHeight()/2);
                else if(defaultRotatePoint == ROTATE_POINT_RIGHT) //right
                    matrix.preRotate(rotateDrawValue, image.getWidth(),image.getHeight()/2);
                else if(defaultRotatePoint == ROTATE_POINT_TOP_LEFT) //top left
                    matrix.preRotate(rotateDrawValue, 0,0);
                else if(defaultRotatePoint == ROTATE_POINT_TOP_RIGHT) //top right
                    matrix.preRotate(rotateDrawValue, image.getWidth(), 0);
                else if(defaultRotatePoint == ROTATE_POINT_BOTTOM_LEFT) //bottom left
                    matrix.preRotate(rotateDrawValue, 0, image.getHeight());
                else if(defaultRotatePoint == ROTATE_POINT_BOTTOM_RIGHT) //bottom right
                    matrix.preRotate(rotateDrawValue, image.getWidth(), image.getHeight());
                else
                    matrix.preRotate(rotateDrawValue, image.getWidth() / 2, image.getHeight() / 2);

				// Anchor points are in unscaled bitmap pixels, and the centre is used for any
				// unknown rotate point.
				resetMatrix = true;
			}
			
			if(resetMatrix)
			{
				matrix.postTranslate(drawXpos + adjWidth + scaleDrawW, drawYpos + scaleDrawH);
				canvas.drawBitmap(image, matrix, bitmapPaint);
			}
			else
				canvas.drawBitmap(image, drawXpos, drawYpos, bitmapPaint);
		}
	}

	/**
	 * Alternative drawing routine without rotation: it combines flip and scale into one scale and
	 * centres using Width and getWidth(iter).
	 */
	private void drawBitmapOrig(Canvas canvas, int iter, Bitmap image, float drawXpos, float drawYpos, boolean drawMirror)
	{
		if(!_dropFrame)
		{
			int adjWidth = 0;
			boolean resetMatrix = false;
			matrix.reset();
			float scaleDrawAdjX = 0;

			if(scaleDraw[iter] != 1.0f && centerScaleDrawingX)
				scaleDrawAdjX = (Width - getWidth(iter)) / 2;
		
			if(drawMirror && scaleDraw[iter] != 1.0f)
			{
				adjWidth = getWidth();
				matrix.preScale(-scaleDraw[iter], scaleDraw[iter]);//horizontal reflection around y-axis
				resetMatrix = true;
			}
			else
			{
				if(drawMirror){
					adjWidth = getWidth();
					matrix.preScale(-1, 1);//horizontal reflection around y-axis
					resetMatrix = true;
				}
				
				if(scaleDraw[iter] != 1.0f){
					matrix.preScale(scaleDraw[iter], scaleDraw[iter]);
					resetMatrix = true;
				}
			}
			
			if(resetMatrix)
			{
				matrix.postTranslate(adjWidth+drawXpos + scaleDrawAdjX, drawYpos);
				canvas.drawBitmap(image, matrix, bitmapPaint);
			}
			else
				canvas.drawBitmap(image, drawXpos, drawYpos, bitmapPaint);
		}
	}
	
	//draw objects
	@Override
	protected void draw(Canvas canvas, int iter)
	{	
		// The Canvas is used only off GL and when a canvas is given; otherwise drawGL queues a
		// call for the slot. A visible, enabled dead slot switches to the alternate image and
		// ticks its dead counter every frame until it is hidden.
		if(!usingGLSV && canvas != null)
		{
			if(Visible[iter] && Enabled[iter])
			{
				if (getIsDead(iter))
				{
					drawAltSprite[iter] = true;
					tickDeadCounter(iter);
				}
				
				if(drawAltSprite[iter] && imgObjectAlt != null)
					drawBitmap(canvas, iter, imgObjectAlt, Xpos[iter] + XposAdj[iter], Ypos[iter] + YposAdj[iter], drawMirrorSprite[iter]);
				else if (imgObject != null)
					drawBitmap(canvas, iter, imgObject, Xpos[iter] + XposAdj[iter], Ypos[iter] + YposAdj[iter], drawMirrorSprite[iter]);
			}
			
			//only want to drawFrame for one iteration (if any)
			if(_dropFrame)
				_dropFrame = false;
		}else
			drawGL(iter);
	}
	
	private void drawGL(int iter)
	{
		if(Visible[iter] && Enabled[iter])
		{
			if (getIsDead(iter))
			{
				drawAltSprite[iter] = true;
				tickDeadCounter(iter);
			}
			
			//only queue sprites that are horizontally on screen
			if(Xpos[iter] + XposAdj[iter] < screenWidth) {
                if (Xpos[iter] + XposAdj[iter] + getWidth(iter) > 0) {
                    // The alternate texture is used only when it has a non-zero id; otherwise the
                    // main texture is used.
                    if (drawAltSprite[iter] && getTextureIdAlt() != 0)
                        populateDrawCall(iter, getXposPlusAdjScaled(iter), getYposPlusAdjScaled(iter),
                                Zpos[iter], drawCallTextureAlt);
                    else
                        populateDrawCall(iter, getXposPlusAdjScaled(iter), getYposPlusAdjScaled(iter),
                                Zpos[iter], drawCallTexture);
                }
            }
		}
		
		//only want to drawFrame for one iteration (if any)
		if(_dropFrame)
			_dropFrame = false;
	}

	/**
	 * Draws with slot 0's scale and rotation settings, so this call can also advance slot 0's
	 * one-time rotation count.
	 */
	public void drawObjectImage(Canvas canvas, int Xpos, int Ypos, boolean drawMirror)
	{
		if(imgObject != null)
			drawBitmap(canvas, 0, imgObject, Xpos, Ypos, drawMirror);
	}
	
	public void drawObjectImageAlt(Canvas canvas, int Xpos, int Ypos, boolean drawMirror)
	{
		if(imgObjectAlt != null)
			drawBitmap(canvas, 0, imgObjectAlt, Xpos, Ypos, drawMirror);
	}
	
	/*
	 * getters and setters
	 */
	public void setSpriteAtlasXpos(float spriteAtlasXpos) {
		// Only the main template is updated; the alternate keeps its own frame.
		this.spriteAtlasXpos = spriteAtlasXpos;
		drawCallTexture.spriteAtlasXpos = spriteAtlasXpos;
	}

	public void setSpriteAtlasYpos(float spriteAtlasYpos) {
		this.spriteAtlasYpos = spriteAtlasYpos;
		drawCallTexture.spriteAtlasYpos = spriteAtlasYpos;
	}

	public void setSpriteAtlasWidth(int spriteAtlasWidth) {
		this.spriteAtlasWidth = spriteAtlasWidth;
		drawCallTexture.spriteAtlasWidth = spriteAtlasWidth;
	}

	/**
	 * Sets the atlas height, not the frame height, and on the main template only.
	 */
	public void setAtlasHeight(int spriteAtlasHeight) {
		this.atlasHeight = spriteAtlasHeight;
		drawCallTexture.atlasHeight = spriteAtlasHeight;
	}

	private void populateDrawCall(int iter, float XPos, float YPos, float ZPos, RendererGLSV.DrawCall dcTexture) {
		// Nothing is queued while paused or when the template has no texture. Each queued call is
		// a new DrawCall built from the template, so per-slot position and size do not alter the
		// template.
		if(!_drawPause && dcTexture.textureId != 0) {
			RendererGLSV.DrawCall dcItem = new RendererGLSV.DrawCall(dcTexture);

            dcItem.setGlTexParameterMin(glTexParameterMin);
            dcItem.setGlTexParameterMag(glTexParameterMag);

			dcItem.skinId = hashCode() + dcTexture.hashCode();
			// A flip is expressed as a negative width anchored at the right edge: x 100 with width
			// 32 becomes x 132 with width -32, covering the same span reversed.
			if(drawMirrorSprite[iter]) {
				dcItem.Xpos = XPos + getWidth(iter);
				dcItem.width = -getWidth(iter);
			}else {
				dcItem.Xpos = XPos;
				dcItem.width = getWidth(iter);
			}

			dcItem.Ypos = YPos;
			dcItem.Zpos = ZPos;

			dcItem.height = getHeight(iter);
			_drawCalls.add(dcItem);
		}
	}
		
	/**
	 * Marks every slot dead and hidden and sets itemsInUse to 0, so setPlacement refills the pool
	 * from slot 0.
	 */
	public void removePlacementAll()
	{
		for(int i = 0; i < itemsMax; i++)
		{
			Visible[i] = false;
			Enabled[i] = false;
			bounced[i] = false;
			isDead[i] = true;
			hitCounter[i] = 0;
			deadCounter[i] = 0;
			resetDynamicValue(i);
			points[i] = 0;
            speed[i] = 0;
            power[i] = 0;
			drawAltSprite[i] = false;
			drawMirrorSprite[i] = false;
		}
		itemsInUse = 0;
	}
	
	/**
	 * Frees one slot without changing itemsInUse; spawnPlacement can reuse it because it is dead
	 * and hidden. Indexes at or above itemsMax are ignored, and speed and power keep their values.
	 */
	public void removePlacement(int iter)
	{
		if(iter < itemsMax)
		{
			Visible[iter] = false;
			Enabled[iter] = false;
			bounced[iter] = false;
			isDead[iter] = true;
			hitCounter[iter] = 0;
			deadCounter[iter] = 0;
			resetDynamicValue(iter);
			points[iter] = 0;
			drawAltSprite[iter] = false;
			drawMirrorSprite[iter] = false;
		}
	}
	
	/**
	 * Appends at itemsInUse while there is room and returns that index. Once the pool is full it
	 * delegates to spawnPlacement, which returns -1 when no dead, hidden slot exists.
	 */
	@Override
	protected int setPlacement(float XposPlacement, float YposPlacement, float ZposPlacement)
	{
		int currentPlot = 0;
		if(itemsInUse >= itemsMax)
			currentPlot = spawnPlacement(XposPlacement, YposPlacement, ZposPlacement);
		else
		{
			Xpos[itemsInUse] = XposPlacement;
			Ypos[itemsInUse] = YposPlacement;
			Zpos[itemsInUse] = ZposPlacement;
			Visible[itemsInUse] = true;
			Enabled[itemsInUse] = true;
			bounced[itemsInUse] = false;
			isDead[itemsInUse] = false;
			hitCounter[itemsInUse] = 0;
			deadCounter[itemsInUse] = 0;
			resetDynamicValue(itemsInUse);
			points[itemsInUse] = defaultPoints;
			speed[itemsInUse] = defaultSpeed;
            power[itemsInUse] = defaultPower;
			// A peakCountValue of -1 is the reset value for a new placement.
			peakCountValue[itemsInUse] = -1;
			drawAltSprite[itemsInUse] = false;
			drawMirrorSprite[itemsInUse] = false;
			rotating[itemsInUse] = false;
			rotateDirection[itemsInUse] = 0;
			rotateValue[itemsInUse] = 0;
			rotateCurrentValue[itemsInUse] = 0;
            rotateOneTimeValue[itemsInUse] = 0;
			rotateOneTimeRepeat[itemsInUse] = 0;
			
			itemsInUse++;
			
			currentPlot = itemsInUse - 1;
		}
		
		return currentPlot;
	}

	/**
	 * Reuses the first slot below itemsInUse that is dead and hidden, and otherwise appends. For
	 * example, with three in use and slot 1 dead and hidden it returns 1; with none free and three
	 * of five in use it appends slot 3.
	 */
	@Override
	public int spawnPlacement(float XposPlacement, float YposPlacement, float ZposPlacement)
	{
		int currentPlot = -1;
		
		//reuse the first dead and hidden item
		for(int i = 0; i < itemsInUse; i++)
		{
			if(isDead[i] && !Visible[i])
			{	
				currentPlot = i;
				break;
			}
		}
		
		if(currentPlot == -1)
		{	
			if(itemsInUse < itemsMax)
			{
				setPlacement(XposPlacement, YposPlacement, ZposPlacement);
                currentPlot = getCurrentItemsCount() - 1;
			}
		}else
		{
			Xpos[currentPlot] = XposPlacement;
			Ypos[currentPlot] = YposPlacement;
			Zpos[currentPlot] = ZposPlacement;
			Visible[currentPlot] = true;
			Enabled[currentPlot] = true;
			bounced[currentPlot] = false;
			isDead[currentPlot] = false;
			hitCounter[currentPlot] = 0;
			deadCounter[currentPlot] = 0;
			resetDynamicValue(currentPlot);
			points[currentPlot] = defaultPoints;
            speed[currentPlot] = defaultSpeed;
            power[currentPlot] = defaultPower;
			peakCountValue[currentPlot] = -1;
			drawAltSprite[currentPlot] = false;
			drawMirrorSprite[currentPlot] = false;
			rotating[currentPlot] = false;
			rotateDirection[currentPlot] = 0;
			rotateValue[currentPlot] = 0;
			rotateCurrentValue[currentPlot] = 0;
            rotateOneTimeValue[currentPlot] = 0;
			rotateOneTimeRepeat[currentPlot] = 0;
		}
		return currentPlot;
	}
	
	/**
	 * Sets one draw offset for every slot, which both draw paths add to Xpos and Ypos, and loads
	 * the alternate image.
	 */
	public void addAltBitmap(int resId, int resIdMirror, int xAdj, int yAdj, float scale)
	{
		for(int i=0; i < itemsMax; i++)
		{
			XposAdj[i] = xAdj;
			YposAdj[i] = yAdj;
		}
		imgObjectAlt = LoadImage(resId, scale);
	}
	
	public void setXposAttract(int xPosAttract)
	{
		XposAttract = xPosAttract;
	}
	
	public boolean getdrawAltSprite(int iter)
	{
		return drawAltSprite[iter];
	}
	
	public void setdrawAltSprite(int iter, boolean value)
	{
		drawAltSprite[iter] = value;
	}
	
	public void ResetdrawAltSprite()
	{
		for(int i=0; i < itemsMax; i++)
			drawAltSprite[i] = false;
	}

    /**
     * Affects only Canvas drawing through bitmapPaint.
     */
    public void setUseBilinearOnScaling(boolean bln)
    {
        bitmapPaint.setFilterBitmap(bln);
    }

	public void setdrawMirrorSprite(int iter, boolean value)
	{
		if(iter < itemsMax)
			drawMirrorSprite[iter] = value;
	}
	
	public void ResetdrawMirrorSprite()
	{
		for(int i=0; i < itemsMax; i++)
			drawMirrorSprite[i] = false;
	}
	
	public void resetDeadCounter()
	{
		for(int i=0; i < itemsMax; i++)
			deadCounter[i] = 0;
	}
	
	//tick dead counter
	public void tickDeadCounter(int iter)
	{
		// The counter rises once per drawn frame while the slot is dead, and the slot is hidden on
		// the tick that passes deadCounterMax; a max of 30 hides it on the 31st tick. Hidden dead
		// slots are the ones spawnPlacement reuses.
		if(iter < itemsMax && deadCounterMax != DEFAULT_DEAD_COUNTER_INFINITY)
		{
			deadCounter[iter]++;
			
			//resets dead objects after a certain time period
			
			if(deadCounter[iter] > deadCounterMax)
				Visible[iter] = false;
		}
	}
	
	public void setDeadCounter(int iter, int deadCount)
	{
		// Hides the slot at once when the given count already exceeds a finite limit.
		if(iter < itemsMax)
		{
			deadCounter[iter] = deadCount;
				
			if(deadCounterMax != DEFAULT_DEAD_COUNTER_INFINITY && deadCounter[iter] > deadCounterMax)
			{
				Visible[iter] = false;
			}
		}
	}
	
	public int getDeadCounter(int iter)
	{
		// Returns 0 for an index outside the pool.
		if(iter < itemsMax)
			return deadCounter[iter];
		return 0;
	}
	
	
	//hit counter
	
	public void resetHitCounter()
	{
		for(int i=0; i < itemsMax; i++) {
            hitCounter[i] = 0;
        }
	}
	
	//tick hit counter
	public void tickHitCounter(int iter)
	{
		// A slot dies when its hits exceed hitCounterMax, so a max of 2 means the third hit kills
		// it.
		if(iter < itemsMax)
		{
			//plus one for each hit
			hitCounter[iter]++;
			
			//should the object be dead after being hit
			if(hitCounter[iter] > hitCounterMax)
			{
				setIsDead(iter, true);
			}
		}
	}
	
	public void setHitCounter(int iter, int hits)
	{
		// Applies the same death rule as tickHitCounter to a directly set count.
		if(iter < itemsMax)
		{
			hitCounter[iter] = hits;
			
			//should the object be dead after being hit
			if(hitCounter[iter] > hitCounterMax)
			{
				setIsDead(iter, true);
			}
		}
	}
	
	public int getHitCounter(int iter)
	{
		if(iter < itemsMax)
			return hitCounter[iter];
		return 0;
	}
	
	public int getHitCounterMax()
	{
		return hitCounterMax;
	}
	
	/**
	 * Only later hits are checked against the new limit; current counters are not re-evaluated.
	 */
	public void setHitCounterMax(int maxHits)
	{
		hitCounterMax = maxHits;
	}
	
	/**
	 * DEFAULT_DEAD_COUNTER_INFINITY keeps dead slots visible, because the tick and set methods
	 * then never hide them.
	 */
	public void setDeadCounterMax(int maxDead)
	{
		deadCounterMax = maxDead;
	}
	
	//draw mirrored
	public boolean drawMirrored(int iter)
	{
		return drawMirrorSprite[iter];
	}

	/**
	 * Returns true when any visible, enabled slot in use contains the point according to
	 * isTapPoint, stopping at the first match.
	 */
	@Override
	public boolean Tapped(int Xpos, int Ypos) {
		boolean touched = false;

		for (int i = 0; i < itemsInUse; i++) {
			if (Visible[i] && Enabled[i] && isTapPoint(i, Xpos, Ypos)) {
				touched = true;
				break;
			}
		}

		return touched;
	}

	/**
	 * Both bitmaps are freed and nulled so that draw skips them; the GL texture templates are left
	 * untouched.
	 */
	@Override
	public void recycleResources() {
		if (imgObject != null) {
			imgObject.recycle();
			imgObject = null;
		}

		if (imgObjectAlt != null) {
			imgObjectAlt.recycle();
			imgObjectAlt = null;
		}
	}
}
