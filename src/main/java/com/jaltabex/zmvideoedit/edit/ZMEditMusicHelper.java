/*
 * Wraps MediaEditClient's music and mic volume controls for an edit session: it picks and trims a
 * background track, starts its decode with a callback held in MediaCallbacks, and mutes or
 * restores the original sound. The mute, unmute, musicSoundOff and changeVolume calls end by
 * calling onMusicChange on the MusicCallback given to setMusicCallback, if one is set;
 * musicSoundOn and the path, range and decode methods don't.
 */
package com.jaltabex.zmvideoedit.edit;

import com.jaltabex.zmvideoedit.inter.MediaCallbacks;
import com.jaltabex.zmvideoedit.inter.MusicCallback;
import com.jaltabex.zmvideoedit.inter.MusicDecodeCallback;
import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

public class ZMEditMusicHelper {
    /**
     * Holds the mic volume saved by originalSoundOff(). It stays 0 until that runs, and
     * originalSoundOn() then leaves the volume as it is.
     */
    private float tempOrigin;

    private MusicCallback mMusicCallback;

    public void setMusicCallback(MusicCallback iMusicCallback) {
        mMusicCallback = iMusicCallback;
    }

    public void originalSoundOn() {
        if (tempOrigin != 0) MediaEditClient.setMicVolume(tempOrigin);
        muxFinish();
    }

    public void originalSoundOff() {
        // Saves the current mic volume for originalSoundOn(). A second call while muted keeps the
        // volume saved before.
        if (MediaEditClient.getMicVolume() != 0) tempOrigin = MediaEditClient.getMicVolume();
        MediaEditClient.setMicVolume(0);
        muxFinish();
    }

    public void musicSoundOn() {
        // Turns music back on at a fixed 0.5, not the level it had before musicSoundOff, and
        // without notifying the MusicCallback.
        MediaEditClient.setMusicVolume(0.5f);
    }

    public void musicSoundOff() {
        MediaEditClient.setMusicVolume(0);
        muxFinish();
    }

    public void setMusicPath(String musicPath) {
        // A negative result is only logged; the method returns nothing either way.
        int mPathInfo = MediaEditClient.addMusic(musicPath, 0);
        if (mPathInfo < 0) {
            LogUtil2.log("haha", "music path is not available");
        }
    }

    public void setMusicTimeRange(long startMs, long endMs) {
        MediaEditClient.setMusicTimeRange(startMs, endMs);
    }

    public void addMusic(MusicDecodeCallback callback) {
        // The callback is stored before startMusicDec is called and stays in MediaCallbacks until
        // destroyDecodeListener clears it.
        MediaCallbacks.musicDecodeCallback = callback;
        MediaEditClient.startMusicDec();
    }

    public void removeBackMusic() {
        MediaEditClient.cancelAddMusic();
    }

    /**
     * Sets both volumes directly without touching tempOrigin, so a later originalSoundOn restores
     * the level saved by the last originalSoundOff.
     */
    public void changeVolume(float originVolume, float musicVolume) {
        MediaEditClient.setMicVolume(originVolume);
        MediaEditClient.setMusicVolume(musicVolume);
        muxFinish();
    }

    private void muxFinish() {
        if (mMusicCallback != null) mMusicCallback.onMusicChange();
    }

    public void destroyDecodeListener() {
        if (MediaCallbacks.musicDecodeCallback != null)
            MediaCallbacks.musicDecodeCallback = null;
    }

}
