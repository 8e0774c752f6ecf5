/*
 * Takes one recording from the home screen through the video editor to the publish screen, reusing
 * the recorder helpers of VideoCaptureActivityTest. The fourteen frames step their luma by 16, so
 * any thumbnail or saved cover can be traced to a frame index by its red value. The test checks
 * the volume bars without music and the toast for a missing cover. It picks a cover by touching
 * and then drawing the selection box. It also checks that leaving the music list with back keeps
 * the picked song. Finally it checks the intent to PushVideoActivity, which carries the cover
 * path, the song id and the encoded video path.
 */
package com.wf.dance.ui.activity;

import static com.wf.dance.ui.activity.VideoCaptureActivityTest.film;
import static com.wf.dance.ui.activity.VideoCaptureActivityTest.homeLoggedIn;
import static com.wf.dance.ui.activity.VideoCaptureActivityTest.pickSong;
import static com.wf.dance.ui.activity.VideoCaptureActivityTest.recorder;
import static com.wf.dance.ui.activity.VideoCaptureActivityTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltabex.zmvideoedit.util.MediaEditClient;
import com.wf.dance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

    @Test
    public void theCoverPickedFromTheThumbnailsAndTheEncodedVideoGoToPublish() throws Exception {
        MainActivity main = homeLoggedIn();
        main.findViewById(R.id.home_video_id).performClick();
        ActivityController<VideoCaptureActivity> capture = recorder(main);
        View record = capture.get().findViewById(R.id.capture_pause_id);
        record.performClick();
        for (int k = 0; k < 14; k++) {
            // Frame k has luma 16 * k, from 0 up to 208 for k = 13, which still fits in a byte.
            film(capture.get(), 1, 16 * k);
        }
        record.performClick();
        capture.get().findViewById(R.id.capture_next_id).performClick();
        ActivityController<VideoEditorActivity> controller =
                Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(capture.get()).getNextStartedActivity()).setup();
        VideoEditorActivity editor = controller.get();
        // no music: the music bar is locked at 0, the original sound follows its bar
        assertFalse(editor.findViewById(R.id.capture_seekbar_incidental_id).isEnabled());
        ((SeekBar) editor.findViewById(R.id.capture_seekbar_original_id)).setProgress(70);
        // Without music, the original-sound bar maps 70 to a microphone volume of 0.7.
        assertEquals(0.7f, MediaEditClient.getMicVolume(), 0);

        editor.findViewById(R.id.video_editor_next_id).performClick();
        assertEquals("你还没选取封面", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
        // With no cover chosen, tapping next only shows the toast and starts no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // seven thumbnails over the 14 frames; the red box moved onto the fourth picks frame 6
        editor.findViewById(R.id.video_editor_cover_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout thumbs = (LinearLayout) editor.findViewById(R.id.capture_cover_parent_id);
        // Seven thumbnails over 14 frames means thumbnail i shows frame 2 * i, so the fourth, at
        // index 3, is frame 6 with red 16 * 6 = 96.
        assertEquals(7, thumbs.getChildCount());
        Bitmap fourth = ((BitmapDrawable) ((ImageView) thumbs.getChildAt(3)).getDrawable()).getBitmap();
        assertEquals(16 * 6, Color.red(fourth.getPixel(30, 40)));
        View box = editor.findViewById(R.id.capture_cover_rect_id);
        // A press at half the box's width moves the box; its index is only taken when it is drawn
        // next.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.getWidth() / 2, 10, 0));
        // the box takes its index when it is drawn
        box.draw(new Canvas(Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888)));
        editor.findViewById(R.id.capture_cover_complete_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Completing the choice hides the cover panel.
        assertEquals(View.GONE, editor.findViewById(R.id.capture_cover_id).getVisibility());
        // that frame, full size and as bright (Canvas draws nothing here: the overlay leaves no trace)
        File cover = new File(editor.coverPath);
        Bitmap picked = BitmapFactory.decodeFile(cover.getPath());
        assertEquals(720, picked.getWidth());
        assertEquals(960, picked.getHeight());
        // The cover keeps the 720 by 960 surface size, and its center pixel has frame 6's red
        // value of 96.
        assertEquals(16 * 6, Color.red(picked.getPixel(360, 480)));
        // the box dragged past the right edge stays on the seventh thumbnail, frame 12
        editor.findViewById(R.id.video_editor_cover_id).performClick();
        // This move goes 20 pixels past the box's width.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, box.getWidth() + 20, 10, 0));
        box.draw(new Canvas(Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888)));
        editor.findViewById(R.id.capture_cover_complete_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cover = new File(editor.coverPath);
        // Frame 12 gives a red value of 16 * 12 = 192.
        assertEquals(16 * 12, Color.red(BitmapFactory.decodeFile(cover.getPath()).getPixel(360, 480)));

        // a song picked, then the music list left with its back button: the song and its id stay
        editor.findViewById(R.id.video_editor_music_id).performClick();
        pickSong(editor, song(editor, "song", 1), 3001L);
        editor.findViewById(R.id.video_editor_music_id).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The music list is built from the editor's request, and its back button sets the result
        // passed on below.
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, request).setup().get();
        list.findViewById(R.id.title_back).performClick();
        // The list's own result code and intent are forwarded, so the editor handles whatever back
        // produced.
        shadowOf(editor).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        editor.findViewById(R.id.video_editor_next_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = shadowOf(editor).getNextStartedActivity();
        assertEquals(PushVideoActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(cover.getPath(), push.getStringExtra("coverPath"));
        // The song's id, 3001, survives the list being left by back.
        assertEquals(3001L, push.getLongExtra("musicId", -1));
        File video = new File(push.getStringExtra("videoPath"));
        assertTrue(video.getPath().contains("/Movies/videoUp/"));
        // The bound is the raw size of 14 NV21 frames: 14 * 1,382,400 = 19,353,600 bytes.
        assertTrue(video.length() > 14 * 1280 * 720 * 3 / 2);
        controller.pause().stop().destroy();
        // Both controllers are torn down so that neither activity outlives the test.
        capture.pause().stop().destroy();
    }
}
