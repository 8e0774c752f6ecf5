/*
 * Runs ZMSurfaceView without GL or a real camera. The test grants the camera permission, registers
 * a back camera, calls the renderer's surface callbacks by hand and feeds preview frames through
 * the shadow camera. It checks the chosen preview size. It then checks that recording two frames,
 * deleting twice and recording three frames leaves one section of three frames, as both the view
 * and MediaEditClient report.
 */
package com.jaltabex.zmvideoedit.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import com.jaltabex.zmvideoedit.ZMVideoEdit;
import com.jaltabex.zmvideoedit.model.VideoSegment;
import com.jaltabex.zmvideoedit.util.MediaEditClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZMSurfaceViewTest {

    @Test
    public void aCameraWithoutZoomPreviewsAtTheFrameSizeAndDeletingTwiceThenRecordingKeepsTheNewSection() {
        // the camera granted (no microphone), a back camera; GL runs nothing here, so the test calls the renderer as its thread would
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // The shadow camera reports this single camera, facing back and turned 90 degrees.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        ZMVideoEdit.init();
        ZMSurfaceView view = new ZMSurfaceView(activity);
        // The callbacks are called by hand in the order a GL thread would use: created, then
        // changed to 720 by 960.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 720, 960);

        // Robolectric's camera has no zoom: the preview is still the 1280x720 of the callback buffer
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mRecorder"), "camera");
        assertEquals(1280, camera.getParameters().getPreviewSize().width);
        assertEquals(720, camera.getParameters().getPreviewSize().height);

        view.startRecord();
        film(camera, 2);
        view.stopRecord();
        // delete tapped twice at once, then record again at once
        view.deleteLast(null);
        // The second delete comes right after the first, with nothing new recorded between them.
        view.deleteLast(null);
        view.startRecord();
        film(camera, 3);
        view.stopRecord();
        // Runs any pending main-looper tasks before the sections are counted.
        shadowOf(Looper.getMainLooper()).idle();

        List<VideoSegment> sections = view.getAllVideos();
        assertEquals(1, sections.size());
        assertEquals(3, sections.get(0).getFrameCount());
        // The two frames of the deleted section must not be counted.
        assertEquals(3, MediaEditClient.getVideoCount());
        view.destroy();
    }

    private static void film(Camera camera, int count) {
        for (int i = 0; i < count; i++) {
            // Each buffer holds one 1280x720 frame at 1.5 bytes per pixel: 1280 × 720 × 3 / 2 =
            // 1,382,400 bytes.
            shadowOf(camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        }
    }
}
