// Stands in for org.wlf.filedownloader's DownloadStatusConfiguration: the URLs a status listener hears.
// A configuration that names no URL hears every download.
package org.wlf.filedownloader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadStatusConfiguration {

    private final Set<String> mUrls = new HashSet<>();

    boolean listensTo(String url) {
        return mUrls.isEmpty() || mUrls.contains(url);
    }

    public static class Builder {

        private final DownloadStatusConfiguration mConfiguration = new DownloadStatusConfiguration();

        public Builder addListenUrls(List<String> urls) {
            mConfiguration.mUrls.addAll(urls);
            return this;
        }

        public DownloadStatusConfiguration build() {
            return mConfiguration;
        }
    }
}
