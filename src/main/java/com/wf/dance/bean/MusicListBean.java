/*
 * Lists music tracks. Each MusicItem keeps the server's name, id and file url. path is its only
 * settable field and stays null until setPath is called.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 音乐列表
 */
public class MusicListBean {
    List<MusicItem> musicList;

    public List<MusicItem> getMusicList() {
        return musicList;
    }

    public static class MusicItem {
        String name;
        long musicId;
        // mp3 下载地址
        String file;
        // 本地路径，不来自服务器
        String path;

        public String getName() {
            return name;
        }

        public long getMusicId() {
            return musicId;
        }

        public String getFile() {
            return file;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
