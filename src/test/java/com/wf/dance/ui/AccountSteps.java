package com.wf.dance.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.ui.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps the account tests share: the me tab, the screen a screen starts, the last toast. As a rule it
 * destroys the screens a test started, so that their listeners (EventBus, sign-in results) go with them.
 */
public final class AccountSteps extends ExternalResource {

    /**
     * Every controller this rule started, in start order.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Override
    protected void after() {
        // Closes newest first, so a screen goes before the screen that started it.
        for (int i = mStarted.size() - 1; i >= 0; i--) {
            mStarted.get(i).close();
        }
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Added before setup, so a screen whose setup throws is still closed after the test.
        mStarted.add(controller);
        return controller.setup().get();
    }

    /** Back on a screen that a screen it started has covered: it pauses and resumes. */
    public void returnTo(Activity activity) {
        for (ActivityController<?> controller : mStarted) {
            // Matched by identity, so only screens started through this rule are paused and
            // resumed.
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** The app started from its launcher, on the me tab. */
    public MainActivity meTab() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.bottom_menu_button_3).performClick();
        // Idling runs the tab switch that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen that from started last, started as Android would. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each started screen is taken once. A null
        // or an intent for another class fails the test.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return start(type, intent);
    }

    /** The user as the server has it now. */
    public static UserInfoBean serverUser(String userId) {
        // Blocks the calling thread until the server replies.
        return ApiManager.getApiService(1).requestUserInfo(RequestParams.getUserInfoParams(userId))
                .toBlocking().single().getData();
    }

    /** The text of the last toast (ToastView's message view). */
    public static String toast() {
        // Null when no toast has been shown yet.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
