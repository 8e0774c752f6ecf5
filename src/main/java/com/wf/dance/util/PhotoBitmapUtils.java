package com.wf.dance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片旋转与压缩
 */
public class PhotoBitmapUtils {

    /**
     * JPEG quality used when a photo is written again.
     */
    private static final int QUALITY = 80;

    /**
     * The photo's EXIF rotation in degrees (0, 90, 180 or 270).
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file, or one without an orientation tag, counts as upright.
            return 0;
        }
    }

    /**
     * Turns the photo upright, writes it to savePath as a JPEG and returns savePath (the origin
     * path when it can't be read or written). savePath may be originPath.
     */
    public static String amendRotatePhoto(String originPath, String savePath, Context context) {
        // The rotation is read before anything is written, because savePath may be the same file
        // as originPath.
        int degree = readPictureDegree(originPath);
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        if (bitmap == null) {
            // The file could not be decoded, so nothing is written.
            return originPath;
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // For 90 and 270 degrees the new bitmap has width and height swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try {
            FileOutputStream out = new FileOutputStream(savePath);
            // Every readable photo is encoded again at QUALITY, even one that needed no turning.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.close();
        } catch (IOException e) {
            return originPath;
        }
        return savePath;
    }
}
