/*
 * Reads the default display's height in pixels from the window manager, and converts dp values to
 * pixels using the display density.
 */
package com.wf.dance.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关工具类
 */

public class ScreenUtil {


    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeightPx(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels ;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }



}
