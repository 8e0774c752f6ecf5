/*
 * Holds a list of hot keyword strings; the list is null until setHotKeyList is called.
 */
package com.wf.dance.bean;

import java.util.List;

public class SearchHotData {
    List<String> hotKeyList;

    public List<String> getHotKeyList() {
        return hotKeyList;
    }

    public void setHotKeyList(List<String> hotKeyList) {
        this.hotKeyList = hotKeyList;
    }
}
