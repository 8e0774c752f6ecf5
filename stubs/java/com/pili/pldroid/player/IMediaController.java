// Stands in for PLDroid's IMediaController: the playback controls a PLVideoTextureView drives and is
// driven by.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** The player, as the controls see it. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void hide();

    boolean isShowing();
}
