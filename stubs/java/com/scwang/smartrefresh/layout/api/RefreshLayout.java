// Stands in for SmartRefreshLayout's RefreshLayout: the refresh container as its callers and listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    void setRefreshHeader(RefreshHeader header);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    void finishRefresh();

    void finishRefresh(boolean success);

    /** Finishes the refresh after {@code delayed} ms unless it has finished by then. */
    void finishRefresh(int delayed);

    void finishLoadMore();

    void finishLoadMore(boolean success);

    /** Finishes the load-more after {@code delayed} ms unless it has finished by then. */
    void finishLoadMore(int delayed);

    /** Refreshing or Loading while one runs, None when neither does. */
    RefreshState getState();
}
