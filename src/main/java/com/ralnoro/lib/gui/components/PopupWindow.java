/*
 * Same structure as Panel: a background Image plus children drawn in list order, with a
 * multiplexer built in reverse order. It starts hidden, so it draws nothing until isVisible is
 * set.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class PopupWindow extends Component {

    Image bgImage;
    public ArrayList<Component> components = new ArrayList<>();
    InputMultiplexer inputMultiplexer = new InputMultiplexer();

    public PopupWindow(float x, float y, float width, float height) {
        super(x, y, width, height);
        isVisible = false;
    }

    public void setBgImage(Texture img) {
        // Has zero bounds until resize copies the window's bounds into it.
        bgImage = new Image(0, 0, 0, 0);
        bgImage.setTexture(img);
    }

    public void setBorder(float borderWidth, int R, int G, int B, int A) {
        // setBgImage must have been called first, since this forwards to bgImage.
        bgImage.setBorder(borderWidth, R, G, B, A);
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        if (isVisible) {
            if (bgImage != null) {
                bgImage.draw(batch, shapeRenderer);
            }
            for (int i = 0; i < components.size(); i++) {
                // The window's own isVisible gates everything, and each child is also checked.
                if (components.get(i).isVisible) {
                    components.get(i).draw(batch, shapeRenderer);
                }
            }
        }
    }

    @Override
    public boolean hasInputProcessor() {
        return true;
    }

    @Override
    public InputProcessor getInputProcessor() {
        // Cleared and refilled on every call. The last-added eligible child is added first and so
        // gets events first.
        inputMultiplexer.clear();

        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.get(i).hasInputProcessor() && components.get(i).isEnabled && components.get(i).isVisible) {
                inputMultiplexer.addProcessor(components.get(i).getInputProcessor());
            }
        }

        return inputMultiplexer;
    }

    @Override
    public void resize(int screenSizeX, int screenSizeY) {
        for (int i = components.size() - 1; i >= 0; i--) {
            // Children resize first, then onResize runs, then the background takes the window's
            // current bounds.
            components.get(i).resize(screenSizeX, screenSizeY);
        }
        onResize(screenSizeX, screenSizeY);

        if (bgImage != null) {
            bgImage.x = x;
            bgImage.y = y;
            bgImage.width = width;
            bgImage.height = height;
        }
    }

    public void addComponent(Component component) {
        components.add(component);
    }

    @Override
    public void onResize(int screenSizeX, int screenSizeY) {

    }

}
