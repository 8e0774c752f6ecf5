package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.service.DownLoadService;
import com.wf.dance.ui.AccountSteps;
import com.wf.dance.widget.dialog.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The app's own version check at start: the update dialog when the server has a newer version, then its download and install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The rule closes both MainActivity controllers this test starts, in reverse order, once the
     * test ends.
     */
    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void aNewerVersionIsOfferedAndDownloadedThroughTheService() throws Exception {
        StandInServer server = AppRunner.freshStart();
        // the installed version is no update
        server.setUpgrade(1, "1.0.0");
        app.start(MainActivity.class, null);
        // Waits until every shown dialog has been dismissed, so the check below sees the final
        // dialog from this start.
        AppRunner.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // A higher version than in the first call; the first MainActivity stays open while the
        // second one starts.
        server.setUpgrade(2, "1.1.0");
        app.start(MainActivity.class, null);
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("舞逗广场舞 1.1.0 已发布"));
        Application context = RuntimeEnvironment.getApplication();
        // Granted before the tap, because the test expects the tap to start the service directly,
        // with no permission request in between.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_update).performClick();
        assertFalse(dialog.isShowing());

        Intent start = shadowOf(context).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would
        // for a started service.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The file name carries the version number 2 from the second setUpgrade call.
        assertTrue(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/apk/wfdance-2.apk"));

        // as Android starts an app that targets 24 or later: a file:// Uri handed to another app throws
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        }
        // The broadcast carries the id of the queued row, as the system's own completion broadcast
        // would; idling the main looper lets the receiver run.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
