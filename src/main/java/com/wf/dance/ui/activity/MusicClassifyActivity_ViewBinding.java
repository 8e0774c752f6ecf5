/*
 * Copies the six views from the inflated layout into the activity's fields and clears them again.
 * The constructor must run before the activity touches those fields, and unbind may be called only
 * once.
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

public class MusicClassifyActivity_ViewBinding<T extends MusicClassifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MusicClassifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name appears in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitleView'", DanceTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHotRecycleView = Utils.findRequiredViewAsType(source, R.id.music_rv_hot_id, "field 'mHotRecycleView'", RecyclerView.class);
    target.mNewRecycleView = Utils.findRequiredViewAsType(source, R.id.music_rv_new_id, "field 'mNewRecycleView'", RecyclerView.class);
    target.mHotTabView = Utils.findRequiredViewAsType(source, R.id.music_tab_hot_id, "field 'mHotTabView'", TextView.class);
    target.mNewTabView = Utils.findRequiredViewAsType(source, R.id.music_tab_new_id, "field 'mNewTabView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mHotRecycleView = null;
    target.mNewRecycleView = null;
    target.mHotTabView = null;
    target.mNewTabView = null;

    this.target = null;
  }
}
