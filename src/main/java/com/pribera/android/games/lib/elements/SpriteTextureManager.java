/*
 * Turns sprite-atlas XML descriptions into per-animation-set records and uploads the atlas images
 * as OpenGL textures. The addTextureXmlAtlas variants parse frames through TextureAtlasParserXml,
 * append every frame to _spritesAtlas and one FramesInSet per set to animationSets. initTextures,
 * reached through onInitTextures, then decodes each distinct atlas once and writes texture ids and
 * atlas sizes into those records, which getTextureDetails copies into DrawCall objects. To swap
 * atlases, recycleResources queues the current sets in animationSetsDeleted, and
 * setChangeTexture(true) makes the next initChangedTextures delete their GL textures before
 * rebuilding.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLUtils;
import android.util.Log;

import com.pribera.android.games.lib.elements.TextureAtlasParserXml.FramesInSet;
import com.pribera.android.games.lib.elements.TextureAtlasParserXml.TextureAtlas;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Only the texture hooks of CanvasObjectListener do work here; the drawing, placement, layer and
 * z-order hooks are empty or return fixed values.
 */
public class SpriteTextureManager implements CanvasObjectListener 
{
	/**
	 * Source of the raw resources and assets that the image loaders decode.
	 */
	Context _context;
	
	/**
	 * Takes the scale passed to the first add call made while it still holds 0.0f; later calls
	 * leave it unchanged.
	 */
	float imageLoadScale;
	/**
	 * One record per animation set in the order added; initTextures shares a texture only between
	 * adjacent records from the same atlas, so sets of one atlas must stay contiguous.
	 */
	ArrayList<FramesInSet> animationSets;
	/**
	 * Sets replaced by recycleResources whose texture ids are still live in GL until
	 * initChangedTextures or initChangedTexturesImageObjects deletes them.
	 */
	ArrayList<FramesInSet> animationSetsDeleted;
	/**
	 * Bitmaps read by initTexturesImageObjects at the same index as animationSets; every entry is
	 * recycled after an upload by either init method.
	 */
	public ArrayList<Bitmap> imgObject;
	
	boolean useDrawOrder;
	
	/**
	 * Every parsed frame from all added atlases, in add order; setsArrayStartPosition and the
	 * frame argument of getOrigXImage and getOrigYImage index into it.
	 */
	ArrayList<TextureAtlas> _spritesAtlas;
	
	/**
	 * One-shot request consumed and cleared by the initChanged methods.
	 */
	boolean _changeTexture;

	boolean drawDebugData;
	
	/**
	 * Taken from the hex text after the last '@' of toString, or -1 when there is no '@' or the
	 * text does not parse as hex.
	 */
	long classIdNum;
	String classId;
	
	/**
	 * Registers this manager with the canvas callback, then creates the empty lists.
	 */
	public SpriteTextureManager(Context context, CanvasObjectCallback canvasCallback)
	{
		_context = context;
		canvasCallback.onAddInitTextureList(this);
		this.Initialize();
	}
	
	public long getClassIdNum() { return this.classIdNum; }
	public String getClassId() { return this.classId; }
	
	/**
	 * With the default toString, e.g. "...SpriteTextureManager@4a3f2c", classId becomes "4a3f2c"
	 * and classIdNum 0x4a3f2c; a parse failure keeps classId but leaves classIdNum at -1.
	 */
	private void Initialize()
	{
		this.classId = "";
		this.classIdNum = -1;
		String matchString = "@";
		int charFound = this.toString().lastIndexOf(matchString);
		if (charFound != -1)
		{
			this.classId = this.toString().substring(charFound+1);
			
			try 
			{
				this.classIdNum = Long.valueOf(this.toString().substring(charFound+1),16);
			}
			catch(NumberFormatException nex)
			{}
		}
		
		this._spritesAtlas = new ArrayList<TextureAtlas>();
		this.animationSets = new ArrayList<FramesInSet>();
		this.animationSetsDeleted = new ArrayList<FramesInSet>();
		this.imgObject = new ArrayList<Bitmap>();
		this.useDrawOrder = false;
	}
	
	public void setChangeTexture(boolean changeTexture)
	{
		this._changeTexture = changeTexture;
	}
	
	/**
	 * Must run where a GL context is current. prevAtlas starts at 0, and resource sets never carry
	 * id 0 (addTextureXmlAtlas rejects it) while asset sets carry -1, so set 0 always loads.
	 * Example: sets [A asset "a.png", B asset "a.png", C resource R] load "a.png" once for A, B
	 * copies A's id and size, and C uploads a second texture.
	 */
	public void initTextures(GL10 gl)
	{
		int[] genTex = new int[1];
		int prevAtlas = 0;
		int prevAtlasSet = 0;
		
		for (int x=0; x < this.animationSets.size(); x++)
		{
			// Only the first set of each run of consecutive sets with the same atlasResId and asset
			// name loads and uploads an image. The sets that follow copy its texture id and atlas size.
			if (this.animationSets.get(x).atlasResId != prevAtlas || !this.animationSets.get(x).atlasAssetName.equals(this.animationSets.get(prevAtlasSet).atlasAssetName))
			{
				prevAtlasSet = x;
				prevAtlas = this.animationSets.get(x).atlasResId;
				
				Bitmap loadedImage = null;
				// An atlasResId of -1 marks a set added from an asset name; anything else is a raw
				// resource id.
				if (prevAtlas == -1)
				{
					Log.d("SpriteTexture", "InitTexture Atlas SetName: " + this.animationSets.get(x).setName + " - Asset: " + this.animationSets.get(x).atlasAssetName);
					loadedImage = this.LoadImageAsset(this.animationSets.get(x).atlasAssetName, 1.0f);
				}
				else
					loadedImage = this.LoadImageStream(this.animationSets.get(x).atlasResId);

				// A failed decode leaves textureId at -1 so that later sets of the same atlas copy
				// -1 too.
				if (loadedImage != null)
				{
					gl.glGenTextures(1, genTex, 0);
		
					Log.d("SpriteTexture", "InitTexture Atlas SetName: " + this.animationSets.get(x).setName + " - ID: " + String.valueOf(genTex[0]));
					Log.d("SpriteTexture", "Atlas Texture W: " + String.valueOf(loadedImage.getWidth()) + " / H: " + String.valueOf(loadedImage.getHeight()));
					this.animationSets.get(x).textureId = genTex[0];
					this.animationSets.get(x).atlasWidth = loadedImage.getWidth();
					this.animationSets.get(x).atlasHeight = loadedImage.getHeight();
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, this.animationSets.get(x).textureId);  
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
					// Load the Texture into video memory
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, loadedImage, 0);
					
					// Clean up
					loadedImage.recycle();
					
					// This recycles every imgObject bitmap after each upload, so those bitmaps can
					// no longer feed initTexturesImageObjects once this has run.
					for (int i=0; i < imgObject.size(); i++)
					{
						if (this.imgObject.get(i) != null)
							this.imgObject.get(i).recycle();
					}
				}
				else this.animationSets.get(x).textureId = -1;
			}//End: If animationAtlas != prevAtlas
			else
			{
				// Copying from the run's first set keeps all sets of one atlas bound to a single
				// GL texture.
				this.animationSets.get(x).textureId = this.animationSets.get(prevAtlasSet).textureId;
				this.animationSets.get(x).atlasWidth = this.animationSets.get(prevAtlasSet).atlasWidth;
				this.animationSets.get(x).atlasHeight = this.animationSets.get(prevAtlasSet).atlasHeight;

				Log.d("initTexture SpriteTexture","InitTexture Atlas SetName: " + this.animationSets.get(x).setName + " - ID: " + String.valueOf(this.animationSets.get(x).textureId));
				Log.d("initTexture SpriteTexture","Atlas Texture W: " + String.valueOf(this.animationSets.get(x).atlasWidth) + " / H: " + String.valueOf(this.animationSets.get(x).atlasHeight));
			}
		} //End: For Loop
	}//End: initTextures
	
	/**
	 * Same grouping as initTextures but takes the bitmap from imgObject at the set's index instead
	 * of decoding, and groups on atlasResId alone, so consecutive asset sets (all -1) share the
	 * texture made for the first of them. imgObject needs an entry at every index where a new
	 * group starts.
	 */
	public void initTexturesImageObjects(GL10 gl)
	{
		int[] genTex = new int[1];
		int prevAtlas = 0;
		int prevAtlasSet = 0;
		
		for (int x=0; x < this.animationSets.size(); x++)
		{
			if (this.animationSets.get(x).atlasResId != prevAtlas)
			{
				prevAtlasSet = x;
				prevAtlas = this.animationSets.get(x).atlasResId;
				
				Bitmap loadedImage = this.imgObject.get(x);
				
				if (loadedImage != null)
				{
					gl.glGenTextures(1, genTex, 0);
		
					this.animationSets.get(x).textureId = genTex[0];
					this.animationSets.get(x).atlasWidth = loadedImage.getWidth();
					this.animationSets.get(x).atlasHeight = loadedImage.getHeight();
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, this.animationSets.get(x).textureId);  
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
					// Load the Texture into video memory
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, loadedImage, 0);					
				}
				else this.animationSets.get(x).textureId = -1;
			}//End: If animationAtlas != prevAtlas
			else
			{
				this.animationSets.get(x).textureId = this.animationSets.get(prevAtlasSet).textureId;
				this.animationSets.get(x).atlasWidth = this.animationSets.get(prevAtlasSet).atlasWidth;
				this.animationSets.get(x).atlasHeight = this.animationSets.get(prevAtlasSet).atlasHeight;
			}
		} //End: For Loop
		
		// All supplied bitmaps are recycled after upload, so imgObject must be refilled before
		// another call.
		for (int i=0; i < imgObject.size(); i++)
		{
			if (this.imgObject.get(i) != null)
				this.imgObject.get(i).recycle();
		}		
	}//End: initTexturesImageObjects
	
	/**
	 * Clears the flag before working so a second call in the same frame does nothing. Sets that
	 * shared a texture repeat the same id in the delete loop; OpenGL ignores names already
	 * deleted.
	 */
	public void initChangedTextures(GL10 gl)
	{
		if (this._changeTexture)
		{
			this._changeTexture = false;
				
			int[] genTex = new int[1];
			for (int x=0; x < this.animationSetsDeleted.size(); x++)
			{
				genTex[0] = this.animationSetsDeleted.get(x).textureId;
				gl.glDeleteTextures(1, genTex, 0);
			}
			this.animationSetsDeleted.clear();

			// Rebuilds textures for every current set, not just new ones, since the deleted list
			// covered all previous sets.
			this.initTextures(gl);
		}
	}

	/**
	 * Same delete-then-rebuild sequence as initChangedTextures but rebuilding from imgObject
	 * bitmaps.
	 */
	public void initChangedTexturesImageObjects(GL10 gl)
	{
		if (this._changeTexture)
		{
			this._changeTexture = false;
				
			int[] genTex = new int[1];
			for (int x=0; x < this.animationSetsDeleted.size(); x++)
			{
				genTex[0] = this.animationSetsDeleted.get(x).textureId;
				gl.glDeleteTextures(1, genTex, 0);
			}
			this.animationSetsDeleted.clear();
			this.initTexturesImageObjects(gl);
		}
	}
	
	/**
	 * Linear, case-insensitive search; the first matching set wins and null is returned when none
	 * matches. Texture ids and atlas sizes are only valid after initTextures has run for that set.
	 */
	public DrawCall getTextureDetails(String spriteNameInTexture)
	{
		DrawCall textureResponse = null;
		
		for (int x=0; x < this.animationSets.size(); x++)
			if (this.animationSets.get(x).setName.compareToIgnoreCase(spriteNameInTexture) == 0)
			{
				textureResponse = copyTextureAtlasInfoToDrawCall(this.animationSets.get(x));
				
				Log.d("getTextureDetails","Texture Id: " + String.valueOf(textureResponse.textureId) + " / W: " + String.valueOf(textureResponse.width) + " / H: " + String.valueOf(textureResponse.height));
				break;
			}
	
		return textureResponse;
	}
	
	/**
	 * The set's width and height come from its last frame, because the add methods build each
	 * record from that frame.
	 */
	private DrawCall copyTextureAtlasInfoToDrawCall(FramesInSet fs)
	{
		DrawCall textureResponse = new DrawCall();
		textureResponse.textureId = fs.textureId;
		textureResponse.width = fs.spriteWidth;
		textureResponse.height = fs.spriteHeight;
		textureResponse.spriteAtlasXpos = fs.spriteAtlasXpos;
		textureResponse.spriteAtlasYpos = fs.spriteAtlasYpos;
		textureResponse.spriteAtlasWidth = fs.spriteAtlasWidth;
		textureResponse.spriteAtlasHeight = fs.spriteAtlasHeight;
		textureResponse.atlasWidth = fs.atlasWidth;
		textureResponse.atlasHeight = fs.atlasHeight;

		return textureResponse;
	}

	/**
	 * Decodes with default options, so the bitmap keeps the file's own pixel size; decodeStream
	 * returns null for undecodable data. Close failures are ignored.
	 */
	private Bitmap LoadImageStream(int id) 
	{
	    // Opens the file with the supplied id and returns the associated Bitmap
	    InputStream imgStream = _context.getResources().openRawResource(id);
	    Bitmap bmp;
	    try
	    {
	        bmp = BitmapFactory.decodeStream(imgStream);
	    } 
	    finally 
	    {
	        try
	        {
	        	imgStream.close();
	        } 
	        catch (IOException e) {}
	    }

	    return bmp;
	}
	
	/**
	 * inScaled false stops density scaling, so the only resize is the explicit scale. Returns null
	 * when the asset is missing, decoding runs out of memory or the data does not decode. Example:
	 * a 1024x512 asset at 0.5 gives 512x256 and the original is recycled.
	 */
	private Bitmap LoadImageAsset(String name, float scale)
	{
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inScaled = false;

	    AssetManager asset = _context.getAssets();
        InputStream inputStream;
    
        try 
        {
            inputStream = asset.open(name);
        }
        catch (IOException ex) 
        {
            Log.d("SpriteTexture", "LoadImageAsset - excpt asset.open: " + ex.getLocalizedMessage());
        	ex.printStackTrace();
            return null;
        }
	    
        Bitmap bmp;
        try 
        {
            bmp = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (OutOfMemoryError ex)
        {
            Log.d("SpriteTexture", "LoadImageAsset - excpt decodeStream: " + ex.getMessage());
            System.gc(); 
            bmp = null;
            return bmp;
        }
        finally
        {
            try { inputStream.close(); } catch (IOException ex) { }
        }

	    // Make sure the asset could be decoded
	    if( bmp == null )
	    {
	    	return null;
	    }
	    
	    Log.d("SpriteTexture", "LoadImageAsset - Size - W / H: " + String.valueOf(bmp.getWidth()) + " / " + String.valueOf(bmp.getHeight()));
	    
	    if( scale == 1.0f )
	    {
	    	return bmp;
	    }
	    
	    // Compute the size scaled by the supplied scale.
	    int width = Math.round( bmp.getWidth() * scale );
	    int height = Math.round( bmp.getHeight() * scale );
	    
	    // See if our size is different
	    if( bmp.getWidth() == width && bmp.getHeight() == height )
	    {
	    	// We're the same size, our work here is done
	    	return bmp;
	    }
	    
	    try
	    {
		    Bitmap retBmp = Bitmap.createScaledBitmap( bmp, width, height, true );
		    
		    // Clear the original bitmap from memory. Scaling should leave the original untouched.
		    bmp.recycle();
		    
		    bmp = retBmp;
        }
        catch (OutOfMemoryError ex)
        {
            Log.d("SpriteTexture", "LoadImageAsset - excpt createScaledBitmap: " + ex.getMessage());
            System.gc(); 
    	    bmp = null;
        }	    
		return bmp;
	}
	
	/**
	 * inScaled false keeps the resource at its stored pixel size instead of the density-adjusted
	 * one; out of memory yields null.
	 */
	private Bitmap decodeImage(int resourceId)
	{
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inScaled = false;
	    
	    Bitmap bmp;
        try 
        {
        	bmp = BitmapFactory.decodeResource(_context.getResources(), resourceId, options);
        }
	    catch (OutOfMemoryError e)
	    {
	        Log.d( "ANDRO_ASYNC", String.format( "catch Out Of Memory error" ) );
	        System.gc(); 
	        bmp = null;
	    }
    	return bmp;
	}
	
	/**
	 * Same scale and round rules as LoadImageAsset, but for a resource decoded by decodeImage.
	 */
	private Bitmap LoadImage( int resourceId, float scale ) 
	{
	    // Decodes the resource with the supplied resourceId and returns the associated Bitmap
	    Bitmap bmp = decodeImage(resourceId);
	    if (bmp == null)
	    	return null;
	    
	    if( scale == 1.0f )
	    {
	    	return bmp;
	    }
	    
	    // Compute the size scaled by the supplied scale.
	    int width = Math.round( bmp.getWidth() * scale );
	    int height = Math.round( bmp.getHeight() * scale );
	    
	    // See if our size is different
	    if( bmp.getWidth() == width && bmp.getHeight() == height )
	    {
	    	// We're the same size, our work here is done
	    	return bmp;
	    }
	    
	    try
	    {
		    Bitmap retBmp = Bitmap.createScaledBitmap( bmp, width, height, true );
		    
		    // Clear the original bitmap from memory. Scaling should leave the original untouched.
		    bmp.recycle();
		    
		    bmp = retBmp;
	    }
	    catch (OutOfMemoryError e)
	    {
	        Log.d( "ANDRO_ASYNC", String.format( "catch Out Of Memory error" ) );
	        System.gc(); 
	        bmp = null;
	    }
	    
		return bmp;
	}
	
	/**
	 * createBitmap sizes the result to the transformed region, so a 40x100 region rotated 270
	 * degrees comes back 100x40; addTextureXmlAtlasX reads those sizes. The pivot uses integer
	 * halves, e.g. 41/2 = 20.
	 */
	private Bitmap LoadImage( Bitmap sourceAtlas, float textureX, float textureY, int textureWidth, int textureHeight, float scale, float degrees )
	{
	    // Cuts a region out of the atlas, rotated (and scaled when needed) about its center
	    
	    Bitmap bmp;
	    Matrix matrix = new Matrix();
	    
	    if( scale == 1.0f )
	    {
	    	matrix.postRotate( degrees, textureWidth/2, textureHeight/2 );
	    }
	    else
	    {
		    // Compute the size scaled by the supplied scale.
		    int width = Math.round( textureWidth * scale );
		    int height = Math.round( textureHeight * scale );
		    
		    // See if our size is different
		    if( textureWidth == width && textureHeight == height )
		    {
		    	matrix.postRotate( degrees, textureWidth/2, textureHeight/2 );
		    }
		    else
		    {
			    // preScale applies the scale before the rotation, so a 40x100 region at 0.5
			    // rotated 270 degrees becomes 50x20.
			    matrix.preScale( scale, scale );
			    matrix.postRotate( degrees, textureWidth/2, textureHeight/2 );
		    }
	    }
	    
	    // Create the  bitmap out of this atlas.
	    
	    try
	    {
		    // Fractional offsets are truncated, e.g. 12.7 becomes 12. A region reaching past the
		    // atlas edge makes createBitmap throw IllegalArgumentException, which is not caught.
		    bmp = Bitmap.createBitmap( sourceAtlas, (int)textureX, (int)textureY, textureWidth, textureHeight, matrix, true);
	    }
	    catch (OutOfMemoryError e)
	    {
	        Log.d( "ANDRO_ASYNC", String.format( "catch Out Of Memory error" ) );
	        System.gc(); 
	        bmp = null;
	    }
	    
		return bmp;
	}
	
	/**
	 * frame indexes all loaded frames across atlases; an index past the end returns 0, while a
	 * negative one reaches get and throws IndexOutOfBoundsException.
	 */
	public float getOrigXImage(int frame)
	{
		if( frame >= this._spritesAtlas.size() )
		{
			return 0.0f;
		}
		return this._spritesAtlas.get( frame ).origXpos;
	}
	
	public float getOrigYImage(int frame)
	{
		if( frame >= this._spritesAtlas.size() )
		{
			return 0.0f;
		}
		return this._spritesAtlas.get( frame ).origYpos;
	}
	
	/**
	 * Replaces every set with those of one resource atlas and re-uploads at once, so it needs a
	 * current GL context. On failure the old sets are already cleared and queued, and their
	 * textures go only on a later successful change.
	 */
	public boolean changeTextureXmlAtlas(GL10 gl, int imageId, int xmlId, float scale)
	{
		boolean changeResult = true;
		
		this.recycleResources();
		if (this.addTextureXmlAtlas(imageId, xmlId, scale))
		{
			this.setChangeTexture(true);
			this.initChangedTextures(gl);
		}
		else
			changeResult = false;
		
		return changeResult;
	}
	

	/**
	 * Returns false for image id 0, a parse exception (printed) or an empty frame list. The
	 * current set count is passed to the parser as its starting offset.
	 */
	public boolean addTextureXmlAtlas(int imageId, int xmlId, float scale)
	{
		ArrayList<TextureAtlas> sprites = null;
		
		if (imageId == 0)
			return false;

		if (this.imageLoadScale == 0.0f)
			this.imageLoadScale = scale;
		
		try 
		{
			sprites = TextureAtlasParserXml.parseXML(_context, imageId, xmlId, scale, this.animationSets.size());
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if (sprites == null)
			return false;
		
		if (sprites.size() != 0)
		{
			Log.d("SpriteAni", "Started Load AtlasName: " + sprites.get(0).atlasName);
			Log.d("CT Check", "Atlas size: " + String.valueOf(sprites.size()));

			int setAdjust = 0;
			for (int x=0; x < sprites.size(); x++)
			{
				if (setAdjust > -1)
					setAdjust = 0;
				
				// Rotated frames swap width and height so they report the upright size of the
				// sprite.
				if (sprites.get(x).isRotated90)
				{
					int swap = sprites.get(x).spriteWidth;
					sprites.get(x).spriteWidth = sprites.get(x).spriteHeight;
					sprites.get(x).spriteHeight = swap;
				}
				
				setAdjust++;
			}

			if (sprites.size() > 0)
			{
				int framesIdx = 0;
				if (this.animationSets.size() > 0)
					framesIdx = this.animationSets.get(this.animationSets.size()-1).setsArrayStartPosition + this.animationSets.get(this.animationSets.size()-1).framesInSet;

				FramesInSet fs;
				int setnum = -1;
				float scaleBack = 1.0f;
				
				// One FramesInSet per set: emitted when the set number changes and after the last frame
				boolean addFS;
				// The extra pass at x == size flushes the last set. Example with set numbers
				// [0,0,0,1,1] and frames [0,1,2,0,1] on an empty manager: x=3 emits set 0 from
				// frame 2 with 3 frames at start 0, x=5 emits set 1 from frame 4 with 2 frames at
				// start 3. Frames of a set must be contiguous and end with their highest frame
				// number.
				for (int x=0; x < sprites.size()+1; x++)
				{
					addFS = false;
					if (x < sprites.size())
					{
						if (sprites.get(x).setNumber != setnum && x > 0)
						{
							addFS = true;
						}
					}
					
					if ((addFS && x > 0)  || x == sprites.size())
					{
						fs = new FramesInSet();
						fs.atlasResId = imageId;
						// scaleBack is 1.0f, so these just truncate the parsed values to int.
						fs.spriteXpos = (int)(sprites.get(x-1).spriteXpos*scaleBack);
						fs.spriteYpos = (int)(sprites.get(x-1).spriteYpos*scaleBack);
						fs.spriteWidth = (int)(sprites.get(x-1).spriteWidth*scaleBack);
						fs.spriteHeight = (int)(sprites.get(x-1).spriteHeight*scaleBack);
						fs.spriteAtlasXpos = (int)sprites.get(x-1).spriteAtlasXpos;
						fs.spriteAtlasYpos = (int)sprites.get(x-1).spriteAtlasYpos;
						fs.spriteAtlasWidth = sprites.get(x-1).spriteAtlasWidth;
						fs.spriteAtlasHeight = sprites.get(x-1).spriteAtlasHeight;
						
						fs.origXpos = sprites.get(x-1).origXpos;
						fs.origYpos = sprites.get(x-1).origYpos;
						fs.origWidth = sprites.get(x-1).origWidth;
						fs.origHeight = sprites.get(x-1).origHeight;

						fs.framesInSet = sprites.get(x-1).frame+1;
						fs.setsArrayStartPosition = framesIdx;
						
						fs.setNumber = sprites.get(x-1).setNumber;
						fs.setName = sprites.get(x-1).setName;
						this.animationSets.add(fs);
						
						if (x == sprites.size())
							break;
						
						framesIdx = framesIdx + fs.framesInSet;
					}

					setnum = sprites.get(x).setNumber;
				}
				
				// Frames are appended after the records so the start positions computed above
				// match their indexes here.
				this._spritesAtlas.addAll(sprites);
			}

			Log.d("SpriteAni", "Completed Load AtlasName: " + sprites.get(0).atlasName);

			// Clearing the local list leaves the frames held in _spritesAtlas untouched, since
			// addAll copied the references.
			sprites.clear();
			
			System.gc();
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Asset-backed variant: records get atlasResId -1 and the asset name, which initTextures uses
	 * to load and group the image. The parser gets 0 as its image id; only an empty name is
	 * rejected up front.
	 */
	public boolean addTextureXmlAtlas(String textureAssetName, int xmlId, float scale)
	{
		ArrayList<TextureAtlas> sprites = null;
		
		if (textureAssetName.length() == 0)
			return false;

		if (this.imageLoadScale == 0.0f)
			this.imageLoadScale = scale;
		
		try 
		{
			sprites = TextureAtlasParserXml.parseXML(_context, 0, xmlId, scale, this.animationSets.size());
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if (sprites == null)
			return false;
		
		if (sprites.size() != 0)
		{
			int setAdjust = 0;
			for (int x=0; x < sprites.size(); x++)
			{
				if (setAdjust > -1)
					setAdjust = 0;
				
				if (sprites.get(x).isRotated90)
				{
					int swap = sprites.get(x).spriteWidth;
					sprites.get(x).spriteWidth = sprites.get(x).spriteHeight;
					sprites.get(x).spriteHeight = swap;
				}
				
				setAdjust++;
			}

			if (sprites.size() > 0)
			{
				int framesIdx = 0;
				if (this.animationSets.size() > 0)
					framesIdx = this.animationSets.get(this.animationSets.size()-1).setsArrayStartPosition + this.animationSets.get(this.animationSets.size()-1).framesInSet;

				FramesInSet fs;
				int setnum = -1;
				float scaleBack = 1.0f;
				
				// One FramesInSet per set: emitted when the set number changes and after the last frame
				boolean addFS;
				for (int x=0; x < sprites.size()+1; x++)
				{
					addFS = false;
					if (x < sprites.size())
					{
						if (sprites.get(x).setNumber != setnum && x > 0)
						{
							addFS = true;
						}
					}
					
					if ((addFS && x > 0) || x == sprites.size())
					{
						fs = new FramesInSet();
						fs.atlasResId = -1;
						fs.atlasAssetName = textureAssetName;
						fs.spriteXpos = (int)(sprites.get(x-1).spriteXpos*scaleBack);
						fs.spriteYpos = (int)(sprites.get(x-1).spriteYpos*scaleBack);
						fs.spriteWidth = (int)(sprites.get(x-1).spriteWidth*scaleBack);
						fs.spriteHeight = (int)(sprites.get(x-1).spriteHeight*scaleBack);
						fs.spriteAtlasXpos = (int)sprites.get(x-1).spriteAtlasXpos;
						fs.spriteAtlasYpos = (int)sprites.get(x-1).spriteAtlasYpos;
						fs.spriteAtlasWidth = sprites.get(x-1).spriteAtlasWidth;
						fs.spriteAtlasHeight = sprites.get(x-1).spriteAtlasHeight;
						
						fs.origXpos = sprites.get(x-1).origXpos;
						fs.origYpos = sprites.get(x-1).origYpos;
						fs.origWidth = sprites.get(x-1).origWidth;
						fs.origHeight = sprites.get(x-1).origHeight;

						fs.framesInSet = sprites.get(x-1).frame+1;
						fs.setsArrayStartPosition = framesIdx;
						
						fs.setNumber = sprites.get(x-1).setNumber;
						fs.setName = sprites.get(x-1).setName;
						this.animationSets.add(fs);
						
						if (x == sprites.size())
							break;
						
						framesIdx = framesIdx + fs.framesInSet;
					}

					setnum = sprites.get(x).setNumber;
				}
				
				this._spritesAtlas.addAll(sprites);
			}

			sprites.clear();
			
			return true;
		}
		
		return false;
	}


	/**
	 * Like the asset variant, but decodes the atlas at the given scale first so that rotated
	 * frames take their size from a real rotated cut-out rather than a plain swap. The decoded
	 * atlas is not kept; initTextures loads the asset again at scale 1.0.
	 */
	public boolean addTextureXmlAtlasX(String textureAssetName, int xmlId, float scale)
	{
		ArrayList<TextureAtlas> sprites = null;
		
		if (textureAssetName.length() == 0)
			return false;

		if (this.imageLoadScale == 0.0f)
			this.imageLoadScale = scale;

		// The atlas is decoded here to measure rotated frames. Each cut-out is recycled, and the
		// atlas itself is recycled before returning.
		Bitmap sprite = this.LoadImageAsset(textureAssetName, scale);
		if (sprite == null)
			return false;
		
		Log.d("CT Check", "Loaded Sprite Atlas, Width: " + String.valueOf(sprite.getWidth()));

		try 
		{
			sprites = TextureAtlasParserXml.parseXML(_context, 0, xmlId, scale, this.animationSets.size());
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		if (sprites == null)
		{
			sprite.recycle();
			return false;
		}
		
		Bitmap bmp;
		float rotate;
		
		if (sprites.size() != 0)
		{
			int setAdjust = 0;
			for (int x=0; x < sprites.size(); x++)
			{
				if (setAdjust > -1)
					setAdjust = 0;
				
				// 270 degrees turns a frame stored rotated back upright; only its resulting size
				// is kept.
				rotate = 0.0f;
				if (sprites.get(x).isRotated90)
					rotate = 270.0f;
				
				bmp = this.LoadImage(sprite, sprites.get(x).spriteXpos, sprites.get(x).spriteYpos,sprites.get(x).spriteWidth,sprites.get(x).spriteHeight, 1.0f, rotate);	
				// Any failed cut-out aborts the whole add, recycling the atlas; no records have
				// been appended at that point.
				if (bmp == null)
				{
					sprite.recycle();
					return false;
				}
				else
				{
					if (sprites.get(x).isRotated90)
					{
						sprites.get(x).spriteWidth = bmp.getWidth();
						sprites.get(x).spriteHeight = bmp.getHeight();
					}
				}
				
				bmp.recycle();
				
				setAdjust++;
			}

			if (sprites.size() > 0)
			{
				int framesIdx = 0;
				if (this.animationSets.size() > 0)
					framesIdx = this.animationSets.get(this.animationSets.size()-1).setsArrayStartPosition + this.animationSets.get(this.animationSets.size()-1).framesInSet;

				FramesInSet fs;
				int setnum = -1;
				float scaleBack = 1.0f;
				
				// One FramesInSet per set: emitted when the set number changes and after the last frame
				boolean addFS;
				for (int x=0; x < sprites.size()+1; x++)
				{
					addFS = false;
					if (x < sprites.size())
					{
						if (sprites.get(x).setNumber != setnum && x > 0)
						{
							addFS = true;
						}
					}
					
					if ((addFS && x > 0)  || x == sprites.size())
					{
						fs = new FramesInSet();
						fs.atlasResId = -1;
						fs.atlasAssetName = textureAssetName;
						fs.spriteXpos = (int)(sprites.get(x-1).spriteXpos*scaleBack);
						fs.spriteYpos = (int)(sprites.get(x-1).spriteYpos*scaleBack);
						fs.spriteWidth = (int)(sprites.get(x-1).spriteWidth*scaleBack);
						fs.spriteHeight = (int)(sprites.get(x-1).spriteHeight*scaleBack);
						fs.spriteAtlasXpos = (int)sprites.get(x-1).spriteAtlasXpos;
						fs.spriteAtlasYpos = (int)sprites.get(x-1).spriteAtlasYpos;
						fs.spriteAtlasWidth = sprites.get(x-1).spriteAtlasWidth;
						fs.spriteAtlasHeight = sprites.get(x-1).spriteAtlasHeight;
						
						fs.origXpos = sprites.get(x-1).origXpos;
						fs.origYpos = sprites.get(x-1).origYpos;
						fs.origWidth = sprites.get(x-1).origWidth;
						fs.origHeight = sprites.get(x-1).origHeight;

						fs.framesInSet = sprites.get(x-1).frame+1;
						fs.setsArrayStartPosition = framesIdx;
						
						fs.setNumber = sprites.get(x-1).setNumber;
						fs.setName = sprites.get(x-1).setName;
						this.animationSets.add(fs);
						
						if (x == sprites.size())
							break;
						
						framesIdx = framesIdx + fs.framesInSet;
					}

					setnum = sprites.get(x).setNumber;
				}
				
				this._spritesAtlas.addAll(sprites);
			}

			sprites.clear();

			sprite.recycle();
			
			System.gc();
			
			return true;
		}
		
		sprite.recycle();
		return false;
	}

	/**
	 * Deletes no GL textures; the queued sets are freed only when setChangeTexture(true) is
	 * followed by an initChanged call on the GL thread.
	 */
	public void recycleResources() 
	{
		this._spritesAtlas.clear();
		
		this.animationSetsDeleted.addAll(this.animationSets);
		
		this.animationSets.clear();
	}
	
	public void setDrawDebugData(boolean setDebugMode)
	{
		this.drawDebugData = setDebugMode;
	}
	
	/**
	 * No splash textures are handled here.
	 */
	@Override
	public void onInitSplashTextures(GL10 gl) {}

	/**
	 * Loads every queued set's texture on the caller's GL context.
	 */
	@Override
	public void onInitTextures(GL10 gl) 
	{
		this.initTextures(gl);
	}
	
	/**
	 * Has effect only after setChangeTexture(true).
	 */
	@Override
	public void onChangeTextures(GL10 gl) 
	{
		this.initChangedTextures(gl);
	}

	@Override
	public void onPostInitTextures() {}

	@Override
	public void onPostInitSplashTextures() {}

	@Override
	public void onPostChangeTextures() {}

	/**
	 * Layer, spawn, draw and z-order hooks keep no state here; the getters return 0, 0.0f or null.
	 */
	@Override
	public int onGetCanvasLayerDefault() { return 0; }

	@Override
	public void onSetCanvasLayerDefault(int layerIndex) {}

	@Override
	public int onSpawnSpriteItem(float spawnX, float spawnY, float spawnZ, int drawLayer) { return 0; }

	@Override
	public void onActivityDestroy() {}

	@Override
	public void onDrawObjectLayers(Canvas canvas, boolean drawDebug) {}

	@Override
	public void onDrawObjectLayersItem(Canvas canvas, int itemIdx) {}

	@Override
	public void onDrawObjectSetLayers(Canvas canvas, boolean drawDebug) {}

	@Override
	public void onDrawObjectSetLayersItem(Canvas canvas, int itemIdx) {}

	@Override
	public void onRemoveCanvasPlacement(int removeIndex) {}

	@Override
	public void onRemoveCanvasPlacementAll() {}

	@Override
	public ArrayList<DrawCall> onGetDrawCalls() { return null; }

	@Override
	public void onClearObjectDrawCalls() {}
	
	@Override
	public float onSetZorder(int itemIdx) { return 0.0f; }
	
	@Override
	public float onGetZorder(int itemIdx) { return 0.0f; }
	
} //End: Class SpriteTextureManager
