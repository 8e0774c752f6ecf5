/*
 * Single no-argument callback for a change of music.
 */
package com.jaltabex.zmvideoedit.inter;

public interface MusicCallback {
    void onMusicChange();
}
