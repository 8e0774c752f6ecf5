/*
 * Static paths and flags, each read once when the class loads: an output folder under external
 * storage, root and audio folders from ZMVEConfig, and the camera facing.
 */
package com.jaltabex.zmvideoedit.config;

import android.os.Environment;

import java.io.File;

public class EditConfig {
    public static boolean loggable = true;
    public static final String outputDir =
            Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "Android/data/.Aoutput/";
    /**
     * rootDir, audioDir and cameraFacing keep the values seen at class load; a later ZMVEConfig
     * setter doesn't change them.
     */
    public static final String rootDir = ZMVEConfig.getRootDirPath();
    public static final String audioDir = ZMVEConfig.getRootDirPath() + "audio/";
    public static final int cameraFacing = ZMVEConfig.getCameraFacing();
    public static final int defaultCameraId = cameraFacing;
}
