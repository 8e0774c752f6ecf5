// Stands in for PLDroid's PLVideoTextureView, the video view. No renderer is rebuilt: it decodes and shows
// nothing, keeps the playback clock of the path it is given and reports to the listeners as a player would.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * After start, on a later turn of the main looper, playback begins: the first frame is reported (info 3,
 * once a path) and the clock runs; at its end the clip starts over if looping, else completion is reported.
 * Decoder, display, frame, size and error settings are taken and have no effect, as nothing is decoded.
 */
public class PLVideoTextureView extends View implements IMediaController.MediaPlayerControl {

    /** Nothing is decoded, so every path plays as a clip of this many ms. */
    private static final long CLIP_DURATION = 15000;

    private final PLMediaPlayer mPlayer = new PLMediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPlay = this::play;
    private final Runnable mEnd = this::end;
    private String mPath;
    private boolean mLooping;
    private boolean mPlaying;
    private boolean mRendered;
    // position when the clock last stopped or was set, ms
    private long mPosition;
    // uptime when the clock last started, -1 while it stands
    private long mStartedAt = -1;
    private IMediaController mController;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;
    private PLMediaPlayer.OnInfoListener mOnInfoListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void play() {
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mEnd, CLIP_DURATION - mPosition);
        if (!mRendered) {
            mRendered = true;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mPlayer, 3, 0);
            }
        }
    }

    private void end() {
        mStartedAt = -1;
        if (mLooping) {
            mPosition = 0;
            play();
            return;
        }
        mPosition = CLIP_DURATION;
        mPlaying = false;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mPlayer);
        }
    }

    private void stopClock() {
        mHandler.removeCallbacks(mPlay);
        mHandler.removeCallbacks(mEnd);
        mStartedAt = -1;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPath = path;
    }

    @Override
    public void start() {
        if (mPath == null || mPlaying) {
            return;
        }
        mPlaying = true;
        if (mPosition >= CLIP_DURATION) {
            mPosition = 0;
        }
        mHandler.post(mPlay);
    }

    @Override
    public void pause() {
        mPosition = getCurrentPosition();
        stopClock();
        mPlaying = false;
    }

    public void stopPlayback() {
        stopClock();
        mPath = null;
        mPlaying = false;
        mRendered = false;
        mPosition = 0;
    }

    @Override
    public long getDuration() {
        return mPath == null ? 0 : CLIP_DURATION;
    }

    @Override
    public long getCurrentPosition() {
        return mStartedAt < 0 ? mPosition : Math.min(CLIP_DURATION, mPosition + SystemClock.uptimeMillis() - mStartedAt);
    }

    @Override
    public void seekTo(long pos) {
        mPosition = Math.max(0, Math.min(pos, CLIP_DURATION));
        if (mStartedAt >= 0) {
            mHandler.removeCallbacks(mEnd);
            play();
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setMediaController(IMediaController controller) {
        mController = controller;
        controller.setMediaPlayer(this);
    }

    /** A touch shows or hides the controls, if any are set. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mController == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mController.isShowing()) {
                mController.hide();
            } else {
                mController.show();
            }
        }
        return true;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
    }

    public void setOnVideoFrameListener(PLMediaPlayer.OnVideoFrameListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setDisplayOrientation(int degrees) {
    }
}
