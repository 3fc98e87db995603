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
     * Each scroll step changes the zoom by 5 percent, for example 1.0 becomes 0.95 for amount 1
     * and 1.05 for amount -1. No zoom limits are applied, unlike in pinch zoom.
     */
    @Override
    public boolean scrolled(int amount) {
        if (listener.isEnabled) {
            listener.zoom = (listener.zoom * (20 - amount)) / 20f;
            listener.onZoom();
            return true;
        } else {
            return false;
        }
    }
}
