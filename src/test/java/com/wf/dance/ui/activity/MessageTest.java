package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The message centre from the me tab: unread dots on the tab and the rows, and each row's messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Order of the booleans dots() returns; the second entry is the one that goes once the 喜欢 list
     * has been opened.
     */
    private static final int[] DOTS = {R.id.message_reply_red_id, R.id.message_like_red_id,
            R.id.message_zan_red_id, R.id.message_fans_red_id};

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void dotsLeadToTheMessagesAndGoAsEachRowIsRead() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        // The unread dots on the me tab come up only once the unread state has loaded, so both are
        // awaited before the centre is opened.
        AppRunner.idleUntil(() -> shown(main, R.id.message_red_img_id) && shown(main, R.id.me_message_red_id));
        main.findViewById(R.id.message_rl_id).performClick();
        MessageActivity centre = app.next(main, MessageActivity.class);
        assertEquals(Arrays.asList(true, true, true, true), dots(centre));

        centre.findViewById(R.id.message_love_id).performClick();
        // only the replies list quotes what was answered
        assertFalse(quotes(assertRows(app.next(centre, MessageChildActivity.class), "喜欢", 3, "喜欢了你的视频")));
        // A new centre is opened so its dots are read afresh; only the row already opened has lost
        // its dot.
        main.findViewById(R.id.message_rl_id).performClick();
        centre = app.next(main, MessageActivity.class);
        assertEquals(Arrays.asList(true, false, true, true), dots(centre));

        centre.findViewById(R.id.message_zan_id).performClick();
        assertFalse(quotes(assertRows(app.next(centre, MessageChildActivity.class), "被赞", 2, "赞了你的评论")));
        centre.findViewById(R.id.message_comment_id).performClick();
        assertTrue(quotes(assertRows(app.next(centre, MessageChildActivity.class), "回复/评论", 4, "动作很标准，加油")));
        centre.findViewById(R.id.message_fans_id).performClick();
        // The fans row opens the person list with mType 1 rather than a message list, and that
        // still counts as reading it.
        assertEquals(1, app.next(centre, PersonListActivity.class).mType);
        // All four rows have now been opened, so no dot is left on the centre.
        assertEquals(Arrays.asList(false, false, false, false), dots(centre));
        app.returnTo(main);
        // Back on the me tab, both of its dots have gone as well.
        assertFalse(shown(main, R.id.me_message_red_id) || shown(main, R.id.message_red_img_id));
    }

    @Test
    public void aPullReloadsTheFirstPageAndEverySpinnerStops() throws Exception {
        StandInServer server = AppRunner.freshStart();
        // 20 new replies on top of the seed's 4: a full first page
        AppRunner.logIn("wfdance-user-1002");
        for (int i = 0; i < 20; i++) {
            ApiManager.getApiService(1).sendVideoCommentData(RequestParams.getVideoSendCommentParams(2008, "跟着跳" + i, 0, 0, "")).toBlocking().single();
        }
        AppRunner.logIn("wfdance-user-1001");
        MessageChildActivity messages = app.start(MessageChildActivity.class, new Intent().putExtra("type", 0));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_rcv_id);
        View refresh = messages.findViewById(R.id.refresh_id);
        // 20 rows is a full first page; the other 4 only come with a load-more.
        Screens.loaded(list, 20);
        Screens.pullDown(refresh);
        // A pull replaces the first page rather than adding to it, so the count stays at 20.
        assertEquals(20, Screens.data(list).size());

        // a failing load-more or pull ends its own spinner; after a failed pull no load-more runs
        server.down(true);
        Screens.scrollToEnd(list);
        Screens.stopped(refresh);
        list.scrollToPosition(0);
        Screens.pullDown(refresh);
        Screens.scrollToEnd(list);
        Screens.stopped(refresh);
        server.down(false);
        // The failed load-more and pull leave the 20 rows already shown in place.
        assertEquals(20, Screens.data(list).size());
        list.scrollToPosition(0);
        Screens.pullDown(refresh);
        Screens.scrollToEnd(list);
        // With the backend back, a pull and then a scroll to the end brings in the rest: 20 + 4 =
        // 24.
        Screens.loaded(list, 24);
        Screens.stopped(refresh);
    }

    /**
     * Checks the opened list's title, waits until exactly count rows are in, and checks that some
     * row shows text; the list is returned for quotes().
     */
    private static RecyclerView assertRows(MessageChildActivity messages, String title, int count, String text) throws Exception {
        assertTrue(AppRunner.texts(messages.findViewById(R.id.title_id)).contains(title));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_rcv_id);
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == count);
        assertTrue(AppRunner.texts(list).contains(text));
        return list;
    }

    /** Whether a row shows a quote line ("//" and what was answered). */
    private static boolean quotes(RecyclerView list) {
        for (String text : AppRunner.texts(list)) {
            if (text.startsWith("//")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Visibility of each DOTS entry in DOTS order, as a list so it can be compared with
     * Arrays.asList.
     */
    private static List<Boolean> dots(Activity centre) {
        Boolean[] shown = new Boolean[DOTS.length];
        for (int i = 0; i < DOTS.length; i++) {
            shown[i] = shown(centre, DOTS[i]);
        }
        return Arrays.asList(shown);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE are both false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
