package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Base of every GUI element: a rectangle whose y counts from the top of the screen, as touch input
 * does. Components start visible and enabled.
 */
public abstract class Component {

    /**
     * x and y are the top-left corner in screen pixels, with y growing downward. width and height
     * are in pixels.
     */
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean isVisible = true;
    /**
     * A disabled component is still drawn but gets no input. A hidden one is neither drawn nor
     * given input.
     */
    public boolean isEnabled = true;

    public Component(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setComponentSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Called with the new screen size; implementations lay out their children and call onResize.
     */
    public abstract void resize(int screenSizeX, int screenSizeY);

    public abstract void onResize(int screenSizeX, int screenSizeY);

    public abstract void draw(SpriteBatch batch, ShapeRenderer shapeRenderer);

    /**
     * When this is false, MyScreen never calls getInputProcessor.
     */
    public abstract boolean hasInputProcessor();

    public abstract InputProcessor getInputProcessor();
}
