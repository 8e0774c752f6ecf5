/*
 * Wraps Glide to put images into ImageViews from a URL or resource, as plain, GIF, circle or
 * rounded-corner images, and also offers a blocking bitmap fetch and a random background color
 * pick. Each view loader builds one Glide request chain that caches the source data on disk. Apart
 * from the GIF loaders, each center-crops before any shape transformation. Each one catches and
 * prints any exception, so callers get no failure signal. The bitmap fetch waits on a FutureTarget
 * and returns null on any failure.
 */
package com.wf.dance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.wf.dance.R;

import java.util.Random;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageUtil {

    /**
     * 从网络加载图片
     *
     * @param context   上下文
     * @param view      要显示图片的view
     * @param url       图片地址
     */
    public static void displayImageFromUrl(Context context, ImageView view, String url) {
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so the same URL shown at
        // another size or shape is decoded again from cache rather than fetched again. centerCrop
        // fills the view and cuts the overflow, and crossFade fades the result in.
        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .crossFade()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载gif png资源
     */
    public static void displayGif(Context context, ImageView gifImageView, int imageId) {
        try {
            // asGif asks Glide to decode the resource as an animated GIF, and no placeholder or
            // error image is set here.
            Glide.with(context)
                    .load(imageId)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载gif
     */
    public static void displayGif(Context context, ImageView gifImageView, String url) {
        try {
            // Same chain as the resource-id overload, with the GIF taken from a URL string
            // instead.
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(gifImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网络加载图片
     *
     * @param context   上下文
     * @param view      要显示图片的view
     * @param url       图片地址
     * @param defResID  加载失败时的默认图标
     */
    public static void displayImageFromUrl(Context context, ImageView view, String url, int defResID) {
        try {
            // The same resource serves as the placeholder while loading and as the error image if
            // the load fails, so the view is never blank at either stage.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defResID)
                    .error(defResID)
                    .centerCrop()
                    .crossFade()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载url图片并进行圆形处理(优先加载缓存)
     *
     * @param context   上下文
     * @param view      要显示的view
     * @param url       资源地址
     */
    public static void displayCircleImageFromUrl(Context context, ImageView view, String url) {
        try {
            // The crop is passed inside bitmapTransform rather than through centerCrop().
            // CenterCrop runs first and fills the target, and CropCircleTransformation then clips
            // that result to a circle. Both reuse bitmaps from Glide's shared pool.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .bitmapTransform(new CenterCrop(context), new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                    .crossFade()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片并进行圆形处理(优先加载缓存)
     *
     * @param context   上下文
     * @param view      要显示的view
     * @param url       资源地址
     * @param defResID  默认图标
     */
    public static void displayCircleImageFromUrl(Context context, ImageView view, String url, int defResID) {
        try {
            // Circle chain as above, with defResID shown during loading and on failure.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defResID)
                    .error(defResID)
                    .bitmapTransform(new CenterCrop(context), new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                    .crossFade()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载url图片并添加圆角
     *
     * @param context        上下文
     * @param view           要显示的view
     * @param cornersRadius  圆角像素
     * @param url            加载地址
     * @param defaultResID   默认图标
     */
    public static void displayRoundedCornersImageFromUrl(Context context, ImageView view, int cornersRadius, String url, int defaultResID) {
        try {
            // RoundedCornersTransformation gets cornersRadius in pixels and a margin of 0, and
            // rounds the corners of the already center-cropped bitmap.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defaultResID)
                    .error(defaultResID)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), cornersRadius, 0))
                    .crossFade()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the same request as displayRoundedCornersImageFromUrl, so a change made to
     * one is not carried over to the other.
     */
    public static void displayRoundImageFromUrl(Context context, ImageView view, int cornersRadius, String url, int defaultResID) {
        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(defaultResID)
                    .error(defaultResID)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), cornersRadius, 0))
                    .crossFade()
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing SIZE_ORIGINAL for both dimensions asks for the image at full size with no
     * downsampling. future.get() blocks the calling thread until decoding finishes, so this
     * belongs off the main thread.
     */
    public static Bitmap LoadBitmapFromUrl(final Context context, final String url) {
        Bitmap bmp = null;
        try {
            FutureTarget<Bitmap> future = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            bmp = future.get();
            return bmp;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, when bmp was never assigned, so the caller receives
        // null.
        return bmp;
    }


    /**
     * Draws r.nextInt(19), a value from 0 to 18, and maps it to the host_item_bg color resource
     * with the same index; for example, 7 gives host_item_bg_7. A new Random is made on each call.
     */
    public static int getRandomHostBgColor(Context context){
        Random r=new Random();
        int tmp=r.nextInt(19);
        // Pre-set to host_item_bg_0, so a value that no case matches still resolves to a real
        // color.
        int resColorId=R.color.host_item_bg_0;
        switch (tmp){
            case 0:
                resColorId=R.color.host_item_bg_0;
                break;
            case 1:
                resColorId=R.color.host_item_bg_1;
                break;
            case 2:
                resColorId=R.color.host_item_bg_2;
                break;
            case 3:
                resColorId=R.color.host_item_bg_3;
                break;
            case 4:
                resColorId=R.color.host_item_bg_4;
                break;
            case 5:
                resColorId=R.color.host_item_bg_5;
                break;
            case 6:
                resColorId=R.color.host_item_bg_6;
                break;
            case 7:
                resColorId=R.color.host_item_bg_7;
                break;
            case 8:
                resColorId=R.color.host_item_bg_8;
                break;
            case 9:
                resColorId=R.color.host_item_bg_9;
                break;
            case 10:
                resColorId=R.color.host_item_bg_10;
                break;
            case 11:
                resColorId=R.color.host_item_bg_11;
                break;
            case 12:
                resColorId=R.color.host_item_bg_12;
                break;
            case 13:
                resColorId=R.color.host_item_bg_13;
                break;
            case 14:
                resColorId=R.color.host_item_bg_14;
                break;
            case 15:
                resColorId=R.color.host_item_bg_15;
                break;
            case 16:
                resColorId=R.color.host_item_bg_16;
                break;
            case 17:
                resColorId=R.color.host_item_bg_17;
                break;
            case 18:
                resColorId=R.color.host_item_bg_18;
                break;
            case 19:
                resColorId=R.color.host_item_bg_19;
                break;
        }
        // ContextCompat.getColor turns the resource id into an ARGB int across API levels, and
        // that int is what callers receive rather than the id.
        return ContextCompat.getColor(context,resColorId);
    }
}
