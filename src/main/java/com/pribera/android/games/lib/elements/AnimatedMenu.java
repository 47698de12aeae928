package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A column or grid of bitmap buttons with text, drawn on a Canvas. A tap only records the item.
 * The select image then plays for selectFrames draw calls, and the MenuListener is called from
 * inside draw() when it ends.
 */
public class AnimatedMenu implements CanvasObjectListener{
    public final static int ANIMATION_NONE = 0;
    public final static int ANIMATION_SLIDE_LEFT = 1;
    public final static int ANIMATION_SLIDE_RIGHT = 2;
    public final static int ANIMATION_SLIDE_TOP = 3;
    public final static int ANIMATION_SLIDE_BOTTOM = 4;

    public final static int DEFAULT_SHADOW_COLOR = 0xAB0E140D; //0xAARRGGBB
    public final static int DEFAULT_DISABLED_COLOR = 0xFFB3B3B3;
    public final static int DEFAULT_ENABLED_COLOR = 0xFFFFFFFF;
    public final static int DEFAULT_BACK_ACTION = 10001;
    public final static int DEFAULT_FONT_SIZE = 20;
    public final static int DEFAULT_BUTTON_GAP = 8;
    public final static int DEFAULT_SELECT_FRAMES = 6;

    int animationSteps;
    int animationStep;
    int animationAdjPosX;
    int animationAdjPosY;
    boolean animationComplete;
    int animationSlice;
    int animation_type;

    boolean autoHideMenu;
    int drawLayerDefault;
    boolean drawPause;
    Paint paint;
    Paint bitmapPaint;
    boolean processMenuItem;
    MenuListener menuListener;
    Context mContext;

    boolean visible;
    int selectItem;  //-1=no selection, otherwise item index
    int selectFrames;
    int selectFrame;
    int items;
    int itemsMax;
    int[] menuCommand;
    String[] strItemText;
    float[] Xpos;   //X position of menu ITEM buttons
    float[] Ypos;   //Y position of menu ITEM buttons
    float XposMenu; //X position of entire menu
    float YposMenu; //Y position of entire menu
    int[] misc;
    boolean[] itemEnabled;
    boolean[] itemVisible;
    int textSize;       //size of text in px
    int colorEnabled;
    int colorDisabled;
    int colorShadow;
    boolean isShadow;
    Paint.Align textAlign;
    Typeface typeFace;
    int typeFaceStyle;
    int marginTextLeft; //add amount to left margin of button
    int marginTextRight;
    int marginTextTop;
    int marginTextBottom;
    int marginBtnLeft;  //amount to dec button image size if needed
    int marginBtnRight;
    int marginBtnTop;
    int marginBtnBottom;
    int marginBtnGap;
    int marginBtnColumnGap; //gap between columns
    int marginCheckLeft;
    int marginCheckTop;
    Bitmap bmpItemButton; //button/surface image
    Bitmap bmpItemButtonSelect; //button when select image
    Bitmap bmpButtonSelectChecked; //select check image
    boolean useButtonSelectChecks;
    boolean[] isItemChecked;
    boolean isCheckedSingleItemOnly;

    int columns; //number of columns within menu, set with setColumns(n)
    int currentColumnAdded;  //current column number

    public MenuListener getMenuListener() {
        return menuListener;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Constructor of AnimatedMenu.
     * @param x X position of first column in Horizontal pixels
     * @param y Y position of first column in Vertical pixels
     * @param ani_type Animation of menu with transitions see ANIMATION_*
     * @param maxItems Max number of buttons this menu can handle
     * @param ctx Context of the activity resources
     * @param item_img_id Resource ID of the default button image
     * @param select_img_id Resource ID of the button select / clicked image
     * @param scale Scale size of menu button images (use 1.0 for no resizing)
     */
    public AnimatedMenu(float x, float y, int ani_type, int maxItems, Context ctx, int item_img_id, int select_img_id, float scale){
        mContext = ctx;
        // Init must run first, since it creates the arrays and the text paint that setTextAlign
        // writes to.
        Init(x, y, ani_type, maxItems);
        LoadItemBtnImage(item_img_id, scale);

        // With no select image selectFrames stays 0, so a tapped item is handed to the listener on
        // its next draw.
        if (select_img_id > 0){
            selectFrames = DEFAULT_SELECT_FRAMES;
            LoadItemBtnSelImage(select_img_id, scale);
        }

        // Runs after the button image loads, since centred text margins are taken from its width
        // and height.
        setTextAlign(Paint.Align.CENTER, true);
    }

    /**
     * The given bitmaps are kept as they are, not copied here, and recycleResources() will recycle
     * them. The caller must not use them after that.
     */
    public AnimatedMenu(float x, float y, int ani_type, int maxItems, Context ctx, Bitmap menuButton, Bitmap menuButtonSelect){
        mContext = ctx;
        Init(x, y, ani_type, maxItems);

        bmpItemButton = menuButton;

        if (menuButtonSelect != null){
            selectFrames = DEFAULT_SELECT_FRAMES;
            bmpItemButtonSelect = menuButtonSelect;
        }

        setTextAlign(Paint.Align.CENTER, true);
    }

    /**
     * maxItems must be at least 1, because Xpos[0] and Ypos[0] are written below. Every per-item
     * array has maxItems slots.
     */
    private void Init(float x, float y, int ani_type, int maxItems){
        selectItem = -1;
        selectFrame = 0;
        selectFrames = 0;
        processMenuItem = false;

        animationStep = 0;
        animationSteps = 0;
        animationSlice = 0;
        animationAdjPosX = 0;
        animationAdjPosY = 0;
        animationComplete = true;
        autoHideMenu = true;
        // Bitmaps get their own filtering paint, so the colour changes made to the text paint in
        // draw() never reach them.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        animation_type = ani_type;

        bmpItemButton = null;
        bmpItemButtonSelect = null;
        isItemChecked = new boolean[maxItems];
        useButtonSelectChecks = false;
        isCheckedSingleItemOnly = true;
        bmpButtonSelectChecked = null;

        misc = new int[maxItems];

        drawLayerDefault = 0;
        visible = false;
        itemEnabled = new boolean[maxItems];
        itemVisible = new boolean[maxItems];
        itemsMax = maxItems;
        items = 0;
        Xpos = new float[maxItems];
        Ypos = new float[maxItems];
        menuCommand = new int[maxItems];
        strItemText = new String[maxItems];

        columns = 1;
        currentColumnAdded = 0;

        Xpos[0] = 0;
        Ypos[0] = 0;
        XposMenu = x;
        YposMenu = y;

        marginBtnLeft = 0;
        marginBtnRight = 0;
        marginBtnTop = 0;
        marginBtnBottom = 0;
        marginBtnGap = DEFAULT_BUTTON_GAP;
        marginBtnColumnGap = DEFAULT_BUTTON_GAP;
        marginTextLeft = 0;
        marginTextRight = 0;
        marginTextTop = 0;
        marginTextBottom = 0;

        textSize = DEFAULT_FONT_SIZE;
        colorEnabled = DEFAULT_ENABLED_COLOR;
        colorDisabled = DEFAULT_DISABLED_COLOR;
        colorShadow = DEFAULT_SHADOW_COLOR;
        isShadow = false;
        textAlign = Paint.Align.CENTER;
        typeFace = Typeface.DEFAULT;
        typeFaceStyle = Typeface.BOLD;

        paint = new Paint();
        paint.setColor(colorEnabled);
        paint.setTypeface(Typeface.create(typeFace, typeFaceStyle));
        paint.setTextAlign(textAlign);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
    }

    public void LoadButtonSelectCheckImage(int img_id, float scale){
        bmpButtonSelectChecked = LoadImage(img_id, scale);
        useButtonSelectChecks = true;
    }

    /**
     * Decodes at the stored pixel size and resizes only by scale, with truncation: 45 px at 0.75
     * gives 33.
     */
    private Bitmap LoadImage(int imageId, float scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;   //disable automatic scaling
        Bitmap bitmap;
        if (scale == 1.0f){
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), imageId, options);
        } else {
            //use scaled width and height
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), imageId, options);
            bitmap = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
                    (int) (bmp.getHeight() * scale), true);
        }
        return bitmap;
    }

    /**
     * Replaces the button image, and imageId 0 leaves it unchanged. drawPause makes drawObject and
     * drawLayer skip while the old bitmap is recycled and the new one decoded. Sizes are
     * truncated, so 200 x 80 at scale 0.5 gives 100 x 40.
     */
    public void LoadItemBtnImage(int imageId, float scale){
        if (imageId != 0) {
            drawPause = true;

            if (bmpItemButton != null){
                bmpItemButton.recycle();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;   //disable automatic scaling
            if (scale == 1.0f){
                bmpItemButton = BitmapFactory.decodeResource(mContext.getResources(), imageId, options);
            } else {
                //use scaled width and height
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), imageId, options);
                bmpItemButton = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
                        (int) (bmp.getHeight() * scale), true);
                // The unscaled decode is only an intermediate and is freed once the scaled copy
                // exists.
                bmp.recycle();
            }

            drawPause = false;
        }
    }

    /**
     * Works like LoadItemBtnImage, for the image shown while an item is being selected.
     */
    public void LoadItemBtnSelImage(int imageId, float scale){
        if (imageId != 0) {
            drawPause = true;

            if (bmpItemButtonSelect != null){
                bmpItemButtonSelect.recycle();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;   //disable automatic scaling
            if (scale == 1.0f){
                bmpItemButtonSelect = BitmapFactory.decodeResource(mContext.getResources(), imageId, options);
            } else {
                //use scaled width and height
                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), imageId, options);
                bmpItemButtonSelect = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
                        (int) (bmp.getHeight() * scale), true);
                bmp.recycle();
            }

            drawPause = false;
        }
    }

    /**
     * After this the menu still draws its text, since drawBitmap skips null images. Anything that
     * reads the button size needs a new image first.
     */
    public void recycleResources(){
        if (bmpItemButton != null){
            bmpItemButton.recycle();
            bmpItemButton = null;
        }

        if (bmpItemButtonSelect != null){
            bmpItemButtonSelect.recycle();
            bmpItemButtonSelect = null;
        }

        if (bmpButtonSelectChecked != null){
            bmpButtonSelectChecked.recycle();
            bmpButtonSelectChecked = null;
        }
    }

    /**
     * add a button with text, and any command
     * @param text Button text
     * @param command Button command, returned to listener, override listener.menuSelect()
     */
    public void addItem(String text, int command){
        // Items past itemsMax are dropped without notice. Positions are fixed when an item is
        // added, relative to item 0, so item 0 must be placed first.
        if (items < itemsMax){
            int currentColumnPosAdj = 0;
            if (columns > 1){
                currentColumnPosAdj = (bmpItemButton.getWidth() + marginBtnColumnGap) * currentColumnAdded;
                currentColumnAdded = (currentColumnAdded + 1) % columns;
            }

            if (items == 0){
                //dont set a pos, base off setPosXYButton() first
            } else {
                Xpos[items] = Xpos[0] + currentColumnPosAdj;
                if (columns > 1){
                    Ypos[items] = Ypos[0] + (bmpItemButton.getHeight() - marginBtnTop + marginBtnGap) * (items / columns);
                } else {
                    // With one column, each item sits one button height minus marginBtnTop, plus
                    // the gap, below the one before. Height 40, top 0 and gap 8 put item 2 at
                    // Ypos[0] + 96.
                    Ypos[items] = Ypos[0] + (bmpItemButton.getHeight() - marginBtnTop + marginBtnGap) * items;
                }
            }
            itemEnabled[items] = true;
            itemVisible[items] = true;
            menuCommand[items] = command;
            strItemText[items] = text;
            isItemChecked[items] = false;
            items++;
        }
    }

    public void setItemsAdded(int items){
        this.items = items;
    }

    /**
     * Returns the index of the first enabled, visible item hit, or -1 when the menu is hidden, a
     * selection is still animating, or nothing was hit. The listener is not called here but later,
     * from draw().
     */
    public int Tapped(int x, int y){
        if (!visible){
            return -1;
        }

        if (selectFrame > 0){
            //wait for selection animation to finish
            return -1;
        }

        //check for Menu item pressed
        for (int i = 0; i < items; i++){
            if (itemEnabled[i] && itemVisible[i]){
                if (isTapPoint(i, x, y)){
                    //btn tapped, save menu item for draw calls to process
                    selectItem = i;
                    // draw() counts this down by one on each draw of the selected item.
                    selectFrame = selectFrames;
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The hit box is the button bitmap at item plus menu position, grown by 1 px on every side and
     * shrunk by the margins. A 100 x 40 button at x 50 with no margins accepts x from 49 to 151.
     * Needs bmpItemButton to be loaded.
     */
    private boolean isTapPoint(int item, int x, int y){
        if (item >= items){
            return false;
        }

        return x >= Xpos[item] + XposMenu - 1 + marginBtnLeft && x <= Xpos[item] + XposMenu + bmpItemButton.getWidth() + 1 - marginBtnRight && y >= Ypos[item] + YposMenu - 1 + marginBtnTop && y <= Ypos[item] + YposMenu + bmpItemButton.getHeight() + 1 - marginBtnBottom;
    }

    public void setMisc(int item ,int val){
        if (item < items){
            misc[item] = val;
        }
    }

    /**
     * Out of range returns 0, the same as an unset value.
     */
    public int getMisc(int item){
        if (item >= items){
            return 0;
        } else {
            return misc[item];
        }
    }

    /**
     * Returns -1 for an index past the added items. Only the upper bound is checked.
     */
    public int getMenuCommand(int item){
        if (item >= items){
            return -1;
        }
        return menuCommand[item];
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible(){
        return visible;
    }

    /**
     * Enable or disable a menu item; disabled items can't be tapped and use the disabled color.
     * @param item Button index of menu items added
     * @param enabled Set if item is enabled or disabled
     */
    public void setItemEnabled(int item, boolean enabled) {
        if (item < items){
            itemEnabled[item] = enabled;
        }
    }

    /**
     * Is item visible, return false if button index is over max.
     * @param item Button index of menu items added
     * @return true if item is visible, false if invisible
     */
    public boolean getItemVisible(int item){
        if (item >= items){
            return false;
        }

        return itemVisible[item];
    }

    /**
     * set if item is visible or invisible
     * @param item Button index of menu items added
     * @param visible Set if item is visible or invisible
     */
    public void setItemVisible(int item, boolean visible){
        if (item < items){
            itemVisible[item] = visible;
        }
    }

    /**
     * setCheckSingleItemOnly, If for example a menu item has 3 radio buttons try setSingleItemChecked[item]
     * to have only that one item checked.
     * @param isCheckedSingleItemOnly only allow one item to be checked max
     */
    public void setCheckSingleItemOnly(boolean isCheckedSingleItemOnly) {
        this.isCheckedSingleItemOnly = isCheckedSingleItemOnly;
    }

    /**
     * setAutoHideMenu, when menu item is drawn and clicked, this will hide the menu automatically. Use
     * setItemVisible() to control further.
     * @param autoHideMenu Should menu be hidden after the selection animation is complete.
     */
    public void setAutoHideMenu(boolean autoHideMenu) {
        this.autoHideMenu = autoHideMenu;
    }

    /**
     * setTextSize, this will set the size of the menu face text
     *
     * @param textSize Set Menu text size.
     * @param adjustMargins Set margin automatically so text fits within the menu item.
     */
    public void setTextSize(int textSize, boolean adjustMargins) {
        // The paint size is set before the margins so getFontSpacing reflects the new size.
        this.textSize = textSize;
        paint.setTextSize(textSize);
        if (adjustMargins){
            setTextMarginsWithinButton();
        }
    }

    /**
     * setTypeFace, Is determine when initiating this object.
     * @param typeFace Set the typeFace of text.
     */
    public void setTypeFace(Typeface typeFace) {
        // Typeface.create combines the new face with the current style, and setTypeFaceStyle does
        // the reverse.
        this.typeFace = typeFace;
        paint.setTypeface(Typeface.create(typeFace, typeFaceStyle));
    }

    /**
     * setTypeFaceStyle, Available styles are Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL.
     * @param typeFaceStyle Set the typeFace style of text.
     */
    public void setTypeFaceStyle(int typeFaceStyle) {
        this.typeFaceStyle = typeFaceStyle;
        paint.setTypeface(Typeface.create(typeFace, typeFaceStyle));
    }

    /**
     * setMarginTextLeft
     * @param marginTextLeft Set left margin or text within button.
     */
    public void setMarginTextLeft(int marginTextLeft) {
        this.marginTextLeft = marginTextLeft;
    }

    /**
     * setMarginTextRight
     * @param marginTextRight Set Right margin or text within button.
     */
    public void setMarginTextRight(int marginTextRight) {
        this.marginTextRight = marginTextRight;
    }

    /**
     * setMarginTextTop
     * @param marginTextTop Set Top margin or text within button.
     */
    public void setMarginTextTop(int marginTextTop) {
        this.marginTextTop = marginTextTop;
    }

    /**
     * setMarginTextBottom
     * @param marginTextBottom Set bottum margin or text within button.
     */
    public void setMarginTextBottom(int marginTextBottom) {
        this.marginTextBottom = marginTextBottom;
    }

    /**
     * setMarginBtn, move hit area locations of buttons use when you want the hit area of menu event buttons
     * @param marginBtnLeft Set the Left margin of button hotspot
     */
    public void setMarginBtnLeft(int marginBtnLeft){
        this.marginBtnLeft = marginBtnLeft;
    }

    /**
     * setMarginBtn, move hit area locations of buttons use when you want the hit area of menu event buttons
     * @param marginBtnRight Set the Right margin of button hotspot
     */
    public void setMarginBtnRight(int marginBtnRight) {
        this.marginBtnRight = marginBtnRight;
    }

    /**
     * setMarginBtnTop, move hit area locations of buttons use when you want the hit area of menu event buttons
     * @param marginBtnTop Set the Top margin of button hotspot
     */
    public void setMarginBtnTop(int marginBtnTop) {
        this.marginBtnTop = marginBtnTop;
    }

    /**
     * setMarginBtnBottom, move hit area locations of buttons use when you want the hit area of menu event buttons
     * @param marginBtnBottom Set the bottom margin of button hotspot
     */
    public void setMarginBtnBottom(int marginBtnBottom) {
        this.marginBtnBottom = marginBtnBottom;
    }

    /**
     * getMarginBtnGap, gap between menu items
     */
    public int getMarginBtnGap() {
        return marginBtnGap;
    }

    /**
     * setMarginBtnGap, gap between menu items
     */
    public void setMarginBtnGap(int marginBtnGap) {
        this.marginBtnGap = marginBtnGap;
    }

    /**
     * setMarginBtnColumnGap, amount of space between menu columns
     */
    public void setMarginBtnColumnGap(int marginBtnColumnGap){
        this.marginBtnColumnGap = marginBtnColumnGap;
    }

    public int getMarginBtnColumnGap(){
        return marginBtnColumnGap;
    }

    /**
     * setColumns, set how many columns this object can have. for example menu button 1 and 2 will
     * be side by side in a row only when 2 columns are set. If 4 columns are set that can have 4
     * menu item buttons within 1 row, then creating 8 items will result in 2 rows with 4 in each row.
     *
     * @param columns Set number of columns within object.
     */
    public void setColumns(int columns){
        this.columns = columns;
    }

    /**
     * setMarginCheckLeft, adjust check image to the Left
     * @param marginCheckLeft Set Left margin of check image / button face
     */
    public void setMarginCheckLeft(int marginCheckLeft) {
        this.marginCheckLeft = marginCheckLeft;
    }

    /**
     * setMarginCheckTop, adjust check image to the Top
     * @param marginCheckTop Set Top margin of check image / button face
     */
    public void setMarginCheckTop(int marginCheckTop) {
        this.marginCheckTop = marginCheckTop;
    }

    /**
     * setTextAlign, auto align text within button
     * @param textAlign Set text menu item alignment.
     * @param adjustMargins Should margins be auto adjusted to text if a text strings are changed
     *                      use setTextAlign(textAlign, false);
     */
    public void setTextAlign(Paint.Align textAlign, boolean adjustMargins) {
        // The field is set before the margins are recomputed because they read it.
        this.textAlign = textAlign;
        if (adjustMargins){
            setTextMarginsWithinButton();
        }
        paint.setTextAlign(textAlign);
    }

    /**
     * Text is drawn at the button's left edge plus marginTextLeft and anchored by textAlign. That
     * margin is 0 for left, half the width for centre and the full width for right, so a 100 px
     * button gives 50 when centred. The top margin is the baseline: half the height plus a third
     * of the font spacing. A 40 px button with spacing 24 gives 20 + 8 = 28. Right and centre are
     * skipped when no button image is loaded.
     */
    private void setTextMarginsWithinButton(){
        //set text margins within the button
        if (textAlign == Paint.Align.LEFT){
            setMarginTextLeft(0);
            setMarginTextTop((bmpItemButton.getHeight() / 2) + Math.round(paint.getFontSpacing() / 3));
        } else if (textAlign == Paint.Align.RIGHT){
            if (bmpItemButton != null) {
                int itemTextWidth = bmpItemButton.getWidth();
                setMarginTextLeft(itemTextWidth);
                setMarginTextTop((bmpItemButton.getHeight() / 2) + Math.round(paint.getFontSpacing() / 3));
            }
        } else { //center
            if (bmpItemButton != null) {
                int itemTextWidth = bmpItemButton.getWidth();
                setMarginTextLeft(itemTextWidth / 2);
                setMarginTextTop((bmpItemButton.getHeight() / 2) + Math.round(paint.getFontSpacing() / 3));
            }
        }

        //force text align
        paint.setTextAlign(textAlign);
    }

    /**
     * setuseButtonSelectChecks, set to have menu show button checks, checks can be used with multi or single select
     * @param useButtonSelectChecks Use single select button / Check mark
     */
    public void setuseButtonSelectChecks(boolean useButtonSelectChecks){
        this.useButtonSelectChecks = useButtonSelectChecks;
    }

    public void resetItemChecks(){
        for (int i = 0; i < items; i++){
            isItemChecked[i] = false;
        }
    }

    /**
     * Clears every added item first. item is not range-checked.
     */
    public void setSingleItemChecked(int item){
        resetItemChecks();
        isItemChecked[item] = true;
    }

    public boolean getIsItemChecked(int item){
        if (item >= items) {
            return false;
        }
        return isItemChecked[item];
    }

    public void setItemChecked(int item, boolean isItemChecked){
        if (item < items){
            this.isItemChecked[item] = isItemChecked;
        }
    }

    /**
     * Only the first item with that command is changed.
     */
    public void setCommandIsChecked(int command, boolean isItemChecked){
        for (int i = 0; i < itemsMax; i++){
            if (menuCommand[i] == command){
                this.isItemChecked[i] = isItemChecked;
                break;
            }
        }
    }

    /**
     * Number of draws of the item that show the select image after a tap.
     */
    public void setSelectFrames(int selectFrames) {
        this.selectFrames = selectFrames;
    }

    /**
     * set the number of animation / transition steps used when the menu slides in and out.
     * Set ZERO to disable
     * @param animationSteps Number of animation transitions.
     */
    public void setAnimationSteps(int animationSteps) {
        // This is integer division of the button width, so 100 px over 6 steps gives slices of 16.
        // The button image is needed when steps > 0.
        if (animationSteps > 0){
            //animationSlice = (width / steps)
            animationSlice = (bmpItemButton.getWidth() / animationSteps);
        }
        this.animationSteps = animationSteps;
    }

    /**
     * setColorEnabled, color of button face when enabled.
     * @param colorEnabled Enter a color hex value.
     */
    public void setColorEnabled(int colorEnabled) {
        // Colours are read in draw(), so a change shows on the next frame.
        this.colorEnabled = colorEnabled;
    }

    /**
     * setColorDisabled, color of button face when disabled.
     * @param colorDisabled Enter a color hex value.
     */
    public void setColorDisabled(int colorDisabled) {
        this.colorDisabled = colorDisabled;
    }

    /**
     * setColorShadow, See setShadow
     * @param colorShadow Enter a color hex value.
     */
    public void setColorShadow(int colorShadow) {
        this.colorShadow = colorShadow;
    }

    /**
     * setShadow, set true to draw a shadow behind the text.
     * @param isShadow Should the option menu automatically draw shadows?
     */
    public void setShadow(boolean isShadow) {
        this.isShadow = isShadow;
    }

    /**
     * setPosXYButton, set menu item position
     * @param item index of menu item
     * @param x Set x position of button relative to the menu position
     * @param y Set y position of button relative to the menu position
     */
    public void setPosXYButton(int item, float x, float y){
        // Moving item 0 here does not move items already added, since addItem fixed their
        // positions from item 0 at that time.
        if (item < items){
            Xpos[item] = x;
            Ypos[item] = y;
        }
    }

    /**
     * setXposButton, set x position of menu item
     * @param item Index of menu item
     * @param x Set x position of button relative to the menu position
     */
    public void setXposButton(int item, float x){
        if (item < items) {
            Xpos[item] = x;
        }
    }

    /**
     * setYposButton, set y position of menu item
     * @param item Index of menu item
     * @param y Set y position of button relative to the menu position
     */
    public void setYposButton(int item, float y){
        if (item < items) {
            Ypos[item] = y;
        }
    }

    public float getXposButton(int item){
        if (item >= items) {
            return 0;
        }
        return Xpos[item];
    }

    public float getYposButton(int item){
        if (item >= items) {
            return 0;
        }
        return Ypos[item];
    }

    /**
     * setXYposMenu, set menu position
     * @param x Set x position of the object
     * @param y Set y position of the obect.
     */
    public void setXYposMenu(float x, float y){
        XposMenu = x;
        YposMenu = y;
    }

    /**
     * setXposMenu, set x position of the object
     * @param xposMenu Set x position of the object.
     */
    public void setXposMenu(float xposMenu){
        this.XposMenu = xposMenu;
    }

    /**
     * setYposMenu
     * @param yposMenu Set y position of the object.
     */
    public void setYposMenu(float yposMenu){
        this.YposMenu = yposMenu;
    }

    public float getXposMenu(){
        return XposMenu;
    }

    public float getYposMenu(){
        return YposMenu;
    }

    /**
     * Size of one button image, not of the whole menu.
     */
    public int getWidth(){
        return bmpItemButton.getWidth();
    }

    public int getHeight(){
        return bmpItemButton.getHeight();
    }

    private float slideLeftPos(){
        //TODO create animation
        return Xpos[0];
    }

    private void doAnimation(){
        if (animationSteps == 0){
            return;
        }

        switch (animation_type){
            case ANIMATION_SLIDE_LEFT:
                break;
            case ANIMATION_SLIDE_RIGHT:
                break;
            case ANIMATION_SLIDE_TOP:
                break;
            case ANIMATION_SLIDE_BOTTOM:
                break;
            case ANIMATION_NONE:
                break;
            default:
                break;
        }
    }

    /**
     * Skipping a null bitmap lets the menu draw text without button images, for example after
     * recycleResources().
     */
    private void drawBitmap(Canvas g, Bitmap bmp, float Xpos, float Ypos, Paint paint){
        if (bmp == null){
            return;
        }
        g.drawBitmap(bmp, Xpos, Ypos, paint);
    }

    /**
     * Draws only when the layer is 0 or below, while drawLayer covers layers above 0, so each menu
     * draws in exactly one of the two passes. Returns true only when it drew.
     */
    public boolean drawObject(Canvas g) {
        if (drawPause){
            return false;
        }

        if (visible && drawLayerDefault <= 0){
            for (int i = 0; i < items; i++) {
                if (itemVisible[i]) {
                    draw(g, i);
                }
            }

            return true;
        }

        return false;
    }

    private void drawLayer(Canvas g){
        if (drawPause){
            return;
        }

        if (visible && drawLayerDefault > 0){
            for (int i = 0; i < items; i++) {
                if (itemVisible[i]) {
                    draw(g, i);
                }
            }
        }
    }

    /**
     * Called once per visible item per frame. It also moves the pending selection forward when i
     * is the selected item.
     */
    private void draw(Canvas g, int i){
        // Without a select image or select frames the selection is finished on this same call, with
        // no animation.
        if (bmpItemButtonSelect == null || selectFrames < 1){
            selectFrame = 0;
            if (selectItem == i){
                processMenuItem = true;
            }
        }

        //draw item button
        if (selectItem == i && selectFrame > 0){
            drawBitmap(g, bmpItemButtonSelect, Xpos[i] + XposMenu, Ypos[i] + YposMenu, bitmapPaint );
            // With 6 select frames, the select image shows on 6 draws of the item and the listener
            // is called during the sixth.
            selectFrame--;
            if (selectFrame == 0){
                processMenuItem = true;
            }
        } else {
            drawBitmap(g, bmpItemButton, Xpos[i] + XposMenu, Ypos[i] + YposMenu, bitmapPaint );
        }

        //draw item bitmap check image (only if isChecked is true)
        if (useButtonSelectChecks && isItemChecked[i] && bmpButtonSelectChecked != null){
            drawBitmap(g, bmpButtonSelectChecked, Xpos[i] + XposMenu + marginCheckLeft, Ypos[i] + YposMenu + marginCheckTop, bitmapPaint );
        }

        //draw menu text shadow?
        if (isShadow){
            // The shadow sits 8% of the font spacing down and right, truncated, so spacing 24
            // gives 1 px. It is drawn first so the text covers it.
            paint.setColor(colorShadow);
            g.drawText(strItemText[i], Xpos[i] + XposMenu + marginTextLeft + (int)(paint.getFontSpacing() * 0.08f), Ypos[i] + YposMenu + marginTextTop + (int)(paint.getFontSpacing() * 0.08f), paint);
        }

        //draw menu text
        if (itemEnabled[i]){
            paint.setColor(colorEnabled);
        } else {
            paint.setColor(colorDisabled);
        }
        g.drawText(strItemText[i], Xpos[i] + XposMenu + marginTextLeft, Ypos[i] + YposMenu + marginTextTop, paint);

        //item is done being selected
        if (processMenuItem){
            // Items whose command is DEFAULT_BACK_ACTION keep the menu shown. Hiding happens
            // before the listener runs, so the listener may show the menu again.
            if (autoHideMenu && getMenuCommand(selectItem) != DEFAULT_BACK_ACTION){
                visible = false;
            }

            if (isCheckedSingleItemOnly && useButtonSelectChecks){
                setSingleItemChecked(selectItem);
            }

            processMenuItem = false;
            // menuListener must be set before any selection is drawn, as it is called without a
            // null check. selectItem still holds the item during the call and is reset only
            // afterwards.
            menuListener.menuSelect(this, selectItem);
            selectItem = -1;
        }
    }

    @Override
    public void onInitTextures(GL10 gl) {

    }

    @Override
    public void onChangeTextures(GL10 gl) {

    }

    @Override
    public void onInitSplashTextures(GL10 gl) {

    }

    @Override
    public int onGetCanvasLayerDefault() {
        return drawLayerDefault;
    }

    @Override
    public void onSetCanvasLayerDefault(int drawLayer) {
        this.drawLayerDefault = drawLayer;
    }

    @Override
    public void onDrawObjectLayers(Canvas canvas, boolean showFPS) {
        drawObject(canvas);
    }

    @Override
    public void onDrawObjectLayersItem(Canvas canvas, int item) {
        // The item argument is ignored and the whole menu is drawn.
        drawObject(canvas);
    }

    @Override
    public void onDrawObjectSetLayers(Canvas canvas, boolean showFPS) {
        drawLayer(canvas);
    }

    @Override
    public void onDrawObjectSetLayersItem(Canvas canvas, int item) {

    }

    @Override
    public void onClearObjectDrawCalls() {

    }

    @Override
    public float onSetZorder(int item) {
        return 0;
    }

    @Override
    public float onGetZorder(int item) {
        return 0;
    }

    @Override
    public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {
        return null;
    }

    @Override
    public void onRemoveCanvasPlacement(int item) {

    }

    @Override
    public void onRemoveCanvasPlacementAll() {

    }

    @Override
    public int onSpawnSpriteItem(float x, float y, float z, int paintLayer) {
        return 0;
    }

    @Override
    public void onActivityDestroy() {
        // Bitmaps passed to the second constructor are recycled here too.
        recycleResources();
    }

    @Override
    public void onPostInitTextures() {

    }

    @Override
    public void onPostChangeTextures() {

    }

    @Override
    public void onPostInitSplashTextures() {

    }


    /**
     * Receives the item index, not its command. Use menu.getMenuCommand(itemSelected) to get the
     * command. It is called from the draw pass.
     */
    public interface MenuListener {
        public abstract void menuSelect(AnimatedMenu menu, int itemSelected);
    }

}
