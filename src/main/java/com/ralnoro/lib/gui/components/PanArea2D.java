/*
 * Abstract component that moves a view center across an area larger than itself as the user drags.
 * It is the listener of its own gesture detector, which getInputProcessor hands out. Only pan
 * changes state; every other gesture callback returns false, so the event is left for other
 * processors. Subclasses react through onPan.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.ralnoro.lib.gui.PanArea2DGestureDetector;
import com.ralnoro.useful.Useful;

public abstract class PanArea2D extends Component implements GestureDetector.GestureListener {

    protected float areaWidth;
    protected float areaHeight;
    public float resizeFactor = 1f;
    protected Vector2 center;

    /**
     * Built when the fields are initialised, with this as listener, so it exists before any
     * subclass constructor body runs.
     */
    PanArea2DGestureDetector gestureDetector = new PanArea2DGestureDetector(20, 0.5f, 2, 0.15f, this);

    public PanArea2D(float x, float y, float width, float height, float areaWidth, float areaHeight) {
        super(x, y, width, height);
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        // The center starts in the middle of the area.
        center = new Vector2(areaWidth / 2f, areaHeight / 2f);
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
        // Acts only when the component is enabled and Useful.isInside2 accepts the touch point
        // against the component's bounds; otherwise it returns false so other processors can take
        // the drag.
        if (Useful.isInside2(x, y, this.x, this.y, width, height) && isEnabled) {
            // The center moves opposite to the drag. The x bounds given to Useful.limitize keep
            // half the visible width, divided by resizeFactor, from each edge: width 200,
            // resizeFactor 2 and areaWidth 1000 give 50 to 950. The y bounds do not use
            // resizeFactor.
            center.x = Useful.limitize(center.x - deltaX, width / (resizeFactor * 2f), areaWidth - width / (resizeFactor * 2f));
            center.y = Useful.limitize(center.y - deltaY, 0f, areaHeight - height / 2f);
            // onPan gets the raw drag deltas after the center has been updated.
            onPan(deltaX, deltaY);
            return true;
        } else {
            return false;
        }
    }

    protected void onPan(float deltaX, float deltaY) {}

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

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
