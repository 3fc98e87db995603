/*
 * A GestureDetector that accepts only a PanArea2D as listener and passes the four size and timing
 * settings through unchanged.
 */
package com.ralnoro.lib.gui;

import com.badlogic.gdx.input.GestureDetector;
import com.ralnoro.lib.gui.components.PanArea2D;

public class PanArea2DGestureDetector extends GestureDetector {

    public PanArea2DGestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressDuration, float maxFlingDelay, PanArea2D listener) {
        super(halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, listener);
    }
}
