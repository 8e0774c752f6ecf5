package com.elbebex.sdk.upgrade;

/** A row of the download manager, found by ApkUtils.findDownload. */
public final class DownloadRecord
{
    public long id;
    /** The row's own status code: 190-196 unfinished, 200 success, 400 and up failed. */
    public int status;
    public int visible;
    /**
     * Can be 0 before the size is known. DownloadAct shows no progress then.
     */
    public long total;
    public long downloaded;
}
