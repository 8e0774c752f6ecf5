/*
 * Binds six views of a DownLoadingListActivity into its fields by resource id and clears them on
 * unbind. Each lookup is a required one, so the constructor fails at once if the layout lacks an
 * id or the view has the wrong type. Unlike the list-screen binding, there are no fields for
 * completed downloads.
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

public class DownLoadingListActivity_ViewBinding<T extends DownLoadingListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the fields were already cleared.
   */
  protected T target;

  @UiThread
  public DownLoadingListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mDownLoadingView = Utils.findRequiredView(source, R.id.downloading_view_id, "field 'mDownLoadingView'");
    target.mDownloadingRcv = Utils.findRequiredViewAsType(source, R.id.downloading_rcv_id, "field 'mDownloadingRcv'", RecyclerView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.down_bottom_id, "field 'mBottomView'");
    target.mAllChooseTv = Utils.findRequiredViewAsType(source, R.id.down_bottom_all_btn_id, "field 'mAllChooseTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.down_bottom_del_btn_id, "field 'mDelTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of silently clearing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDownLoadingView = null;
    target.mDownloadingRcv = null;
    target.mBottomView = null;
    target.mAllChooseTv = null;
    target.mDelTv = null;

    // Clearing the target after the fields arms the check above for any later call.
    this.target = null;
  }
}
