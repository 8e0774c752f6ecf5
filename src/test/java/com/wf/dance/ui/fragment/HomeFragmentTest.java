/*
 * Drives the home tab's feed, the fragment tagged FIRST in MainActivity, through a loaded page,
 * paging, pull-to-refresh and the screens its buttons start. The first test counts a view through
 * the API and checks that the refreshed feed shows it. It also checks that the record button asks
 * for a login first. The second test takes the network away by clearing the active network and
 * pointing the HTTP proxy at a closed port, then checks the no-network view and recovers. It
 * finally deletes the videos of both pages to reach the no-content view, undoing every proxy
 * change in a finally block and calling reconnect after each one.
 */
package com.wf.dance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.Screens;
import com.wf.dance.ui.activity.LoginActivity;
import com.wf.dance.ui.activity.MainActivity;
import com.wf.dance.ui.activity.SearchActivity;
import com.wf.dance.ui.activity.VideoCaptureActivity;
import com.wf.dance.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void theFeedPagesRefreshesAndOpensItsEntries() throws Exception {
        AppRunner.freshStart();
        View home = Screens.open(MainActivity.class, null).getSupportFragmentManager().findFragmentByTag("FIRST").getView();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.home_rv_id);
        Screens.loaded(feed, 20);
        assertTrue(AppRunner.texts(feed).containsAll(Arrays.asList("分类", "教程", "榜单", "舞曲")));
        VideoListBean.VideoItem first = Screens.<VideoListBean.VideoItem>data(feed).get(0);
        // Counts one view of the first video straight through the API, blocking until the reply,
        // so after the page-and-refresh below its count must read one higher, e.g. 10 becomes 11.
        ApiManager.getApiService(1).requestViewVideo("" + first.getVideoId()).toBlocking().single();
        Screens.pageThenRefresh(feed, home.findViewById(R.id.refresh_id), "广场舞 热身操 跟着做");
        assertEquals(first.getViewCnt() + 1, Screens.<VideoListBean.VideoItem>data(feed).get(0).getViewCnt());
        // the short page 2 ends the load-more, and page 1 after the pull starts it again
        Screens.scrollToEnd(feed);
        // 21 rows: the 20 of page 1 and the one row page 2 holds. The second scroll to the end
        // below must add nothing, leaving 21.
        Screens.loaded(feed, 21);
        Screens.scrollToEnd(feed);
        AppRunner.settle();
        assertEquals(21, Screens.titles(feed).size());
        // Position 1, not 0: the feed's adapter keeps its header row, the one with 分类 and the
        // other labels, at position 0, so layout position 1 is data item 0, whose title the player
        // must show.
        Screens.tapRow(feed, 1, R.id.home_item_top_fm);
        assertEquals(Screens.titles(feed).get(0), Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoTitle());
        home.findViewById(R.id.home_search_id).performClick();
        Screens.started(SearchActivity.class);
        // Search opens without a login, but the record button starts LoginActivity while logged
        // out and VideoCaptureActivity only once logIn has run.
        home.findViewById(R.id.home_video_id).performClick();
        Screens.started(LoginActivity.class);
        AppRunner.logIn("wfdance-user-1001");
        home.findViewById(R.id.home_video_id).performClick();
        Screens.started(VideoCaptureActivity.class);
    }

    @Test
    public void noNetworkAndNoVideosShowTheEmptyView() throws Exception {
        AppRunner.freshStart();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so each finally block can put the proxy port back.
        String proxyPort = System.getProperty("http.proxyPort");
        View home;
        // Port 0 takes any free port; leaving the try closes the socket, so nothing of this test
        // listens on the port set here and requests through the proxy fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // Both the missing network and the failing proxy are in place before the screen opens
            // at 76.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            reconnect();
            home = Screens.open(MainActivity.class, null).getSupportFragmentManager().findFragmentByTag("FIRST").getView();
            AppRunner.idleUntil(() -> AppRunner.texts(home).contains("暂无网络"));
        } finally {
            // Restored before any assertion, so a failed check cannot leave later requests pointed
            // at the closed port.
            System.setProperty("http.proxyPort", proxyPort);
            reconnect();
        }
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.home_rv_id);
        assertEquals(View.GONE, feed.getVisibility());
        // With the proxy back, a pull loads page 1 again and swaps the empty view for the feed.
        Screens.pullDown(home.findViewById(R.id.refresh_id));
        Screens.loaded(feed, 20);
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_id).getVisibility());

        // a load-more without a connection leaves the loaded feed showing
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            reconnect();
            Screens.scrollToEnd(feed);
            AppRunner.settle();
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
            reconnect();
        }
        // Only the load-more failed, so the 20 rows already shown must stay visible.
        assertEquals(View.VISIBLE, feed.getVisibility());
        // A scroll far past the top stops at the first row, returning the list to its start.
        feed.scrollBy(0, -1000000);

        // their owners delete all the dance videos, page 2's first: the feed's empty next page leaves it showing
        for (int page = 2; page >= 1; page--) {
            for (VideoListBean.VideoItem video : ApiManager.getApiService(1).requestVideoData(RequestParams.getVideoListParams(3, page, 20))
                    .toBlocking().single().getData().getVideoList()) {
                // Each delete is sent while the video's owner, wfdance-user-<userId>, is logged
                // in.
                AppRunner.logIn("wfdance-user-" + video.getUserId());
                ApiManager.getApiService(1).requestDeltVideo("" + video.getVideoId()).toBlocking().single();
            }
            if (page == 2) {
                Screens.scrollToEnd(feed);
                AppRunner.settle();
                assertEquals(View.VISIBLE, feed.getVisibility());
            }
        }
        feed.scrollToPosition(0);
        Screens.pullDown(home.findViewById(R.id.refresh_id));
        // Only a full refresh with no videos left hides the feed and shows 暂无内容; the empty
        // load-more at 112 left it visible.
        AppRunner.idleUntil(() -> feed.getVisibility() == View.GONE);
        assertTrue(AppRunner.texts(home).contains("暂无内容"));
    }

    /** A new connection for the next request, through the proxy as now set. */
    private static void reconnect() {
        ApiManager.setTestEnv(false);
        ApiManager.setTestEnv(true);
    }
}
