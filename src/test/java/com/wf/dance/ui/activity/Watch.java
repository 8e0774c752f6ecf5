package com.wf.dance.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.bean.CommentParams;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.VideoDetailsBean;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the watch-and-react tests. */
final class Watch {

    private Watch() {
    }

    /** Starts the app and waits for the home feed. */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed loads on its own, so this waits until at least one row is bound before anything
        // taps it.
        AppRunner.idleUntil(() -> main.findViewById(R.id.home_item_top_fm) != null);
        return main;
    }

    /** Taps the first video of a list shown in the activity (the home feed, the recommended list). */
    static VideoPlayActivity tapFirst(Activity activity, View list) throws Exception {
        // findViewById gives the first match in the view tree, which is the first video only while
        // the list sits at its top.
        AppRunner.idleUntil(() -> list.findViewById(R.id.home_item_top_fm) != null);
        list.findViewById(R.id.home_item_top_fm).performClick();
        // getNextStartedActivity takes the intent off the queue, so a later call sees only screens
        // started after this tap.
        return play(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the app and taps the first video at home. */
    static VideoPlayActivity home() throws Exception {
        MainActivity main = main();
        return tapFirst(main, main.findViewById(R.id.home_rv_id));
    }

    /** Opens a row of the Me tab (history, favourites, downloads) and the screen it starts. */
    static <T extends Activity> T me(MainActivity main, int row, Class<T> screen) throws Exception {
        main.findViewById(R.id.bottom_menu_button_3).performClick();
        AppRunner.idleUntil(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        // Robolectric only records the started intent; the screen is built here from it.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The texts of the toasts shown so far. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Every toast's view must hold a TextView with R.id.message, or this throws.
            texts.add(((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        }
        return texts;
    }

    /** Opens the player with the intent a screen started and waits for the video's details. */
    static VideoPlayActivity play(Intent intent) throws Exception {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The info view turns visible once the video's details have arrived.
        AppRunner.idleUntil(() -> player.mInfoView.getVisibility() == View.VISIBLE);
        return player;
    }

    /** Opens the short-video tab and taps its tile at position, as a user does. */
    static ShortVideoPlayerActivity shortVideo(int position) throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.bottom_menu_button_1).performClick();
        AppRunner.idleUntil(() -> main.findViewById(R.id.short_item_parent) != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.shortvideo_rv_id);
        // The holder exists only for a position that is laid out; one off screen gives null and
        // this throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.short_item_parent).performClick();
        ShortVideoPlayerActivity player = Robolectric.buildActivity(ShortVideoPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRunner.idleUntil(() -> player.findViewById(R.id.room_container) != null);
        return player;
    }

    /** The video's details as the logged-in user gets them. */
    static VideoDetailsBean.VideoInfo details(long videoId) {
        // toBlocking().single() waits for the reply and rethrows a failed request.
        return ApiManager.getApiService(1).requestVideoDetails("" + videoId).toBlocking().single().getData().getVideoInfo();
    }

    /** Types the text into the comment input that is up and sends it. */
    static void send(String text) {
        // Uses the latest popup window, so the comment input must be the last popup shown.
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.video_editview_id)).setText(text);
        input.findViewById(R.id.video_send_id).performClick();
    }

    /** Comments on the video as the logged-in user. */
    static void comment(long videoId, String text) {
        CommentParams params = new CommentParams();
        params.setVideoId(videoId);
        params.setContent(text);
        ApiManager.getApiService(1).sendVideoCommentData(RequestParams.getVideoSendCommentParams(params)).toBlocking().single();
    }

    /** The server's home-feed record of the video. */
    static VideoListBean.VideoItem video(long videoId) {
        // Searches only the first page of 20, so a video further down gives null.
        for (VideoListBean.VideoItem item : ApiManager.getApiService(1).requestVideoData(RequestParams.getVideoListParams(3, 1, 20))
                .toBlocking().single().getData().getVideoList()) {
            if (item.getVideoId() == videoId) {
                return item;
            }
        }
        return null;
    }
}
