/*
 * Robolectric tests for saving drafts from the publish screen and for the drafts list the me tab
 * opens. The first test saves three drafts from editor results and watches the me tab's red dot.
 * It then reopens one draft and publishes it, deletes a row and clears the rest. The second test
 * records frames at two brightnesses, passes them through capture and editor, and checks each
 * draft's cover. The save, edited and titles helpers carry the shared steps.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftVideoActivityTest {

    @Test
    public void draftsAreSavedListedReopenedDeletedAndCleared() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_menu_button_3).performClick();
        // The me tab fills its views after the click, so the test waits until the draft dot exists
        // before reading it.
        AppRunner.idleUntil(() -> main.findViewById(R.id.me_draft_red_id) != null);
        View dot = main.findViewById(R.id.me_draft_red_id);
        // After a fresh start there are no drafts, so the dot is hidden.
        assertEquals(View.GONE, dot.getVisibility());

        save(PushVideoActivityTest.editorResult("video1.mp4"), "第一支");
        save(PushVideoActivityTest.editorResult("video2.mp4"), "第二支");
        save(PushVideoActivityTest.editorResult("video3.mp4"), "第三支");
        // Saving three drafts makes the dot visible.
        assertEquals(View.VISIBLE, dot.getVisibility());

        main.findViewById(R.id.save_rl_id).performClick();
        // Tapping the drafts row hides the dot before the list is even shown.
        assertEquals(View.GONE, dot.getVisibility());
        // Robolectric only records a started activity, so the drafts screen is built from the
        // intent the main screen asked for.
        ActivityController<DraftVideoActivity> drafts = Robolectric.buildActivity(DraftVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The list is newest first: drafts saved one, two, three are listed three, two, one.
        assertEquals(Arrays.asList("第三支", "第二支", "第一支"), titles(drafts.get()));

        // the second draft opened, published, and gone from the list on return
        ((View) MusicListActivityTest.find(drafts.get().mRecyclerView, "第二支").getParent()).performClick();
        PushVideoActivity push = Robolectric.buildActivity(PushVideoActivity.class,
                shadowOf(drafts.get()).getNextStartedActivity()).setup().get();
        assertEquals("第二支", push.mTitleEt.getText().toString());
        // The drafts screen is paused and stopped as it would be under the publish screen; the
        // restart and resume later make it show the list again.
        drafts.pause().stop();
        // Publishing needs the upload token, so the test waits for it before tapping.
        AppRunner.idleUntil(() -> push.uploadToken != null);
        push.mPushBtn.performClick();
        // The test treats the first toast as the sign that publishing has ended.
        AppRunner.idleUntil(() -> ShadowToast.getLatestToast() != null);
        drafts.restart().resume();
        // The published draft has gone from the list, and the other two keep their order.
        assertEquals(Arrays.asList("第三支", "第一支"), titles(drafts.get()));

        ((View) MusicListActivityTest.find(drafts.get().mRecyclerView, "第三支").getParent()).findViewById(R.id.draft_del_id).performClick();
        // The delete control inside the 第三支 row removes only that draft.
        assertEquals(Arrays.asList("第一支"), titles(drafts.get()));
        // The "清空" text in the title bar clears every remaining draft.
        MusicListActivityTest.find(drafts.get().findViewById(R.id.title_id), "清空").performClick();
        assertEquals(Arrays.asList(), titles(drafts.get()));
    }

    @Test
    public void eachDraftFromTheEditorKeepsItsCover() throws Exception {
        MainActivity main = VideoCaptureActivityTest.homeLoggedIn();
        // Frames filmed at brightness 40 and then 200 become two drafts named by how bright they
        // are.
        save(edited(main, 40), "暗的");
        save(edited(main, 200), "亮的");
        main.findViewById(R.id.bottom_menu_button_3).performClick();
        AppRunner.idleUntil(() -> main.findViewById(R.id.save_rl_id) != null);
        main.findViewById(R.id.save_rl_id).performClick();
        DraftVideoActivity drafts = Robolectric.buildActivity(DraftVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The titles call is only there to let the list load and bind its rows.
        titles(drafts);
        ImageView cover = ((View) MusicListActivityTest.find(drafts.mRecyclerView, "暗的").getParent()).findViewById(R.id.draft_img_id);
        // The dark recording's cover reads red 40 at pixel (360, 480), so it is its own frame and
        // not the bright one at 200.
        assertEquals(40, Color.red(((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(360, 480)));
        // cleared for the next test, and ButterKnife's click debounce let go on the main looper
        MusicListActivityTest.find(drafts.findViewById(R.id.title_id), "清空").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A recording of frames this bright, its cover picked in the editor, handed on to publish. */
    private static Intent edited(MainActivity main, int luma) throws Exception {
        // From the home tab's video button, this helper records, picks a cover in the editor and
        // returns the intent the editor uses to open publishing.
        main.findViewById(R.id.home_video_id).performClick();
        ActivityController<VideoCaptureActivity> capture = VideoCaptureActivityTest.recorder(main);
        View record = capture.get().findViewById(R.id.capture_pause_id);
        // The capture button toggles: this click starts recording, and the click after filming
        // three frames stops it.
        record.performClick();
        VideoCaptureActivityTest.film(capture.get(), 3, luma);
        record.performClick();
        capture.get().findViewById(R.id.capture_next_id).performClick();
        ActivityController<VideoEditorActivity> editor =
                Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(capture.get()).getNextStartedActivity()).setup();
        editor.get().findViewById(R.id.video_editor_cover_id).performClick();
        // The main looper is idled after each editor click, so the work each tap posts runs before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        editor.get().findViewById(R.id.capture_cover_complete_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.get().findViewById(R.id.video_editor_next_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The publish intent is read before both screens are torn down, editor first and then
        // capture.
        Intent push = shadowOf(editor.get()).getNextStartedActivity();
        editor.pause().stop().destroy();
        capture.pause().stop().destroy();
        return push;
    }

    /** The publish screen as the editor opens it, with a title typed and "存草稿" tapped. */
    private static void save(Intent editor, String title) throws Exception {
        // The publish screen is built straight from the editor's intent, as the editor would open
        // it.
        PushVideoActivity push = Robolectric.buildActivity(PushVideoActivity.class, editor).setup().get();
        push.mTitleEt.requestFocus();
        push.mTitleEt.setText(title);
        push.mSaveBtn.performClick();
        // Saving closes the publish screen and opens the drafts screen.
        assertTrue(push.isFinishing());
        assertEquals(DraftVideoActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> titles(DraftVideoActivity drafts) throws Exception {
        // The condition already holds, so this only lets AppRunner's idling run once before the
        // rows are read.
        AppRunner.idleUntil(() -> true);
        List<String> titles = new ArrayList<>(AppRunner.texts(drafts.mRecyclerView));
        // Each row also shows the delete button's "删除" label, and removing it leaves only the
        // titles.
        titles.removeIf("删除"::equals);
        return titles;
    }
}
