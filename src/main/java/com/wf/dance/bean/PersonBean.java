/*
 * One user in a fans or following list, read-only. isFollow is 0 whenever its key is missing from
 * the reply.
 */
package com.wf.dance.bean;

/**
 * 粉丝、关注列表中的一个人
 */
public class PersonBean {
    String headerImg;
    String nickname;
    long userId;
    // 1 已关注
    int isFollow;

    public String getHeaderImg() {
        return headerImg;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public int getIsFollow() {
        return isFollow;
    }
}
