/*
 * Loads one image as a Pixmap and cuts it into a grid of tiles, each becoming a
 * TextureWithActiveArea with its own texture and mask.
 */
package com.ralnoro.lib.assets.types;

import com.badlogic.gdx.graphics.Pixmap;
import com.ralnoro.lib.assets.AbstractAssetType;

import java.util.ArrayList;

public class TextureSetWithActiveAreas extends AbstractAssetType {

    public Pixmap pixmap;
    int widthPerTile;
    int heightPerTile;
    int width;
    int height;
    int mapWidthPerTile;
    int mapHeightPerTile;
    ArrayList<TextureWithActiveArea> tiles;


    public TextureSetWithActiveAreas(String asset, int widthPerTile, int heightPerTile, int width, int height, int mapWidthPerTile, int mapHeightPerTile) {

        this.pathToAsset = asset;
        this.widthPerTile = widthPerTile;
        this.heightPerTile = heightPerTile;
        this.width = width;
        this.height = height;
        this.mapWidthPerTile = mapWidthPerTile;
        this.mapHeightPerTile = mapHeightPerTile;
        tiles = new ArrayList<>();
    }

    @Override
    public void update() {
        // Rows are the outer loop, so tiles are stored row by row. Tile (i, j) is read from
        // (widthPerTile times j, heightPerTile times i) and scaled to mapWidthPerTile by
        // mapHeightPerTile; 16-pixel tiles put row 1, column 2 at (32, 16). Each call appends a
        // full grid to tiles.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                Pixmap part = new Pixmap(mapWidthPerTile, mapHeightPerTile, Pixmap.Format.RGBA8888);
                part.drawPixmap(pixmap, widthPerTile * j, heightPerTile * i,
                        widthPerTile, heightPerTile,
                        0, 0,
                        mapWidthPerTile, mapHeightPerTile);

                tiles.add(new TextureWithActiveArea(part));

                // The tile's constructor has already built its Texture and mask from part, so the
                // temporary Pixmap can be disposed.
                part.dispose();
            }
        }
    }

    public ArrayList<TextureWithActiveArea> getTiles() {
        return tiles;
    }
}
