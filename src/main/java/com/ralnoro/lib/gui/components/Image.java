/*
 * Component that draws a texture stretched over its bounds, with an optional solid border drawn
 * inside those bounds.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Image extends Component {

    /**
     * Set by setTexture; draw passes it to batch.draw whenever the component is visible, so it
     * must be set first.
     */
    protected Texture bgImage;
    protected float borderWidth;
    protected Texture borderTexture;

    public Image(float x, float y, float width, float height) {
        super(x, y, width, height);
        isVisible = true;
        // With a width of zero, draw skips the borders until setBorder is called.
        borderWidth = 0;
    }

    public void setTexture(Texture texture) {
        bgImage = texture;
    }

    @Override
    public void resize(int screenSizeX, int screenSizeY) {
        onResize(screenSizeX, screenSizeY);
    }

    @Override
    public void onResize(int screenSizeX, int screenSizeY) {
    }


    /**
     * Channels should be 0 to 255 and are packed as RGBA8888. Each call creates a new texture and
     * disposes the one made by the call before.
     */
    public void setBorder(float borderWidth, int R, int G, int B, int A) {
        this.borderWidth = borderWidth;

        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pix.drawPixel(0, 0,
                (R << 24) | (G << 16) | (B << 8) | A);
        if (borderTexture != null)
            borderTexture.dispose();
        borderTexture = new Texture(pix);
        pix.dispose();
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        // Border strips are drawn after the image so they lie on top of it. Each strip is
        // borderWidth thick and sits inside the bounds, and the left and right strips span the
        // full height, so the corners are covered twice.
        if (isVisible) {
            // Bounds are given from the top of the screen, so the bottom edge is screen height
            // minus y minus height. A screen height of 600, y of 50 and height of 100 put it at
            // 450.
            batch.draw(bgImage, x, Gdx.graphics.getHeight() - y - height, width, height);

            //Borders
            if (borderWidth > 0) {
                //Bottom
                batch.draw(borderTexture, x, Gdx.graphics.getHeight() - y - height,
                        width, borderWidth);
                //Top
                batch.draw(borderTexture, x, Gdx.graphics.getHeight() - y - borderWidth,
                        width, borderWidth);
                //Left
                batch.draw(borderTexture, x, Gdx.graphics.getHeight() - y - height,
                        borderWidth, height);
                //Right
                batch.draw(borderTexture, x + width - borderWidth, Gdx.graphics.getHeight() - y - height,
                        borderWidth, height);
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
