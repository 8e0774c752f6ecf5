/*
 * Connects ModifyInfoActivity's four view fields to the views with ids title, edit_id, edit_hint
 * and edit_len under a root view, and releases them in unbind. Each lookup fails if its view is
 * missing or is not of the stated class.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.ClearEditText;
import com.wf.dance.widget.DanceTitleView;

public class ModifyInfoActivity_ViewBinding<T extends ModifyInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", DanceTitleView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'mClearEditText'", ClearEditText.class);
    target.mEditHint = Utils.findRequiredViewAsType(source, R.id.edit_hint, "field 'mEditHint'", TextView.class);
    target.mEditLen = Utils.findRequiredViewAsType(source, R.id.edit_len, "field 'mEditLen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mClearEditText = null;
    target.mEditHint = null;
    target.mEditLen = null;

    this.target = null;
  }
}
