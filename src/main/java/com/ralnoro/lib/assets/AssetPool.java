/*
 * Queues asset files in a libGDX AssetManager and, once they are loaded, hands each loaded object
 * to its wrapper asset and marks the wrapper ready. addAsset stores the wrapper by name and queues
 * a load whose type depends on the wrapper's class. update is meant to be called repeatedly and
 * finishes at most one wrapper per call. getPercentage combines the manager's progress with the
 * count of ready wrappers.
 */
package com.ralnoro.lib.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.assets.types.SimpleTexture;
import com.ralnoro.lib.assets.types.TextureSetWithActiveAreas;
import com.ralnoro.lib.assets.types.TextureWithActiveArea;

import java.util.concurrent.ConcurrentHashMap;

public class AssetPool {

    Thread updater;

    /**
     * Wrappers keyed by the name given to addAsset; getAsset reads from here.
     */
    ConcurrentHashMap<String, AbstractAssetType> assets;
    AssetManager manager;

    public AssetPool() {
        assets = new ConcurrentHashMap<>();
        manager = new AssetManager();
    }

    /**
     * Returns true only when the manager reports all loads done and no wrapper could still be
     * finished. Finishing a wrapper ends the call with false, so a loop that calls this until it
     * returns true finishes one wrapper per call. The TextureWithActiveArea test comes before
     * SimpleTexture because it is a subclass and was queued as a Pixmap, not a Texture.
     */
    public boolean update() {
        if (manager.update()) {
            for (AbstractAssetType asset : assets.values()) {
                if (!asset.isReady) {
                    if (asset instanceof TextureWithActiveArea && manager.isLoaded(asset.pathToAsset)) {
                        ((TextureWithActiveArea) asset).pixmap = manager.get(asset.pathToAsset);
                        asset.update();
                        // The Pixmap is unloaded only after update() has built the Texture and
                        // mask from it.
                        manager.unload(asset.pathToAsset);
                        asset.isReady = true;
                        asset.isUpdateRequired = false;
                        return false;
                    } else if (asset instanceof SimpleTexture && manager.isLoaded(asset.pathToAsset)) {
                        ((SimpleTexture) asset).texture = manager.get(asset.pathToAsset);
                        ((SimpleTexture) asset).texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
                        asset.isReady = true;
                        asset.isUpdateRequired = false;
                        return false;
                    } else if (asset instanceof TextureSetWithActiveAreas && manager.isLoaded(asset.pathToAsset)) {
                        ((TextureSetWithActiveAreas) asset).pixmap = manager.get(asset.pathToAsset);
                        asset.update();
                        asset.isReady = true;
                        asset.isUpdateRequired = false;
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }

    }

    public void addAsset(String name, AbstractAssetType asset) {
        assets.put(name, asset);
        if (asset instanceof TextureWithActiveArea) {
            manager.load(asset.pathToAsset, Pixmap.class);
        } else if (asset instanceof SimpleTexture) {
            manager.load(asset.pathToAsset, Texture.class);
        } else if (asset instanceof TextureSetWithActiveAreas) {
            manager.load(asset.pathToAsset, Pixmap.class);
        }
    }

    public void removeAsset(String name) {
        manager.unload(name);
    }

    public AbstractAssetType getAsset(String name) {
        return assets.get(name);
    }

    public int getPercentage() {
        int numReady = 0;
        for (AbstractAssetType asset : assets.values()) {
            if (asset.isReady) {
                numReady++;
            }
        }
        // Manager progress gives up to 50 and the ready share up to 50, with one added to both
        // counts. For example, 3 assets, progress 1 and one ready give 50 + 2/4 times 50 = 75.
        return Math.round(manager.getProgress() * 50f + (numReady + 1f) / (assets.size() + 1f) * 50f);
    }

}
