/*
 * Bar chart with one bar per slot in values. Each bar is scaled against the largest value set so
 * far and filled with the one-pixel texture from setColor.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Histogram extends Component {

    protected Texture texture;
    int pointsXAxis;

    protected int[] values;
    /**
     * Starts at 1 so draw never divides by zero before any value is set.
     */
    protected int maxY = 1;

    public Histogram(float x, float y, float width, float height, int pointsXAxis) {
        super(x, y, width, height);
        values = new int[pointsXAxis];
        isVisible = true;
    }

    public void setValue(int index, int value) {
        values[index] = value;
        // maxY only grows, so lowering a value later does not rescale the other bars.
        maxY = Math.max(maxY, value);
    }

    public void setColor(int R, int G, int B, int A) {
        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pix.drawPixel(0, 0, (R << 24) | (G << 16) | (B << 8) | A);
        if (texture != null)
            texture.dispose();
        texture = new Texture(pix);
        pix.dispose();
    }

    @Override
    public void resize(int screenSizeX, int screenSizeY) {
        onResize(screenSizeX, screenSizeY);
    }

    @Override
    public void onResize(int screenSizeX, int screenSizeY) {

    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        // texture must have been set by setColor first. y is measured from the top of the screen,
        // so the bars' bottom sits at screen height minus y minus height. With width 100 and 4
        // slots each bar is 25 wide, and a value of 5 against a maxY of 10 is drawn half as tall
        // as the component.
        if (isVisible) {
            for (int i = 0; i < values.length; i++) {
                batch.draw(texture,
                        x + i * (width / values.length),
                        Gdx.graphics.getHeight() - y - height,
                        width / values.length,
                        ((float) values[i] / maxY) * height);

            }
        }
    }

    @Override
    public boolean hasInputProcessor() {
        return false;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return null;
    }
}
