/*
 * Keeps past search keywords. The list starts empty, and the getter returns the live list, so
 * callers change it in place.
 */
package com.wf.dance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史
 */
public class HistorySearchData {
    List<String> searchDataList = new ArrayList<>();

    public List<String> getSearchDataList() {
        return searchDataList;
    }
}
