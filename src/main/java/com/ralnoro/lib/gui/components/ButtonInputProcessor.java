package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputAdapter;
import com.ralnoro.useful.Useful;

/**
 * Click handling shared by ImageButton and TextButton: a touch inside the button's bounds is taken,
 * so nothing under the button gets it, and a release inside runs the click action.
 */
class ButtonInputProcessor extends InputAdapter {

    private final Component button;
    private final Runnable clickAction;

    ButtonInputProcessor(Component button, Runnable clickAction) {
        this.button = button;
        this.clickAction = clickAction;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int mouseButton) {
        // The down is taken only inside the bounds, edges included, so a touch outside passes on
        // to components added earlier.
        return Useful.isInside2(screenX, screenY, button.x, button.y, button.width, button.height);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int mouseButton) {
        // The action runs on any release inside the bounds, even when the down landed elsewhere.
        if (Useful.isInside2(screenX, screenY, button.x, button.y, button.width, button.height)) {
            clickAction.run();
            return true;
        }
        return false;
    }
}
