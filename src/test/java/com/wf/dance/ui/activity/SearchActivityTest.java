/*
 * Tests the search screen: the hot keyword list, and searching by tapping a keyword or by typing
 * one and pressing send. It follows the video and user results into playback and into a user's
 * page. It also checks that the search history is kept across screens until it is cleared. The
 * second test recreates the activity and checks that the hot list still shows, so pages restored
 * from saved state are not added a second time. Each SearchActivity is driven through an
 * ActivityController and destroyed before the next one is built.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.ui.Screens;
import com.wf.dance.widget.DanceTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsUsersAndVideosAndKeepsItsHistory() throws Exception {
        AppRunner.freshStart();
        Screens.open(MainActivity.class, null).findViewById(R.id.home_search_id).performClick();
        // The intent that MainActivity started is used to build the search screen, so it gets the
        // same extras.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, Screens.started(SearchActivity.class)).setup();
        SearchActivity search = controller.get();
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.search_rcv_id);
        Screens.loaded(hot, 7);
        // The hot list's adapter data are plain keyword strings.
        assertEquals("广场舞", Screens.data(hot).get(0));
        // Before any search there is no history to show.
        assertEquals(View.GONE, search.findViewById(R.id.history_tag_id).getVisibility());

        Screens.tap(hot, "水兵舞");
        RecyclerView videos = (RecyclerView) search.findViewById(R.id.course_rcv_id);
        Screens.loaded(videos, 3);
        assertTrue(AppRunner.texts(videos).contains("水兵舞 花样组合"));
        // The user section stays hidden for this keyword.
        assertEquals(View.GONE, search.findViewById(R.id.search_user_top_id).getVisibility());
        Screens.tapRow(videos, 0, R.id.course_item_top_fm);
        assertEquals(2004, Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoId());
        // Back leaves the results and returns to the hot list, which now shows the history row.
        search.onBackPressed();
        AppRunner.idleUntil(hot::isShown);
        // The history reads as its title, the clear action and then the keywords searched so far.
        assertEquals(Arrays.asList("历史搜索", "清空", "水兵舞"), AppRunner.texts(search.findViewById(R.id.history_tag_id)));

        EditText key = ((DanceTitleView) search.findViewById(R.id.title_id)).getSearchEditView();
        key.setText("阿强");
        // Sending the editor action searches the typed text, just as the keyboard's send key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView users = (RecyclerView) search.findViewById(R.id.user_rcv_id);
        Screens.loaded(users, 1);
        assertTrue(AppRunner.texts(users).contains("鬼步舞阿强"));
        Screens.tapRow(users, 0, R.id.search_parent_id);
        // Tapping the user row must open that user's page with user id 1004.
        assertEquals(1004, Screens.started(UserInfoActivity.class).getLongExtra("userId", 0));
        // The first screen is destroyed so that the next screen's history can only come from what
        // was stored.
        controller.pause().stop().destroy();

        // the history is kept for the next search, until cleared
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        View history = controller.get().findViewById(R.id.history_tag_id);
        // The latest search is listed first.
        assertEquals(Arrays.asList("历史搜索", "清空", "阿强", "水兵舞"), AppRunner.texts(history));
        Screens.tap(history, "清空");
        assertEquals(View.GONE, history.getVisibility());
        controller.pause().stop().destroy();
        // A newly opened screen also shows no history, so clearing removed the stored list too.
        assertEquals(View.GONE, Screens.open(SearchActivity.class, null).findViewById(R.id.history_tag_id).getVisibility());
    }

    @Test
    public void aRecreatedSearchKeepsItsTwoPages() throws Exception {
        AppRunner.freshStart();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        Screens.loaded((RecyclerView) controller.get().findViewById(R.id.search_rcv_id), 7);
        // turned: the pages come back from the saved state and are not added again
        controller.recreate();
        RecyclerView hot = (RecyclerView) controller.get().findViewById(R.id.search_rcv_id);
        // The restored list must load its seven keywords again and be on screen.
        Screens.loaded(hot, 7);
        assertTrue(hot.isShown());
        controller.pause().stop().destroy();
    }
}
