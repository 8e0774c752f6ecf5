/*
 * Connects MessageChildActivity's title, refresh layout and list fields to the views with ids
 * title_id, refresh_id and message_rcv_id under a root view, and nulls them again in unbind. Each
 * lookup fails if its view is missing or is not of the stated class.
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

public class MessageChildActivity_ViewBinding<T extends MessageChildActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageChildActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_rcv_id, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
