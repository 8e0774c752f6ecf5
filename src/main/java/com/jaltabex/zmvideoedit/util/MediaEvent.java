package com.jaltabex.zmvideoedit.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the media engine's events to Java. The engine may post from any thread; the listener
 * always runs later, on the main looper.
 */
public class MediaEvent {

    public interface MediaEventListener {
        void onMediaEvent(int msgType, int arg1, int arg2, Object obj);
    }

    private MediaEventListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The listener is read at delivery time, so an event is dropped when no listener is
            // set at that moment.
            if (mListener != null) {
                mListener.onMediaEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    };

    public void setOnNotifyEventListener(MediaEventListener listener) {
        mListener = listener;
    }

    public void postEvent(int msgType, int arg1, int arg2, Object obj) {
        // sendToTarget only queues the message on the main looper, so this returns before the
        // listener runs.
        mHandler.obtainMessage(msgType, arg1, arg2, obj).sendToTarget();
    }
}
