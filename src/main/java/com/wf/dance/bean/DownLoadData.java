/*
 * Wraps the list of download records so the whole list can be stored and restored as one object.
 * The list stays null until it is set.
 */
package com.wf.dance.bean;

import java.util.ArrayList;

/**
 * 下载记录，saved as JSON in SP "DownLoadSp".
 */
public class DownLoadData {
    ArrayList<DownLoadInfoBean> downLoadList;

    public ArrayList<DownLoadInfoBean> getDownLoadList() {
        return downLoadList;
    }

    public void setDownLoadList(ArrayList<DownLoadInfoBean> downLoadList) {
        this.downLoadList = downLoadList;
    }
}
