/*
 * Runs the me tab through the AccountSteps rule, which opens the tab and the screens it starts.
 * The signed-in view is read from the UsercenterFragment that usercenter finds inside a
 * ProfileFragment. Liked videos sit on pager page 1 and works on page 2, reached by clicking
 * mStoreTv and mVideoTv. Likes and unlikes go straight to the API, and the tests switch tabs to
 * make a page load again before waiting on its item count. publish runs the publish screen with a
 * small video file and cover, so a newly logged-in user gains one work.
 */
package com.wf.dance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbebex.auth.server.WkServer;
import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.ui.activity.DownLoadListActivity;
import com.wf.dance.ui.activity.HistoryVideoActivity;
import com.wf.dance.ui.activity.LoginActivity;
import com.wf.dance.ui.activity.MainActivity;
import com.wf.dance.ui.activity.PushVideoActivity;
import com.wf.dance.ui.activity.SettingActivity;
import com.wf.dance.ui.activity.WkEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The me tab: its entries while logged out, the user's own profile while logged in, another user's after a new login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void loggedOutTheMeTabListsItsEntries() {
        AppRunner.freshStart();
        MainActivity main = app.meTab();
        // rows and screens pair by index: the click on rows[i] must start screens[i].
        int[] rows = {R.id.login_top_id, R.id.download_rl_id, R.id.history_rl_id, R.id.setting_rl_id};
        List<Class<?>> screens = Arrays.asList(LoginActivity.class, DownLoadListActivity.class,
                HistoryVideoActivity.class, SettingActivity.class);
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the start its own click made.
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInTheMeTabShowsTheUserWithCountsLikedAndWorks() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        UsercenterFragment profile = usercenter(main);
        // Waiting on the signature text makes sure the profile's reply has been applied before the
        // name and counts are read.
        AppRunner.idleUntil(() -> AppRunner.texts(profile.getView()).contains("每天跳一跳，健康又快乐"));
        assertEquals("广场舞小花", profile.mUserNameTv.getText().toString());
        assertEquals("3", profile.mFanseTv.getText().toString());
        assertEquals("2", profile.mAttentionTv.getText().toString());

        // mStoreTv turns the pager to page 1, the liked list; mVideoTv at 207 turns it to page 2,
        // the works.
        profile.mStoreTv.performClick();
        assertEquals(1, profile.viewPager.getCurrentItem());
        RecyclerView liked = profile.mFragmentList.get(1).getView().findViewById(R.id.video_rcv_id);
        AppRunner.idleUntil(() -> liked.getAdapter().getItemCount() == 3);
        assertTrue(AppRunner.texts(liked).contains("鬼步舞 奔跑步教学"));

        profile.mVideoTv.performClick();
        assertEquals(2, profile.viewPager.getCurrentItem());
        RecyclerView works = profile.mFragmentList.get(2).getView().findViewById(R.id.video_rcv_id);
        AppRunner.idleUntil(() -> works.getAdapter().getItemCount() == 3);

        // Unlikes the three liked videos through the API; the list shows this only after the click
        // at 215 switches from works back to liked and it loads again.
        for (String videoId : new String[] {"2001", "2005", "2009"}) {
            ApiManager.getApiService(1).requestUnZanVideo(videoId).toBlocking().single();
        }
        profile.mStoreTv.performClick();
        AppRunner.idleUntil(() -> liked.getAdapter().getItemCount() == 0);
        View likedCount = profile.mFragmentList.get(1).getView().findViewById(R.id.video_tag_number_id);
        // With no liked videos, page 1's count tag hides and its empty view shows.
        assertEquals(View.GONE, likedCount.getVisibility());
        View likedEmpty = profile.mFragmentList.get(1).getView().findViewById(R.id.empty_id);
        assertEquals(View.VISIBLE, likedEmpty.getVisibility());

        ApiManager.getApiService(1).requestZanVideo("2005").toBlocking().single();
        // The pager is already on liked, so it goes to works and back to load again; the liked
        // list then holds 2005 alone, 1 item.
        profile.mVideoTv.performClick();
        profile.mStoreTv.performClick();
        AppRunner.idleUntil(() -> liked.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, likedEmpty.getVisibility());
    }

    @Test
    public void anotherUserLoggingInSeesTheirOwnProfileAndWorks() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        UsercenterFragment first = usercenter(main);
        first.mStoreTv.performClick();
        RecyclerView firstLiked = first.mFragmentList.get(1).getView().findViewById(R.id.video_rcv_id);
        AppRunner.idleUntil(() -> firstLiked.getAdapter().getItemCount() == 3);

        main.findViewById(R.id.setting_rl_id).performClick();
        // Logging out: settings' exit asks in a dialog, and the settings screen finishes once the
        // confirm is clicked.
        SettingActivity settings = app.next(main, SettingActivity.class);
        settings.findViewById(R.id.setting_exit_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_id).performClick();
        AppRunner.idleUntil(settings::isFinishing);
        // Registers a second account, 舞者阿美, with WkServer, then logs in through the login screen's
        // button and WkEntryActivity; the wait ends when the login screen finishes.
        WkServer.registerAccount("wk-open-2", "舞者阿美", null, "0");
        main.findViewById(R.id.login_top_id).performClick();
        LoginActivity login = app.next(main, LoginActivity.class);
        login.findViewById(R.id.login_wf_btn_id).performClick();
        app.next(login, WkEntryActivity.class);
        AppRunner.idleUntil(login::isFinishing);

        // Looked up again after the new login; the name check below waits until it shows the
        // second user.
        UsercenterFragment profile = usercenter(main);
        AppRunner.idleUntil(() -> "舞者阿美".equals(profile.mUserNameTv.getText().toString()));
        profile.mStoreTv.performClick();
        View likedEmpty = profile.mFragmentList.get(1).getView().findViewById(R.id.empty_id);
        // The new user has no likes, so page 1 shows its empty view and its adapter holds 0 items.
        AppRunner.idleUntil(() -> likedEmpty.getVisibility() == View.VISIBLE);
        RecyclerView liked = profile.mFragmentList.get(1).getView().findViewById(R.id.video_rcv_id);
        assertEquals(0, liked.getAdapter().getItemCount());

        profile.mVideoTv.performClick();
        View worksEmpty = profile.mFragmentList.get(2).getView().findViewById(R.id.empty_id);
        AppRunner.idleUntil(() -> worksEmpty.getVisibility() == View.VISIBLE);
        // One work is published for the new user, then works is left and reopened so it loads
        // again and shows 1 item.
        publish();
        profile.mStoreTv.performClick();
        profile.mVideoTv.performClick();
        RecyclerView works = profile.mFragmentList.get(2).getView().findViewById(R.id.video_rcv_id);
        AppRunner.idleUntil(() -> works.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, worksEmpty.getVisibility());
    }

    /** A short video published as the editor hands it on to PushVideoActivity. */
    private void publish() throws Exception {
        // Both files go in the app's files directory, and their paths reach PushVideoActivity as
        // the videoPath and coverPath extras, with musicId 3002.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, "video.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        File cover = new File(dir, "cover.jpg");
        // A blank 9 by 16 pixel image, written out as a JPEG, is the cover.
        ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "jpg", cover);
        PushVideoActivity push = app.start(PushVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PushVideoActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("coverPath", cover.getPath()).putExtra("musicId", 3002L));
        // The button is pressed only once the activity's private uploadToken field, read by
        // reflection, is set.
        AppRunner.idleUntil(() -> ReflectionHelpers.getField(push, "uploadToken") != null);
        push.findViewById(R.id.push_btn_id).performClick();
        // Success is read from the toast that AccountSteps.toast returns.
        AppRunner.idleUntil(() -> "发布成功".equals(AccountSteps.toast()));
    }

    /**
     * Returns the myFragment of the first ProfileFragment that has one; a ProfileFragment whose
     * myFragment is null is passed over, and finding none fails the test with an AssertionError.
     */
    static UsercenterFragment usercenter(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment && ((ProfileFragment) f).myFragment != null) {
                return ((ProfileFragment) f).myFragment;
            }
        }
        throw new AssertionError("no profile on the me tab");
    }
}
