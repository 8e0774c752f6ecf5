/*
 * Carries one search keyword, set in the constructor and read back through getSearchTag.
 */
package com.wf.dance.bean;

/**
 * 搜索关键字的 EventBus 事件
 */
public class EnvenBusSearchObject {
    String searchTag;

    public EnvenBusSearchObject(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getSearchTag() {
        return searchTag;
    }
}
