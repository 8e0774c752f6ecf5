/*
 * Copies the title bar, tab indicator and pager from the inflated layout into MusicListActivity's
 * fields and clears them on unbind. The constructor must run before init uses those fields.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.indicator.TabPageIndicator;

public class MusicListActivity_ViewBinding<T extends MusicListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MusicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong class, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mTabPage = Utils.findRequiredViewAsType(source, R.id.music_tab_id, "field 'mTabPage'", TabPageIndicator.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.music_page_id, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTabPage = null;
    target.mVp = null;

    this.target = null;
  }
}
