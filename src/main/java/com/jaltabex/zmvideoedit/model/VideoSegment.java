/*
 * Mutable holder for one video segment: a timestamp, a duration in milliseconds, a frame count and
 * an index, each read and written through its own getter and setter with no checks.
 */
package com.jaltabex.zmvideoedit.model;

/**
 * 视频片段类
 */

public class VideoSegment {

    /**
     * No unit is fixed here; setTimestamp stores whatever value the caller passes.
     */
    private long timestamp;

    /**
     * 时长 (ms)
     */
    private long duration;

    /**
     * 帧数，默认是0
     */
    private int frameCount = 0;

    /**
     * 片段下标，默认0
     */
    private int index = 0;

    public VideoSegment() {

    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
