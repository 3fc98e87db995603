package com.ralnoro.lib.gui;

import com.badlogic.gdx.input.GestureDetector;
import com.ralnoro.lib.gui.components.PinchToZoomArea;

public class PinchToZoomAreaGestureDetector extends GestureDetector {

    PinchToZoomArea listener;

    public PinchToZoomAreaGestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressDuration, float maxFlingDelay, PinchToZoomArea listener) {
        super(halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, listener);
        this.listener = listener;
    }

    /**
     * Each vertical scroll step changes the zoom by 5 percent, for example 1.0 becomes 0.95 for
     * amountY 1 and 1.05 for amountY -1. No zoom limits are applied, unlike in pinch zoom.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (listener.isEnabled) {
            listener.zoom = (listener.zoom * (20 - amountY)) / 20f;
            listener.onZoom();
            return true;
        } else {
            return false;
        }
    }
}
