/*
 * Drives the GUI components directly, with a mocked SpriteBatch to record draw calls and their own
 * input processors for touches. It covers panning a PanArea2D and its limits, the flip from
 * top-down component coordinates to the batch's bottom-up ones, TextInput editing, TextTable cell
 * layout, and touch routing in Panel and PopupWindow.
 */
package com.ralnoro.lib.gui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import org.junit.Before;
import org.junit.Test;

import ralmelix.HeadlessGame;

public class ComponentsTest {
	SpriteBatch batch;
	Texture texture;

	@Before
	public void gdx() {
		// Fresh mocks for every test, so each verify counts only that test's calls.
		HeadlessGame.gdx();
		batch = mock(SpriteBatch.class);
		texture = mock(Texture.class);
	}

	/**
	 * A 100 by 100 pan area at the origin with an empty draw; center exposes the inherited field
	 * to the asserts.
	 */
	static class View extends PanArea2D {
		View() {
			super(0, 0, 100, 100, 400, 400);
		}

		Vector2 center() {
			return center;
		}

		@Override
		public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
		}
	}

	/**
	 * One pointer pressed, moved once and released, all with pointer 0 and button 0.
	 */
	static void drag(InputProcessor input, int fromX, int fromY, int toX, int toY) {
		input.touchDown(fromX, fromY, 0, 0);
		input.touchDragged(toX, toY, 0);
		input.touchUp(toX, toY, 0, 0);
	}

	@Test
	public void panAreaMovesItsCentreWithinTheArea() {
		View view = new View();
		InputProcessor input = view.getInputProcessor();
		drag(input, 50, 50, 80, 40);
		assertEquals(new Vector2(170, 210), view.center());
		for (int i = 0; i < 3; i++) {
			// Each round drags across the whole view width leftward and the whole height downward;
			// three rounds push the centre against its limits.
			drag(input, 99, 50, 0, 50);
			drag(input, 50, 0, 50, 99);
		}
		// half the view's width from either side, and from 0 to half its height from the bottom
		assertEquals(new Vector2(350, 0), view.center());

		// A disabled pan area ignores drags even when its processor is called directly.
		view.isEnabled = false;
		drag(input, 50, 50, 80, 80);
		assertEquals(new Vector2(350, 0), view.center());
	}

	@Test
	public void histogramAndImagesDrawFlippedToTheBottomUp() {
		Histogram histogram = new Histogram(10, 20, 100, 50, 2);
		histogram.texture = texture;
		histogram.setValue(0, 5);
		histogram.setValue(1, 10);
		histogram.draw(batch, null);
		// Two bars split the 100 width into 50 each; value 5 is drawn 25 high and value 10 the
		// full 50, both from y = 800 - 20 - 50 = 730.
		verify(batch).draw(texture, 10, 800 - 20 - 50, 50, 25);
		verify(batch).draw(texture, 60, 800 - 20 - 50, 50, 50);

		Image image = new Image(10, 20, 100, 50);
		image.setTexture(texture);
		image.setBorder(2, 255, 0, 0, 255);
		image.draw(batch, null);
		verify(batch).draw(texture, 10, 730, 100, 50);
		verify(batch, times(4)).draw(eq(image.borderTexture), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		// The right border strip starts at 10 + 100 - 2 = 108.
		verify(batch).draw(image.borderTexture, 108, 730, 2, 50);

		RotatableImage rotated = new RotatableImage(10, 20, 100, 50, 30);
		rotated.setTexture(texture);
		rotated.draw(batch, null);
		verify(batch).draw(texture, 10, 730, 0, 0, 100, 50, 1, 1, 30, 0, 0, 0, 0, false, false);

		rotated.isVisible = false;
		rotated.draw(batch, null);
		// The count stays at one, so the hidden image drew nothing on the second call.
		verify(batch, times(1)).draw(any(Texture.class), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
				anyFloat(), anyFloat(), anyFloat(), eq(0), eq(0), eq(0), eq(0), eq(false), eq(false));
	}

	@Test
	public void textInputTypesDeletesAndStopsAtSixteen() {
		TextInput input = new TextInput(0, 0, 100, 20, new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf")));
		input.inputChar('a');
		input.inputChar('b');
		// Char 8 and char 127 each remove the last character; the second 127 on empty text leaves
		// it empty.
		input.inputChar((char) 8);
		assertEquals("a", input.getText());
		input.inputChar((char) 127);
		input.inputChar((char) 127);
		assertEquals("", input.getText());
		for (int i = 0; i < 20; i++) {
			input.inputChar('x');
		}
		// Twenty typed, sixteen kept.
		assertEquals("xxxxxxxxxxxxxxxx", input.getText());
	}

	@Test
	public void textTableLaysCellsOutByFractions() {
		TextTable table = new TextTable(10, 20, 200, 100, new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf")));
		table.setSize(2, 2);
		table.setText(1, 1, "cell", 12, TextAlignment.left);
		table.setCellSizes(new float[] {.4f, .6f}, new float[] {.25f, .75f});
		TextArea cell = table.texts.get(1).get(1);
		// The cell sizes come from float fractions, so positions are compared with a small
		// tolerance.
		assertEquals(60, cell.x, 1e-4f);
		assertEquals(60, cell.y, 1e-4f);
		assertEquals(150, cell.width, 1e-4f);
		assertEquals(60, cell.height, 1e-4f);
		assertEquals("cell", cell.text);
		table.hideRow(1);
		assertFalse(cell.isVisible);
	}

	ImageButton button(final StringBuilder clicks, final String name) {
		return new ImageButton(0, 0, 50, 50) {
			@Override
			public void clickAction() {
				clicks.append(name);
			}
		};
	}

	@Test
	public void panelsGiveTouchesToTheLastEnabledVisibleChild() {
		StringBuilder clicks = new StringBuilder();
		Panel panel = new Panel(0, 0, 100, 100);
		for (String name : new String[] {"a", "b", "c"}) {
			panel.addComponent(button(clicks, name));
		}
		// (10, 10) lies on all three stacked 50 by 50 buttons. Each of the four touches adds at
		// most one name, from the last enabled, visible button: c, then b, then a, then none at
		// (90, 90).
		panel.getInputProcessor().touchUp(10, 10, 0, 0);
		panel.components.get(2).isEnabled = false;
		panel.getInputProcessor().touchUp(10, 10, 0, 0);
		panel.components.get(1).isVisible = false;
		panel.getInputProcessor().touchUp(10, 10, 0, 0);
		panel.getInputProcessor().touchUp(90, 90, 0, 0);

		PopupWindow popup = new PopupWindow(0, 0, 100, 100);
		popup.addComponent(button(clicks, "x"));
		popup.addComponent(button(clicks, "y"));
		// The popup starts hidden, yet calling its processor directly still reaches its last
		// child, which adds y.
		assertFalse(popup.isVisible);
		popup.getInputProcessor().touchUp(10, 10, 0, 0);
		assertEquals("cbay", clicks.toString());
	}
}
