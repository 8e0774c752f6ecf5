/*
 * Copies the views of the user-centre layout into the fields of a UsercenterFragment, and later
 * clears them again. The constructor looks up each id under the source view and assigns the result
 * to the matching field of the target. unbind nulls the same set of fields and then drops the
 * target. The intended order is to construct once after the layout is inflated and to unbind once
 * when the views go away; a second unbind throws.
 */
package com.wf.dance.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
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
 * The type parameter lets the same binding fill in a subclass of UsercenterFragment, because only
 * fields that the subclass inherits are written.
 */
public class UsercenterFragment_ViewBinding<T extends UsercenterFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; unbind treats null as "already cleared" and throws on it.
   */
  protected T target;

  /**
   * Every lookup here is required, so one id missing from the inflated layout, or a view of the
   * wrong class, makes the whole constructor throw rather than leave a field null.
   */
  @UiThread
  public UsercenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is only used in ButterKnife's error message when the id is missing or
    // the view cannot be cast.
    target.ivHeader = Utils
        .findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.viewPager = Utils
        .findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollView = Utils
        .findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
            CustomScrollView.class);
    target.refreshLayout = Utils
        .findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
    target.buttonBarLayout = Utils
        .findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'",
            RelativeLayout.class);
    target.toolbar = Utils
        .findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabView = Utils
        .findRequiredViewAsType(source, R.id.user_tab_id, "field 'mTabView'", LinearLayout.class);
    target.mMaskTabParentView = Utils
        .findRequiredViewAsType(source, R.id.user_mask_tab_parent_id, "field 'mMaskTabParentView'",
            LinearLayout.class);
    target.flActivity = Utils
        .findRequiredViewAsType(source, R.id.fl_activity, "field 'flActivity'",
            FrameLayout.class);
    // Bound as a plain View with no cast, so any widget type at this id is accepted; the same
    // holds for mFansView and mAttentionView.
    target.mTopView = Utils.findRequiredView(source, R.id.user_info_id, "field 'mTopView'");
    // The profile_tab_fake_* and the profile_tab_* TextViews are separate ids, and both sets must
    // exist in the layout for binding to succeed.
    target.mFakeStoreTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_fake_love, "field 'mFakeStoreTv'", TextView.class);
    target.mFakeMeTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_fake_me, "field 'mFakeMeTv'", TextView.class);
    target.mFakeVideoTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_fake_video, "field 'mFakeVideoTv'", TextView.class);
    target.mStoreTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_love, "field 'mStoreTv'", TextView.class);
    target.mMeTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_me, "field 'mMeTv'", TextView.class);
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.profile_tab_video, "field 'mVideoTv'", TextView.class);
    target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.user_attention_count_id, "field 'mAttentionTv'", TextView.class);
    // Cast to the app's CircleImageView, so the layout must declare that widget (or a subclass) at
    // this id.
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img_header_id, "field 'mUserImg'", CircleImageView.class);
    target.mTitleUserName = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'mTitleUserName'", TextView.class);
    target.mEditTextview = Utils.findRequiredViewAsType(source, R.id.user_edit_id, "field 'mEditTextview'", ImageView.class);
    target.mFansView = Utils.findRequiredView(source, R.id.user_fans_ll, "field 'mFansView'");
    target.mAttentionView = Utils.findRequiredView(source, R.id.user_attention_ll, "field 'mAttentionView'");
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.user_signature_id, "field 'mSignatureTv'", TextView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_id, "field 'mUserNameTv'", TextView.class);
    target.mFanseTv = Utils.findRequiredViewAsType(source, R.id.user_fans_count_id, "field 'mFanseTv'", TextView.class);
    target.mAttentionImg = Utils.findRequiredViewAsType(source, R.id.user_attention_img, "field 'mAttentionImg'", ImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImg'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These assignments mirror the constructor one for one; a binding added there must be nulled
    // here too, or the fragment keeps a reference to a dead view.
    target.ivHeader = null;
    target.viewPager = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.buttonBarLayout = null;
    target.toolbar = null;
    target.mTabView = null;
    target.mMaskTabParentView = null;
    target.flActivity = null;
    target.mTopView = null;
    target.mFakeStoreTv = null;
    target.mFakeMeTv = null;
    target.mFakeVideoTv = null;
    target.mStoreTv = null;
    target.mMeTv = null;
    target.mVideoTv = null;
    target.mAttentionTv = null;
    target.mUserImg = null;
    target.mTitleUserName = null;
    target.mEditTextview = null;
    target.mFansView = null;
    target.mAttentionView = null;
    target.mSignatureTv = null;
    target.mUserNameTv = null;
    target.mFanseTv = null;
    target.mAttentionImg = null;
    target.mBackImg = null;

    // Cleared last, so the null check above trips on any later call.
    this.target = null;
  }
}
