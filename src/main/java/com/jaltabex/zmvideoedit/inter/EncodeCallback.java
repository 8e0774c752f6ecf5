/*
 * Receives encode progress as a percent, then a finish notice.
 */
package com.jaltabex.zmvideoedit.inter;

public interface EncodeCallback {
    void onEncodeProgress(int percent);
    void onEncodeFinish();
}
