package com.jaltabex.zmvideoedit;

import com.jaltabex.zmvideoedit.config.ZMVEConfig;
import com.jaltabex.zmvideoedit.inter.EncodeCallback;
import com.jaltabex.zmvideoedit.inter.MediaCallbacks;
import com.jaltabex.zmvideoedit.inter.MediaEventDispatcher;
import com.jaltabex.zmvideoedit.util.EditContext;
import com.jaltabex.zmvideoedit.util.FileUtils;
import com.jaltabex.zmvideoedit.util.MediaEditClient;
import com.jaltabex.zmvideoedit.util.MediaEvent;

import java.io.File;

public class ZMVideoEdit {

    /**
     * 实例化ZMVideoEdit
     * 1、创建MediaEvent对象，并绑定监听回调。
     * 2、MediaEditClient初始化，创建播放器上下文。
     * 3、初始化播放器
     */
    public static void init() {
        // The listener is bound before create() takes the event object, and init() runs only after
        // create() has built the context.
        MediaEvent event = new MediaEvent();
        event.setOnNotifyEventListener(new MediaEventDispatcher());
        MediaEditClient.create(event);
        MediaEditClient.init();
    }

    /**
     * init ZMVideoEdit with local yuv / pcm sources
     *
     * @param yuvFile the path of yuv file
     * @param pcmFile the path of pcm file
     *                设置视频源和音乐源，为null时不设置。
     */
    public static void init(String yuvFile, String pcmFile) {
        // 创建了MediaEvent
        MediaEvent event = new MediaEvent();
        //绑定监听
        event.setOnNotifyEventListener(new MediaEventDispatcher());
        //创建MediaEditClient，这里创建播放器的上下文。
        MediaEditClient.create(event);
        //配置音视频源。
        if (null != yuvFile)
            MediaEditClient.setVideoYUVPath(yuvFile, 0);
        // Sources are set between create() and init(), always at index 0. A null path leaves that
        // source unset.
        if (null != pcmFile)
            MediaEditClient.setAudioPCMPath(pcmFile, 0);
        //初始化播放器底层。
        MediaEditClient.init();
    }

    /**
     * 释放编辑环境
     * 1、设置美颜
     * 2、设置编码完成回调为null
     * 3、注销编辑环境MediaEditContext
     * 4、注销MediaEditClient
     */
    public static synchronized void release() {
        //只有编辑上下文有效时才会执行。
        if (isValid()) {
            // Pushes EditContext.beautyLevel (5 or 0, from ZMVEConfig.setBeauty) before teardown.
            // Nothing here runs unless isValid().
            MediaEditClient.setBeautyLevel(EditContext.beautyLevel);
            if (MediaCallbacks.encodeCallback != null) {
                MediaCallbacks.encodeCallback = null;
            }
            //注销EditContext
            MediaEditClient.unInit();
            MediaEditClient.release();
        }
    }

    public static void reset() {
        MediaEditClient.resetRec();
    }

    public static void encode2Mp4(String path, EncodeCallback callback) {
        // Uses output index 0. The callback is stored after startEncode() and replaces any earlier
        // one until release() clears it.
        MediaEditClient.nativeSetVideoMp4Path(path, 0);
        MediaEditClient.startEncode();
        MediaCallbacks.encodeCallback = callback;
    }

    /**
     * see if the MediaEditContext is valid
     *
     * @return true if the MediaEditContext is valid, otherwise false
     * 只有该方法返回true才说明native已经配置好了
     */
    public static boolean isValid() {
        // 0L means there is no native edit context.
        return (MediaEditClient.getMediaEditContext() != 0L);
    }

    /**
     * delete all cached video files
     */
    public static void destroyMediaCache() {
        // Removes the whole root directory. If no root path is set, getRootDirPath() first creates
        // the default folder, which is then deleted.
        FileUtils.delete(new File(ZMVEConfig.getRootDirPath()));
    }

}
