package com.jaltabex.zmvideoedit.edit;

import android.graphics.Bitmap;

import com.jaltabex.zmvideoedit.inter.BitmapBlendCallback;
import com.jaltabex.zmvideoedit.inter.CoverCallback;
import com.jaltabex.zmvideoedit.inter.MediaCallbacks;
import com.jaltabex.zmvideoedit.util.CoverHelper;
import com.jaltabex.zmvideoedit.util.LogUtil2;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * edit the cover
 */

public class ZMEditCoverHelper {

    /**
     * 封面缩略图的数量
     */
    private static final int COVER_IMAGE_COUNT = 7;

    /**
     * 得到缩略图的数量
     */
    public static int getBitmapCount() {
        // This is the total frame count from getVideoCount(), the same figure getAllThumbnails
        // divides.
        return (MediaEditClient.getVideoCount());
    }

    /**
     * @param index 选择index位置的封面，作为最终的封面
     */
    public static void chooseCover(int index) {
        // index is a slot of getCoverThumbnails, so it picks the frame that slot shows.
        MediaEditClient.setPicIndex(index * (MediaEditClient.getVideoCount() / COVER_IMAGE_COUNT), 0);
    }

    public static List<Bitmap> getCoverThumbnails(int width, int height) {
        List<Bitmap> bitmapList = new ArrayList<>();
        // Integer step over all frames. For example, 100 frames give step 14 and indices 0, 14 …
        // 84. With fewer than 7 frames the step is 0 and all seven thumbnails come from frame 0.
        int step = MediaEditClient.getVideoCount() / COVER_IMAGE_COUNT;
        //取7帧图片作为封面。
        for (int i = 0; i < COVER_IMAGE_COUNT; i++) {
            Bitmap bitmap = MediaEditClient.getThumbImage(i * step, width, height);
            bitmapList.add(bitmap);
        }
        return bitmapList;
    }

    /**
     * 获取单张缩略图，下标越界时取第0帧
     *
     * @param index  下标
     * @param width  宽
     * @param height 高
     * @return bitmap
     */
    public static Bitmap getSingleThumbnails(int index, int width, int height) {
        // Only an index above getBitmapCount() falls back to frame 0. Any other value, including
        // negatives, is passed on as given.
        if (index > getBitmapCount()) {
            return MediaEditClient.getThumbImage(0, width, height);
        } else {
            return MediaEditClient.getThumbImage(index, width, height);
        }
    }

    /**
     * @param brightness 亮度
     * @param bitmap     原始缩略图
     * @param callback   亮度调节监听器
     *                   MediaCallbacks.coverCallback持有该实例
     */
    public static void getEdittedCover(final int brightness,
                                       final Bitmap bitmap, CoverCallback callback) {

        // Only brightness 0 stores the bitmap in CoverHelper.overlayBitmap, which the dispatcher
        // blends over the cover. The callback is set after setCoverProp and replaces any earlier
        // one until destroyCoverListener().
        if (brightness == 0)
            CoverHelper.overlayBitmap = bitmap;

        MediaEditClient.setCoverProp(brightness, bitmap, 0);

        LogUtil2.log("coverhelper", "setCoverProp");
        MediaCallbacks.coverCallback = callback;
    }


    /**
     * @param width  the width of thumbnail bitmap you wanna get
     * @param height the height of thumbnail bitmap you wanna get
     *               获取多个缩略图
     */
    public static List<Bitmap> getAllThumbnails(int width, int height) {
        List<Bitmap> bitmapList = new ArrayList<>();
        //getVideoCount得到的是总帧数
        int frameCount = MediaEditClient.getVideoCount();
        int step = 0;
        try {
            //总帧除以总的缩略图数量。
            step = frameCount / getBitmapCount();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < getBitmapCount(); i++) {
            //按相同间隔抽取某帧来作为缩略图。
            Bitmap bitmap = MediaEditClient.getThumbImage(i * step, width, height);
            bitmapList.add(bitmap);
        }
        return bitmapList;
    }

    /**
     * 保存到本地的File.
     */
    public void getCoverImage(String file) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Writes the first thumbnail, taken at 200x150, as JPEG at quality 80.
            getAllThumbnails(200, 150).get(0)
                    .compress(Bitmap.CompressFormat.JPEG, 80, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 添加贴图，并设置合成回调。
     */
    public static void editFrame(Bitmap bitmap, int[] array, BitmapBlendCallback callback) {
        // The array's own length is passed as the count. The blend callback is stored after the
        // chartlet is added and replaces any earlier one.
        MediaEditClient.addChartlet(bitmap, array, array.length, 0);
        MediaCallbacks.blendCallback = callback;
    }


    public static void destroyCoverListener() {
        if (MediaCallbacks.coverCallback != null) {
            LogUtil2.log("CoverHelper", "you destroyed cover listener");
            MediaCallbacks.coverCallback = null;
        }
    }

    public static void destroyBlendListener() {
        if (MediaCallbacks.blendCallback != null)
            MediaCallbacks.blendCallback = null;
    }

}
