/*
 * The contract a layer's data source fulfils for IsometricTileMap: an iterator of drawables with
 * cell positions, click handling, pan and pinch handlers whose true result stops lower layers, and
 * notices of the visible tile range.
 */
package com.ralnoro.lib.gui.maps;

public interface LayerInfo 
{
	public  int getTileAt(int x,int y);
	public MapDrawable getNextDrawable();
	public int getNextX();
	public int getNextY();
	public boolean onPan(float deltaX, float deltaY);
	public boolean next();
	public void resetIterator();
	public void onClick(int x, int y);
	public void ScreenBorderTopChanged(int new_YLevelTop);
	public void ScreenBorderLeftChanged(int new_XLevelLeft);
	public void ScreenBorderRightChanged(int new_XLevelRight);
	public void ScreenBorderBottomChanged(int new_YLevelBottom);
	boolean onPinch();
}
