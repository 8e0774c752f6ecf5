/*
 * Plays the edit preview through MediaEditClient onto a SurfaceView sized to the video's aspect
 * ratio, with a white view covering it until the surface reports a size. prepare is true only
 * while a surface exists, and shouldPlay keeps the last requested play state. So start, resume,
 * pause and stop act on the client at once when a surface exists; otherwise they leave the surface
 * callbacks to start playback later. A PlayStateCallback hears a start on every surface change and
 * an end on destruction.
 */
package com.jaltabex.zmvideoedit.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaltabex.zmvideoedit.inter.PlayStateCallback;
import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

public class ZMPlayView extends RelativeLayout implements SurfaceHolder.Callback {

    private static final String TAG = "ZMPlayView";
    private SurfaceView mSurfaceView;
    private int mWidth;
    private int mHeight;

    private Surface mSurface;
    private boolean prepare = false;
    private boolean shouldPlay = true;
    private int surfaceWidth;
    private int surfaceHeight;
    private PlayStateCallback mPlayStateCallback;
    /**
     * White cover, added after the SurfaceView so that it draws on top; it is removed through
     * mHandler.
     */
    private View mHiddenView;

    public ZMPlayView(Context context) {
        this(context, null);
    }

    public ZMPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mSurfaceView, params);
        mHiddenView=new View(context);
        mHiddenView.setBackgroundColor(Color.WHITE);
        addView(mHiddenView,params);

        // Any message removes the cover, and the main Looper keeps that view change on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                removeView(mHiddenView);
            }
        };
    }
    Handler mHandler;

    public void setPlayStateCallback(PlayStateCallback playStateCallback) {
        mPlayStateCallback = playStateCallback;
    }

    /**
     * Same fitting rule as the picture view. Example: a 1920x1080 surface and a 1280x720 video
     * give 720*1920 = 1280*1080, so h = 1920*720/1280 = 1080. That matches the surface, so the
     * method returns -1 without resizing.
     */
    public int onVideoFormatChanged(int width, int height) {
        LogUtil2.log(TAG, "onVideoFormatchanged: width:" + width + " height:" + height);
        ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
        if (width != 0 && height != 0) {
            mWidth = width;
            mHeight = height;
            int w = surfaceWidth;
            int h = surfaceHeight;
            if (mHeight * w > mWidth * h) {
                w = Math.round(h * mWidth / mHeight);
            } else {
                h = Math.round(w * mHeight / mWidth);
            }
            if(Math.abs(layoutParams.width - w) <2 && Math.abs(layoutParams.height - h) < 2)
                return -1;
            if(Math.abs(surfaceWidth - w) < 2 && Math.abs(surfaceHeight - h) < 2)
                return -1;
            layoutParams.width = w;
            layoutParams.height = h;
            mSurfaceView.setLayoutParams(layoutParams);
            return 0;
        }else{
            return 0;
        }
    }

    /**
     * Stops before starting, so a start during playback restarts the preview.
     */
    public void start() {
        shouldPlay = true;
        if(prepare) {
            MediaEditClient.stopReview();
            MediaEditClient.startReview();
        }
    }

    public void resume(){
        shouldPlay = true;
        if(prepare)
            MediaEditClient.resumeReview();
    }

    public void pause(){
        shouldPlay = false;
        if(prepare)
            MediaEditClient.pauseReview();
    }

    public void stop() {
        shouldPlay = false;
        if(prepare)
            MediaEditClient.stopReview();
    }

    /**
     * Unlike the playback methods, these call the client regardless of prepare.
     */
    public void enableBeauty() {
        MediaEditClient.setBeautyLevel(3);
    }

    public void disableBeauty() {
        MediaEditClient.setBeautyLevel(0);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil2.log(TAG,"surfaceCreated");
        // Reads the view's current size; surfaceChanged later replaces it with the size the holder
        // reports.
        surfaceWidth = mSurfaceView.getWidth();
        surfaceHeight = mSurfaceView.getHeight();
        prepare = true;
        // Binds only when the layout already fits (-1). After a resize (0), binding is left to the
        // surfaceChanged that follows.
        if(onVideoFormatChanged(MediaEditClient.getVideoWidth(), MediaEditClient.getVideoHeight()) != 0 ) {
            mSurface = holder.getSurface();
            MediaEditClient.stopReview();
            MediaEditClient.setVideoViewInfo(surfaceWidth, surfaceHeight, mSurface);
            if(shouldPlay)
                MediaEditClient.startReview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil2.log(TAG,"surfaceChanged width:"+width+" height:"+height);
        surfaceWidth = width;
        surfaceHeight = height;
        prepare = true;
        int ret = onVideoFormatChanged(MediaEditClient.getVideoWidth(), MediaEditClient.getVideoHeight());

        // Sent on every size change, so the cover goes once the surface first has a size.
        Message message=Message.obtain();
        mHandler.sendMessage(message);

        mSurface = holder.getSurface();
        // Unlike surfaceCreated, this does not stop review before setting the new view info.
        if(ret != 0 ) {
            MediaEditClient.setVideoViewInfo(surfaceWidth, surfaceHeight, mSurface);
            if(shouldPlay)
                MediaEditClient.startReview();
        }
        // Reported on every surface change, even when no binding happened.
        if(mPlayStateCallback != null) {
            mPlayStateCallback.onPlayStateStart();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil2.log(TAG,"surfaceDestroyed");
        // Cleared first, so later start, pause, resume or stop calls only record shouldPlay until
        // a new surface arrives.
        prepare = false;
        MediaEditClient.stopReview();
        if(mPlayStateCallback != null)
            mPlayStateCallback.onPlayStateEnd();
    }
}
