/*
 * Request body for publishing a post. Its three strings are set once in the constructor and have
 * no setters or getters.
 */
package com.wf.dance.bean;

/**
 * 发布动态参数
 */
public class DynamicUpParams {
    String videoInfo;
    String content;
    String musicId;

    public DynamicUpParams(String videoInfo, String content, String musicId) {
        this.videoInfo = videoInfo;
        this.content = content;
        this.musicId = musicId;
    }
}
