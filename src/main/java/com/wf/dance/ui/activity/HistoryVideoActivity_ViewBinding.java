/*
 * Fills HistoryVideoActivity's refresh layout, title, list, bottom bar and its two buttons from
 * the inflated layout by id. A missing or wrongly typed view makes this fail at once. unbind sets
 * all six fields back to null and can succeed only once. After unbind, any further use of these
 * fields in the activity finds null.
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

public class HistoryVideoActivity_ViewBinding<T extends HistoryVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.history_refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.history_rcv_id, "field 'mRcv'", RecyclerView.class);
    // The bottom bar is bound as a plain View, so no type check applies to it.
    target.mBottomView = Utils.findRequiredView(source, R.id.history_bottom_id, "field 'mBottomView'");
    target.mAllTextView = Utils.findRequiredViewAsType(source, R.id.history_bottom_all_btn_id, "field 'mAllTextView'", TextView.class);
    target.mDetView = Utils.findRequiredViewAsType(source, R.id.history_bottom_del_btn_id, "field 'mDetView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call reaches this check and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mTitle = null;
    target.mRcv = null;
    target.mBottomView = null;
    target.mAllTextView = null;
    target.mDetView = null;

    this.target = null;
  }
}
