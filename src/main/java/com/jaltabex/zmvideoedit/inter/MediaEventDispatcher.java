/*
 * Routes native media events to the static listeners in MediaCallbacks by message type: encode
 * progress and finish, cover capture, bitmap blending, trimming, music decoding and output
 * resolution. Each listener is optional, and a missing one is skipped. The stop calls in the
 * encode, trim and music finish cases run regardless. In those cases the matching MediaEditClient
 * encoder or decoder is stopped before the listener is told. Unknown types are ignored.
 */
package com.jaltabex.zmvideoedit.inter;

import android.graphics.Bitmap;

import com.jaltabex.zmvideoedit.util.CoverHelper;
import com.jaltabex.zmvideoedit.util.EditContext;
import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;
import com.jaltabex.zmvideoedit.util.MediaEvent;

public class MediaEventDispatcher implements MediaEvent.MediaEventListener{

    @Override
    public void onMediaEvent(int msgType, int arg1, int arg2, Object obj) {
        switch (msgType) {
            case 17:
                if (MediaCallbacks.encodeCallback != null) {
                    MediaCallbacks.encodeCallback.onEncodeProgress(arg1);
                    LogUtil2.log("mediaEdit_", "encode percentage: " + arg1);
                }
                break;

            case 13:
                // Finish recording
                LogUtil2.log("mediaEdit_", "ENotifyRecord_FILEFINSH_OK");
                // Encoding is stopped even when no listener is set.
                MediaEditClient.stopEncode();
                if (MediaCallbacks.encodeCallback != null){
                    MediaCallbacks.encodeCallback.onEncodeFinish();
                }
                break;
            case 300:
                LogUtil2.log("CEventListener", "MediaEvent.ENotifyCoverStart");
                break;
            case 301:
                LogUtil2.log("CEventListener", "MediaEvent.ENotifyCoverFinished");
                // With an overlay pending and a listener set, the blended image is delivered and
                // the overlay is cleared, so the next cover arrives unblended. Without a listener,
                // the overlay stays pending and control falls through to the check below.
                Bitmap bitmap = MediaEditClient.getCoverImage();
                //封面截图混合预览分支
                if (CoverHelper.overlayBitmap != null) {
                    if (MediaCallbacks.coverCallback != null) {
                        LogUtil2.log("CEventListener", "listener");
                        MediaCallbacks.coverCallback.onCoverBlendFinish(CoverHelper.blendCover(bitmap, CoverHelper.overlayBitmap));
                        CoverHelper.overlayBitmap = null;
                        break;
                    }
                    LogUtil2.log("CEventListener", "first, coverlistener is null");
                }
                // Reached when no overlay is pending, or when one is pending but no listener is
                // set.
                if (MediaCallbacks.coverCallback != null) {
                    LogUtil2.log("CEventListener", "listener");
                    MediaCallbacks.coverCallback.onCoverBlendFinish(bitmap);
                } else {
                    LogUtil2.log("CEventListener", "not first, coverlistener is null");
                }
                break;

            case 302:
                if (MediaCallbacks.blendCallback != null) {
                    MediaCallbacks.blendCallback.onBlendStart();
                }
                break;

            case 303:
                if (MediaCallbacks.blendCallback != null) {
                    MediaCallbacks.blendCallback.onBlendFinish();
                }
                break;

            case 304:
                if (MediaCallbacks.blendCallback != null) {
                    MediaCallbacks.blendCallback.onBlendFinishInIndex(arg1);
                }
                break;

            case 210:
                if (MediaCallbacks.trimCallback != null) {
                    MediaCallbacks.trimCallback.onTrimFailure();
                }
                LogUtil2.log("mediaEdit_", "file transfer failed~");
                break;
            case 204:
                LogUtil2.log("mediaEdit_", "Resolution resolution width:" + arg1 + " height:" + arg2);
                // Frame rate is fixed at 20, and the bitrate is bitRateFactor times
                // width*height/691200. A frame of exactly 691200 pixels gets bitRateFactor, and
                // one with twice as many pixels gets double.
                MediaEditClient.setVideoFpsBitrate(20, (int) (EditContext.bitRateFactor * (arg1 * arg2 / 691200.0f)));
                break;
            case 203:
                // Decoding stops before the trim listener is notified.
                MediaEditClient.stopDec();
                if (MediaCallbacks.trimCallback != null) {
                    MediaCallbacks.trimCallback.onTrimFinish();
                }
                LogUtil2.log("mediaEdit_", "File transcode finished");
                break;
            case 205:
                if (MediaCallbacks.trimCallback != null) {
                    MediaCallbacks.trimCallback.onTrimProgress(arg1);
                    // Progress is logged only when a listener is set.
                    LogUtil2.log("native", "arg1 = " + arg1 + "arg2 = " + arg2);
                }
                break;
            case 233:
                // The music decoder is stopped before the listener hears of the finish.
                MediaEditClient.stopMusicDec();
                LogUtil2.log("mediaEdit_", "Music transcode finished");
                if (MediaCallbacks.musicDecodeCallback != null){
                    MediaCallbacks.musicDecodeCallback.onMusicDecodeFinish();
                }
                break;
            default:
                break;
        }
    }
}
