/*
 * Keeps an ordered list of textures that are looked up by integer type index. The list is either
 * filled one at a time through assign or taken from a TextureSetWithActiveAreas.
 */
package com.ralnoro.lib.gui.maps;

import com.ralnoro.lib.assets.types.TextureSetWithActiveAreas;
import com.ralnoro.lib.assets.types.TextureWithActiveArea;

import java.util.ArrayList;

public class IsometricTileSet {
	ArrayList<TextureWithActiveArea> tiles;

	public IsometricTileSet(TextureSetWithActiveAreas textureSet) {
		this.tiles=textureSet.getTiles();
	}

	public IsometricTileSet() {
		tiles=new ArrayList<TextureWithActiveArea>();
	}

	public TextureWithActiveArea getTile(int type)
	{
		return tiles.get(type);
	}

	/**
	 * Only the texture is stored, so a tile's type index equals the order in which it was
	 * assigned.
	 */
	public void assign(TextureWithActiveArea texture,float multiplier,float x_offset,float y_offset) {
		tiles.add(texture);
	}
}
