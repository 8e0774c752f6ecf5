/*
 * Describes wheel data as a count, an indexed string, and a maximum length used for item width.
 */
package com.wf.dance.widget.WheelView;

public interface WheelAdapter {

    /**
     * 获取项目的数量
     */
    int getItemsCount();

    /**
     * 给定索引处的项目返回
     */
    String getItem(int index);

    /**
     * 获取最大的项目长度。它被用来确定项目的尺寸宽度。
     * 
     */
    int getMaximumLength();
}
