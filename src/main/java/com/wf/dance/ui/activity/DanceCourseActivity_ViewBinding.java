/*
 * Binds the activity's six annotated views by id. The constructor looks up each id under the
 * source view and assigns it to the matching target field. unbind nulls those fields and drops the
 * target. The adapter and header view are not bound here; the activity creates them itself.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.EmptyView;

public class DanceCourseActivity_ViewBinding<T extends DanceCourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DanceCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
    // quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.home_rv_id, "field 'mRecycleView'", RecyclerView.class);
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tag_tv_id, "field 'mTagTextView'", TextView.class);
    target.mHeaderParentView = Utils.findRequiredViewAsType(source, R.id.fake_header_id, "field 'mHeaderParentView'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_id, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mRecycleView = null;
    target.mTagTextView = null;
    target.mHeaderParentView = null;
    target.mEmptyView = null;

    // Clearing the target is what makes a later unbind call throw.
    this.target = null;
  }
}
