/*
 * Receives a thumbnail bitmap together with the position it belongs to.
 */
package com.jaltabex.zmvideoedit.inter;

import android.graphics.Bitmap;

public interface RetrieveCallback {
    void onRetrieveFinish(int curPlace, Bitmap thumbnail);
}
