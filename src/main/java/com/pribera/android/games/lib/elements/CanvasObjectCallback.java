/*
 * Declares callbacks that hand over a CanvasObjectListener, pass integer event ids of three kinds,
 * and return the view surface parameters.
 */
package com.pribera.android.games.lib.elements;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;

public interface CanvasObjectCallback {
    public void onAddInitTextureList(CanvasObjectListener canvasObjectListener);
    public void onAnimationEventSound(int eventId);
    public void onAnimationEventAnimation(int eventId);
    public void onAnimationEventCustom(int eventId);

    public ViewSurfaceParams onGetViewSurfaceParams();
}
