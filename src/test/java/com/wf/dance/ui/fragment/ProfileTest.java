package com.wf.dance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.ui.activity.DownLoadListActivity;
import com.wf.dance.ui.activity.HistoryVideoActivity;
import com.wf.dance.ui.activity.LoginActivity;
import com.wf.dance.ui.activity.MainActivity;
import com.wf.dance.ui.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The me tab: its entries while logged out, the user's own profile while logged in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void loggedOutTheMeTabListsItsEntries() {
        AppRunner.freshStart();
        MainActivity main = app.meTab();
        int[] rows = {R.id.login_top_id, R.id.download_rl_id, R.id.history_rl_id, R.id.setting_rl_id};
        List<Class<?>> screens = Arrays.asList(LoginActivity.class, DownLoadListActivity.class,
                HistoryVideoActivity.class, SettingActivity.class);
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInTheMeTabShowsTheUserWithCountsLikedAndWorks() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        UsercenterFragment profile = usercenter(main);
        AppRunner.idleUntil(() -> AppRunner.texts(profile.getView()).contains("每天跳一跳，健康又快乐"));
        assertEquals("广场舞小花", profile.mUserNameTv.getText().toString());
        assertEquals("3", profile.mFanseTv.getText().toString());
        assertEquals("2", profile.mAttentionTv.getText().toString());

        profile.mStoreTv.performClick();
        assertEquals(1, profile.viewPager.getCurrentItem());
        RecyclerView liked = profile.mFragmentList.get(1).getView().findViewById(R.id.video_rcv_id);
        AppRunner.idleUntil(() -> liked.getAdapter().getItemCount() == 3);
        assertTrue(AppRunner.texts(liked).contains("鬼步舞 奔跑步教学"));

        profile.mVideoTv.performClick();
        assertEquals(2, profile.viewPager.getCurrentItem());
        RecyclerView works = profile.mFragmentList.get(2).getView().findViewById(R.id.video_rcv_id);
        AppRunner.idleUntil(() -> works.getAdapter().getItemCount() == 3);

        for (String videoId : new String[] {"2001", "2005", "2009"}) {
            ApiManager.getApiService(1).requestUnZanVideo(videoId).toBlocking().single();
        }
        profile.mStoreTv.performClick();
        AppRunner.idleUntil(() -> liked.getAdapter().getItemCount() == 0);
        View likedCount = profile.mFragmentList.get(1).getView().findViewById(R.id.video_tag_number_id);
        assertEquals(View.GONE, likedCount.getVisibility());
    }

    static UsercenterFragment usercenter(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UsercenterFragment) {
                return (UsercenterFragment) f;
            }
        }
        throw new AssertionError("no profile on the me tab");
    }
}
