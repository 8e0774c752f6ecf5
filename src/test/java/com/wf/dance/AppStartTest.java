/*
 * Starts MainActivity from a fresh app state and idles the main looper until the home list's
 * adapter holds data. It then checks that the feed's 20 videos arrived, with one title found in
 * the data and another among the texts actually shown in the RecyclerView.
 */
package com.wf.dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startReachesTheHomeFeedWithTheSeedVideos() throws Exception {
        AppRunner.freshStart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.home_rv_id);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The feed loads in the background, so the adapter's data stays empty until then.
        AppRunner.idleUntil(() -> !adapter.getData().isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object item : adapter.getData()) {
            titles.add(((VideoListBean.VideoItem) item).getVideoTitle());
        }
        assertEquals(20, titles.size());
        assertTrue(titles.contains("最炫民族风 广场舞分解教学"));
        // AppRunner.texts reads only visible views, so this title must be in a row the
        // RecyclerView has laid out, not just in the adapter's data.
        assertTrue(AppRunner.texts(list).contains("套马杆 广场舞 队形变换"));
    }
}
