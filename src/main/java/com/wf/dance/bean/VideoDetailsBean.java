/*
 * Wraps one video's details in a single nested VideoInfo, filled from the reply's videoInfo
 * object; getVideoInfo returns null when that key is missing. VideoInfo joins the uploader's
 * profile, the video's title and thumbnail, the music used, counts and three 0/1 flags, all
 * read-only.
 */
package com.wf.dance.bean;

/**
 * 视频详情
 */
public class VideoDetailsBean {
    VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static class VideoInfo {
        long userId;
        String nickname;
        String headImg;
        String signature;
        String videoTitle;
        String thumbnailUrl;
        String musicName;
        String musicUrl;
        // 1 已收藏
        int isCollect;
        long likeCnt;
        /**
         * The comment count is a String while likeCnt is a long, so it must be parsed before any
         * arithmetic.
         */
        String cmtCnt;
        // 1 已关注
        int isFollow;
        // 1 已点赞
        int islike;

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getSignature() {
            return signature;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getMusicName() {
            return musicName;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public long getLikeCnt() {
            return likeCnt;
        }

        public String getCmtCnt() {
            return cmtCnt;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getIslike() {
            return islike;
        }
    }
}
