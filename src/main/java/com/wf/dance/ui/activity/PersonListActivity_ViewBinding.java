/*
 * Binds PersonListActivity's title view, refresh layout and RecyclerView fields by id from the
 * given root view, and clears them again on unbind. findRequiredViewAsType fails when a view is
 * missing or has another type, so the layout must contain all three ids with these classes.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class PersonListActivity_ViewBinding<T extends PersonListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitleView'", DanceTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mPersonRcv = Utils.findRequiredViewAsType(source, R.id.person_rcv_id, "field 'mPersonRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target below makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mPersonRcv = null;

    this.target = null;
  }
}
