/*
 * Binds eight views of a DownLoadListActivity into its fields by resource id and clears them again
 * on unbind. The constructor has to run after the activity's layout is in place, since each lookup
 * is a required one and Butter Knife throws if the id is missing or the view has the wrong type.
 * unbind nulls every bound field and then the target.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class DownLoadListActivity_ViewBinding<T extends DownLoadListActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public DownLoadListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mDownLoadingView = Utils.findRequiredView(source, R.id.downloading_view_id, "field 'mDownLoadingView'");
    target.mDownLoadedView = Utils.findRequiredView(source, R.id.downloaded_view_id, "field 'mDownLoadedView'");
    target.mDownloadedRcv = Utils.findRequiredViewAsType(source, R.id.downloaded_rcv_id, "field 'mDownloadedRcv'", RecyclerView.class);
    target.mDownloadingRcv = Utils.findRequiredViewAsType(source, R.id.downloading_rcv_id, "field 'mDownloadingRcv'", RecyclerView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.down_bottom_id, "field 'mBottomView'");
    target.mAllChooseTv = Utils.findRequiredViewAsType(source, R.id.down_bottom_all_btn_id, "field 'mAllChooseTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.down_bottom_del_btn_id, "field 'mDelTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDownLoadingView = null;
    target.mDownLoadedView = null;
    target.mDownloadedRcv = null;
    target.mDownloadingRcv = null;
    target.mBottomView = null;
    target.mAllChooseTv = null;
    target.mDelTv = null;

    // Dropping the target last lets the check above catch any later unbind call.
    this.target = null;
  }
}
