/*
 * Component with color and transparency fields whose resize, draw and input hooks are all empty.
 * It draws nothing and reports no input processor, so containers such as Panel leave it out when
 * building their input multiplexers.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Frame extends Component {

    public Color color;
    public boolean isTransparent;

    public Frame(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    @Override
    public void resize(int screenSizeX, int screenSizeY) {

    }

    @Override
    public void onResize(int screenSizeX, int screenSizeY) {

    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {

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
