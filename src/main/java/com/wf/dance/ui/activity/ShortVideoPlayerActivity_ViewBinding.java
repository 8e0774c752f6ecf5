/*
 * Binds ShortVideoPlayerActivity's vertical view pager from the source view onto mViewPager by id,
 * failing if the view is absent. unbind clears that field and the target, and throws if it is
 * repeated.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.VerticalViewPager;

public class ShortVideoPlayerActivity_ViewBinding<T extends ShortVideoPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShortVideoPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
