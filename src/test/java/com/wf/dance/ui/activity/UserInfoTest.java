/*
 * Tests the user profile screen under Robolectric, logged in as one account and opening the
 * profile of user 1004 from the Me tab. The first test waits for the profile name to load, then
 * taps the follow icon twice, checking the icon's drawable, the toast and the fan count the server
 * reports after each tap. The second test builds the profile from the intent the Me tab started,
 * recreates it as a screen turn would, and waits for the name to appear again.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.ui.AccountSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Another user's profile, followed and unfollowed from its top-right icon, and shown again when the screen turns. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void followAndUnfollowFromTheProfile() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        UserInfoActivity.startUserInfoActivity(main, 1004);
        // The profile is built from what startUserInfoActivity launched from main, so that call
        // has to come first.
        UserInfoActivity profile = app.next(main, UserInfoActivity.class);
        TextView name = (TextView) profile.findViewById(R.id.user_name_id);
        // The name arrives only after loading, so the test idles until it matches; without this,
        // the icon checks below would run on a screen that is not filled in yet.
        AppRunner.idleUntil(() -> "鬼步舞阿强".equals(name.getText().toString()));
        ImageView follow = (ImageView) profile.findViewById(R.id.user_attention_img);
        // getCreatedFromResId names the drawable resource the icon was built from; before any tap,
        // it is the add-follow icon.
        assertEquals(R.drawable.wd_user_addatention_icon, shadowOf(follow.getDrawable()).getCreatedFromResId());

        follow.performClick();
        AppRunner.idleUntil(() -> "关注成功".equals(AccountSteps.toast()));
        assertEquals(R.drawable.wd_user_atention_icon, shadowOf(follow.getDrawable()).getCreatedFromResId());
        // Following adds one fan to user 1004 on the server, and unfollowing below takes the count
        // back to 0.
        assertEquals(1, AccountSteps.serverUser("1004").getFansCount());

        follow.performClick();
        AppRunner.idleUntil(() -> "取消关注成功".equals(AccountSteps.toast()));
        assertEquals(R.drawable.wd_user_addatention_icon, shadowOf(follow.getDrawable()).getCreatedFromResId());
        assertEquals(0, AccountSteps.serverUser("1004").getFansCount());
    }

    @Test
    public void theProfileIsShownAgainWhenTheScreenTurns() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        UserInfoActivity.startUserInfoActivity(main, 1004);
        // An ActivityController is kept here, unlike in the first test, because recreate needs it.
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        try {
            // The activity is torn down and rebuilt as on a configuration change, so the name view
            // is looked up again on the new instance from profile.get().
            profile.recreate();
            TextView name = (TextView) profile.get().findViewById(R.id.user_name_id);
            AppRunner.idleUntil(() -> "鬼步舞阿强".equals(name.getText().toString()));
        } finally {
            // Closing in finally tears the activity down even when the wait for the name fails.
            profile.close();
        }
    }
}
