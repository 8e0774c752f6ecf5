// Stands in for org.wlf.filedownloader's listener.OnDeleteDownloadFilesListener: progress and result of
// deleting several downloads, called on the thread that asked for it.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

import java.util.List;

public interface OnDeleteDownloadFilesListener {

    void onDeleteDownloadFilesPrepared(List<DownloadFileInfo> downloadFilesNeedDelete);

    void onDeletingDownloadFiles(List<DownloadFileInfo> downloadFilesNeedDelete, List<DownloadFileInfo> downloadFilesDeleted,
                                 List<DownloadFileInfo> downloadFilesFailed, DownloadFileInfo downloadFileDeleting);

    /** The first list holds every download asked for, the second the ones deleted. */
    void onDeleteDownloadFilesCompleted(List<DownloadFileInfo> downloadFilesNeedDelete, List<DownloadFileInfo> downloadFilesDeleted);
}
