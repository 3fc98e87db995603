/*
 * Asset holding a Texture that AssetPool loads directly; it needs no processing after loading, so
 * update does nothing.
 */
package com.ralnoro.lib.assets.types;

import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.assets.AbstractAssetType;

public class SimpleTexture extends AbstractAssetType {

    public Texture texture;

    public SimpleTexture(String asset) {
        this.pathToAsset = asset;
    }

    @Override
    public void update() {
        //nothing to update
    }
}
