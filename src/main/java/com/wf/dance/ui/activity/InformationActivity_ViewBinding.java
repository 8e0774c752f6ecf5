/*
 * Copies sixteen views out of the inflated layout into the matching fields of an
 * InformationActivity, then later clears them again. The constructor looks up each id in the
 * source view, checks that the view has the expected class, and stores it on the target. Once
 * unbind has cleared the fields, the activity's view references are null. A second unbind call
 * fails instead of silently passing.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.CustomProgress;
import com.wf.dance.widget.DanceTitleView;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
  /**
   * Held from the constructor until unbind. A null value means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public InformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent from the layout, or its view is not of the given
    // class, binding throws an exception that names the field. So the layout must contain every id
    // listed here.
    target.mUserImgRl = Utils.findRequiredViewAsType(source, R.id.user_touxiang_rl, "field 'mUserImgRl'", RelativeLayout.class);
    target.mUserNickNameRl = Utils.findRequiredViewAsType(source, R.id.user_name_rl, "field 'mUserNickNameRl'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img_id, "field 'mUserImg'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name_id, "field 'mUserName'", TextView.class);
    target.mUserGenderRl = Utils.findRequiredViewAsType(source, R.id.user_gender_rl, "field 'mUserGenderRl'", RelativeLayout.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.user_gender_id, "field 'mGenderTv'", TextView.class);
    target.mBirthRL = Utils.findRequiredViewAsType(source, R.id.user_birthday_rl, "field 'mBirthRL'", RelativeLayout.class);
    target.mBirthDayTv = Utils.findRequiredViewAsType(source, R.id.user_birthday_id, "field 'mBirthDayTv'", TextView.class);
    target.mLoacationRl = Utils.findRequiredViewAsType(source, R.id.user_location_rl, "field 'mLoacationRl'", RelativeLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.user_location_id, "field 'mLocationTv'", TextView.class);
    target.mSignatureRl = Utils.findRequiredViewAsType(source, R.id.user_signature_rl, "field 'mSignatureRl'", RelativeLayout.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.user_signature_id, "field 'mSignatureTv'", TextView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.user_progress_id, "field 'mProgressTv'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.user_progressbar_id, "field 'mProgress'", CustomProgress.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.info_parent_id, "field 'mParentView'", ViewGroup.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", DanceTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind. The first call sets target to null, so any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserImgRl = null;
    target.mUserNickNameRl = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mUserGenderRl = null;
    target.mGenderTv = null;
    target.mBirthRL = null;
    target.mBirthDayTv = null;
    target.mLoacationRl = null;
    target.mLocationTv = null;
    target.mSignatureRl = null;
    target.mSignatureTv = null;
    target.mProgressTv = null;
    target.mProgress = null;
    target.mParentView = null;
    target.mTitle = null;

    // Dropping the reference last lets the target be garbage collected and arms the guard above.
    this.target = null;
  }
}
