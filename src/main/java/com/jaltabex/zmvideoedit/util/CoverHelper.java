package com.jaltabex.zmvideoedit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Blends the overlay chosen for the cover over the cover frame.
 */
public class CoverHelper {

    /**
     * Set with the cover request; the dispatcher blends it over the next cover and clears it.
     */
    public static Bitmap overlayBitmap;

    public static Bitmap blendCover(Bitmap cover, Bitmap overlay) {
        // Canvas needs a mutable bitmap, and drawing on a copy leaves the caller's cover
        // unchanged.
        Bitmap result = cover.copy(Bitmap.Config.ARGB_8888, true);
        // The overlay is stretched over the whole cover.
        new Canvas(result).drawBitmap(overlay, null,
                new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }
}
