/*
 * Robolectric tests for the main screen. The first test checks the push client id, the unread dot
 * and bottom-menu tab switching, then the two back presses that exit. The second checks that a
 * recreated screen keeps its tab. The third checks that returning to home more than two seconds
 * after leaving it reloads the feed's first page. shownTabs reads the visible tab from the
 * fragments in the main content container.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.ui.Screens;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheTabsTheUnreadDotAndExitsOnADoubleBack() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = Screens.open(MainActivity.class, null);
        // the push stand-in's client id reached the settings
        AppRunner.idleUntil(() -> SettingManager.getInstance().getPid() != null);
        // The push id in the settings is also the one saved in shared preferences.
        assertEquals(SettingManager.getInstance().getPid(), SPUtils.getSharedStringData(WfDanceConstants.SP_PUSH_ID));
        // the unread-count poll: the seed has unread messages for this user
        View dot = main.findViewById(R.id.message_red_img_id);
        AppRunner.idleUntil(() -> dot.getVisibility() == View.VISIBLE);

        // At start only the FIRST tab fragment is visible.
        assertEquals(Collections.singletonList("FIRST"), shownTabs(main));
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        AppRunner.idleUntil(() -> shownTabs(main).equals(Collections.singletonList("SECOND")));
        // The tapped menu button is marked as selected.
        assertTrue(main.findViewById(R.id.bottom_menu_button_1).isSelected());
        main.findViewById(R.id.bottom_menu_button_3).performClick();
        AppRunner.idleUntil(() -> shownTabs(main).equals(Collections.singletonList("THIRD")));
        main.findViewById(R.id.bottom_menu_button_0).performClick();
        AppRunner.idleUntil(() -> shownTabs(main).equals(Collections.singletonList("FIRST")));

        main.onBackPressed();
        // The first back press only shows the "再按一次退出" toast.
        assertEquals("再按一次退出", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second back press finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedScreenKeepsItsTab() throws Exception {
        AppRunner.freshStart();
        // The controller is kept so the screen can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.bottom_menu_button_1).performClick();
        AppRunner.idleUntil(() -> shownTabs(controller.get()).equals(Collections.singletonList("SECOND")));
        controller.recreate();
        AppRunner.idleUntil(() -> true);
        // After recreation, the SECOND tab is still shown and its button is still selected.
        assertEquals(Collections.singletonList("SECOND"), shownTabs(controller.get()));
        assertTrue(controller.get().findViewById(R.id.bottom_menu_button_1).isSelected());
    }

    @Test
    public void reEnteringHomeRefreshesTheFeed() throws Exception {
        AppRunner.freshStart();
        MainActivity main = Screens.open(MainActivity.class, null);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_rv_id);
        // The first page holds 20 items, and scrolling to the end loads one more, making 21.
        Screens.loaded(feed, 20);
        Screens.scrollToEnd(feed);
        Screens.loaded(feed, 21);
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        // a tab switch refreshes home only two seconds after the last one
        Thread.sleep(2100);
        // The test waits until the feed no longer holds 21 items, then expects the first page of
        // 20.
        main.findViewById(R.id.bottom_menu_button_0).performClick();
        AppRunner.idleUntil(() -> Screens.data(feed).size() != 21);
        assertEquals(20, Screens.data(feed).size());
    }

    /**
     * Collects the tags of fragments in the main content container that are added and not hidden,
     * which is the visible tab.
     */
    private static List<String> shownTabs(MainActivity main) {
        List<String> tags = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_content_id && fragment.isAdded() && !fragment.isHidden()) {
                tags.add(fragment.getTag());
            }
        }
        return tags;
    }
}
