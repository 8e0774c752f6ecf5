/*
 * Single callback for a failure to open the camera.
 */
package com.jaltabex.zmvideoedit.inter;

public interface CameraErrorCallback {
    void onCameraOpenError();
}
