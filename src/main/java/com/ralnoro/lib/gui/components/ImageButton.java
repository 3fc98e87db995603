package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputProcessor;

/**
 * An image that runs clickAction when a touch is released on it.
 */
public class ImageButton extends Image {

    /**
     * Built once for each button. The Runnable calls clickAction when a click happens, so an
     * override in a subclass is used.
     */
    private final InputProcessor inputProcessor = new ButtonInputProcessor(this, new Runnable() {
        @Override
        public void run() {
            clickAction();
        }
    });

    public ImageButton(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     * Empty by default, so a plain ImageButton only shields what lies under it.
     */
    public void clickAction() {
    }

    @Override
    public boolean hasInputProcessor() {
        // Always true, so a visible, enabled button always takes touches inside its bounds.
        return true;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return inputProcessor;
    }
}
