/*
 * Base for assets whose loading is finished later by AssetPool's update.
 */
package com.ralnoro.lib.assets;

public abstract class AbstractAssetType {

    protected boolean isReady;
    public boolean isUpdateRequired;
    protected String pathToAsset;

    public abstract void update();


}
