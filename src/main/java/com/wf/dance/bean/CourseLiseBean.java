/*
 * Carries the sort and filter tag lists parsed from the reply, where each CourseItem holds a type,
 * a name and an int code.
 */
package com.wf.dance.bean;

import android.util.SparseArray;

import java.util.List;

/**
 * 舞蹈教程的筛选标签。mRankMap is filled on the client, grouped by tagType (the sort row has the largest tagType).
 */
public class CourseLiseBean {
    List<CourseItem> sortTagList;
    List<CourseItem> searchTagList;
    /**
     * Transient, so Gson neither reads nor writes it. The initializer runs through the implicit
     * no-arg constructor, so the map starts empty rather than null.
     */
    transient SparseArray<List<CourseItem>> mRankMap = new SparseArray<>();

    public List<CourseItem> getSortTagList() {
        return sortTagList;
    }

    public List<CourseItem> getSearchTagList() {
        return searchTagList;
    }

    public SparseArray<List<CourseItem>> getmRankMap() {
        return mRankMap;
    }

    public static class CourseItem {
        int tagType;
        String tagName;
        int tagCode;

        public int getTagType() {
            return tagType;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagCode() {
            return tagCode;
        }
    }
}
