/*
 * Plays one video full screen in landscape, from a path handed over in the launching intent. The
 * static starter puts the path in the extras under "videoPath", and init reads it back, locks the
 * orientation, builds the player and starts it. When playback completes, the video is paused and
 * the play button reappears one second later. Destroying the activity stops playback.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.util.LogUtil;
import com.wf.dance.widget.MediaPlayerController;

public class LandVideoPlayActivity extends BaseActivity{

    /**
     * The "videoPath" key must match the one read in init. Otherwise the player receives a null
     * path.
     */
    public static void startLandVideoPlayActivity(Context context, String path) {
        final Intent intent = new Intent(context, LandVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @BindView(R.id.video_view_id)
    PLVideoTextureView mVideoView;
    @BindView(R.id.full_img_id)
    ImageView mFullImg;
    @BindView(R.id.room_loading_id)
    View mLoadingView;
    @BindView(R.id.loading_img)
    ImageView mLoadingImg;
    @BindView(R.id.back_img_id)
    ImageView mBackImg;
    @BindView(R.id.live_play_btn)
    ImageView mPlayImg;
    MediaPlayerController mController;

    String videoPath;

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no extras, videoPath stays null and is still passed to setVideoPath in initPlayer.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            videoPath = bundle.getString("videoPath");
        }
        // The orientation is requested before the player is built, so that the view is sized for
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initPlayer();
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initPlayer() {
        AVOptions options = new AVOptions();
        // The prepare timeout is in milliseconds: 10 * 1000 gives 10 seconds.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        options.setInteger("fast-open", 1);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setAVOptions(options);
        mVideoView.setDebugLoggingEnabled(true);
        mVideoView.setLooping(false);
        // The play button must be handed to the controller before the controller is attached to
        // the view. The anchor then places the controller over the video.
        mController = new MediaPlayerController(this, true, false);
        mController.setStartImageView(mPlayImg);
        mVideoView.setMediaController(mController);
        mController.setAnchorView(mVideoView);
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                LogUtil.D("PLMediaPlayer.OnCompletionListener,end--------->");
                // Completion pauses rather than stops, so start can resume without setting the
                // path again.
                mVideoView.pause();
                // show the play button again shortly after playback ends
                mPlayImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPlayImg.setVisibility(View.VISIBLE);
                        mPlayImg.setImageResource(R.drawable.btn_videoicon);
                    }
                }, 1000);
            }
        });
        // The path is set only after the options, controller and completion listener are in place,
        // so that none of them miss the first callbacks.
        mVideoView.setVideoPath(this.videoPath);
        mLoadingImg.setVisibility(View.GONE);
        mLoadingImg.setImageResource(R.drawable.dialog_net_loading);
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the player bound to this view.
        mVideoView.stopPlayback();
    }

    @Override
    protected int getLayout() {
        return R.layout.video_land_layout;
    }
}
