/*
 * Carries one page of videos plus a flag that marks the end of paging. Each VideoItem holds server
 * data (ids, urls, title, uploader, counts, duration, time) and a client-side checked flag, and
 * setters on a few fields let the client build or edit items. An item made with bean.new
 * VideoItem() keeps a reference to that bean, so serializing the item writes the whole bean too.
 */
package com.wf.dance.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频列表。VideoItem is an inner class (callers write bean.new VideoItem()), so both are Serializable.
 */
public class VideoListBean implements Serializable {
    /**
     * Starts empty, and because the implicit no-arg constructor runs this initializer, the list
     * stays empty when the reply lacks the key.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * False when the key is missing, so such a reply reads as having more pages.
     */
    boolean lastPage;

    public ArrayList<VideoItem> getVideoList() {
        return videoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public class VideoItem implements Serializable {
        long videoId;
        long userId;
        String thumbnailUrl;
        String videoTitle;
        String headImg;
        String nickName;
        String fileUrl;
        long viewCnt;
        long likeCnt;
        // 秒
        long duration;
        // epoch ms
        long time;
        /**
         * Not transient, so any serialization of the item also writes this selection state.
         */
        boolean checked;

        public long getVideoId() {
            return videoId;
        }

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public long getUserId() {
            return userId;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public long getViewCnt() {
            return viewCnt;
        }

        public long getLikeCnt() {
            return likeCnt;
        }

        public long getDuration() {
            return duration;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
