// Stands in for SmartRefreshLayout's RefreshState: the states the layout tells its header of.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Only these states exist here. The library also has load-side ones such as PullUpToLoad and
     * LoadFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, Loading
}
