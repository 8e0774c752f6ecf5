package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.BottomLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshView'", RefreshLayout.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.main_bottom_id, "field 'mBottomTab'", BottomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshView = null;
    target.mBottomTab = null;

    this.target = null;
  }
}
