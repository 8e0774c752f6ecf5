// Stands in for the WeChat SDK's WXMediaMessage: the content of a share.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Text, image or web page. */
    public interface IMediaObject {
    }
}
