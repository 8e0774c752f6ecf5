package com.jaltabex.zmvideoedit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.jaltabex.zmvideoedit.edit.ZMEditCoverHelper;
import com.jaltabex.zmvideoedit.inter.CoverCallback;
import com.jaltabex.zmvideoedit.inter.EncodeCallback;
import com.jaltabex.zmvideoedit.inter.MergeFinish;
import com.jaltabex.zmvideoedit.record.ZMSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZMVideoEditTest {

    @Test
    public void recordedSectionsGiveTheCoverAndEncodeToTheOutputFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        ZMVideoEdit.init();
        ZMSurfaceView view = new ZMSurfaceView(activity);
        // GL runs nothing here: the renderer's callbacks are called as the GL thread would.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 720, 960);

        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mRecorder"), "camera");
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int section = 0; section < 2; section++) {
            view.startRecord();
            for (int i = 0; i < 7; i++) shadowOf(camera).invokePreviewCallback(frame);
            view.stopRecord();
        }
        final boolean[] merged = {false};
        view.finishRecord(new MergeFinish() {
            @Override
            public void onMergeFinish(String pathTrans, String pathSave) {
                merged[0] = true;
            }
        });
        assertTrue(merged[0]);
        assertEquals(14, ZMEditCoverHelper.getBitmapCount());

        ZMEditCoverHelper.chooseCover(3);
        final Bitmap[] cover = new Bitmap[1];
        ZMEditCoverHelper.getEdittedCover(0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new CoverCallback() {
            @Override
            public void onCoverBlendFinish(Bitmap bitmap) {
                cover[0] = bitmap;
            }
        });
        File mp4 = new File(activity.getFilesDir(), "out.mp4");
        final int[] finished = {0};
        ZMVideoEdit.encode2Mp4(mp4.getPath(), new EncodeCallback() {
            @Override
            public void onEncodeProgress(int percent) {
            }

            @Override
            public void onEncodeFinish() {
                finished[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(720, cover[0].getWidth());
        assertEquals(960, cover[0].getHeight());
        assertEquals(1, finished[0]);
        assertTrue(mp4.length() > 14 * frame.length);
        view.destroy();
        ZMVideoEdit.release();
    }
}
