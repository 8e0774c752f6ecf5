/*
 * Binds a DanceTitleView by looking up each annotated view by id and storing it into the target's
 * fields. It also routes clicks on the back image and the right text to target.onClick through
 * debouncing listeners. unbind reverses this: it nulls every field, detaches both click listeners,
 * and can succeed only once.
 */
package com.wf.dance.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wf.dance.R;

public class DanceTitleView_ViewBinding<T extends DanceTitleView> implements Unbinder {
  protected T target;

  /**
   * Holds the view whose click listener this binding attached, so that unbind can remove it.
   */
  private View view2131231268;

  private View view2131231273;

  @UiThread
  public DanceTitleView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.title_back, "field 'mBackImg'", ImageView.class);
    view2131231268 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding one to onClick,
    // which then decides between back and right by comparing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_id, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.title_right_id, "field 'mRightTv'", TextView.class);
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchBackImg = Utils.findRequiredViewAsType(source, R.id.title_search_back_id, "field 'mSearchBackImg'", ImageView.class);
    target.mSearchView = Utils.findRequiredView(source, R.id.title_search_view_id, "field 'mSearchView'");
    target.mClearView = Utils.findRequiredViewAsType(source, R.id.title_search_clear_id, "field 'mClearView'", ImageView.class);
    target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.title_search_et_id, "field 'mSearchEditView'", EditText.class);
    target.mCaptureImg = Utils.findRequiredViewAsType(source, R.id.video_capture_id, "field 'mCaptureImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mTitleView = null;
    target.mRightTv = null;
    target.mSearchBackImg = null;
    target.mSearchView = null;
    target.mClearView = null;
    target.mSearchEditView = null;
    target.mCaptureImg = null;

    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;

    this.target = null;
  }
}
