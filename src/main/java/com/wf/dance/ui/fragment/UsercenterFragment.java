/*
 * Shows a user profile screen: a header with avatar, name, signature and fan and follow counts
 * sits above a ViewPager of list pages, inside a pull-to-refresh scroll view. newInstance packs
 * the profile type and user id into arguments. initView reads them, wires the listeners and builds
 * the page list by type: three pages for type 0, two otherwise. It then fetches the profile
 * through initUserInfo, whose result lands in mUserInfo and is drawn by updateUserInfo. While
 * scrolling, the toolbar fades in, and a copy of the tab strip pinned under the toolbar appears
 * once the in-content strip slides behind it; both strips are restyled together on every tab
 * change. The ViewPager height is computed after layout from the toolbar and tab heights, and the
 * profile is reloaded on resume and on a login event from EventBus.
 */
package com.wf.dance.ui.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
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
import com.wf.dance.bean.LoginObject;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.InformationActivity;
import com.wf.dance.ui.activity.PersonListActivity;
import com.wf.dance.ui.adapter.BaseFragmentAdapter;
import com.wf.dance.util.DeviceUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.base.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UsercenterFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "UsercenterFragment";
    /**
     * Profile whose data is requested. It comes from the arguments and is replaced by the
     * logged-in user's id on a login event. It is concatenated into page and follow requests, so a
     * null id becomes the text "null".
     */
    String userId;
    /**
     * Also picks the layout: 0 gets three pages and the Me tab; any other value gets two pages, a
     * back button and the follow button.
     */
    int mType;// 0:自己头像 1:他人
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.buttonBarLayout)
    RelativeLayout buttonBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.fl_activity)
    FrameLayout flActivity;

    @BindView(R.id.toolbar_username)
    TextView mTitleUserName;
    @BindView(R.id.iv_back)
    ImageView mBackImg;
    @BindView(R.id.user_img_header_id)
    CircleImageView mUserImg;
    @BindView(R.id.user_edit_id)
    ImageView mEditTextview;
    @BindView(R.id.user_attention_ll)
    View mAttentionView;
    @BindView(R.id.user_fans_ll)
    View mFansView;
    @BindView(R.id.user_fans_count_id)
    TextView mFanseTv;
    @BindView(R.id.user_attention_img)
    ImageView mAttentionImg;
    @BindView(R.id.user_attention_count_id)
    TextView mAttentionTv;
    @BindView(R.id.user_name_id)
    TextView mUserNameTv;
    @BindView(R.id.user_signature_id)
    TextView mSignatureTv;
    @BindView(R.id.user_info_id)
    View mTopView;

    // 假选项卡区域
    @BindView(R.id.user_tab_id)
    LinearLayout mTabView;
    @BindView(R.id.profile_tab_fake_me)
    TextView mFakeMeTv;
    @BindView(R.id.profile_tab_fake_love)
    TextView mFakeStoreTv;
    @BindView(R.id.profile_tab_fake_video)
    TextView mFakeVideoTv;

    // viewpage 还有遮罩view里面的选项卡区域
    @BindView(R.id.user_mask_tab_parent_id)
    LinearLayout mMaskTabParentView;
    @BindView(R.id.profile_tab_me)
    TextView mMeTv;
    @BindView(R.id.profile_tab_video)
    TextView mVideoTv;
    @BindView(R.id.profile_tab_love)
    TextView mStoreTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Cached profile. For type 0 it is seeded from UserManager before the network reply arrives;
     * for other users it stays null until the request succeeds. While it is null, updateUserInfo
     * and the follow button do nothing.
     */
    UserInfoBean mUserInfo;

    /**
     * Base for the header image translation; it starts at 0 and is only read here, so the header
     * moves by minus mScrollY.
     */
    private int mOffset = 0;
    /**
     * Scroll distance clamped to 0..h (170dp in px). It is shared with the refresh-header
     * callback, so a pull made while scrolled keeps the header offset consistent with the fade.
     */
    private int mScrollY = 0;
    /**
     * Selected page index set by onPageSelected; it is read by the scroll listener and by
     * refresh(). Starts at 0, the first page.
     */
    int mCurrentIndex;
    /**
     * Toolbar height in px, filled in by dealWithViewPager after layout and used as the pin
     * threshold. While it is 0, the mask strip shows only if the tab strip sits above the status
     * bar.
     */
    int toolBarPositionY = 0;

    /**
     * Pages in ViewPager order, and the meaning of an index depends on mType. For type 0 the order
     * is list page, video type 0, video type 1; otherwise it is the two video pages. The scroll
     * listener casts every non-zero index to VideoFragment, so any page added at those positions
     * must be one.
     */
    public ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Its Handler binds to the looper of the thread that creates the fragment. Each change of the
     * watched setting schedules one pager-height recalculation after the next layout.
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            dealWithHuaWei();
        }
    };

    /**
     * Arguments are the only way type and userId reach the fragment. initView reads them back
     * under the same keys, so a renamed key must change in both places.
     */
    public static UsercenterFragment newInstance(int type, String userId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        UsercenterFragment fragment = new UsercenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.usercenter_fragment_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments, userId stays null and mType stays 0, which gives the own-profile
        // layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            mType = bundle.getInt("type");
        }
        initView();
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Looks up the framework dimension status_bar_height by name and returns its size in px. An
     * identifier of 0 means it was not found, and the result is then 0. The scroll listener uses
     * it to measure the tab strip's position below the status bar.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Pushes mUserInfo into the header texts and avatar, turning counts into strings by
     * concatenation, so 12 fans shows "12". The follow icon is set only for mType 1: isFollow 1
     * shows the followed icon, and any other value shows the add icon. Runs after each fetch, each
     * follow reply and each pull-to-refresh.
     */
    public void updateUserInfo() {
        if (mUserInfo != null) {
            mSignatureTv.setText(mUserInfo.getSignature());

            mTitleUserName.setText(mUserInfo.getNickname());
            mUserNameTv.setText(mUserInfo.getNickname());
            mFanseTv.setText(mUserInfo.getFansCount() + "");
            mAttentionTv.setText(mUserInfo.getFollowerCount() + "");
            ImageUtil.displayImageFromUrl(getActivity(), mUserImg, mUserInfo.getHeadImg());
            if (mType == 1) {
                if (mUserInfo.getIsFollow() != 1)
                {
                    mAttentionImg.setImageResource(R.drawable.wd_user_addatention_icon);
                }
                else
                {
                    mAttentionImg.setImageResource(R.drawable.wd_user_atention_icon);
                }
            }

        }

    }

    private void initView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No request is made here: the refresh redraws the cached profile and ends the
                // animation at once.
                updateUserInfo();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The header image follows the pull offset, shifted up by the current scroll. The
                // toolbar fades out as the pull nears the header height: percent 0.4 gives alpha
                // 0.6, and percent 1 or more gives 0.
                ivHeader.setTranslationY(offset - mScrollY);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });

        // Registers only when isHUAWEI and a navigation bar are both reported. The observer
        // watches the navigationbar_is_min system setting, including descendant URIs, and
        // onDestroy unregisters it.
        if (DeviceUtil.isHUAWEI() && DeviceUtil.checkDeviceHasNavigationBar(
                getActivity().getApplicationContext())) {
            getActivity().getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true,
                            mNavigationStatusObserver);
        }
        // Both tab strips share one click handler, so a tap on either switches the page and
        // restyles both strips.
        mFakeStoreTv.setOnClickListener(this);
        mFakeMeTv.setOnClickListener(this);
        mFakeVideoTv.setOnClickListener(this);
        mMeTv.setOnClickListener(this);
        mVideoTv.setOnClickListener(this);
        mStoreTv.setOnClickListener(this);
        mEditTextview.setOnClickListener(this);
        mFansView.setOnClickListener(this);
        mAttentionView.setOnClickListener(this);

        // Initial selected style for the Me tab, matching page 0 for type 0.
        mFakeMeTv.getPaint().setFakeBoldText(true);
        mMeTv.getPaint().setFakeBoldText(true);

        // Posting waits until the toolbar has been laid out, so its height is no longer 0 when the
        // pager height is computed.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // h is the fade distance, 170dp converted to px. color is white with its alpha byte
            // cleared, so an alpha can be ORed in later.
            int h = DensityUtil.dp2px(170);
            int color = ContextCompat.getColor(getActivity(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // Screen Y of the in-content tab strip. Once this value minus the status bar
                // height drops below the toolbar height, the strip has slid under the toolbar and
                // the mask copy takes its place.
                int[] location = new int[2];
                mTabView.getLocationOnScreen(location);
                if (location[1] - getStatusBarHeight(getActivity()) < toolBarPositionY) {
                    // 遮罩的选项卡应该显示
                    mMaskTabParentView.setVisibility(View.VISIBLE);
                    // Net effect while pinned: type 1 turns outer scrolling off. Otherwise, on a
                    // non-zero page, outer scrolling stays on only while that VideoFragment
                    // reports empty content; on page 0 of type 0 the flag is left as it was.
                    if (mType == 0 && mCurrentIndex != 0) {
                        scrollView.setNeedScroll(false);
                    }

                    if (mType == 1) {
                        scrollView.setNeedScroll(false);
                    } else if (mCurrentIndex != 0) {
                        // The cast depends on every non-zero index holding a VideoFragment, which
                        // is true for both page lists built below.
                        VideoFragment videoFragment = (VideoFragment) mFragmentList
                                .get(mCurrentIndex);
                        if (videoFragment.isEmptyContent()) {
                            scrollView.setNeedScroll(true);
                        } else {
                            scrollView.setNeedScroll(false);
                        }
                    }
                } else {
                    // The tab strip is below the toolbar again, so the copy is hidden and the
                    // outer view may scroll.
                    mMaskTabParentView.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }

                // The fade updates only when the previous event's position was under h; scrollY is
                // clamped to h first. For example, with h = 510 px and scrollY 255, the bar alpha
                // is 0.5 and the header moves up 255 px.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBarLayout.setAlpha(1f * mScrollY / h);
                    // The alpha byte goes into the top 8 bits, and integer division truncates: 255
                    // * 255 / 510 = 127.5 becomes 127, giving 0x7F over white.
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                    ivHeader.setTranslationY(mOffset - mScrollY);
                }
                // Inside the branch the stored value is the clamped one, so it is at most h.
                // Outside the branch the raw position is stored, which lets the fade resume on the
                // event after one below h.
                lastScrollY = scrollY;
            }
        });

        // Start fully transparent; the scroll listener fills these in as the content moves.
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        if (mType == 0) {
            mEditTextview.setVisibility(View.VISIBLE);
            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mFakeMeTv.setVisibility(View.VISIBLE);
            mMeTv.setVisibility(View.VISIBLE);
            // Shows the locally stored profile at once; the network reply from initUserInfo
            // replaces it later.
            mUserInfo = UserManager.getInstance().getUserInfo();

            // Three pages: index 0 is the list page, and indexes 1 and 2 are video pages of types
            // 0 and 1. These match the Me, Store and Video tabs.
            mFragmentList.add(new UserListFragment());
            mFragmentList.add(VideoFragment.newInstance(0, "" + userId));
            mFragmentList.add(VideoFragment.newInstance(1, userId + ""));
            mEditTextview.setVisibility(View.VISIBLE);
            updateUserInfo();
        } else {
            // Other user: two pages only. The Me tab is hidden, and Store and Video map to indexes
            // 0 and 1.
            mTopView.setFocusableInTouchMode(true);
            mBackImg.setVisibility(View.VISIBLE);
            mEditTextview.setVisibility(View.GONE);
            mAttentionImg.setVisibility(View.VISIBLE);
            mBackImg.setOnClickListener(this);
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mFakeMeTv.setVisibility(View.GONE);
            mMeTv.setVisibility(View.GONE);

            mAttentionImg.setVisibility(View.VISIBLE);
            mAttentionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ignored until the profile has loaded. An isFollow of 0 sends a follow
                    // request; any other value sends a cancel request.
                    if (mUserInfo != null) {
                        if (mUserInfo.getIsFollow() == 0) {
                            // The request runs on the io scheduler and its callback on the main
                            // thread. The body is parsed by hand here rather than through
                            // RxHelper.handleResult.
                            ApiManager.getInstence().getApi(1).requestFollow("" + userId)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(new RxSubscriber<ResponseBody>(getActivity(), false) {
                                        @Override
                                        public void onNext(ResponseBody body) {
                                            try {
                                                // Reads the whole response as text, and an empty
                                                // body changes nothing. Code 0 sets isFollow to 1;
                                                // any other code shows the server message. The
                                                // header is redrawn either way. A missing code or
                                                // message key throws JSONException, which is
                                                // swallowed, so nothing changes.
                                                String json = body.string();
                                                if (!TextUtils.isEmpty(json)) {
                                                    JSONObject obj = new JSONObject(json);
                                                    int code = obj.getInt("code");
                                                    String msg = obj.getString("message");
                                                    if (code == 0) {
                                                        mUserInfo.setIsFollow(1);
                                                        ToastView.showCenterToast(getActivity(), "关注成功");

                                                    } else {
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
                        } else {
                            // Mirror of the follow path: a reply with code 0 sets isFollow back to
                            // 0.
                            ApiManager.getInstence().getApi(1).requestCancelFollow("" + userId)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(new RxSubscriber<ResponseBody>(getActivity(), false) {
                                        @Override
                                        public void onNext(ResponseBody body) {
                                            try {
                                                String json = body.string();
                                                if (!TextUtils.isEmpty(json)) {
                                                    JSONObject obj = new JSONObject(json);
                                                    int code = obj.getInt("code");
                                                    String msg = obj.getString("message");
                                                    if (code == 0) {
                                                        mUserInfo.setIsFollow(0);
                                                        ToastView.showCenterToast(getActivity(), "取消关注成功");
                                                    } else {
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

            mFragmentList.add(VideoFragment.newInstance(0, "" + userId));
            mFragmentList.add(VideoFragment.newInstance(1, userId + ""));
        }

        // The adapter uses the child fragment manager, so the pages belong to this fragment. A
        // limit of 10 exceeds the two or three pages, so no page is destroyed when it goes off
        // screen.
        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragmentList));
        viewPager.setOffscreenPageLimit(10);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded for the scroll listener and refresh(). Outer scrolling is switched back
                // on at every page change, and the scroll listener decides again on the next
                // scroll.
                mCurrentIndex = position;
                scrollView.setNeedScroll(true);
                // The selected tab gets font22 and bold, and the others get font15 and plain text,
                // on both strips. The mapping from index to tab depends on mType, matching the
                // page lists above.
                if (mType == 0) {
                    if (position == 0) {
                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mFakeMeTv.getPaint().setFakeBoldText(true);
                        mMeTv.getPaint().setFakeBoldText(true);

                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeStoreTv.getPaint().setFakeBoldText(false);
                        mStoreTv.getPaint().setFakeBoldText(false);

                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeVideoTv.getPaint().setFakeBoldText(false);
                        mVideoTv.getPaint().setFakeBoldText(false);

                    } else if (position == 1) {
                        viewPager.setCurrentItem(1);
                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mFakeStoreTv.getPaint().setFakeBoldText(true);
                        mStoreTv.getPaint().setFakeBoldText(true);

                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeVideoTv.getPaint().setFakeBoldText(false);
                        mVideoTv.getPaint().setFakeBoldText(false);

                    } else if (position == 2) {
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mVideoTv.getPaint().setFakeBoldText(true);
                        mFakeVideoTv.getPaint().setFakeBoldText(true);

                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeStoreTv.getPaint().setFakeBoldText(false);
                        mStoreTv.getPaint().setFakeBoldText(false);

                    }
                } else {
                    // Other users: page 0 is the Store tab and page 1 is the Video tab.
                    if (position == 0) {
                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mFakeStoreTv.getPaint().setFakeBoldText(true);
                        mStoreTv.getPaint().setFakeBoldText(true);

                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeVideoTv.getPaint().setFakeBoldText(false);
                        mVideoTv.getPaint().setFakeBoldText(false);

                    } else if (position == 1) {
                        mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font22));
                        mVideoTv.getPaint().setFakeBoldText(true);
                        mFakeVideoTv.getPaint().setFakeBoldText(true);

                        mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeMeTv.getPaint().setFakeBoldText(false);
                        mMeTv.getPaint().setFakeBoldText(false);

                        mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.font15));
                        mFakeStoreTv.getPaint().setFakeBoldText(false);
                        mStoreTv.getPaint().setFakeBoldText(false);

                    }
                }
            }
        });

        // Registered after all views are set up; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // First profile fetch; onResume and login events fetch again.
        initUserInfo();
    }

    /**
     * Requests the profile for the current userId, and RxHelper.handleResult turns the reply into
     * a UserInfoBean. That bean replaces mUserInfo and is drawn. A failure only logs its message,
     * so earlier data stays on screen.
     */
    public void initUserInfo(){
        RequestBody requestBody = RequestParams.getUserInfoParams(userId);
        ApiManager.getInstence().getApi(1)
                .requestUserInfo(requestBody)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<UserInfoBean>(getActivity()) {
                    @Override
                    public void onNext(UserInfoBean userInfo) {
                        mUserInfo = userInfo;
                        // 更新用户数据
                        updateUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Tag", e.getMessage());
                    }
                });
    }

    /**
     * Defers the recalculation because the window has not been laid out again when the setting
     * changes.
     */
    private void dealWithHuaWei() {
        // 导航栏显示状态变化后，在下一次布局时重新计算 ViewPager 高度
        flActivity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dealWithViewPager();
                // Removed after its first run, so each setting change recalculates once instead of
                // on every later layout.
                flActivity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Pager height is screen height minus toolbar height minus tab strip height plus 1; for
     * example, 1920 - 168 - 132 + 1 = 1621 px. With that height the pager fills the screen below
     * the pinned strips. The toolbar height stored here is also the pin threshold.
     */
    private void dealWithViewPager() {
        // 获取 toolbar 的高度
        toolBarPositionY = toolbar.getHeight();
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height =
                ScreenUtil.getScreenHeightPx(WfDanceApplication.getAppContext()) - toolBarPositionY
                        - mTabView.getHeight() + 1;
        viewPager.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the fragment returns to the foreground, so edits made in
        // other screens show up.
        initUserInfo();
    }

    /**
     * Delivered on the main thread. On a login, the profile switches to the logged-in user's id
     * and reloads; null events and events that are not logins are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginObject loginObject){
        if (loginObject != null && loginObject.isLogin()){
            userId = UserManager.getInstance().getUserId();
            initUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The Me tab changes the page only for type 0, since other users have no page for it; the
        // restyle below runs in both cases.
        if (v == mFakeMeTv || v == mMeTv) {
            if (mType == 0) {
                viewPager.setCurrentItem(0);
            }
            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mFakeMeTv.getPaint().setFakeBoldText(true);
            mMeTv.getPaint().setFakeBoldText(true);

            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mFakeStoreTv.getPaint().setFakeBoldText(false);
            mStoreTv.getPaint().setFakeBoldText(false);

            mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mFakeVideoTv.getPaint().setFakeBoldText(false);
            mVideoTv.getPaint().setFakeBoldText(false);
        } else if (v == mFakeStoreTv || v == mStoreTv) {
            // Store is page 1 for type 0 and page 0 otherwise; onPageSelected then applies the
            // same styling again.
            if (mType == 0) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mFakeStoreTv.getPaint().setFakeBoldText(true);
            mStoreTv.getPaint().setFakeBoldText(true);

            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mFakeMeTv.getPaint().setFakeBoldText(false);
            mMeTv.getPaint().setFakeBoldText(false);

            mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mFakeVideoTv.getPaint().setFakeBoldText(false);
            mVideoTv.getPaint().setFakeBoldText(false);
        } else if (v == mFakeVideoTv || v == mVideoTv) {
            // Video is page 2 for type 0 and page 1 otherwise.
            if (mType == 0) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(1);
            }
            mVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mFakeVideoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font22));
            mVideoTv.getPaint().setFakeBoldText(true);
            mFakeVideoTv.getPaint().setFakeBoldText(true);

            mFakeMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mMeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mFakeMeTv.getPaint().setFakeBoldText(false);
            mMeTv.getPaint().setFakeBoldText(false);

            mFakeStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.font15));
            mFakeStoreTv.getPaint().setFakeBoldText(false);
            mStoreTv.getPaint().setFakeBoldText(false);
        } else if (v == mEditTextview) {
            // The edit button is visible only for type 0.
            InformationActivity.startActivity(getActivity());
        } else if (v == mFansView) {
            // 粉丝列表
            PersonListActivity.startPersonListActivity(getActivity(),1);
        } else if (v == mAttentionView) {
            // 关注列表
            PersonListActivity.startPersonListActivity(getActivity(),0);
        } else if (v == mBackImg) {
            // The back button only gets this listener for other users, and it closes the host
            // activity.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initView.
        EventBus.getDefault().unregister(this);
        getActivity().getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
    }

    @Override
    public void refresh() {
        // Delegates to the visible page, looked up by mCurrentIndex.
        mFragmentList.get(mCurrentIndex).refresh();
    }
}
