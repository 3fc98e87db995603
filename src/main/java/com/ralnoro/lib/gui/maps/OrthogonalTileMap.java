/*
 * Draws a zoomable grid of tiles: a tile set supplies one texture region per index, a binary file
 * fills the grid with those indices, and each draw works out which cells fall in view for the
 * center and zoom inherited from PinchToZoomArea and draws only those. Both loadTileSet and
 * loadMapFromBin must run before draw, since draw reads the tile set and the cell indices.
 */
package com.ralnoro.lib.gui.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ralnoro.lib.gui.components.PinchToZoomArea;

public class OrthogonalTileMap extends PinchToZoomArea{
    //X by Y tiles
    int tile_width;
    int tile_height;
    OrthogonalTileSet tileset;
    /**
     * Cell indices are stored column-first as tiles[x][y], so the first dimension runs across and
     * the second runs down.
     */
    byte[][] tiles;

    public OrthogonalTileMap(float x, float y, float width, float height, int tile_width, int tile_height) {
        super(x,y,width,height,1.5f,8f);
        this.tile_width=tile_width;
        this.tile_height=tile_height;
        tiles=new byte[tile_width][tile_height];
    }

    public void loadTileSet(String path,int widthPerTile,int heightPerTile,int width,int height) {
        // Every tile of a set is a region of one texture, released when another set replaces it.
        if(tileset!=null)
            tileset.getTile(0).getTexture().dispose();
        tileset = new OrthogonalTileSet(path,widthPerTile,heightPerTile,width,height);
    }

    /**
     * The file is read row by row, with byte x+tile_width*y going to cell (x,y); on a 4-wide map
     * byte 6 lands at (2,1), and a file shorter than tile_width*tile_height bytes throws.
     */
    public void loadMapFromBin(String path) {
        FileHandle handle= Gdx.files.internal(path);
        byte[] bytes=handle.readBytes();
        for(int y=0;y<tile_height;y++) {
            for(int x=0;x<tile_width;x++) {
                tiles[x][y]=bytes[tile_width*y+x];
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer) {
        // visible tile range for the current center and zoom
        int x_start=(int)Math.floor((tile_width*((screenCenter.x)/width-(0.5/zoom))));
        int x_end=(int)Math.floor((tile_width*((screenCenter.x)/width+(0.5/zoom))));
        int y_start=(int)Math.floor((tile_height*((screenCenter.y)/height-(0.5/zoom))));
        int y_end=(int)Math.floor((tile_height*((screenCenter.y)/height+(0.5/zoom))));
        // On-screen pixels per tile: width 100 over 10 tiles at zoom 2 gives 20.
        float pptX=(width/(tile_width))*zoom;
        float pptY=(height/(tile_height))*zoom;
        float corner_x=this.x+(width*0.5f-screenCenter.x*zoom);
        float corner_y=-this.y+(height*(-0.5f)+screenCenter.y*zoom)+9;

        for(int y=y_start;y<y_end;y++) {
            for(int x=x_start;x<x_end;x++) {
                // The visible range can reach past the map edges, so cells outside the grid are
                // skipped.
                if(x<0||x>=tile_width||y<0||y>=tile_height) {
                    continue;
                }
                // Bytes are signed, so the index is read unsigned: tile values run from 0 to 255.
                batch.draw(tileset.getTile(tiles[x][y] & 0xFF),
                        corner_x+x*pptX,
                        corner_y+(-y-1)*pptY,
                        pptX,
                        pptY);
            }
        }
    }

    @Override
    public void onZoom() {

    }
}
