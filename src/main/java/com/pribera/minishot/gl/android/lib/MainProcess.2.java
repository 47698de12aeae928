package com.pribera.minishot.gl.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenuGL;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;

/**
 * Drives the game screen: turns state into GL draw calls each frame and routes key, touch and
 * handler messages to menus and balls.
 */
public class MainProcess extends MainProcessAbstract implements AnimatedMenuGL.MenuListenerGL {

    int BALL_SIZE = 72;
    /**
     * Default for a 480 high screen, replaced by onSetScreenSize.
     */
    int AXIS_Y_MAX = 480-BALL_SIZE;

    MainView _mainView;
    Context _context;

    Vibrator vibrator;


    boolean optionAssist = true;

    float _fScale = 1f;

    int screenWidth, screenHeight, screenCenterX, screenCenterY;
    int screenLeftMargin = 0;

    boolean bTouched = false;
    boolean pauseGame = false;
    boolean bGameSarted = false;
    boolean bPracticeMode = false;

    int pointerCount = 0;   // 0, 1, 2, 3
    float cordsLastX = 0;
    float cordsLastY = 0;

    int dragDistance = 0;
    int dragSpeed = 0;

    int intTimer = 0;
    int intScore = 0;

    StringBuffer strMsg = new StringBuffer();
    char[] chMsg = new char[100];
    StringBuffer strHighScoreType = new StringBuffer();
    StringBuffer strHighScoreAndName = new StringBuffer();

    private ArrayList<RendererGLSV.DrawCall> _drawCallsText;


    Paint paint;
    boolean enableMainMenu = true;


    int ball;

    LoopTask loopTask;

    SpriteAnimatedPhysics spriteHousing;
    SpriteAnimatedPhysics spriteBallAniSprite;
    SpriteAnimatedPhysics spritePodium;
    AnimatedMenuGL amStart, amMain, amGames, amOptions, amGplayControl, amGplayLeaders, amTrophyRefresh;

    int changeTrophyText;

    // used to track if an interstitialAd is being displayed (GameOver screen)
    // then when ad completes and goes away, start the new game
    boolean bShowingInterstitialAd;

    RendererGLSV.DrawCall _dcTextureBtnGplusSignin;
    RendererGLSV.DrawCall _dcTextureBtnGplusSignout;
    RendererGLSV.DrawCall _dcTextureBtnGplusSigninSel;
    RendererGLSV.DrawCall _dcTextureBtnGplusSignoutSel;
    int _spriteLogoIdx;


    RendererGLSV.DrawCall.RGBA _rgbaYellow;
    RendererGLSV.DrawCall.RGBA _rgbaCyan;

    float[] moveX;
    float[] moveY;
    float[] fDragDistanceX;
    float[] fDragDistanceY;

    StringBuffer[] strTrophyScore;
    StringBuffer[] strTrophyName;



    @Override
    public void onInitObjects() {
        vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);

        initilizeObjects();
    }

    @Override
    public void onSetScreenSize(int width, int height) {
        // Zero sizes keep the previous dimensions.
        if (width==0||height==0)
            return;

        screenWidth = width;
        screenHeight = height;
        screenCenterX = screenWidth/2;
        screenCenterY = screenHeight/2;

        // e.g. height 720 with BALL_SIZE 72 gives 648.
        AXIS_Y_MAX = screenHeight-BALL_SIZE;
    }


    public void paintSplashScreenGL() {

    }

    @Override
    public void onPaintSplashScreen(Canvas canvas) {

    }

    private boolean processMessages() {
        boolean msgPainted = false;
        // message 7 (in top 10) stays on screen without a counter
        if (loopTask.getMessageCounter()>0||loopTask.getMessage()==7) {
            strMsg.setLength(0);

            switch(loopTask.getMessage()) {       // int message
                case 1:
                    strMsg.append("GET READY");
                    break;
                case 2:
                    strMsg.append("GO!");
                    break;
                case 3:
                    strMsg.append("GAME OVER");
                    break;
                case 4:
                    strMsg.append("2 POINTS");
                    break;
                case 5:
                    strMsg.append("3 POINTS");
                    break;
                case 6:
                    strMsg.append("EXTRA TIME");
                    break;
                case 7:
                    strMsg.append("IN TOP 10");
                    break;
            }

            float textSize = 32f;
            paint.setTextSize(textSize);
            // Only the draw call uses the scaled size, e.g. _fScale 1.5 gives 30 * 1.5 = 45.
            // Scales up to 1.2 keep 32.
            if (_fScale > 1.2f)
                textSize = 30f * _fScale;

            if (strMsg.length()>0) {
                addTextDrawCall(strMsg.substring(0), screenCenterX, 16f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
            }
            msgPainted = true;
        }
        return msgPainted;
    }

    private boolean areAnyMenusVisible() {
        return amStart.getVisible()||amMain.getVisible()||amGames.getVisible()||amOptions.getVisible();
    }

    private void setMenuState() {
        if (enableMainMenu) {

            amStart.setVisible(true);

            paint.setTextSize(20f);
            if (_fScale > 1.2f)
                paint.setTextSize(19f * _fScale);

            // getChars throws if strHighScoreType is longer than chMsg's 100 chars.
            strHighScoreType.getChars(0, strHighScoreType.length(), chMsg, 0);
            // When paused, the start menu shows three items with resume options 1 and 2 enabled.
            // Otherwise it shows only item 0.
            if (pauseGame) {
                amStart.setItemsAdded(3);
                amStart.setItemEnabled(1, true);
                amStart.setItemEnabled(2, true);

                // remove google play sign in and trophy scores from view when game is paused
                if (spritePodium.getVisible(0)) {
                    amGplayControl.setVisible(false);
                    amGplayLeaders.setVisible(false);
                    spriteHousing.setVisible(_spriteLogoIdx, false);
                    spritePodium.setVisible(0, false);
                    amTrophyRefresh.setVisible(false);
                }

            } else {    // not paused
                amStart.setItemsAdded(1);
                amStart.setItemEnabled(1, false);
                amStart.setItemEnabled(2, false);

                amGplayControl.setVisible(true);
                if (amGplayControl.getIsItemChecked(0))
                    amGplayLeaders.setVisible(true);

                // put logo and trophy scores back if not already drawn
                if (_mainView._activity.hasWindowFocus()) {
                    if (!spritePodium.getVisible(0)) {
                        spriteHousing.setVisible(_spriteLogoIdx, true);
                        spritePodium.setVisible(0, true);
                        amTrophyRefresh.setVisible(true);
                    }
                } else {
                    // remove logo and trophy scores
                    if (spritePodium.getVisible(0)) {
                        spriteHousing.setVisible(_spriteLogoIdx, false);
                        spritePodium.setVisible(0, false);
                        amTrophyRefresh.setVisible(false);
                    }
                }

            }

        }
        else {
            // enable main menu screenButtons
            if (_mainView._activity.hasWindowFocus()&&!bGameSarted) {
                if (!amMain.getVisible()&&!amGames.getVisible()&&!amOptions.getVisible())
                    enableMainMenu = true;
            } else {
                // disable main menu screenButtons
                amStart.setVisible(false);
            }


            // remove google play sign in and trophy scores from view when game is active
            if (spritePodium.getVisible(0)) {
                amGplayControl.setVisible(false);
                amGplayLeaders.setVisible(false);
                spriteHousing.setVisible(_spriteLogoIdx, false);
                spritePodium.setVisible(0, false);
                amTrophyRefresh.setVisible(false);
            }
        }


        // in the ad version, show the ad while a menu is visible, otherwise hide it
        if (_mainView._activity.isAdVersion()) {
            if (areAnyMenusVisible()) {
                if (_mainView._activity.getAdVisible()==false)
                    _mainView._activity.sendHandlerEmptyMessage(5);
            } else {
                if (_mainView._activity.getAdVisible()==true)
                    _mainView._activity.sendHandlerEmptyMessage(6);
            }
        }

    }

    /**
     * Queues text for the GL renderer. The text is copied, but the RGBA object is shared by
     * reference with every other call that uses it.
     */
    private void addTextDrawCall(String text, float xPos, float yPos, float zPos, float textSize, RendererGLSV.DrawCall.RGBA rgba, Paint.Align textAlign) {
        final RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.Xpos = xPos;
        dc.Ypos = yPos;
        dc.Zpos = zPos;
        dc.text = new String(text);
        dc.textSize = textSize;
        dc.rbga = rgba;
        dc.textAlign = textAlign;
        _drawCallsText.add(dc);
    }

    /**
     * Fractions of the podium sprite's width and height. Index 0 is first place.
     */
    static final float podiumScoreX[] = {.60f, .29f, .11f};
    static final float podiumScoreY[] = {.24f, .67f, .84f};
    static final float podiumNameX[] = {.68f, .415f, .23f};
    static final float podiumNameY[] = {.48f, .67f, .84f};

    private void paintScreenText() {
        float textSize = 28f;
        if (_fScale > 1.2)
            textSize = 27.5f * _fScale;

        // draw score text
        addTextDrawCall(String.valueOf(intScore), (float)screenLeftMargin + (32f*_fScale), 27f*_fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
        // draw timer
        addTextDrawCall(String.valueOf(intTimer/1000), screenLeftMargin + screenWidth - (34f * _fScale), 27f*_fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);

        if (!processMessages()) {    // only draw messages in center and NOT high score text, when true
            // if message not on screen then draw High Score text
            if (!bGameSarted) {
                textSize = 16f;
                if (_fScale > 1.2f)
                    textSize = 15.5f * _fScale;

                // High Score Type Text
                addTextDrawCall(strHighScoreType.substring(0), screenCenterX, 10f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);

                // High Score Number and Name
                textSize = 24f;
                if (_fScale > 1.2f)
                    textSize = 23.5f * _fScale;

                // if exceeding 15 characters, then cut off rest of string
                if (strHighScoreAndName.length() < 16) {
                    addTextDrawCall(strHighScoreAndName.substring(0), screenCenterX, 30f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
                }
                else {
                    addTextDrawCall(strHighScoreAndName.substring(0, 14) + "..", screenCenterX, 30f * _fScale, .09f, textSize, _rgbaYellow, Paint.Align.CENTER);
                }
            }
        }

        // draw Google Play Leader Trophy Scores
        if (spritePodium.getVisible(0)) {
            for (int c = 0; c < 3; c++) {
                // All three podium rows depend on the first place score. If it is empty, nothing
                // is drawn.
                if (strTrophyScore[0].length() != 0) {
                    if (c == 0)
                        textSize = convertToScreenScale(22.0f);
                    else
                        textSize = convertToScreenScale(18.0f);

                    addTextDrawCall(strTrophyScore[c].substring(0), spritePodium.getXpos(0) + (spritePodium.getWidth() * podiumScoreX[c]), spritePodium.getYpos(0) + (spritePodium.getHeight() * podiumScoreY[c]), .09f, textSize, _rgbaYellow, Paint.Align.CENTER);

                    Paint.Align textAlign1;
                    if (c == 0)
                        textAlign1 = Paint.Align.CENTER;
                    else
                        textAlign1 = Paint.Align.LEFT;


                    // draw Google Play Leader Display Names
                    if (strTrophyName[c].length() < 11 + (c*4))
                        addTextDrawCall(strTrophyName[c].substring(0), spritePodium.getXpos(0) + (spritePodium.getWidth() * podiumNameX[c]), spritePodium.getYpos(0) + (spritePodium.getHeight() * podiumNameY[c]), .09f, textSize, _rgbaCyan, textAlign1);
                    else
                        addTextDrawCall(strTrophyName[c].substring(0, 10) + "..", spritePodium.getXpos(0) + (spritePodium.getWidth() * podiumNameX[c]), spritePodium.getYpos(0) + (spritePodium.getHeight() * podiumNameY[c]), .09f, textSize, _rgbaCyan, textAlign1);

                }
            }
        }
    }





    /**
     * Does nothing until a nonzero screen size arrives. The order is shadow, hoop, menu state,
     * then trophy text.
     */
    private synchronized void paintScreenGL() {
        if (screenWidth==0||screenHeight==0)
            return;

        // draw ball shadow under ball, then draw Netting last
        drawBallShadow(null);


        // paint Hoop contacts
        paintHoop(null);


        setMenuState();


        paintTrophyScores(null);

    }

    @Override
    public void onPaintScreen(Canvas canvas, boolean bFullPaint) {
        paintScreenGL();
    }



    private void paintTrophyScores(Canvas canvas){

        // The podium, logo and sign-in controls are only ever shown alongside the start menu. This
        // runs every frame after setMenuState.
        if(!amStart.getVisible()){
            amGplayControl.setVisible(false);
            amGplayLeaders.setVisible(false);
            spriteHousing.setVisible(_spriteLogoIdx, false);
            spritePodium.setVisible(0, false);
            amTrophyRefresh.setVisible(false);
        }


        // count frames after a refresh tap, then allow the next refresh
        if (changeTrophyText>=1) {
            changeTrophyText++;

            if (changeTrophyText>120)
                changeTrophyText = 0;
        }

    }



    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {

        boolean bKeyProcessed = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (bGameSarted) {
                    // the game is active, so pause it
                    gamePause();
                }
                else {
                    // the game is not active
                    // if menus are visible, then go back up menu levels
                    if (amMain.getVisible()) {
                        amMain.setVisible(false);   // go back to main menu
                        enableMainMenu = true;
                    }
                    else {
                        // go back to main menus
                        if (amGames.getVisible()||amOptions.getVisible()) {
                            amGames.setVisible(false);
                            amOptions.setVisible(false);
                            amMain.setVisible(true);
                            enableMainMenu = false;
                        }
                        else {
                            bKeyProcessed = false;  // not handled here
                        }
                    }
                }
                break;
            default:
                bKeyProcessed = false;
                break;
        }

        return bKeyProcessed;
    }





    @Override
    public void onTouchEventDown(int id, int x, int y) {
        dragSpeed = 0;

        if (bGameSarted) {
            pointerCount = 1;   // should be only 1 pointer

            // don't allow user to touch ball while the GetReady (1) or GameOver (3) message is shown
            if (loopTask.getMessageCounter() <= 0 || loopTask.getMessage() != 1 && loopTask.getMessage() != 3) {
                // don't allow user to touch ball when extratime has ran out
                if (intTimer <= 0&&!bPracticeMode) {
                    bTouched = false;
                }
                else {
                    if (!bTouched) {
                        bTouched = true;
                        for (int c = 0; c < 4; c++) {
                            fDragDistanceX[c] = 0.0f;   // reset drag distance
                            fDragDistanceY[c] = 0.0f;
                        }
                        cordsLastX = x;
                        cordsLastY = y;

                        if (optionAssist)
                            dragDistance = 20;


                        // grab the tapped ball that is not already dragged and has the smallest distance value
                        ball = 9;
                        int farthest = 9;
                        for (int c = 3; c > -1; c--) {
                            if (spriteBallAniSprite.isTapPoint(c, x, y))
                                if (!spriteBallAniSprite.getIsDragging(c))
                                    if (spriteBallAniSprite.getDistanceValue(c) < 7)
                                        if ((int) spriteBallAniSprite.getDistanceValue(c) < farthest) {
                                            farthest = (int) spriteBallAniSprite.getDistanceValue(c);
                                            ball = c;
                                        }
                        }

                        switch (ball) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                ballGrabbed(spriteBallAniSprite, ball, x, y);
                                break;
                        }
                        // bTouched is cleared before returning, so it only guards the block above
                        // within a single call.
                        bTouched = false;
                    }
                }
            }
        }

    }

    @Override
    public void onTouchEventMove(int id, int x, int y) {
        if (bGameSarted) {
            pointerCount = 1;   // should be only 1 pointer

            // don't allow user to touch ball while the GetReady (1) or GameOver (3) message is shown
            if (loopTask.getMessageCounter() <= 0 || loopTask.getMessage() != 1 && loopTask.getMessage() != 3) {



                // Only pointer ids 0 to 3 are tracked. Higher ids still drag, but are not stored.
                if (id < 4) {
                    moveX[id] = x;
                    moveY[id] = y;
                }


                // only allow dragging of ball during game time
                if (intTimer > 0||bPracticeMode) {
                    // drag the first ball that is being dragged
                    if (!ballDragged(spriteBallAniSprite, 0, x, y)) {
                        if (!ballDragged(spriteBallAniSprite, 1, x, y)) {
                            if (!ballDragged(spriteBallAniSprite, 2, x, y))
                                ballDragged(spriteBallAniSprite, 3, x, y);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTouchEventUp(int id, int x, int y) {
        // Menus are tried in order and the first that reports a hit (not -1) stops the chain, so
        // one tap never reaches two stacked menus.
        if (amStart.Tapped(x,y) == -1)
        if (amMain.Tapped(x,y) == -1)
        if (amGames.Tapped(x,y) == -1)
            amOptions.Tapped(x,y);


        if (amGplayControl.Tapped(x,y) == -1)
            amGplayLeaders.Tapped(x,y);


        // A refresh tap takes the whole touch, so no ball is released on that up event.
        // changeTrophyText above 0 means the frame count from paintTrophyScores is still running.
        if (enableMainMenu && amTrophyRefresh.Tapped(x,y) != -1) {
            // ignore further taps until the previous refresh has finished
            if (changeTrophyText<=0) {
                vibrator.vibrate(50);   // vibrate for 50 milliseconds.

                getTropyScoresC24();
            }
        }
        else {


        if(bGameSarted) { // whilst game is going

            // don't allow user to touch ball while the GetReady (1) or GameOver (3) message is shown
            if (loopTask.getMessageCounter() <= 0 || loopTask.getMessage() != 1 && loopTask.getMessage() != 3) {



                // Same rule as dragging: the first ball that accepts the release stops the chain.
                if (!ballRelease(spriteBallAniSprite, 0, x, y)) {
                    if (!ballRelease(spriteBallAniSprite, 1, x, y)) {
                        if (!ballRelease(spriteBallAniSprite, 2, x, y)) {
                            ballRelease(spriteBallAniSprite, 3, x, y);
                        }
                    }
                }


                dragDistance = 0;   // used at a threshold

                // pointerCount is set to 1 by down and move and reset to 0 below. An up with no
                // down or move since the last up therefore clears dragging on all four balls.
                if (pointerCount == 0) {
                    spriteBallAniSprite.setIsDragging(0, false);
                    spriteBallAniSprite.setIsDragging(1, false);
                    spriteBallAniSprite.setIsDragging(2, false);
                    spriteBallAniSprite.setIsDragging(3, false);

                    for (int c = 0; c < 4; c++) {
                        moveX[c] = -1.0f;
                        moveY[c] = -1.0f;
                    }
                } else {
                    // remove values of lifted finger, by ID
                    if (id < 4) {
                        moveX[id] = -1.0f;
                        moveY[id] = -1.0f;
                    }
                }

                // reset fDragDistance
                for (int c = 0; c < 4; c++) {
                    fDragDistanceX[c] = 0.0f;
                    fDragDistanceY[c] = 0.0f;
                }

                pointerCount = 0;
            }
        }
        }
    }

    @Override
    public void onTouchEventSwipe(int gestureDistance, int gestureDuration, int gestureSwipe) {

    }

    @Override
    public void setTouchEventCount(int touchCount) {

    }

    @Override
    public void onControllerEventButton(int args1, int arg2) {

    }

    @Override
    public void onControllerEventJoyStick(float args1, float args2) {

    }


    @Override
    public void onMessageHandler(Message msgHandler) {
        if (msgHandler.what == 17) {
            Log.d("MiniShot3", "Returned from InterAd");
            // Code 17 starts a game only if an interstitial was shown for game over. Otherwise it
            // is ignored.
            if (bShowingInterstitialAd) {
                Log.d("MiniShot3", "Setting InterAd to False");
                bShowingInterstitialAd = false;
                gameStartNow();
            }
        }
        else if (msgHandler.what == 20) {
            showSaveDialog();
        }


        else if (msgHandler.what == 21) {
            showTrophyScoreSubmit();
        }



        else if (msgHandler.what == 22) {
            showPlayTips();
        }

        else if (msgHandler.what == 101) {
            _mainView._activity.toastMessage.Cancel();
            _mainView._activity.toastMessage.Show(0, "Pick up ball and toss", 16.0f, true, 0);
        }
    }

    @Override
    public void onUpdateLeaderNetworkStatus(boolean bAcitve) {
        if (_mainView.isObjectsInitialized()) {
            // Without Google Play the leaders menu stays hidden either way. With it, item 0's
            // checked state and button textures follow the signed-in status.
            if (!_mainView._activity.isGplay())
            {
                if(bAcitve)
                    amGplayLeaders.setVisible(false);
                else
                    amGplayLeaders.setVisible(false);

            }
            else {
                if(bAcitve) {
                    amGplayControl.setItemChecked(0, true);
                    amGplayControl.setButtonImageTexture(_dcTextureBtnGplusSignout);
                    amGplayControl.setButtonSelectImageTexture(_dcTextureBtnGplusSignoutSel);
                }
                else {
                    amGplayControl.setItemChecked(0, false);
                    amGplayControl.setButtonImageTexture(_dcTextureBtnGplusSignin);
                    amGplayControl.setButtonSelectImageTexture(_dcTextureBtnGplusSigninSel);
                    amGplayLeaders.setVisible(false);
                    amGplayControl.getItemVisible(0);
                }
                amGplayControl.setItemVisible(0, true);
            }
       }
    }





    /**
     * Rounds to the nearest int, e.g. _fScale 1.33 × 18 = 23.94 → 24.
     */
    private int convertToScreenScale(float n) {
        return Math.round(_fScale*n);
    }

    /**
     * Returns null for resource id 0. inScaled false decodes at the file's pixel size, ignoring
     * screen density.
     */
    public Bitmap LoadBitmapScaled(int id, float fScale, int scaleWidth, int scaleHeight) {

        Bitmap ret;

        if (id == 0)
            ret = null;
        else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;   // stop scaling

            // With fScale 1, scaleWidth and scaleHeight are ignored.
            if (fScale == 1)
                ret = BitmapFactory.decodeResource(_context.getResources(), id, options);
            else {
                Bitmap temp;
                // Explicit sizes win over fScale when both are positive.
                if (scaleWidth > 0 && scaleHeight > 0) {
                    temp = BitmapFactory.decodeResource(_context.getResources(), id, options);
                    ret = Bitmap.createScaledBitmap(temp, scaleWidth, scaleHeight, true);

                } else {
                    temp = BitmapFactory.decodeResource(_context.getResources(), id, options);
                    // Sizes truncate, e.g. 201 × 1.5 = 301.5 → 301.
                    ret = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * fScale), (int) (temp.getHeight() * fScale), true);
                    temp.recycle();
                }
            }
        }

        return ret;

    }

}
