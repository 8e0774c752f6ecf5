/*
 * Wraps the fans list, which is null when the key is absent.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 粉丝列表
 */
public class FansListBean {
    List<PersonBean> fansList;

    public List<PersonBean> getFansList() {
        return fansList;
    }
}
