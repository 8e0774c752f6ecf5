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
        String nickname;
        long likeCnt;
        String cmtCnt;
        // 1 已关注
        int isFollow;
        // 1 已点赞
        int islike;

        public String getNickname() {
            return nickname;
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
