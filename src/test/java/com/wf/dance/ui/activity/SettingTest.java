/*
 * Tests the settings screen from a logged-in me tab. A 3 MB file in the cache directory shows as
 * 3.xx MB; clearing empties the directory, blanks the size and shows the success toast. The about
 * screen opens two web pages through ACTION_VIEW intents. Logging out after confirming the dialog
 * finishes settings, ends the login, removes the stored user info and puts the me tab back in its
 * logged-out state.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WebUtils;
import com.wf.dance.util.WfDanceConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/** Settings from the me tab: the cache size and clearing it, about, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void cacheIsMeasuredAndClearedAboutOpensAndLogoutReturnsTheMeTab() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        MainActivity main = app.meTab();
        try (RandomAccessFile cache = new RandomAccessFile(new File(main.getCacheDir(), "video.tmp"), "rw")) {
            // setLength makes a 3 × 1024 × 1024 byte file without writing its bytes. Closing the
            // file before settings opens lets the screen measure it at its full length.
            cache.setLength(3 * 1024 * 1024);
        }
        main.findViewById(R.id.setting_rl_id).performClick();
        SettingActivity settings = app.next(main, SettingActivity.class);
        TextView size = (TextView) settings.findViewById(R.id.setting_cache_tv_id);
        // The pattern needs "3.", exactly two decimals and "MB". The shown text is the failure
        // message.
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\.\\d\\dMB"));
        settings.findViewById(R.id.setting_cache_rl).performClick();
        // Advancing the main looper's clock by one second runs the work that the clear posts with
        // a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", size.getText().toString());
        assertEquals(settings.getString(R.string.cache_clear_success_tip), AccountSteps.toast());
        // The cache directory must be empty, not just the size text blank.
        assertEquals(0, main.getCacheDir().list().length);

        settings.findViewById(R.id.user_about_rl).performClick();
        AboutActivity about = app.next(settings, AboutActivity.class);
        assertTrue(AppRunner.texts(about.findViewById(R.id.title)).contains("关于"));
        about.findViewById(R.id.user_gy_rl).performClick();
        assertEquals(WebUtils.getWebUrl(WebUtils.WebType.SOCIAL_CONVENTION), viewed(about));
        about.findViewById(R.id.user_sf_rl).performClick();
        assertEquals(WebUtils.getWebUrl(WebUtils.WebType.TERMS_OF_SERVICE), viewed(about));

        settings.findViewById(R.id.setting_exit_id).performClick();
        // Logout only goes ahead once the confirm button in the latest dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_id).performClick();
        AppRunner.idleUntil(settings::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(SPUtils.getObjectData(WfDanceConstants.SP_USERINFO_ID, UserInfoBean.class));
        // The me tab shows its login prompt again and hides the edit-profile entry.
        assertTrue(main.findViewById(R.id.login_top_id).isShown());
        assertFalse(main.findViewById(R.id.user_edit_id).isShown());
    }

    private static String viewed(AboutActivity about) {
        // getNextStartedActivity returns the oldest started intent not yet read, so each call here
        // gets the page from the tap just before it.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
