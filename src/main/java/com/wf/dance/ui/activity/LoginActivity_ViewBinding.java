/*
 * Binds the eight views of the login screen into a LoginActivity, and nulls them on unbind. Every
 * lookup is required and checked against the field's class.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.wf.dance.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The panel and its spinner image bound here are what showLoading and hideLoading toggle.
    // Their ids must exist in login_layout, or binding throws.
    target.mLogInView = Utils.findRequiredViewAsType(source, R.id.log_in, "field 'mLogInView'", LinearLayout.class);
    target.mLogInAnimation = Utils.findRequiredViewAsType(source, R.id.img_log_in, "field 'mLogInAnimation'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    target.mLoginWxView = Utils.findRequiredViewAsType(source, R.id.login_wx_id, "field 'mLoginWxView'", TextView.class);
    target.mLoginQqView = Utils.findRequiredViewAsType(source, R.id.login_qq_id, "field 'mLoginQqView'", TextView.class);
    target.mWfLoginView = Utils.findRequiredViewAsType(source, R.id.login_wf_btn_id, "field 'mWfLoginView'", TextView.class);
    target.mLoginContent = Utils.findRequiredViewAsType(source, R.id.login_content_id, "field 'mLoginContent'", TextView.class);
    target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.login_close_id, "field 'mCloseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard turns a repeated unbind into an exception, instead of a silent pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogInView = null;
    target.mLogInAnimation = null;
    target.mVideoView = null;
    target.mLoginWxView = null;
    target.mLoginQqView = null;
    target.mWfLoginView = null;
    target.mLoginContent = null;
    target.mCloseImg = null;

    // Clearing the target last releases the activity and arms the guard.
    this.target = null;
  }
}
