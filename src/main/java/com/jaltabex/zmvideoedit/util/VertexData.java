package com.jaltabex.zmvideoedit.util;

/**
 * A quad over the whole viewport, drawn as a triangle strip and wound counter-clockwise, with
 * one (u, v) per vertex.
 */
public class VertexData {

    public static final float[] CUBE_VERTICES = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Pairs follow the order of CUBE_VERTICES: (0,0) sits at the bottom-left (-1,-1) and (1,1) at
     * the top-right.
     */
    public static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Texture coordinates for the rotation, mirrored as asked; every value stays 0 or 1.
     */
    public static float[] getTextureCoords(RotationMode rotation, boolean flipHorizontal, boolean flipVertical) {
        // The clone keeps the shared static array unchanged.
        float[] coords = TEXTURE_COORDS.clone();
        for (int i = 0; i < coords.length; i += 2) {
            // 1 - x swaps 0 and 1, so on a horizontal flip the bottom-left (0,0) becomes (1,0).
            if (flipHorizontal) coords[i] = 1.0f - coords[i];
            if (flipVertical) coords[i + 1] = 1.0f - coords[i + 1];
        }
        return coords;
    }
}
