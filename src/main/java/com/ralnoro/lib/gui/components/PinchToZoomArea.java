/*
 * Abstract component that pans and zooms a view through its own gesture detector. Pinching changes
 * zoom by the change in finger distance times a platform sensitivity, kept within the zoom limits.
 * The detector's scroll handler changes zoom without those limits, and both paths then call
 * onZoom. Dragging shifts screenCenter by an amount that shrinks as zoom grows and reports the
 * shift through onPan.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.ralnoro.lib.gui.PinchToZoomAreaGestureDetector;
import com.ralnoro.useful.Useful;

public abstract class PinchToZoomArea extends Component implements GestureDetector.GestureListener {

    protected float active_x;
    protected float active_y;
    protected float active_width;
    protected float active_height;
    public float zoom;
    protected float lowerZoomLimit;
    protected float upperZoomLimit;
    protected Vector2 screenCenter;
    PinchToZoomAreaGestureDetector gestureDetector = new PinchToZoomAreaGestureDetector(20, 0.5f, 2, 0.15f, this);
    public boolean isEnabled;

    /**
     * Multiplier on the change in pinch distance: 0.0001 on Android, 1 elsewhere.
     */
    private double zoom_sensitivity;

    public PinchToZoomArea(float x, float y, float width, float height, float lowerZoomLimit, float upperZoomLimit) {
        super(x, y, width, height);
        // Zoom starts halfway between the limits, for example 1.25 for limits 0.5 and 2.
        zoom = (lowerZoomLimit + upperZoomLimit) / 2f;
        this.lowerZoomLimit = lowerZoomLimit;
        this.upperZoomLimit = upperZoomLimit;
        screenCenter = new Vector2(6.5f, 4.5f);
        isEnabled = true;

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            zoom_sensitivity = 0.0001d;
        } else {
            zoom_sensitivity = 1;
        }

    }

    @Override
    public void resize(int screenSizeX, int screenSizeY) {
        onResize(screenSizeX, screenSizeY);
    }

    @Override
    public void onResize(int screenSizeX, int screenSizeY) {

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Acts only for touch points that Useful.isInside2 accepts against the component's bounds
        // while isEnabled is set.
        if (Useful.isInside2(x, y, this.x, this.y, width, height) && isEnabled) {
            // Each pixel of drag is divided by zoom times 100, and both deltas feed both axes. At
            // zoom 1, a 100-pixel drag to the right lowers screenCenter.x by 1 and raises
            // screenCenter.y by 1. The results go through Useful.limitize with bounds 0 to width
            // and 0 to height.
            screenCenter.x = Useful.limitize(screenCenter.x - deltaX / (zoom * 100f) - deltaY / (zoom * 100f),
                    0f, width);
            screenCenter.y = Useful.limitize(screenCenter.y + deltaX / (zoom * 100f) - deltaY / (zoom * 100f),
                    0f, height);
            // onPan receives the same shifts before Useful.limitize applies the bounds.
            onPan(-deltaX / (zoom * 100f) - deltaY / (zoom * 100f),
                    deltaX / (zoom * 100f) - deltaY / (zoom * 100f));
            return true;
        } else {
            return false;
        }
    }

    protected void onPan(float deltaX, float deltaY) {

    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // On Android, a distance 1000 pixels larger than the starting distance adds 0.1.
        zoom += (distance - initialDistance) * zoom_sensitivity;
        zoom = Useful.limitize(zoom, lowerZoomLimit, upperZoomLimit);

        onZoom();
        return true;
    }

    /**
     * Called after every zoom change, whether from a pinch or from the scroll wheel.
     */
    public abstract void onZoom();

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    protected void onPinch() {

    }

    @Override
    public boolean hasInputProcessor() {
        return true;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return gestureDetector;
    }

}
