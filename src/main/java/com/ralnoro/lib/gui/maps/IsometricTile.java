/*
 * Holds an array of texture regions and an integer width and height, and declares no methods.
 */
package com.ralnoro.lib.gui.maps;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class IsometricTile 
{
	private TextureRegion[] texture;
	int width;
	int height;

}
