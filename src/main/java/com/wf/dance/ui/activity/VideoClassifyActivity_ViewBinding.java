/*
 * Connects VideoClassifyActivity's annotated view fields to views found by id under a given root
 * view, and clears those fields again on unbind. The constructor does every lookup at once, so all
 * views must exist by the time it runs. unbind may be called only once for each binding.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.EmptyView;

public class VideoClassifyActivity_ViewBinding<T extends VideoClassifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoClassifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted field name appears in the error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.classify_rv_id, "field 'mRecycleView'", RecyclerView.class);
    target.mMusicTabView = Utils.findRequiredView(source, R.id.music_tag_id, "field 'mMusicTabView'");
    target.mNewView = Utils.findRequiredViewAsType(source, R.id.music_new_id, "field 'mNewView'", TextView.class);
    target.mHotView = Utils.findRequiredViewAsType(source, R.id.music_hot_id, "field 'mHotView'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_id, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to its views.
    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.mMusicTabView = null;
    target.mNewView = null;
    target.mHotView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
