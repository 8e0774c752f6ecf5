/*
 * Lists the music category tags, each with a name, a type and a code. The code is a long here,
 * while CourseLiseBean.CourseItem keeps its code as an int.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 音乐分类标签
 */
public class MusicTagListBean {
    List<MusitTagItem> searchTagList;

    public List<MusitTagItem> getSearchTagList() {
        return searchTagList;
    }

    public static class MusitTagItem {
        String tagName;
        long tagCode;
        int tagType;

        public String getTagName() {
            return tagName;
        }

        public long getTagCode() {
            return tagCode;
        }

        public int getTagType() {
            return tagType;
        }
    }
}
