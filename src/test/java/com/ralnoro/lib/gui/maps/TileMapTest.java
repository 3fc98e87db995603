/*
 * Builds small isometric and orthogonal tile maps and checks them through a mocked SpriteBatch and
 * the map's input processor. OneTileLayer is a minimal LayerInfo whose iterator yields a single
 * drawable at (0, 0) per pass and logs clicks. With it, the isometric test sees which of two
 * stacked layers takes a tap, how panning moves clickable areas, and how pinch and scroll change
 * zoom. The orthogonal test writes a checkerboard map file and counts the tiles drawn.
 */
package com.ralnoro.lib.gui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralnoro.lib.assets.AssetPoolTest;
import com.ralnoro.lib.assets.types.TextureWithActiveArea;

import org.junit.Test;

import java.util.ArrayList;

import ralmelix.HeadlessGame;

public class TileMapTest {

	/**
	 * One tile at (0, 0) that reports clicks with its own name.
	 */
	static class OneTileLayer implements LayerInfo {
		final MapDrawable drawable;
		final ArrayList<String> clicks;
		final String name;
		/**
		 * Flips on every next call, so each pass yields exactly one tile; resetIterator starts a
		 * new pass.
		 */
		boolean done;

		OneTileLayer(TextureWithActiveArea texture, String name, ArrayList<String> clicks) {
			// The last two arguments, 3 and 4, come back as the coordinates in each recorded
			// click.
			drawable = new MapDrawable(texture.activeArea, texture.texture, 1, 1, 1, 0, 0, 3, 4);
			this.name = name;
			this.clicks = clicks;
		}

		public int getTileAt(int x, int y) {
			return 0;
		}

		public MapDrawable getNextDrawable() {
			return drawable;
		}

		public int getNextX() {
			return 0;
		}

		public int getNextY() {
			return 0;
		}

		public boolean onPan(float deltaX, float deltaY) {
			return false;
		}

		public boolean next() {
			done = !done;
			return done;
		}

		public void resetIterator() {
			done = false;
		}

		public void onClick(int x, int y) {
			clicks.add(name + " " + x + "," + y);
		}

		public void ScreenBorderTopChanged(int new_YLevelTop) {
		}

		public void ScreenBorderLeftChanged(int new_XLevel) {
		}

		public void ScreenBorderRightChanged(int new_XLevelRight) {
		}

		public void ScreenBorderBottomChanged(int new_YLevelBottom) {
		}

		public boolean onPinch() {
			return false;
		}
	}

	/**
	 * A 64 by 32 tile, opaque from its left edge for opaqueWidth pixels; tile(32) leaves the right
	 * half transparent.
	 */
	static TextureWithActiveArea tile(int opaqueWidth) {
		Pixmap pixmap = new Pixmap(64, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 1, 0, 1);
		pixmap.fillRectangle(0, 0, opaqueWidth, 32);
		return new TextureWithActiveArea(pixmap);
	}

	@Test
	public void isometricMapDrawsLayersAndTheTopOpaqueTileTakesTheTap() {
		HeadlessGame.gdx();
		// Gdx.gl is a mock here; a nonzero handle lets the test later see the disposed grid's
		// handle reset to 0.
		when(Gdx.gl.glGenTexture()).thenReturn(7);
		ArrayList<String> clicks = new ArrayList<String>();
		IsometricTileMap map = new IsometricTileMap(0, 0, 480, 800, 4, 4, 64, 32);
		TextureWithActiveArea ground = tile(64), half = tile(32);
		map.addLayer(new IsometricMapLayer(new OneTileLayer(ground, "ground", clicks)));
		map.addLayer(new IsometricMapLayer(new OneTileLayer(half, "top", clicks)));
		SpriteBatch batch = mock(SpriteBatch.class);
		map.draw(batch, null);
		// Both layers are drawn at the same scaled tile size, and the grid is drawn once.
		verify(batch).draw(eq(ground.texture), anyFloat(), anyFloat(), eq(64 * .55f), eq(32 * .55f));
		verify(batch).draw(eq(half.texture), anyFloat(), anyFloat(), eq(64 * .55f), eq(32 * .55f));
		verify(batch).draw(eq(map.gridTexture), anyFloat(), anyFloat(), anyFloat(), anyFloat());

		InputProcessor input = map.getInputProcessor();
		ClickableArea area = map.layers.get(1).activeClickables.get(0);
		// Quarter and three-quarter points across the top tile's area, at mid-height.
		float left = area.area.x + area.area.width / 4, right = area.area.x + area.area.width * 3 / 4;
		float middle = area.area.y + area.area.height / 2;
		input.touchDown((int) left, (int) middle, 0, 0);
		// On the left the top layer's opaque half takes the tap; on the right its transparent half
		// lets the tap through to ground, giving both names with the tile's 3,4.
		input.touchUp((int) left, (int) middle, 0, 0);
		input.touchDown((int) right, (int) middle, 0, 0);
		input.touchUp((int) right, (int) middle, 0, 0);
		assertEquals("[top 3,4, ground 3,4]", clicks.toString());

		input.touchDown(240, 400, 0, 0);
		// A 100 pixel drag moves the map, so after redrawing, the clickable area's x differs by
		// more than 1.
		input.touchDragged(340, 400, 0);
		input.touchUp(340, 400, 0, 0);
		map.draw(batch, null);
		assertNotEquals(area.area.x, map.layers.get(1).activeClickables.get(0).area.x, 1f);

		input.touchDown(100, 400, 0, 0);
		// A second pointer goes down and is dragged while the first is held; the zoom is still
		// exactly 1 after that move.
		input.touchDown(200, 400, 1, 0);
		input.touchDragged(300, 400, 1);
		assertEquals(1f, map.zoom, 0f);
		input.touchUp(300, 400, 1, 0);
		input.touchUp(100, 400, 0, 0);
		Texture grid = map.gridTexture;
		// One scroll step takes the zoom from 1 to .95 and replaces the grid texture.
		input.scrolled(0, 1);
		assertEquals(.95f, map.zoom, 1e-6f);
		assertEquals(0, grid.getTextureObjectHandle()); // the grid of the old zoom is disposed

		IsometricMapLayer layer = new IsometricMapLayer(new OneTileLayer(ground, "more", clicks));
		layer.assignTexture(half, 1);
		// Assigned with 1, the texture is read back from the tileset as tile 0.
		assertSame(half, layer.tileset.getTile(0));
	}

	@Test
	public void orthogonalMapDrawsTheVisibleTilesFromItsBinaryMap() {
		HeadlessGame.gdx();
		String sheet = AssetPoolTest.png("sheet.png", 4, 2, 0, 0, 2, 2);
		byte[] bytes = new byte[100];
		for (int i = 0; i < 100; i++) {
			// Byte i holds (i % 10 + i / 10) % 2, a checkerboard, so a tile whose two indices sum
			// to 9 is 1 and one summing to 10 is 0, as the asserts on tiles[6][3] and tiles[6][4]
			// show.
			bytes[i] = (byte) ((i % 10 + i / 10) % 2);
		}
		Gdx.files.local("target/test-assets/map.bin").writeBytes(bytes, false);
		OrthogonalTileMap map = new OrthogonalTileMap(0, 0, 10, 10, 10, 10);
		map.loadTileSet(sheet, 2, 2, 2, 1);
		map.loadMapFromBin("target/test-assets/map.bin");
		SpriteBatch batch = mock(SpriteBatch.class);
		map.draw(batch, null);
		// the centre (6.5, 4.5) at zoom 4.75 shows columns 5 and 6 of rows 3 and 4
		verify(batch, times(2)).draw(eq(map.tileset.getTile(0)), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		verify(batch, times(2)).draw(eq(map.tileset.getTile(1)), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		assertEquals(1, map.tiles[6][3]);
		assertEquals(0, map.tiles[6][4]);

		// a map byte above 127 picks a tile of a larger set
		map.loadTileSet(AssetPoolTest.png("big.png", 16, 16, 0, 0, 16, 16), 1, 1, 16, 16);
		// Stored as the signed byte -56, yet drawn as tile 200, so map bytes are read unsigned.
		map.tiles[5][3] = (byte) 200;
		map.draw(batch, null);
		verify(batch).draw(eq(map.tileset.getTile(200)), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}
}
