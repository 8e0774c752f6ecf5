/*
 * Listener for blend start, finish, and finish at one index.
 */
package com.jaltabex.zmvideoedit.inter;

public interface BitmapBlendCallback {
    void onBlendStart();
    void onBlendFinish();
    void onBlendFinishInIndex(int index);
}
