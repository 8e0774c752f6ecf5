/*
 * Looks up each view field that VideoPlayActivity exposes in a given root view, and later clears
 * them again. The constructor runs all 44 lookups at once against the source view, casting to the
 * declared widget type where one is given, so every field is set before the activity uses any of
 * them. unbind reverses this by nulling the same fields and then its own target reference, so each
 * binding object can be unbound once. The two methods must stay in step whenever a field is added
 * or removed.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.wf.dance.R;
import com.wf.dance.widget.CircleImageView;

/**
 * The type bound lets the same binding serve subclasses of the activity, whose inherited fields
 * are filled in just like the activity's own.
 */
public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value is how unbind detects a second call.
   */
  protected T target;

  /**
   * Must run on the main thread, since it reads the view tree. Every lookup here is a required
   * one, so a layout lacking any of these ids makes construction fail, and the quoted field
   * description names the field that was missing.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups also check the widget class, so an id that exists but holds a different view
    // type fails here rather than on first use. For example, a plain ImageView under video_view_id
    // would not pass as PLVideoTextureView.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view_id, "field 'mVideoView'", PLVideoTextureView.class);
    target.mFullImg = Utils.findRequiredViewAsType(source, R.id.full_img_id, "field 'mFullImg'", ImageView.class);
    // findRequiredView returns a plain View, so the matching activity fields are declared as View
    // or a supertype and receive whatever widget sits under the id, with no type check.
    target.mLoadingView = Utils.findRequiredView(source, R.id.room_loading_id, "field 'mLoadingView'");
    target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'mLoadingImg'", ImageView.class);
    // This field and mHeaderImg are two different CircleImageView fields bound from two distinct
    // ids, so they are separate widgets despite their similar names.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.vidoe_comment_img, "field 'mHeadImg'", CircleImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img_id, "field 'mBackImg'", ImageView.class);
    target.mCommentInputView = Utils.findRequiredView(source, R.id.video_comment_inputview, "field 'mCommentInputView'");
    target.mParentView = Utils.findRequiredView(source, R.id.video_parent_id, "field 'mParentView'");
    target.mPlayImg = Utils.findRequiredViewAsType(source, R.id.live_play_btn, "field 'mPlayImg'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.video_title_id, "field 'mTitleView'", TextView.class);
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.video_author_img_id, "field 'mHeaderImg'", CircleImageView.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.video_author_signature_id, "field 'mSignatureTv'", TextView.class);
    target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.video_attention_id, "field 'mAttentionTv'", TextView.class);
    target.mDeaTv = Utils.findRequiredViewAsType(source, R.id.video_des_id, "field 'mDeaTv'", TextView.class);
    target.mRecommentRcv = Utils.findRequiredViewAsType(source, R.id.video_recommend_rcy_id, "field 'mRecommentRcv'", RecyclerView.class);
    target.mRecommentLayout = Utils.findRequiredViewAsType(source, R.id.video_recommend_list_id, "field 'mRecommentLayout'", RelativeLayout.class);
    target.mZanTv = Utils.findRequiredViewAsType(source, R.id.video_action_love_id, "field 'mZanTv'", TextView.class);
    target.mStoreTv = Utils.findRequiredViewAsType(source, R.id.video_action_store_id, "field 'mStoreTv'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.video_author_name_id, "field 'mAuthorName'", TextView.class);
    target.mLoadingBar = Utils.findRequiredViewAsType(source, R.id.wd_progress_id, "field 'mLoadingBar'", ProgressBar.class);
    target.mContentLoading = Utils.findRequiredViewAsType(source, R.id.content_loading_img, "field 'mContentLoading'", ImageView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.video_top_des_id, "field 'mTopView'");
    target.mActionView = Utils.findRequiredView(source, R.id.video_action_id, "field 'mActionView'");
    target.mAuthorView = Utils.findRequiredView(source, R.id.video_author_id, "field 'mAuthorView'");
    target.mInfoView = Utils.findRequiredView(source, R.id.video_info_id, "field 'mInfoView'");
    target.mDownLoadView = Utils.findRequiredViewAsType(source, R.id.video_down_parent_id, "field 'mDownLoadView'", RelativeLayout.class);
    target.mActionDownTv = Utils.findRequiredViewAsType(source, R.id.video_action_down_id, "field 'mActionDownTv'", TextView.class);
    target.mDownLoadBottom = Utils.findRequiredViewAsType(source, R.id.video_down_child_id, "field 'mDownLoadBottom'", RelativeLayout.class);
    target.mVideoStatusTv = Utils.findRequiredViewAsType(source, R.id.video_down_status_id, "field 'mVideoStatusTv'", TextView.class);
    target.mSongStatusTv = Utils.findRequiredViewAsType(source, R.id.song_down_status_id, "field 'mSongStatusTv'", TextView.class);
    target.mMusicEmptyTv = Utils.findRequiredViewAsType(source, R.id.download_empty_id, "field 'mMusicEmptyTv'", TextView.class);
    target.mMusicView = Utils.findRequiredView(source, R.id.down_list_song_id, "field 'mMusicView'");
    target.mVideoCb = Utils.findRequiredViewAsType(source, R.id.down_video_cb_id, "field 'mVideoCb'", CheckBox.class);
    target.mMusicCb = Utils.findRequiredViewAsType(source, R.id.down_music_cb_id, "field 'mMusicCb'", CheckBox.class);
    target.mDownLoadBtn = Utils.findRequiredViewAsType(source, R.id.down_btn_id, "field 'mDownLoadBtn'", TextView.class);
    target.mRestartMusicArrow = Utils.findRequiredViewAsType(source, R.id.down_music_restart_btn_id, "field 'mRestartMusicArrow'", ImageView.class);
    target.mRestartVideoArrow = Utils.findRequiredViewAsType(source, R.id.down_video_restart_btn_id, "field 'mRestartVideoArrow'", ImageView.class);
    target.mListTv = Utils.findRequiredViewAsType(source, R.id.down_list_view_id, "field 'mListTv'", TextView.class);
    target.mCommentListView = Utils.findRequiredView(source, R.id.video_comment_list_id, "field 'mCommentListView'");
    target.mCommentRcv = Utils.findRequiredViewAsType(source, R.id.video_comment_rcy_id, "field 'mCommentRcv'", RecyclerView.class);
    target.mCommentTag = Utils.findRequiredViewAsType(source, R.id.video_comment_tag_id, "field 'mCommentTag'", TextView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.video_editview_id, "field 'mInputView'", TextView.class);
    target.mCommentBottomView = Utils.findRequiredView(source, R.id.video_input_view_id, "field 'mCommentBottomView'");
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.video_action_share_id, "field 'mShareTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, so the null check and all the clearing below act on one
    // reference.
    T target = this.target;
    // Calling unbind twice throws here, because the first call ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views of the old layout, so
    // holding the activity no longer keeps that view tree reachable. Any later access to these
    // fields in the activity gets null.
    target.mVideoView = null;
    target.mFullImg = null;
    target.mLoadingView = null;
    target.mLoadingImg = null;
    target.mHeadImg = null;
    target.mBackImg = null;
    target.mCommentInputView = null;
    target.mParentView = null;
    target.mPlayImg = null;
    target.mTitleView = null;
    target.mHeaderImg = null;
    target.mSignatureTv = null;
    target.mAttentionTv = null;
    target.mDeaTv = null;
    target.mRecommentRcv = null;
    target.mRecommentLayout = null;
    target.mZanTv = null;
    target.mStoreTv = null;
    target.mAuthorName = null;
    target.mLoadingBar = null;
    target.mContentLoading = null;
    target.mTopView = null;
    target.mActionView = null;
    target.mAuthorView = null;
    target.mInfoView = null;
    target.mDownLoadView = null;
    target.mActionDownTv = null;
    target.mDownLoadBottom = null;
    target.mVideoStatusTv = null;
    target.mSongStatusTv = null;
    target.mMusicEmptyTv = null;
    target.mMusicView = null;
    target.mVideoCb = null;
    target.mMusicCb = null;
    target.mDownLoadBtn = null;
    target.mRestartMusicArrow = null;
    target.mRestartVideoArrow = null;
    target.mListTv = null;
    target.mCommentListView = null;
    target.mCommentRcv = null;
    target.mCommentTag = null;
    target.mInputView = null;
    target.mCommentBottomView = null;
    target.mShareTv = null;

    // Cleared last, after the activity's fields, so a call that reaches this point has released
    // every view and marks the binding as spent.
    this.target = null;
  }
}
