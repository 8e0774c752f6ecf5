// Stands in for PLDroid's AVOptions: the player's decoder and network options. Nothing is decoded or
// fetched, so the options are taken and have no effect.
package com.pili.pldroid.player;

public class AVOptions {

    /** Prepare timeout, ms. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_MEDIACODEC = "mediacodec";

    public void setInteger(String key, int value) {
    }

    public void setString(String key, String value) {
    }
}
