/*
 * Drives the upgrade flow end to end against a local server. Each test sets what the server
 * offers, calls WKUpgrade.checkUpgrade, then waits for the activities the SDK starts and reads or
 * clicks their shown TextViews. setUp resets the server, reports a Wi-Fi connection, initialises
 * WKConfig and UpgradeManager, and records each check result in checked through a state listener.
 * waitFor, next and started poll the shadow application's started activities while letting the
 * main looper run.
 */
package com.elbebex.sdk.upgrade.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbebex.dm.DownloadManager;
import com.elbebex.sdk.upgrade.UpgradeConfig;
import com.elbebex.sdk.upgrade.UpgradeManager;
import com.elbebex.sdk.upgrade.ui.AlertActivity;
import com.elbebex.sdk.upgrade.ui.DownloadAct;
import com.elbebex.sdk.upgrade.ui.WarningAct;
import com.wifi.openapi.WKConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WKUpgradeTest {
    /**
     * The server is created with each test instance, and setUp resets it so that an earlier test's
     * offer does not carry over.
     */
    private final StandInServer server = StandInServer.start();
    private Application app;
    /**
     * Set by the listener when a check ends and null until then;
     * noUpgradeShowsNothingAndTellsTheListener polls for it.
     */
    private UpgradeInfo checked;

    @Before
    public void setUp() {
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Every test starts on Wi-Fi; only onMobileDataTheWarningShowsBeforeTheDownload overrides
        // it.
        network(ConnectivityManager.TYPE_WIFI);
        // the app's start: WfDanceApplication.onCreate
        WKConfig.init(app, "YOUR_APP_ID", "YOUR_AES_KEY", "YOUR_AES_IV", "YOUR_MD5_KEY", "");
        // UpgradeApi.init runs once a JVM, and each test has a new Application
        UpgradeManager.init(app, new UpgradeConfig());
        WKUpgrade.registUpgradeStateListener(new UpgradeStateListener() {
            @Override
            public void onCheckFinish(UpgradeInfo upgradeInfo) {
                checked = upgradeInfo;
            }
        });
    }

    @Test
    public void newerVersionShowsTheAlertWithTheServersTexts() throws Exception {
        server.setUpgrade(101, "2.0.1");
        WKUpgrade.checkUpgrade();
        AlertActivity alert = started(AlertActivity.class);
        assertTrue(checked.hasNewVersion);
        assertEquals("init", checked.checkPoint);
        // The texts are compared as a whole list in view-tree order, so an extra shown text or a
        // changed order fails the test.
        assertEquals(Arrays.asList("发现新版本", "舞逗广场舞 2.0.1 已发布", "以后再说", "立即更新"), texts(alert));
    }

    @Test
    public void confirmDownloadsWithProgressAndInstalls() throws Exception {
        // the FileProvider's external-path is the external storage; Robolectric keeps the public Download folder apart
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        server.setUpgrade(103, "2.0.3", 1, 2, 1);
        WKUpgrade.checkUpgrade();
        click(started(AlertActivity.class), "立即更新");
        DownloadAct download = started(DownloadAct.class);
        // The download runs in the background, and waitFor keeps the looper going until the
        // progress text reaches 100%.
        waitFor(() -> texts(download).contains("100%"));
        // The install intent is the next activity started after DownloadAct; its data is a content
        // URI whose file name carries version code 103.
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("content://com.wf.dance.openapi.fileprovider/download/com.wf.dance_103.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadThatEndsAtOnceIsHeard() throws Exception {
        // the APK comes back at once: it is written, and its completion sent, before the SDK registers for it after its enqueue (event 1019)
        PrintStream log = ShadowLog.stream;
        // The wrapping stream holds back the thread that logs event 1019. It polls the download
        // manager every 10 ms until the last row reports success, then waits 100 ms more, so the
        // download has ended before the SDK gets past its enqueue.
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                if (line.contains("upgrade_1019")) {
                    Cursor row;
                    // moveToLast is false on an empty table, so the loop keeps waiting both while
                    // there is no row yet and while the row has not yet succeeded.
                    while (!(row = new DownloadManager(app).query(new DownloadManager.Query())).moveToLast()
                            || row.getInt(row.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                        LockSupport.parkNanos(10_000_000);
                    }
                    LockSupport.parkNanos(100_000_000);
                }
            }
        };
        try {
            // the download before the alert
            server.setUpgrade(105, "2.0.5", 1, 0, 0);
            WKUpgrade.checkUpgrade();
            assertTrue(texts(started(AlertActivity.class)).contains("舞逗广场舞 2.0.5 已发布"));
        } finally {
            // Restored in finally so that a failed assertion does not leave the blocking stream in
            // place for later tests.
            ShadowLog.stream = log;
        }
    }

    @Test
    public void cancelDismissesTheAlert() throws Exception {
        server.setUpgrade(102, "2.0.2");
        WKUpgrade.checkUpgrade();
        AlertActivity alert = started(AlertActivity.class);
        click(alert, "以后再说");
        // Runs pending main-looper work after the click before the activity's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isFinishing());
        // No activity may start after the alert, so cancelling must not lead on to a download.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noUpgradeShowsNothingAndTellsTheListener() throws Exception {
        WKUpgrade.checkUpgrade();
        // No activity is started in this case, so the test polls for the listener's result
        // instead.
        waitFor(() -> checked != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checked.hasNewVersion);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onMobileDataTheWarningShowsBeforeTheDownload() throws Exception {
        // Overrides setUp's Wi-Fi before the check, so the SDK sees mobile data when the user
        // confirms.
        network(ConnectivityManager.TYPE_MOBILE);
        server.setUpgrade(104, "2.0.4");
        WKUpgrade.checkUpgrade();
        click(started(AlertActivity.class), "立即更新");
        WarningAct warning = started(WarningAct.class);
        assertEquals(Arrays.asList("流量提醒", "当前使用移动网络，下载更新将消耗流量，是否继续？", "取消", "继续下载"), texts(warning));
    }

    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the SDK to start the activity, and runs it. */
    private <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent intent = next();
        // The activity is checked against the intent the SDK actually started and is then built
        // from that same intent, so it receives the SDK's extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the views are attached and shown for
        // texts and click.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the SDK to start an activity. */
    private Intent next() throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper while the check and downloads go on in the background, 30 s at most on a slow machine. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the looper clock by 10 ms, running the tasks due by then, and sleeps
        // 10 ms of real time for the background threads; 3000 rounds give the 30 s.
        for (int i = 0; i < 3000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static void click(Activity activity, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Clicks every shown TextView with exactly this text, not only the first; if none
            // matches, nothing is clicked and nothing fails.
            if (text.contentEquals(view.getText())) {
                view.performClick();
            }
        }
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        // isShown is false when the view or any ancestor is not visible, so hidden parts of the
        // screen are left out.
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        // The loop condition tests for ViewGroup, so a leaf view ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
