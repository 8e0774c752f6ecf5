/*
 * Runs the short-video recording screen: a 3:4 camera preview, a progress bar capped at 15000 ms,
 * optional background music, and a hand-off to VideoEditorActivity once the sections are merged.
 * getLayout sets up the window and the recording SDK, init sizes the views and wires the click
 * listeners, and onResume attaches the progress callback that merges on its own at the cap. The
 * record button toggles between starting a section and pausing it, Next merges the sections on
 * demand, and onActivityResult attaches the music picked in MusicListActivity. The listeners share
 * the flags isRecording, hasBackMusic and isEditor, plus musicId and mCurrentBreak.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.SectionProgressBar;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.WaitingDialog;
import com.jaltabex.zmvideoedit.ZMVideoEdit;
import com.jaltabex.zmvideoedit.config.ZMVEConfig;
import com.jaltabex.zmvideoedit.edit.ZMEditMusicHelper;
import com.jaltabex.zmvideoedit.inter.CameraErrorCallback;
import com.jaltabex.zmvideoedit.inter.MergeFinish;
import com.jaltabex.zmvideoedit.inter.MusicCallback;
import com.jaltabex.zmvideoedit.inter.MusicDecodeCallback;
import com.jaltabex.zmvideoedit.inter.UpdateTimeStamp;
import com.jaltabex.zmvideoedit.record.ZMSurfaceView;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

import java.io.File;

public class VideoCaptureActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Starts the screen with no extras; nothing in this class reads the launching intent.
     */
    public static void startVideoCaptureActivity(Context context) {
        Intent intent = new Intent(context, VideoCaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request code for the music list, checked again in onActivityResult; being static and
     * non-final, any reassignment changes both the request and the check.
     */
    public static int ACTIVITY_RESULT_CODE = 1000;
    @BindView(R.id.zm_surface)
    ZMSurfaceView mSurfaceView;
    @BindView(R.id.capture_music_id)
    ImageView mMusicImg;
    @BindView(R.id.capture_pause_id)
    ImageView mRecordImg;

    @BindView(R.id.capture_progress_id)
    SectionProgressBar mProgressBar;

    @BindView(R.id.capture_close_img)
    ImageView mCloseImg;
    @BindView(R.id.capture_camera_img)
    ImageView mCameraCoverImg;
    @BindView(R.id.capture_flash_img)
    ImageView mFlashImg;
    @BindView(R.id.capture_timer_img)
    ImageView mTimerImg;
    @BindView(R.id.capture_beauty_img)
    ImageView mBeautyImg;

    @BindView(R.id.capture_Timer_tv_id)
    TextView mCountView;
    @BindView(R.id.capture_Timer_rl_id)
    View mCountDownView;


    @BindView(R.id.capture_top_id)
    View mTopView;
    @BindView(R.id.capture_next_id)
    View mNextView;
    @BindView(R.id.capture_del_id)
    View mDeltView;

    @BindView(R.id.video_fm_id)
    View mVideoFrame;
    @BindView(R.id.capture_rl_id)
    RelativeLayout   mCaptureControlView;

    /**
     * Filled only after a picked track finishes decoding, and passed to the editor on both merge
     * paths; it stays 0 if no music was chosen or the extra is missing.
     */
    long    musicId;
    WaitingDialog  dialog;

    /**
     * Owns the music mix; changeVolume is called with 0.5/0.0 when no music is attached and with
     * 0.0/0.5 once it is.
     */
    ZMEditMusicHelper   helper = new ZMEditMusicHelper();

    boolean   isBeauty =false;
    /**
     * Decides which branch the record button takes; it is also cleared by the end message, by both
     * merge callbacks and by delete.
     */
    boolean   isRecording =false;

    AnimationListener   mCountDownListener;

    String TAG = "VideoCaptureActivity";

    /**
     * Decremented by the countdown message and at each animation end; recording starts when
     * onAnimationEnd sees it reach 1.
     */
    int  mCountDownIndex=3;
    /**
     * Last timestamp in ms from the progress callback, stored as a section boundary when the user
     * pauses.
     */
    long   mCurrentBreak;

    boolean   hasBackMusic=false;
    /**
     * Set when Next is pressed, so that the onResume after the editor returns restores the mix
     * exactly once.
     */
    boolean   isEditor=false;
    private MediaPlayer mMusicPlayer = new MediaPlayer();

    //80：停止录制  81：继续倒计时
    private Handler mHandler = new Handler(){
        // The end message stops the recording and pauses the bar; the countdown message lowers the
        // count and plays another animation pass.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HandlerWhats.VIDEO_CAPTURE_END_WHATS){
                isRecording = false;
                mSurfaceView.stopRecord();
                mProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            }else if(msg.what == HandlerWhats.VIDEO_CAPTURE_COUNTDOWN_WHAT){
                mCountDownIndex--;
                startCountDown();
            }
        }
    };

    @Override
    protected int getLayout() {
        // requestWindowFeature only takes effect before the content view is set, so the window
        // setup has to happen here, before the returned layout is applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //手机竖向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //全屏显示
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK is set up before any view binds to it, with its root folder under external
        // storage, beauty on and logging off.
        ZMVideoEdit.init();
        ZMVEConfig.setRootDirPath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WifiShortVideo");
        ZMVEConfig.setBeauty(true);
        ZMVEConfig.setLoggable(false);

        return R.layout.video_capture_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    public void  initView(){

        // Worked example: a 1080×1920 screen gives 1080*4/3 = 1440 for the preview and 1920−1440 =
        // 480 for the controls; multiplying before dividing keeps integer rounding to one step.
        int screenWidth = SettingManager.getInstance().getScreenWidth();
        int screenHeight = SettingManager.getInstance().getScreenHeight();

        //预览区域高度按宽高比3:4计算
        int videoHeight = screenWidth * 4/3;

        // The casts assume both views sit directly in a RelativeLayout; any other parent makes
        // them throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoFrame.getLayoutParams();
        params.height = videoHeight;
        params.width = screenWidth;


        //控制区域占用剩余高度
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mCaptureControlView.getLayoutParams();
        params1.width = screenWidth;
        params1.height = screenHeight - videoHeight;

        dialog =  new WaitingDialog(this);


        // 15000 ms is the same cap the progress callback in onResume tests for.
        mProgressBar.setTotalTime(this,15000L);

        //设置sdk 错误返回
        mSurfaceView.setCameraErrorCallback(new CameraErrorCallback() {
            @Override
            public void onCameraOpenError() {
                Toast.makeText(VideoCaptureActivity.this,"camera open error",Toast.LENGTH_SHORT).show();
            }
        });
        // Pausing stores mCurrentBreak as a section boundary and shows the top bar again; starting
        // hides it and shows Next and delete; both paths hide the music button, so music can only
        // be picked before the first take.
        mRecordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRecording){
                    mSurfaceView.stopRecord();
                    mProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                    mProgressBar.addBreakPointTime(mCurrentBreak);

                    mTopView.setVisibility(View.VISIBLE);
                    mMusicImg.setVisibility(View.GONE);
                    mNextView.setVisibility(View.VISIBLE);
                    mDeltView.setVisibility(View.GONE);
                }else {
                    mTopView.setVisibility(View.GONE);
                    mProgressBar.setCurrentState(SectionProgressBar.State.START);
                    mSurfaceView.startRecord();
                    mMusicImg.setVisibility(View.GONE);
                    mNextView.setVisibility(View.VISIBLE);
                    mDeltView.setVisibility(View.VISIBLE);
                }
                // Flipped after the branch, so the branch always sees the state from before the
                // tap.
                isRecording =!isRecording;
            }
        });

        // Starting mix for the no-music case, matching the values onResume restores when
        // hasBackMusic is false.
        helper.changeVolume(0.5f,0.0f);
        mMusicPlayer.setLooping(true);

        mCloseImg.setOnClickListener(this);
        mCameraCoverImg.setOnClickListener(this);
        mFlashImg.setOnClickListener(this);
        mTimerImg.setOnClickListener(this);
        mBeautyImg.setOnClickListener(this);
        mMusicImg.setOnClickListener(this);

        mNextView.setOnClickListener(this);
        mDeltView.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mSurfaceView.onResume();

        // Replaced on every resume; once a timestamp reaches 15000 it shows the dialog, starts the
        // merge and pauses the bar, and the merge callback clears isRecording and opens the editor
        // with musicId.
        mSurfaceView.setProgressCallback(new UpdateTimeStamp() {
            @Override
            public void onProgressUpdate(int curTimeStamp) {
                mCurrentBreak = curTimeStamp;
                mProgressBar.upProgress(mCurrentBreak);
                if(curTimeStamp >= 15000){
                    dialog.show();
                    mSurfaceView.finishRecord(new MergeFinish() {
                        @Override
                        public void onMergeFinish(String path, String id) {
                            dialog.dismiss();
                            isRecording =false;
                            VideoEditorActivity.startVideoEditorActivity(VideoCaptureActivity.this,musicId);
                        }
                    });
                    mProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                }
            }
        });
        // Only after returning from the editor is the recording volume mix restored: the music's
        // mix while background music is attached, the no-music mix otherwise.
        if(isEditor){
            isEditor = false;
            helper.changeVolume(hasBackMusic ? 0.0f : 0.5f, hasBackMusic ? 0.5f : 0.0f);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSurfaceView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any active take is stopped before the camera itself, so leaving the screen ends the
        // recording.
        mSurfaceView.stopRecord();
        mSurfaceView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The surface is torn down on the main thread first, and the SDK is then released on a
        // background thread so that the main thread does not wait on it.
        mSurfaceView.destroy();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZMVideoEdit.release();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZMVideoEdit.release();
            }
        }).start();
        // stop is called only while playing, and release follows in every case; the player cannot
        // be used again afterwards.
        if(mMusicPlayer.isPlaying()){
            mMusicPlayer.stop();
        }
        mMusicPlayer.release();
    }


    /**
     *  开始倒计时动画
     */
    public void  startCountDown(){
        // The set shares one interpolator; over 1000 ms the number grows from 1.0 to 1.5 about its
        // centre while fading from 0.5 to 1.0, and the listener sits on the scale part only.
        AnimationSet set = new AnimationSet(true);
        mCountDownListener = new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shows the current count and reveals the overlay at the start of each pass.
                mCountView.setText(""+mCountDownIndex);
                mCountDownView.setVisibility(View.VISIBLE);
                ToastView.showCenterToast(VideoCaptureActivity.this,"动画开始。。");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCountDownIndex --;
                ToastView.showCenterToast(VideoCaptureActivity.this,"动画结束。。");
                // On reaching 1 the overlay is hidden and its animation cleared before the bar and
                // the recording start together.
                if(mCountDownIndex==1){
                    mCountDownView.setVisibility(View.GONE);
                    mCountDownView.clearAnimation();
                    mProgressBar.setCurrentState(SectionProgressBar.State.START);
                    mSurfaceView.startRecord();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        };
        ScaleAnimation scale = new ScaleAnimation(1.0f,1.5f,1.0f,1.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scale.setDuration(1000);
        scale.setAnimationListener(mCountDownListener);
        AlphaAnimation alpha =new AlphaAnimation(0.5f,1.0f);
        alpha.setDuration(1000);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        mCountView.startAnimation(set);
    }

    @Override
    public void onClick(View view) {
        if(view == mCloseImg){
            finish();
        } else if(view == mBeautyImg){
            // isBeauty starts false, so the first tap sets it true and calls disableBeauty, and
            // the next tap calls enableBeauty.
            isBeauty=!isBeauty;
            if(isBeauty){
                mSurfaceView.disableBeauty();
            }else {
                mSurfaceView.enableBeauty();
            }
        } else if(view == mFlashImg){
            // The torch state is read back from the surface rather than kept here; each toggle
            // also switches native logging.
            if(mSurfaceView.getTorchState()){
                MediaEditClient.nativeEnableLog(true);
                mSurfaceView.disableTorch();
            }else {
                MediaEditClient.nativeEnableLog(false);
                mSurfaceView.enableTorch();
            }
        } else if(view == mTimerImg){

        } else if(view == mCameraCoverImg){
            // An active take is stopped before the camera switches facing; isRecording is not
            // changed here.
            if(isRecording){
                mSurfaceView.stopRecord();
            }

            mSurfaceView.changeFacing();
        } else if(view == mMusicImg){

            Intent intent = new Intent(this,MusicListActivity.class);
            startActivityForResult(intent,ACTIVITY_RESULT_CODE);

        } else if(view ==mNextView){
            // isEditor is set before the merge so the next onResume restores the mix; the dialog
            // cannot be dismissed by an outside tap while the merge runs.
            isEditor=true;
            dialog.setTitle("视频处理中");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // When the merge completes, recording is stopped, the bar is reset for the next
            // session and the editor opens with the current musicId.
            mSurfaceView.finishRecord(new MergeFinish() {
                @Override
                public void onMergeFinish(String path, String id) {
                    dialog.dismiss();
                    mSurfaceView.stopRecord();
                    isRecording =false;
                    mProgressBar.reset();
                    VideoEditorActivity.startVideoEditorActivity(VideoCaptureActivity.this,musicId);
                }
            });
        } else if(view ==mDeltView){
            // Stops any take and drops the last recorded section; a null callback means no
            // completion notice comes back.
            mSurfaceView.stopRecord();
            mSurfaceView.deleteLast(null);
            isRecording =false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode; a null or empty
        // path leaves the current music untouched.
        if(requestCode == ACTIVITY_RESULT_CODE && data !=null){
            final String musicPath =  data.getStringExtra("path");
            if(!TextUtils.isEmpty(musicPath)){
                // Any music already attached is removed first, so at most one track is mixed in.
                if(hasBackMusic){
                    helper.removeBackMusic();
                    hasBackMusic = false;
                }
                helper.setMusicCallback(new MusicCallback() {
                    @Override
                    public void onMusicChange() {
                        Toast.makeText(VideoCaptureActivity.this,"修改背景音乐成功",Toast.LENGTH_SHORT).show();
                    }
                });
                helper.setMusicPath(musicPath);
                // Decoding finishes later, and only then are the mix, musicId and hasBackMusic
                // updated; a merge started before that still carries the previous musicId.
                helper.addMusic(new MusicDecodeCallback() {
                    @Override
                    public void onMusicDecodeFinish() {
                        helper.changeVolume(0.0f,0.5f);
                        musicId =  data.getLongExtra("musicId",0);
                        hasBackMusic =true;
                    }
                });
            }

        }

    }
}
