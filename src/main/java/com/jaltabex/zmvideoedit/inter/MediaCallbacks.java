/*
 * Static slots that hold one current listener per kind of media event, read by
 * MediaEventDispatcher.
 */
package com.jaltabex.zmvideoedit.inter;

public class MediaCallbacks {
    public static BitmapBlendCallback blendCallback;
    public static CoverCallback coverCallback;
    public static EncodeCallback encodeCallback;
    public static MusicDecodeCallback musicDecodeCallback;
    public static TrimCallback trimCallback;
}
