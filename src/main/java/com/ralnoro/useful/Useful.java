package com.ralnoro.useful;

/**
 * Small geometry and clamping helpers.
 */
public class Useful {

    /**
     * True when the point lies in the rectangle, edges included.
     */
    public static boolean isInside2(float px, float py, float x, float y, float width, float height) {
        // Edges count as inside: with x 0 and width 50, every px from 0 to 50 is inside.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public static float limitize(float value, float min, float max) {
        // If min is greater than max, the result is min.
        return Math.max(min, Math.min(max, value));
    }

    public static int limitize(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
