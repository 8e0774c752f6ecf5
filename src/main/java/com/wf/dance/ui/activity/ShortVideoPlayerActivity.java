/*
 * Plays a vertically swiped feed of short videos and lets the viewer like, follow, comment on,
 * share or delete them. A PagerAdapter reports Integer.MAX_VALUE pages and maps each page index
 * onto the video list with a modulo. A single room container, holding the video view, overlays and
 * buttons, is moved onto whichever page the page transformer finds settled. HttpRequestManager,
 * the comment pop window and the input pop window report back through mHandler, whose message
 * codes drive the details, like, follow and comment-paging updates. Per-video state such as
 * dynamicId, mUserId, the like and follow flags and the comment page cursor is shared by these
 * paths and reset each time a new page takes the container.
 */
package com.wf.dance.ui.activity;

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
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.wf.dance.R;
import com.wf.dance.api.HttpRequestManager;
import com.wf.dance.api.SharePlatform;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.CommentListBean;
import com.wf.dance.bean.CommentParams;
import com.wf.dance.bean.SerializableObject;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.bean.VideoDetailsBean;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.CommentListPopWindow;
import com.wf.dance.widget.CustomPopWindow;
import com.wf.dance.widget.GuideView;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.VerticalViewPager;
import com.wf.dance.widget.dialog.InputPopWindow;
import com.wf.dance.widget.dialog.ShareDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes local to this activity; they share mHandler with the HandlerWhats codes, and
     * the HandlerWhats branches are tested first, so these values must not equal any of those
     * codes.
     */
    public static final int HANDLER_SIGNAL_CLICK = 1;
    public static final int HANDLER_DOUBLE_CLICK = 2;
    public static final int HANDLER_TIMEOUT_BUFFERING = 3;
    private PLVideoTextureView mVideoView;
    private RelativeLayout mAttentionView;
    private FrameLayout mContentView;
    private RelativeLayout mLoveView;
    private TextView mTitleTv, mZanTv, mCommentTv;
    private View mLoadingView, mRightView, mBottomView;
    private TextView mLoadingTips, mUserNameTv;
    private ImageView mLoadingImg, mAddIcon, mBackImg, mShareImg;
    private RelativeLayout mCommentView;
    private CircleImageView mHeaderImg, mBottomImg;
    private View mBottomContentView;
    private ImageView mTagImg, mCloseImg, mLoveImg, mZanImg;
    private ImageView mZanView;
    private ViewGroup mRoomContainer;
    private TextView mSendBtn, mInputView;
    /**
     * mCurTime and mLastTime hold the times of the last two taps on the content area for
     * double-tap detection; mZanCount is the shown like count, loaded from video details and then
     * adjusted locally by returnZan.
     */
    private long mCurTime, mLastTime, mZanCount;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private CustomPopWindow mJuBaoPop;
    private InputPopWindow mInputPopWindow;
    private AnimationDrawable mLoaindAnimation;
    private Animation mRatateAnim;
    private String mCommentCount;
    /**
     * Pager index of the page that currently holds mRoomContainer; -1 means no page holds it yet,
     * so the first settled page always loads.
     */
    private int mRoomId = -1;
    /**
     * Comment page cursor starting at 1; it is reset to 1 whenever the first page is requested and
     * pre-incremented for each next-page request.
     */
    private int mStartPage = 1;
    private CommentListPopWindow mCommentPop;
    private List<VideoListBean.VideoItem> mRoomList = new ArrayList<>();
    /**
     * Chooses how the next comment list response is applied: true replaces the pop window's data
     * with a first page, false appends a following page.
     */
    private boolean isLastPage = true;
    private boolean isLianMai = false;
    private boolean isZan = false;
    /**
     * Id of the video now shown, used by the details, like, comment, view and delete requests;
     * init replaces this starting value from the list before any request is made.
     */
    private long dynamicId = 100077;
    private CommentListBean bean = new CommentListBean();
    private CommentListBean mCommentData;
    private List<CommentListBean.CommentItem> mCommentListData;
    private String[] mJubaoString;
    private HttpRequestManager mHttpManager;
    private long mUserId;
    private boolean isHadAttention = false;
    private UserInfoBean mUserInfoBean;
    /**
     * Pager index, not list index: it is offset by ten times the list size and always reduced
     * modulo mRoomList.size() before indexing the list.
     */
    private int mCurrentItem;
    private boolean isLanded = false;
    private GestureDetector mGestureDetector;
    private float mTouchStartX, mTouchStartY;
    private boolean isOwnerVideo = false;
    private GuideView mGuideView;
    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;
    private AVOptions options;
    private int mWidth;
    private int mHeight;
    private String imgUrl;
    /**
     * Bound to the main thread because the activity creates it; each branch either updates the UI
     * or issues the follow-up request for the current dynamicId.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HandlerWhats.VIDEO_DETAILS_WHATS) {
                VideoDetailsBean bean = (VideoDetailsBean) msg.obj;
                returnVideoInfo(bean.getVideoInfo());
            } else if (msg.what == HandlerWhats.VIDEO_FOLLOW_WHATS) {
                returnFollow((boolean) msg.obj);
            } else if (msg.what == HandlerWhats.VIDEO_ZAN_WHATS) {
                returnZan((boolean) msg.obj);
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_WHATS) {
                // The pop window is fed only if it has already been created, but the comment count
                // label is updated either way; isLastPage picks replace versus append.
                CommentListBean bean = (CommentListBean) msg.obj;
                if (mCommentPop != null) {
                    if (isLastPage) {
                        mCommentPop.setData(bean.getCommentList());
                    } else {
                        mCommentPop.setNextPageData(bean.getCommentList());
                    }
                    mCommentPop.setTotal(bean.getTotal());
                }
                mCommentTv.setText(NumberUtils.formatNumStringBase(bean.getTotal()));
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_ADD_WHATS) {
                // A new comment arrives here without a video id; the current dynamicId is stamped
                // on just before sending, so the comment goes to the video shown at send time.
                CommentParams params = (CommentParams) msg.obj;
                params.setVideoId(dynamicId);
                mHttpManager.sendCommentData(params);
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_ADD_SUCCESE_WHATS) {
                // After a successful add the list is reloaded from page 1 and replaces the old
                // data, so the new comment appears in the pop window.
                mStartPage = 1;
                isLastPage = true;
                mHttpManager.requestCommnetListData(dynamicId, mStartPage);
            } else if (msg.what == HandlerWhats.VIDEO_COMMENT_NEXT_WHATS) {
                // Loads the next page of comments, which is appended.
                isLastPage = false;
                mHttpManager.requestCommnetListData(dynamicId, ++mStartPage);
            } else if (msg.what == HANDLER_DOUBLE_CLICK) {
                // A double tap can only like; unliking is reachable only through the like button
                // in onClick.
                if (!isZan) {
                    mHttpManager.requestVideoLike(dynamicId);
                } else {
                    ToastView.showCenterToast(ShortVideoPlayerActivity.this, R.string.video_has_upvote);
                }
            }
        }
    };

    /**
     * Wraps the list in a SerializableObject under ROOMDATA and puts the start index under
     * POSITION, the two keys init reads back.
     */
    public static void startShortVideoPlayerActivity(Context context, List<VideoListBean.VideoItem> list, int position) {
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        SerializableObject dataList = new SerializableObject();
        dataList.setListData(list);
        bundle.putSerializable("ROOMDATA", dataList);
        bundle.putInt("POSITION", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds a one-item list in which only the video id and file URL are set, with position 0, and
     * starts VideoPlayActivity with it.
     */
    public static void startShortVideoPlayerActivity(Context context, long videoId, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        SerializableObject dataList = new SerializableObject();
        List<VideoListBean.VideoItem> list = new ArrayList<>();
        dataList.setListData(list);
        VideoListBean bean = new VideoListBean();
        VideoListBean.VideoItem item = bean.new VideoItem();
        item.setVideoId(videoId);
        item.setFileUrl(url);
        bundle.putInt("POSITION", 0);
        list.add(item); //初始化直接添加数据
        bundle.putSerializable("ROOMDATA", dataList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.shortvideo_player_activity_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHttpManager = new HttpRequestManager(this, mHandler);
        // Without extras mRoomList keeps its empty default, and the modulo indexing below needs at
        // least one item, so callers must pass a non-empty ROOMDATA list.
        if (bundle != null) {
            mCurrentItem = bundle.getInt("POSITION", 0);
            SerializableObject serializeList = (SerializableObject) bundle.getSerializable("ROOMDATA");
            mRoomList = serializeList.getListData();
        }

        mUserInfoBean = UserManager.getInstance().getUserInfo();
        // Offsets the start index by ten full cycles of the list so the user can also swipe
        // backwards; e.g. a list of 3 with POSITION 1 gives 1 + 30 = 31, and 31 % 3 = 1 still
        // picks the second video.
        mCurrentItem += mRoomList.size() * 10;
        dynamicId = mRoomList.get(mCurrentItem % mRoomList.size()).getVideoId();
        mUserId = mRoomList.get(mCurrentItem % mRoomList.size()).getUserId();
        mJubaoString = getResources().getStringArray(R.array.user_jubao_pop); //举报
        mPagerAdapter = new PagerAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the first visible page while dragging, so mCurrentItem
                // follows the lower of two pages mid-swipe; the page transformer compares page ids
                // against this value.
                mCurrentItem = position;
            }
        });
        mRatateAnim = AnimationUtils.loadAnimation(ShortVideoPlayerActivity.this, R.anim.video_rotate_anim); //加载动画
        LinearInterpolator lin = new LinearInterpolator();
        mRatateAnim.setInterpolator(lin);
        // The first page is selected before the room container is inflated; the first video loads
        // only once the transformer, registered further down, sees that page settled.
        mViewPager.setCurrentItem(mCurrentItem);
        // One container is inflated with no parent and reused for every page; all the view fields
        // below point into it, so they stay valid as it moves between pages.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.video_view_room_container, null);

        mVideoView = (PLVideoTextureView) mRoomContainer.findViewById(R.id.VideoView);

        mLoadingView = mRoomContainer.findViewById(R.id.room_loading_id);
        mLoadingTips = (TextView) mRoomContainer.findViewById(R.id.loading_tips_id);
        mLoadingImg = (ImageView) mRoomContainer.findViewById(R.id.loading_img);
        mLoadingImg.setImageResource(R.drawable.dialog_net_loading);
        mAddIcon = (ImageView) mRoomContainer.findViewById(R.id.video_add_icon_id);
        mLoaindAnimation = (AnimationDrawable) mLoadingImg.getDrawable();
        mUserNameTv = (TextView) mRoomContainer.findViewById(R.id.video_name_id);
        mTitleTv = (TextView) mRoomContainer.findViewById(R.id.video_title_id);
        mBottomContentView = mRoomContainer.findViewById(R.id.video_bottom_content_id);
        mTagImg = (ImageView) mRoomContainer.findViewById(R.id.img_bg_id);
        mCloseImg = (ImageView) mRoomContainer.findViewById(R.id.bt_close);
        mShareImg = (ImageView) mRoomContainer.findViewById(R.id.video_share_id);
        mCommentView = (RelativeLayout) mRoomContainer.findViewById(R.id.video_comment_id);
        mAttentionView = (RelativeLayout) mRoomContainer.findViewById(R.id.video_follow_id);
        mRightView = mRoomContainer.findViewById(R.id.video_right_id);
        mHeaderImg = (CircleImageView) mRoomContainer.findViewById(R.id.video_author_img);
        mBottomImg = (CircleImageView) mRoomContainer.findViewById(R.id.video_comment_img_id);
        mBackImg = (ImageView) mRoomContainer.findViewById(R.id.title_back);
        mZanTv = (TextView) mRoomContainer.findViewById(R.id.video_love_tv_id);
        mCommentTv = (TextView) mRoomContainer.findViewById(R.id.video_comment_tv_id);
        mLoveImg = (ImageView) mRoomContainer.findViewById(R.id.video_love_img_id);
        mHeaderImg.setBorderWidth(getResources().getDimensionPixelOffset(R.dimen.dip2));
        mHeaderImg.setBorderColor(getResources().getColor(R.color.white));

        mLoveView = (RelativeLayout) mRoomContainer.findViewById(R.id.video_love_id);
        mSendBtn = (TextView) mRoomContainer.findViewById(R.id.video_send_id);
        mInputView = (TextView) mRoomContainer.findViewById(R.id.video_editview_id);
        mBottomView = mRoomContainer.findViewById(R.id.video_comment_inputview);
        mContentView = (FrameLayout) mRoomContainer.findViewById(R.id.video_content_id);
        mZanImg = (ImageView) mRoomContainer.findViewById(R.id.video_love_img);

        mGuideView = (GuideView) mRoomContainer.findViewById(R.id.video_guide_id);
        mGuideView.setShowType(GuideView.ShowType.VIDEO_ZAN);

        // The bottom avatar first shows the video owner's head image; loadVideoAndChatRoom later
        // replaces it with the logged-in user's image when user info exists.
        ImageUtil.displayImageFromUrl(this, mBottomImg, mRoomList.get(mCurrentItem % mRoomList.size()).getHeadImg());

        mSendBtn.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mAddIcon.setOnClickListener(this);
        mCommentView.setOnClickListener(this);
        mBottomView.setOnClickListener(this);
        mLoveView.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mHeaderImg.setOnClickListener(this);
        mUserNameTv.setOnClickListener(this);
        // The close button, right column and bottom bar start hidden; the right column and bottom
        // bar are shown once rendering starts (info code 3).
        mCloseImg.setVisibility(View.GONE);
        mRightView.setVisibility(View.GONE);
        mBottomContentView.setVisibility(View.GONE);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two taps less than 300 ms apart count as a double tap, e.g. taps at 1000 and
                // 1200 ms give 200 < 300. Both times are then zeroed, so a third quick tap starts
                // a new pair instead of firing again.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    mHandler.removeMessages(HANDLER_SIGNAL_CLICK);
                    mHandler.sendEmptyMessage(HANDLER_DOUBLE_CLICK);
                }
            }
        });
        mUserNameTv.setText("@" + mRoomList.get(mCurrentItem % mRoomList.size()).getNickName());
        mTitleTv.setText(mRoomList.get(mCurrentItem % mRoomList.size()).getVideoTitle());
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When GuideView.setShowType returns 1 the tap is consumed and the activity stays
                // open.
                if (mGuideView.setShowType(GuideView.ShowType.VIDEO_UPDOWN_FLIP) == 1) {
                    return;
                }
                finish();
            }
        });

        // initPlayer configures mVideoView, so it must run after that view has been looked up in
        // the container.
        initPlayer();

        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Each page view carries its pager index as its view id, set in instantiateItem,
                // which is what the comparisons with mCurrentItem below rely on.
                ViewGroup group = (ViewGroup) page;

                // A page that has moved above the viewport and is not the current index loses its
                // room_container child, and the shared player is stopped.
                if (position < 0 && group.getId() != mCurrentItem) {
                    View childAt = group.findViewById(R.id.room_container);
                    PLVideoTextureView mVideoView = (PLVideoTextureView) mRoomContainer.findViewById(R.id.VideoView);
                    if (childAt != null && childAt.getParent() != null && childAt.getParent() instanceof ViewGroup) {
                        ((ViewGroup) childAt.getParent()).removeView(childAt);
                        mVideoView.stopPlayback(); //解除底层播放
                    }
                }

                // The container moves only when the current page is fully settled at offset 0 and
                // is not already the page recorded in mRoomId; without the mRoomId check every
                // transform call at rest would reload the video.
                if (group.getId() == mCurrentItem && position == 0 && mCurrentItem != mRoomId) {
                    if (mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mRoomContainer.getParent()).removeView(mRoomContainer);
                        mVideoView.stopPlayback(); //切让底层界面播放
                        if (isLianMai) {
                            isLianMai = false;
                        }
                    }
                    // Adds the container to this page and records the page in mRoomId, which ends
                    // the reloads for this page.
                    loadVideoAndChatRoom(group, mCurrentItem); //设置预览图
                }
            }
        });

        // The loading animation runs until the info listener sees buffering end or rendering
        // start.
        mLoaindAnimation.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the player and re-requests details, so counts and like and follow state are
        // refreshed each time the activity resumes.
        mVideoView.start();

        mHttpManager.requestVideoDetailsData(dynamicId);
    }


    public void startLoveAnimation() {
        // The heart is shown, scaled from 1x to 1.5x around its centre over 1000 ms, and hidden
        // again in onAnimationEnd; loadVideoAndChatRoom also clears it on a page change.
        mLoveImg.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLoveImg.clearAnimation();
                mLoveImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim.setDuration(1000);
        set.addAnimation(anim);
        mLoveImg.startAnimation(set);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The input pop is dismissed before pausing, so its dismiss listener puts back the right
        // column and the input hint.
        if (mInputPopWindow != null && mInputPopWindow.isShowing()) {
            mInputPopWindow.dismiss();
        }
        mVideoView.pause();
    }

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            switch (what) {
                // Buffering start posts HANDLER_TIMEOUT_BUFFERING with a 500 ms delay and
                // buffering end removes it, so the message reaches mHandler only when buffering
                // lasts at least 500 ms.
                case 701: { //开始缓冲
                    Message message = mHandler.obtainMessage(HANDLER_TIMEOUT_BUFFERING);
                    mHandler.sendMessageDelayed(message, 500);
                }
                break;
                case 702: //缓冲结束
                    mHandler.removeMessages(HANDLER_TIMEOUT_BUFFERING);
                    mLoaindAnimation.stop();
                    mLoadingView.setVisibility(View.GONE);
                    break;
                // Rendering start hides the cover and shows the right column and bottom bar, which
                // loadVideoAndChatRoom hides again on every page change.
                case 3: //影像开始渲染
                    mLoaindAnimation.stop();
                    mLoadingView.setVisibility(View.GONE);
                    mTagImg.setVisibility(View.GONE);
                    if (mRightView.getVisibility() == View.GONE) {
                        mRightView.setVisibility(View.VISIBLE);
                        mBottomContentView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return true;
        }
    };

    private PLMediaPlayer.OnVideoFrameListener mFramListener = new PLMediaPlayer.OnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {

        }
    };
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            switch (errorCode) {
                case -3:
                    return false;
                default:
                    return true;
            }
        }
    };

    public void initCommentPop() {
        // The pop window is created once and bound to mHandler and the room container. Each call
        // resets paging to page 1, requests it and shows the held mCommentListData until the
        // VIDEO_COMMENT_WHATS branch replaces it.
        if (mCommentPop == null) {
            mCommentPop = new CommentListPopWindow(this);
            mCommentPop.registerHandler(mHandler);
            mCommentPop.setParentView(mRoomContainer);
        }
        mStartPage = 1;
        isLastPage = true;
        mHttpManager.requestCommnetListData(dynamicId, mStartPage);
        mCommentPop.setCommentHost(dynamicId, mUserId);
        mCommentPop.setData(mCommentListData);
        mCommentPop.show();
    }

    public void closeWindow(View view) {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Both removals are attempted and any exception from either is swallowed, so a call for a
        // view that is not attached does not throw.
        try {
            mWindowManager.removeView(view);
            mWindowManager.removeViewImmediate(view);
        } catch (Exception e) {
        }

    }

    public void initPlayer() {
        // Player cache files go under the app's external Movies directory.
        String cachePath = getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("mediacodec", 0);
        options.setString("cache-dir", cachePath);
        options.setInteger("fast-open", 1);

        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setAVOptions(options);
        mVideoView.setDebugLoggingEnabled(true);
        // Looping replays the clip until the page changes, the activity pauses or playback is
        // stopped.
        mVideoView.setLooping(true);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoFrameListener(mFramListener);
        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
                // The reported size is kept for the share URL. A wider-than-tall video, e.g.
                // 1280x720, is turned 90 degrees; otherwise orientation goes back to 0 with the
                // same aspect-ratio mode set in initPlayer.
                mWidth = width;
                mHeight = height;
                if (width > height) {
                    mVideoView.setDisplayOrientation(90); //纵向播放
                } else {
                    mVideoView.setDisplayOrientation(0); //横向播放
                    mVideoView.setDisplayAspectRatio(2);
                }
            }
        });
    }

    /*
     * container:容器
     * position 切换通道
     * */
    private void loadVideoAndChatRoom(ViewGroup container, final int position) {
        // Resets the per-video state, meaning comment paging and the follow and owner flags,
        // before switching dynamicId and mUserId to the item at position modulo the list size.
        mStartPage = 1;
        isLastPage = true;
        isHadAttention = false;
        isOwnerVideo = false;
        imgUrl = mRoomList.get(position % mRoomList.size()).getThumbnailUrl();
        dynamicId = mRoomList.get(position % mRoomList.size()).getVideoId();
        mUserId = mRoomList.get(position % mRoomList.size()).getUserId();
        mShareImg.setImageResource(R.drawable.wd_shortvideo_share_icon);
        // The video counts as the viewer's own when the logged-in user's id, parsed with
        // Long.valueOf, equals the owner id; the share icon then becomes the more icon and the
        // share dialog offers deletion.
        if (UserManager.getInstance().getUserInfo() != null && mUserId == Long.valueOf(UserManager.getInstance().getUserInfo().getUserId())) {
            mShareImg.setImageResource(R.drawable.wd_shortvideo_more_icon);
            isOwnerVideo = true;
        }
        // Each page change sends two requests: details, whose result reaches returnVideoInfo
        // through mHandler, and a view count.
        mHttpManager.requestVideoDetailsData(dynamicId);
        mHttpManager.requestVideoView(dynamicId); //用于视频统计
        if (mCommentListData != null) {
            mCommentListData.clear();
        }
        // The video view stays hidden and the cover stays shown until the Glide listener below
        // fires.
        mVideoView.setVisibility(View.GONE); //初始时设置不显示
        mTagImg.setVisibility(View.VISIBLE); //视频封面预览图片
        mRightView.setVisibility(View.GONE);
        mBottomContentView.setVisibility(View.GONE); //底部发送容器
        mLoveImg.clearAnimation(); //清空大心心动画
        mLoveImg.setVisibility(View.GONE);

        mUserNameTv.setText("@" + mRoomList.get(position % mRoomList.size()).getNickName());
        String headImg = mRoomList.get(position % mRoomList.size()).getHeadImg();
        if (mUserInfoBean != null) {
            ImageUtil.displayImageFromUrl(this, mBottomImg, mUserInfoBean.getHeadImg());
        }
        if (!TextUtils.isEmpty(headImg)) {
            ImageUtil.displayImageFromUrl(this, mHeaderImg, headImg);
        }
        mTitleTv.setText(mRoomList.get(position % mRoomList.size()).getVideoTitle());

        String thumbnailUrl = mRoomList.get(position % mRoomList.size()).getThumbnailUrl();
        // Cancels any earlier Glide request on mTagImg before the new thumbnail is loaded into it.
        Glide.clear(mTagImg);
        Glide.with(this).load(thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.lx_live_bg_default).placeholder(R.drawable.lx_live_bg_default)
                .centerCrop().crossFade().listener(new RequestListener<String, GlideDrawable>() {
            // Playback starts only after the thumbnail request finishes, whether it loads or
            // fails; returning false lets Glide still set the loaded or error image on mTagImg.
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                mVideoView.setVisibility(View.VISIBLE);
                loadVideo(position);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mVideoView.setVisibility(View.VISIBLE);
                loadVideo(position);
                return false;
            }
        }).into(mTagImg);
        // addView needs a container with no parent; the transformer detaches it from its previous
        // page before calling this method.
        container.addView(mRoomContainer);
        mRoomId = position;

    }

    private void loadVideo(final int position) {
        // The same player instance is reused for every page; the error listener is set again and
        // the new path is started each time.
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setVideoPath(mRoomList.get(position % mRoomList.size()).getFileUrl());
        mVideoView.start();
    }

    public void initInputPop() {
        // Created once and bound to mHandler; it resizes the screen for the keyboard and, on
        // dismiss, shows the right column and restores the input hint.
        if (mInputPopWindow == null) {
            mInputPopWindow = new InputPopWindow(this, VideoPlayActivity.CommentType.COMMENT_TYPE);
            mInputPopWindow.registerHandler(mHandler);
            mInputPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); //设置可以弹出输入法
            mInputPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //设置顶起界面
            mInputPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //需要设置背景色，否则将会出现父窗体透明
            mInputPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRightView.setVisibility(View.VISIBLE);
                    mInputView.setHint(R.string.video_said_to_him);
                }
            });
        }
    }

    public void showInputPop() {
        if (mInputPopWindow == null) {
            initInputPop();
        }
        // The size listener is replaced on every show; when closeKey is false the right column is
        // shown again.
        mInputPopWindow.setOnSizeChange(new VideoPlayActivity.SizeChange() {
            @Override
            public void onSizeChange(boolean closeKey, int height) {
                if (!closeKey) {
                    mRightView.setVisibility(View.VISIBLE);
                }
            }
        });
        mInputPopWindow.setFocusable(true); //获得焦点
        mInputPopWindow.showAtLocation(mRoomContainer, Gravity.BOTTOM, 0, 0);
        // A new CommentItem carries the current dynamicId and, when user info exists, the viewer's
        // head image into the pop window; the right column stays hidden while it is open.
        CommentListBean.CommentItem item = bean.new CommentItem();
        item.setVideoId(dynamicId);
        if (mUserInfoBean != null) {
            item.setHeadImg(mUserInfoBean.getHeadImg());
        }
        mInputPopWindow.setData(item);
        mRightView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Follow is requested only when not already following; the like button toggles between
        // like and unlike by isZan, which returnZan and returnVideoInfo keep in step with the
        // server.
        if (v == mCommentView) {
            initCommentPop();
        } else if (v == mAddIcon) {
            if (!isHadAttention) {
                mHttpManager.requestVideoFollow(mUserId);
            }
        } else if (v == mSendBtn) {
            sendComment();
        } else if (v == mLoveView) {
            if (!isZan) {
                mHttpManager.requestVideoLike(dynamicId);
            } else {
                mHttpManager.requestVideoUnLike(dynamicId);
            }
        } else if (v == mBottomView) {
            showInputPop();
        } else if (v == mBackImg) {
            finish();
        } else if (v == mShareImg) {
            showShareDialog();
        } else if (v == mHeaderImg || v == mUserNameTv) {
            UserInfoActivity.startUserInfoActivity(this, mUserId);
        }

    }


    public void sendComment() {
        // Opens the same input pop as tapping the input bar; the comment itself is sent by
        // mHandler once it arrives.
        showInputPop();
    }

    private ShareDialog shareDialog;

    public void showShareDialog() {
        // Sharing and deletion need a login; without one the login screen opens and no dialog is
        // shown.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        // Title and image come from the item at mCurrentItem, while the URL is built from
        // dynamicId and the size last reported by the player.
        final String summary = mRoomList.get(mCurrentItem % mRoomList.size()).getVideoTitle();
        final String shareImgUrl = mRoomList.get(mCurrentItem % mRoomList.size()).getThumbnailUrl();
        final String mShareUrl = "http://share.example/videoshare/#/GCWShare/" + 1 + "/" + dynamicId + "/" + mWidth + "/" + mHeight;
        // The dialog is built once and reused, so every handler is set again on each call to
        // capture the current video's values.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this).builder();
        }

        final SharePlatform sharePlatform = new SharePlatform(this);
        shareDialog.setOnWeChatShare(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharePlatform.share("wechat", "舞逗广场舞", summary, shareImgUrl, mShareUrl);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnWeChatFriendShare(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharePlatform.share("wechatmoment", "舞逗广场舞", summary, shareImgUrl, mShareUrl);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnQQShare(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharePlatform.share("qq", "舞逗广场舞", summary, shareImgUrl, mShareUrl);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnQzoneShare(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharePlatform.share("qzone", "舞逗广场舞", summary, shareImgUrl, mShareUrl);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnWeiboShare(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharePlatform.share("weibo", "舞逗广场舞", summary, shareImgUrl, mShareUrl);
                shareDialog.dismiss();
            }
        });

        // Only the viewer's own videos get a delete action; for other videos it is set to null, so
        // a handler left from an earlier own video is not kept.
        if (isOwnerVideo) {
            shareDialog.setOnDelt(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The request runs on an IO thread and delivers on the main thread; a JSON
                    // code of 0 shows a toast and closes the activity, while other codes, empty
                    // bodies and parse errors leave the screen as it is.
                    ApiManager.getInstence().getApi(1).requestDeltVideo("" + dynamicId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new RxSubscriber<ResponseBody>(ShortVideoPlayerActivity.this, false) {
                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    String string = null;
                                    try {
                                        string = responseBody.string();
                                        if (!TextUtils.isEmpty(string)) {
                                            JSONObject object = new JSONObject(string);
                                            int code = object.getInt("code");
                                            if (code == 0) {
                                                ToastView.showCenterToast(ShortVideoPlayerActivity.this, "视频已删除");
                                                finish();
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                    }

                                }
                            });
                }
            });
        } else {
            shareDialog.setOnDelt(null);
        }
        shareDialog.show();
    }

    public void returnZan(boolean isZan) {
        // Adjusts the local count by one instead of fetching it again; a decrement below zero is
        // clamped, e.g. 0 becomes -1 and then 0. A like also plays the heart animation.
        this.isZan = isZan;
        if (isZan) {
            mZanCount += 1;
            mZanImg.setImageResource(R.drawable.lx_video_heart_pressed);
            startLoveAnimation();
        } else {
            mZanCount -= 1;
            mZanImg.setImageResource(R.drawable.lx_video_heart_normal);
            if (mZanCount < 0) {
                mZanCount = 0;
            }
        }
        mZanTv.setText(NumberUtils.formatNumStringBase(mZanCount));
    }

    public void returnFollow(boolean isFollow) {//返回关注
        // Only success is acted on, by hiding the add icon; isHadAttention is not changed here but
        // set from video details.
        if (isFollow) {
            ToastView.showCenterToast(this, R.string.follow_success_tip);
            mAddIcon.setVisibility(View.GONE);
        }
    }

    public void returnJubaoData(boolean isJubao) {//返回举报
        if (isJubao) {
            // Builds the message with the logged-in user's nickname, so a user must be logged in
            // when this runs.
            ToastView.showCenterToast(this, getString(R.string.toast_send_tip_offs_success, UserManager.getInstance().getUserInfo().getNickname()));
        }
    }

    public void returnVideoInfo(VideoDetailsBean.VideoInfo videoInfo) {
        // A null info leaves the screen unchanged. Both counts go through Long.valueOf and must be
        // decimal strings; follow values other than 0 and 1 leave isHadAttention and the add icon
        // as they were, and any like value other than 1 means not liked.
        if (videoInfo != null) {
            mUserNameTv.setText("@" + videoInfo.getNickname());
            mZanCount = Long.valueOf(videoInfo.getLikeCnt());
            mZanTv.setText(NumberUtils.formatNumStringBase(mZanCount));

            mCommentCount = videoInfo.getCmtCnt();
            mCommentTv.setText(NumberUtils.formatNumStringBase(Long.valueOf(mCommentCount)));
            if (videoInfo.getIsFollow() == 1) { //表示已关注
                isHadAttention = true;
                mAddIcon.setVisibility(View.GONE);
            } else if (videoInfo.getIsFollow() == 0) {
                isHadAttention = false;
                mAddIcon.setVisibility(View.VISIBLE);
            }
            if (videoInfo.getIslike() == 1) { //1为点过赞的
                isZan = true;
            } else {
                isZan = false;
            }
            if (isZan) {
                mZanImg.setImageResource(R.drawable.lx_video_heart_pressed);
            } else {
                mZanImg.setImageResource(R.drawable.lx_video_heart_normal);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player along with the activity.
        mVideoView.stopPlayback();
    }

    PagerAdapter mPagerAdapter;

    /**
     * Each page shows only a cover thumbnail; the room container with the player is placed over
     * the settled page by the transformer.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {
        ImageView imageView;
        Context context;

        public PagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The feed has no end for the user: list positions wrap by modulo, so a list of 3
            // repeats videos 0, 1, 2, 0, 1, 2 as the user swipes.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);
            // The pager position becomes the view id, read back by destroyItem and the
            // transformer; this method also overwrites the shared imgUrl field.
            itemView.setId(position);
            container.addView(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.anchor_img);
            imageView.setVisibility(View.VISIBLE);
            imgUrl = mRoomList.get(position % mRoomList.size()).getThumbnailUrl();
            ImageUtil.displayImageFromUrl(context, imageView, imgUrl, R.drawable.lx_live_bg_default);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page to drop by its position id, set in instantiateItem.
            View view = container.findViewById(position);
            container.removeView(view);
        }
    }

    public static enum CommentType {COMMENT_TYPE, COMMENT_REPLY_TYPE}


    @Override
    public void onBackPressed() {
        // When GuideView.setShowType returns 0 the back press is consumed and the activity stays
        // open.
        if (mGuideView.setShowType(GuideView.ShowType.VIDEO_UPDOWN_FLIP) == 0) {
            return;
        }
        super.onBackPressed();
    }
}
