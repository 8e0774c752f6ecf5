/*
 * Drives the second tab, the fragment tagged SECOND, whose grid of short videos opens
 * ShortVideoPlayerActivity on a tap. The first test checks the grid's titles, author and view
 * count, plays the first video and swipes to the next. After a pull, it finds the first video's
 * count raised by one. The second test publishes 16 more short videos through the Qiniu
 * UploadManager so page 1 is full, then checks that an empty page 2 and a pull while the server is
 * down leave the 20 items. swipeUp feeds the pager a drag made of touch events, then steps the
 * clock so it settles.
 */
package com.wf.dance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UpTokenBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.Screens;
import com.wf.dance.ui.activity.MainActivity;
import com.wf.dance.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {

    @Test
    public void aShortVideoPlaysWithItsDetailsAndASwipeShowsTheNext() throws Exception {
        AppRunner.freshStart();
        MainActivity main = Screens.open(MainActivity.class, null);
        // bottom_menu_button_1 switches to the second tab; the wait covers the time until the
        // SECOND fragment has a view.
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SECOND").getView() != null);
        View shorts = main.getSupportFragmentManager().findFragmentByTag("SECOND").getView();
        RecyclerView grid = (RecyclerView) shorts.findViewById(R.id.shortvideo_rv_id);
        // A fresh start holds four short videos, in this order, the first by 舞动人生张老师 with 1290
        // views.
        Screens.loaded(grid, 4);
        assertEquals(Arrays.asList("今天是个好日子 小片段", "舞队排练花絮", "鬼步舞 十五秒挑战", "早上公园里跳一段"), Screens.titles(grid));
        assertTrue(AppRunner.texts(grid).containsAll(Arrays.asList("舞动人生张老师", "1290")));

        // Position 0 opens the first video: this grid's first data row sits at position 0, unlike
        // the home feed's header row.
        Screens.tapRow(grid, 0, R.id.short_item_parent);
        ShortVideoPlayerActivity player = Screens.follow(ShortVideoPlayerActivity.class);
        View screen = player.getWindow().getDecorView();
        AppRunner.idleUntil(() -> AppRunner.texts(screen).containsAll(Arrays.asList("@舞动人生张老师", "今天是个好日子 小片段", "58")));
        // the screen asks for the first video's details twice (on resume and for its first page): a
        // reply still on its way would land on the next video's page
        AppRunner.settle();
        // An upward drag moves the pager to the next video, whose details replace the first's.
        swipeUp(player.findViewById(R.id.view_pager));
        AppRunner.idleUntil(() -> AppRunner.texts(screen).containsAll(Arrays.asList("@快乐舞队王阿姨", "舞队排练花絮", "33")));
        player.finish();

        // each video shown counted one view
        Screens.pullDown(shorts.findViewById(R.id.refresh_id));
        // The first video's count went from 1290 to 1291; 876 is the second's count after its
        // view.
        AppRunner.idleUntil(() -> AppRunner.texts(grid).containsAll(Arrays.asList("1291", "876")));
    }

    @Test
    public void anEmptyNextPageAndAFailedPullEachStopTheirSpinner() throws Exception {
        StandInServer server = AppRunner.freshStart();
        // The four videos of a fresh start plus 16 published make 20, a full page, so reaching its
        // end asks for page 2.
        publishShortVideos(16);
        MainActivity main = Screens.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SECOND").getView() != null);
        View shorts = main.getSupportFragmentManager().findFragmentByTag("SECOND").getView();
        RecyclerView grid = (RecyclerView) shorts.findViewById(R.id.shortvideo_rv_id);
        View refresh = shorts.findViewById(R.id.refresh_id);
        Screens.loaded(grid, 20);

        // the full page asks for page 2, which is empty: the load-more ends and the grid stays
        Screens.scrollToEnd(grid);
        Screens.stopped(refresh);
        // The empty page 2 adds nothing: still 20.
        assertEquals(20, Screens.data(grid).size());

        // a pull that fails ends the refresh
        server.down(true);
        try {
            grid.scrollToPosition(0);
            Screens.pullDown(refresh);
        } finally {
            server.down(false);
        }
        // The failed pull leaves the 20 loaded items in place.
        assertEquals(20, Screens.data(grid).size());
    }

    /** Publishes this many short videos as a seed user, through the upload service as the publish screen does. */
    private static void publishShortVideos(int count) throws Exception {
        AppRunner.logIn("wfdance-user-1001");
        // One upload token, fetched while logged in as the seed user, serves all 32 uploads: 16
        // videos, each with a video part and a poster part.
        UpTokenBean token = ApiManager.getApiService(1).uploadToken(RequestParams.getUpTokenParams("", 1)).toBlocking().single().getData();
        // Uploads go over HTTPS to the token's upload URL alone, given as a fixed zone.
        UploadManager uploads = new UploadManager(new Configuration.Builder().useHttps(true)
                .zone(new FixedZone(new String[]{token.getUploadUrl()})).build());
        for (int i = 0; i < count; i++) {
            for (String action : new String[]{"ShortVideoUpload", "PosterUpload"}) {
                Map<String, String> params = new HashMap<>();
                params.put("x:action", action);
                // Both uploads for index i carry the same id, the token's id with i appended, for
                // i from 0 to 15, and the same content 小视频i; only x:action tells the video from
                // the poster.
                params.put("x:dynamicSecretId", token.getDynamicSecretId() + i);
                params.put("x:content", "小视频" + i);
                // syncPut blocks until the upload ends, so every video is published before the
                // main screen opens; each body is the single byte i.
                assertTrue(uploads.syncPut(new byte[]{(byte) i}, null, token.getUploadToken(), new UploadOptions(params, null, false, null, null)).isOK());
            }
        }
    }

    private static void swipeUp(View pager) {
        // Every event shares this down time; their event times run 0, 20, 40 and 60 ms after it.
        long now = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        // Four points from 80% to 10% of the height, e.g. y of 800, 600, 300 and 100 for a
        // 1000-pixel pager: a down, two moves and an up.
        float[] ys = {pager.getHeight() * 0.8f, pager.getHeight() * 0.6f, pager.getHeight() * 0.3f, pager.getHeight() * 0.1f};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, action, x, ys[i], 0);
            pager.dispatchTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each is recycled once dispatched.
            event.recycle();
        }
        // the frames that draw the settling pager (Robolectric draws none)
        for (int frame = 0; frame < 60; frame++) {
            // 60 steps of 16 ms move the clock about 0.96 s, each followed by computeScroll so the
            // pager's scroller advances to where that time puts it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
