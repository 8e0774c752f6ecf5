/*
 * Binds the six views of the landscape player screen into a LandVideoPlayActivity, and clears them
 * again on unbind. Every lookup is required and type-checked, except the loading view.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.wf.dance.R;

public class LandVideoPlayActivity_ViewBinding<T extends LandVideoPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LandVideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view_id, "field 'mVideoView'", PLVideoTextureView.class);
    target.mFullImg = Utils.findRequiredViewAsType(source, R.id.full_img_id, "field 'mFullImg'", ImageView.class);
    // The loading view has no class check, because the field is a plain View.
    target.mLoadingView = Utils.findRequiredView(source, R.id.room_loading_id, "field 'mLoadingView'");
    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'mLoadingImg'", ImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img_id, "field 'mBackImg'", ImageView.class);
    target.mPlayImg = Utils.findRequiredViewAsType(source, R.id.live_play_btn, "field 'mPlayImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mFullImg = null;
    target.mLoadingView = null;
    target.mLoadingImg = null;
    target.mBackImg = null;
    target.mPlayImg = null;

    this.target = null;
  }
}
