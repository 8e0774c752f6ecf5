package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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
        AppRunner.idleUntil(() -> main.findViewById(R.id.me_draft_red_id) != null);
        View dot = main.findViewById(R.id.me_draft_red_id);
        assertEquals(View.GONE, dot.getVisibility());

        save("video1.mp4", "第一支");
        save("video2.mp4", "第二支");
        save("video3.mp4", "第三支");
        assertEquals(View.VISIBLE, dot.getVisibility());

        main.findViewById(R.id.save_rl_id).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        ActivityController<DraftVideoActivity> drafts = Robolectric.buildActivity(DraftVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        assertEquals(Arrays.asList("第三支", "第二支", "第一支"), titles(drafts.get()));

        // the second draft opened, published, and gone from the list on return
        ((View) MusicListActivityTest.find(drafts.get().mRecyclerView, "第二支").getParent()).performClick();
        PushVideoActivity push = Robolectric.buildActivity(PushVideoActivity.class,
                shadowOf(drafts.get()).getNextStartedActivity()).setup().get();
        assertEquals("第二支", push.mTitleEt.getText().toString());
        drafts.pause().stop();
        AppRunner.idleUntil(() -> push.uploadToken != null);
        push.mPushBtn.performClick();
        AppRunner.idleUntil(() -> ShadowToast.getLatestToast() != null);
        drafts.restart().resume();
        assertEquals(Arrays.asList("第三支", "第一支"), titles(drafts.get()));

        ((View) MusicListActivityTest.find(drafts.get().mRecyclerView, "第三支").getParent()).findViewById(R.id.draft_del_id).performClick();
        assertEquals(Arrays.asList("第一支"), titles(drafts.get()));
        MusicListActivityTest.find(drafts.get().findViewById(R.id.title_id), "清空").performClick();
        assertEquals(Arrays.asList(), titles(drafts.get()));
    }

    /** The publish screen as the editor opens it, with a title typed and "存草稿" tapped. */
    private static void save(String video, String title) throws Exception {
        PushVideoActivity push = Robolectric.buildActivity(PushVideoActivity.class, PushVideoActivityTest.editorResult(video)).setup().get();
        push.mTitleEt.requestFocus();
        push.mTitleEt.setText(title);
        push.mSaveBtn.performClick();
        assertTrue(push.isFinishing());
        assertEquals(DraftVideoActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> titles(DraftVideoActivity drafts) throws Exception {
        AppRunner.idleUntil(() -> true);
        List<String> titles = new ArrayList<>(AppRunner.texts(drafts.mRecyclerView));
        titles.removeIf("删除"::equals);
        return titles;
    }
}
