package com.wf.dance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wf.dance.api.UserManager;
import com.wf.dance.bean.LoginRequestBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.widget.ToastView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs the main looper while the app's background work (network, downloads) finishes; starts each test
 * as a new process would find things.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * The stand-in server back at its seed, no user logged in and no tip shown yet: the app's singletons
     * outlive a test under Robolectric, where a new process would start afresh.
     */
    public static StandInServer freshStart() {
        StandInServer server = StandInServer.start();
        server.reset();
        UserManager.getInstance().setLogin(false);
        UserManager.getInstance().setUserInfoBean(null);
        try {
            // ToastView drops a tip that repeats the last one within 2 s, a previous test's included
            Field lastTipTime = ToastView.class.getDeclaredField("lastTipTime");
            lastTipTime.setAccessible(true);
            // The field is static, hence the null receiver; 0 makes the last tip seem long past.
            lastTipTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // If the field is missing, the test fails at once instead of going on with a stale tip
            // time.
            throw new AssertionError(e);
        }
        return server;
    }

    /** Logs in with the server's login call as LoginActivity does on success (a seed account's code). */
    public static UserInfoBean logIn(String code) {
        LoginRequestBean request = new LoginRequestBean();
        request.setCode(code);
        // toBlocking().single() waits on this thread for the one reply and throws if it gets none
        // or more than one.
        UserInfoBean user = ApiManager.getApiService(1).Login(RequestParams.toBody(request)).toBlocking().single().getData();
        UserManager.getInstance().setUserInfoBean(user);
        UserManager.getInstance().setLogin(true);
        return user;
    }

    /** Idles the main looper until done is true, failing after thirty seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // A wall-clock deadline: done is checked after each idle, so it sees the tasks just run.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // The pause gives background threads time between idles.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper a second later, when a reply to a request sent now has come. */
    public static void settle() throws InterruptedException {
        // A fixed second: a reply slower than that is not yet processed when the looper runs.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
