/*
 * Looks up the title bar, the refresh layout and the grid list of a ShortVideoFragment by id and
 * stores them in its fields. unbind nulls those three fields and the target, so a second unbind
 * throws IllegalStateException.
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
import com.wf.dance.widget.DanceTitleView;

public class ShortVideoFragment_ViewBinding<T extends ShortVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShortVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required and cast to its field's type, so the layout must hold all three ids
    // with matching classes.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shortvideo_rv_id, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
