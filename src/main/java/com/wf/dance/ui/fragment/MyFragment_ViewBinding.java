/*
 * Connects MyFragment's view fields to views in its inflated layout and later clears them. The
 * constructor looks up each view by id under source with Butter Knife's Utils. A missing required
 * view throws, and typed lookups also check the view's class. The description string names the
 * field for that error message. unbind sets every bound field back to null and drops the target,
 * so a second call fails.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wf.dance.R;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.CustomScrollView;

/**
 * The type parameter lets subclasses of MyFragment reuse this binding. The fields are written
 * directly, so they must not be private in MyFragment.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, after the layout that contains every one of these ids has been
   * inflated into source.
   */
  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.user_refresh_id, "field 'mLayout'", SmartRefreshLayout.class);
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_img_id, "field 'mHeaderImg'", ImageView.class);
    // buttonBarLayout, mFansView and mAttentionView are bound as plain View, so no class check is
    // made for them.
    target.buttonBarLayout = Utils.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBarLayout'");
    target.mUserInfoParentView = Utils.findRequiredViewAsType(source, R.id.user_info_id, "field 'mUserInfoParentView'", RelativeLayout.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.user_tab_id, "field 'mTabView'", LinearLayout.class);
    target.mMaskTabParentView = Utils.findRequiredViewAsType(source, R.id.user_mask_tab_parent_id, "field 'mMaskTabParentView'", LinearLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.user_vp_id, "field 'mVp'", ViewPager.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.user_scrollview_id, "field 'mScrollView'", CustomScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mFakeStoreTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_fake_love, "field 'mFakeStoreTv'", TextView.class);
    target.mFakeMeTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_fake_me, "field 'mFakeMeTv'", TextView.class);
    target.mFakeVideoTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_fake_video, "field 'mFakeVideoTv'", TextView.class);
    target.mStoreTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_love, "field 'mStoreTv'", TextView.class);
    target.mMeTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_me, "field 'mMeTv'", TextView.class);
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_video, "field 'mVideoTv'", TextView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImg'", ImageView.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.user_signature_id, "field 'mSignatureTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_id, "field 'mUserNameTv'", TextView.class);
    target.mFanseTv = Utils.findRequiredViewAsType(source, R.id.user_fans_count_id, "field 'mFanseTv'", TextView.class);
    target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.user_attention_count_id, "field 'mAttentionTv'", TextView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img_header_id, "field 'mUserImg'", CircleImageView.class);
    target.mTitleUserName = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'mTitleUserName'", TextView.class);
    target.mEditTextview = Utils.findRequiredViewAsType(source, R.id.user_edit_id, "field 'mEditTextview'", ImageView.class);
    target.mFansView = Utils.findRequiredView(source, R.id.user_fans_ll, "field 'mFansView'");
    target.mAttentionView = Utils.findRequiredView(source, R.id.user_attention_ll, "field 'mAttentionView'");
    target.mAttentionImg = Utils.findRequiredViewAsType(source, R.id.user_attention_img, "field 'mAttentionImg'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which this class rejects with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the fragment from holding views after they are released.
    target.mLayout = null;
    target.mHeaderImg = null;
    target.buttonBarLayout = null;
    target.mUserInfoParentView = null;
    target.mTabView = null;
    target.mMaskTabParentView = null;
    target.mVp = null;
    target.mScrollView = null;
    target.toolbar = null;
    target.mFakeStoreTv = null;
    target.mFakeMeTv = null;
    target.mFakeVideoTv = null;
    target.mStoreTv = null;
    target.mMeTv = null;
    target.mVideoTv = null;
    target.mBackImg = null;
    target.mSignatureTv = null;
    target.mUserNameTv = null;
    target.mFanseTv = null;
    target.mAttentionTv = null;
    target.mUserImg = null;
    target.mTitleUserName = null;
    target.mEditTextview = null;
    target.mFansView = null;
    target.mAttentionView = null;
    target.mAttentionImg = null;

    // Dropping the target is what makes the guard above throw on a repeated call.
    this.target = null;
  }
}
