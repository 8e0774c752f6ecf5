// Stands in for org.wlf.filedownloader's listener.OnDownloadFileChangeListener: changes to the download
// records. The code declares one but never registers it, so FileDownloader takes none.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDownloadFileChangeListener {

    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    /** What changed in an updated record; the code only names the type. */
    enum Type {
    }
}
