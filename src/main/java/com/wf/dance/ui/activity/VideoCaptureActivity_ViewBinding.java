/*
 * Butter Knife binder for VideoCaptureActivity: the constructor looks up sixteen views by id under
 * the source view and assigns them to the activity's package-private fields, and unbind sets each
 * of those fields back to null. Lookups run once, on the UI thread, and any missing or mistyped
 * view fails the whole bind before the activity can use it.
 */
package com.wf.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wf.dance.R;
import com.wf.dance.widget.SectionProgressBar;
import com.jaltabex.zmvideoedit.record.ZMSurfaceView;

public class VideoCaptureActivity_ViewBinding<T extends VideoCaptureActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public VideoCaptureActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, with the quoted field name used in the error message.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.zm_surface, "field 'mSurfaceView'", ZMSurfaceView.class);
        target.mMusicImg = Utils.findRequiredViewAsType(source, R.id.capture_music_id, "field 'mMusicImg'", ImageView.class);
        target.mRecordImg = Utils.findRequiredViewAsType(source, R.id.capture_pause_id, "field 'mRecordImg'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.capture_progress_id, "field 'mProgressBar'", SectionProgressBar.class);
        target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.capture_close_img, "field 'mCloseImg'", ImageView.class);
        target.mCameraCoverImg = Utils.findRequiredViewAsType(source, R.id.capture_camera_img, "field 'mCameraCoverImg'", ImageView.class);
        target.mFlashImg = Utils.findRequiredViewAsType(source, R.id.capture_flash_img, "field 'mFlashImg'", ImageView.class);
        target.mTimerImg = Utils.findRequiredViewAsType(source, R.id.capture_timer_img, "field 'mTimerImg'", ImageView.class);
        target.mBeautyImg = Utils.findRequiredViewAsType(source, R.id.capture_beauty_img, "field 'mBeautyImg'", ImageView.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.capture_Timer_tv_id, "field 'mCountView'", TextView.class);
        // Fields declared as plain View use findRequiredView, which needs no cast.
        target.mCountDownView = Utils.findRequiredView(source, R.id.capture_Timer_rl_id, "field 'mCountDownView'");
        target.mTopView = Utils.findRequiredView(source, R.id.capture_top_id, "field 'mTopView'");
        target.mNextView = Utils.findRequiredView(source, R.id.capture_next_id, "field 'mNextView'");
        target.mDeltView = Utils.findRequiredView(source, R.id.capture_del_id, "field 'mDeltView'");
        target.mVideoFrame = Utils.findRequiredView(source, R.id.video_fm_id, "field 'mVideoFrame'");
        target.mCaptureControlView = Utils.findRequiredViewAsType(source, R.id.capture_rl_id, "field 'mCaptureControlView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSurfaceView = null;
        target.mMusicImg = null;
        target.mRecordImg = null;
        target.mProgressBar = null;
        target.mCloseImg = null;
        target.mCameraCoverImg = null;
        target.mFlashImg = null;
        target.mTimerImg = null;
        target.mBeautyImg = null;
        target.mCountView = null;
        target.mCountDownView = null;
        target.mTopView = null;
        target.mNextView = null;
        target.mDeltView = null;
        target.mVideoFrame = null;
        target.mCaptureControlView = null;

        // Dropped last, once every view field has been cleared, so any later unbind call hits the
        // check above.
        this.target = null;
    }
}
