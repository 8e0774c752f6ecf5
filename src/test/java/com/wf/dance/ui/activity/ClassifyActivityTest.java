/*
 * Opens the categories screen from the home header and waits for six tag rows that show names with
 * counts. It then logs in as the owner and deletes video 2908 directly through the API, so a pull
 * to refresh must show the count 5. Tapping the tag opens VideoClassifyActivity, whose five titles
 * must appear in the given order, and tapping a row's cover starts VideoPlayActivity with video
 * 2001.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Test
    public void categoriesListTheTagsAndATagItsVideos() throws Exception {
        AppRunner.freshStart();
        ClassifyActivity classify = Screens.fromHomeHeader("分类", ClassifyActivity.class);
        RecyclerView tags = (RecyclerView) classify.findViewById(R.id.home_rv_id);
        Screens.loaded(tags, 6);
        assertTrue(AppRunner.texts(tags).containsAll(Arrays.asList("#广场舞", "6", "#拉丁舞", "3")));
        // its owner deletes a 广场舞 video: a refresh shows the new count
        AppRunner.logIn("wfdance-user-1004");
        // toBlocking().single() waits for the delete reply, so the refresh that follows already
        // sees the lower count.
        ApiManager.getApiService(1).requestDeltVideo("2908").toBlocking().single();
        Screens.pullDown(classify.findViewById(R.id.refresh_id));
        // Waits on the text, because the number of tag rows stays at six.
        AppRunner.idleUntil(() -> AppRunner.texts(tags).contains("5"));

        Screens.tap(tags, "#广场舞");
        VideoClassifyActivity tag = Screens.follow(VideoClassifyActivity.class);
        assertTrue(AppRunner.texts(tag.findViewById(R.id.title_id)).contains("广场舞"));
        RecyclerView videos = (RecyclerView) tag.findViewById(R.id.classify_rv_id);
        Screens.loaded(videos, 5);
        assertEquals(Arrays.asList("套马杆 广场舞 队形变换", "小苹果 广场舞 正背面演示", "最炫民族风 广场舞分解教学", "广场舞 十六步 慢动作",
                "广场舞 热身操 跟着做"),
                Screens.titles(videos));
        Screens.tapRow(videos, 2, R.id.course_item_top_fm);
        assertEquals(2001, Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoId());
    }
}
