/*
 * Wraps the followed users; the list is null when the key is absent.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 关注列表
 */
public class FollowingListBean {
    List<PersonBean> followingList;

    public List<PersonBean> getFollowingList() {
        return followingList;
    }
}
