/*
 * Declares the hooks a drawable object implements for GL10 texture setup, canvas drawing by layer,
 * z-order, draw-call lists, placement removal, sprite spawning and teardown.
 */
package com.pribera.android.games.lib.elements;

import android.graphics.Canvas;

import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/*
interface use for adding object that need to be drawn, paused, texture stored
 */
public interface CanvasObjectListener {
    void onInitTextures(GL10 gl);
    void onChangeTextures(GL10 gl);
    void onInitSplashTextures(GL10 gl);
    /**
     * AnimatedMenu keeps this layer value and draws from onDrawObjectLayers when it is zero or
     * below, and from onDrawObjectSetLayers when it is above zero.
     */
    int onGetCanvasLayerDefault();
    void onSetCanvasLayerDefault(int drawLayer);
    void onDrawObjectLayers(Canvas canvas, boolean showFPS);
    void onDrawObjectLayersItem(Canvas canvas, int item);
    void onDrawObjectSetLayers(Canvas canvas, boolean showFPS);
    void onDrawObjectSetLayersItem(Canvas canvas, int item);
    void onClearObjectDrawCalls();
    float onSetZorder(int item);
    float onGetZorder(int item);
    /**
     * AnimatedMenu returns null here, so a caller can get null.
     */
    ArrayList<RendererGLSV.DrawCall> onGetDrawCalls();
    void onRemoveCanvasPlacement(int item);
    void onRemoveCanvasPlacementAll();
    int onSpawnSpriteItem(float x, float y, float z, int drawLayer);
    /**
     * AnimatedMenu recycles its bitmaps here.
     */
    void onActivityDestroy();
    void onPostInitTextures();
    void onPostChangeTextures();
    void onPostInitSplashTextures();
}
