/*
 * Binds the six clickable menu rows and the three dot images of a UserListFragment from a root
 * view, and clears them again in unbind. The rows are looked up as plain Views and the dots as
 * ImageViews. unbind nulls all nine fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;

public class UserListFragment_ViewBinding<T extends UserListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Plain required lookups: each row only has to exist, with no type check. A missing id raises
    // an error that quotes the field description.
    target.mMessageView = Utils.findRequiredView(source, R.id.message_rl_id, "field 'mMessageView'");
    target.mDraftView = Utils.findRequiredView(source, R.id.save_rl_id, "field 'mDraftView'");
    target.mDownLoadView = Utils.findRequiredView(source, R.id.download_rl_id, "field 'mDownLoadView'");
    target.mStoreView = Utils.findRequiredView(source, R.id.store_rl_id, "field 'mStoreView'");
    target.mHistoryView = Utils.findRequiredView(source, R.id.history_rl_id, "field 'mHistoryView'");
    target.mSettingView = Utils.findRequiredView(source, R.id.setting_rl_id, "field 'mSettingView'");
    // The dots are cast to ImageView, so each of these ids must also refer to an ImageView.
    target.mMessageRedPoint = Utils.findRequiredViewAsType(source, R.id.me_message_red_id, "field 'mMessageRedPoint'", ImageView.class);
    target.mDraftRedPoint = Utils.findRequiredViewAsType(source, R.id.me_draft_red_id, "field 'mDraftRedPoint'", ImageView.class);
    target.mDowloadRedpoint = Utils.findRequiredViewAsType(source, R.id.me_download_red_id, "field 'mDowloadRedpoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageView = null;
    target.mDraftView = null;
    target.mDownLoadView = null;
    target.mStoreView = null;
    target.mHistoryView = null;
    target.mSettingView = null;
    target.mMessageRedPoint = null;
    target.mDraftRedPoint = null;
    target.mDowloadRedpoint = null;

    this.target = null;
  }
}
