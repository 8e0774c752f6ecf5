/*
 * Holds the saved drafts; the list starts empty rather than null.
 */
package com.wf.dance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿列表
 */
public class DraftListBean {
    List<DraftVideoBean> data = new ArrayList<>();

    public List<DraftVideoBean> getData() {
        return data;
    }
}
