/*
 * Receives the finished cover bitmap, with or without a blended overlay.
 */
package com.jaltabex.zmvideoedit.inter;

import android.graphics.Bitmap;

public interface CoverCallback {
    void onCoverBlendFinish(Bitmap bitmap);
}
