/*
 * Turns the view's list of draw calls into OpenGL quads each frame. onDrawFrame lets the view load
 * or swap textures, clears the buffers and walks the draw-call list under the view's lock.
 * drawCall routes each entry to text, a filled rectangle or an atlas sprite, and all three end in
 * drawQuad, which reuses two direct buffers. Text is drawn into cached bitmap textures stamped
 * with the frame number and freed once a frame passes without them. The buffers, the text cache
 * and the frame counter are touched only from the renderer callbacks.
 */
package com.pribera.android.games.lib.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.pribera.android.games.lib.abstracts.ViewAbstract;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView that draws the view's draw-call list with OpenGL ES 1.x. Coordinates are screen
 * pixels with y down. The renderer callbacks run on the GL thread and pass the live GL10 to the
 * ViewAbstract: the size first, then onSurfaceCreated, then the texture checks on every frame.
 */
public class RendererGLSV extends GLSurfaceView implements GLSurfaceView.Renderer {
	ViewAbstract _mainView;

	private boolean _surfaceInitialized;
	// Set by onSurfaceCreated; the view is told in onSurfaceChanged, once the size is known.
	private boolean _surfaceCreatedPending;
	/**
	 * Volatile so that a value written on another thread is seen by the next onDrawFrame.
	 */
	private volatile boolean _initObjects;
	/**
	 * Read on every frame, so a change takes effect on the next frame drawn.
	 */
	private boolean _glDepthTest = true;
	private boolean _showFPS;
	private int _surfaceWidth, _surfaceHeight;

	/**
	 * Four vertices of x, y, z for one triangle strip, overwritten by every drawQuad call.
	 */
	private final FloatBuffer _vertices = newFloatBuffer(12);
	/**
	 * Four u, v pairs, one per vertex in _vertices.
	 */
	private final FloatBuffer _texCoords = newFloatBuffer(8);
	/**
	 * Reused for every text texture; only its size changes between uses.
	 */
	private final Paint _textPaint = new Paint();

	// Text textures keyed by size, alignment and text; those not drawn in a frame are deleted.
	private final HashMap<String, TextTexture> _textTextures = new HashMap<String, TextTexture>();
	/**
	 * Advanced once per onDrawFrame; each text texture records the last frame that drew it.
	 */
	private int _frame;

	// FPS counter drawn by this renderer when enabled
	private int _fpsFrames, _fps;
	private long _fpsStartTime;
	/**
	 * Reused every frame; drawFPS rewrites its text and position.
	 */
	private final DrawCall _dcFPS = new DrawCall();

	public RendererGLSV(ViewAbstract mainView) {
		super(mainView._viewSurfaceParams.getContext());
		_mainView = mainView;
		_surfaceInitialized = false;

		_textPaint.setAntiAlias(true);
		_textPaint.setColor(Color.WHITE);
		_textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		_dcFPS.textAlign = Paint.Align.LEFT;
		_dcFPS.rbga = new DrawCall.RGBA(0.0f, 1.0f, 1.0f, 1.0f);

		// From here on, the surface callbacks below run on the GL thread, not on the caller's
		// thread.
		setRenderer(this);
	}

	/**
	 * Becomes true only after the first onSurfaceChanged that follows a surface creation.
	 */
	public boolean isSurfaceInitialized() {
		return _surfaceInitialized;
	}

	public void setGlDepthTest(boolean enable) {
		_glDepthTest = enable;
	}

	/**
	 * Asks the GL thread to call ViewAbstract.initilizeObjects with its GL10 once, on the next frame.
	 */
	public void setInitObjects(boolean initObjects) {
		_initObjects = initObjects;
	}

	public void enableFPS(boolean show) {
		_showFPS = show;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new GL context has none of the old textures.
		_textTextures.clear();
		// Texturing and blending stay on for every draw; drawCall switches texturing off only
		// around filled rectangles.
		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Bitmaps are uploaded with premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// MODULATE multiplies each texel by the glColor4f set in drawQuad, which is how rbga tints
		// sprites and text.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		// Both client arrays stay enabled; drawQuad only repoints them.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		_surfaceCreatedPending = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The projection is rebuilt on every size change, so after a resize one unit still equals
		// one pixel.
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Screen pixels, y down; a vertex z of -Zpos puts larger Zpos farther back.
		gl.glOrthof(0, width, height, 0, -100, 100);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// The previous size is 0 x 0 on the first call.
		int oldWidth = _surfaceWidth;
		int oldHeight = _surfaceHeight;
		_surfaceWidth = width;
		_surfaceHeight = height;
		// The size goes first: the splash layout set up in onSurfaceCreated reads it.
		_mainView.onSizeChanged(width, height, oldWidth, oldHeight);
		// Only the first size change after a surface is created forwards onSurfaceCreated; later
		// resizes only report the size.
		if (_surfaceCreatedPending) {
			_surfaceCreatedPending = false;
			_mainView.onSurfaceCreated(gl);
			_surfaceInitialized = true;
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Both texture checks run before any draw call, on the thread that owns the GL context.
		_mainView.checkForInitTexture(gl);
		_mainView.checkForTextureChange(gl);
		if (_initObjects) {
			// Cleared first: initilizeObjects reloads the textures on every call.
			_initObjects = false;
			_mainView.initilizeObjects(gl);
		}

		// Applied on every frame because setGlDepthTest can change it between frames.
		if (_glDepthTest) {
			gl.glEnable(GL10.GL_DEPTH_TEST);
		} else {
			gl.glDisable(GL10.GL_DEPTH_TEST);
		}
		DrawCall.RGBA clear = _mainView.getGlClearColor();
		gl.glClearColor(clear.r, clear.g, clear.b, clear.a);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Advanced before drawing, so every text texture used in this frame gets the new stamp and
		// deleteUnusedTextTextures can find the rest.
		_frame++;
		// The LoopThread refills the list under the same lock.
		synchronized (_mainView) {
			// Drawn in list order; when the list is sorted with DrawCallComparatorZpos, it runs
			// back to front.
			ArrayList<DrawCall> drawCalls = _mainView.getDrawCalls();
			for (int i = 0; i < drawCalls.size(); i++) {
				drawCall(gl, drawCalls.get(i));
			}
		}
		if (_showFPS) {
			drawFPS(gl);
		}
		// Runs after all drawing, so a text texture survives only if a call in this frame used it.
		// Text that changes every frame, such as the counter, makes a new texture and frees the
		// old one here.
		deleteUnusedTextTextures(gl);
	}

	/**
	 * Counts frames and publishes the count once 1000 ms have passed since the window began. For
	 * example, 58 frames in one window shows FPS: 58 until the next window closes.
	 */
	private void drawFPS(GL10 gl) {
		_fpsFrames++;
		long now = System.currentTimeMillis();
		if (now - _fpsStartTime >= 1000) {
			_fps = _fpsFrames;
			_fpsFrames = 0;
			_fpsStartTime = now;
		}
		_dcFPS.text = "FPS: " + _fps;
		// Scales with screen density: at density 2 the size is 36 px and Ypos is 46, so the
		// baseline leaves room for the glyphs below the top edge.
		_dcFPS.textSize = 18 * getResources().getDisplayMetrics().density;
		_dcFPS.Xpos = 10;
		_dcFPS.Ypos = _dcFPS.textSize + 10;
		drawCall(gl, _dcFPS);
	}

	/**
	 * Checks run in order: any call with text is drawn as text whatever its drawType. A call that
	 * is neither text nor rectangle draws nothing when textureId is 0 or -1 or when an atlas size
	 * is 0, which also avoids dividing by zero.
	 */
	private void drawCall(GL10 gl, DrawCall dc) {
		if (dc.text != null) {
			drawText(gl, dc);
		} else if (dc.drawType == 2) {
			// Texturing is off so the quad shows only the colour from rbga; it is turned back on
			// for the calls that follow.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			drawQuad(gl, dc, dc.Xpos, dc.Ypos, dc.width, dc.height, 0, 0, 0, 0);
			gl.glEnable(GL10.GL_TEXTURE_2D);
		} else if (dc.textureId > 0 && dc.atlasWidth > 0 && dc.atlasHeight > 0) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, dc.textureId);
			// A filter set here stays on the bound texture, so it also applies to later calls on
			// the same textureId that leave their values at 0.
			if (dc.glTexParameterMin != 0) {
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, dc.glTexParameterMin);
			}
			if (dc.glTexParameterMag != 0) {
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, dc.glTexParameterMag);
			}
			// Atlas pixels become 0..1 texture coordinates: a 64 px part at x 128 in a 512 px wide
			// atlas gives u from 0.25 to 0.375.
			drawQuad(gl, dc, dc.Xpos, dc.Ypos, dc.width, dc.height,
					dc.spriteAtlasXpos / dc.atlasWidth, dc.spriteAtlasYpos / dc.atlasHeight,
					(dc.spriteAtlasXpos + dc.spriteAtlasWidth) / dc.atlasWidth, (dc.spriteAtlasYpos + dc.spriteAtlasHeight) / dc.atlasHeight);
		}
	}

	/**
	 * Draws the text where Canvas.drawText would put it, (Xpos, Ypos) being the baseline point
	 * given by the alignment. The white text texture is tinted with rbga.
	 */
	private void drawText(GL10 gl, DrawCall dc) {
		// Colour is left out of the key because the tint comes from rbga, so one texture serves
		// every colour of the same text.
		String key = dc.textSize + "|" + dc.textAlign + "|" + dc.text;
		TextTexture tt = _textTextures.get(key);
		if (tt == null) {
			tt = newTextTexture(gl, dc);
			_textTextures.put(key, tt);
		}
		tt.frame = _frame;

		// Example: Xpos 100, CENTER alignment and textWidth 40 give x = 100 - 2 - 20 = 78, which
		// centres the glyphs on 100 once the 2 px padding is removed.
		float x = dc.Xpos - tt.left;
		if (dc.textAlign == Paint.Align.CENTER) {
			x -= tt.textWidth / 2;
		} else if (dc.textAlign == Paint.Align.RIGHT) {
			x -= tt.textWidth;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tt.textureId);
		// The quad covers the whole power-of-two texture at one texel per pixel, so the padding
		// and unused area are drawn as well, transparent.
		drawQuad(gl, dc, x, dc.Ypos - tt.baseline, tt.width, tt.height, 0, 0, 1, 1);
	}

	private TextTexture newTextTexture(GL10 gl, DrawCall dc) {
		_textPaint.setTextSize(dc.textSize);
		// Always left-aligned inside the bitmap; drawText applies the alignment when it places the
		// quad.
		_textPaint.setTextAlign(Paint.Align.LEFT);
		Paint.FontMetrics fm = _textPaint.getFontMetrics();

		TextTexture tt = new TextTexture();
		tt.textWidth = _textPaint.measureText(dc.text);
		tt.left = 2;
		// Example: ascent -28.5, descent 7.3 and text width 61.2 give baseline 31, width
		// nextPowerOfTwo(66) = 128 and height nextPowerOfTwo(41) = 64.
		tt.baseline = (int) Math.ceil(-fm.ascent) + 2;
		// Power-of-two sizes for GL ES 1.x.
		tt.width = nextPowerOfTwo((int) Math.ceil(tt.textWidth) + 4);
		tt.height = nextPowerOfTwo(tt.baseline + (int) Math.ceil(fm.descent) + 2);

		Bitmap bitmap = Bitmap.createBitmap(tt.width, tt.height, Bitmap.Config.ARGB_8888);
		// The paint is white, so the bitmap carries the glyph shapes in its alpha and the colour
		// is supplied later by drawQuad.
		new Canvas(bitmap).drawText(dc.text, tt.left, tt.baseline, _textPaint);

		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		tt.textureId = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tt.textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping stops linear filtering from pulling texels in from the opposite edge.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		// The pixels are copied into the texture, so the bitmap can be recycled right after the
		// upload.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		return tt;
	}

	private void deleteUnusedTextTextures(GL10 gl) {
		// Entries are removed through the iterator; removing them through the map inside this loop
		// would throw ConcurrentModificationException.
		Iterator<TextTexture> it = _textTextures.values().iterator();
		while (it.hasNext()) {
			TextTexture tt = it.next();
			if (tt.frame != _frame) {
				gl.glDeleteTextures(1, new int[] { tt.textureId }, 0);
				it.remove();
			}
		}
	}

	/**
	 * A quad from (x, y) of size (w, h) with texture coordinates (u0, v0) to (u1, v1), rotated by
	 * crSkin and tinted with rbga. A negative width mirrors it.
	 */
	private void drawQuad(GL10 gl, DrawCall dc, float x, float y, float w, float h, float u0, float v0, float u1, float v1) {
		// Negated so that a larger Zpos lands farther back within the orthographic range of -100
		// to 100; a Zpos outside that range is clipped.
		float z = -dc.Zpos;
		// The strip order top-left, bottom-left, top-right, bottom-right forms two triangles over
		// the rectangle. With a negative w the right edge falls left of x, which mirrors the
		// texture.
		_vertices.put(0, x).put(1, y).put(2, z);
		_vertices.put(3, x).put(4, y + h).put(5, z);
		_vertices.put(6, x + w).put(7, y).put(8, z);
		_vertices.put(9, x + w).put(10, y + h).put(11, z);
		_texCoords.put(0, u0).put(1, v0).put(2, u0).put(3, v1);
		_texCoords.put(4, u1).put(5, v0).put(6, u1).put(7, v1);

		if (dc.rbga != null) {
			// RGB is multiplied by alpha to match the premultiplied blend, so rbga (1, 0, 0, 0.5)
			// is sent as (0.5, 0, 0, 0.5).
			gl.glColor4f(dc.rbga.r * dc.rbga.a, dc.rbga.g * dc.rbga.a, dc.rbga.b * dc.rbga.a, dc.rbga.a);
		} else {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if (dc.crSkin != null) {
			gl.glPushMatrix();
			// Rotates about Xpos, Ypos plus the pivot by moving there, rotating and moving back.
			// For text the pivot is still measured from Xpos, Ypos, not from the shifted quad.
			gl.glTranslatef(dc.Xpos + dc.crSkin.pivotX, dc.Ypos + dc.crSkin.pivotY, 0);
			gl.glRotatef(dc.crSkin.degrees, 0, 0, 1);
			gl.glTranslatef(-(dc.Xpos + dc.crSkin.pivotX), -(dc.Ypos + dc.crSkin.pivotY), 0);
		}
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Popping restores the modelview, so the next call is not rotated.
		if (dc.crSkin != null) {
			gl.glPopMatrix();
		}
	}

	/**
	 * A direct buffer in native byte order, as GL vertex pointers require, at 4 bytes per float.
	 */
	private static FloatBuffer newFloatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Returns the smallest power of two that is not below value: 66 gives 128, 64 stays 64, and 0
	 * or less gives 1.
	 */
	private static int nextPowerOfTwo(int value) {
		int p = 1;
		while (p < value) {
			p <<= 1;
		}
		return p;
	}

	/**
	 * One text bitmap held as a GL texture. _textTextures owns it, and it goes only through
	 * deleteUnusedTextTextures or when onSurfaceCreated clears the map.
	 */
	private static class TextTexture {
		int textureId;
		int width, height;
		float textWidth;
		/**
		 * The padded pen position inside the bitmap; drawText subtracts it so the glyphs land on
		 * Xpos, Ypos.
		 */
		int left, baseline;
		int frame;
	}

	/**
	 * Rotation of a draw call: the pivot is relative to the quad's top-left corner, the angle in
	 * degrees, clockwise on screen.
	 */
	public static class CallRotate {
		public float pivotX;
		public float pivotY;
		public float degrees;

		public CallRotate(float pivotX, float pivotY, float degrees) {
			this.pivotX = pivotX;
			this.pivotY = pivotY;
			this.degrees = degrees;
		}
	}

	/**
	 * One quad, filled rectangle or text to draw. Larger Zpos is farther back.
	 */
	public static class DrawCall {
		public float Xpos;
		public float Ypos;
		public float Zpos;
		public int width;
		public int height;
		/**
		 * The source rectangle inside the atlas, in atlas pixels; drawCall divides it by
		 * atlasWidth and atlasHeight.
		 */
		public float spriteAtlasXpos;
		public float spriteAtlasYpos;
		public int spriteAtlasWidth;
		public int spriteAtlasHeight;
		public int atlasWidth;
		public int atlasHeight;
		// 0 = no texture, -1 = the texture failed to load
		public int textureId;
		public int skinId;
		public CallRotate crSkin;
		// Not null: a text call, drawn with textSize, textAlign and the colour in rbga.
		public String text;
		public float textSize;
		public Paint.Align textAlign;
		public int textColor;
		public RGBA rbga;
		// 2 = filled rectangle in rbga
		public int drawType;
		// 0 leaves the texture's filter as it is
		private float glTexParameterMin;
		private float glTexParameterMag;

		public DrawCall() {
		}

		/**
		 * A field-by-field copy; crSkin and rbga are references, so the copy shares those objects
		 * with dc and a change to one shows in both.
		 */
		public DrawCall(DrawCall dc) {
			Xpos = dc.Xpos;
			Ypos = dc.Ypos;
			Zpos = dc.Zpos;
			width = dc.width;
			height = dc.height;
			spriteAtlasXpos = dc.spriteAtlasXpos;
			spriteAtlasYpos = dc.spriteAtlasYpos;
			spriteAtlasWidth = dc.spriteAtlasWidth;
			spriteAtlasHeight = dc.spriteAtlasHeight;
			atlasWidth = dc.atlasWidth;
			atlasHeight = dc.atlasHeight;
			textureId = dc.textureId;
			skinId = dc.skinId;
			crSkin = dc.crSkin;
			text = dc.text;
			textSize = dc.textSize;
			textAlign = dc.textAlign;
			textColor = dc.textColor;
			rbga = dc.rbga;
			drawType = dc.drawType;
			glTexParameterMin = dc.glTexParameterMin;
			glTexParameterMag = dc.glTexParameterMag;
		}

		/**
		 * Atlas sizes are left at 0, so a call built this way draws nothing until they are set or
		 * it becomes text or a rectangle.
		 */
		public DrawCall(int textureId, int skinId, int Xpos, int Ypos, int width, int height) {
			this.textureId = textureId;
			this.skinId = skinId;
			this.Xpos = Xpos;
			this.Ypos = Ypos;
			this.width = width;
			this.height = height;
		}

		public void setGlTexParameterMin(float value) {
			glTexParameterMin = value;
		}

		public void setGlTexParameterMag(float value) {
			glTexParameterMag = value;
		}

		/**
		 * Farther calls (larger Zpos) first, so the list is in drawing order.
		 */
		public static final Comparator<DrawCall> DrawCallComparatorZpos = new Comparator<DrawCall>() {
			@Override
			public int compare(DrawCall dc1, DrawCall dc2) {
				// The arguments are reversed to sort by descending Zpos.
				return Float.compare(dc2.Zpos, dc1.Zpos);
			}
		};

		/**
		 * Ascending textureId, which places calls that bind the same texture next to each other.
		 */
		public static final Comparator<DrawCall> DrawCallComparatorTexId = new Comparator<DrawCall>() {
			@Override
			public int compare(DrawCall dc1, DrawCall dc2) {
				return Integer.compare(dc1.textureId, dc2.textureId);
			}
		};

		/**
		 * A colour as 0..1 floats.
		 */
		public static class RGBA {
			public float r;
			public float g;
			public float b;
			public float a;

			public RGBA(float r, float g, float b, float a) {
				this.r = r;
				this.g = g;
				this.b = b;
				this.a = a;
			}

			/**
			 * From an Android ARGB colour int.
			 */
			public RGBA(int color) {
				// Example: 0x80FF0000 gives (1, 0, 0, 0.502).
				this(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);
			}
		}
	}
}
