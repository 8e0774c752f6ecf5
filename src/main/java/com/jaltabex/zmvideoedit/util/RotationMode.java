package com.jaltabex.zmvideoedit.util;

/**
 * Rotation of the texture coordinates; NORMAL leaves them unrotated.
 */
public enum RotationMode {
    /**
     * This is the sole constant, so every RotationMode value is NORMAL.
     */
    NORMAL
}
