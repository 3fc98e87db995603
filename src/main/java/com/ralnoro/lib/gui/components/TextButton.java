package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * A text area that runs clickAction when a touch is released on it.
 */
public class TextButton extends TextArea {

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

	public TextButton(float x, float y, float width, float height, FreeTypeFontGenerator fontGenerator) {
		super(x, y, width, height, fontGenerator);
	}

	/**
	 * Empty by default, so a TextButton without an action only takes the touch.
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
