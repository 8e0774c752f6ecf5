/*
 * Binds five views of a PushVideoActivity layout onto the activity's fields and clears them again.
 * The constructor looks up each id in the given source view and casts it to the field's type,
 * failing when a view is missing. unbind nulls the same fields and then the target, so it can run
 * only once per binding.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

public class PushVideoActivity_ViewBinding<T extends PushVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PushVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPushBtn = Utils.findRequiredViewAsType(source, R.id.push_btn_id, "field 'mPushBtn'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitle'", DanceTitleView.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_id, "field 'mCoverImg'", ImageView.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.video_title_id, "field 'mTitleEt'", EditText.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn_id, "field 'mSaveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPushBtn = null;
    target.mTitle = null;
    target.mCoverImg = null;
    target.mTitleEt = null;
    target.mSaveBtn = null;

    this.target = null;
  }
}
