/*
 * Binds the ranking screen's refresh layout, list and title view to VideoRankingActivity's fields
 * from a given root view, failing at construction if any of the three ids is missing or holds
 * another view type, and nulls them again on unbind.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class VideoRankingActivity_ViewBinding<T extends VideoRankingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoRankingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshView'", RefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.home_rv_id, "field 'mRecycleView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitleView'", DanceTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.mRecycleView = null;
    target.mTitleView = null;

    this.target = null;
  }
}
