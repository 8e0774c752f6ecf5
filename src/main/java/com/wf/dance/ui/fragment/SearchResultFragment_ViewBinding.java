/*
 * Butter Knife binding for SearchResultFragment. The constructor looks up each bound id in the
 * inflated view and stores it in the matching field, and unbind sets those fields back to null.
 * Lookups go through Utils.findRequiredView, which fails with the quoted field name when an id is
 * absent from the layout.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchUserView = Utils.findRequiredView(source, R.id.search_user_top_id, "field 'mSearchUserView'");
    target.mAllView = Utils.findRequiredViewAsType(source, R.id.history_all_id, "field 'mAllView'", TextView.class);
    target.mUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_rcv_id, "field 'mUserRecyclerView'", RecyclerView.class);
    target.mVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_rcv_id, "field 'mVideoRecyclerView'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.search_empty_id, "field 'mEmptyTv'", TextView.class);
    target.mVideoView = Utils.findRequiredView(source, R.id.serch_video_rl_id, "field 'mVideoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchUserView = null;
    target.mAllView = null;
    target.mUserRecyclerView = null;
    target.mVideoRecyclerView = null;
    target.mEmptyTv = null;
    target.mVideoView = null;

    this.target = null;
  }
}
