/*
 * Allocates and configures the external OES texture that a camera SurfaceTexture writes into; the
 * GL calls need a current GL context on the calling thread.
 */
package com.jaltabex.zmvideoedit.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class TextureUtil {

    /**
     * Creates the external (OES) texture that the camera's SurfaceTexture fills.
     *
     * @return the texture id, or -1 when GL gives none
     */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Zero is never a valid texture name, so it signals that generation failed, and callers
        // get -1 instead.
        if (textures[0] == 0) {
            return -1;
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        // Linear filtering and clamp-to-edge wrapping, since external OES textures support neither
        // mipmaps nor repeat wrapping.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinding keeps later GL calls from altering this texture by accident.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }
}
