/*
 * Holds both result lists of one search: videos reuse VideoListBean.VideoItem, and users get a
 * three-field UserInfo. Either list is null if its key is absent, and names and titles keep their
 * markup exactly as received.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 搜索结果：用户和视频，名字和标题里的关键字由 <em> 标出。
 */
public class SearchResultBean {
    List<UserInfo> userList;
    List<VideoListBean.VideoItem> videoList;

    public List<UserInfo> getUserList() {
        return userList;
    }

    public List<VideoListBean.VideoItem> getVideoList() {
        return videoList;
    }

    public static class UserInfo {
        String headImg;
        String nickname;
        long userId;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUserId() {
            return userId;
        }
    }
}
