/*
 * Plays one video taken from the launch extras and surrounds the player with its details,
 * comments, like, collect and follow actions, sharing, downloads of the video and its music, and a
 * recommended list. Replies from HttpRequestManager and from the comment pop-ups come back as
 * messages to mHandler, which updates the screen. Other actions go through requestAction, which
 * reads a code/message reply. Most actions need mVideoInfo, which onResume requests on every
 * resume, so onClick forwards those clicks only once it is set. Download state is read again from
 * DownLoadManager when the panel opens and on each listener event; the listener is registered in
 * init and removed in onDestroy.
 */
package com.wf.dance.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.wf.dance.R;
import com.wf.dance.api.DownLoadManager;
import com.wf.dance.api.HttpRequestManager;
import com.wf.dance.api.SettingManager;
import com.wf.dance.api.SharePlatform;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.CommentListBean;
import com.wf.dance.bean.CommentParams;
import com.wf.dance.bean.DownLoadInfoBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.SerializableObject;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.bean.VideoDetailsBean;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.adapter.HomeViewAdapter;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.util.PermissionUtils;
import com.wf.dance.util.ShareConfig;
import com.wf.dance.util.TextUtils;
import com.wf.dance.util.WfDanceConstants;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.CommentListPopWindow;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.InputPopWindow;
import com.wf.dance.widget.dialog.ShareDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频播放页：播放、详情、点赞、收藏、关注、评论、分享、下载、推荐
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.video_view_id)
    PLVideoTextureView mVideoView;
    @BindView(R.id.full_img_id)
    ImageView mFullImg;
    @BindView(R.id.room_loading_id)
    View mLoadingView;
    @BindView(R.id.loading_img)
    ImageView mLoadingImg;
    @BindView(R.id.vidoe_comment_img)
    CircleImageView mHeadImg;
    @BindView(R.id.back_img_id)
    ImageView mBackImg;
    @BindView(R.id.video_comment_inputview)
    View mCommentInputView;
    @BindView(R.id.video_parent_id)
    View mParentView;
    @BindView(R.id.live_play_btn)
    ImageView mPlayImg;
    @BindView(R.id.video_title_id)
    TextView mTitleView;
    @BindView(R.id.video_author_img_id)
    CircleImageView mHeaderImg;
    @BindView(R.id.video_author_signature_id)
    TextView mSignatureTv;
    @BindView(R.id.video_attention_id)
    TextView mAttentionTv;
    @BindView(R.id.video_des_id)
    TextView mDeaTv;
    @BindView(R.id.video_recommend_rcy_id)
    RecyclerView mRecommentRcv;
    @BindView(R.id.video_recommend_list_id)
    RelativeLayout mRecommentLayout;
    @BindView(R.id.video_action_love_id)
    TextView mZanTv;
    @BindView(R.id.video_action_store_id)
    TextView mStoreTv;
    @BindView(R.id.video_author_name_id)
    TextView mAuthorName;
    @BindView(R.id.wd_progress_id)
    ProgressBar mLoadingBar;
    @BindView(R.id.content_loading_img)
    ImageView mContentLoading;
    @BindView(R.id.video_top_des_id)
    View mTopView;
    @BindView(R.id.video_action_id)
    View mActionView;
    @BindView(R.id.video_author_id)
    View mAuthorView;
    @BindView(R.id.video_info_id)
    View mInfoView;
    @BindView(R.id.video_down_parent_id)
    RelativeLayout mDownLoadView;
    @BindView(R.id.video_action_down_id)
    TextView mActionDownTv;
    @BindView(R.id.video_down_child_id)
    RelativeLayout mDownLoadBottom;
    @BindView(R.id.video_down_status_id)
    TextView mVideoStatusTv;
    @BindView(R.id.song_down_status_id)
    TextView mSongStatusTv;
    @BindView(R.id.download_empty_id)
    TextView mMusicEmptyTv;
    @BindView(R.id.down_list_song_id)
    View mMusicView;
    @BindView(R.id.down_video_cb_id)
    CheckBox mVideoCb;
    @BindView(R.id.down_music_cb_id)
    CheckBox mMusicCb;
    @BindView(R.id.down_btn_id)
    TextView mDownLoadBtn;
    @BindView(R.id.down_music_restart_btn_id)
    ImageView mRestartMusicArrow;
    @BindView(R.id.down_video_restart_btn_id)
    ImageView mRestartVideoArrow;
    @BindView(R.id.down_list_view_id)
    TextView mListTv;
    @BindView(R.id.video_comment_list_id)
    View mCommentListView;
    @BindView(R.id.video_comment_rcy_id)
    RecyclerView mCommentRcv;
    @BindView(R.id.video_comment_tag_id)
    TextView mCommentTag;
    @BindView(R.id.video_editview_id)
    TextView mInputView;
    @BindView(R.id.video_input_view_id)
    View mCommentBottomView;
    @BindView(R.id.video_action_share_id)
    TextView mShareTv;

    /**
     * The video being played, picked from the intent list at POSITION. Its id and file URL drive
     * every request, and returnVideoInfo may fill in its title and cover.
     */
    private VideoListBean.VideoItem mItem;
    /**
     * Null until the first details reply. onClick checks it before calling onDetailsClick, and
     * updateDownLoadStatus returns early while it is null.
     */
    private VideoDetailsBean.VideoInfo mVideoInfo;
    private HttpRequestManager mHttpManager;
    private CommentListPopWindow mCommentPop;
    private CommentListPopWindow.CommentAdapter mCommentAdapter;
    private InputPopWindow mInputPopWindow;
    private ShareDialog shareDialog;
    /**
     * Started in init, then started and stopped by the player's buffering events in initPlayer.
     */
    private AnimationDrawable mLoaindAnimation;
    /**
     * Re-read in onResume and null when nobody is logged in. It supplies the avatar for new
     * comments and the id for the owner check.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * The shown like count. It is set from the details, then moved by one on each like reply and
     * never drops below zero.
     */
    private long mZanCount;
    /**
     * These flags mirror the server state. isZan picks like or unlike, isStore picks collect or
     * cancel, isHadAttention picks follow or unfollow, and isOwnerVideo hides follow and adds the
     * delete entry.
     */
    private boolean isZan = false;
    private boolean isStore = false;
    private boolean isHadAttention = false;
    private boolean isOwnerVideo = false;
    /**
     * The comment page to request; isFirstPage tells message 21 to replace the lists rather than
     * append to them.
     */
    private int mStartPage = 1;
    private boolean isFirstPage = true;
    /**
     * The video size the player reports, zero until its first size event; both go into the share
     * link.
     */
    private int mWidth;
    private int mHeight;

    /**
     * A no-argument Handler uses the looper of the thread that creates it. Each branch handles one
     * HandlerWhats code posted by HttpRequestManager or the comment pops.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HandlerWhats.VIDEO_DETAILS_WHATS) {
                returnVideoInfo(((VideoDetailsBean) msg.obj).getVideoInfo());
            } else if (msg.what == HandlerWhats.VIDEO_ZAN_WHATS) {
                returnZan((boolean) msg.obj);
            } else if (msg.what == HandlerWhats.VIDEO_FOLLOW_WHATS) {
                returnFollow((boolean) msg.obj);
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_WHATS) {
                // Page one replaces both the inline list and the pop's list. Later pages append to
                // the pop only, so the inline list keeps showing page one. The total and the tag
                // text are updated for every page.
                CommentListBean bean = (CommentListBean) msg.obj;
                if (isFirstPage) {
                    mCommentAdapter.replaceData(bean.getCommentList());
                    mCommentPop.setData(bean.getCommentList());
                } else {
                    mCommentPop.setNextPageData(bean.getCommentList());
                }
                mCommentPop.setTotal(bean.getTotal());
                mCommentTag.setText("评论 " + NumberUtils.formatNumStringBase(bean.getTotal()));
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_ADD_WHATS) {
                // The pop sends the comment without a video id; it is added here before posting.
                CommentParams params = (CommentParams) msg.obj;
                params.setVideoId(mItem.getVideoId());
                mHttpManager.sendCommentData(params);
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_ADD_SUCCESE_WHATS) {
                if (mInputPopWindow != null) {
                    mInputPopWindow.hide();
                }
                mCommentPop.dismissInputPop();
                requestComments(1);
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_NEXT_WHATS) {
                // mStartPage holds the page last requested, so after page 2 this asks for page 3.
                requestComments(mStartPage + 1);
            }
        }
    };

    /**
     * Builds a bare item with only an id and a URL. returnVideoInfo later fills in its title and
     * cover.
     */
    public static void startVideoPlayActivity(Context context, long videoId, String url) {
        VideoListBean.VideoItem item = new VideoListBean().new VideoItem();
        item.setVideoId(videoId);
        item.setFileUrl(url);
        startVideoPlayActivity(context, item);
    }

    /**
     * Wraps the item in a one-element list under ROOMDATA with POSITION 0, the shape init reads
     * back.
     */
    public static void startVideoPlayActivity(Context context, VideoListBean.VideoItem item) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        SerializableObject dataList = new SerializableObject();
        List<VideoListBean.VideoItem> list = new ArrayList<>();
        list.add(item);
        dataList.setListData(list);
        bundle.putSerializable("ROOMDATA", dataList);
        bundle.putInt("POSITION", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.video_play_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        SerializableObject serializeList = (SerializableObject) bundle.getSerializable("ROOMDATA");
        // POSITION indexes into the serialized list and defaults to 0 when absent.
        mItem = (VideoListBean.VideoItem) serializeList.getListData().get(bundle.getInt("POSITION", 0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The manager posts its replies to mHandler, so every HandlerWhats branch above depends on
        // this instance.
        mHttpManager = new HttpRequestManager(this, mHandler);
        mHeaderImg.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.dip2));
        mHeaderImg.setBorderColor(getResources().getColor(R.color.white));
        mLoadingImg.setImageResource(R.drawable.dialog_net_loading);
        // The cast needs dialog_net_loading to be an animation drawable.
        mLoaindAnimation = (AnimationDrawable) mLoadingImg.getDrawable();
        mLoaindAnimation.start();
        // The details area waits behind the loading bar until message 16 fills it.
        mInfoView.setVisibility(View.GONE);
        mDownLoadView.setVisibility(View.GONE);

        View[] clickViews = {mBackImg, mFullImg, mPlayImg, mVideoView, mAuthorView, mAttentionTv, mZanTv, mStoreTv,
                mActionDownTv, mShareTv, mCommentTag, mInputView, mCommentInputView, mDownLoadView,
                mDownLoadBtn, mRestartVideoArrow, mRestartMusicArrow, mListTv};
        for (View view : clickViews) {
            view.setOnClickListener(this);
        }
        // Taps inside the panel must not reach mDownLoadView, which closes it.
        mDownLoadBottom.setClickable(true);

        mCommentPop = new CommentListPopWindow(this);
        mCommentPop.registerHandler(mHandler);
        mCommentPop.setParentView(mParentView);
        // The inline list shows the first page with the pop's rows, so a tap on a row replies
        // through the pop as in the full list.
        mCommentAdapter = mCommentPop.new CommentAdapter(R.layout.short_video_comment_item, this);
        mCommentRcv.setLayoutManager(new LinearLayoutManager(this));
        mCommentRcv.setAdapter(mCommentAdapter);
        mRecommentRcv.setLayoutManager(new LinearLayoutManager(this));

        // Keeps the status texts in step with the downloader while this screen exists.
        DownLoadManager.getInstance().registerDownLoadListener(mDownLoadListener);
        // The item goes into history before the details arrive. returnVideoInfo adds it again once
        // it has a title.
        SettingManager.getInstance().addVideoHistory(mItem);
        initPlayer();
        mHttpManager.requestVideoView(mItem.getVideoId()); //用于视频统计
        requestComments(1);
        requestRecommend();
    }

    /**
     * Sets the options and listeners before the path, and hides the play button so that onResume
     * starts playback.
     */
    public void initPlayer() {
        AVOptions options = new AVOptions();
        // The prepare timeout is given in milliseconds, so this allows 10 seconds.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // Playback caching uses the app's own external movies directory.
        options.setString("cache-dir", getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath());
        options.setInteger("fast-open", 1);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setAVOptions(options);
        mVideoView.setDebugLoggingEnabled(true);
        mVideoView.setLooping(false);
        // Shows the loading overlay while the player buffers and hides it once buffering ends or
        // the picture starts. Returning true marks the event as handled.
        mVideoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                if (what == 701) { //开始缓冲
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoaindAnimation.start();
                } else if (what == 702 || what == 3) { //缓冲结束、影像开始渲染
                    mLoaindAnimation.stop();
                    mLoadingView.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
                mWidth = width;
                mHeight = height;
            }
        });
        // Looping is off, so playback stops at the end and the play button comes back. Tapping it
        // starts playback again through onClick.
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                mPlayImg.setVisibility(View.VISIBLE);
            }
        });
        mPlayImg.setVisibility(View.GONE);
        mVideoView.setVideoPath(mItem.getFileUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, so like and follow states are fresh after a login.
        // Playback starts here too, unless the user paused it.
        mUserInfoBean = UserManager.getInstance().getUserInfo();
        if (mUserInfoBean != null) {
            ImageUtil.displayImageFromUrl(this, mHeadImg, mUserInfoBean.getHeadImg());
        }
        mHttpManager.requestVideoDetailsData(mItem.getVideoId());
        // A visible play button means the user paused or the video ended, so resuming does not
        // restart it.
        if (mPlayImg.getVisibility() != View.VISIBLE) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInputPopWindow != null && mInputPopWindow.isShowing()) {
            mInputPopWindow.dismiss();
        }
        // onResume restarts playback unless the play button is showing.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownLoadManager.getInstance().unregisterDownLoadListener(mDownLoadListener);
        mVideoView.stopPlayback();
    }

    /**
     * Records the page and whether it is the first one before sending, so the handler knows on
     * reply whether to replace or append.
     */
    private void requestComments(int page) {
        mStartPage = page;
        isFirstPage = page == 1;
        mHttpManager.requestCommnetListData(mItem.getVideoId(), page);
    }

    /**
     * 推荐：首页列表第一页，去掉正在播放的视频
     */
    private void requestRecommend() {
        // On reply, the video now playing is removed from the list by id. The section is hidden
        // when nothing remains.
        ApiManager.getApiService(1).requestVideoData(RequestParams.getVideoListParams(3, 1, 20))
                .compose(RxHelper.<VideoListBean>handleResult()).subscribe(new RxSubscriber<VideoListBean>(this, false) {
            @Override
            public void onNext(VideoListBean listBean) {
                ArrayList<VideoListBean.VideoItem> list = listBean.getVideoList();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list inside a for-each loop would throw.
                for (Iterator<VideoListBean.VideoItem> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getVideoId() == mItem.getVideoId()) {
                        it.remove();
                    }
                }
                mRecommentLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mRecommentRcv.setAdapter(new HomeViewAdapter(R.layout.home_rcy_layout, list));
            }
        });
    }

    /**
     * Runs on every details reply, which means on every resume. A null info leaves the loading bar
     * and hidden details as they are.
     */
    public void returnVideoInfo(VideoDetailsBean.VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        mVideoInfo = videoInfo;
        if (TextUtils.isEmpty(mItem.getVideoTitle())) {
            // 从链接打开时只有 id 和地址：历史记录补上标题和封面
            mItem.setVideoTitle(videoInfo.getVideoTitle());
            mItem.setThumbnailUrl(videoInfo.getThumbnailUrl());
            SettingManager.getInstance().addVideoHistory(mItem);
        }
        // The comment pop needs the video id and the author's id to post replies.
        mCommentPop.setCommentHost(mItem.getVideoId(), videoInfo.getUserId());
        mLoadingBar.setVisibility(View.GONE);
        mContentLoading.setVisibility(View.GONE);
        mInfoView.setVisibility(View.VISIBLE);
        mTitleView.setText(videoInfo.getVideoTitle());
        mDeaTv.setText(TextUtils.isEmpty(videoInfo.getMusicName()) ? "" : "舞曲：" + videoInfo.getMusicName());
        mAuthorName.setText(videoInfo.getNickname());
        mSignatureTv.setText(videoInfo.getSignature());
        if (!TextUtils.isEmpty(videoInfo.getHeadImg())) {
            ImageUtil.displayImageFromUrl(this, mHeaderImg, videoInfo.getHeadImg());
        }
        // The count is parsed to a long so returnZan can adjust it by one.
        mZanCount = Long.valueOf(videoInfo.getLikeCnt());
        mZanTv.setText(NumberUtils.formatNumStringBase(mZanCount));
        isZan = videoInfo.getIslike() == 1; //1为点过赞的
        mZanTv.setSelected(isZan);
        isStore = videoInfo.getIsCollect() == 1;
        mStoreTv.setText(isStore ? "已收藏" : "收藏");
        mStoreTv.setSelected(isStore);
        returnFollow(videoInfo.getIsFollow() == 1); //1表示已关注
        // This compares the author's id with the logged-in user's id parsed to a long. With no
        // user, the video is never treated as owned.
        isOwnerVideo = mUserInfoBean != null && videoInfo.getUserId() == Long.valueOf(mUserInfoBean.getUserId());
        mAttentionTv.setVisibility(isOwnerVideo ? View.GONE : View.VISIBLE);
        mShareTv.setText(isOwnerVideo ? "更多" : "分享");
        // The music URL is only known from the details, so the download panel is refreshed here.
        updateDownLoadStatus();
    }

    /**
     * Applies the server's answer. Liking adds one, unliking subtracts one, and the count is
     * floored at zero: a count of 0 stays 0 on unlike.
     */
    public void returnZan(boolean isZan) {
        this.isZan = isZan;
        mZanCount = Math.max(0, mZanCount + (isZan ? 1 : -1));
        mZanTv.setSelected(isZan);
        mZanTv.setText(NumberUtils.formatNumStringBase(mZanCount));
    }

    public void returnFollow(boolean isFollow) {//返回关注
        isHadAttention = isFollow;
        mAttentionTv.setText(isFollow ? "已关注" : "关注");
    }

    /**
     * Returns false and opens the login screen when no user is logged in.
     */
    private boolean checkLogin() {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivity(this);
            return false;
        }
        return true;
    }

    /**
     * Back, full screen, pause and play, closing the panel, the download list, the comments and
     * the input work without details. Every other view goes through onDetailsClick once mVideoInfo
     * is set.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            finish();
        } else if (v == mFullImg) {
            LandVideoPlayActivity.startLandVideoPlayActivity(this, mItem.getFileUrl());
        } else if (v == mVideoView) {
            // Tapping the video pauses it and shows the play button, which also keeps onResume
            // from restarting it.
            mVideoView.pause();
            mPlayImg.setVisibility(View.VISIBLE);
        } else if (v == mPlayImg) {
            mPlayImg.setVisibility(View.GONE);
            mVideoView.start();
        } else if (v == mDownLoadView) {
            mDownLoadView.setVisibility(View.GONE);
        } else if (v == mListTv) {
            DownLoadListActivity.startDownLoadListActivity(this);
        } else if (v == mCommentTag) {
            mCommentPop.show();
        } else if (v == mInputView || v == mCommentInputView) {
            if (checkLogin()) {
                showInputPop();
            }
        } else if (mVideoInfo != null) {
            // The other actions wait for the details.
            onDetailsClick(v);
        }
    }

    /**
     * The download actions work without login. Like, collect, follow and share go through
     * checkLogin first.
     */
    private void onDetailsClick(View v) {
        if (v == mAuthorView) {
            UserInfoActivity.startUserInfoActivity(this, mVideoInfo.getUserId());
        } else if (v == mActionDownTv) {
            updateDownLoadStatus();
            mDownLoadView.setVisibility(View.VISIBLE);
        } else if (v == mDownLoadBtn) {
            // mDownLoadRunnable is handed to PermissionUtils, and onRequestPermissionsResult
            // passes it again when the request is answered.
            PermissionUtils.askPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS_FOR_DOWNLOAD, mDownLoadRunnable);
        } else if (v == mRestartVideoArrow) {
            // The restart arrows are only visible for paused or failed files, see showStatus.
            DownLoadManager.getInstance().reStartDownLoad(mItem.getFileUrl());
            updateDownLoadStatus();
        } else if (v == mRestartMusicArrow) {
            DownLoadManager.getInstance().reStartDownLoad(mVideoInfo.getMusicUrl());
            updateDownLoadStatus();
        } else if (checkLogin()) {
            if (v == mZanTv) {
                // The reply comes back through mHandler to returnZan, which updates the count and
                // the selection.
                if (!isZan) {
                    mHttpManager.requestVideoLike(mItem.getVideoId());
                } else {
                    mHttpManager.requestVideoUnLike(mItem.getVideoId());
                }
            } else if (v == mStoreTv) {
                requestStore();
            } else if (v == mAttentionTv) {
                if (!isHadAttention) {
                    // Following replies through mHandler to returnFollow. Unfollowing uses
                    // requestAction and updates the screen itself on success.
                    mHttpManager.requestVideoFollow(mVideoInfo.getUserId());
                } else {
                    requestAction(ApiManager.getInstence().getApi(1).requestCancelFollow("" + mVideoInfo.getUserId()), new Runnable() {
                        @Override
                        public void run() {
                            returnFollow(false);
                            ToastView.showCenterToast(VideoPlayActivity.this, "取消关注成功");
                        }
                    });
                }
            } else if (v == mShareTv) {
                showShareDialog();
            }
        }
    }

    /**
     * The target state is captured before sending, and isStore only changes on success. With
     * isStore false, this sends a collect request and code 0 turns the button into 已收藏.
     */
    private void requestStore() {
        final boolean store = !isStore;
        String videoId = "" + mItem.getVideoId();
        requestAction(store ? ApiManager.getInstence().getApi(1).requestCollectVideo(videoId)
                : ApiManager.getInstence().getApi(1).requestViewCancelCollectVideo(videoId), new Runnable() {
            @Override
            public void run() {
                isStore = store;
                mStoreTv.setText(isStore ? "已收藏" : "收藏");
                mStoreTv.setSelected(isStore);
                ToastView.showCenterToast(VideoPlayActivity.this, isStore ? "收藏成功" : "取消收藏成功");
            }
        });
    }

    /**
     * Sends a request whose reply is the plain code/message JSON; code 0 runs onSuccess, any
     * other code shows the message.
     */
    private void requestAction(Observable<ResponseBody> observable, final Runnable onSuccess) {
        // Results are observed on the main thread, so onSuccess and the toasts can touch views.
        // The request itself runs on the io scheduler. An unreadable body or bad JSON is only
        // printed, so neither onSuccess nor a toast runs.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<ResponseBody>(this, false) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(responseBody.string());
                            if (object.getInt("code") == 0) {
                                onSuccess.run();
                            } else {
                                ToastView.showCenterToast(VideoPlayActivity.this, object.getString("message"));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The pop is built once and reused. Each show gives it a fresh CommentItem carrying this
     * video's id and the user's avatar.
     */
    public void showInputPop() {
        if (mInputPopWindow == null) {
            // COMMENT_TYPE marks a top-level comment on the video rather than a reply.
            mInputPopWindow = new InputPopWindow(this, CommentType.COMMENT_TYPE);
            mInputPopWindow.registerHandler(mHandler);
            mInputPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); //设置可以弹出输入法
            mInputPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //设置顶起界面
            mInputPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //需要设置背景色，否则将会出现父窗体透明
            mInputPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mCommentBottomView.setVisibility(View.VISIBLE);
                }
            });
        }
        mInputPopWindow.setFocusable(true); //获得焦点
        mInputPopWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        CommentListBean.CommentItem item = new CommentListBean().new CommentItem();
        item.setVideoId(mItem.getVideoId());
        if (mUserInfoBean != null) {
            item.setHeadImg(mUserInfoBean.getHeadImg());
        }
        mInputPopWindow.setData(item);
        // The bar is hidden while the pop is up; the dismiss listener shows it again.
        mCommentBottomView.setVisibility(View.GONE);
    }

    /**
     * Each platform gets its own listener. The link is built at click time, so it uses the latest
     * size and details.
     */
    private DialogInterface.OnClickListener shareTo(final String platform) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The link carries type 3 (long video), the id and the size the player reported.
                String shareUrl = WfDanceConstants.shareUrl + "/" + 3 + "/" + mItem.getVideoId() + "/" + mWidth + "/" + mHeight;
                new SharePlatform(VideoPlayActivity.this).share(platform, "舞逗广场舞", mVideoInfo.getVideoTitle(), mVideoInfo.getThumbnailUrl(), shareUrl);
                shareDialog.dismiss();
            }
        };
    }

    /**
     * The dialog is built once. The delete entry is set again on every show, because ownership is
     * only known after the details arrive.
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this).builder();
            shareDialog.setOnWeChatShare(shareTo(ShareConfig.WeChatShare))
                    .setOnWeChatFriendShare(shareTo(ShareConfig.WeChatMomentsShare))
                    .setOnQQShare(shareTo(ShareConfig.QQ))
                    .setOnQzoneShare(shareTo(ShareConfig.Qzone))
                    .setOnWeiboShare(shareTo(ShareConfig.Weibo));
        }
        // Only the author gets the delete entry; the owner is known once the details are in.
        shareDialog.setOnDelt(!isOwnerVideo ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareDialog.dismiss();
                requestAction(ApiManager.getInstence().getApi(1).requestDeltVideo("" + mItem.getVideoId()), new Runnable() {
                    @Override
                    public void run() {
                        ToastView.showCenterToast(VideoPlayActivity.this, "视频已删除");
                        finish();
                    }
                });
            }
        });
        shareDialog.show();
    }

    /**
     * A checkbox is enabled only while its file is unknown to the downloader, so only new files
     * are queued. Music is only considered when its row is shown, meaning a music URL exists.
     */
    private Runnable mDownLoadRunnable = new Runnable() {
        @Override
        public void run() {
            String title = mVideoInfo.getVideoTitle();
            if (mVideoCb.isEnabled() && mVideoCb.isChecked()) {
                addDownLoad(new DownLoadInfoBean(title, mItem.getFileUrl(), mVideoInfo.getThumbnailUrl(), mItem.getVideoId(), DownLoadInfoBean.DownLoadType.VIDEO), ".mp4");
            }
            if (mMusicView.getVisibility() == View.VISIBLE && mMusicCb.isEnabled() && mMusicCb.isChecked()) {
                addDownLoad(new DownLoadInfoBean(mVideoInfo.getMusicName(), mVideoInfo.getMusicUrl(), mVideoInfo.getThumbnailUrl(), mItem.getVideoId(), DownLoadInfoBean.DownLoadType.MUSIC), ".mp3");
            }
            updateDownLoadStatus();
        }
    };

    /**
     * The bean is recorded before the download starts. The file name is the title plus the suffix,
     * so a title "abc" gives "abc.mp4".
     */
    private void addDownLoad(DownLoadInfoBean bean, String suffix) {
        DownLoadManager.getInstance().addDownLoadInfo(bean);
        DownLoadManager.getInstance().startDownLoad(bean.getUrl(), bean.getTitle() + suffix);
        ToastView.showCenterToast(this, "已加入下载列表");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag tells PermissionUtils whether this result belongs to the download request. The
        // two runnables are the granted path, which queues the downloads, and the refused path,
        // which shows a toast.
        PermissionUtils.onRequestPermissionsResult(requestCode == WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS_FOR_DOWNLOAD,
                grantResults, mDownLoadRunnable, new Runnable() {
                    @Override
                    public void run() {
                        ToastView.showCenterToast(VideoPlayActivity.this, R.string.request_permission_storage);
                    }
                });
    }

    /**
     * Shows each file's download state; a file that is already known to the downloader can't be
     * picked again, and a paused or failed one gets its restart arrow.
     */
    private void updateDownLoadStatus() {
        // Without details the music URL is unknown, so neither row can be filled.
        if (mVideoInfo == null) {
            return;
        }
        showStatus(mItem.getFileUrl(), mVideoStatusTv, mVideoCb, mRestartVideoArrow);
        // A video with no music URL shows the empty text instead of the music row.
        boolean hasMusic = !TextUtils.isEmpty(mVideoInfo.getMusicUrl());
        mMusicView.setVisibility(hasMusic ? View.VISIBLE : View.GONE);
        mMusicEmptyTv.setVisibility(hasMusic ? View.GONE : View.VISIBLE);
        if (hasMusic) {
            showStatus(mVideoInfo.getMusicUrl(), mSongStatusTv, mMusicCb, mRestartMusicArrow);
        }
    }

    /**
     * Maps the downloader status to the row's text, checkbox and arrow. Status 5 shows 已下载 with
     * the checkbox disabled and the arrow hidden. Status 7 shows 下载失败 with the arrow visible. Any
     * status not listed falls to 下载中.
     */
    private void showStatus(String url, TextView statusTv, CheckBox checkBox, ImageView restartArrow) {
        int status = DownLoadManager.getInstance().getDownLoadStatus(url);
        // status codes: -1 none, 1 waiting, 2-4 preparing/downloading, 5 completed, 6 paused, 7 failed
        String text;
        if (status == -1) {
            text = "";
        } else if (status == 1) {
            text = "等待下载";
        } else if (status == 5) {
            text = "已下载";
        } else if (status == 6) {
            text = "暂停";
        } else if (status == 7) {
            text = "下载失败";
        } else {
            text = "下载中";
        }
        statusTv.setText(text);
        checkBox.setEnabled(status == -1);
        restartArrow.setVisibility(status == 6 || status == 7 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every event re-reads both rows, whichever file changed.
     */
    private OnSimpleFileDownloadStatusListener mDownLoadListener = new OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            updateDownLoadStatus();
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            updateDownLoadStatus();
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            updateDownLoadStatus();
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            updateDownLoadStatus();
        }
    };

    public static enum CommentType {COMMENT_TYPE, COMMENT_REPLY_TYPE}

    public interface SizeChange {
        void onSizeChange(boolean closeKey, int height);
    }
}
