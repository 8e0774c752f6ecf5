/*
 * Records the requested filter mode in a static field and returns a new BaseFilter for every mode.
 */
package com.jaltabex.zmvideoedit.filter.mode;

import com.jaltabex.zmvideoedit.gpu.filter.base.BaseFilter;

/**
 * 记录当前模式并返回对应的滤镜
 */

public class ModeSwitcher {

    private static FilterType currentMode = FilterType.NONE;

    public static BaseFilter switchMode(FilterType mode) {
        currentMode = mode;
        return new BaseFilter();
    }
}
