// Stands in for org.wlf.filedownloader's FileDownloadConfiguration: the settings FileDownloader.init takes.
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {

    Context context;
    String downloadDir;
    int taskSize;
    int retryTimes;
    int connectTimeout;
    boolean debugMode;

    public static class Builder {

        private final FileDownloadConfiguration mConfiguration = new FileDownloadConfiguration();

        public Builder(Context context) {
            mConfiguration.context = context.getApplicationContext();
        }

        public Builder configFileDownloadDir(String dir) {
            mConfiguration.downloadDir = dir;
            return this;
        }

        /** How many downloads run at once; the rest wait. */
        public Builder configDownloadTaskSize(int size) {
            mConfiguration.taskSize = size;
            return this;
        }

        /** How many times a failed download is tried again before it is reported failed. */
        public Builder configRetryDownloadTimes(int times) {
            mConfiguration.retryTimes = times;
            return this;
        }

        public Builder configDebugMode(boolean debug) {
            mConfiguration.debugMode = debug;
            return this;
        }

        /** In milliseconds. */
        public Builder configConnectTimeout(int timeout) {
            mConfiguration.connectTimeout = timeout;
            return this;
        }

        public FileDownloadConfiguration build() {
            return mConfiguration;
        }
    }
}
