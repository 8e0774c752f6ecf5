/*
 * Lists filter kinds; NONE is its only constant.
 */
package com.jaltabex.zmvideoedit.filter.mode;

/**
 * 滤镜类型
 */
public enum FilterType {
    NONE
}
