// Stands in for the WeChat SDK's WXImageObject: an image to share. The stand-in WeChat only acknowledges
// a share, so the image is not kept.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bmp) {
    }
}
