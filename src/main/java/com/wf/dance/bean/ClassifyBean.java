/*
 * Response data listing video categories, each with a name, image, video count and numeric code.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 视频分类
 */
public class ClassifyBean {
    List<ClassifyItem> typeList;

    public List<ClassifyItem> getTypeList() {
        return typeList;
    }

    public static class ClassifyItem {
        String tagName;
        int videoCnt;
        String tagImg;
        /**
         * Numeric code of the category, held as a long, unlike the int video count.
         */
        long tagCode;

        public String getTagName() {
            return tagName;
        }

        public int getVideoCnt() {
            return videoCnt;
        }

        public String getTagImg() {
            return tagImg;
        }

        public long getTagCode() {
            return tagCode;
        }
    }
}
