package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.Screens;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.LongStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryVideoTest {

    @Test
    public void watchedVideosAreListedWithTheirDatesAndDeleted() throws Exception {
        AppRunner.freshStart();
        MainActivity main = Watch.main();
        // The first watched video is the top of the home feed, and the second is the top
        // recommendation on its play screen.
        VideoPlayActivity first = Watch.tapFirst(main, main.findViewById(R.id.home_rv_id));
        Watch.tapFirst(first, first.mRecommentRcv);
        HistoryVideoActivity history = Watch.me(main, R.id.history_rl_id, HistoryVideoActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.history_rcv_id);
        // History rows carry the day they were watched, written yyyy/MM/dd.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The first six texts on screen are the title, the edit button, and then a title and a
        // date for each of the two videos.
        assertEquals(Arrays.asList("观看历史", "编辑", "拉丁舞 伦巴入门", today, "套马杆 广场舞 队形变换", today),
                AppRunner.texts(history.getWindow().getDecorView()).subList(0, 6));

        history.findViewById(R.id.title_right_id).performClick();
        // Edit mode shows the row checkboxes, so the test waits until the first row's box is
        // visible.
        AppRunner.idleUntil(() -> list.findViewById(R.id.history_item_cb_id).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.history_bottom_all_btn_id).performClick();
        TextView delete = (TextView) history.findViewById(R.id.history_bottom_del_btn_id);
        // After select all, the delete button shows the row count, for example "删除(2)" for two
        // rows.
        assertEquals("删除(" + list.getAdapter().getItemCount() + ")", delete.getText().toString());
        delete.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting also empties the stored history in the settings, not just the adapter.
        assertEquals(0, SettingManager.getInstance().getWatchHistoryData().getVideoList().size());
    }

    @Test
    public void favouritesPageFromTheServerAndAreDeleted() throws Exception {
        StandInServer server = AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        // Ids 2001 to 2017 (17 videos) and 2901 to 2904 (4 videos) make 21 favourites, one more
        // than the first page of 20.
        for (long videoId : LongStream.concat(LongStream.rangeClosed(2001, 2017), LongStream.rangeClosed(2901, 2904)).toArray()) {
            ApiManager.getApiService(1).requestCollectVideo("" + videoId).toBlocking().single();
        }
        HistoryVideoActivity favourites = Watch.me(Watch.main(), R.id.store_rl_id, HistoryVideoActivity.class);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.history_rcv_id);
        View refresh = favourites.findViewById(R.id.history_refresh_id);
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        // A load-more attempt at the list's end is made while the server is down, and the refresh
        // view is checked with Screens.stopped before the server comes back.
        server.down(true);
        list.scrollBy(0, 100000);
        Screens.stopped(refresh);
        server.down(false);
        // Scrolling back a little and then to the end again reaches the end a second time, so
        // load-more runs again, now with the server up.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        Screens.stopped(refresh);
        list.scrollBy(0, -100000);
        // A pull-to-refresh with the server down must keep the 21 loaded rows, since the delete
        // below brings the count to 20.
        server.down(true);
        Screens.pullDown(refresh);
        server.down(false);

        favourites.findViewById(R.id.title_right_id).performClick();
        // Edit mode starts at the top, and the test waits for row 0's holder before checking its
        // box.
        list.scrollToPosition(0);
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_item_cb_id)).performClick();
        // the checked row's view goes to other rows as the list scrolls to its end and back
        list.scrollBy(0, 100000);
        // Waiting until row 0 has no holder makes sure its checked view was handed to other rows
        // before scrolling back.
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(0) == null);
        list.scrollBy(0, -100000);
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Toasts are reset so that only the delete's toast is read below.
        ShadowToast.reset();
        favourites.findViewById(R.id.history_bottom_del_btn_id).performClick();
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        // The checked first row is expected to be video 2017, which the server now reports as not
        // collected.
        assertEquals(0, Watch.details(2017).getIsCollect());
        assertEquals(Arrays.asList("已取消收藏"), Watch.toasts());
    }
}
