/*
 * Writes small PNG files under target/test-assets and checks an AssetPool over repeated update
 * calls. The pool must finish a plain texture, a texture with an active area and a tiled set while
 * its percentage rises to 100. The test then checks which pixels the loaded textures report as
 * active. TileMapTest reuses the png helper.
 */
package com.ralnoro.lib.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.ralnoro.lib.assets.types.SimpleTexture;
import com.ralnoro.lib.assets.types.TextureSetWithActiveAreas;
import com.ralnoro.lib.assets.types.TextureWithActiveArea;

import org.junit.Test;

import ralmelix.HeadlessGame;

public class AssetPoolTest {

	/**
	 * A PNG of the given size, opaque only in the rectangle given.
	 */
	public static String png(String name, int width, int height, int opaqueX, int opaqueY, int opaqueWidth, int opaqueHeight) {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(1, 0, 0, 1);
		pixmap.fillRectangle(opaqueX, opaqueY, opaqueWidth, opaqueHeight);
		String path = "target/test-assets/" + name;
		// A local file, so the returned path can be handed straight to the asset types.
		PixmapIO.writePNG(Gdx.files.local(path), pixmap);
		pixmap.dispose();
		return path;
	}

	@Test
	public void poolFinishesOneAssetAnUpdateAndCountsUpToAHundred() throws Exception {
		HeadlessGame.gdx();
		AssetPool pool = new AssetPool();
		pool.addAsset("plain", new SimpleTexture(png("plain.png", 4, 4, 0, 0, 4, 4)));
		pool.addAsset("masked", new TextureWithActiveArea(png("masked.png", 4, 2, 0, 0, 2, 2)));
		// 2 x 2 tiles of 2 x 2 pixels; only the tile in row 1, column 0 is opaque
		pool.addAsset("set", new TextureSetWithActiveAreas(png("set.png", 4, 4, 0, 2, 2, 2), 2, 2, 2, 2, 2, 2));
		assertEquals(13, pool.getPercentage());

		int finishingUpdates = 0;
		// At most 500 passes 5 ms apart, ending as soon as update reports everything done.
		for (int i = 0; i < 500 && !pool.update(); i++) {
			finishingUpdates += pool.getAsset("plain").isReady || pool.getAsset("masked").isReady ? 1 : 0;
			Thread.sleep(5);
		}
		assertEquals(100, pool.getPercentage());
		// At least two unfinished passes already had plain or masked ready, so the pool completes
		// its assets over several updates.
		assertTrue(finishingUpdates >= 2);
		assertNotNull(((SimpleTexture) pool.getAsset("plain")).texture);

		TextureWithActiveArea masked = (TextureWithActiveArea) pool.getAsset("masked");
		// Pixel (1, 1) lies in the opaque left half of the 4 by 2 image, and pixel (3, 0) in the
		// transparent right half.
		assertTrue(masked.isActive(1, 1, 1, 1));
		assertFalse(masked.isActive(3, 0, 1, 1));
		assertTrue(masked.isActive(0.5f, 0.5f, 0.5f, 0.5f)); // scaled by 2: pixel (1, 1)

		TextureSetWithActiveAreas set = (TextureSetWithActiveAreas) pool.getAsset("set");
		// A 4 by 4 image in 2 by 2 tiles gives four, numbered row by row, so index 2 is row 1,
		// column 0.
		assertEquals(4, set.getTiles().size());
		assertFalse(set.getTiles().get(0).isActive(0, 0, 1, 1));
		assertFalse(set.getTiles().get(1).isActive(0, 0, 1, 1));
		assertTrue(set.getTiles().get(2).isActive(0, 0, 1, 1));
		assertFalse(set.getTiles().get(3).isActive(1, 1, 1, 1));
	}
}
