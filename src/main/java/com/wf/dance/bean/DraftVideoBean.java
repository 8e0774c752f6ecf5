/*
 * Describes one draft kept on the device: the video and cover file paths, a title, a music id and
 * a save date, all set through setters. Strings that are never set stay null, and musicId stays 0
 * until it is set.
 */
package com.wf.dance.bean;

/**
 * 本地草稿视频
 */
public class DraftVideoBean {
    String videoPath;
    String coverPath;
    String title;
    long musicId;
    // yyyy-MM-dd
    String time;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
