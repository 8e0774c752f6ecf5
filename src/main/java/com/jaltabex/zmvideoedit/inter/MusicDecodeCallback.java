/*
 * Told once music decoding finishes, after the decoder is stopped.
 */
package com.jaltabex.zmvideoedit.inter;

public interface MusicDecodeCallback {
    void onMusicDecodeFinish();
}
