package com.wf.dance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.SerializableObject;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the browse screens: open, wait for a list, pull, scroll, tap, follow a started screen. */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Unlike AccountSteps.start, the controller is not kept, so no rule destroys these
        // screens.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app at home and taps this entry in the feed's header: the screen it opens. */
    public static <T extends Activity> T fromHomeHeader(String entry, Class<T> type) {
        tap(open(MainActivity.class, null).findViewById(R.id.home_rv_id), entry);
        return follow(type);
    }

    /** The screen the app started last, checked to be of this type (not opened). */
    public static Intent started(Class<? extends Activity> type) {
        // Read from the application's shadow, so it sees starts made by any activity. It consumes
        // the intent, so a second call for the same start finds nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app started last, opened. */
    public static <T extends Activity> T follow(Class<T> type) {
        return open(type, started(type));
    }

    /** The video a started VideoPlayActivity is to play. */
    public static VideoListBean.VideoItem playing(Intent intent) {
        SerializableObject list = (SerializableObject) intent.getSerializableExtra("ROOMDATA");
        // POSITION defaults to 0. The item at that index in the passed list is the one that plays.
        return (VideoListBean.VideoItem) list.getListData().get(intent.getIntExtra("POSITION", 0));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView list) {
        // The unchecked cast holds only for a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Waits until the list holds size items. */
    public static void loaded(RecyclerView list, int size) throws Exception {
        // Waits for exactly size items: a list that grows past it never matches.
        AppRunner.idleUntil(() -> data(list).size() == size);
    }

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : data(list)) {
            // Every row must be a VideoListBean.VideoItem, or the cast throws.
            titles.add(((VideoListBean.VideoItem) item).getVideoTitle());
        }
        return titles;
    }

    /**
     * Pulls the refresh layout's content down past its header through its window, lets go and waits until the refresh
     * has retracted.
     */
    public static void pullDown(View refresh) throws Exception {
        // A second of idling first lets pending scheduled work run before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The y values are measured from the view's top: a drag from 10 to 700 is 690 pixels, made
        // in two moves.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 200);
        touch(refresh, MotionEvent.ACTION_MOVE, 700);
        touch(refresh, MotionEvent.ACTION_UP, 700);
        View content = ((ViewGroup) refresh).getChildAt(0);
        AppRunner.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A translationY of 0 means the content is back at rest.
            return content.getTranslationY() == 0;
        });
    }

    /** A touch at (100, y) in the view, sent to its window as a user's is. */
    private static void touch(View view, int action, float y) {
        int[] at = new int[2];
        // Window coordinates, because the event enters at the root view, not at the refresh view.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 100, at[1] + y, 0);
        view.getRootView().dispatchTouchEvent(event);
        // MotionEvent.obtain takes an event from a pool, so it is returned once it has been
        // dispatched.
        event.recycle();
    }

    /** Waits until the refresh layout's refresh or load-more has ended, as a user sees its spinner stop. */
    public static void stopped(View refresh) throws Exception {
        AppRunner.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checked every 100 ms of main-looper time.
            return ((RefreshLayout) refresh).getState() == RefreshState.None;
        });
    }

    /** Taps the view with this id in the list's row at this adapter position. */
    public static void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        // the next frame lays the row out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Throws NullPointerException if the row is still not laid out or has no view with this
        // id.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * The seed's 21 dance videos: scrolling to the end loads the second page (its one video is last), and a pull at
     * the top goes back to the first page.
     */
    public static void pageThenRefresh(RecyclerView list, View refresh, String last) throws Exception {
        scrollToEnd(list);
        // 20 items from the first page plus 1 from the second.
        loaded(list, 21);
        // Index 20 is the 21st item, the second page's only video.
        assertEquals(last, titles(list).get(20));
        list.scrollToPosition(0);
        pullDown(refresh);
        // A refresh replaces the list with page 1 alone, which is 20 items.
        loaded(list, 20);
    }

    /** Scrolls the list to its end, where the refresh layout loads more. */
    public static void scrollToEnd(RecyclerView list) {
        // A distance far beyond any list's length, so the scroll stops at the end.
        list.scrollBy(0, 1000000);
    }

    /** The shown view below root with this text. */
    public static TextView withText(View root, String text) {
        // A hidden view and everything below it are skipped, whatever they show.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly; containing it is not enough.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Searches depth first, and the first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text: the click goes to it or to the first clickable view around it. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs until it reaches a clickable view or the top of the hierarchy. If nothing is
        // clickable, the topmost view gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
