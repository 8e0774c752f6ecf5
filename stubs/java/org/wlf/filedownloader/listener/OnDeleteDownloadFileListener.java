// Stands in for org.wlf.filedownloader's listener.OnDeleteDownloadFileListener: the result of deleting one
// download, called on the thread that asked for it.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);

    /** downloadFileInfo is null when the URL has no download. */
    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason extends Exception {

        public DeleteDownloadFileFailReason(String message) {
            super(message);
        }
    }
}
