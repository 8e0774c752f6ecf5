/*
 * Drives the fans and following lists from user 1001's me tab. Setup logs in as 19 new users who
 * each follow 1001, then, as 1001, follows each of them back, so both lists run past one page. The
 * test checks that a load-more with the server down stops the spinner and a later one brings the
 * rest without duplicates. It also checks that a refresh failing with the server down leaves the
 * list usable, and that follow back updates both the button and the server. The following list is
 * then checked to page the same way.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.PersonBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/**
 * The fans and following lists from the profile's counts: a second page on scrolling to the end (again after one
 * that failed), the spinners stopping, and follow back.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonListTest {

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void fansLoadMoreAndFollowBack() throws Exception {
        StandInServer server = AppRunner.freshStart();
        List<String> fanIds = new ArrayList<>();
        for (int i = 0; i < 19; i++) {
            // Each login switches the current account, so the follow request below is sent as that
            // fan.
            fanIds.add(AppRunner.logIn("fan-" + i).getUserId());
            ApiManager.getApiService(1).requestFollow("1001").toBlocking().single();
        }
        AppRunner.logIn("wfdance-user-1001");
        // Logged in as 1001, each new fan is followed back, which also fills the following list.
        for (String fan : fanIds) {
            ApiManager.getApiService(1).requestFollow(fan).toBlocking().single();
        }
        MainActivity main = app.meTab();
        main.findViewById(R.id.user_fans_ll).performClick();
        PersonListActivity fans = app.next(main, PersonListActivity.class);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.person_rcv_id);
        View refresh = fans.findViewById(R.id.refresh_id);
        List<PersonBean> rows = fans.mAdapter.getData();
        // The first page holds 20 rows.
        AppRunner.idleUntil(() -> rows.size() == 20);
        server.down(true);
        // Scrolling far past the end asks for the next page while the server is down, so that
        // request fails.
        list.scrollBy(0, 100000);
        Screens.stopped(refresh);
        server.down(false);
        // Moving up a little and back down reaches the end afresh, which starts a new load-more
        // now that the server is up.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // 22 rows means the 19 new fans plus three that the server already held.
        AppRunner.idleUntil(() -> rows.size() == 22);
        Screens.stopped(refresh);
        Set<Long> ids = new HashSet<>();
        for (PersonBean person : rows) {
            ids.add(person.getUserId());
        }
        // 22 distinct ids show that the failed page and its retry added no row twice.
        assertEquals(22, ids.size());

        list.scrollToPosition(0);
        server.down(true);
        // The refresh is started with the server down, so its request fails.
        Screens.pullDown(refresh);
        server.down(false);
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Row 2 is user 1004, whom 1001 does not follow yet.
        assertEquals(1004, rows.get(2).getUserId());
        TextView followBack = (TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.person_attention_id);
        assertEquals("关注", followBack.getText().toString());
        followBack.performClick();
        AppRunner.idleUntil(() -> "已关注".equals(followBack.getText().toString()));
        // The server's record of 1004 must now show the follow from 1001.
        assertEquals(1, AccountSteps.serverUser("1004").getIsFollow());

        main.findViewById(R.id.user_attention_ll).performClick();
        PersonListActivity following = app.next(main, PersonListActivity.class);
        List<PersonBean> followed = following.mAdapter.getData();
        // The following list pages at 20 rows like the fans list: 20 first, then 22 after one
        // scroll to the end.
        AppRunner.idleUntil(() -> followed.size() == 20);
        ((RecyclerView) following.findViewById(R.id.person_rcv_id)).scrollBy(0, 100000);
        AppRunner.idleUntil(() -> followed.size() == 22);
        Screens.stopped(following.findViewById(R.id.refresh_id));
    }
}
