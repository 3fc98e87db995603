/*
 * Ties a LayerInfo, which supplies what to draw, to a tile set and to a list of clickable
 * rectangles. IsometricTileMap clears and refills that list on every draw and scans it when the
 * user taps.
 */
package com.ralnoro.lib.gui.maps;

import com.ralnoro.lib.assets.types.TextureSetWithActiveAreas;
import com.ralnoro.lib.assets.types.TextureWithActiveArea;

import java.util.ArrayList;

public class IsometricMapLayer {
	LayerInfo layerInfo;
	IsometricTileSet tileset;
	public ArrayList<ClickableArea> activeClickables;
	public IsometricMapLayer(LayerInfo layerInfo) {
		this.layerInfo=layerInfo;
		this.tileset=new IsometricTileSet();
		activeClickables= new ArrayList<ClickableArea>();
	}
	/**
	 * Both overloads append the texture to the tile set. IsometricTileSet.assign keeps only the
	 * texture; the multiplier and offsets are not stored.
	 */
	public void assignTexture(TextureWithActiveArea texture,float multiplier)
	{
		tileset.assign(texture,multiplier,0,0);
	}
	public void assignTexture(TextureWithActiveArea texture,float multiplier,float x_offset,float y_offset)
	{
		tileset.assign(texture,multiplier,x_offset,y_offset);
	}
	/**
	 * This replaces the whole set, so textures added earlier through assignTexture are dropped.
	 */
	public void assignTileSet(TextureSetWithActiveAreas textureSetWithActiveAreas) {
		this.tileset=new IsometricTileSet(textureSetWithActiveAreas);
		
	}
}
