/*
 * Cuts one texture into a width-by-height grid of equal regions and serves them by index.
 */
package com.ralnoro.lib.gui.maps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * TextureRegion defines a sprite from a bigger texture
 */


public class OrthogonalTileSet {
    private TextureRegion[] tiles;

    OrthogonalTileSet(String path,int widthPerTile,int heightPerTile,int width,int height) {
        tiles = new TextureRegion[width*height];
        Texture tileset = new Texture(Gdx.files.internal(path));
        for(int i=0;i<height;++i) {
            for(int j=0;j<width;++j) {
                // Regions are indexed row by row: with width 4, row 1, column 2 is index 6.
                tiles[i*width+j]=new TextureRegion(tileset,j*widthPerTile,i*heightPerTile,widthPerTile,heightPerTile);
            }
        }
    }

    public TextureRegion getTile(int i) {
        return tiles[i];
    }
}
