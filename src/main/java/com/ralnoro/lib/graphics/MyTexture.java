/*
 * Pairs a path, set on construction, with a TextureRegion field.
 */
package com.ralnoro.lib.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyTexture {

    TextureRegion texture;
    String path;

    public MyTexture(String path) {
        this.path = path;
    }
}
