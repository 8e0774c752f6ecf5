/*
 * Opens the ranking screen from the home header and checks its first page of 20 videos: the
 * most-viewed title at the top and a rank badge on the first row. With the network down, the
 * load-more at the end fails, its spinner stops and no rows are added. The test then checks paging
 * and pull-to-refresh, and that tapping a row plays that row's video.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoRankingActivityTest {

    @Test
    public void theRankingListsTheMostViewedFirstAndPages() throws Exception {
        StandInServer server = AppRunner.freshStart();
        VideoRankingActivity ranking = Screens.fromHomeHeader("榜单", VideoRankingActivity.class);
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.home_rv_id);
        Screens.loaded(list, 20);
        assertEquals("鬼步舞 奔跑步教学", Screens.titles(list).get(0));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rank_img_id).getVisibility());
        // no network: the second page's load-more fails and stops its spinner
        server.down(true);
        Screens.scrollToEnd(list);
        Screens.stopped(ranking.findViewById(R.id.refresh_id));
        server.down(false);
        assertEquals(20, Screens.titles(list).size());
        // The list is scrolled back up before paging and refreshing.
        list.scrollBy(0, -1000);
        Screens.pageThenRefresh(list, ranking.findViewById(R.id.refresh_id), "广场舞 团队造型");
        Screens.tapRow(list, 2, R.id.home_item_top_fm);
        assertEquals(Screens.titles(list).get(2), Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoTitle());
    }
}
