/*
 * Shows still pictures from MediaEditClient's picture view on a transparent TextureView, sized to
 * the video's aspect ratio within the surface. When the texture becomes available, the instance
 * binds a new Surface to the picture view, restarts it and reapplies the stored index. A size
 * change rebinds only once the layout already fits. The static counter mStaticFlag, shared by
 * every instance, marks which instance bound last. Only that instance handles size changes or
 * stops the picture view on teardown.
 */
package com.jaltabex.zmvideoedit.edit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

public class ZMImageView extends LinearLayout implements TextureView.SurfaceTextureListener{


    private static final String TAG = "ZMImageView";
    /**
     * Last nonzero video width and height passed to onVideoFormatChanged.
     */
    private int mWidth;
    private int mHeight;
    private TextureView mTextureView;
    private Surface mSurface;
    /**
     * Kept so that every rebind of the picture view reselects the same picture.
     */
    private int mCurrentIndex = 0;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Value of mStaticFlag when this instance last bound the picture view; while it equals
     * mStaticFlag, this instance is the owner.
     */
    private int mContextFlag;
    /**
     * Shared by all instances: it goes up on each bind and down when the owner's texture is
     * destroyed. With A bound at 1 and B at 2, destroying B brings it back to 1, which makes A the
     * owner again.
     */
    public static volatile int mStaticFlag;

    public ZMImageView(Context context) {
        this(context, null);
    }

    public ZMImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTextureView.setSurfaceTextureListener(this);
        mTextureView.setOpaque(false);
        addView(mTextureView, params);
    }

    /**
     * Reports the video's size from MediaEditClient, not this view's own size.
     */
    public int getPictureWidth() {
        return MediaEditClient.getVideoWidth();
    }

    public int getPictureHeight() {
        return MediaEditClient.getVideoHeight();
    }

    public void setIndex(int index) {
    	mCurrentIndex = index;
        MediaEditClient.setPicIndex(mCurrentIndex,0);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        LogUtil2.log(TAG, "onSurfaceTextureAvailable surfaceWidth:"+surfaceWidth+" surfaceHeight"+surfaceHeight);
        // The result is ignored here, so the bind below happens whether or not the layout was
        // changed.
        onVideoFormatChanged(MediaEditClient.getVideoWidth(), MediaEditClient.getVideoHeight());

        mStaticFlag ++;
        mContextFlag = mStaticFlag;
        mSurface = new Surface(surface);
        // Stopped first so that the picture view restarts on the new Surface with the new size.
        MediaEditClient.stopPicView();
        MediaEditClient.setPicViewInfo(surfaceWidth, surfaceHeight, mSurface);
        MediaEditClient.startPicView();
        MediaEditClient.setPicIndex(mCurrentIndex, 0);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        LogUtil2.log(TAG, "onSurfaceTextureSizeChanged surfaceWidth:"+surfaceWidth+" surfaceHeight"+surfaceHeight);
        if(mContextFlag == mStaticFlag){
            // A result of -1 means the layout already fits, so the view rebinds now. A result of 0
            // means the layout was just changed or the video size is zero, so binding waits for
            // the size change that the new layout causes.
            if(onVideoFormatChanged(MediaEditClient.getVideoWidth(), MediaEditClient.getVideoHeight()) != 0){
                mStaticFlag ++;
                mContextFlag = mStaticFlag;
                mSurface = new Surface(surface);
                MediaEditClient.stopPicView();
                MediaEditClient.setPicViewInfo(surfaceWidth, surfaceHeight, mSurface);
                MediaEditClient.startPicView();
                MediaEditClient.setPicIndex(mCurrentIndex, 0);
            }
            LogUtil2.log(TAG, "static flag :"+mStaticFlag+" context flag :"+mContextFlag);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(mContextFlag == mStaticFlag) {
            MediaEditClient.stopPicView();
            mStaticFlag--;
            LogUtil2.log(TAG, "onSurfaceTextureDestroyed stopPicView");
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Fits the video aspect ratio into the surface size and resizes the TextureView. It returns 0
     * after resizing or when either video dimension is zero, and -1 when the fitted size is within
     * one pixel of the layout params or the surface. Example: surface 1080x1080 and video 720x1280
     * give 1280*1080 > 720*1080, so w = 1080*720/1280 = 607 in int arithmetic, and the view
     * becomes 607x1080.
     */
    public int onVideoFormatChanged(int width, int height) {
        ViewGroup.LayoutParams layoutParams = mTextureView.getLayoutParams();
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
            // Layout params start as MATCH_PARENT (-1), so this check only matches after a size
            // has been set here.
            if(Math.abs(layoutParams.width - w) <2 && Math.abs(layoutParams.height - h) < 2)
                return -1;
            if(Math.abs(surfaceWidth - w) < 2 && Math.abs(surfaceHeight - h) < 2)
                return -1;
            layoutParams.width = w;
            layoutParams.height = h;
            LogUtil2.log(TAG, "onVideoFormatChanged layoutParams.width:"+w+" layoutParams.height"+h);
            mTextureView.setLayoutParams(layoutParams);
            return 0;
        }
        else{
            return 0;
        }
    }
}
