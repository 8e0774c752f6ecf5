/*
 * Checks that a reply parsed with Gson into BaseRespose, then passed through
 * RxHelper.handleResult, reaches an RxSubscriber's onResultError when its code is nonzero, and
 * reaches onNext and then onCompleted when it is zero. Each callback appends a string to mEvents.
 * awaitEvents polls that list for up to five seconds and idles Robolectric's main looper between
 * checks, so callbacks posted there get to run. The test then asserts the order of the events and
 * that the latest dialog is no longer showing.
 */
package com.wf.dance.network;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wf.dance.base.BaseRespose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A reply is parsed as GsonConverterFactory does, then goes through handleResult to an
 * RxSubscriber, as every screen's request does.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {

    /**
     * Records callbacks in the order they arrive; the final assertion compares its toString, so
     * the exact format of each entry matters.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Test
    public void nonZeroCodeGoesToOnResultErrorAndZeroCodeToOnNext() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // Code 1001 is nonzero, so the only entry expected is resultError with that code and the
        // message from the JSON; onNext must not run.
        reply("{\"code\":1001,\"message\":\"账号已被禁用\",\"data\":null}").subscribe(new RxSubscriber<String>(activity, false) {
            @Override
            public void onNext(String data) {
                mEvents.add("next " + data);
            }

            @Override
            protected void onResultError(ApiException ex) {
                mEvents.add("resultError " + ex.getCode() + " " + ex.getMessage());
            }
        });
        // Waiting for the first entry before the second subscription keeps the order in mEvents
        // fixed.
        awaitEvents(1);

        // The waiting dialog (on by default) goes away although onCompleted skips super.
        reply("{\"code\":0,\"message\":\"\",\"data\":\"第一页\"}").subscribe(new RxSubscriber<String>(activity) {
            @Override
            public void onNext(String data) {
                mEvents.add("next " + data);
            }

            @Override
            public void onCompleted() {
                mEvents.add("completed");
            }
        });
        // Three entries: the error from the first reply, plus next and completed from the second.
        awaitEvents(3);

        assertEquals("[resultError 1001 账号已被禁用, next 第一页, completed]", mEvents.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
    }

    private static Observable<String> reply(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills data as a
        // String; a JSON null leaves data null.
        BaseRespose<String> respose = new Gson().fromJson(json, new TypeToken<BaseRespose<String>>() {
        }.getType());
        // The explicit type witness makes compose yield Observable<String> rather than a raw type.
        return Observable.just(respose).compose(RxHelper.<String>handleResult());
    }

    private void awaitEvents(int count) throws InterruptedException {
        // On timeout the loop just ends, and the assertEquals afterwards reports the missing
        // events.
        long end = System.currentTimeMillis() + 5000;
        while (mEvents.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
