// Stands in for org.wlf.filedownloader's DownloadFileInfo: the record of one download, kept by FileDownloader
// across restarts. getStatus() is one of FileDownloader's STATUS_ codes.
package org.wlf.filedownloader;

public class DownloadFileInfo {

    private final String url;
    private final String filePath;
    volatile long fileSize;
    volatile long downloadedSize;
    volatile int status;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Bytes; 0 before the server has answered, -1 when it gave no size. */
    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }
}
