/*
 * Static settings store for the editor: root folder, camera facing, beauty flag, zoom-in duration
 * and log switch, kept in private static fields behind setters and getters.
 */
package com.jaltabex.zmvideoedit.config;

import com.jaltabex.zmvideoedit.util.EditContext;

import java.io.File;

/**
 * 用来配置用到的一些参数
 */

public class ZMVEConfig {

    private static String rootDirPath;

    private static int cameraFacing;

    private static boolean isBeauty;

    private static float zoomInDuration = 0.4F;

    private static boolean isLoggable;

    public static void setRootDirPath(String rootDirPath) {
        ZMVEConfig.rootDirPath = rootDirPath;
    }

    public static String getRootDirPath() {
        // With no path set, this falls back to EditConfig.outputDir; mkdir makes only the last
        // folder level, its result is not checked, and the path is returned either way.
        if (null == rootDirPath) {
            File dir = new File(EditConfig.outputDir);
            if (!dir.exists())
                dir.mkdir();
            return EditConfig.outputDir;
        }
        return rootDirPath;
    }

    public static void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public static int getCameraFacing() {
        return cameraFacing;
    }

    public static void setBeauty(boolean isBeauty) {
        ZMVEConfig.isBeauty = isBeauty;
        // Besides the flag, on maps to beauty level 5 and off to 0 in EditContext.beautyLevel, the
        // value release() passes to the native side.
        if (isBeauty) {
            EditContext.beautyLevel = 5;
        } else {
            EditContext.beautyLevel = 0;
        }
    }

    public static boolean getBeauty() {
        return isBeauty;
    }

    public static void setZoomInDuration(float duration) {
        ZMVEConfig.zoomInDuration = duration;
    }

    public static float getZoomInDuration() {
        return zoomInDuration;
    }

    /**
     * 设置日志开关
     */
    public static void setLoggable(boolean needLog) {
        // Writes the switch into EditConfig.loggable; the isLoggable field here is not touched.
        EditConfig.loggable = needLog;
    }


}
