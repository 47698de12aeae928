package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Menu of buttons that never draws directly: each draw pass rebuilds the drawCalls list, which the
 * renderer collects through onGetDrawCalls. A tap marks an item as selected. The selected button
 * then shows the selection texture for selectFrames passes before the listener is called.
 */
public class AnimatedMenuGL implements CanvasObjectListener {

    Context _context;

    // animation types
    public final static int ANIMATION_NONE            = 0;
    public final static int ANIMATION_SLIDE_LEFT      = 1;
    public final static int ANIMATION_SLIDE_RIGHT     = 2;
    public final static int ANIMATION_SLIDE_TOP       = 3;
    public final static int ANIMATION_SLIDE_BOTTOM    = 4;

    // used to set action item to go back to previous menu
    public final static int DEFAULT_BACK_ACTION       = 10001;

    // -- ** defaults ** --
    // current items added to menu
    int items;

    // possible max items
    int itemsMax;

    // Alignment used for text drawn
    Paint.Align textAlign;

    Typeface    typeFace;
    int         typeFaceStyle;

    // number of columns that we want to put the buttons into
    int columns;

    // for each column we add to menu we will add this amount to x position
    int currentColumnAdded;

    // margins to be used at the button level
    int marginBtnLeft;
    int marginBtnRight;
    int marginBtnTop;
    int marginBtnBottom;

    // margins used for Bitmap image
    int marginCheckLeft;
    int marginCheckTop;

    // space between each button
    int marginBtnGap;

    // space between columns
    int marginBtnColumnGap;

    // margins within the button
    int marginTextLeft;
    int marginTextRight;
    int marginTextTop;
    int marginTextBottom;

    // default button text color (enabled/disabled/shadow)
    int colorEnabled;
    int colorDisabled;
    int colorShadow;
    RendererGLSV.DrawCall.RGBA rgbaEnabled;
    RendererGLSV.DrawCall.RGBA rgbaDisabled;
    RendererGLSV.DrawCall.RGBA rgbaShadow;

    // if true then do shadow text
    boolean isShadow;

    // text size
    int textSize;

    // default number of frames needed to highlight the button image texture before processing action
    int selectFrames;

    // frame counter
    int selectFrame;
    int selectItem;

    // if the menu should auto-hide after a selection was made
    boolean autoHideMenu;

    // if the rendering of the menu should be paused
    boolean drawPause;

    boolean initTextures;

    // used to check and set single select option. if this is checked then just the item matching
    // checked_item_array index will be set
    boolean isCheckedSingleItemOnly;

    // reference to if the individual items are actually checked
    boolean[] isItemChecked;

    // array detailing if the menu item is enabled or not
    boolean[] itemEnabled;

    // array detailing if the menu item is visible or not
    boolean[] itemVisible;

    boolean visible;

    // if the current animation is completed
    boolean animationComplete;

    // holds the menu commands for each sub item (user set value)
    int[] menuCommand;

    // used to hold text for each item added to the menu
    String[] strItemText;

    // used to hold the texture for each item added to the menu
    public ArrayList<RendererGLSV.DrawCall> drawCallsTextureText;

    // Menu X/Y/Z offset position
    float XposMenu;
    float YposMenu;
    float ZposMenu;

    // array to hold sprite x/y/z position for each menu item (offset from menu x/y/z position)
    float[] Xpos;
    float[] Ypos;
    float[] Zpos;

    // miscellaneous use
    int[] misc;

    // the animation type that will be used
    int animation_type;

    // current animation step
    int animationStep;

    // number of animation steps that will be used to perform the animation in
    int animationSteps;

    // the amount of pixels to move during each animation frame
    int animationSlice;

    // during the animation routine this value will be added to the boundary of the slide animation
    int animationAdjPosX;
    int animationAdjPosY;

    // function to call for event handling/callbacks
    MenuListenerGL menuListener;

    public ArrayList<RendererGLSV.DrawCall> drawCalls;

    public RendererGLSV.DrawCall drawCallsTextureBtn;
    public RendererGLSV.DrawCall drawCallsTextureBtnSel;
    public RendererGLSV.DrawCall drawCallsTextureBtnChk;

    Paint paint;
    Paint bitmapPaint;

    // sprite layer we want object drawn on when using the spawn function
    int drawLayerDefault;

    // defaults set at startup
    public static final int DEFAULT_BUTTON_GAP       = 8;
    public static final int DEFAULT_FONT_SIZE        = 20;
    public static final int DEFAULT_ENABLED_COLOR    = 0xFFFFFFFF;
    public static final int DEFAULT_DISABLED_COLOR   = 0xFFB3B3B3;
    public static final int DEFAULT_SHADOW_COLOR     = 0xAB0E140D;
    public static final int DEFAULT_SELECT_FRAMES    = 6;

    boolean useButtonSelectChecks;

    boolean processMenuItem;
    // ----------------------------------------------------------------

    // initializes the menu
    public AnimatedMenuGL(Context context,
    		float XposMenu, float YposMenu, float ZposMenu, int animationType, int menuItems, RendererGLSV.DrawCall dcTextureBtn, RendererGLSV.DrawCall dcTextureBtnSel) {

		// holds the application context
		this._context = context;

        this.drawCallsTextureBtn = dcTextureBtn;
        this.drawCallsTextureBtnSel = dcTextureBtnSel;

        // Init resets selectFrames to 0, so the default has to be applied after Init, not before.
        Init(XposMenu, YposMenu, ZposMenu, animationType, menuItems);

        // default select frames
        this.selectFrames = DEFAULT_SELECT_FRAMES;

        // set default align
        setTextAlign(Paint.Align.CENTER, true);

    }

    // private initialization function used by constructors
    private void Init(float xposMenu, float yposMenu, float zposMenu, int animationType, int menuItems) {

        this.selectItem = -1;
        this.selectFrame = 0;
        this.selectFrames = 0;
        this.processMenuItem = false;

        this.animationStep = 0;
        this.animationSteps = 0;
        this.animationSlice = 0;

        this.animationAdjPosX = 0;
        this.animationAdjPosY = 0;

        this.animationComplete = true;
        this.autoHideMenu = true;

        this.bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        this.drawCalls = new ArrayList<RendererGLSV.DrawCall>();
        this.drawCallsTextureText = new ArrayList<RendererGLSV.DrawCall>();

        // set the type of animation we want to perform
        this.animation_type = animationType;

        // Every per-item array is sized by menuItems, and Xpos[0], Ypos[0] and Zpos[0] are written
        // below, so menuItems must be at least 1.
        this.isItemChecked = new boolean[menuItems];

        // default use standard bitmap selected checks for this menu
        this.useButtonSelectChecks = false;

        // by default only a single item can be checked at a time
        this.isCheckedSingleItemOnly = true;

        // set up element to that stores miscellaneous data
        this.misc = new int[menuItems];

        this.drawLayerDefault = 0;

        this.visible = false;

        // array to record if menu item is enabled or not
        this.itemEnabled = new boolean[menuItems];

        // array to record if the menu should be visible or not
        this.itemVisible = new boolean[menuItems];

        // maximum allowed items that can be added
        this.itemsMax = menuItems;

        // actual number currently added
        this.items = 0;

        // element and processing times used to keep track of positional data for each individual sub/item
        this.Xpos = new float[menuItems];
        this.Ypos = new float[menuItems];
        this.Zpos = new float[menuItems];

        // menu command to execute for each item
        this.menuCommand = new int[menuItems];

        // holds the text string for each menu item
        this.strItemText = new String[menuItems];

        this.columns = 1;
        this.currentColumnAdded = 0;

        // set the starting point for the menu
        this.Xpos[0] = 0;
        this.Ypos[0] = 0;
        this.Zpos[0] = 0;

        this.XposMenu = xposMenu;
        this.YposMenu = yposMenu;
        this.ZposMenu = zposMenu;

        // other defaults
        this.marginBtnLeft = 0;
        this.marginBtnRight = 0;
        this.marginBtnTop = 0;
        this.marginBtnBottom = 0;
        this.marginBtnGap = DEFAULT_BUTTON_GAP;
        this.marginBtnColumnGap = DEFAULT_BUTTON_GAP;
        this.marginTextLeft = 0;
        this.marginTextRight = 0;
        this.marginTextTop = 0;
        this.marginTextBottom = 0;
        this.textSize = DEFAULT_FONT_SIZE;
        this.colorEnabled = DEFAULT_ENABLED_COLOR;
        this.rgbaEnabled = new RendererGLSV.DrawCall.RGBA(this.colorEnabled);
        this.colorDisabled = DEFAULT_DISABLED_COLOR;
        this.rgbaDisabled = new RendererGLSV.DrawCall.RGBA(this.colorDisabled);
        this.colorShadow = DEFAULT_SHADOW_COLOR;
        this.rgbaShadow = new RendererGLSV.DrawCall.RGBA(this.colorShadow);
        this.isShadow = false;
        this.textAlign = Paint.Align.CENTER;
        this.typeFace = Typeface.DEFAULT;
        this.typeFaceStyle = Typeface.BOLD;

        // setup painter
        this.paint = new Paint();
        this.paint.setColor(this.colorEnabled);
        this.paint.setTypeface(Typeface.create(this.typeFace, this.typeFaceStyle));
        this.paint.setTextAlign(this.textAlign);
        this.paint.setTextSize(this.textSize);
        this.paint.setAntiAlias(true);

    }

    // menu listener callback
    public MenuListenerGL getMenuListener() {
        return menuListener;
    }
    public void setMenuListener(MenuListenerGL menuListener) {
        this.menuListener = menuListener;
    }

    // sprite
    public ArrayList<RendererGLSV.DrawCall> getDrawCalls() {
        return drawCalls;
    }

	// adds a text draw call to the draw call list
	private void populateTextDrawCall(String text, float Xpos, float Ypos, float Zpos, float textSize, RendererGLSV.DrawCall.RGBA rgba, Paint.Align textAlign) {

        // The text is copied, so it must be non-null; draw checks this before calling.
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.Xpos = Xpos;
        dc.Ypos = Ypos;
        dc.Zpos = Zpos;
        dc.text = new String(text);
        dc.textSize = textSize;
        dc.rbga = rgba;
        dc.textAlign = textAlign;

        this.drawCalls.add(dc);
	}

    // adds a texture draw call to the draw call list if the texture is valid
    private void populateDrawCall(int item, float Xpos, float Ypos, float Zpos, RendererGLSV.DrawCall dcTexture) {

        // Texture ids 0 and -1 mean there is no usable texture, and the draw call is silently
        // skipped.
        if (dcTexture != null && (dcTexture.textureId != 0 && dcTexture.textureId != -1)) {

            RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
            dc.Xpos = Xpos;
            dc.Ypos = Ypos;
            dc.Zpos = Zpos;
            dc.width = dcTexture.width;
            dc.height = dcTexture.height;
            dc.textureId = dcTexture.textureId;
            // Combines this menu's and the texture's hash codes; an int overflow in the sum just
            // wraps.
            dc.skinId = this.hashCode() + dcTexture.hashCode();
            dc.spriteAtlasXpos = dcTexture.spriteAtlasXpos;
            dc.spriteAtlasYpos = dcTexture.spriteAtlasYpos;
            dc.spriteAtlasWidth = dcTexture.spriteAtlasWidth;
            dc.spriteAtlasHeight = dcTexture.spriteAtlasHeight;
            dc.atlasWidth = dcTexture.atlasWidth;
            dc.atlasHeight = dcTexture.atlasHeight;

            this.drawCalls.add(dc);
        }
    }

    public void setButtonCheckImageTexture(RendererGLSV.DrawCall dcTextureBtnChk) {

        // Setting the check texture also turns on check drawing.
        this.useButtonSelectChecks = true;
        this.drawCallsTextureBtnChk = dcTextureBtnChk;
    }
    public void setButtonImageTexture(RendererGLSV.DrawCall dcTextureBtn) {

        this.drawCallsTextureBtn = dcTextureBtn;
    }

    public void setButtonSelectImageTexture(RendererGLSV.DrawCall dcTextureBtnSel) {

        this.drawCallsTextureBtnSel = dcTextureBtnSel;
    }

    // add an item to the menu
    // use the Xpos/Ypos x,y offset parameters for adjustments / additional spacing in between
    public void addItem(String text, int command) {

        if (this.items < this.itemsMax) {

            int currentColumnPosAdj = 0;
            if (this.columns > 1) {

                // Uses the button width, so the button texture must be set before items are added
                // to a multi-column menu.
                currentColumnPosAdj = (this.currentColumnAdded * (this.getWidth() + this.marginBtnColumnGap));
                this.currentColumnAdded = (this.currentColumnAdded + 1) % this.columns;
            }

            if (this.items != 0) {

                // Positions are fixed when the item is added. Changing the button texture, margins
                // or Xpos[0]/Ypos[0] afterwards does not move items already added.
                this.Xpos[this.items] = this.Xpos[0] + currentColumnPosAdj;

                if (this.columns > 1) {
                    this.Ypos[this.items] = this.Ypos[0] + ((this.getHeight() - this.marginBtnTop + this.marginBtnGap) * (this.items / this.columns));
                } else {
                    // Rows are spaced by button height minus the top button margin plus the gap.
                    // Example: height 64, marginBtnTop 0, gap 8 puts item 2 at Ypos[0] + 144. Item
                    // 0 keeps its own position, and later items are placed relative to it at the
                    // moment they are added.
                    this.Ypos[this.items] = this.Ypos[0] + ((this.items * (this.getHeight() - this.marginBtnTop + this.marginBtnGap)));
                }
            }

            this.itemEnabled[this.items] = true;
            this.itemVisible[this.items] = true;

            this.menuCommand[this.items] = command;
            this.strItemText[this.items] = text;

            this.isItemChecked[this.items] = false;

            this.items++;
        }
    }
    // add an item to the menu
    // use the Xpos/Ypos x,y offset parameters for adjustments / additional spacing in between
    public void addItem(String text, int command, RendererGLSV.DrawCall dcTextureText) {

        if (this.items < this.itemsMax) {

            if (dcTextureText == null) {
                // The placeholder keeps list index equal to item index, so draw can fetch item i's
                // text texture with get(i). Mixing this overload with the text-only one shifts
                // that alignment.
                this.drawCallsTextureText.add(new RendererGLSV.DrawCall(0,0,0,0,0,0));
            } else {
                this.drawCallsTextureText.add(dcTextureText);
            }

            int currentColumnPosAdj = 0;
            if (this.columns > 1) {

                currentColumnPosAdj = (this.currentColumnAdded * (this.getWidth() + this.marginBtnColumnGap));
                this.currentColumnAdded = (this.currentColumnAdded + 1) % this.columns;
            }

            if (this.items != 0) {

                this.Xpos[this.items] = this.Xpos[0] + currentColumnPosAdj;

                if (this.columns > 1) {
                    this.Ypos[this.items] = this.Ypos[0] + ((this.getHeight() - this.marginBtnTop + this.marginBtnGap) * (this.items / this.columns));
                } else {
                    this.Ypos[this.items] = this.Ypos[0] + ((this.items * (this.getHeight() - this.marginBtnTop + this.marginBtnGap)));
                }
            }

            this.itemEnabled[this.items] = true;
            this.itemVisible[this.items] = true;

            this.menuCommand[this.items] = command;
            this.strItemText[this.items] = text;

            this.isItemChecked[this.items] = false;

            this.items++;
        }
    }

    // used to set the current item counter
    public void setItemsAdded(int items) {
        // The value must stay within 0..itemsMax, because the draw, tap and reset loops index the
        // per-item arrays up to it.
        this.items = items;
    }

    // touch area point detection - returns the menu/item number if one was touched
    public int Tapped(int x, int y) {

        if (visible == false) {
            return -1;
        }

        // Taps are ignored while a selection is still counting down, so a second item cannot
        // replace one that is being highlighted.
        if (this.selectFrame > 0) {
            return -1;
        }

        // Items are checked in index order and the first hit wins, so an earlier item takes the
        // tap where buttons overlap.
        for (int i = 0; i < items; i++) {

            if (itemEnabled[i] && itemVisible[i]) {

                if (isTapPoint(i, x, y)) {

                    selectItem = i;
                    selectFrame = selectFrames;

                    return i;
                }
            }
        }

        return -1;
    }

    // checks if the point is within the selectable menu item
    private boolean isTapPoint(int item, int mX, int mY) {

        // Only the upper bound is checked; a negative item index throws. The same applies to the
        // other per-item getters and setters.
        if (item >= items) {
            return false;
        }

        // The hit box is the button texture size shrunk by the button margins, with one pixel of
        // slack on each edge. Example: item at 10,20 with the menu at 0,0, a 100x40 button and no
        // margins gives x 9..111 and y 19..61.
        if (mX >= Xpos[item] + XposMenu - 1 + marginBtnLeft
                && mX <= Xpos[item] + XposMenu + drawCallsTextureBtn.width + 1 - marginBtnRight
                && mY >= Ypos[item] + YposMenu - 1 + marginBtnTop
                && mY <= Ypos[item] + YposMenu + drawCallsTextureBtn.height + 1 - marginBtnBottom) {

            return true;

        } else {

            return false;
        }
    }

    // set misc variable value
    public void setMisc(int item, int val) {
        if (item < items) {
            this.misc[item] = val;
        }
    }

    // get/return the misc variable value
    public int getMisc(int item) {
        if (item >= items) {
            return 0;
        }

        return this.misc[item];
    }

    // returns the menu selection item command mapping to the menu item selection passed
    public int getMenuCommand(int item) {

        if (item >= items) {
            return -1;
        }

        return this.menuCommand[item];
    }

    // toggle on/off the menu
    public void setVisible(boolean visible) {
        this.visible = visible;

		// Clears the built draw calls so that hiding takes effect before the next draw pass.
		drawCalls.clear();
    }

    // return if the menu currently visible
    public boolean getVisible() {
        return visible;
    }

    // set item to enabled/disabled
    public void setItemEnabled(int item, boolean enabled) {
        if (item < items) {
            this.itemEnabled[item] = enabled;
        }
    }

    // return if item is visible
    public boolean getItemVisible(int item) {
        if (item >= items) {
            return false;
        }

        return this.itemVisible[item];
    }
    // set if the item should be visible
    public void setItemVisible(int item, boolean visible) {
        if (item < items) {
            this.itemVisible[item] = visible;
        }
    }

    // set if only one item can be checked at a time
    public void setCheckSingleItemOnly(boolean singleCheckItem) {
        this.isCheckedSingleItemOnly = singleCheckItem;
    }

    // set if the menu should auto-hide when a selection is made
    public void setAutoHideMenu(boolean autoHide) {
        this.autoHideMenu = autoHide;
    }

    // set text size
    public void setTextSize(int size, boolean resetTextMargins) {

        this.textSize = size;
        this.paint.setTextSize(size);

        if (resetTextMargins) {
            setTextMarginsWithinButton();
        }
    }

    // set text typeface
    public void setTypeFace(Typeface typeFace) {

        this.typeFace = typeFace;
        this.paint.setTypeface(Typeface.create(this.typeFace, this.typeFaceStyle));
    }
    // set text typefacestyle
    public void setTypeFaceStyle(int typeFaceStyle) {

        this.typeFaceStyle = typeFaceStyle;
        this.paint.setTypeface(Typeface.create(this.typeFace, this.typeFaceStyle));
    }

    // text margins - left to right
    public void setMarginTextLeft(int left) {
        marginTextLeft = left;
    }
    public void setMarginTextRight(int right) {
        marginTextRight = right;
    }
    public void setMarginTextTop(int top) {
        marginTextTop = top;
    }
    public void setMarginTextBottom(int bottom) {
        marginTextBottom = bottom;
    }

    // button margins - left to right
    public void setMarginBtnLeft(int left) {
        marginBtnLeft = left;
    }
    public void setMarginBtnRight(int right) {
        marginBtnRight = right;
    }
    public void setMarginBtnTop(int top) {
        marginBtnTop = top;
    }
    public void setMarginBtnBottom(int bottom) {
        marginBtnBottom = bottom;
    }
    public void setMarginBtnGap(int gap) {
        marginBtnGap = gap;
    }
    public void setMarginBtnColumnGap(int gap) {
        marginBtnColumnGap = gap;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    // Bitmap check margins - left to right
    public void setMarginCheckLeft(int left) {
        marginCheckLeft = left;
    }
    public void setMarginCheckTop(int top) { marginCheckTop = top; }

    // set text alignment
    public void setTextAlign(Paint.Align align, boolean resetTextMargins) {

        this.textAlign = align;

        if (resetTextMargins) {
            setTextMarginsWithinButton();
        }

        this.paint.setTextAlign(this.textAlign);
    }

    // position the text within the button according to the text alignment
    private void setTextMarginsWithinButton() {

        if (textAlign == Paint.Align.LEFT) {

            // align text left and vertical center
            setMarginTextLeft(0);
            // Vertical centring: half the button height minus half the font spacing, rounded.
            // Example: height 64 and font spacing 24 give a top margin of 20. Needs
            // drawCallsTextureBtn to be non-null, which the constructor relies on through
            // setTextAlign.
            setMarginTextTop((drawCallsTextureBtn.height / 2) - Math.round(this.paint.getFontSpacing() / 2));

        } else if (textAlign == Paint.Align.RIGHT) {

            // align text right and vertical center
            setMarginTextLeft(drawCallsTextureBtn.width);
            // With right alignment the paint ends the text at its x position, so the anchor goes
            // at the right edge of the button.
            setMarginTextTop((drawCallsTextureBtn.height / 2) - Math.round(this.paint.getFontSpacing() / 2));

        } else {

            // align text center
            setMarginTextLeft((drawCallsTextureBtn.width / 2));
            setMarginTextTop((drawCallsTextureBtn.height / 2) - Math.round(this.paint.getFontSpacing() / 2));
        }

        this.paint.setTextAlign(this.textAlign);
    }

    // set if we want to use the standard button checked layers
    public void setuseButtonSelectChecks(boolean useChecks) {

        // Enabling checks this way without setButtonCheckImageTexture leaves draw reading a check
        // texture that may never have been set.
        useButtonSelectChecks = useChecks;
    }

    // reset all the item checks
    public void resetItemChecks() {

        for (int i = 0; i < this.items; i++) {

            this.isItemChecked[i] = false;
        }
    }

    // set single item checked
    public void setSingleItemChecked(int item) {

        resetItemChecks();

        // No range check: item must be from 0 up to but not including itemsMax. Draw only calls
        // this with a selected item index that is 0 or more.
        this.isItemChecked[item] = true;
    }

    // get if item is checked
    public boolean getIsItemChecked(int item) {

        if (item >= this.items) {
            return false;
        }

        return this.isItemChecked[item];
    }

    // set if item is checked
    public void setItemChecked(int item, boolean isChecked) {

        if (item < this.items) {
            this.isItemChecked[item] = isChecked;
        }
    }

    // set if the item whose command is matching is either checked or not based on the
    // boolean value passed
    public void setCommandIsChecked(int command, boolean isChecked) {

        // Scans all slots up to itemsMax, not just added items, and only the first slot with a
        // matching command is changed.
        for (int i = 0; i < this.itemsMax; i++) {

            if (this.menuCommand[i] == command) {

                this.isItemChecked[i] = isChecked;

                return;
            }
        }
    }

    // set the number of frames needed to highlight the button image texture before processing action
    public void setSelectFrames(int frames) {
        // A value of 0 or less skips the highlight, and a tapped item is processed on the next draw.
        this.selectFrames = frames;
    }

    // set the animation steps
    public void setAnimationSteps(int steps) {

        if (steps > 0) {
            // Integer division: width 120 with 7 steps gives a slice of 17, and 4 px of the width
            // is never covered. For 0 or fewer steps the slice keeps its previous value, which
            // avoids a division by zero.
            animationSlice = (drawCallsTextureBtn.width / steps);
        }
        animationSteps = steps;
    }

    public void setColorEnabled(int colorEnabled) {
        this.colorEnabled = colorEnabled;

        // Splits the ARGB int into 0..1 floats for the renderer. Example: 0xFFB3B3B3 gives about
        // 0.702 for red, green and blue, and 1.0 for alpha.
        this.rgbaEnabled = new RendererGLSV.DrawCall.RGBA(
                Color.red(colorEnabled) / 255.0f,
                Color.green(colorEnabled) / 255.0f,
                Color.blue(colorEnabled) / 255.0f,
                Color.alpha(colorEnabled) / 255.0f);
    }

    public void setColorDisabled(int colorDisabled) {
        this.colorDisabled = colorDisabled;

        this.rgbaDisabled = new RendererGLSV.DrawCall.RGBA(
                Color.red(colorDisabled) / 255.0f,
                Color.green(colorDisabled) / 255.0f,
                Color.blue(colorDisabled) / 255.0f,
                Color.alpha(colorDisabled) / 255.0f);
    }

    public void setColorShadow(int colorShadow) {
        this.colorShadow = colorShadow;

        this.rgbaShadow = new RendererGLSV.DrawCall.RGBA(
                Color.red(colorShadow) / 255.0f,
                Color.green(colorShadow) / 255.0f,
                Color.blue(colorShadow) / 255.0f,
                Color.alpha(colorShadow) / 255.0f);
    }

    public void setShadow(boolean isShadow) {
        this.isShadow = isShadow;
    }

    // set/get button x,y,z position
    public void setPosXYButton(int item, float Xpos, float Ypos) {
        if (item < items) {
            this.Xpos[item] = Xpos;
            this.Ypos[item] = Ypos;
        }
    }
    public void setXposButton(int item, float Xpos) {
        if (item < items) {
            this.Xpos[item] = Xpos;
        }
    }
    public void setYposButton(int item, float Ypos) {
        if (item < items) {
            this.Ypos[item] = Ypos;
        }
    }
    public void setZposButton(int item, float Zpos) {
        if (item < items) {
            this.Zpos[item] = Zpos;
        }
    }
    public float getXposButton(int item) {

        if (item >= items) {
            return 0;
        }

        return Xpos[item];
    }
    public float getYposButton(int item) {

        if (item >= items) {
            return 0;
        }

        return Ypos[item];
    }
    public float getZposButton(int item) {

        if (item >= items) {
            return 0;
        }

        return Zpos[item];
    }

    // set/get menu x,y,z position
    public void setXYposMenu(float Xpos, float Ypos, float Zpos) {
        this.XposMenu = Xpos;
        this.YposMenu = Ypos;
        this.ZposMenu = Zpos;
    }
    public void setXposMenu(float Xpos) {
        this.XposMenu = Xpos;
    }
    public void setYposMenu(float Ypos) {
        this.YposMenu = Ypos;
    }
    public void setZposMenu(float Zpos) {
        this.ZposMenu = Zpos;
    }
    public float getXposMenu() {
        return XposMenu;
    }
    public float getYposMenu() {
        return YposMenu;
    }
    public float getZposMenu() {
        return ZposMenu;
    }

    // get the button width
    public int getWidth() {

        // Button size always comes from the normal button texture, and that size is also used for
        // the hit area of the selection texture.
        return drawCallsTextureBtn.width;
    }

    // get the button height
    public int getHeight() {

        return drawCallsTextureBtn.height;
    }

    // x position of the first item, used for the slide left animation
    private float slideLeftPos() {
        return this.Xpos[0];
    }

    private void doAnimation() {

        if (this.animationSteps == 0) {
            return;
        }

        switch (this.animation_type) {

            case ANIMATION_NONE:
                break;

            case ANIMATION_SLIDE_LEFT:
                break;
        }
    }

    // called by the view to draw all items
    private boolean drawLayer(Canvas canvas) {

        onClearObjectDrawCalls();

        // rendering is paused so don't try to draw anything
        if (this.drawPause == true) {
            return false;
        }

        // if the menu is currently not visible then don't draw
        if (this.visible != true) {
            return false;
        }

        // if the drawlayer of the object is not set to base layer (0) then don't
        // do default drawing
        if (this.drawLayerDefault > 0) {
            // The base layer (0) is drawn here and any higher layer in drawSetLayer. Exactly one
            // of the two produces draw calls for a given drawLayerDefault.
            return false;
        }

        for (int i = 0; i < this.items; i++) {
            if (this.itemVisible[i] == true) {

                draw(i);
            }
        }

        return true;

    }
    private void drawSetLayer(Canvas canvas) {

        onClearObjectDrawCalls();

        // rendering is paused so don't try to draw anything
        if (this.drawPause == true) {
            return;
        }

        // if the menu is currently not visible then don't draw
        if (this.visible != true) {
            return;
        }

        // if the drawlayer of the object is not above the base layer then don't do sprite level draw
        if (this.drawLayerDefault <= 0) {
            // Mirror of the check in drawLayer: only layers above 0 are drawn from this path.
            return;
        }

        for (int i = 0; i < this.items; i++) {
            if (this.itemVisible[i] == true) {
                draw(i);
            }
        }

    }

    private void draw(int i) {

        // if there is no image button image texture used to highlight then we can
        // process the code immediately
        if (drawCallsTextureBtnSel.textureId == 0 || this.selectFrames < 1) {

            // With no selection texture or no select frames there is nothing to highlight, so the
            // countdown is skipped. A pending selection is processed on this same pass.
            this.selectFrame = 0;

            if (this.selectItem == i) {
                this.processMenuItem = true;
            }
        }

        // player selected the sub/item from the menu so highlight until counter over
        if (selectItem == i && selectFrame > 0) {

            // show the sprite being selected
            this.populateDrawCall(i,
                    this.Xpos[i] + this.XposMenu, this.Ypos[i] + this.YposMenu, this.Zpos[i] + this.ZposMenu,
                    drawCallsTextureBtnSel);

            // One highlighted pass per call for the selected item. With DEFAULT_SELECT_FRAMES of
            // 6, the selection texture appears on 6 passes and the action fires during the sixth.
            selectFrame--;

            if (selectFrame == 0) {
                this.processMenuItem = true;
            }
            // draw the normal sprite layer
        } else {

            this.populateDrawCall(i,
                    this.Xpos[i] + this.XposMenu, this.Ypos[i] + this.YposMenu, this.Zpos[i] + this.ZposMenu,
                    drawCallsTextureBtn);
        }

        // draw checkbox
        if (this.useButtonSelectChecks == true && this.isItemChecked[i] == true) {

            if (drawCallsTextureBtnChk.textureId != 0) {

                // Shares the text layer's z offset, so the check mark sits at the same depth as
                // the item text. Requires drawCallsTextureBtnChk to be non-null whenever checks
                // are enabled and the item is checked.
                this.populateDrawCall(i,
                        this.Xpos[i] + this.XposMenu + this.marginCheckLeft, this.Ypos[i] + this.YposMenu + this.marginCheckTop, this.Zpos[i] + this.ZposMenu - 0.020f,
                        drawCallsTextureBtnChk);
            }
        }

        // show the text
        if (this.itemEnabled[i] == true) {
            this.paint.setColor(this.colorEnabled);
        } else {
            this.paint.setColor(this.colorDisabled);
        }

        // use the Bitmap images bool to determine if the array of Bitmap images are used
        // instead of String text array
        if (this.drawCallsTextureText.size() > 0) {

            // Once any text texture exists, the string text is not drawn for any item. Items
            // without a list entry get no text at all.
            if (i < this.drawCallsTextureText.size()) {

                this.populateDrawCall(i,
                        this.Xpos[i] + this.XposMenu + this.marginTextLeft, this.Ypos[i] + this.YposMenu + this.marginTextTop, this.Zpos[i] + this.ZposMenu - 0.020f,
                        this.drawCallsTextureText.get(i));
            }

        } else if (this.strItemText[i] != null) {

            // show shadow layer
            if (isShadow == true) {
                // The shadow is offset right and down by 8% of the font spacing, for example 2 px
                // at a spacing of 25. Its z lies between the button and the text layer.
                this.populateTextDrawCall(this.strItemText[i],
                        this.Xpos[i] + this.XposMenu + this.marginTextLeft + (paint.getFontSpacing() * 0.08f), this.Ypos[i] + this.YposMenu + this.marginTextTop + (paint.getFontSpacing() * 0.08f), this.Zpos[i] + this.ZposMenu - 0.010f,
                        textSize, rgbaShadow, textAlign);
            }

            // draw text layer
            if (this.itemEnabled[i] == true) {
                this.populateTextDrawCall(this.strItemText[i],
                        this.Xpos[i] + this.XposMenu + this.marginTextLeft, this.Ypos[i] + this.YposMenu + this.marginTextTop, this.Zpos[i] + this.ZposMenu - 0.020f,
                        textSize, rgbaEnabled, textAlign);
            } else {
                this.populateTextDrawCall(this.strItemText[i],
                        this.Xpos[i] + this.XposMenu + this.marginTextLeft, this.Ypos[i] + this.YposMenu + this.marginTextTop, this.Zpos[i] + this.ZposMenu - 0.020f,
                        textSize, rgbaDisabled, textAlign);
            }
        }

        // Processing happens at the end of draw for the selected item, in the same pass as its
        // last highlighted frame. It only happens if that item is visible and actually drawn.
        if (this.processMenuItem) {

            // auto hide menu
            if (this.autoHideMenu) {
                // A selection whose command is DEFAULT_BACK_ACTION leaves the menu visible even
                // with auto-hide on. Hiding here does not stop the loop in drawLayer, so the
                // remaining items are still drawn this pass.
                if (getMenuCommand(selectItem) != DEFAULT_BACK_ACTION) {
                    this.visible = false;
                }
            }

            // if we are only allowing a single sub/item to be checked at a time then uncheck
            // all others before we set the current ones checked status true
            if (isCheckedSingleItemOnly && this.useButtonSelectChecks) {

                setSingleItemChecked(selectItem);
            }

            // The flag is cleared before the callback, so a listener that triggers another draw
            // does not report the same selection twice. selectItem is reset only after the
            // callback, so the listener can still read it.
            this.processMenuItem = false;
            if (this.menuListener != null) {
                this.menuListener.menuSelect(this, selectItem);
            }

            selectItem = -1;
        }

    }

    public void onDrawObjectLayers(Canvas canvas, boolean drawnInNormalLayer) {

        drawLayer(canvas);
    }
    public void onDrawObjectLayersItem(Canvas canvas, int objectId) {

        drawLayer(canvas);
    }

    public void onDrawObjectSetLayers(Canvas canvas, boolean drawnInNormalLayer) {

        drawSetLayer(canvas);
    }
    public void onDrawObjectSetLayersItem(Canvas canvas, int objectId) {

        drawSetLayer(canvas);
    }

    // pass through - used when the activity/app is being destroyed by user
    public void onActivityDestroy() {}

    // return the default draw layer that the class has been assigned
    public int onGetCanvasLayerDefault() {

        return drawLayerDefault;
    }

    // set the drawlayer we want to place item in
    public void onSetCanvasLayerDefault(int drawLayer) {
        drawLayerDefault = drawLayer;
    }

    // spawn item at a specific x,y,z,canvaslayer position
    // always returns 0
    public int onSpawnSpriteItem(float xPos, float yPos, float zPos, int drawLayer) {

        // do nothing - user cannot change these settings via this method
        return 0;
    }

    // used to remove x,y,z sprite information to remove object placement
    public void onRemoveCanvasPlacement(int item) {
    }
    public void onRemoveCanvasPlacementAll() {
    }

    // return list of drawcalls built for this menu
    public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {

        return getDrawCalls();
    }
    // clear all onGetDrawCalls arraylist items
    public void onClearObjectDrawCalls() {
        // The draw calls are emptied at the start of every pass, including passes that return early.
        // This way a paused or hidden menu leaves no stale draw calls behind. The per-item text
        // textures are kept, since draw reads them on every pass.
        this.drawCalls.clear();
    }

    public float onSetZorder(int item) {
        return 0.0f;
    }
    public float onGetZorder(int item) {
        return 0.0f;
    }

    // texture initialization callback
    public void onInitTextures(GL10 gl) {}

    // texture change callback
    public void onChangeTextures(GL10 gl) {}

    // splash screen texture initialization callback
    public void onInitSplashTextures(GL10 gl) {}

    // methods available to manipulate after callback from caller
    public void onPostInitTextures() {}
    public void onPostChangeTextures() {}
    public void onPostInitSplashTextures() {}

    // implement this in the class using this object - call back function for listener
    public interface MenuListenerGL {
        /**
         * Called once per processed selection, with the index of the item, not its command. Use
         * getMenuCommand to map the index to its command.
         */
        public void menuSelect(AnimatedMenuGL m, int menuItem);
    }

}
