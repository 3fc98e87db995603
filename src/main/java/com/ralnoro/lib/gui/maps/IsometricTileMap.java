/*
 * Renders layers of tiles in an isometric projection inside a pinch-zoomable area and routes taps,
 * pans and pinches to the layers. Each draw iterates every layer's LayerInfo, projects each cell
 * around screenCenter, and records a clickable rectangle per tile. tap then scans these rectangles
 * from the topmost layer down. Whenever the zoom changes or the map is panned, the pixels-per-tile
 * values are recomputed, the grid texture is rebuilt, and every layer is told the new visible
 * diagonal bounds.
 */
package com.ralnoro.lib.gui.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.ralnoro.lib.gui.components.PinchToZoomArea;
import com.ralnoro.useful.Useful;

import java.util.ArrayList;

public class IsometricTileMap extends PinchToZoomArea {
	
	ArrayList<IsometricMapLayer> layers;
	boolean displayGrid=false;
	int numTilesX;
	int numTilesY;
	float dstX;
	float dstY;
	Texture gridTexture;
	/**
	 * These are the pixels per tile at the current zoom. They are only updated in resetMapBorders,
	 * so draw uses the values from the last pan, zoom or refresh.
	 */
	float pptX,pptY;
	int x_level_start;
	int x_level_end;
	int y_level_start;
	int y_level_end;
	
	public IsometricTileMap(float x,float y,float width,float height,int tilesX,int tilesY,float dstOffsetX,float dstOffsetY) {
		super(x, y, width, height,0.1f,1f);
		this.numTilesX=tilesX;
		this.numTilesY=tilesY;
		this.dstX=dstOffsetX;
		this.dstY=dstOffsetY;
		// Integer division puts the centre on a whole tile. Example: a 10 by 7 map is centred on
		// (5, 3).
		screenCenter=new Vector2(tilesX/2,tilesY/2);
		layers=new ArrayList<IsometricMapLayer>();
		// This runs once at construction so that pptX, pptY and gridTexture exist before the first
		// draw.
		onZoom();
	}

	@Override
	public  void draw(SpriteBatch batch,ShapeRenderer shapeRenderer)
	{
		// Rectangles from the previous frame are cleared so that tap only matches what was drawn
		// most recently.
		for(IsometricMapLayer layer:layers)
		{
			layer.activeClickables.clear();
		}
		int layerId=0;
		for(IsometricMapLayer layer:layers)
		{
			layer.layerInfo.resetIterator();
			while(layer.layerInfo.next())
			{
			int x=layer.layerInfo.getNextX();
			int y=layer.layerInfo.getNextY();
			MapDrawable tile=layer.layerInfo.getNextDrawable();
			Texture texture=tile.texture;
			// isometric projection of tile (x, y) relative to the screen center
			// Screen x grows with x minus y; the tile is centred by subtracting half its footprint
			// width.
			float x_calculated=this.x+(x-y-(screenCenter.x-screenCenter.y))*(pptX)*0.5f+width*0.5f-0.5f*tile.sizeX*pptX;
			float x_after_zoom=x_calculated+tile.x_offset*zoom;
			// Screen y falls as x plus y grows. The value is in the batch's bottom-up space, so
			// the texture's lower-left corner lands here.
			float y_calculated=Gdx.graphics.getHeight()-this.y-height+height*0.5f+0.5f*(screenCenter.y+screenCenter.x-(x+y))*pptY-tile.y_offset*zoom;
				batch.draw(texture, x_after_zoom, y_calculated,tile.texture.getWidth()*zoom*tile.multiplier,tile.texture.getHeight()*zoom*tile.multiplier);
				// The grid overlay is drawn only for the first layer and only when zoom exceeds
				// 0.4, at the grid texture's own size.
				if(layerId==0 && zoom>0.4)
				{
					batch.draw(gridTexture, x_after_zoom,y_calculated,gridTexture.getWidth(),gridTexture.getHeight());
				}
			
				// The rectangle is stored in top-down coordinates to match tap input. The bottom
				// edge mirrors y_calculated, and subtracting the scaled texture height moves the
				// rectangle's y to the tile's top edge.
				layer.activeClickables.add(new ClickableArea(new Rectangle(this.x+width*0.5f+(x-y-(screenCenter.x-screenCenter.y))*(pptX)*0.5f-0.5f*tile.sizeX*pptX+tile.x_offset*zoom,this.y+  height*0.5f+0.5f*(-(screenCenter.y+screenCenter.x)+(x+y))*pptY-tile.texture.getHeight()*zoom*tile.multiplier+tile.y_offset*zoom, tile.texture.getWidth()*zoom*tile.multiplier,tile.texture.getHeight()*zoom*tile.multiplier),tile,tile.callBackX,tile.callBackY));
			}
	
			layerId++;
		}
	}

	/**
	 * Returns the top-down screen point of a cell's projected position, without the tile-width
	 * centring that draw applies. Example: the cell at screenCenter maps to (x plus width/2, y
	 * plus height/2).
	 */
	public Vector2 getScreenCoordinate(int x,int y)
	{
		float pptX=dstX*zoom;
		float pptY=dstY*zoom;
		float screen_x=this.x+width*0.5f+(x-y-(screenCenter.x-screenCenter.y))*(pptX)*0.5f;
		float screen_y=this.y+height-height*0.5f-(screenCenter.y+screenCenter.x-(x+y))*pptY*0.5f;
		return new Vector2(screen_x,screen_y);
	}
	public float getZoom() {
		
		return zoom;
	}

	public void addLayer(IsometricMapLayer layer) {
		layers.add(layer);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Layers are checked from last to first because later layers draw on top. The first
		// rectangle whose pixel mask is active at the tap point wins.
		for(int i=layers.size()-1;i>=0;i--)
		{
			for(ClickableArea c:layers.get(i).activeClickables)
			{
				if(Useful.isInside2(x, y, c.area.x, c.area.y, c.area.width, c.area.height))
				{
					if(c.tile.isActive(x-c.area.x, y-c.area.y, c.area.width, c.area.height))
					{
						layers.get(i).layerInfo.onClick(c.x,c.y);
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onPinch() {
		// As in onPan, the topmost layer gets the event first, and a true result stops it from
		// reaching layers below.
		for(int i=layers.size()-1;i>=0;i--)
		{
			if(layers.get(i).layerInfo.onPinch())
				break;
		}
	}

	@Override
	protected void onPan(float deltaX, float deltaY) {
		resetMapBorders();
		for(int i=layers.size()-1;i>=0;i--)
		{
			if(layers.get(i).layerInfo.onPan(deltaX,deltaY))
				break;
		}
	}

	@Override
	public void onZoom() 
	{
		resetMapBorders();
		// The pixmap is one tile's footprint at the current zoom. Example: dstX 64 at zoom 0.5
		// gives a width of 32. The two lines run from the top middle to the left and right
		// mid-height points, forming the upper edges of a diamond.
		Pixmap pixmap=new Pixmap((int)(zoom*dstX),(int)(zoom*dstY),Pixmap.Format.RGBA4444);
		pixmap.setColor(0,0,0,0);
		pixmap.fill();
		pixmap.setColor(Color.DARK_GRAY);
		pixmap.drawLine((int)(zoom*dstX*0.5), 0, 0, (int)(zoom*dstY*0.5));
		pixmap.drawLine((int)(zoom*dstX*0.5), 0, (int)(zoom*dstX), (int)(zoom*dstY*0.5));
		// The previous grid texture is disposed before the replacement is made, so each zoom
		// leaves only one texture in place.
		if(gridTexture!=null)
			gridTexture.dispose();
		gridTexture=new Texture(pixmap);
		pixmap.dispose();
	}

	/**
	 * Recomputes pixels per tile, then derives the range of the x minus y and negative x plus y
	 * diagonals that fit within the area's width and height. Example: with screenCenter (5, 3),
	 * width 640 and pptX 64, the raw left bound is floor(2 - 10), which is -8. Each bound is
	 * passed through Useful.limitize and then sent to every layer before it is stored.
	 */
	private void resetMapBorders() {
		pptX=dstX*zoom;
		pptY=dstY*zoom;
		int new_XLevelLeft=(int) Math.floor((screenCenter.x-screenCenter.y)-((width)/(pptX)));
		new_XLevelLeft=Useful.limitize(new_XLevelLeft,-numTilesY+1,numTilesX-3);
		for(IsometricMapLayer layer:layers)
		{
			layer.layerInfo.ScreenBorderLeftChanged(new_XLevelLeft);
		}
		x_level_start=new_XLevelLeft;
		int new_XLevelRight=(int) Math.ceil((screenCenter.x-screenCenter.y)+((width)/(pptX)));
		new_XLevelRight=Useful.limitize(new_XLevelRight,-numTilesY-1,numTilesX-1);
		for(IsometricMapLayer layer:layers)
		{
			layer.layerInfo.ScreenBorderRightChanged(new_XLevelRight);
		}
		x_level_end=new_XLevelRight;
		int new_YLevelTop=(int) Math.floor((-screenCenter.y-screenCenter.x)+((height)/(pptY)));
		new_YLevelTop=Useful.limitize(new_YLevelTop,4-numTilesX-numTilesY,40);
		for(IsometricMapLayer layer:layers)
		{
			layer.layerInfo.ScreenBorderTopChanged(new_YLevelTop);
		}
		y_level_start=new_YLevelTop;
		int new_YLevelBottom=(int) Math.ceil((-screenCenter.y-screenCenter.x)-((height)/(pptY)));
		new_YLevelBottom=Useful.limitize(new_YLevelBottom,2-numTilesX-numTilesY,0);
		for(IsometricMapLayer layer:layers)
		{
			layer.layerInfo.ScreenBorderBottomChanged(new_YLevelBottom);
		}
		y_level_end=new_YLevelBottom;
		System.out.println(x_level_start+" "+x_level_end+" ; "+y_level_start+" "+y_level_end);
	}
	/**
	 * addLayer does not notify borders, so a newly added layer receives no border callbacks until
	 * this is called or the map is panned or zoomed.
	 */
	public void refresh()
	{
		resetMapBorders();
	}
	
		
	
}
