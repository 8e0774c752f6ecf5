package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.Screens;
import com.wf.dance.widget.CourseHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DanceCourseActivityTest {

    /**
     * The six titles expected after picking position 1 in the first row; picking in the third row
     * later shows the same six in another order.
     */
    private static final List<String> SQUARE_DANCE_NEWEST = Arrays.asList("套马杆 广场舞 队形变换", "小苹果 广场舞 正背面演示",
            "最炫民族风 广场舞分解教学", "广场舞 团队造型", "广场舞 十六步 慢动作", "广场舞 热身操 跟着做");

    @Test
    public void coursesFilterByTheTagRowsAndSort() throws Exception {
        AppRunner.freshStart();
        DanceCourseActivity courses = Screens.fromHomeHeader("教程", DanceCourseActivity.class);
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.home_rv_id);
        // A device's first layout selects each row's first tag while page 1 loads, and each selection
        // reloads page 1: every page-1 reply replaces the list.
        AppRunner.idleUntil(() -> courses.mHeadView.getChildCount() == 3);
        // Calls each row's listener directly with position 0, a null view and id 0, standing in
        // for the selections a real layout fires.
        for (int row = 0; row < 3; row++) {
            Gallery gallery = (Gallery) courses.mHeadView.getChildAt(row);
            gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 0, 0);
        }
        // Twenty is one full first page; settle lets the reloads triggered by all three selections
        // finish, so the size check sees the last reply.
        Screens.loaded(list, 20);
        AppRunner.settle();
        assertEquals(20, Screens.titles(list).size());
        Screens.scrollToEnd(list);
        // Twenty-one means the second page appended its single video.
        Screens.loaded(list, 21);

        list.scrollToPosition(0);
        // Idling lays out adapter position 0 before findViewHolderForAdapterPosition, which finds
        // no holder for a position that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        CourseHeaderView header = (CourseHeaderView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        assertTrue(AppRunner.texts(header).containsAll(Arrays.asList("全部", "广场舞", "入门", "最新", "最热")));
        tapTag(header.getChildAt(0), 1);
        AppRunner.idleUntil(() -> Screens.titles(list).equals(SQUARE_DANCE_NEWEST));
        tapTag(header.getChildAt(2), 1);
        AppRunner.idleUntil(() -> Screens.titles(list).equals(Arrays.asList("最炫民族风 广场舞分解教学", "套马杆 广场舞 队形变换",
                "小苹果 广场舞 正背面演示", "广场舞 热身操 跟着做", "广场舞 十六步 慢动作", "广场舞 团队造型")));
        // Position 3 in the second row narrows the list to two titles.
        tapTag(header.getChildAt(1), 3);
        AppRunner.idleUntil(() -> Screens.titles(list).equals(Arrays.asList("套马杆 广场舞 队形变换", "广场舞 团队造型")));
        // getAllTag joins the picks with dots in row order: row 0 at position 1, row 1 at position
        // 3, row 2 at position 1.
        assertEquals("广场舞.高级.最热", header.getAllTag());

        // The header occupies adapter position 0, so position 2 is the second title, which must be
        // video 2908.
        Screens.tapRow(list, 2, R.id.course_item_top_fm);
        assertEquals(2908, Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoId());
    }

    @Test
    public void aFailedOrEmptyPageStopsItsSpinnerAndKeepsTheList() throws Exception {
        StandInServer server = AppRunner.freshStart();
        DanceCourseActivity courses = Screens.fromHomeHeader("教程", DanceCourseActivity.class);
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.home_rv_id);
        View refresh = courses.findViewById(R.id.refresh_id);
        Screens.loaded(list, 20);
        AppRunner.settle();
        // no network: the second page's load-more fails, and with 21 shown so does a refresh
        server.down(true);
        Screens.scrollToEnd(list);
        // Waits for RefreshState.None, the point where the failed load-more has ended.
        Screens.stopped(refresh);
        server.down(false);
        // Scrolling up and then back to the end gives the layout a new arrival at the end, so
        // load-more runs again.
        list.scrollBy(0, -1000);
        Screens.scrollToEnd(list);
        Screens.loaded(list, 21);
        list.scrollToPosition(0);
        server.down(true);
        Screens.pullDown(refresh);
        server.down(false);
        // The failed refresh must leave all 21 items in place.
        assertEquals(21, Screens.titles(list).size());

        // its owner deletes a video: 20 are left, so the second page comes back empty
        AppRunner.logIn("wfdance-user-1004");
        ApiManager.getApiService(1).requestDeltVideo("2908").toBlocking().single();
        // The refresh loads the first page again; with one video deleted, the 20 left fit on it.
        Screens.pullDown(refresh);
        Screens.loaded(list, 20);
        Screens.scrollToEnd(list);
        Screens.stopped(refresh);
        assertEquals(20, Screens.titles(list).size());
        // With items in the list, the empty view must stay gone even though the last page came
        // back empty.
        assertEquals(View.GONE, courses.findViewById(R.id.empty_id).getVisibility());
    }

    /** Picks the tag at this position in a row of the header (a tap's fling never ends on Robolectric's clock). */
    private static void tapTag(View row, int position) {
        ((Gallery) row).setSelection(position);
        // Idling runs the selection callback, which starts the reload for the new tag.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
