package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.wf.dance.AppRunner;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    private static final String PLAY_URL = "http://media.example/video/2001.mp4";

    @Test
    public void aDeepLinkPlaysItsVideoStartingTheAppWhenItIsNotRunning() throws Exception {
        AppRunner.freshStart();
        // The play URL is encoded so that its own ':' and '/' characters stay inside the playUrl
        // query value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wfdance://push?action=1&videoType=3&dynamicId=2001&playUrl=" + Uri.encode(PLAY_URL)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // With flags 0, resolution depends only on the manifest's intent filters matching the
        // action, the category and the scheme.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(PushActivity.class.getName(), handler.activityInfo.name);
        // Making the link explicit lets the test open the resolved activity directly.
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);

        noMainScreen();
        assertTrue(Screens.open(PushActivity.class, link).isFinishing());
        // MainActivity must be started first because no main screen is counted as open.
        Screens.follow(MainActivity.class);
        VideoListBean.VideoItem video = Screens.playing(Screens.started(VideoPlayActivity.class));
        assertEquals(2001, video.getVideoId());
        assertEquals(PLAY_URL, video.getFileUrl());

        // with the app running the link plays at once
        assertTrue(Screens.open(PushActivity.class, link).isFinishing());
        assertEquals(2001, Screens.playing(Screens.started(VideoPlayActivity.class)).getVideoId());
    }

    @Test
    public void aLinkWithoutAVideoTypeOrANumericIdOpensNothing() throws Exception {
        AppRunner.freshStart();
        noMainScreen();
        // A videoType without a dynamicId still finishes the link screen and brings up
        // MainActivity.
        assertTrue(Screens.open(PushActivity.class, link("action=1&videoType=3")).isFinishing());
        Screens.follow(MainActivity.class);
        // Nothing else was started after MainActivity, so no video screen was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertTrue(Screens.open(PushActivity.class, link("action=1&dynamicId=2001")).isFinishing());
        // A dynamicId that is not a number is refused just like a missing one.
        assertTrue(Screens.open(PushActivity.class, link("action=1&videoType=1&dynamicId=abc")).isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent link(String query) {
        // Each link carries the same play URL, so only the query under test changes.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("wfdance://push?" + query + "&playUrl=" + Uri.encode(PLAY_URL)));
    }

    /** As in a new process: the main screens that earlier tests left open are gone. */
    private static void noMainScreen() throws Exception {
        Field count = BaseActivity.class.getDeclaredField("sMainCount");
        count.setAccessible(true);
        // The field is static, so the target object passed is null.
        count.setInt(null, 0);
    }
}
