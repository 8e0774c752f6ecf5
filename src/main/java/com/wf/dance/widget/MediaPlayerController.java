/*
 * Implements the player library's controller interface as a bar in a PopupWindow shown at the
 * bottom of an anchor view. The bar holds a play/pause button, optional 15-second seek buttons, an
 * optional seek bar and a position/duration label. show() needs setMediaPlayer and setAnchorView
 * first. It opens the popup, starts a once-a-second refresh and restarts a three-second hide
 * timer. Every button press calls show again, so each action keeps the bar up for another three
 * seconds. hide() cancels both pending runnables and dismisses the popup.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.wf.dance.R;
import com.wf.dance.util.NumberUtils;

/**
 * 播放控制条：暂停/播放、快退快进、进度拖动和时间，点视频显示，3 秒后自动隐藏
 */
public class MediaPlayerController extends FrameLayout implements IMediaController {

    /**
     * Milliseconds the bar stays up after the latest show().
     */
    private static final int SHOW_TIME = 3000;
    /**
     * Seek step in milliseconds for the << and >> buttons.
     */
    private static final int FAST_FORWARD_TIME = 15000;

    /**
     * A Handler created with no looper is bound to the constructing thread, so both runnables run
     * there.
     */
    private final Handler mHandler = new Handler();
    private final PopupWindow mWindow;
    private final TextView mPauseTv;
    private final TextView mTimeTv;
    /**
     * Null when the bar is built with disableProgressBar; each use checks for that.
     */
    private SeekBar mProgress;
    private View mAnchor;
    private MediaPlayerControl mPlayer;
    private ImageView mStartImageView;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing()) {
                // The loop reposts itself only while the popup is up, so it ends on its own after
                // the popup closes.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MediaPlayerController(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x80000000);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dip10);
        bar.setPadding(padding, padding, padding, padding);
        // The add calls below set the bar's left-to-right order: pause, <<, seek bar, >>, time
        // label.
        mPauseTv = addButton(bar, "暂停");
        mPauseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                show();
            }
        });
        if (useFastForward) {
            addSeekButton(bar, "<<", -FAST_FORWARD_TIME);
        }
        if (!disableProgressBar) {
            mProgress = new SeekBar(context);
            // The seek bar counts in thousandths of the duration. Progress 250 on a 200000 ms
            // video seeks to 50000 ms.
            mProgress.setMax(1000);
            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Only user drags seek. Progress set by updateProgress arrives with
                        // fromUser false and is ignored.
                        mPlayer.seekTo(mPlayer.getDuration() * progress / 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stays up while dragged; letting go starts the hide timer again.
                    mHandler.removeCallbacks(mHideRunnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    show();
                }
            });
            bar.addView(mProgress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (useFastForward) {
            addSeekButton(bar, ">>", FAST_FORWARD_TIME);
        }
        mTimeTv = addButton(bar, "");
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The controller view itself becomes the popup's content, full width and as tall as the
        // bar.
        mWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dip10);
        button.setPadding(padding, 0, padding, 0);
        bar.addView(button);
        return button;
    }

    private void addSeekButton(LinearLayout bar, String text, final int offset) {
        addButton(bar, text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset is signed: << passes −15000 and >> passes 15000, added to the current
                // position.
                mPlayer.seekTo(mPlayer.getCurrentPosition() + offset);
                show();
            }
        });
    }

    /**
     * The play button over the video: it starts playback and is shown again whenever playback stops.
     */
    public void setStartImageView(final ImageView startImageView) {
        mStartImageView = startImageView;
        startImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.start();
                startImageView.setVisibility(GONE);
            }
        });
    }

    private void updateProgress() {
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            // Position is scaled to the seek bar's 0–1000 range, so 30000 of 120000 ms gives 250.
            // A zero duration skips this so nothing is divided by it.
            mProgress.setProgress((int) (position * 1000 / duration));
        }
        // Both times are milliseconds, so they are cut to whole seconds and passed to the
        // formatter as strings.
        mTimeTv.setText(NumberUtils.formatSecondToTime("" + position / 1000) + "/" + NumberUtils.formatSecondToTime("" + duration / 1000));
        // The label and start image follow the player's real state every second, which also covers
        // pauses not started from this bar.
        mPauseTv.setText(mPlayer.isPlaying() ? "暂停" : "播放");
        if (mStartImageView != null) {
            mStartImageView.setVisibility(mPlayer.isPlaying() ? GONE : VISIBLE);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void setAnchorView(View view) {
        mAnchor = view;
    }

    @Override
    public void show() {
        // Without both an anchor and a player the call does nothing.
        if (mAnchor == null || mPlayer == null) {
            return;
        }
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
        }
        // Removing before posting keeps a single refresh loop however often show is called.
        mHandler.removeCallbacks(mUpdateRunnable);
        mHandler.post(mUpdateRunnable);
        // The hide timer is restarted rather than added to, so the bar hides three seconds after
        // the latest show.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, SHOW_TIME);
    }

    @Override
    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mUpdateRunnable);
        mWindow.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mWindow.isShowing();
    }
}
