/*
 * Builds a profile screen that shows either the signed-in user's own page (type 0) or another
 * user's page (type 1): a header, a toolbar that fades in on scroll, a row of tab labels and a
 * ViewPager of child list fragments. initView reads the newInstance arguments, wires the
 * pull-to-refresh, scroll and tab listeners, fills the page list by type and attaches the adapter.
 * onResume then calls initUserInfo, which stores the network result in mUserInfo and draws it
 * through updateUserInfo. Each tab label exists twice, inline and in a mask bar that is shown once
 * the tab row scrolls under the toolbar, and every tab change restyles both copies so they match.
 * On another user's page the follow button toggles the follow state through the API and redraws
 * its icon.
 */
package com.wf.dance.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.wf.dance.R;
import com.wf.dance.WfDanceApplication;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.InformationActivity;
import com.wf.dance.ui.activity.PersonListActivity;
import com.wf.dance.ui.adapter.BaseFragmentAdapter;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.ScreenUtil;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.CustomScrollView;
import com.wf.dance.widget.ToastView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的页面
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.user_img_id)
    ImageView mHeaderImg;
    @BindView(R.id.user_img_header_id)
    CircleImageView mUserImg;
    @BindView(R.id.user_name_id)
    TextView mUserNameTv;
    @BindView(R.id.user_signature_id)
    TextView mSignatureTv;
    @BindView(R.id.user_fans_count_id)
    TextView mFanseTv;
    @BindView(R.id.user_attention_count_id)
    TextView mAttentionTv;
    @BindView(R.id.user_refresh_id)
    SmartRefreshLayout mLayout;
    @BindView(R.id.user_scrollview_id)
    CustomScrollView mScrollView;
    @BindView(R.id.user_vp_id)
    ViewPager mVp;
    @BindView(R.id.user_tab_id)
    LinearLayout mTabView;
    @BindView(R.id.user_fans_ll)
    View mFansView;
    @BindView(R.id.user_attention_ll)
    View mAttentionView;
    @BindView(R.id.buttonBarLayout)
    View buttonBarLayout;
    @BindView(R.id.iv_back)
    ImageView mBackImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_edit_id)
    ImageView mEditTextview;
    @BindView(R.id.user_attention_img)
    ImageView mAttentionImg;//右上角关注按钮图标

    @BindView(R.id.profile_tab_fake_me)
    TextView mFakeMeTv;
    @BindView(R.id.profile_tab_me)
    TextView mMeTv;
    @BindView(R.id.profile_tab_fake_video)
    TextView mFakeVideoTv;
    @BindView(R.id.profile_tab_video)
    TextView mVideoTv;
    @BindView(R.id.profile_tab_fake_love)
    TextView mFakeStoreTv;
    @BindView(R.id.profile_tab_love)
    TextView mStoreTv;


    @BindView(R.id.user_info_id)
    RelativeLayout mUserInfoParentView;
    @BindView(R.id.user_mask_tab_parent_id)
    LinearLayout mMaskTabParentView;
    @BindView(R.id.toolbar_username)
    TextView mTitleUserName;

    private boolean isAdded;//Fragment 是否已经被加载

    /**
     * Profile being shown. For type 0 initView sets it from the local UserManager copy, and each
     * successful initUserInfo response replaces it. While it is null, updateUserInfo and the
     * follow button do nothing.
     */
    UserInfoBean mUserInfo;

    String userId;//若查看别人的喜欢，则会使用这个id

    int mType;//0:个人中心 1:查看别人的个人信息

    int statusHeight;//状态栏高度

    /**
     * toolBarPositionY holds the toolbar height measured after layout. mCurrentIndex is the
     * selected ViewPager page; it starts at 0, changes only in onPageSelected, and picks the page
     * that refresh() forwards to.
     */
    int toolBarPositionY, mCurrentIndex;
    int mDip5;
    private BaseFragmentAdapter mAdapter;
    /**
     * Pages of the ViewPager in tab order, filled once in initView: three pages for type 0 and two
     * for type 1.
     */
    public ArrayList<BaseFragment> mFragmentList = new ArrayList<>();

    int lastOffset = 0;
    private int mOffset = 0;
    /**
     * Scroll position clamped to the scroll listener's range. It drives the toolbar fade and is
     * subtracted from the header image translation in both listeners.
     */
    private int mScrollY = 0;
    private int mDip300;
    private int mScrollHeight;
    private int mTitleHeiht;

    /**
     * Packs the page type and the user id into the arguments bundle that initView reads back.
     */
    public static MyFragment newInstance(int type, String userId) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments, mType stays 0 and userId stays null, so the page takes the
        // own-profile path.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            userId = bundle.getString("userId");
        }
        mDip300 = getResources().getDimensionPixelOffset(R.dimen.dip300);
        mDip5 = getResources().getDimensionPixelOffset(R.dimen.dip5);
        mTitleHeiht = getResources().getDimensionPixelOffset(R.dimen.dip48);
        // Header height left below the toolbar: the dip300 size minus the dip48 title height, both
        // in pixels.
        mScrollHeight = mDip300 - mTitleHeiht;
        mTabView.setTag(0);
        // Only pull-down refresh is used. Load more is off, so onLoadMore below just closes
        // itself.
        mLayout.setEnableLoadMore(false);
        mLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only redraws the header from the mUserInfo already held. No request is made, so
                // the refresh is finished immediately on the next line.
                updateUserInfo();
                refreshLayout.finishRefresh();//结束刷新
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();//结束加载
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Moves the cover image down with the pulled refresh header, minus the current
                // clamped scroll, so the image follows the header while pulling.
                mHeaderImg.setTranslationY(offset - mScrollY);
            }
        });

        // Both copies of each tab label share the single onClick handler below, as do the edit
        // button and the fans and follows rows.
        mFakeStoreTv.setOnClickListener(this);
        mFakeMeTv.setOnClickListener(this);
        mFakeVideoTv.setOnClickListener(this);
        mMeTv.setOnClickListener(this);
        mVideoTv.setOnClickListener(this);
        mStoreTv.setOnClickListener(this);
        mEditTextview.setOnClickListener(this);
        mFansView.setOnClickListener(this);
        mAttentionView.setOnClickListener(this);

        mFakeMeTv.getPaint().setFakeBoldText(true);
        mMeTv.getPaint().setFakeBoldText(true);
        mUserInfoParentView.setFocusableInTouchMode(true);

        // Deferred so the toolbar and tab row have been laid out first. Read earlier, their
        // heights would be 0 and the pager would be sized from the full screen.
        mVp.postDelayed(new Runnable() {
            @Override
            public void run() {
                statusHeight = getStatusBarHeight(getActivity()) ;
                toolBarPositionY = toolbar.getHeight() - 0;
                ViewGroup.LayoutParams params = mVp.getLayoutParams();
                // Makes the pager fill the screen below the status bar, toolbar and tab row, plus
                // 2 px. For example, 1920 - 72 - 112 - 100 + 2 = 1638 px, so a pinned tab bar and
                // a full page fit on screen together.
                params.height = ScreenUtil.getScreenHeightPx(WfDanceApplication.getAppContext()) - ( statusHeight ) - toolBarPositionY - mTabView.getHeight() + 2;
                mVp.setLayoutParams(params);
            }
        }, 10);


        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;
            // Scroll distance in pixels over which the toolbar fades in: 170 dp, which is 340 px
            // at density 2.
            private int scrollRange = DensityUtil.dp2px(170);

            // Primary color with its alpha byte masked off, leaving 0xRRGGBB so a computed alpha
            // can be OR-ed into the top byte.
            private int color = ContextCompat.getColor(WfDanceApplication.getAppContext(), R.color.colorPrimary) & 0xffffff;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                int[] location = new int[2];
                // 标签栏滚到标题栏下方时显示悬浮标签栏
                mTabView.getLocationInWindow(location);

                // The tab row's window y minus the status bar height is its top measured below the
                // status bar. Once that is less than the toolbar height, the row sits under the
                // toolbar and the mask copy is shown. For example, with status bar 72, toolbar 112
                // and the row at y 170, 98 < 112, so the bar is pinned.
                if (location[1] - statusHeight < toolBarPositionY) {
                    mMaskTabParentView.setVisibility(View.VISIBLE);
                    if (mType == 0) {
                        // On the own profile, pinning while a page other than the first is
                        // selected passes false to the scroll view's setNeedScroll. Unpinning, or
                        // changing pages, passes true again.
                        if (mCurrentIndex != 0) {
                            mScrollView.setNeedScroll(false);
                        }
                    }
                } else {
                    // Tab row is back below the toolbar, so the mask bar hides and
                    // setNeedScroll(true) is restored.
                    mMaskTabParentView.setVisibility(View.GONE);
                    mScrollView.setNeedScroll(true);
                }


                // Updates only while the previous position was inside the range. With a range of
                // 340, an event at 300 sets mScrollY to 300. One at 400 clamps to 340 and stores
                // lastScrollY as 340, so later events skip the update until a skipped event
                // records a position below 340; the event after that updates again.
                if (lastScrollY < scrollRange) {
                    scrollY = Math.min(scrollRange, scrollY);
                    mScrollY = scrollY > scrollRange ? scrollRange : scrollY;
                    // buttonBarLayout fades in over the same range, from 0 at the top to 1 at
                    // scrollRange.
                    buttonBarLayout.setAlpha(1.0f * mScrollY / scrollRange);
                    // Alpha byte grows linearly with the scroll. mScrollY 170 of 340 gives 255 *
                    // 170 / 340 = 127, about half opaque, and shifting 24 bits places it above the
                    // RGB.
                    toolbar.setBackgroundColor(((255 * mScrollY / scrollRange) << 24) | color);
                    float alpha = 1f * mScrollY / scrollRange;
                    toolbar.setAlpha(alpha);
                    // Lifts the cover image as the page scrolls up, using the same formula as
                    // onHeaderMoving with mOffset as the header offset.
                    mHeaderImg.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow closes the hosting activity; it is made visible only on another
                // user's page.
                getActivity().finish();
            }
        });

        if (mType == 0) {//个人中心
            //头部
            mEditTextview.setVisibility(View.VISIBLE);
            //toolbar
            mBackImg.setVisibility(View.GONE);

            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mFakeMeTv.setVisibility(View.VISIBLE);
            mMeTv.setVisibility(View.VISIBLE);


            mUserInfo = UserManager.getInstance().getUserInfo();//使用本地数据

            // Own-profile page order: 0 is UserListFragment for the me tab, 1 is VideoFragment
            // type 0 for the love tab, and 2 is VideoFragment type 1 for the video tab. onClick
            // and onPageSelected depend on this order.
            mFragmentList.add(new UserListFragment());
            mFragmentList.add(VideoFragment.newInstance(0, userId + ""));
            mFragmentList.add(VideoFragment.newInstance(1, userId + ""));
            mEditTextview.setVisibility(View.VISIBLE);
            // Draws the locally cached profile right away, before onResume's network request
            // replaces it.
            updateUserInfo();

        } else {//查看他人信息
            mEditTextview.setVisibility(View.GONE);
            //toolbar
            mAttentionImg.setVisibility(View.VISIBLE);
            mBackImg.setVisibility(View.VISIBLE);
            // Another user's page has no me tab, so the love tab starts as the selected one, with
            // the large font.
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));


            mFakeMeTv.setVisibility(View.GONE);
            mMeTv.setVisibility(View.GONE);
            mAttentionImg.setVisibility(View.VISIBLE);

            mAttentionImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Does nothing until a profile has loaded, because the current follow state
                    // decides which request to send.
                    if (mUserInfo != null) {
                        // A state of 0 sends a follow request; any other value sends a cancel
                        // request.
                        if (mUserInfo.getIsFollow() == 0 ) {
                            // Runs the request on an IO thread and delivers onNext on the main
                            // thread, so the toasts and view updates below run on the UI thread.
                            // The raw body is parsed here rather than through
                            // RxHelper.handleResult.
                            ApiManager.getInstence().getApi(1).requestFollow(userId + "")
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(getActivity(),false) {

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        // The body text is read once. An empty reply changes
                                        // nothing and shows no toast.
                                        String result = responseBody.string();
                                        if(!TextUtils.isEmpty(result))
                                        {
                                            JSONObject jsonObject = new JSONObject(result);
                                            int code = jsonObject.getInt("code");
                                            String msg = jsonObject.getString("message");
                                            if (code == 0) {//关注成功
                                                // Only the local flag changes; the fans count on
                                                // screen stays as it is until the next initUserInfo.
                                                mUserInfo.setIsFollow(1);

                                                ToastView.showCenterToast(getActivity(), "关注成功");
                                            }else {
                                                ToastView.showCenterToast(getActivity(), msg);
                                            }
                                            // Redraws the header, which switches the follow icon
                                            // when the flag changed. A non-zero code leaves the
                                            // flag and the icon as they were.
                                            updateUserInfo();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {

                                    }

                                }

                            });

                        } else {
                            // Mirror of the follow branch: on code 0 the flag goes back to 0 and
                            // the icon returns to the add state.
                            ApiManager.getInstence().getApi(1).requestCancelFollow(userId + "")
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io()).subscribe(new RxSubscriber<ResponseBody>(getActivity(),false) {

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        String result = responseBody.string();
                                        if(!TextUtils.isEmpty(result))
                                        {
                                            JSONObject jsonObject = new JSONObject(result);
                                            int code = jsonObject.getInt("code");
                                            String msg = jsonObject.getString("message");
                                            if (code == 0) {//取消关注成功
                                                mUserInfo.setIsFollow(0);

                                                ToastView.showCenterToast(getActivity(), "取消关注成功");
                                            }else {
                                                ToastView.showCenterToast(getActivity(), msg);
                                            }
                                            updateUserInfo();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {

                                    }

                                }

                            });

                        }
                    }
                }
            });
            // Another user's page order: 0 is the love tab and 1 the video tab, so each tab index
            // is one lower than on the own profile.
            mFragmentList.add(VideoFragment.newInstance(0, userId + ""));
            mFragmentList.add(VideoFragment.newInstance(1, userId + ""));//视频
        }

        // Gives every VideoFragment page the outer scroll view; UserListFragment pages are
        // skipped.
        for (BaseFragment baseFragment : mFragmentList) {
            if (baseFragment instanceof VideoFragment) {
                ((VideoFragment) baseFragment).setScroolView(mScrollView);
            }
        }
        // The child fragment manager ties the pages' lifecycle to this fragment.
        mAdapter = new BaseFragmentAdapter(getChildFragmentManager(), mFragmentList);
        mVp.setAdapter(mAdapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab styling is driven from here, so swipes and clicks end in the same state: the
                // selected tab's inline and mask labels get the font22 size and fake bold, and the
                // others get font15 and normal weight.
                mCurrentIndex = position;
                if (mType == 0) {
                    // Releases the scroll hold set by the pinned-tab check in the scroll listener.
                    mScrollView.setNeedScroll(true);
                    if (position == 0) {
                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mFakeMeTv.getPaint().setFakeBoldText(true);
                        mMeTv.getPaint().setFakeBoldText(true);
                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeStoreTv.getPaint().setFakeBoldText(false);
                        mStoreTv.getPaint().setFakeBoldText(false);

                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeVideoTv.getPaint().setFakeBoldText(false);
                        mVideoTv.getPaint().setFakeBoldText(false);
                    } else if (position == 1) {
                        mVp.setCurrentItem(1);
                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mFakeStoreTv.getPaint().setFakeBoldText(true);
                        mStoreTv.getPaint().setFakeBoldText(true);
                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeVideoTv.getPaint().setFakeBoldText(false);
                        mVideoTv.getPaint().setFakeBoldText(false);

                    } else if (position == 2) {
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mVideoTv.getPaint().setFakeBoldText(true);
                        mFakeVideoTv.getPaint().setFakeBoldText(true);
                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeStoreTv.getPaint().setFakeBoldText(false);
                        mStoreTv.getPaint().setFakeBoldText(false);
                    }

                } else {
                    // Another user's page: position 0 is the love tab and 1 the video tab.
                    if (position == 0) {
                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mFakeStoreTv.getPaint().setFakeBoldText(true);
                        mStoreTv.getPaint().setFakeBoldText(true);
                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeVideoTv.getPaint().setFakeBoldText(false);
                        mVideoTv.getPaint().setFakeBoldText(false);
                    } else if (position == 1) {
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
                        mVideoTv.getPaint().setFakeBoldText(true);
                        mFakeVideoTv.getPaint().setFakeBoldText(true);
                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
                        mFakeStoreTv.getPaint().setFakeBoldText(false);
                        mStoreTv.getPaint().setFakeBoldText(false);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when the name is absent, and then the height stays 0.
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Copies mUserInfo into the header views, turning the counts into text with + "". Nothing
     * changes while mUserInfo is null.
     */
    public void updateUserInfo() {
        if (mUserInfo != null) {
            mSignatureTv.setText(mUserInfo.getSignature());
            mTitleUserName.setText(mUserInfo.getNickname());
            mUserNameTv.setText(mUserInfo.getNickname());
            mFanseTv.setText(mUserInfo.getFansCount() + "");
            mAttentionTv.setText(mUserInfo.getFollowerCount() + "");
            ImageUtil.displayImageFromUrl(getActivity(), mUserImg, mUserInfo.getHeadImg());
            if (mType == 1) {//显示关注按钮
                // Any value other than 1 shows the add-follow icon.
                if (mUserInfo.getIsFollow() != 1) {
                    mAttentionImg.setImageResource(R.drawable.wd_user_addatention_icon);
                } else {
                    mAttentionImg.setImageResource(R.drawable.wd_user_atention_icon);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the page comes back to the foreground, so changes made on
        // other screens appear here.
        initUserInfo();
    }

    public void initUserInfo() {
        // Requests the profile of userId. On success, the result replaces mUserInfo and is drawn.
        RequestBody body = RequestParams.getUserInfoParams(userId);
        ApiManager.getInstence().getApi(1).requestUserInfo(body)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<UserInfoBean>(getActivity()) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        mUserInfo = userInfoBean;
                        updateUserInfo();
                    }

                    // Errors are ignored without calling super, so a failed load keeps whatever
                    // profile is already shown.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_layout_me;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        // Tab clicks restyle the labels directly as well as changing pages. The me tab exists only
        // on the own profile, where it is page 0.
        if (view == mFakeMeTv || view == mMeTv) {
            if (mType == 0) {
                mVp.setCurrentItem(0);
            }
            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mFakeMeTv.getPaint().setFakeBoldText(true);
            mMeTv.getPaint().setFakeBoldText(true);
            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mFakeStoreTv.getPaint().setFakeBoldText(false);
            mStoreTv.getPaint().setFakeBoldText(false);

            mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mFakeVideoTv.getPaint().setFakeBoldText(false);
            mVideoTv.getPaint().setFakeBoldText(false);
        } else if (view == mFakeStoreTv || view == mStoreTv) {
            // The love tab is page 1 on the own profile and page 0 on another user's page.
            if (mType == 0) {
                mVp.setCurrentItem(1);
            } else {
                mVp.setCurrentItem(0);
            }
            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mFakeStoreTv.getPaint().setFakeBoldText(true);
            mStoreTv.getPaint().setFakeBoldText(true);
            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mFakeMeTv.getPaint().setFakeBoldText(false);
            mMeTv.getPaint().setFakeBoldText(false);

            mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mFakeVideoTv.getPaint().setFakeBoldText(false);
            mVideoTv.getPaint().setFakeBoldText(false);
        } else if (view == mFakeVideoTv || view == mVideoTv) {
            // The video tab is page 2 on the own profile and page 1 on another user's page.
            if (mType == 0) {
                mVp.setCurrentItem(2);
            } else {
                mVp.setCurrentItem(1);
            }
            mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font22));
            mVideoTv.getPaint().setFakeBoldText(true);
            mFakeVideoTv.getPaint().setFakeBoldText(true);
            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mFakeMeTv.getPaint().setFakeBoldText(false);
            mMeTv.getPaint().setFakeBoldText(false);

            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font15));
            mFakeStoreTv.getPaint().setFakeBoldText(false);
            mStoreTv.getPaint().setFakeBoldText(false);
        } else if (view == mEditTextview) {
            InformationActivity.startActivity(getActivity());
        } else if (view == mFansView) {
            // The fans list opens with 1 and the follows list with 0.
            PersonListActivity.startPersonListActivity(getActivity(), 1);
        } else if (view == mAttentionView) {
            PersonListActivity.startPersonListActivity(getActivity(), 0);
        }

    }


    @Override
    public void refresh() {
        // Forwards refresh to the selected page, using mCurrentIndex as the index into
        // mFragmentList.
        mFragmentList.get(mCurrentIndex).refresh();
    }


}
