/*
 * Tests the dance-music screen opened from the home header. It covers the hot and newest song
 * lists, each shown in its own RecyclerView, pull-to-refresh, and going from a song to its videos
 * in newest or hottest order and then into playback. The second test checks that a reply for one
 * tab, arriving after the user has switched back, does not replace the list on screen. It does
 * this by taking the test server down between the two taps. The names helper turns a music list's
 * adapter data into song names.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.MusicListBean;
import com.wf.dance.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MusicClassifyActivityTest {

    @Test
    public void danceMusicListsHotAndNewSongsAndASongItsVideos() throws Exception {
        AppRunner.freshStart();
        MusicClassifyActivity music = Screens.fromHomeHeader("舞曲", MusicClassifyActivity.class);
        RecyclerView hot = (RecyclerView) music.findViewById(R.id.music_rv_hot_id);
        RecyclerView fresh = (RecyclerView) music.findViewById(R.id.music_rv_new_id);
        // The same hot song set is expected at the top of the first tab below.
        Screens.loaded(hot, 8);
        assertEquals(Arrays.asList("小苹果", "酒醉的蝴蝶", "最炫民族风"), names(hot).subList(0, 3));
        Screens.tap(music.findViewById(R.id.music_tab_new_id), "最新");
        Screens.loaded(fresh, 8);
        // The tabs swap visibility between the two RecyclerViews rather than refilling one list.
        assertEquals(View.GONE, hot.getVisibility());
        assertEquals("广场舞之歌", names(fresh).get(0));
        // A pull-to-refresh on the newest tab must bring it back to the same row count.
        Screens.pullDown(music.findViewById(R.id.refresh_id));
        Screens.loaded(fresh, 8);

        // The row is looked up by name because the song's position differs between the hot and
        // newest lists. indexOf gives -1 if the song is missing from the list.
        Screens.tapRow(fresh, names(fresh).indexOf("小苹果"), R.id.music_parent_id);
        VideoClassifyActivity song = Screens.follow(VideoClassifyActivity.class);
        RecyclerView videos = (RecyclerView) song.findViewById(R.id.classify_rv_id);
        Screens.loaded(videos, 4);
        // In the default order this title comes first.
        assertEquals("舞队排练花絮", Screens.titles(videos).get(0));
        Screens.tap(song.findViewById(R.id.music_tag_id), "最热");
        // The whole list is compared, so a change in order alone fails the wait.
        AppRunner.idleUntil(() -> Screens.titles(videos).equals(Arrays.asList("小苹果 广场舞 正背面演示", "拉丁舞 伦巴入门",
                "广场舞 十六步 慢动作", "舞队排练花絮")));
        Screens.tapRow(videos, 0, R.id.course_item_top_fm);
        // The first video in hottest order must be the one handed to the player.
        assertEquals(2002, Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoId());
    }

    @Test
    public void aLateReplyForTheOtherTabLeavesTheShownTabAlone() throws Exception {
        StandInServer server = AppRunner.freshStart();
        MusicClassifyActivity music = Screens.fromHomeHeader("舞曲", MusicClassifyActivity.class);
        RecyclerView hot = (RecyclerView) music.findViewById(R.id.music_rv_hot_id);
        Screens.loaded(hot, 8);
        // 最新 is tapped, and 热门 again before the newest songs have come up (its own request fails)
        Screens.tap(music.findViewById(R.id.music_tab_new_id), "最新");
        // The pause lets the 最新 request go out while the server is up. Taking the server down just
        // after makes the 热门 request fail, so the hot list can only change if the 最新 reply lands
        // on it.
        Thread.sleep(1000);
        server.down(true);
        Screens.tap(music.findViewById(R.id.music_tab_hot_id), "热门");
        // Pending work runs to its end with the server down; the server comes back up before the
        // checks and the later steps.
        AppRunner.settle();
        server.down(false);
        assertEquals(Arrays.asList("小苹果", "酒醉的蝴蝶", "最炫民族风"), names(hot).subList(0, 3));

        // the same on a song's videos: 最热, then 最新 again before the hottest have come up
        Screens.tapRow(hot, 0, R.id.music_parent_id);
        VideoClassifyActivity song = Screens.follow(VideoClassifyActivity.class);
        RecyclerView videos = (RecyclerView) song.findViewById(R.id.classify_rv_id);
        Screens.loaded(videos, 4);
        // The newest-order titles are kept so that the list after the interrupted switch can be
        // compared with them.
        List<String> newest = Screens.titles(videos);
        Screens.tap(song.findViewById(R.id.music_tag_id), "最热");
        Thread.sleep(1000);
        server.down(true);
        Screens.tap(song.findViewById(R.id.music_tag_id), "最新");
        AppRunner.settle();
        server.down(false);
        assertEquals(newest, Screens.titles(videos));
    }

    /**
     * Each adapter item is cast to a music item, so a list holding any other item type fails with
     * a ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : Screens.data(list)) {
            names.add(((MusicListBean.MusicItem) item).getName());
        }
        return names;
    }
}
