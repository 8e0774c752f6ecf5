// Stands in for PLDroid's PLMediaPlayer: the player its listeners are told of (see widget.PLVideoTextureView).
package com.pili.pldroid.player;

public class PLMediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer plMediaPlayer);
    }

    /** {@code what}: 3 the first frame is shown, 701 buffering starts, 702 buffering ends. */
    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer plMediaPlayer, int errorCode);
    }

    public interface OnVideoFrameListener {
        void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height);
    }
}
