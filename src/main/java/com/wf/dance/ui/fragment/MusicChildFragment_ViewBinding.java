/*
 * Binds the recycler view and the SmartRefreshLayout from a MusicChildFragment's view into its
 * fields, and clears them again on unbind.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wf.dance.R;

public class MusicChildFragment_ViewBinding<T extends MusicChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MusicChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_id, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
