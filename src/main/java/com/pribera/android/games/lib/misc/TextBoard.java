/*
 * Draws message boards: a rounded or square panel holding an image on the left and word-wrapped
 * text on the right, for up to size independently placed slots. Slots are kept in parallel arrays
 * indexed by slot number; spawnPlacement hands out or reuses slots, and setBoardText wraps a
 * slot's text once and stores the lines in a TextBoardItems entry. Each frame, drawLayers or
 * drawSetLayer clears drawCalls and calls draw per visible slot, which renders the panel, lines,
 * optional continue prompt and image. In GLSV mode, or with a null Canvas for text, nothing is
 * painted: RendererGLSV.DrawCall records are collected for onGetDrawCalls instead. Hit and dead
 * counters let a slot switch to an alternate image for a number of frames before it hides.
 */
package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.pribera.android.games.lib.elements.CanvasObjectListener;

import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements CanvasObjectListener so a game loop can drive drawing, layering, z order and cleanup;
 * the sprite-spawn and texture callbacks do nothing here.
 */
public class TextBoard implements CanvasObjectListener {
	
	/**
	 * Values for drawRectType: NONE draws no panel and changes right-aligned text placement in
	 * getAlignedTextXpos; ROUNDED and SQUARED pick the Canvas shape, and either gives the same
	 * panel draw call in GLSV mode.
	 */
	public static final int RECT_TYPE_NONE 		= 0;
	public static final int RECT_TYPE_ROUNDED 	= 1;
	public static final int RECT_TYPE_SQUARED 	= 2;
	public static final int ROTATE_OFF 			= 0;
	public static final int ROTATE_RIGHT_90 	= 1;
	public static final int ROTATE_RIGHT_180 	= 2;
	public static final int ROTATE_LEFT_90 		= 3;
	public static final int ROTATE_LEFT_180 	= 4;
	
	public static final int ROTATE_TURN_RIGHT_90 	= 1;
	public static final int ROTATE_TURN_RIGHT_180 	= 2;
	public static final int ROTATE_TURN_LEFT_90 	= 3;
	public static final int ROTATE_TURN_LEFT_180 	= 4;
	public static final int ROTATE_POINT_CENTER 	= 0;
	public static final int ROTATE_POINT_TOP 		= 1;
	public static final int ROTATE_POINT_BOTTOM 	= 2;

	public static final int DEFAULT_TEXT_SIZE 	= 12;
	public static final int DEFAULT_TEXT_COLOR	= Color.WHITE;

	public static final int Y_NONE = 0;
	public static final int Y_UP = 1;
	public static final int Y_DOWN = 2;
	public static final int X_NONE = 0;
	public static final int X_LEFT = 1;
	public static final int X_RIGHT = 2;
	
	/**
	 * Initial hitCounterMax and deadCounterMax; getIsDead compares against the first,
	 * tickDeadCounter against the second.
	 */
	public static final int HIT_COUNTER = 4;
	public static final int DEAD_COUNTER = 30;
	
	/**
	 * <pre>
	 * add into the string "%line: num"
	 * num can be 1-80 or .10 percent like .25
	 * </pre>
	 */
	public static final String TEXTCMD_DRAWLINE = "%line:";	
	/**
	 * Tab command: the three characters after the tag are a fraction of boardWidth at which the
	 * rest of the line starts, e.g. "Name%tab:.6 Joe".
	 */
	public static final String TEXTCMD_TAB_PERCENT = "%tab:";
	
	Context mContext;
	
	/**
	 * Per-slot flags; a slot is drawn and tappable only when both Visible and Enabled are true.
	 */
	boolean[] Enabled;
	
	/**
	 * Per-slot positions of the board's top-left corner; Zpos is also used as depth for GLSV draw
	 * calls and z order.
	 */
	float[] Xpos;
	float[] Ypos;
	float[] Zpos;
	boolean[] Visible;
	boolean[] isDead;
	
	/**
	 * items is the number of slots handed out so far (a high-water mark that only
	 * removePlacementAll lowers); size is the array capacity.
	 */
	int items;
	int size;
	int imageRID;
	int screenWidth;
	int screenHeight;
	
	float angleX;
	float angleY;

	int XposAdjAlt;
	int YposAdjAlt;

	/**
	 * Chooses the draw path: values of 0 or less are drawn by drawLayers, positive values by
	 * drawSetLayer and drawSetLayerItem.
	 */
	int drawLayerDefault;
	
	/**
	 * Per-slot values reset to defaultPoints, defaultMessage and defaultMisc whenever a slot is
	 * spawned.
	 */
	int Points[], message[], misc[];
	boolean[] drawMirrorBitmap;	// do we need to draw mirrored bitmap
	
	// hit counter is good if you have to hit a opponent twice
	int hitCounterMax, hitCounter[];
	
	// this is how many times you need to tick dead counter before you disable bomboom sprite
	int deadCounterMax, deadCounter[];
	
	int Width, Height, directionX, directionY;
	int defaultMisc, defaultPoints, defaultMessage;
	int Speed;
	/**
	 * boardWidth covers image plus text area; text wraps to boardWidth minus image width minus two
	 * margins. boardHeightAdj adds height to the panel and the tap area.
	 */
	int boardWidth, boardHeight, boardMargins, boardHeightAdj;
	int drawRectType;
	int xTextMargin = 0; // if needed to adjust the text position
	
	/**
	 * One entry per slot that has text, found by item number, not by list index.
	 */
	ArrayList<TextBoardItems> vMultilineText;
	
	Typeface defaultTextTypeface;
	int defaultTextTypefaceStyle;
	int defaultTextSize;
	int defaultTextColor;
	Align defaultTextAlign;
	/**
	 * Multiplies Width and Height in getWidth, getHeight and image drawing; 1.0 draws the image at
	 * its loaded size.
	 */
	float scaleDraw;

	/**
	 * While true, drawLayers and drawSetLayer draw nothing; set while a bitmap is being replaced.
	 */
	boolean drawPause;
	
	/**
	 * When true a centered continue prompt is drawn below the text and the GLSV panel is two font
	 * spacings taller.
	 */
	boolean tapContinue;
	boolean drawAltBitmap;

	long timerInterval;
	long timerStart;
	
	// important drawing parts	
	Bitmap imgObject; 
	/**
	 * Image drawn instead of imgObject while a slot counts as dead, shifted by XposAdjAlt and
	 * YposAdjAlt.
	 */
	Bitmap imgObjectAlt;
	String strBitmapFilename;

	Paint paintBoard;
	Paint paintText;
	Paint bitmapPaint;
	Matrix matrix;
	/**
	 * drawRect, when set, is moved by setXpos and setYpos to the negated slot position, one screen
	 * wide and high.
	 */
	Rect dstRect, drawRect;
	
	boolean useZorder;
	/**
	 * Fixed by the constructor chosen: true routes every image, panel and text into drawCalls
	 * instead of a Canvas.
	 */
	boolean usingGLSV;
	
	/**
	 * Template copied for every image draw call in GLSV mode; its width and height also size the
	 * image when passed in.
	 */
	private RendererGLSV.DrawCall dcImage;
	/**
	 * Filled during a draw pass and cleared at the start of drawLayers and drawSetLayer, so it
	 * holds only the latest frame's calls.
	 */
	private ArrayList<RendererGLSV.DrawCall> drawCalls;

	
	/* upload bitmap */
	public TextBoard(Context context, int imageRID, int size, int screenWidth, int screenHeight, float BitmapScale) {
		
		this.mContext = context;
		this.usingGLSV = false;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		this.dcImage = new RendererGLSV.DrawCall();
		
		// Loads the bitmap before Initialize so Width and Height are known when Initialize derives
		// boardWidth and boardHeight from them.
		LoadMainBitmap(imageRID, BitmapScale);
		Initialize(size);
	}
	
	/* using GLSV bitmap image */
	public TextBoard(Context context, RendererGLSV.DrawCall drawCallImage, int size, int screenWidth, int screenHeight, float BitmapScale) {
		
		this.mContext = context;
		this.usingGLSV = true;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// With no draw call, Width and Height stay 0, so boardWidth comes out as only the two
		// margins (20) until setSize or setTextureDC and setBoardWidth are used.
		if(drawCallImage == null) {
			this.dcImage = new RendererGLSV.DrawCall();
		} else {
			this.dcImage = new RendererGLSV.DrawCall(drawCallImage);
			
			Width = (int) (dcImage.width * BitmapScale);
			Height = (int) (dcImage.height * BitmapScale);
		}

		Initialize(size);
	}
	
	/**
	 * Allocates every per-slot array at the given size and sets defaults; must run after Width and
	 * Height are known because the board size is derived from them.
	 */
	private void Initialize(int size) {
		
		drawCalls = new ArrayList<RendererGLSV.DrawCall>();
		
		matrix = new Matrix();
		
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		scaleDraw = 1.0f;
		
		Xpos 		= new float[size];
		Ypos 		= new float[size];
		Zpos 		= new float[size];
		isDead		= new boolean[size];
		Visible 	= new boolean[size];
		Enabled 	= new boolean[size];
		
		drawLayerDefault = 0;
	
		
		drawRectType = RECT_TYPE_ROUNDED;
		dstRect = new Rect(0,0,screenWidth,screenHeight);
		drawRect = null;
		
		imageRID = -1;
		
		angleX = 0;
		angleY = 0;
		
		XposAdjAlt = 0;
		YposAdjAlt = 0;
		
		drawPause 	= false;
		useZorder 	= false;
		tapContinue = true;
		drawAltBitmap = false;
		
		drawMirrorBitmap 	= new boolean[size];		
		
		misc 		= new int[size];
		Points 		= new int[size];
		message		= new int[size];
		hitCounter 	= new int[size];
		deadCounter	= new int[size];
		
		hitCounterMax	= HIT_COUNTER;
		deadCounterMax 	= DEAD_COUNTER;
		
		timerInterval 	= 0;
		timerStart 		= 0;
		defaultPoints 	= 0;
		defaultMessage 	= 0;
		defaultMisc 	= 0;
		
		this.size = size;
		items = 0;
		for (int i = 0; i < size; i++) {
			Xpos[i] 		= 0;
			Ypos[i] 		= 0;
			Zpos[i] 		= 0;
			Visible[i] 		= false;
			Enabled[i] 		= true;
			misc[i] 		= 0;
			Points[i] 		= 0;
			message[i] 		= 0;
			hitCounter[i] 	= 0;
			deadCounter[i] 	= 0;
			
			drawMirrorBitmap[i] 	= false;
		}

		directionX = 0;
		directionY = 0;
		
		this.boardMargins = 10;
		// The board is five image widths plus a margin on each side, and the image height plus
		// three margins; a 40x40 image gives 220 by 70.
		this.boardWidth = (Width * 5) + (boardMargins * 2);
		this.boardHeight = Height + (3 * boardMargins);
		
		vMultilineText = new ArrayList<TextBoardItems>();
		
		// default values
		defaultTextSize = DEFAULT_TEXT_SIZE;
		defaultTextColor = DEFAULT_TEXT_COLOR;
		defaultTextAlign = Paint.Align.LEFT;
		defaultTextTypeface = Typeface.DEFAULT;
		defaultTextTypefaceStyle = Typeface.NORMAL;

		// One Paint shared by all slots; drawMultiLineText re-applies each entry's size, color,
		// alignment and typeface before drawing its lines.
		paintText = new Paint();
		paintText.setColor(Color.WHITE);
		paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));	
		paintText.setTextSize(18);
		paintText.setAntiAlias(true);
		
		// A mostly opaque black panel (alpha 202 of 255) used for Canvas drawing; the GLSV panel
		// uses its own black at 0.78 alpha.
		paintBoard = new Paint();
		paintBoard.setColor(Color.BLACK);
		paintBoard.setAlpha(202);
		paintBoard.setAntiAlias(false);
	}
	
	/**
	 * Takes a copy of the draw call and rescales Width and Height; boardWidth and boardHeight are
	 * not recomputed here.
	 */
	public void setTextureDC(RendererGLSV.DrawCall drawCallImage, float BitmapScale) {
		
		this.dcImage = new RendererGLSV.DrawCall(drawCallImage);
		
		Width = (int) (dcImage.width * BitmapScale);
		Height = (int) (dcImage.height * BitmapScale);
	}
	
	/**
	 * Decodes a resource without density scaling, then scales it by BitmapScale; returns false and
	 * changes nothing when imageId is 0.
	 */
	public boolean LoadMainBitmap(int imageId, float BitmapScale) {
		
		boolean bmDecoded = false;
		
		if (imageId != 0) {	
			
			// Pauses drawing while the old bitmap is recycled and the new one is built, and
			// resumes only after a bitmap is in place.
			drawPause = true;
			
			if (imgObject != null)
				imgObject.recycle();
			
			BitmapFactory.Options defaultBMPOptions = new BitmapFactory.Options();
			defaultBMPOptions.inScaled = false;
						
			Bitmap loadingobj = BitmapFactory.decodeResource(mContext.getResources(), imageId, defaultBMPOptions);
			
			// Target size is rounded, e.g. 64 pixels at 0.75 gives 48; a scale that leaves both
			// sides unchanged keeps the decoded bitmap as is.
			int tempwidth = Math.round(loadingobj.getWidth() * BitmapScale);
			int tempheight = Math.round(loadingobj.getHeight() * BitmapScale);
			
			// only scale if the bitmap does not currently match bitmapScale 
			if ((loadingobj.getWidth() == tempwidth) && (loadingobj.getHeight() == tempheight)) {
				
				imgObject = loadingobj;
			} else {
				
				imgObject = Bitmap.createScaledBitmap(loadingobj, tempwidth, tempheight, true);
				loadingobj.recycle();
			}
			
			if (imgObject != null) {
				bmDecoded 	= true;
				Width 		= imgObject.getWidth();
				Height 		= imgObject.getHeight();
				imageRID 	= imageId;
				drawPause 	= false;
			}
		}
		return bmDecoded;
	}
		
	private boolean LoadMainBitmapX(int imageId) {
		
		boolean bmDecoded = false;
		
		if (imageId != 0) {	
			
			if (imgObject != null) {
				drawPause = true;
				imgObject.recycle();
			}
			
			BitmapFactory.Options defaultBMPOptions = new BitmapFactory.Options();
			defaultBMPOptions.inScaled = false;
			
			imageRID = -1;			
			imgObject = BitmapFactory.decodeResource(mContext.getResources(), imageId, defaultBMPOptions);
			
			if (imgObject != null) {
				bmDecoded 	= true;
				Width 		= imgObject.getWidth();
				Height 		= imgObject.getHeight();
				imageRID 	= imageId;
				drawPause 	= false;
			}
		}
		return bmDecoded;
	}
	
	/**
	 * Copies the given bitmap into imgObject and takes its size; imageRID becomes -1 because the
	 * image has no resource id.
	 */
	public boolean LoadMainBitmap(Bitmap BitmapObj) {
		
		boolean bmDecoded = false;
		
		if (BitmapObj != null) {	
			
			imgObject = Bitmap.createBitmap(BitmapObj);		
			imageRID = -1;
			
			if (imgObject != null) {
				bmDecoded 	= true;
				Width 		= imgObject.getWidth();
				Height 		= imgObject.getHeight();
			}
		}
		return bmDecoded;
	}
	
	/**
	 * Decodes the alternate image with the default options, so unlike LoadMainBitmap it is subject
	 * to density scaling.
	 */
	private Bitmap LoadImage(int imageId) {
		
		return BitmapFactory.decodeResource(mContext.getResources(), imageId);
	}
	
	public int getImageRID() {
		
		return imageRID;
	}
	
	/**
	 * Gives the x start of a wrapped line for the paint's current alignment; empty text always
	 * gets Xpos plus xTextMargin.
	 */
	public int getAlignedTextXpos(int Xpos, int dstWidth, String text) {
		
		int newXpos = Xpos + xTextMargin;
		
		if (text.length() != 0) {
			
			if (paintText.getTextAlign() == Paint.Align.RIGHT) {
				
				// Without a board, right-aligned text ends at Xpos; with a board it ends at the
				// right edge of the text area beside the image, both less the text margin.
				if (drawRectType == RECT_TYPE_NONE)
					newXpos = (Xpos - xTextMargin);
				else
					newXpos = (Xpos + boardWidth - getWidth() - (boardMargins*2)) - xTextMargin;
			} else if (paintText.getTextAlign() == Paint.Align.CENTER) {
				// Centers within the board; with Xpos 100, boardWidth 220 and an image 40 wide
				// this gives 100 + 90 = 190.
				newXpos = (Xpos + ((boardWidth-dstWidth)/2));
			} else {
				newXpos = (Xpos + xTextMargin);
			}
		}
		return newXpos;
	}
	
	/**
	 * Linear search returning the list index of the first entry for this item, or -1 if the item
	 * has no text.
	 */
	private int searchTextByItem(int item) {
		
		int totalItems = vMultilineText.size();
		int index = -1;
		
		for(int i=0; i<totalItems; i++) {
			if(vMultilineText.get(i).item == item) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Wraps text to the area beside the image using the given size and alignment, so boardWidth,
	 * margins and image size must be set first; later changes to them do not re-wrap.
	 */
	private void prepareMultiLineText(int item, String boardText, int textSize, int textColor, Align textAlign) {
		
		// Clears any height adjustment each time text is set, so setBoardHeightAdj must be called
		// after setBoardText.
		boardHeightAdj = 0;

		paintText.setTextSize(textSize);
		paintText.setColor(textColor);
		paintText.setTextAlign(textAlign);
		
		/* update by item instead of index */
		int index = searchTextByItem(item);
		
		// On an existing entry only the lines are replaced; its stored size, color and alignment
		// are kept, though the new values were used to measure the wrap.
		if(index != -1) {
			vMultilineText.get(index).text = BreakInToLines.breakIntoLines(boardText,paintText, boardWidth - getWidth() - (boardMargins*2));
		} else {
			vMultilineText.add(new TextBoardItems(item, BreakInToLines.breakIntoLines(boardText,paintText, boardWidth - getWidth() - (boardMargins*2)), textSize, textColor, textAlign));
			// New entries take the current default typeface and style, overriding what the
			// TextBoardItems constructor set.
			vMultilineText.get(vMultilineText.size()-1).textTypeFace = defaultTextTypeface;
			vMultilineText.get(vMultilineText.size()-1).textTypeFaceStyle = defaultTextTypefaceStyle;

		}
	}
	
	/**
	 * Returns true when the line held a line command and a row of underscores was drawn in its
	 * place; otherwise nothing is drawn.
	 */
	private boolean drawTextLine(Canvas g, float Xpos, float Ypos, float Zpos, String text) {
		
		boolean drawLine = false;
		float fillCount = 0;
		
		// Holds the tag's index first and is then reused for the parsed count.
		fillCount = text.indexOf(TEXTCMD_DRAWLINE);
		
		if(fillCount != -1) {
			
			// Up to 4 characters after the tag are read as a number; values below 1
			// are a fraction of boardWidth, so "%line:.25" on a 200-wide board gives 50
			// underscores.
			fillCount = Float.valueOf(text.substring((int)fillCount + TEXTCMD_DRAWLINE.length(), Math.min(text.length(), (int)fillCount + TEXTCMD_DRAWLINE.length() + 4)).trim());
			
			if(fillCount <  1)
				fillCount *= boardWidth;
			
			// Caps the count at how many underscores fit in the text area beside the image, and
			// at the 80 the literal below holds.
			if(fillCount > (boardWidth - getWidth() - (boardMargins*2)) / paintText.measureText("_"))
				fillCount = (boardWidth - getWidth() - (boardMargins*2)) / paintText.measureText("_");
			
			String t = "________________________________________________________________________________";
			drawText(g, Xpos, Ypos, Zpos, t.substring(0, Math.min(t.length(), (int)fillCount)));
			drawLine = true;
		}
		return drawLine;
	}
	
	/**
	 * Records a text draw call (drawType 9) with the paint's current size, alignment and color
	 * when in GLSV mode or when there is no Canvas; otherwise paints straight onto the Canvas.
	 */
	private void drawText(Canvas g, float Xpos, float Ypos, float Zpos, String text) {
		
		if(usingGLSV == true || g == null) {
			RendererGLSV.DrawCall dcText = new RendererGLSV.DrawCall();
			dcText.Xpos = Xpos;
			dcText.Ypos = Ypos;
			dcText.Zpos = Zpos;
			dcText.text = new String(text);
			dcText.textSize = paintText.getTextSize();
			dcText.textAlign = paintText.getTextAlign();
			dcText.textColor = paintText.getColor();
			dcText.drawType = 9;
			dcText.rbga = new RendererGLSV.DrawCall.RGBA(paintText.getColor());
			drawCalls.add(dcText);
		} else {
			g.drawText(text, Xpos, Ypos, paintText);
		}
	}
	
	/**
	 * Draws one wrapped line, splitting it at a tab command; returns without drawing for an
	 * out-of-range item or empty text.
	 */
	private void drawText(Canvas g, float x, float y, float z, String text, int item) {
		
		/* Tab format: %tab: followed by up to 3 characters giving a fraction of the board width */
		if(item >= size || (text == null || text.length()  == 0) )
			return;
		
		float fillCount = text.indexOf(TEXTCMD_TAB_PERCENT);
		
		if(fillCount != -1) {
			String sA = text.substring(0, (int)fillCount);
			// The tab value is the 3 characters after the tag (fewer at the end of the line); the
			// second part starts right after them.
			int tabEnd = Math.min(text.length(), (int)fillCount + TEXTCMD_TAB_PERCENT.length() + 3);
			String sB = text.substring(tabEnd);
			
			try {
				
				// If those characters are not a number, nothing of this line is drawn.
				fillCount = Float.valueOf(text.substring((int)fillCount + TEXTCMD_TAB_PERCENT.length(), tabEnd).trim());
			} catch (NumberFormatException e) {
				
				return;
			}

			drawText(g, x, y, z, sA);		
			// The text after the tab is placed relative to the slot's left edge, not to x: with
			// boardWidth 220 and ".6" it starts 132 pixels right of Xpos[item].
			drawText(g, Xpos[item] + (boardWidth*fillCount), y, z, sB);
		} else {
			drawText(g, x, y, z, text);
		}
	}
	
	/**
	 * Draws the panel, every stored line and the optional prompt for one slot; a slot without a
	 * text entry draws nothing here.
	 */
	private void drawMultiLineText(Canvas g, float x, float y, float z, int item) {
		
		Vector<String> vLines = new Vector<String>();
		boolean drawLine;
		int index = searchTextByItem(item);
		
		if(index != -1) {
		
			vLines.addAll(vMultilineText.get(index).text);

			paintText.setTextSize(vMultilineText.get(index).textSize);
			paintText.setColor(vMultilineText.get(index).textColor);
			paintText.setTextAlign(vMultilineText.get(index).textAlign);
			
			// Rebuilds the typeface only when the entry's face or style differs from the paint's,
			// avoiding a Typeface.create per frame.
			if((paintText.getTypeface() != vMultilineText.get(index).textTypeFace) ||
			   (paintText.getTypeface().getStyle() != vMultilineText.get(index).textTypeFaceStyle)) {
				paintText.setTypeface(Typeface.create(vMultilineText.get(index).textTypeFace, vMultilineText.get(index).textTypeFaceStyle));
			}
			
			// boardHeight is recomputed every draw, replacing any value given to setBoardHeight:
			// the image height plus one margin, or the text height plus one margin if larger, e.g.
			// 5 lines at spacing 21 give 115.
			boardHeight = getHeight() + boardMargins;
			
			float lineSpacing = paintText.getFontSpacing();
			
			if( ( vLines.size() * (lineSpacing) ) > boardHeight)
				boardHeight = (int) ((vLines.size() * (lineSpacing) ) + boardMargins);
			
			if(usingGLSV == true) {
				
				//rectangle
				if (drawRectType == RECT_TYPE_ROUNDED || drawRectType == RECT_TYPE_SQUARED) {
					RendererGLSV.DrawCall dcBoard = new RendererGLSV.DrawCall();

					dcBoard.Xpos = Xpos[item] - 5;
					dcBoard.Ypos = Ypos[item] - 5;
					dcBoard.Zpos = Zpos[item] + 0.02f; 
					dcBoard.width = boardWidth + (boardMargins);
					
					// The GLSV panel adds three font spacings below the text when the prompt is
					// shown and one otherwise.
					float multiplier = 3;
					
					if(tapContinue == false)
						multiplier = 1;
					
					// Panel is offset 5 pixels up-left of the slot and sits 0.02 deeper than the
					// slot's z, behind text at z and the image at z minus 0.02.
					dcBoard.height = (int) (boardHeight + boardHeightAdj + (paintText.getFontSpacing() * multiplier));
					dcBoard.drawType = 2;
					dcBoard.rbga = new RendererGLSV.DrawCall.RGBA(Color.red(Color.BLACK) / 255.0f, Color.green(Color.BLACK) / 255.0f, Color.blue(Color.BLACK) / 255.0f, 0.78f);
					drawCalls.add(dcBoard);
				}
			} else {
				//rectangle
				if (drawRectType == RECT_TYPE_ROUNDED) {
	
					// The Canvas panel is always one font spacing taller than the text area,
					// whether or not the prompt is shown.
					g.drawRoundRect(new RectF(Xpos[item] - 5, Ypos[item] - 5,
							Xpos[item] + boardWidth + boardMargins, Ypos[item]
									+ boardHeight + boardHeightAdj + paintText.getFontSpacing()), 12, 12, paintBoard);
				} else if (drawRectType == RECT_TYPE_SQUARED) {
	
					g.drawRect(new RectF(Xpos[item] - 5, Ypos[item] - 5,
							Xpos[item] + boardWidth + boardMargins, Ypos[item]
									+ boardHeight + boardHeightAdj + paintText.getFontSpacing()), paintBoard);
				}				
			}
			
			/* draw each line */
			for (int i = 0; i < vLines.size(); i++) {
				
				String text = vLines.elementAt(i).toString();
				
				if (text.length() > 0) {
	
					// Aligns against the image width, so centered text is placed by the board
					// width minus that width.
					int X = getAlignedTextXpos((int)x, getWidth(), text);
					
					// Baselines step by one font spacing from y plus a margin; underscore rows are
					// raised half a spacing so they sit between lines.
					drawLine = drawTextLine(g, X, (i * paintText.getFontSpacing()) + y + boardMargins - (paintText.getFontSpacing() / 2), z, text);
	
					if (drawLine == false)
						drawText(g, X, (i * paintText.getFontSpacing()) + y + boardMargins, z, text, item);
				}
			}
			
			// add continue press a button to player if option is turned on
			if (tapContinue) {
				// Alignment is left at CENTER after this; the next slot's drawMultiLineText resets
				// it from its own entry.
				paintText.setTextAlign(Paint.Align.CENTER);
				
				drawText(g, Xpos[item] + (boardWidth / 2), Ypos[item] + boardHeight + boardHeightAdj + (paintText.getFontSpacing() / 2), z, "press (A) or (tap) to continue");
			}
		}
	}

	/**
	 * Draws all slots only when the default layer is 0 or less; drawCalls are cleared first even
	 * when nothing is drawn.
	 */
	public void drawLayers(Canvas g) {
		
		onClearObjectDrawCalls();
		
		if (!drawPause && drawLayerDefault <= 0) {
			
			for (int i = 0; i < size; i++) {
				draw(g, i);
			}
		}
	}
	
	/**
	 * Counterpart of drawLayers for positive layers, so a board is drawn by exactly one of the two
	 * paths.
	 */
	private void drawSetLayer(Canvas g) {
		
		onClearObjectDrawCalls();
		
		if (!drawPause && drawLayerDefault > 0) {
			
			for (int i = 0; i < size; i++) {
				draw(g, i);
			}
		}
	}
	
	/**
	 * Draws one slot without clearing drawCalls, so its calls are added to whatever the last full
	 * pass collected.
	 */
	private void drawSetLayerItem(Canvas g, int item) {
		
		if (!drawPause && drawLayerDefault > 0 && item < size) {
			draw(g, item);
		}
		
	}

	/**
	 * Text starts one image width plus a margin right of the slot and two margins down; the image
	 * sits half a margin in from the corner.
	 */
	private void draw(Canvas g, int i) {
		
		if (Visible[i] && Enabled[i]) {

			drawAltBitmap = false;
			
			// Dead here means the hit counter reached hitCounterMax; each frame drawn in that
			// state advances the dead counter until the slot hides.
			if (this.getIsDead(i) == true) {
				
				this.tickDeadCounter(i);
				drawAltBitmap = true;
			}
			
			drawMultiLineText(g, Xpos[i] + getWidth() + boardMargins, Ypos[i] + (boardMargins*2), Zpos[i], i);
							
			// Mirroring needs imgObject even when the alternate image is the one drawn.
			if (drawMirrored(i) == true && imgObject != null) {

				if (drawAltBitmap == true && imgObjectAlt != null) {
					// draw mirrored alternative image
					drawBitmap(g, imgObjectAlt, Xpos[i] + (boardMargins / 2) + XposAdjAlt, Ypos[i] + (boardMargins / 2) + YposAdjAlt, Zpos[i], scaleDraw, true);
				} else {
					// draw mirrored image
					drawBitmap(g, imgObject, Xpos[i] + (boardMargins / 2), Ypos[i] + (boardMargins / 2), Zpos[i], scaleDraw, true);
				}
			} else {
				if (drawAltBitmap == true && imgObjectAlt != null) {
					// draw alternative image
					drawBitmap(g, imgObjectAlt, Xpos[i] + (boardMargins / 2) + XposAdjAlt, Ypos[i] + (boardMargins / 2) + YposAdjAlt, Zpos[i], scaleDraw, false);
				} else {

					/***********************************************************************************
					 *  draw image
					 */
					if(drawRect != null) {
						drawBitmap(g, imgObject, Xpos[i] + (boardMargins / 2), Ypos[i] + (boardMargins / 2), Zpos[i], scaleDraw, false);
					} else {
					
						drawBitmap(g, imgObject, Xpos[i] + (boardMargins / 2), Ypos[i] + (boardMargins / 2), Zpos[i], scaleDraw, false);
					}
				}
			}
		}
	}
	
	/**
	 * In GLSV mode the bitmap and mirror arguments are not used: each call copies dcImage and
	 * sizes it by Width and Height times the scale.
	 */
	private void drawBitmap(Canvas g, Bitmap bitmap, float Xpos, float Ypos, float Zpos, float scaleDraw, boolean drawMirrored) {
		
		if(usingGLSV == true) {
			RendererGLSV.DrawCall dcImageCopy = new RendererGLSV.DrawCall(dcImage);
			dcImageCopy.skinId = 0;
			
			dcImageCopy.Xpos = Xpos;
			dcImageCopy.Ypos = Ypos;
			dcImageCopy.Zpos = Zpos - 0.02f;
			dcImageCopy.width = (int) (Width * scaleDraw);
			dcImageCopy.height = (int) (Height * scaleDraw);
			
			drawCalls.add(dcImageCopy);
				
		} else if (bitmap != null && g != null) {
		
			int drawWidth;
			boolean drawBitmapMatrix = false;
	
			matrix.reset();
			drawWidth = 0;
	
			// Flipping scales x by -1 around the origin, so the image lands left of x = 0; the
			// translate below adds the bitmap width to bring it back, e.g. 0..48 becomes -48..0
			// and then Xpos..Xpos+48.
			if (drawMirrored == true) {
				drawWidth = bitmap.getWidth();
				matrix.preScale(-1, 1);
				drawBitmapMatrix = true;
			}
	
			// only scale if the scale is different than 1
			if (scaleDraw != 1) {
				matrix.preScale(scaleDraw, scaleDraw);
				drawBitmapMatrix = true;
			}
			
			if (drawBitmapMatrix == true) {
				// A plain positioned draw is used when neither flip nor scale is needed, avoiding
				// the matrix path.
				matrix.postTranslate(drawWidth + Xpos, Ypos);
				g.drawBitmap(bitmap, matrix, bitmapPaint);
			} else {
				g.drawBitmap(bitmap, Xpos, Ypos, bitmapPaint);
			}
		}
	}
	
	/**
	 * Hides and frees every slot and resets items to 0, so later spawns refill from slot 0.
	 */
	public void removePlacementAll() {
		
		for (int a = 0; a < size; a++) {
			
			isDead[a] = true;
			Visible[a] = false;
			Enabled[a] = false;
			misc[a] = 0;
			Points[a] = 0;
		}
		items = 0;
	}
	
	/**
	 * Marks the slot dead and hidden, which lets spawnPlacement reuse it; its stored text entry is
	 * kept.
	 */
	public void removePlacement(int i) {
		
		if (i < size) {
			isDead[i] = true;
			Visible[i] = false;
			Enabled[i] = false;
		}
	}

	/**
	 * Appends a new slot at index items with default values; does nothing when items has reached
	 * size.
	 */
	private void setPlacement(float dx, float dy, float dz) {

		if (items < size) {
			
			Xpos[items] = dx;
			Ypos[items] = dy;
			Zpos[items] = dz;
			isDead[items] = false;			
			Visible[items] = true;
			Enabled[items] = true;			
			Points[items] = defaultPoints;
			message[items] = defaultMessage;
			misc[items] = defaultMisc;
			hitCounter[items] = 0;
			deadCounter[items] = 0;
			
			items++;
		}
	}
	
	/**
	 * Returns the reused or appended slot index; positions, flags, counters and default values are
	 * reset either way.
	 */
	public int spawnPlacement(float dx, float dy, float dz) {
		
		int x = -1;

		// search empty - grab the first empty
		for (int i = 0; i < items; i++) {
			// A slot is free only when it is both marked dead and hidden, as removePlacement
			// leaves it.
			if (isDead[i] == true && Visible[i] == false) {
				x = i;
				break;
			}
		}
		
		// if none use an empty placement
		if (x == -1) {
			
			setPlacement(dx, dy, dz);
			x = (getCurrentItemsCount() - 1);
		} else {

			Xpos[x] = dx;
			Ypos[x] = dy;
			Zpos[x] = dz;
			isDead[x] = false;
			Visible[x] = true;
			Enabled[x] = true;
			Points[x] = defaultPoints;
			message[x] = defaultMessage;
			misc[x] = defaultMisc;
			hitCounter[x] = 0;
			deadCounter[x] = 0;
		}
		return x;
	}
	
	/**
	 * Respawns a specific slot already handed out; returns -1 when i is not below items.
	 */
	public int spawnPlacement(int i, float dx, float dy, float dz) {

		if (i >= items) {
			
			i = -1;
		} else {

			Xpos[i] = dx;
			Ypos[i] = dy;
			Zpos[i] = dz;
			isDead[i] = false;
			Visible[i] = true;
			Enabled[i] = true;
			Points[i] = defaultPoints;
			message[i] = defaultMessage;
			misc[i] = defaultMisc;
			hitCounter[i] = 0;
			deadCounter[i] = 0;
		}
		return i;
	}
		
	public void setDrawRectType(int drawRectType) {
		
		this.drawRectType = drawRectType;
	}
	
	public int getDrawRectType() {
		
		return drawRectType;
	}

	/**
	 * Takes effect on wrapping only at the next setBoardText; drawing and tap tests use it at
	 * once.
	 */
	public void setBoardWidth(int boardWidth) {
			
		this.boardWidth = boardWidth;
	}
	
	public int getBoardWidth() {
		
		return boardWidth;
	}
		
	/**
	 * The next drawMultiLineText recomputes boardHeight, so this value lasts only until a slot
	 * with text is drawn.
	 */
	public void setBoardHeight(int boardHeight) {
			
		this.boardHeight = boardHeight;
	}
	
	public int getBoardHeight() {
		
		return boardHeight;
	}
	
	public void setBoardHeightAdj(int boardHeightAdj) {
			
		this.boardHeightAdj = boardHeightAdj;
	}
	
	public void setBoardMargins(int boardMargins) {
			
		this.boardMargins = boardMargins;
	}
	
	/**
	 * These overloads accept only items below size and use the defaults for whatever is not
	 * passed.
	 */
	public void setBoardText(int item, String boardText) {
		
		if(item < size)
			prepareMultiLineText(item, boardText, defaultTextSize, defaultTextColor, defaultTextAlign);
	}
	
	public void setBoardText(int item, String boardText, Align textAlign) {
		
		if(item < size)
			prepareMultiLineText(item, boardText, defaultTextSize, defaultTextColor, textAlign);
	}
	
	public void setBoardText(int item, String boardText, int textSize, int textColor, Align textAlign) {
		
		if(item < size)
			prepareMultiLineText(item, boardText, textSize, textColor, textAlign);
	}
	
	/**
	 * The size change applies when drawing, but the lines stay wrapped at the size they were set
	 * with.
	 */
	public void setTextSizeForItem(int item, int textSize) {
		
		if(item < size) {
			
			int index = searchTextByItem(item);
			
			if(index != -1) {
				vMultilineText.get(index).textSize = textSize;
			}
		}
	}
	
	public void setTextColorForItem(int item, int textColor) {
		
		if(item < size) {
			
			int index = searchTextByItem(item);
			
			if(index != -1) {
				vMultilineText.get(index).textColor = textColor;
			}
		}
	}
	
	public void setTextAlignForItem(int item, Align textAlign) {
		
		if(item < size) {
			
			int index = searchTextByItem(item);
			
			if(index != -1) {
				vMultilineText.get(index).textAlign = textAlign;
			}
		}
	}
	
	public void setTextTypefaceForItem(int item, Typeface tf) {
		
		if(item < size) {
			
			int index = searchTextByItem(item);
			
			if(index != -1) {
				vMultilineText.get(index).textTypeFace = tf;
			}
		}
	}
	
	public void setTextTypefaceStyleForItem(int item, int style) {
		
		if(item < size) {
			
			int index = searchTextByItem(item);
			
			if(index != -1) {
				vMultilineText.get(index).textTypeFaceStyle = style;
			}
		}
	}
	
	public void setDefaultTextSize(int defaultTextSize) {
			
		this.defaultTextSize = defaultTextSize;
	}
	
	public void setDefaultTextColor(int defaultTextColor) {
			
		this.defaultTextColor = defaultTextColor;
	}
	
	public void setDefaultTextAlign(Align defaultTextAlign) {
			
		this.defaultTextAlign = defaultTextAlign;
	}
	
	/**
	 * Affects entries created afterwards and the shared paint at once; existing entries keep their
	 * own typeface.
	 */
	public void setDefaultTextTypeface(Typeface tf) {
		
		defaultTextTypeface = tf;
		// changing this also changes the current textTypeFace (paintText style)
		paintText.setTypeface(Typeface.create(defaultTextTypeface, defaultTextTypefaceStyle));
	}
	
	public void setDefaultTextTypefaceStyle(int style) {
		
		defaultTextTypefaceStyle = style;
		// changing this also changes the current textTypeFace (paintText style)
		paintText.setTypeface(Typeface.create(defaultTextTypeface, defaultTextTypefaceStyle));
	}
	
	public void setBoardColor(int boardColor) {
		
		paintBoard.setColor(boardColor);
	}
	
	public void setShadowLayer(float radius, float dx, float dy, int shadowColor) {
		
		paintText.setShadowLayer(radius, dx, dy, shadowColor);
	}
	
	/**
	 * The offsets apply only when the alternate image is drawn.
	 */
	public void addAltBitmap(int Bitmapname, int BitmapnameMirror, int xadj, int yadj) {
		
		XposAdjAlt = xadj;
		YposAdjAlt = yadj;
		
		imgObjectAlt = LoadImage(Bitmapname);
	}
	
	public void setTapContinue(boolean drawTap) {
		
		tapContinue = drawTap;
	}

	public void setdrawAltBitmap(boolean drawAlt) {
		
		drawAltBitmap = drawAlt;
	}
	
	public void setDrawMirrorBitmap(int item, boolean drawMirror) {
		
		drawMirrorBitmap[item] = drawMirror;
	}
		
	public void ResetDrawMirrorBitmap() {
		
		for(int i=0; i < items; i++) {
			
			drawMirrorBitmap[i] = false;
		}
	}
	
	public void resetDeadCounter() {
		
		for(int i=0; i < size; i++) {
			
			deadCounter[i] = 0;
		}
	}
	
	/**
	 * Called once per frame while a slot is dead; with the default of 30 the slot hides on the
	 * 31st tick.
	 */
	public void tickDeadCounter(int item) {

		if(item < size) {
			deadCounter[item]++;
			if (deadCounter[item] > deadCounterMax) {
			
				Visible[item] = false;
			}
		}
	}
	
	/**
	 * A value above deadCounterMax hides the slot immediately.
	 */
	public void setDeadCounter(int item, int counter) {
		
		if(item < size) {
			
			deadCounter[item] = counter;
			if (deadCounter[item] > deadCounterMax) {
			
				Visible[item] = false;
			}
		}

	}
	
	/**
	 * Decided by the hit counter, not the isDead array; slots at or beyond size always count as
	 * dead.
	 */
	public boolean getIsDead(int item) {
		
		boolean dead = false;
		
		if(item >= size) {
			dead = true;
		} else {
			dead = hitCounter[item] >= hitCounterMax;
		}
		
		return dead;
	}
	
	public void setIsDead(int item, boolean dead) {
		
		if(item < size) {
			
			isDead[item] = dead;
		}
	}
	
	public void resetHitCounter() {
		
		for(int i = 0; i < size; i++) {
			
			hitCounter[i] = 0;
		}
	}
	
	/**
	 * The isDead flag is set only once the count exceeds the maximum, one hit after getIsDead
	 * turns true: with a maximum of 4, hit 4 switches drawing to the dead state and hit 5 marks
	 * the slot reusable.
	 */
	public void tickHitCounter(int item) {

		if(item < items) {
			
			hitCounter[item]++;
			if (hitCounter[item] > hitCounterMax) {
			
				setIsDead(item, true);
			}
		}
	}
	
	public int getHitCounter(int item) {
		
		return (item >= items)?0:hitCounter[item];
	}
	
	public void setHitCounter(int item, int counter) {
		
		hitCounter[item] = counter;
	}
	
	public void setHitCounterMax(int counter) {
		
		hitCounterMax = counter;		
	}
	
	public int getHitCounterMax() {
		
		return hitCounterMax;		
	}
	
	public void setDeadCounterMax(int counter) {
		
		deadCounterMax = counter;		
	}
	
	/**
	 * No range check: the item must be below size.
	 */
	public boolean drawMirrored(int i) {
		
		return drawMirrorBitmap[i];
	}
	
	public void setDrawRect(Rect drawRect) {
		
		this.drawRect = drawRect;
	}
	
	public Rect getDrawRect() {
		
		return drawRect;
	}
	
	public void setAngleX(float angle) {
	
		angleX = angle; 			
	}
		
	public float getAngleX() {
	
		return angleX;			
	}
	
	public void setAngleY(float angle) {
	
		angleY = angle; 			
	}
	
	public float getAngleY() {
	
		return angleY;			
	}	
	
	/**
	 * Also moves drawRect to the negated position, e.g. x 30 gives left -30 and right screenWidth
	 * minus 30.
	 */
	public void setXpos(int item, float num) {
		
		if(item < items) {
			
			Xpos[item] = num;

			if(drawRect != null) {
				if(num < 0) {
					drawRect.left = Math.abs((int)num);
				} else {
					drawRect.left = -(int)num;
				}
				drawRect.right = drawRect.left + screenWidth;
			}
		}
	}
	
	/**
	 * Same as setXpos for the vertical edges, using screenHeight.
	 */
	public void setYpos(int item, float num) {
		
		if(item < items) {
			
			Ypos[item] = num;

			if(drawRect != null) {
				
				if(num < 0) {
					drawRect.top = Math.abs((int)num);
				} else {
					drawRect.top = -(int)num;
				}
				
				drawRect.bottom = drawRect.top + screenHeight;
			}
		}
	}
	
	public void setZpos(int item, float num) {
		
		if(item < items) {
			Zpos[item] = num;
		}
	}

	public void setSize(int width, int height) {
		
		this.Width = width;
		this.Height = height;
	}
	
	public void setWidth(int width) {
		
		this.Width = width;
	}
	
	public void setHeight(int height) {
		
		this.Height = height;
	}
	
	public float getXpos(int item) {
		
		return (item >= items)?0:Xpos[item];
	}
	
	public float getYpos(int item) {
		
		return (item >= items)?0:Ypos[item];
	}

	/**
	 * Changes image draw size, getWidth and getHeight, and through them text placement and panel
	 * height.
	 */
	public void setScaleDraw(float bs) {
		
		scaleDraw = bs;
	}
	
	/**
	 * Truncates, e.g. Width 40 at scale 1.5 gives 60.
	 */
	public int getWidth() {
		
		return (int) (Width * scaleDraw);
	}
	
	public int getHeight() {
		
		return (int) (Height * scaleDraw);
	}
	
	public int getImgObjectHeight() {
		
		return (imgObject == null)?0:imgObject.getHeight();
	}
	
	public int getImgObjectWidth() {
		
		return (imgObject == null)?0:imgObject.getWidth();
	}
	
	public void setDirectionX(int dir) {

		directionX = dir;
	}
	
	public void setDirectionY(int dir) {

		directionY = dir;
	}

	public int getDirectionX() {
		
		return directionX;
	}
	
	public int getDirectionY() {
		
		return directionY;
	}
	
	/**
	 * Returns true for the first visible and enabled slot whose board contains the point.
	 */
	public boolean Tapped(int xtap, int ytap) {
		
		boolean found = false;
				
		for (int i = 0; i < items; i++) {

			if ((Visible[i] && (Enabled[i]))) {

				found = isTapPoint(i, xtap, ytap);

				if (found) {
		
					break;
				}
			}
		}
		return found;
	}
	
	/**
	 * The hit area is the board plus a pixel of slack on every side, and is three font spacings
	 * taller than the board whether or not the prompt is shown.
	 */
	public boolean isTapPoint(int item, float xtap, float ytap) {
		
		boolean found = false;
		
		if(item < items) {
			int brdWidth = boardWidth + boardMargins;
			int brdHeight = (int) (boardHeight + boardHeightAdj + (paintText.getFontSpacing() * 3));
			if ((xtap >= (Xpos[item]-1) ) && (xtap <= (Xpos[item]+brdWidth+1) ) &&
				(ytap >= (Ypos[item]-1) ) && (ytap <= (Ypos[item]+brdHeight+1) )) {
				found = true;
			}
		}
		return found;			
	}
	
	public void setTimerInterval(long milliseconds) {
		
		timerInterval = milliseconds;
	}
	
	public long getTimerInterval() {
		
		return timerInterval;
	}


	public void setTimerStart(long milliseconds) {
		
		timerStart = milliseconds;
	}
	
	public long getTimerStart() {
		
		return timerStart;
	}
	
	public void setDefaultPoints(int points) {
		
		defaultPoints = points;
	}
	
	public void setDefaultMessage(int i) {
		
		defaultMessage = i;
	}
	
	public void setDefaultMisc(int i) {
		
		defaultMisc = i;
	}
	
	public int getDefaultPoints() {
		
		return defaultPoints;
	}
	
	public int getDefaultMessage() {
		
		return defaultMessage;
	}
	
	public int getDefaultMisc() {
		
		return defaultMisc;
	}
	
	public void setPointValue(int item, int points) {
		
		Points[item] = points;
	}
	
	public int getPointValue(int item) {
		
		return Points[item];
	}
	
	public void setTextMessage(int item, int i) {
		
		message[item] = i;
	}

	public int getTextMessage(int item) {
		
		return message[item];
	}

	public void setSpeed(int speed) {
		
		Speed = speed;
	}

	public int getSpeed() {
		
		return Speed;
	}
	
	public void setMisc(int item, int val) {
		
		misc[item] = val;
	}
	
	public int getMisc(int item) {
		
		return misc[item];
	}
	
	public void setVisible(int item, boolean Visible) {
		
		if(item < items)
			this.Visible[item] = Visible;
	}
	
	public boolean getVisible(int item) {
		
		return (item >= items)?false:Visible[item];
	}
	
	public int getCurrentItemsCount() {
		
		return items;
	}

	public int getMaxSize() {
		
		return size;
	}
	
	
	public void setUseZorder(boolean yesno) {
		
		useZorder = yesno;
	}
	
	/**
	 * Recycles both bitmaps and clears the references so they are not recycled twice.
	 */
	public void recycleResources() {
		
		if(imgObject != null) {
			
			imgObject.recycle();
			imgObject = null;
		}
		
		if(imgObjectAlt != null) {
			
			imgObjectAlt.recycle();
			imgObjectAlt = null;
		}
	}
	
	/**
	 * The padChar will be repeated till it reaches adjToWidth away from the
	 * textToPad and will be padded that many times on the end
	 * 
	 * @param textToPad
	 *            - text to add the pad Char to
	 * @param padChar
	 *            - characters to repeat (often a space)
	 * @param adjToWidth
	 *            - the width after the textToPad to add the padChar (the number
	 *            filled will be the closest whole number)
	 * @return - return the textToPad filled along with the padChar
	 */
	public String AdjustTextToMatchDrawWidth(String textToPad, String padChar, int adjToWidth) {
		
		// measureText uses the shared paint, so results depend on the size and typeface last
		// applied to it.
		float textWidth = paintText.measureText(padChar), remaining = paintText.measureText(textToPad);

		remaining = adjToWidth - remaining;
		int fillCount = (int) (remaining / textWidth);

		// The loop allows up to twice the estimated count but stops once the width reaches the
		// target: text 60 wide, a 5-wide pad and target 100 give 8 pads. If the text is already at
		// or past the target, nothing is added.
		for (int i = 1; i < (fillCount * 2); i++) {
			textToPad += padChar;

			if (paintText.measureText(textToPad) >= adjToWidth)
				break;
		}
		return textToPad;
	}
	
	
	/********************************************************************************************
	 *
	 *  Methods for implementing the CanvasObjectListener interface
	 *
	 *******************************************************************************************/

	@Override
	public int onSpawnSpriteItem(float x, float y, float z, int paintLayer) {

		/* not used in TextBoard */
		return 0;
	}
	
	@Override
	public void onRemoveCanvasPlacement(int item) {

		/* not used in TextBoard */
	}
	
	@Override
	public void onRemoveCanvasPlacementAll() {

		/* not used in TextBoard */
	}
	
	/**
	 * This method returns the draw layer default value
	 * @return the draw layer default value
	 */
	@Override
	public int onGetCanvasLayerDefault() {

		return drawLayerDefault;
	}
	
	/**
	 * This method sets the draw layer default
	 * @param paintLayer - the draw layer default value
	 */
	@Override
	public void onSetCanvasLayerDefault(int paintLayer) {

		drawLayerDefault = paintLayer;
	}
	
	/**
	 * This method draws the layers used in draw function
	 * @param g - should be a canvas drawing game object 
	 * @param dropFrame - not used in TextBoard
	 */
	@Override
	public void onDrawObjectSetLayers(Canvas g, boolean dropFrame) {

		drawSetLayer(g);
	}

	
	/**
	 * This method draws just the item selected if draw layer default will allow it
	 * @param g - should be a canvas drawing game object
	 * @param item - the index of the item to draw 
	 */
	@Override
	public void onDrawObjectSetLayersItem(Canvas g, int item) {

		drawSetLayerItem(g, item);
	}
	
	/**
	 * This method is called on activity destroy to properly recycle bitmap images
	 */
	@Override
	public void onActivityDestroy() {

		recycleResources();
	}
	
	/**
	 * This method returns the draw calls collected while drawing
	 * @return the list of draw calls
	 */
	@Override
	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {
		
		// Returns the live list, which is cleared at the start of the next full draw pass.
		return drawCalls;
	}
	
	/**
	 * This method draws the layers used by a canvas
	 * @param g - should be a canvas drawing game object
	 * @param dropFrame - not used in TextBoard
	 */
	@Override
	public void onDrawObjectLayers(Canvas g, boolean dropFrame) {
		
		drawLayers(g);
	}
	
	@Override
	public void onDrawObjectLayersItem(Canvas g, int item) {
		
		/* not used in TextBoard */
	}
	
	/**
	 * This method clears the draw calls when onDrawObjectLayers is called
	 */
	@Override
	public void onClearObjectDrawCalls() {

		drawCalls.clear();
	}
	
	/**
	 * This method sets the depth relative to the game area for the item position along the depth axis
	 * @param item - the item for which to set the z order position for 
	 * @return float
	 */
	@Override
	public float onSetZorder(int item) {
		
		// Lower slots on screen get smaller depth: y 600 on an 800-high screen gives 1 - 0.75 =
		// 0.25. Returns 0 and leaves Zpos alone when z order is off or the item is out of range.
		float zOrder = 0.0f;
		
		if(useZorder == true) {
			if(item >= 0 && item < items) {
				
				Zpos[item] = 1.0f - (getYpos(item) / screenHeight);
				zOrder = Zpos[item];
			}
		}
		return zOrder;
	}
	
	/**
	 * This method returns the depth along the depth axis by item number
	 * @param item - the item/placement/index of the item you need the depth of 
	 * @return float
	 */
	@Override
	public float onGetZorder(int item) {
		
		// Reads the value stored by onSetZorder or setZpos; 0 when z order is off or the item is
		// out of range.
		float zOrder = 0.0f;
		
		if(useZorder == true) {
			if(item >= 0 && item < items) {
				
				zOrder = Zpos[item];
			}
		}
		return zOrder;
	}
	
	@Override
	public void onInitTextures(GL10 gl) {
	
		/* not used in TextBoard */
	}
	
	@Override
	public void onChangeTextures(GL10 gl) {
		
		/* not used in TextBoard */
	}
	
	@Override
	public void onInitSplashTextures(GL10 gl) {
	
		/* not used in TextBoard */
	}
	
	@Override
	public void onPostInitTextures() {
	
		/* not used in TextBoard */
	}
	
	@Override
	public void onPostChangeTextures() {
	
		/* not used in TextBoard */
	}
	
	@Override
	public void onPostInitSplashTextures() {
	
		/* not used in TextBoard */
	}
	
	
	/**
	 * Wrapped lines and text style for one slot, matched to the slot by item.
	 */
	public class TextBoardItems {
		
		Vector<String> text = new Vector<String>();
		int item;
		Align textAlign;
		int textSize;
		int textColor;
		Typeface textTypeFace;
		int textTypeFaceStyle;
				
		public TextBoardItems(int item, Vector<String> textToAdd, int textSize, int textColor, Align textAlign) {
			
			// With null or empty lines the constructor returns early, leaving item 0, no lines, a
			// null alignment and size and color 0.
			if(textToAdd == null || textToAdd.size() == 0)
				return;
			this.item = item;
			if(text != null)
				text.clear();
			text.addAll(textToAdd);
			this.textAlign = textAlign;
			this.textSize = textSize;
			this.textColor = textColor;
			textTypeFace = Typeface.DEFAULT;
			textTypeFaceStyle = Typeface.NORMAL;
		}
	}

}
