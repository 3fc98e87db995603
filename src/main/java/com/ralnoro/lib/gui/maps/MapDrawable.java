/*
 * Describes one map item: its texture, scale multiplier, footprint in tiles, pixel offsets, the
 * cell reported on click, and a per-pixel hit mask.
 */
package com.ralnoro.lib.gui.maps;

import com.badlogic.gdx.graphics.Texture;

import java.util.LinkedList;

public class MapDrawable
{
	public LinkedList<boolean[]> activeArea;
	public Texture texture;
	public float multiplier;
	public int sizeX;
	public int sizeY;
	public float x_offset;
	public float y_offset;
	public int callBackX;
	public int callBackY;
	public MapDrawable(LinkedList<boolean[]> activeArea, Texture texture,float multiplier,int sizeX, int sizeY,float x_offset,float y_offset,int callbackX,int callbackY)
	{
		this.activeArea=activeArea;
		this.texture=texture;
		this.multiplier=multiplier;
		this.sizeX=sizeX;
		this.sizeY=sizeY;
		this.x_offset=x_offset;
		this.y_offset=y_offset;
		this.callBackX=callbackX;
		this.callBackY=callbackY;
	}
	/**
	 * Maps a point relative to the drawn rectangle back to texture pixels. Example: a texture 128
	 * wide drawn 64 wide, with x 10, gives column 20. The mask is indexed by column first, then by
	 * row counted from the top.
	 */
	public boolean isActive(float x,float y,float width,float height)
	{
		int aligned_x=((int) (texture.getWidth()/width*x));
		int aligned_y=((int) (texture.getHeight()/height*y));
		return activeArea.get(aligned_x)[aligned_y];
	}
}
