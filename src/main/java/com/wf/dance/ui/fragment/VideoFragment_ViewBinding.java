/*
 * Copies the five views of the video list layout into the fields of a VideoFragment on
 * construction, and nulls them on unbind. Every lookup is required, so a missing id or wrong view
 * class throws.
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
import com.wf.dance.widget.EmptyView;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so any widget type at this id is accepted.
    target.mTagView = Utils.findRequiredView(source, R.id.video_tag_ll, "field 'mTagView'");
    target.mRecv = Utils.findRequiredViewAsType(source, R.id.video_rcv_id, "field 'mRecv'", RecyclerView.class);
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.video_tag_id, "field 'mTagTextView'", TextView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.video_tag_number_id, "field 'mNumberView'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_id, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper public void unbind() {
    // A second unbind finds the target already null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Mirrors the constructor; any new binding needs a matching null here.
    target.mTagView = null;
    target.mRecv = null;
    target.mTagTextView = null;
    target.mNumberView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
