/*
 * Tests the video recorder under Robolectric, where no GL thread or real camera runs. The helpers
 * log a user in with camera and microphone granted and register a back and a front camera. They
 * bring up the recorder from the intent the entry screen started and call the surface view's GL
 * callbacks by hand. They then push gray NV21 frames through the shadow camera's preview callback.
 * The tests read private fields of the progress bar, the surface view's recorder and
 * MediaEditClient by reflection to check sections, beauty, torch, camera facing, volumes and clip
 * counts. VideoEditorActivityTest imports these static helpers as well.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.jaltabex.zmvideoedit.record.ZMSurfaceView;
import com.jaltabex.zmvideoedit.util.EditContext;
import com.jaltabex.zmvideoedit.util.MediaEditClient;
import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.widget.SectionProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureActivityTest {

    @Test
    public void sectionsOnTheBarBeautyTorchSwitchDeleteAndTheLimitOpenTheEditor() throws Exception {
        MainActivity main = homeLoggedIn();
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        // The tab switch is idled through so that the capture button is on screen before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.video_capture_id).performClick();
        ActivityController<VideoCaptureActivity> controller = recorder(main);
        VideoCaptureActivity capture = controller.get();
        View record = capture.findViewById(R.id.capture_pause_id);
        View delete = capture.findViewById(R.id.capture_del_id);
        SectionProgressBar bar = (SectionProgressBar) capture.findViewById(R.id.capture_progress_id);
        // breaks is fetched once and compared after later steps, so these checks rely on the bar
        // keeping the same list object.
        List<Long> breaks = ReflectionHelpers.getField(bar, "mBreakPoints");

        record.performClick();
        film(capture, 4, 100);
        record.performClick();
        long first = ReflectionHelpers.getField(bar, "mProgress");
        // Four frames are separated by three 20 ms gaps, which is where the lower bound of 60
        // comes from.
        assertTrue(first >= 60);
        // Pausing records one break point equal to the progress at that moment.
        assertEquals(Collections.singletonList(first), breaks);
        assertEquals(SectionProgressBar.State.PAUSE, ReflectionHelpers.getField(bar, "mState"));
        assertEquals(View.VISIBLE, capture.findViewById(R.id.capture_top_id).getVisibility());
        assertEquals(View.VISIBLE, capture.findViewById(R.id.capture_next_id).getVisibility());

        // beauty starts on: the first tap turns it off
        capture.findViewById(R.id.capture_beauty_img).performClick();
        // The beauty state is read back through EditContext.frameMode: 0 once it is off, and 5
        // once it is on again.
        assertEquals(0, EditContext.frameMode);
        capture.findViewById(R.id.capture_beauty_img).performClick();
        assertEquals(5, EditContext.frameMode);
        capture.findViewById(R.id.capture_flash_img).performClick();
        // camera() looks up the recorder's current camera on each call, so each flash check sees
        // the camera in use.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(capture).getParameters().getFlashMode());
        capture.findViewById(R.id.capture_flash_img).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(capture).getParameters().getFlashMode());
        capture.findViewById(R.id.capture_camera_img).performClick();
        // The camera switch completes only after the main looper is idled, and the front camera is
        // opened by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The front camera was registered with orientation 270 in homeLoggedIn, and the preview is
        // set to 90 for it.
        assertEquals(90, shadowOf(camera(capture)).getDisplayOrientation());

        record.performClick();
        film(capture, 3, 150);
        record.performClick();
        long second = ReflectionHelpers.getField(bar, "mProgress");
        assertEquals(Arrays.asList(first, second), breaks);
        // The two sections hold 4 + 3 = 7 clips.
        assertEquals(7, MediaEditClient.getVideoCount());

        // 回删 while recording drops that section, then the one before it
        record.performClick();
        film(capture, 2, 200);
        // The first delete, tapped while recording, drops the open section's two frames, so
        // progress falls back to second and the clip count stays 7.
        delete.performClick();
        AppRunner.idleUntil(() -> (long) ReflectionHelpers.getField(bar, "mProgress") == second);
        assertEquals(7, MediaEditClient.getVideoCount());
        delete.performClick();
        // The second delete removes the second section: breaks go back to just first, and the
        // count drops from 7 by that section's 3 frames to 4.
        AppRunner.idleUntil(() -> (long) ReflectionHelpers.getField(bar, "mProgress") == first);
        assertEquals(Collections.singletonList(first), breaks);
        assertEquals(4, MediaEditClient.getVideoCount());

        // at 15 s recording ends (that frame is left out) and the editor opens
        record.performClick();
        film(capture, 1, 50);
        Object manager = ReflectionHelpers.getField(capture.findViewById(R.id.zm_surface), "mRecorder");
        // Moving the recorder's timeOffset back by 15000 makes the next frame see 15 s elapsed.
        // That frame ends recording without being kept, so the count is 4 + 1 = 5.
        ReflectionHelpers.setField(manager, "timeOffset", System.currentTimeMillis() - 15000);
        film(capture, 1, 50);
        Intent editor = shadowOf(capture).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // With no song picked, the editor is asked for musicId 0.
        assertEquals(0L, editor.getLongExtra("musicId", -1));
        assertEquals(5, MediaEditClient.getVideoCount());
        // back from the editor, a tap records again
        record.performClick();
        assertEquals(SectionProgressBar.State.START, ReflectionHelpers.getField(bar, "mState"));

        // The camera is fetched before closing so that the same object can be checked for release
        // after destroy.
        Camera camera = camera(capture);
        capture.findViewById(R.id.capture_close_img).performClick();
        assertTrue(capture.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aPickedSongIsMixedInTheRecorderAndChangedInTheEditor() throws Exception {
        MainActivity main = homeLoggedIn();
        main.findViewById(R.id.home_video_id).performClick();
        ActivityController<VideoCaptureActivity> controller = recorder(main);
        VideoCaptureActivity capture = controller.get();
        capture.findViewById(R.id.capture_music_id).performClick();
        // The song file is 4096 bytes of value 1, returned with musicId 3005.
        pickSong(capture, song(capture, "first", 1), 3005L);
        assertEquals("修改背景音乐成功", ShadowToast.getTextOfLatestToast());
        // Picking a song in the recorder mutes the microphone and sets the music volume to 0.5.
        assertEquals(0f, MediaEditClient.getMicVolume(), 0);
        assertEquals(0.5f, musicVolume(), 0);
        View record = capture.findViewById(R.id.capture_pause_id);
        record.performClick();
        film(capture, 3, 100);
        record.performClick();
        capture.findViewById(R.id.capture_next_id).performClick();
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(3005L, intent.getLongExtra("musicId", 0));
        // back from the editor, the song is still heard and the recorded sound still off
        controller.pause().stop().restart().resume();
        assertEquals(0f, MediaEditClient.getMicVolume(), 0);
        assertEquals(0.5f, musicVolume(), 0);

        // with music the original sound is off and its bar locked
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        SeekBar original = (SeekBar) editor.findViewById(R.id.capture_seekbar_original_id);
        SeekBar music = (SeekBar) editor.findViewById(R.id.capture_seekbar_incidental_id);
        // With a song, the original-sound bar is disabled and the music bar shows 50, the 0.5
        // volume on a 0 to 100 scale.
        assertFalse(original.isEnabled());
        assertEquals(50, music.getProgress());
        music.setProgress(80);
        // A bar value of 80 maps to a music volume of 80 / 100 = 0.8.
        assertEquals(0.8f, musicVolume(), 0);

        editor.findViewById(R.id.video_editor_music_id).performClick();
        File second = song(editor, "second", 2);
        pickSong(editor, second, 3001L);
        assertEquals("修改背景音乐成功", ShadowToast.getTextOfLatestToast());
        // Picking a song in the editor resets both bars to 50 and re-enables the music bar; the
        // microphone volume follows at 0.5.
        assertEquals(50, original.getProgress());
        assertEquals(50, music.getProgress());
        assertTrue(music.isEnabled());
        // MediaEditClient's music field holds the new file's bytes, 4096 bytes of value 2, so the
        // second song replaced the first.
        assertArrayEquals(Files.readAllBytes(second.toPath()), ReflectionHelpers.getStaticField(MediaEditClient.class, "music"));
        assertEquals(3001L, editor.musicId);
        music.setProgress(30);
        assertEquals(30, music.getProgress()); // the change's reset to 50 does not come back
        assertEquals(0.3f, musicVolume(), 0);
        assertEquals(0.5f, MediaEditClient.getMicVolume(), 0);
        controller.pause().stop().destroy();
    }

    private static float musicVolume() {
        // The music volume is read from a private static field of MediaEditClient.
        return ReflectionHelpers.getStaticField(MediaEditClient.class, "musicVolume");
    }

    static File song(Activity activity, String name, int fill) throws Exception {
        // Each call writes 4096 bytes of a single value into the activity's files directory, so
        // different fill values let later checks tell the songs apart by content.
        File song = new File(activity.getFilesDir(), name + ".mp3");
        byte[] bytes = new byte[4096];
        Arrays.fill(bytes, (byte) fill);
        Files.write(song.toPath(), bytes);
        return song;
    }

    /** MusicListActivity (asked for with code 1000) returns a song as MusicChildFragment does; it decodes. */
    static void pickSong(Activity activity, File song, long musicId) {
        // This takes the latest startActivityForResult request, so the music button must be
        // clicked just before calling it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MusicListActivity.class.getName(), request.getComponent().getClassName());
        Intent result = new Intent().putExtra("path", song.getPath()).putExtra("musicId", musicId);
        // The result comes back with VideoCaptureActivity.ACTIVITY_RESULT_CODE as its result code,
        // carrying the path and musicId extras.
        shadowOf(activity).receiveResult(request, VideoCaptureActivity.ACTIVITY_RESULT_CODE, result);
        // The main looper is idled so that the work posted for the picked song runs before the
        // toast and volumes are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A logged-in user on the home screen, with the camera and microphone granted and a back (0) and front (1) camera.
     * Robolectric's AudioRecord refuses the SDK's stereo buffer size, so no sound is captured.
     */
    static MainActivity homeLoggedIn() {
        // freshStart runs before logIn so that the login applies to the new app state.
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both permissions are granted so the recorder can open the camera and the microphone.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        return main;
    }

    private static void addCamera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // Camera info is registered under the facing constant, so camera id 0 is the back camera
        // and id 1 is the front camera.
        ShadowCamera.addCameraInfo(facing, info);
    }

    /** The recorder that entry started; GL runs nothing here, so the test calls the renderer as its thread would. */
    static ActivityController<VideoCaptureActivity> recorder(Activity entry) {
        ActivityController<VideoCaptureActivity> controller =
                Robolectric.buildActivity(VideoCaptureActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        ZMSurfaceView view = (ZMSurfaceView) controller.get().findViewById(R.id.zm_surface);
        // Null GL objects are passed because only the view's own setup in these callbacks matters
        // here.
        view.onSurfaceCreated(null, null);
        // The 720 by 960 surface is the size the editor's cover later comes out at.
        view.onSurfaceChanged(null, 720, 960);
        return controller;
    }

    static Camera camera(VideoCaptureActivity activity) {
        // The camera is reached through the surface view's mRecorder field, not through any public
        // accessor.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity.findViewById(R.id.zm_surface), "mRecorder"), "camera");
    }

    /** The camera delivers count NV21 frames of the given brightness, 20 ms apart. */
    static void film(VideoCaptureActivity activity, int count, int luma) throws InterruptedException {
        // A 1280 by 720 NV21 frame takes 1280 * 720 * 3 / 2 = 1,382,400 bytes: a 921,600-byte Y
        // plane followed by 460,800 bytes of interleaved chroma.
        byte[] frame = new byte[1280 * 720 * 3 / 2];
        Arrays.fill(frame, 0, 1280 * 720, (byte) luma);
        // The chroma is set to the neutral value 128, so each frame is a flat gray whose
        // brightness is luma.
        Arrays.fill(frame, 1280 * 720, frame.length, (byte) 128);
        for (int i = 0; i < count; i++) {
            // The sleep comes before each frame, so even the first frame arrives about 20 ms after
            // the call starts.
            Thread.sleep(20);
            shadowOf(camera(activity)).invokePreviewCallback(frame);
        }
    }
}
