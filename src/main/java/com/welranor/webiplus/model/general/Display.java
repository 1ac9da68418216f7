/*
 * Holds a width and a height. The int arguments are widened to float, and neither value can change
 * afterwards.
 */
package com.welranor.webiplus.model.general;

/**
 * A width and height in pixels.
 */
public class Display {

    private final float width;
    private final float height;

    public Display(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
