package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.bean.VideoListBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Test
    public void aVideoTappedAtHomeOrLinkedPlaysWithItsDetailsAndGoesIntoTheHistory() throws Exception {
        AppRunner.freshStart();
        MainActivity main = Watch.main();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.home_rv_id);
        // The first feed item is read before the tap so that its title and view count can be
        // compared with the player's.
        VideoListBean.VideoItem first = (VideoListBean.VideoItem) ((BaseQuickAdapter<?, ?>) home.getAdapter()).getItem(0);
        VideoPlayActivity player = Watch.tapFirst(main, home);

        assertEquals(first.getVideoTitle(), player.mTitleView.getText().toString());
        assertEquals("舞动人生张老师", player.mAuthorName.getText().toString());
        assertTrue(player.mVideoView.isPlaying());
        // The recommended list loads after the player opens, so the test waits for its adapter
        // before counting its 19 items.
        AppRunner.idleUntil(() -> player.mRecommentRcv.getAdapter() != null);
        assertEquals(19, player.mRecommentRcv.getAdapter().getItemCount());
        // Playing the video raises its view count on the server by exactly one.
        assertEquals(first.getViewCnt() + 1, Watch.video(first.getVideoId()).getViewCnt());
        // The watch history lists the newest entry first, at index 0.
        assertEquals(first.getVideoId(), SettingManager.getInstance().getWatchHistoryData().getVideoList().get(0).getVideoId());

        // The link carries dynamicId 2005 and an encoded playUrl; setClass sends it straight to
        // PushActivity.
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("wfdance://play?action=1&videoType=3&dynamicId=2005&playUrl="
                + Uri.encode("http://media.example/video/2005.mp4"))).setClass(main, PushActivity.class));
        PushActivity push = Robolectric.buildActivity(PushActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // PushActivity starts the player in turn, and Watch.play waits until the video's details
        // are visible.
        VideoPlayActivity linked = Watch.play(shadowOf(push).getNextStartedActivity());
        assertEquals("鬼步舞 奔跑步教学", linked.mTitleView.getText().toString());
        // The linked video replaces the tapped one at the head of the history.
        assertEquals("鬼步舞 奔跑步教学", SettingManager.getInstance().getWatchHistoryData().getVideoList().get(0).getVideoTitle());
    }

    @Test
    public void likeFollowFavouriteAndCommentFollowTheServer() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1003");
        VideoPlayActivity player = Watch.home();
        assertEquals("655", player.mZanTv.getText().toString());
        player.mZanTv.performClick();
        // Each like tap waits for the count to change, from 655 to 656 and back, before its
        // selected state is checked.
        AppRunner.idleUntil(() -> player.mZanTv.getText().toString().equals("656"));
        assertTrue(player.mZanTv.isSelected());
        player.mZanTv.performClick();
        AppRunner.idleUntil(() -> player.mZanTv.getText().toString().equals("655"));
        assertFalse(player.mZanTv.isSelected());

        player.mAttentionTv.performClick();
        AppRunner.idleUntil(() -> player.mAttentionTv.getText().toString().equals("已关注"));
        // 2013 is the id of the video the home feed opens first; Watch.details asks the server as
        // the logged-in user.
        assertEquals(1, Watch.details(2013).getIsFollow());
        player.mAttentionTv.performClick();
        AppRunner.idleUntil(() -> player.mAttentionTv.getText().toString().equals("关注"));
        assertEquals(0, Watch.details(2013).getIsFollow());

        player.mStoreTv.performClick();
        AppRunner.idleUntil(() -> player.mStoreTv.isSelected());
        assertEquals(1, Watch.details(2013).getIsCollect());

        player.mInputView.performClick();
        // The input tap opens a popup, and Watch.send types into the latest popup window.
        Watch.send("队形真整齐");
        AppRunner.idleUntil(() -> player.mCommentTag.getText().toString().equals("评论 1"));
        // The new comment is the second text the comment list shows.
        assertEquals("队形真整齐", AppRunner.texts(player.mCommentRcv).get(1));
        // Every action leaves one toast, in the order the actions ran.
        assertEquals(Arrays.asList("点赞成功", "取消点赞成功", "关注成功", "取消关注成功", "收藏成功", "发送成功"), Watch.toasts());
    }

    @Test
    public void theAuthorDeletesTheVideoFromTheMenu() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1002");
        VideoPlayActivity player = Watch.home();
        // User 1002 is the author, so the share button reads as a more menu.
        assertEquals("更多", player.mShareTv.getText().toString());
        player.mShareTv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delt).performClick();
        AppRunner.idleUntil(player::isFinishing);
        assertEquals(Arrays.asList("视频已删除"), Watch.toasts());
        // After deletion, video 2013 is missing from the server's home-feed list, so Watch.video
        // returns null.
        assertNull(Watch.video(2013));
    }
}
