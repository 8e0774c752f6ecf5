package com.wf.dance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.ui.Screens;
import com.wf.dance.ui.activity.MainActivity;
import com.wf.dance.ui.activity.ShortVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {

    @Test
    public void aShortVideoPlaysWithItsDetailsAndASwipeShowsTheNext() throws Exception {
        AppRunner.freshStart();
        MainActivity main = Screens.open(MainActivity.class, null);
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SECOND").getView() != null);
        View shorts = main.getSupportFragmentManager().findFragmentByTag("SECOND").getView();
        RecyclerView grid = (RecyclerView) shorts.findViewById(R.id.shortvideo_rv_id);
        Screens.loaded(grid, 4);
        assertEquals(Arrays.asList("今天是个好日子 小片段", "舞队排练花絮", "鬼步舞 十五秒挑战", "早上公园里跳一段"), Screens.titles(grid));
        assertTrue(AppRunner.texts(grid).containsAll(Arrays.asList("舞动人生张老师", "1290")));

        Screens.tapRow(grid, 0, R.id.short_item_parent);
        ShortVideoPlayerActivity player = Screens.follow(ShortVideoPlayerActivity.class);
        View screen = player.getWindow().getDecorView();
        AppRunner.idleUntil(() -> AppRunner.texts(screen).containsAll(Arrays.asList("@舞动人生张老师", "今天是个好日子 小片段", "58")));
        // the screen asks for the first video's details twice (on resume and for its first page): a
        // reply still on its way would land on the next video's page
        AppRunner.settle();
        swipeUp(player.findViewById(R.id.view_pager));
        AppRunner.idleUntil(() -> AppRunner.texts(screen).containsAll(Arrays.asList("@快乐舞队王阿姨", "舞队排练花絮", "33")));
        player.finish();

        // each video shown counted one view
        Screens.pullDown(shorts.findViewById(R.id.refresh_id));
        AppRunner.idleUntil(() -> AppRunner.texts(grid).containsAll(Arrays.asList("1291", "876")));
    }

    private static void swipeUp(View pager) {
        long now = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        float[] ys = {pager.getHeight() * 0.8f, pager.getHeight() * 0.6f, pager.getHeight() * 0.3f, pager.getHeight() * 0.1f};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, action, x, ys[i], 0);
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
        // the frames that draw the settling pager (Robolectric draws none)
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
