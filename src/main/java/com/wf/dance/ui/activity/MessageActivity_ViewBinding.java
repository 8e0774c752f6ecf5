package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.DanceTitleView;

/**
 * Binds nine views of MessageActivity by id. Each must exist in the inflated layout with the given
 * type, or the constructor throws.
 */
public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the exception message when the lookup fails.
    target.mMessageCommentView = Utils.findRequiredViewAsType(source, R.id.message_comment_id, "field 'mMessageCommentView'", RelativeLayout.class);
    target.mMessageLoveView = Utils.findRequiredViewAsType(source, R.id.message_love_id, "field 'mMessageLoveView'", RelativeLayout.class);
    target.mZanView = Utils.findRequiredViewAsType(source, R.id.message_zan_id, "field 'mZanView'", RelativeLayout.class);
    target.mFansView = Utils.findRequiredViewAsType(source, R.id.message_fans_id, "field 'mFansView'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_id, "field 'mTitleView'", DanceTitleView.class);
    target.mReplyRedImg = Utils.findRequiredViewAsType(source, R.id.message_reply_red_id, "field 'mReplyRedImg'", ImageView.class);
    target.mLikeRedImg = Utils.findRequiredViewAsType(source, R.id.message_like_red_id, "field 'mLikeRedImg'", ImageView.class);
    target.mZanRedImg = Utils.findRequiredViewAsType(source, R.id.message_zan_red_id, "field 'mZanRedImg'", ImageView.class);
    target.mFansRedImg = Utils.findRequiredViewAsType(source, R.id.message_fans_red_id, "field 'mFansRedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears all nine fields so the activity no longer holds its views. Calling unbind a second
    // time throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageCommentView = null;
    target.mMessageLoveView = null;
    target.mZanView = null;
    target.mFansView = null;
    target.mTitleView = null;
    target.mReplyRedImg = null;
    target.mLikeRedImg = null;
    target.mZanRedImg = null;
    target.mFansRedImg = null;

    // A null target marks this binding as used up.
    this.target = null;
  }
}
