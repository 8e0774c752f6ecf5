/*
 * Describes one downloadable item by title, url, cover url, id and kind, plus a checked flag for
 * selection. No status is stored here: each status method asks FileDownloader for the url's
 * current record on every call, so its result changes as the download goes on.
 */
package com.wf.dance.bean;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

/**
 * 一条下载记录。Its status comes from the downloader's own record for the url; two records are equal when their urls are.
 */
public class DownLoadInfoBean {
    String title;
    String url;
    String imgUrl;
    long id;
    DownLoadType type;
    boolean checked;

    public enum DownLoadType {
        MUSIC, VIDEO, DANCE_BG
    }

    public DownLoadInfoBean(String title, String url, String imgUrl, long id, DownLoadType type) {
        this.title = title;
        this.url = url;
        this.imgUrl = imgUrl;
        this.id = id;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public DownLoadType getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * null while the downloader has no record of the url.
     */
    public DownloadFileInfo getDownloadFileInfo() {
        return FileDownloader.getDownloadFile(url);
    }

    // 5 已完成
    public boolean isDownLoadCompleted() {
        DownloadFileInfo info = getDownloadFileInfo();
        return info != null && info.getStatus() == 5;
    }

    // 2-4 准备中、下载中
    public boolean isDownLoadIng() {
        DownloadFileInfo info = getDownloadFileInfo();
        // Fetches the record once and checks both bounds against it, so status 3 passes and 5 does
        // not.
        return info != null && info.getStatus() >= 2 && info.getStatus() <= 4;
    }

    @Override
    public boolean equals(Object o) {
        // Only url is compared, so a MUSIC and a VIDEO record with the same url count as one in
        // contains or remove.
        return o instanceof DownLoadInfoBean && url != null && url.equals(((DownLoadInfoBean) o).url);
    }

    @Override
    public int hashCode() {
        // Hashes url alone to stay consistent with equals; a null url hashes to 0.
        return url == null ? 0 : url.hashCode();
    }
}
