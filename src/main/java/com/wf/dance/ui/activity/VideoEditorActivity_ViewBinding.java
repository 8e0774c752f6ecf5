/*
 * Connects the views of VideoEditorActivity's layout to its @BindView fields, and later
 * disconnects them. The constructor looks up each view by id in the source view and assigns it to
 * the matching field. unbind clears the same fields and drops the target, so a second unbind
 * fails.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.CoverRectView;
import com.jaltabex.zmvideoedit.edit.ZMImageView;
import com.jaltabex.zmvideoedit.edit.ZMPlayView;

/**
 * Holds the activity only between construction and unbind; the binding is one-way, from layout ids
 * to fields.
 */
public class VideoEditorActivity_ViewBinding<T extends VideoEditorActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequired lookup throws if its id is missing from the source view, and the ones that
   * take a class also throw if the view is of another type. The quoted field name goes into that
   * error message. This must run before initView, which uses these fields.
   */
  @UiThread
  public VideoEditorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The play view and both seek bars are cast to their concrete types, as the activity calls
    // type-specific methods on them.
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.music_play_view, "field 'mPlayView'", ZMPlayView.class);
    target.mParentView = Utils.findRequiredView(source, R.id.music_editor_parent_id, "field 'mParentView'");
    target.mEditorBottomView = Utils.findRequiredView(source, R.id.video_editor_bottom_id, "field 'mEditorBottomView'");
    target.mEditorCoverView = Utils.findRequiredView(source, R.id.video_editor_cover_id, "field 'mEditorCoverView'");
    target.mEditorVolumView = Utils.findRequiredView(source, R.id.video_editor_volum_id, "field 'mEditorVolumView'");
    target.mEditorMusicView = Utils.findRequiredView(source, R.id.video_editor_music_id, "field 'mEditorMusicView'");
    target.mVolumView = Utils.findRequiredView(source, R.id.capture_volum_rl_id, "field 'mVolumView'");
    target.mCoverView = Utils.findRequiredView(source, R.id.capture_cover_id, "field 'mCoverView'");
    target.mOrignalBar = Utils.findRequiredViewAsType(source, R.id.capture_seekbar_original_id, "field 'mOrignalBar'", SeekBar.class);
    target.mIncidentalBar = Utils.findRequiredViewAsType(source, R.id.capture_seekbar_incidental_id, "field 'mIncidentalBar'", SeekBar.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.capture_cover_img_id, "field 'mCoverImg'", ZMImageView.class);
    target.mCoverParentView = Utils.findRequiredViewAsType(source, R.id.capture_cover_parent_id, "field 'mCoverParentView'", LinearLayout.class);
    target.mCoverRectView = Utils.findRequiredViewAsType(source, R.id.capture_cover_rect_id, "field 'mCoverRectView'", CoverRectView.class);
    target.mCompleteTv = Utils.findRequiredViewAsType(source, R.id.capture_cover_complete_id, "field 'mCompleteTv'", TextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.capture_cover_cancel_id, "field 'mCancelTv'", TextView.class);
    target.mNextImg = Utils.findRequiredViewAsType(source, R.id.video_editor_next_id, "field 'mNextImg'", ImageView.class);
  }

  /**
   * Nulls every bound field, so the activity must not use these views after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayView = null;
    target.mParentView = null;
    target.mEditorBottomView = null;
    target.mEditorCoverView = null;
    target.mEditorVolumView = null;
    target.mEditorMusicView = null;
    target.mVolumView = null;
    target.mCoverView = null;
    target.mOrignalBar = null;
    target.mIncidentalBar = null;
    target.mCoverImg = null;
    target.mCoverParentView = null;
    target.mCoverRectView = null;
    target.mCompleteTv = null;
    target.mCancelTv = null;
    target.mNextImg = null;

    // Releases the activity so this binding no longer keeps it reachable.
    this.target = null;
  }
}
