/*
 * Holds a texture with its active area, plus a scale multiplier, offsets and a texture path.
 */
package com.ralnoro.lib.gui.maps;

import com.ralnoro.lib.assets.types.TextureWithActiveArea;

import java.util.LinkedList;

public class Tile {

    TextureWithActiveArea texture;
    public LinkedList<boolean[]> activeArea;
    public float x_offset;
    public float y_offset;
    String texturePath;
    /**
     * Stays 1 when the one-argument constructor is used.
     */
    float multiplier = 1;

    public Tile(TextureWithActiveArea texture) {
        this.texture = texture;
        // activeArea refers to the texture's own list, so a change made through either one is seen
        // by both.
        activeArea=texture.activeArea;
    }

    public Tile(TextureWithActiveArea texture, float multiplier, float x_offset, float y_offset) {
        this.texture = texture;
        activeArea=texture.activeArea;
        this.multiplier=multiplier;
        this.x_offset=x_offset;
        this.y_offset=y_offset;
    }

    public void setTexturePath(String path) {
        texturePath = path;
    }

}
