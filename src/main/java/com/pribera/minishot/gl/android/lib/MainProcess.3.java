package com.pribera.minishot.gl.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.minishot.android.lib.R;

public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {

  double Zfactor;

  // menu button textures
  RendererGLSV.DrawCall _dcTextureBtn;
  RendererGLSV.DrawCall _dcTextureBtnChk;
  RendererGLSV.DrawCall _dcTextureBtnGplusLeaders;
  RendererGLSV.DrawCall _dcTextureBtnGplusLeadersSel;
  RendererGLSV.DrawCall _dcTextureBtnGplusSignin;
  RendererGLSV.DrawCall _dcTextureBtnGplusSigninSel;
  RendererGLSV.DrawCall _dcTextureBtnGplusSignout;
  RendererGLSV.DrawCall _dcTextureBtnGplusSignoutSel;
  RendererGLSV.DrawCall _dcTextureBtnSel;
  RendererGLSV.DrawCall _dcTextureBtnTrophyRefresh;

  float _dpiY;
  int _spriteBackboardIdx;
  int _spriteLogoIdx;

  // menus
  AnimatedMenuGL amGames;
  AnimatedMenuGL amGplayControl;
  AnimatedMenuGL amGplayLeaders;
  AnimatedMenuGL amMain;
  AnimatedMenuGL amOptions;
  AnimatedMenuGL amStart;
  AnimatedMenuGL amTrophyRefresh;

  DatabaseMgr dbMgr;
  int intAxisMaxZ;
  int intCurrentFloorYpos;
  int intGameStartedCount;

  // sprites
  SpriteAnimatedPhysics menuTextures;
  SpriteAnimatedPhysics spriteBackwallGL;
  SpriteAnimatedPhysics spriteBallAniSprite;
  SpriteAnimatedPhysics spriteHoop;
  SpriteAnimatedPhysics spriteHousing;
  SpriteAnimatedPhysics spritePodium;

  int DRAG_MAX_ADJ = 0;
  float DRAG_MAX = 32f * .75f;

  int BALL_SIZE = (int)(48 * 1.5);
  float BALL_SPEED = 32;

  int BACKWALL_2PT_Y = 0;
  int BACKWALL_3PT_Y = 0;
  float BACKWALL_3PT_SCALE = 0.85f;


  int BACKWALL_ADJ_Y = 45;

    int AXIS_Y_MIN = 40;

  int AXIS_Y_MAX = 480 - BALL_SIZE;


  float _scaleAdj = 0;
  float _fScale = 1.0f;
  float _fScaleHD = 1.0f;

  SpriteStatic objCheck;

  // screen reference points

  int screenWidth, screenHeight, screenCenterX;
  int screenLeftMargin = 0, MOVING_MAX_ADJ_X = 26;

  boolean enableMainMenu = true;
  int intGameType = 1;

  MainView _mainView;
  Context _context;
  Paint paint;

  public void initilizeObjects() {
    intGameType = 1;
    intAxisMaxZ = 22;
    // Each Z step is 0.54 / 22, about 0.0245.
    Zfactor = .54f / intAxisMaxZ;

    dbMgr = new DatabaseMgr(_context);
    dbMgr.open();

    intGameStartedCount = 1;

    screenLeftMargin = 0;
    // When the screen is wider than about 2:3, the playfield is narrowed to 0.666 of the height
    // and centred. For example, 1200x1600 gives width 1065 and left margin 67.
    if ((screenWidth / (float) screenHeight) > 0.68f) {
      // we are to wide put margin screen and put screenwidth as
      // x-coord by HD width equel to HD width
      // make account for the margin both margins right/left
      screenLeftMargin = (int) ((screenWidth - (screenHeight * 0.666f)) / 2.0f);
      screenWidth = (int) (screenHeight * 0.666f);
    }

    // scale for screen size
    float fScaleHD = screenWidth / 800f;
    _fScaleHD = fScaleHD;
    _fScale = screenWidth / 320f;
    // create images to use in broader device scale
    if ((screenWidth / (float) screenHeight) > 0.68f) {
      _fScale = screenHeight / 480f;
    }

    _scaleAdj = 0;
    // Scales above 1.3 get an extra 8%. For example, _fScale 2.0 gives _scaleAdj 0.16.
    if (_fScale > 1.3f) {
      _scaleAdj = _fScale * .08f;
    }

    spriteBallAniSprite = new SpriteAnimatedPhysics(10, this);
    spriteBallAniSprite.addAnimationSpriteAliveXmlAtlas(
        R.drawable.mshot_ball_base_hd_gl, R.raw.mshot_ball_base_hd_gl, null,
        fScaleHD);
    spriteBallAniSprite.setUseDrawSkinTexIdCache(false);

    spriteBallAniSprite.setCenterScaleDrawingX(true);
    spriteBallAniSprite.addDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 1);
    spriteBallAniSprite.addDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 1);
    spriteBallAniSprite.setAnimationAliveLoop(true);

    // Eight ball instances are created. The first four use depth 0.30 and the last four use 0.35.
    spriteBallAniSprite.spawnPlacement(0, 0, 0.30f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.30f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.30f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.30f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);
    spriteBallAniSprite.spawnPlacement(0, 0, 0.35f);

    // Only instances 4 to 7 are switched to animation set 3.
    spriteBallAniSprite.setCurrentAnimationSetAlive(4, 3, false);
    spriteBallAniSprite.setCurrentAnimationSetAlive(5, 3, false);
    spriteBallAniSprite.setCurrentAnimationSetAlive(6, 3, false);
    spriteBallAniSprite.setCurrentAnimationSetAlive(7, 3, false);

    // BALL_SIZE is replaced with the loaded sprite width, so AXIS_Y_MAX below must be computed
    // after this.
    BALL_SIZE = spriteBallAniSprite.getWidth(0);
    // The speed is truncated to a whole number. For example, 32 * 2.5 gives 80.
    BALL_SPEED = (int) (BALL_SPEED * _fScale);

    AXIS_Y_MIN = convertToScreenScale(AXIS_Y_MIN);
    AXIS_Y_MAX = screenHeight - BALL_SIZE;

    // vertical screen density
    _dpiY = _mainView._activity.getResources().getDisplayMetrics().ydpi;
    // This overrides the field initializer, so the drag limit is always 0.04 after initialisation.
    DRAG_MAX = (float) 0.04f;

    //convert for scale
    MOVING_MAX_ADJ_X = convertToScreenScale(MOVING_MAX_ADJ_X);

    float dpiY = _context.getResources().getDisplayMetrics().ydpi;

    // screens shorter than 5 inches
    if ((screenHeight / dpiY) < 5) {
      DRAG_MAX_ADJ = -1;
    }

    setPointRange(-1);

    // menu textures
    menuTextures = new SpriteAnimatedPhysics(1, this);
    menuTextures.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_menus_gl, R.raw.mshot_menus_gl, null, _fScaleHD);
    _dcTextureBtn = new RendererGLSV.DrawCall();
    _dcTextureBtnSel = new RendererGLSV.DrawCall();
    _dcTextureBtnChk = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSignin = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSigninSel = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSignout = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusSignoutSel = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusLeaders = new RendererGLSV.DrawCall();
    _dcTextureBtnGplusLeadersSel = new RendererGLSV.DrawCall();
    _dcTextureBtnTrophyRefresh = new RendererGLSV.DrawCall();

    // housing
    spriteHousing = new SpriteAnimatedPhysics(10, this);
    spriteHousing.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_housing_gl, R.raw.mshot_housing_gl, null, fScaleHD);
    spriteHousing.setAnimationAliveLoop(true);
    spriteHousing.addDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 1);

    //bg
    int spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, 0, 0.5f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "bg", null, 0, -1, false);
    spriteHousing.setYpos(spriteIdx, screenHeight - spriteHousing.getCurrentAnimationImageAliveHeight(spriteIdx));

    //backwall
    spriteBackwallGL = new SpriteAnimatedPhysics(2, this);
    spriteBackwallGL.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_backwall_hd_gl, R.raw.mshot_backwall_hd_gl, null, fScaleHD);
    spriteBackwallGL.setAnimationAliveLoop(true);

    // Both backwall heights are offset by a fraction of the background width: 0.253 for 2 points
    // and 0.3406 for 3 points.
    BACKWALL_2PT_Y = screenHeight - (int) (spriteBackwallGL.getHeight() +
        spriteHousing.getCurrentAnimationImageAliveWidth( spriteHousing.findItemBySetnameAlive("bg")) * 0.253f);
    // The 0.85 scale is set only while the 3-point position is measured. It is reset to 1 before
    // the backwall is spawned.
    spriteBackwallGL.setScaleDrawAll(BACKWALL_3PT_SCALE);
    BACKWALL_3PT_Y = screenHeight - (int) (spriteBackwallGL.getHeight() +
        spriteHousing.getCurrentAnimationImageAliveWidth(spriteHousing.findItemBySetnameAlive("bg")) * 0.34060f);
    spriteBackwallGL.setScaleDrawAll(1f);

    // This uses integer division, truncating toward zero. For example, 2PT_Y 878 and 3PT_Y 838
    // give (838 - 878) / 14 = -2.
    BACKWALL_ADJ_Y = (BACKWALL_3PT_Y - BACKWALL_2PT_Y) / 14;

    spriteBackwallGL.spawnPlacement(
        screenCenterX - (spriteBackwallGL.getWidth() / 2), BACKWALL_2PT_Y, 0.45f);
    // backboard
    _spriteBackboardIdx = spriteHousing.spawnPlacement(screenLeftMargin,
        (int) (spriteBackwallGL.getYpos(0) + spriteBackwallGL.getHeight() - (spriteBackwallGL.getHeight() * 0.750f)),
        0.4f);

    spriteHousing.setCurrentSetnameToDrawAlive(_spriteBackboardIdx, "backboard", null, 0, -1, false);

    spriteHousing.setXpos(_spriteBackboardIdx, screenCenterX - (spriteHousing.getCurrentAnimationImageAliveWidth(_spriteBackboardIdx) / 2));

    // scoreboard
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, -1, 0.12f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "scoreboard", null, 0, -1, false);
    // cage lside
    int spriteSbIdx = spriteIdx;
    // The side cages start 2 px above the bottom of the scoreboard so the parts overlap.
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, spriteHousing.getCurrentAnimationImageAliveHeight(spriteSbIdx) - 2, 0.2f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "cage_lside", null, 0, -1, false);
    int rcageWidth = spriteHousing.getTextureAliveInfoBySetName("cage_rside").width;
    // cage rside
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin
            + spriteHousing.getCurrentAnimationImageAliveWidth(spriteSbIdx)
            - rcageWidth,
        spriteHousing.getCurrentAnimationImageAliveHeight(spriteSbIdx) - 2,
        0.2f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "cage_rside", null, 0, -1, false);
    // cage bottom
    spriteIdx = spriteHousing.spawnPlacement(screenLeftMargin, 0, 0.1f);
    spriteHousing.setCurrentSetnameToDrawAlive(spriteIdx, "cage_bottom", null, 0, -1, false);
    // The literal 5 must stay in step with the number and order of placements above. The +1 pushes
    // the last pixel row off-screen.
    spriteHousing.setYpos(spriteIdx, screenHeight- spriteHousing.getCurrentAnimationImageAliveHeight(5) + 1);
    // minishot logo
    _spriteLogoIdx = spriteHousing.spawnPlacement(screenLeftMargin, 0, 0.1f);
    spriteHousing.setCurrentSetnameToDrawAlive(_spriteLogoIdx, "minishot_logo",null, 0, -1, false);
    spriteHousing.setXpos(_spriteLogoIdx, screenCenterX - (spriteHousing.getWidth(_spriteLogoIdx) / 2));
    // The logo top is 4.6 logo heights above the screen bottom.
    spriteHousing.setYpos(_spriteLogoIdx,screenHeight - (int) (spriteHousing.getHeight(_spriteLogoIdx) * 4.600f));

    // floor yPos at the bottom of the backwall
    intCurrentFloorYpos = (int) spriteBackwallGL.getYpos(0) + spriteBackwallGL.getHeight(0);

    // hoop
    spriteHoop = new SpriteAnimatedPhysics(2, this);
    spriteHoop.addAnimationSpriteAliveXmlAtlas(R.drawable.minishot_hoops_gl, R.raw.minishot_hoops_gl, null, fScaleHD);
    RendererGLSV.DrawCall dcHoop = spriteHoop.getTextureAliveInfoBySetName("hoop");
    spriteHoop.setUseDrawSkinTexIdCache(false);
    spriteHoop.setHitCounterMax(200f);
    spriteHoop.setAnimationAliveLoop(true);
    // The hoop is centred on its own texture width and placed 58.6% down the backboard.
    spriteHoop.spawnPlacement((screenCenterX - (dcHoop.width / 2)),
        (int) (spriteHousing.getYpos(_spriteBackboardIdx) +
            (spriteHousing.getCurrentAnimationImageAliveHeight(_spriteBackboardIdx) *
                0.586f)),
        0.38f);
    spriteHoop.setCurrentSetnameToDrawAlive(0, "hoop", false);

    objCheck = new SpriteStatic(1, 0, 0, this, _fScale);
    objCheck.setSize(2, 2, 2);

    // PODIUM
    spritePodium = new SpriteAnimatedPhysics(1, this);
    spritePodium.addAnimationSpriteAliveXmlAtlas(R.drawable.mshot_potium_gl, R.raw.mshot_potium_gl, null, fScaleHD);
    spritePodium.setAnimationAliveLoop(true);
    // The podium bottom is 0.24 of its height above the screen bottom.
    spritePodium.spawnPlacement(screenCenterX - (spritePodium.getWidth() / 2), screenHeight - (int) (spritePodium.getHeight() * 1.240f), 0.17f);

    // paint is not created here, so it must already be set before this runs.
    paint.setTextSize(convertToScreenScale(20f));

    // These run only after every backwall, hoop and podium value above has been set.
    setBackwallPosition();

    LoadSettings();

    // position ball at start
    placeBallAtStart();

    // call this first to setValues of all elements before draw
    processCalculations();
  }

  /**
   * The caller's text alignment is saved, forced to LEFT for drawing at x 0, and then restored.
   */
  private Bitmap createTextBitmap(int width, int height, float textSize, Paint paint, String text) {
    Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
    Bitmap bmpCanvas = Bitmap.createBitmap(width, height, conf);
    Paint.Align al = paint.getTextAlign();
    paint.setTextAlign(Paint.Align.LEFT);

    Canvas canvas = new Canvas(bmpCanvas);

    Rect r = new Rect(0, 0, 0, 0);
    // The baseline is placed at the height of "X", so capital letters start at the top of the
    // bitmap.
    paint.getTextBounds("X", 0, 1, r);
    canvas.drawText(text, 0, r.height(), paint);

    paint.setTextAlign(al);

    return bmpCanvas;
  }

  private void initMenus() {
    int amYInc = 0;
    int fontSize = (int) (20f * _fScale);
    float textMarginLeft = _dcTextureBtn.width * .55f;
    float textMarginTop = _dcTextureBtn.height * .287f;

    amStart = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (3 * amYInc)),
        0.15f, 1, 3, _dcTextureBtn, _dcTextureBtnSel);

    amStart.setMenuListener(this);
    amStart.setTextSize(fontSize, false);
    amStart.setMarginTextLeft((int) textMarginLeft);
    amStart.setMarginTextTop((int) textMarginTop);

    amStart.addItem("Menu", 2);
    amStart.addItem("Resume", 3);
    amStart.addItem("End Game", 4);

    amStart.setItemEnabled(1, false);
    amStart.setItemEnabled(2, false);

    // --GAMEMENU--

    // main menu
    amMain = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (4 * amYInc)),
        0.15f, 1, 5, _dcTextureBtn, _dcTextureBtnSel);

    amMain.setMenuListener(this);
    amMain.setTextSize(fontSize, false);
    amMain.setMarginTextLeft((int) textMarginLeft);
    amMain.setMarginTextTop((int) textMarginTop);

    amMain.addItem("New Game", 6);
    amMain.addItem("Cycle Scores", 7);
    amMain.addItem("Play Tips", 8);
    amMain.addItem("Options", 9);
    amMain.addItem("Back", 32);

    // games sub menu
    amGames = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (5 * amYInc)),
        0.15f, 1, 6, _dcTextureBtn, _dcTextureBtnSel);

    amGames.setMenuListener(this);
    amGames.setTextSize(fontSize, false);
    amGames.setMarginTextLeft((int) textMarginLeft);
    amGames.setMarginTextTop((int) textMarginTop);


    amGames.addItem("Classic Game", 12);
    amGames.addItem("3 Pt. Classic", 13);
    amGames.addItem("Random Range", 14);
    amGames.addItem("Moving Hoop", 15);
    amGames.addItem("Practice", 16);
    amGames.addItem("Back", 32);

    // options sub menu
    amOptions = new AnimatedMenuGL(_context,
        screenCenterX - (int) (120 * _fScale),
        (0 + ((int) (78 * _fScale)) - (5 * amYInc)),
        0.15f, 1, 6, _dcTextureBtn, _dcTextureBtnSel);
    //button check image
    amOptions.setButtonCheckImageTexture(_dcTextureBtnChk);
    amOptions.setAutoHideMenu( false );
    amOptions.setCheckSingleItemOnly( false );

    amOptions.setMenuListener(this);
    amOptions.setTextSize(fontSize, false);
    amOptions.setMarginTextLeft((int) textMarginLeft);
    amOptions.setMarginTextTop((int) textMarginTop);
    //default check margin
    amOptions.setMarginCheckLeft((int) (amOptions.getWidth() * .05f));

    amOptions.addItem("Music", 22);
    amOptions.addItem("FX-Sound", 23);
    amOptions.addItem("Vibration", 24);
    amOptions.addItem("Shot Assist", 25);
    amOptions.addItem("Fire Effect", 26);
    amOptions.addItem("Back", 32);

    // TROPHY REFRESH
    amTrophyRefresh = new AnimatedMenuGL(_context,
        (int) (spritePodium.getXpos(0) + (spritePodium.getWidth() * .856f)),
        (int) (spritePodium.getYpos(0) + (spritePodium.getHeight() * .822f)),
        0.15f, 1, 1, _dcTextureBtnTrophyRefresh, _dcTextureBtnTrophyRefresh);

    amTrophyRefresh.setMenuListener(this);
    amTrophyRefresh.setMarginBtnGap(1);
    amTrophyRefresh.setAutoHideMenu( false );
    amTrophyRefresh.addItem("", 0, null);
    amTrophyRefresh.setVisible( true );

    // GOOGLE PLUS
    if (!_mainView._activity.isGplay()) {
      amGplayControl = new AnimatedMenuGL(_context,
          0f,
          0f,
          0.15f, 1, 1, _dcTextureBtnGplusLeaders, _dcTextureBtnGplusLeadersSel);
    } else {
      amGplayControl = new AnimatedMenuGL(_context,
          0f,
          0f,
          0.15f, 1, 1, _dcTextureBtnGplusSignin, _dcTextureBtnGplusSigninSel);
    }
    amGplayControl.setMenuListener(this);
    amGplayControl.setMarginBtnGap(1);
    amGplayControl.setAutoHideMenu( false );
    amGplayControl.addItem("", 102, null);
    // The position is set after addItem because it uses the menu's own width and height. It sits
    // below amStart with a gap of 6% of its own height.
    amGplayControl.setXYposMenu(
        screenCenterX - (int) (amGplayControl.getWidth() * 1.1f),
        (int) amStart.getYposMenu() + amStart.getHeight() + ((int) (amGplayControl.getHeight() * .060f)),
        0.15f);

    // GOOGLE PLUS LEADERS/ACHIEVEMENTS
    amGplayLeaders = new AnimatedMenuGL(_context,
        screenCenterX + (int) (amGplayControl.getWidth() * 0.1f),
        (int) amStart.getYposMenu() + amStart.getHeight() + ((int) (amGplayControl.getHeight() * .060f)),
        0.15f, 1, 1, _dcTextureBtnGplusLeaders, _dcTextureBtnGplusLeadersSel);
    amGplayLeaders.setMenuListener(this);
    amGplayLeaders.setMarginBtnGap(1);
    amGplayLeaders.setAutoHideMenu( false );
    amGplayLeaders.addItem("", 103, null);
    amGplayLeaders.setVisible( false );
  }

  /**
   * The main menu is disabled while a submenu is showing.
   */
  private void menuMainSub() {
    amMain.setVisible(true);
    enableMainMenu = false;
  }

  private void menuGames() {
    amGames.setVisible(true);
    enableMainMenu = false;
    System.gc();
  }

  /**
   * The bounce sound plays for every selection, and the item's command ID is dispatched rather
   * than its index.
   */
  @Override
  public void menuSelect(AnimatedMenuGL amMenu, int item) {
    playSound( R.raw.sound_bounce );

    menuAction(amMenu.getMenuCommand(item));
  }
}
