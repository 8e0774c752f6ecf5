/*
 * Paging request body whose three values are fixed at construction. pageNo and pageSize are sent
 * exactly as given.
 */
package com.wf.dance.bean;

/**
 * 粉丝、关注列表请求参数
 */
public class PersonListParamsBean {
    long etmId;
    int pageNo;
    int pageSize;

    public PersonListParamsBean(long etmId, int pageNo, int pageSize) {
        this.etmId = etmId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
