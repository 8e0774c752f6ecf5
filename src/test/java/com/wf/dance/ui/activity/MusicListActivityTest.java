/*
 * Checks the music picker used by video capture. Its five category tabs load from the backend, and
 * a category page lists its songs. Tapping a song that has no local copy downloads it and plays
 * it. Pressing 使用 then finishes the screen with the capture result code, the music id and the path
 * of the downloaded file. The page helper reaches the current fragment's list through the
 * activity's pager and fragment list, and find asserts that exactly one view carries a text.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    @Test
    public void aSongIsDownloadedPreviewedAndReturnedToTheCaller() throws Exception {
        AppRunner.freshStart();
        // the device's player takes any file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        View tabs = activity.findViewById(R.id.music_tab_id);
        AppRunner.idleUntil(() -> AppRunner.texts(tabs).size() == 5);
        assertEquals(Arrays.asList("热门", "最新", "广场舞曲", "经典老歌", "流行热歌"), AppRunner.texts(tabs));

        find(tabs, "经典老歌").performClick();
        // The wait covers both the pager reaching index 3 (the fourth tab) and that page's three
        // rows arriving.
        AppRunner.idleUntil(() -> activity.mVp.getCurrentItem() == 3 && AppRunner.texts(page(activity)).size() == 3);
        assertEquals(Arrays.asList("今天是个好日子", "九九艳阳天", "月亮之上"), AppRunner.texts(page(activity)));

        // no local copy yet: the tap downloads the song, which then plays
        ((View) find(page(activity), "九九艳阳天").getParent()).performClick();
        AppRunner.idleUntil(() -> AppRunner.texts(page(activity)).contains("播放中"));
        assertTrue(activity.getMediaPlayer().isPlaying());
        // The played row expands in place: 播放中 and 使用 appear right after its title, before the
        // next song.
        assertEquals(Arrays.asList("今天是个好日子", "九九艳阳天", "播放中", "使用", "月亮之上"), AppRunner.texts(page(activity)));

        find(page(activity), "使用").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(VideoCaptureActivity.ACTIVITY_RESULT_CODE, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3005L, result.getLongExtra("musicId", 0));
        // A non-empty file at the returned path shows that the download actually wrote the song.
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
    }

    private static View page(MusicListActivity activity) {
        // getView is only non-null once the current page's fragment has created its view.
        return activity.mFragmentList.get(activity.mVp.getCurrentItem()).getView().findViewById(R.id.recycleview_id);
    }

    static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // TextView matching ignores case and also finds the text inside longer texts, so any
        // second view containing it fails here. The text itself is the failure message.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
