/*
 * Pairs an on-screen rectangle with the MapDrawable drawn there and the cell coordinates that a
 * tap passes on to the layer's onClick.
 */
package com.ralnoro.lib.gui.maps;

import com.badlogic.gdx.math.Rectangle;

public class ClickableArea {
public Rectangle area;
public MapDrawable tile;
public int x;
public int y;
	public ClickableArea(Rectangle rectangle, MapDrawable tile,int x,int y) {
		this.area=rectangle;
		this.tile=tile;
		this.x=x;
		this.y=y;
	}
}
