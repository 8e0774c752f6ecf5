/*
 * Binds the search activity's fragment container and title bar onto its fields by id. unbind
 * clears both fields and then the target, and throws if it is called a second time.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails instead of returning null when the id is absent from source or the view
    // has another type.
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.search_fm_id, "field 'mParentView'", FrameLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitleView'", DanceTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParentView = null;
    target.mTitleView = null;

    this.target = null;
  }
}
