/*
 * Texture paired with a per-pixel mask that marks which pixels have nonzero alpha, used to test
 * whether a point lands on a visible part.
 */
package com.ralnoro.lib.assets.types;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.LinkedList;

public class TextureWithActiveArea extends SimpleTexture {

    public LinkedList<boolean[]> activeArea;
    public Pixmap pixmap;

    public TextureWithActiveArea(String asset) {
        super(asset);
    }

    public TextureWithActiveArea(Pixmap pixmap) {
        super("");
        this.pixmap = pixmap;
        update();
    }

    @Override
    public void update() {

        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        // Indexed as activeArea.get(x)[y], with one column per pixel of width.
        activeArea = new LinkedList<boolean[]>();

        for (int i = 0; i < width; i++) {
            boolean[] column = new boolean[height];

            for (int k = 0; k < height; k++) {
                // Masks the lowest byte of the RGBA8888 pixel value, which is alpha.
                if ((pixmap.getPixel(i, k) & 0x000000FF) != 0) {
                    column[k] = true;
                } else {
                    column[k] = false;
                }
            }
            activeArea.add(column);
        }

        texture = new Texture(pixmap);
        isUpdateRequired = false;
        isReady = true;
    }

    public boolean isActive(float x, float y, float width, float height) {
        // The point is divided by width and height, so with width 2 an x of 7 falls in column 3.
        // The result must lie inside the pixmap.
        int aligned_x = (int) (1 / width * x);
        int aligned_y = (int) (1 / height * y);

        return activeArea.get(aligned_x)[aligned_y];
    }
}
