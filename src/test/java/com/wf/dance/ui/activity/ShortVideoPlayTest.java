/*
 * Tests the short-video player opened through the Watch helper. It covers liking by the heart and
 * by double tap, following with the plus icon, and the comment popup's paging, posting and
 * replying with its counters. It also covers the bar's send button opening comment input, and
 * sharing, which first sends a logged-out user to login. Results are checked on screen and through
 * video 2017's details from the server, and the toasts are compared in the order they appeared.
 */
package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wf.dance.AppRunner;
import com.wf.dance.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayTest {

    @Test
    public void theHeartLikesAndUnlikesADoubleTapLikesAndThePlusFollows() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1003");
        ShortVideoPlayerActivity player = Watch.shortVideo(0);
        TextView count = (TextView) player.findViewById(R.id.video_love_tv_id);
        ImageView heart = (ImageView) player.findViewById(R.id.video_love_img);
        // For user 1003 the first video starts at 58 likes, not liked.
        AppRunner.idleUntil(() -> count.getText().toString().equals("58"));

        player.findViewById(R.id.video_love_id).performClick();
        AppRunner.idleUntil(() -> count.getText().toString().equals("59"));
        // The heart's image is identified by the resource it was created from: pressed after a
        // like and normal after an unlike.
        assertEquals(R.drawable.lx_video_heart_pressed, shadowOf(heart.getDrawable()).getCreatedFromResId());
        player.findViewById(R.id.video_love_id).performClick();
        AppRunner.idleUntil(() -> count.getText().toString().equals("58"));
        assertEquals(R.drawable.lx_video_heart_normal, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Two taps in a row on the video area count as a double tap, which likes (58 to 59).
        player.findViewById(R.id.video_content_id).performClick();
        player.findViewById(R.id.video_content_id).performClick();
        AppRunner.idleUntil(() -> count.getText().toString().equals("59"));
        // The server's details confirm that the like from the double tap was stored.
        assertEquals(1, Watch.details(2017).getIslike());

        player.findViewById(R.id.video_add_icon_id).performClick();
        // The plus icon hides once the follow succeeds.
        AppRunner.idleUntil(() -> player.findViewById(R.id.video_add_icon_id).getVisibility() == View.GONE);
        assertEquals(1, Watch.details(2017).getIsFollow());
        assertEquals(Arrays.asList("点赞成功", "取消点赞成功", "点赞成功", "关注成功"), Watch.toasts());
    }

    @Test
    public void commentsLoadMorePostAndReplyWithTheCounter() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1004");
        // 41 comments from another user give pages of 20, 20 and 1.
        for (int i = 1; i <= 41; i++) {
            Watch.comment(2017, "第" + i + "条");
        }
        AppRunner.logIn("wfdance-user-1003");
        ShortVideoPlayerActivity player = Watch.shortVideo(0);
        TextView counter = (TextView) player.findViewById(R.id.video_comment_tv_id);
        AppRunner.idleUntil(() -> counter.getText().toString().equals("41"));
        player.findViewById(R.id.video_comment_id).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = (RecyclerView) pop.findViewById(R.id.video_list_id);
        // Each scroll to the end loads one more page: 20, then 40, then 41.
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 40);
        list.scrollBy(0, 100000);
        AppRunner.idleUntil(() -> list.getAdapter().getItemCount() == 41);

        pop.findViewById(R.id.video_comment_inputview).performClick();
        Watch.send("跳得真好");
        // Posting raises the bar's counter from 41 to 42, and the popup's own count matches it.
        AppRunner.idleUntil(() -> counter.getText().toString().equals("42"));
        assertEquals("42", ((TextView) pop.findViewById(R.id.dialog_count_tv_id)).getText().toString());
        list.scrollToPosition(0);
        AppRunner.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // New comments are listed first, so row 1 is one of the earlier comments, and tapping it
        // starts a reply to it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Watch.send("谢谢");
        AppRunner.idleUntil(() -> counter.getText().toString().equals("43"));
        // The reply goes to the top of the list with 回复, the replied-to user's nickname and a
        // colon before the text.
        assertEquals("回复鬼步舞阿强:谢谢", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.video_comment_content_id)).getText().toString());
    }

    @Test
    public void theBarsSendOpensTheCommentInput() throws Exception {
        AppRunner.freshStart();
        AppRunner.logIn("wfdance-user-1003");
        ShortVideoPlayerActivity player = Watch.shortVideo(0);
        TextView counter = (TextView) player.findViewById(R.id.video_comment_tv_id);
        // In this run the first video has no comments, so the counter starts at 0.
        AppRunner.idleUntil(() -> counter.getText().toString().equals("0"));
        player.findViewById(R.id.video_send_id).performClick();
        Watch.send("跳得真好");
        // Sending from the input opened by the bar's send button posts a comment, taking the
        // counter from 0 to 1.
        AppRunner.idleUntil(() -> counter.getText().toString().equals("1"));
    }

    @Test
    public void sharingAsksForALoginFirstThenGoesToThePlatform() throws Exception {
        AppRunner.freshStart();
        ShortVideoPlayerActivity player = Watch.shortVideo(1);
        player.findViewById(R.id.video_share_id).performClick();
        // Without a login, sharing opens the login screen instead of the share dialog.
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        AppRunner.logIn("wfdance-user-1001");
        player.findViewById(R.id.video_share_id).performClick();
        // Once logged in, sharing shows the dialog; its ll_wechat option is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        AppRunner.idleUntil(() -> Watch.toasts().contains("分享成功"));
        // The share dialog closes after the share succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
