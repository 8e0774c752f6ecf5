/*
 * Picks, from the camera's supported list, the preview size nearest a requested width and height.
 */
package com.jaltabex.zmvideoedit.util;

import android.hardware.Camera;

import java.util.List;

public class PreviewSizeUtil {

    /**
     * 选择与期望尺寸最接近的预览尺寸 (by the sum of the width and height differences).
     */
    public static Camera.Size selectPreviewSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Asking for 1280x720: 1280x960 scores 0+240=240 and 1920x1080 scores 640+360=1000, so
            // 1280x960 wins.
            int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
            // Strict less-than keeps the first of equally close sizes; an empty list returns null.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
