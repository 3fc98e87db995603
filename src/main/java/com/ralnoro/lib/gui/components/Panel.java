/*
 * Container that draws an optional background Image and then its children in list order, so later
 * children appear on top. Its input processor is a multiplexer rebuilt from the children in
 * reverse order, which gives the topmost child the first chance at each event. resize passes down
 * to every child before the background copies the panel's bounds.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class Panel extends Component {

    Image bgImage;
    public ArrayList<Component> components = new ArrayList<>();
    InputMultiplexer inputMultiplexer = new InputMultiplexer();

    public Panel(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setBgImage(Texture img) {
        // Made with zero bounds; resize copies the panel's bounds into it, so it has no size
        // before the first resize.
        bgImage = new Image(0, 0, 0, 0);
        bgImage.setTexture(img);
    }

    public void setBorder(float borderWidth, int R, int G, int B, int A) {
        // setBgImage must have been called first.
        bgImage.setBorder(borderWidth, R, G, B, A);
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        if (isVisible) {
            if (bgImage != null) {
                bgImage.draw(batch, shapeRenderer);
            }
            for (int i = 0; i < components.size(); i++) {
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
        // Rebuilt on each call, so it reflects only the children that are enabled and visible at
        // that moment. Callers must fetch it again after those flags change.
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
            components.get(i).resize(screenSizeX, screenSizeY);
        }
        // onResize runs after the children and before the background update, so any bounds it
        // changes are the ones the background takes.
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
