/*
 * Told of a start on each surface change and an end on destruction.
 */
package com.jaltabex.zmvideoedit.inter;

public interface PlayStateCallback {
    void onPlayStateStart();
    void onPlayStateEnd();
}
