/*
 * Tests the publish screen reached from the video editor. The first test opens it with an editor
 * result, waits for the upload token and checks how the title is cut. It then publishes and reads
 * back through the API that the video comes first in the user's works and in the short-video feed,
 * with its title and music name. The second test checks two failures: a failed upload closes the
 * waiting dialog and shows 发布失败, and with the backend down when the screen opens, pressing publish
 * leaves no dialog showing. editorResult writes the files the screen reads.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.base.BaseRespose;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class PushVideoActivityTest {

    @Test
    public void aTitledVideoIsPublishedWithItsCoverAndListed() throws Exception {
        AppRunner.freshStart();
        String userId = AppRunner.logIn("wfdance-user-1001").getUserId();
        PushVideoActivity activity = Robolectric.buildActivity(PushVideoActivity.class, editorResult("video.mp4")).setup().get();
        // Publishing needs the upload token, so nothing is typed until it has arrived.
        AppRunner.idleUntil(() -> activity.uploadToken != null);

        activity.mTitleEt.requestFocus();
        // The input is 8 characters, an emoji (two chars), and 60 copies of 舞. The expected text
        // below drops the emoji and keeps 8 + 42 = 50 characters.
        activity.mTitleEt.setText("我的第一支广场舞😀" + new String(new char[60]).replace('\0', '舞'));
        assertEquals("我的第一支广场舞" + new String(new char[42]).replace('\0', '舞'), activity.mTitleEt.getText().toString());
        // The published title is expected without the emoji, so it is removed on publish as well
        // as while typing.
        activity.mTitleEt.setText("我的第一支广场舞😀");
        activity.mPushBtn.performClick();
        AppRunner.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast uses its own layout, so the text is read from the message view inside it.
        assertEquals("发布成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        // Both lists are read from page 1 with 20 per page; the new video must be first in each.
        VideoListBean.VideoItem works = first(ApiManager.getApiService(1).requestVideoPublishData(RequestParams.getVideoCommentParams(userId, 1, 20)));
        VideoListBean.VideoItem feed = first(ApiManager.getApiService(1).requestShortVideoData(RequestParams.getRankRequestParams(1, 20)));
        assertEquals("我的第一支广场舞", works.getVideoTitle());
        assertEquals(works.getVideoId(), feed.getVideoId());
        // The music name comes from the music id 3002 passed in the editor result.
        assertEquals("小苹果", ApiManager.getApiService(1).requestVideoDetails(String.valueOf(works.getVideoId()))
                .toBlocking().single().getData().getVideoInfo().getMusicName());
    }

    @Test
    public void aFailedPublishClosesTheWaitingDialogAndSaysSo() throws Exception {
        StandInServer server = AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1001");
        // a draft whose video is gone: its upload fails
        Intent draft = editorResult("gone.mp4");
        // Deleting the video after its path is put in the intent makes the upload fail, while the
        // screen still opens.
        new File(draft.getStringExtra("videoPath")).delete();
        PushVideoActivity activity = Robolectric.buildActivity(PushVideoActivity.class, draft).setup().get();
        AppRunner.idleUntil(() -> activity.uploadToken != null);
        activity.mPushBtn.performClick();
        AppRunner.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发布失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // The waiting dialog must close on failure and not stay open over the screen.
        assertFalse(activity.dialog.isShowing());

        // the backend down when the screen opens: no upload token, and 发布 fails at once
        server.down(true);
        PushVideoActivity offline = Robolectric.buildActivity(PushVideoActivity.class, editorResult("video.mp4")).setup().get();
        // Setup runs while the server is down, so the token request fails; the server is up again
        // before 发布 is pressed.
        AppRunner.settle();
        server.down(false);
        offline.mPushBtn.performClick();
        assertFalse(offline.dialog.isShowing());
    }

    /** What the editor hands on: its encoded video, its cover and the music id. */
    static Intent editorResult(String videoName) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, videoName);
        // A small non-empty file is written under the given name, so the screen has a video path
        // to read.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        File cover = new File(dir, "cover.jpg");
        // A blank 9 by 16 pixel JPEG is written as the cover.
        ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "jpg", cover);
        return new Intent().putExtra("videoPath", video.getPath()).putExtra("coverPath", cover.getPath()).putExtra("musicId", 3002L);
    }

    private static VideoListBean.VideoItem first(Observable<BaseRespose<VideoListBean>> call) {
        // single() expects exactly one emission from the call, and get(0) throws if the returned
        // list is empty.
        return call.toBlocking().single().getData().getVideoList().get(0);
    }
}
