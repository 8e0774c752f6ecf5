/*
 * Two tests of video and music downloads. The first downloads a video and its music from the
 * player after granting storage permission, and opens both from the downloaded list: the music in
 * the list activity's MediaPlayer and the video in LandVideoPlayActivity. It then deletes the
 * video while the music plays, and rebuilds the DownLoadManager singleton to see the list
 * restored. The second test uses a local HttpServer that sends half of a file and holds the rest
 * until a latch opens, so one download stays unfinished. It checks that three more entries start
 * up to three at a time, that tapping the row pauses and resumes, and that select-all delete
 * empties the list and removes the partial file.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.api.DownLoadManager;
import com.wf.dance.bean.DownLoadInfoBean;
import com.wf.dance.util.WfDanceConstants;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.wlf.filedownloader.FileDownloader;

@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {

    /** As AppRunner.freshStart, with no downloads: the download manager outlives a test. */
    private static void freshStart() {
        AppRunner.freshStart();
        // Clearing the list keeps entries left by an earlier test from appearing in this test's
        // lists.
        DownLoadManager.getInstance().setDownLoadList(new ArrayList<>());
    }

    @Test
    public void aVideoAndItsMusicDownloadFromThePlayerAndOpenFromTheList() throws Exception {
        freshStart();
        VideoPlayActivity player = Watch.home();
        player.mActionDownTv.performClick();
        player.mVideoCb.performClick();
        player.mMusicCb.performClick();
        player.mDownLoadBtn.performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both boxes ticked, the tap must first ask for storage permission rather than
        // download.
        assertEquals(storage[0], shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Robolectric does not answer the permission request, so the test grants the permission
        // and then calls the result handler itself with the app's request code.
        player.onRequestPermissionsResult(WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS_FOR_DOWNLOAD, storage,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRunner.idleUntil(() -> player.mVideoStatusTv.getText().toString().equals("已下载")
                && player.mSongStatusTv.getText().toString().equals("已下载"));

        player.mListTv.performClick();
        DownLoadListActivity downloads = Robolectric.buildActivity(DownLoadListActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        RecyclerView done = (RecyclerView) downloads.findViewById(R.id.downloaded_rcv_id);
        // Each downloaded row shows its title, its kind and a play label, with the video row first
        // and the music row second.
        assertEquals(Arrays.asList("套马杆 广场舞 队形变换", "视频", "播放", "套马杆", "舞曲", "播放"), AppRunner.texts(done));
        // Index 1 of the manager's list is the music entry, matching its row in the list.
        String music = DownLoadManager.getInstance().getDownLoadList().get(1).getDownloadFileInfo().getFilePath();
        // ShadowMediaPlayer needs MediaInfo registered for a data source before it can prepare it;
        // 180000 ms is the duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(180000, 0));
        done.getChildAt(1).findViewById(R.id.download_item_parent_id).performClick();
        // mMusicPlayer is private to the activity, so the test reads it through reflection.
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(downloads, "mMusicPlayer").isPlaying());
        done.getChildAt(0).findViewById(R.id.download_item_parent_id).performClick();
        Intent land = shadowOf(downloads).getNextStartedActivity();
        LandVideoPlayActivity video = Robolectric.buildActivity(LandVideoPlayActivity.class, land).setup().get();
        AppRunner.idleUntil(() -> video.mVideoView.isPlaying());
        assertTrue(land.getStringExtra("videoPath").endsWith("套马杆 广场舞 队形变换.mp4"));

        // the video deleted while the song plays: the song plays on
        downloads.findViewById(R.id.title_right_id).performClick();
        // Idling lets the edit mode started by the title's right button show the row checkboxes.
        shadowOf(Looper.getMainLooper()).idle();
        done.getChildAt(0).findViewById(R.id.download_item_cb_id).performClick();
        downloads.findViewById(R.id.down_bottom_del_btn_id).performClick();
        // Only the music row's three texts remain after the video is deleted.
        AppRunner.idleUntil(() -> AppRunner.texts(done).equals(Arrays.asList("套马杆", "舞曲", "播放")));
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(downloads, "mMusicPlayer").isPlaying());

        // a restart: the app's download manager and downloader start afresh from what they saved
        ReflectionHelpers.setStaticField(DownLoadManager.class, "mManager", null);
        // With the static instance cleared, getInstance builds a new manager, and
        // initDownLoadConfig reloads what was saved.
        DownLoadManager.getInstance().initDownLoadConfig(RuntimeEnvironment.getApplication());
        DownLoadListActivity again = Robolectric.buildActivity(DownLoadListActivity.class).setup().get();
        // The rebuilt screen must show exactly the texts of the list before the restart.
        assertEquals(AppRunner.texts(done), AppRunner.texts(again.findViewById(R.id.downloaded_rcv_id)));
    }

    @Test
    public void anUnfinishedDownloadPausesRestartsAndIsDeleted() throws Exception {
        freshStart();
        // Holds every request handler mid-response; it is released at the end so that the handlers
        // close their exchanges.
        CountDownLatch hold = new CountDownLatch(1);
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // a slow media host: it sends half of the file and holds the rest, so the download stays unfinished
        host.createContext("/", exchange -> {
            // The declared length is 65536 but only 32768 bytes are written, so the client keeps
            // waiting for the rest.
            exchange.sendResponseHeaders(200, 65536);
            exchange.getResponseBody().write(new byte[32768]);
            exchange.getResponseBody().flush();
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        // A cached pool gives each request its own thread, so a handler blocked on the latch does
        // not hold up the other downloads.
        host.setExecutor(Executors.newCachedThreadPool());
        host.start();
        // Port 0 was bound, so the real port is read back from the server.
        String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/video/2005.mp4";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the video's link opened from the main screen, as MainActivity opens a pushed one
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoPlayActivity.startVideoPlayActivity(main, 2005, url);
        // Watch.play opens the player from the intent that startVideoPlayActivity started.
        VideoPlayActivity player = Watch.play(shadowOf(main).getNextStartedActivity());
        player.mActionDownTv.performClick();
        player.mVideoCb.performClick();
        player.mDownLoadBtn.performClick();
        // With only the video box ticked, just the video download starts.
        AppRunner.idleUntil(() -> player.mVideoStatusTv.getText().toString().equals("下载中"));
        // three more in the list whose downloads never began: the in-progress list starts them up to three at a time
        String[] queued = new String[3];
        for (int i = 0; i < 3; i++) {
            queued[i] = "http://127.0.0.1:" + host.getAddress().getPort() + "/video/" + (2010 + i) + ".mp4";
            DownLoadManager.getInstance().addDownLoadInfo(new DownLoadInfoBean("排队" + i, queued[i], "", 2010 + i, DownLoadInfoBean.DownLoadType.VIDEO));
        }

        player.mListTv.performClick();
        DownLoadListActivity downloads = Robolectric.buildActivity(DownLoadListActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        // Tapping the downloading entry opens the in-progress screen.
        downloads.findViewById(R.id.downloading_rcv_id).findViewById(R.id.download_item_parent_id).performClick();
        DownLoadingListActivity loading = Robolectric.buildActivity(DownLoadingListActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) loading.findViewById(R.id.downloading_rcv_id);
        assertEquals("鬼步舞 奔跑步教学", AppRunner.texts(list).get(0));
        // Three at a time: the player's download plus the first two queued entries are started,
        // and the third is not.
        assertTrue(DownLoadManager.getInstance().isExitUrl(queued[0]) && DownLoadManager.getInstance().isExitUrl(queued[1]));
        assertFalse(DownLoadManager.getInstance().isExitUrl(queued[2]));
        View row = list.findViewById(R.id.download_item_parent_id);
        // a tap pauses only a download that is transferring
        AppRunner.idleUntil(() -> DownLoadManager.getInstance().getDownLoadStatus(url) == 4);
        row.performClick();
        // The first tap must change the status and show the paused text; the second tap must bring
        // back the earlier status and remove that text.
        AppRunner.idleUntil(() -> DownLoadManager.getInstance().getDownLoadStatus(url) == 6 && AppRunner.texts(list).contains("暂停"));
        row.performClick();
        AppRunner.idleUntil(() -> DownLoadManager.getInstance().getDownLoadStatus(url) == 4 && !AppRunner.texts(list).contains("暂停"));

        // The path is read before deletion, because the entry is gone afterwards.
        File file = new File(FileDownloader.getDownloadFile(url).getFilePath());
        loading.findViewById(R.id.title_right_id).performClick();
        loading.findViewById(R.id.down_bottom_all_btn_id).performClick();
        // Waits for select-all to tick the row's checkbox before deleting.
        AppRunner.idleUntil(() -> ((CheckBox) list.findViewById(R.id.download_item_cb_id)).isChecked());
        loading.findViewById(R.id.down_bottom_del_btn_id).performClick();
        AppRunner.idleUntil(() -> DownLoadManager.getInstance().getDownLoadList().isEmpty() && list.getChildCount() == 0);
        // Deleting the entry must also remove the partially written file.
        assertFalse(file.exists());
        // Releases the held handlers before stop(0) shuts down the server without delay.
        hold.countDown();
        host.stop(0);
    }
}
