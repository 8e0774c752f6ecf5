/*
 * Shows one video's comments in a popup the size of a parent view, and sends the user's taps
 * either to an input popup or to an options popup. init builds the layout, the adapter and the
 * input popup. The host must call setParentView before show or showPop. It must also call
 * registerHandler before load-more fires, because both the load-more listener and the input popup
 * send messages through that handler. Pages arrive through setData and setNextPageData, and each
 * turns load-more on only when the page holds exactly 20 items. Row taps and the input bar fill
 * mChooseItem, which showPop hands to the input popup as the target.
 */
package com.wf.dance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.bean.CommentListBean;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.ui.activity.VideoPlayActivity;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.widget.dialog.InputPopWindow;

import java.util.List;

/**
 * 评论列表弹窗
 */

public class CommentListPopWindow extends PopupWindow {

    private Context mContext;

    private RecyclerView mRcv;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Anchor and size source for this popup and for both child popups. It is null until
     * setParentView runs, and show, showPop and initCommnetPop all read it.
     */
    private View mParentView;
    private TextView mTitleView;
    private TextView mCommentCountView;
    private View mRootView;
    private View mTopView;
    private View mInputView;
    private CircleImageView mUserHeaderImg;
    private TextView mSendTv;

    private ImageView mCloseImg;
    /**
     * Signed-in user, read once in init. When it is null, row taps do nothing and the new item
     * built by the input bar gets no avatar.
     */
    private UserInfoBean mUserInfoBean;

    private List<CommentListBean.CommentItem> mData;
    /**
     * Options popup, built on the first showPop(0). Its item 0 opens the reply input.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Options shown for the user's own comment, loaded from the dialog_del_pop array.
     */
    private String[] mDelteData;
    private String[] mCommentData;
    private CommentListBean.CommentItem mChooseItem; //选中的评论

    /**
     * Input popup, created during init so that registerHandler and the click handlers find it
     * ready.
     */
    private InputPopWindow mInputPopWindow;

    /**
     * Handler of the video screen. It receives the next-page request and is forwarded to the input
     * popup.
     */
    private Handler mHandler;

    private View mEmptyView;

    private CommentAdapter mAdapter;

    private boolean isLasePage = false;

    private long mCurrentTime;

    /**
     * Video id and owner id from setCommentHost, copied into the new item that the input bar
     * builds.
     */
    private long mDynamicId;
    private long mUserId;

    private InputPopWindow mInputPop;

    private SmartRefreshLayout mRefrsh;


    /**
     * Each constructor ends in init, so the views, the adapter and the input popup exist before
     * any setter runs.
     */
    public CommentListPopWindow(Context context) {
        super(context);
        init(context);
    }

    public CommentListPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentListPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 将主界面handler传给dialog
     *
     * @param handler 视频界面handler
     */
    public void registerHandler(Handler handler) {
        // The input popup already exists from init, so forwarding here replaces the null handler
        // it was given at creation.
        this.mHandler = handler;
        if (mInputPopWindow != null) {
            mInputPopWindow.registerHandler(mHandler);
        }

    }

    /**
     * Loads the user and the option strings, inflates the layout, then wires the close button, the
     * top strip, load-more, the input bar and the list.
     */
    public void init(Context context) {
        this.mContext = context;
        // Read only here, so a sign-in after construction does not reach this popup.
        mUserInfoBean = UserManager.getInstance().getUserInfo();
        mDelteData = mContext.getResources().getStringArray(R.array.dialog_del_pop);
        mCommentData = mContext.getResources().getStringArray(R.array.dialog_comment_pop);

        mRootView = LayoutInflater.from(context).inflate(R.layout.comment_list_dialog_layout, null);

        mTitleView = (TextView) mRootView.findViewById(R.id.dialog_title_id);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_id);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.video_list_id);
        mCloseImg = (ImageView) mRootView.findViewById(R.id.video_close_id);

        mCommentCountView = (TextView) mRootView.findViewById(R.id.dialog_count_tv_id);
        mEmptyView = mRootView.findViewById(R.id.comment_empty_id);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Stays off until a page of exactly 20 arrives, so an empty or short list never asks for
        // more.
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more only sends VIDEO_COMMENT_NEXT_WHATS to the registered handler. The page that
        // comes back goes through setNextPageData, which also ends the loading state.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载下一页数据
                mHandler.sendEmptyMessage(HandlerWhats.VIDEO_COMMENT_NEXT_WHATS);
            }
        });


        /******评论布局控件******/
        mUserHeaderImg = (CircleImageView) mRootView.findViewById(R.id.vidoe_comment_img);
        mTopView = mRootView.findViewById(R.id.video_trans_id);
        if (mUserInfoBean != null) {
            ImageUtil.displayImageFromUrl(mContext, mUserHeaderImg, mUserInfoBean.getHeadImg());
        }
        mSendTv = (TextView) mRootView.findViewById(R.id.video_send_id);
        mInputView = mRootView.findViewById(R.id.video_comment_inputview);

        // Creates the input popup here, before registerHandler can run, so that registerHandler
        // later has something to forward the handler to.
        if (mInputPopWindow == null) {
            initInputPop();
        }

        mInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh item aimed at the video itself (mDynamicId, mUserId) rather than
                // at a listed comment. It then opens the input with COMMENT_TYPE through
                // showPop(1).
                mChooseItem = new CommentListBean().new CommentItem();
                if (mUserInfoBean != null) {
                    mChooseItem.setHeadImg(mUserInfoBean.getHeadImg());
                }
                mChooseItem.setVideoId(mDynamicId);
                mChooseItem.setUserId(mUserId);
                mInputPopWindow.setType(VideoPlayActivity.CommentType.COMMENT_TYPE);
                showPop(1);
            }
        });


        // A one-column vertical staggered grid lays the comments out as a plain list.
        mRcv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new CommentAdapter(R.layout.short_video_comment_item, mContext);

        mRcv.setAdapter(mAdapter);

        setContentView(mRootView);
        // A background is set together with setOutsideTouchable so that a touch outside can close
        // the popup; being transparent, it leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOutsideTouchable(true);

        // The top strip closes the list in the same way as the close button.
        mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * 初始化输入弹窗
     */
    public void initInputPop() {
        // The body runs only once. The handler it registers is whatever mHandler holds at that
        // moment, which is null when init calls it.
        if (mInputPopWindow == null) {
            mInputPopWindow = new InputPopWindow(mContext, VideoPlayActivity.CommentType.COMMENT_REPLY_TYPE);
            mInputPopWindow.registerHandler(mHandler);
            // Needing the input method, combined with ADJUST_RESIZE, lets the keyboard open and
            // push the input bar up rather than cover it.
            mInputPopWindow.setInputMethodMode(INPUT_METHOD_NEEDED);
            mInputPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mInputPopWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // After the input closes, the list is rebound 1000 ms later on the root view's
                    // queue, so any changes made to the adapter's items meanwhile get drawn.
                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }
            });

            mInputPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mInputPopWindow.setFocusable(true);
            mInputPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    /**
     * 评论弹窗选项
     */
    public void initCommnetPop() {

        // Built once and sized to the parent view at that moment, so mParentView must already be
        // set and laid out before the first showPop(0).
        if (mPopWindow == null) {
            mPopWindow = new CustomPopWindow(mContext);
            mPopWindow.setWidth(mParentView.getWidth());
            mPopWindow.setHeight(mParentView.getHeight());
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 opens the input popup for mChooseItem. Every choice, including 0,
                    // then closes the options popup.
                    if (i == 0) {//回复
                        if (mInputPopWindow == null) {
                            initInputPop();
                        }
                        mInputPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        mInputPopWindow.setFocusable(true);
                        mInputPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        mInputPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // Shown at the bottom of the parent view, then given mChooseItem as the
                        // reply target.
                        mInputPopWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                        mInputPopWindow.setData(mChooseItem);
                    }
                    mPopWindow.dismiss();
                }
            });
        }
    }


    /**
     * Type 0 shows the options popup filled with mDelteData; any other value shows the input popup
     * with mChooseItem. Row taps pass 0 for the user's own comment and 1 for others, and the input
     * bar passes 1.
     */
    public void showPop(int type) {
        if (type == 0) {
            if (mPopWindow == null) {
                initCommnetPop();
            }
            mPopWindow.setData(mDelteData);
            mPopWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        } else {
            if (mInputPopWindow == null) {
                initInputPop();
            }

            // Shown first and given data second, the same order as the reply path in the options
            // popup.
            mInputPopWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            mInputPopWindow.setData(mChooseItem);


        }

    }

    /**
     * Sets the video and its owner for new top-level comments. Call it before the user taps the
     * input bar.
     */
    public void setCommentHost(long videoId, long userId) {
        mDynamicId = videoId;
        mUserId = userId;
    }

    /**
     * 设置初始页数据
     *
     * @param data 数据
     */
    public void setData(List<CommentListBean.CommentItem> data) {
        // A non-empty list replaces the rows, and the count shows this page's size, not a total.
        // For example, 20 items set the count to 20 and turn load-more on, while 7 items set 7 and
        // turn it off. A null or empty list leaves no rows, sets the count to 0 and shows the
        // empty view.
        if (data != null && data.size() > 0) {
            mAdapter.replaceData(data);

            if (data.size() == 20) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
            if (data.size() > 0) {
                mCommentCountView.setText(data.size() + "");
                mEmptyView.setVisibility(View.GONE);
            } else {
                mCommentCountView.setText(0 + "");
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAdapter.getData().size() == 0) {
                mCommentCountView.setText(0 + "");
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                // The backing list is cleared directly, so the explicit notifyDataSetChanged is
                // what makes the rows disappear.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mCommentCountView.setText(0 + "");
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置下一页
     *
     * @param data 数据
     */
    public void setNextPageData(List<CommentListBean.CommentItem> data) {
        // Ends the loading state before anything else, so it also ends when data is null.
        mRefreshLayout.finishLoadMore();
        if (data != null) {
            // Appends to the existing rows, and the count becomes the running total: 20 rows plus
            // a page of 20 show 40. A page of exactly 20 keeps load-more on. A null page leaves
            // the rows, the count and load-more as they were.
            mAdapter.addData(data);
            mCommentCountView.setText(mAdapter.getData().size() + "");
            if (mAdapter.getData().size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
            if (data.size() == 20) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Takes the parent's size each time it is called, so the popup covers the parent as laid
        // out at the moment of showing.
        setWidth(mParentView.getWidth());
        setHeight(mParentView.getHeight());
        showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 隐藏
     */
    public void hide() {
        dismiss();
    }

    public void setParentView(View parentView) {
        mParentView = parentView;
    }

    /**
     * Hides only the input popup; the list popup stays open.
     */
    public void dismissInputPop() {
        if (mInputPopWindow != null) {
            mInputPopWindow.hide();
        }
    }

    /**
     * Overwrites whatever count setData or setNextPageData wrote, and a later call to either of
     * them overwrites it in turn.
     */
    public void setTotal(long total) {
        mCommentCountView.setText(NumberUtils.formatNumStringBase(total));
    }


    /**
     * 评论列表适配器
     */
    public class CommentAdapter extends BaseQuickAdapter<CommentListBean.CommentItem, BaseViewHolder> {
        /**
         * Both constructors set this to the context passed in, and the popup passes its own
         * mContext.
         */
        Context mContext;
        int mType;

        /**
         * The popup uses the two-argument constructor and fills rows later through replaceData and
         * addData.
         */
        public CommentAdapter(int layoutResId, @Nullable List<CommentListBean.CommentItem> data, Context context) {
            super(layoutResId, data);
            mContext = context;
        }

        public CommentAdapter(int layoutResId, Context context) {
            super(layoutResId);
            mContext = context;

        }

        @Override
        protected void convert(BaseViewHolder helper, final CommentListBean.CommentItem item) {
            // The avatar, time and name are set on every bind (an empty avatar as the default one),
            // so a recycled row keeps none of an earlier item's.
            CircleImageView logo = (CircleImageView) helper.getView(R.id.comment_header_img);
            TextView name = (TextView) helper.getView(R.id.comment_user_name);
            TextView content = (TextView) helper.getView(R.id.video_comment_content_id);
            TextView time = (TextView) helper.getView(R.id.comment_user_time);

            ImageUtil.displayImageFromUrl(mContext, logo, item.getHeadImg(), R.drawable.lx_default_user);

            String timeStr = item.getCmtTime();
            String contentStr = item.getContent();
            String nikeNameStr = item.getNickname();
            time.setText(timeStr);

            // With a quoted nickname, the text becomes the comment_reply prefix, then the
            // nickname, a colon and the content.
            if (!android.text.TextUtils.isEmpty(contentStr)) {

                if (android.text.TextUtils.isEmpty(item.getQuoteNickname())) {
                    content.setTextColor(mContext.getResources().getColor(R.color.white));
                    content.setText(contentStr);
                } else {
                    String sendName = mContext.getString(R.string.comment_reply);
                    String tempStr = sendName + item.getQuoteNickname() + ":" + contentStr;
                    int length = item.getQuoteNickname().length();
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(tempStr);
                    // The span offsets take the prefix as ending at 2. Characters 0–2 are white,
                    // the nickname and colon are nine_color, and the rest is white. For a
                    // 4-character nickname, the spans cover 0–2, 2–7 and 7 to the end.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 0
                            , 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.nine_color)), 2
                            , 2 + length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)), 3 + length
                            , tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    content.setText(spannableString);
                }
            }

            name.setText(nikeNameStr);

            // The tapped row becomes mChooseItem and the input is set to COMMENT_REPLY_TYPE. The
            // user's own comment opens the options popup, and any other comment opens the reply
            // input directly.
            helper.getView(R.id.root_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mUserInfoBean != null) {
                        mChooseItem = item;
                        if (item.getUserId() == Long.valueOf(mUserInfoBean.getUserId())) {
                            mInputPopWindow.setType(VideoPlayActivity.CommentType.COMMENT_REPLY_TYPE);
                            showPop(0);
                        } else {
                            mInputPopWindow.setType(VideoPlayActivity.CommentType.COMMENT_REPLY_TYPE);
                            showPop(1);
                        }
                    }

                }
            });
        }
    }


}
