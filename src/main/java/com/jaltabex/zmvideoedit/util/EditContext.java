package com.jaltabex.zmvideoedit.util;

import android.content.Context;

/**
 * State shared by the recorder, the filters and the event dispatcher.
 */
public class EditContext {
    /**
     * 美颜等级，ZMVEConfig.setBeauty 设为 5 或 0
     */
    public static int beautyLevel;
    /**
     * 预览美颜开关，ZMSurfaceView.enableBeauty/disableBeauty 设为 5 或 0
     */
    public static int frameMode;
    /**
     * 960x720 画面的码率 (bps)，其他分辨率按像素数折算
     */
    public static int bitRateFactor = 2000000;
    /**
     * Like the fields above, this is a process-wide static, so a change affects every later
     * reader.
     */
    public static int targetFps = 30;
    /**
     * 录制界面的 Context (an Activity), set while the camera surface exists
     */
    public static Context context;
}
