/*
 * Binds HomeFragment's five view fields by id. The constructor looks up each view in the inflated
 * source view and assigns it to the target fragment, and unbind nulls those fields and the target
 * again. The required lookups throw when an id is absent or, for typed lookups, when the view has
 * another type. The string arguments name the field for that error message.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.EmptyView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshView'", RefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.home_rv_id, "field 'mRecycleView'", RecyclerView.class);
        target.mCameryImg = Utils.findRequiredViewAsType(source, R.id.home_video_id, "field 'mCameryImg'", ImageView.class);
        // This field is declared as a plain View, so it takes the untyped lookup and no cast is
        // checked.
        target.mHomeSearchView = Utils.findRequiredView(source, R.id.home_search_id, "field 'mHomeSearchView'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_id, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshView = null;
        target.mRecycleView = null;
        target.mCameryImg = null;
        target.mHomeSearchView = null;
        target.mEmptyView = null;

        // Clearing the target is what lets a repeated unbind be detected.
        this.target = null;
    }
}
