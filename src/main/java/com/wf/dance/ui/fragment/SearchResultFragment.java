/*
 * Shows the results of a keyword search as two grids: matching users in four columns and matching
 * videos in two. A search starts when an EnvenBusSearchObject arrives through EventBus. The
 * keyword is saved to history and sent to the search API. The response fills both adapters and
 * toggles the user block, the video block and the empty message. Both adapters turn server-marked
 * <em>…</em> spans in names and titles into text colored with R.color.redSearch, using
 * findSearchKey to locate each opening tag. The fragment registers with EventBus in initView and
 * unregisters in onDestroy, so search events are handled only between those two calls.
 */
package com.wf.dance.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.EnvenBusSearchObject;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.SearchResultBean;
import com.wf.dance.bean.VideoListBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.UserInfoActivity;
import com.wf.dance.ui.activity.VideoPlayActivity;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.NumberUtils;
import com.wf.dance.util.TextUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragment{

    @BindView(R.id.search_user_top_id)
    View mSearchUserView;
    @BindView(R.id.history_all_id)
    TextView mAllView;
    @BindView(R.id.user_rcv_id)
    RecyclerView mUserRecyclerView;
    @BindView(R.id.course_rcv_id)
    RecyclerView mVideoRecyclerView;
    @BindView(R.id.search_empty_id)
    TextView mEmptyTv;
    @BindView(R.id.serch_video_rl_id)
    View mVideoView;

    /**
     * Both adapters are created in initView and refilled on every search response;
     * requestSearchData replaces or clears their data in place and then notifies both.
     */
    UserSearchAdapter mUserAdapter;
    VideoAdapter mVideoAdapter;

    public static SearchResultFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The user adapter is given the activity as context because convert uses mContext for
        // image loading, color lookup and starting UserInfoActivity, and only this constructor
        // sets it.
        mUserAdapter = new UserSearchAdapter(R.layout.search_user_item_layout,getActivity());
        // Four columns, which matches the threshold of four users at which the all link is made
        // visible.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
        mUserRecyclerView.setLayoutManager(manager);
        mUserRecyclerView.setAdapter(mUserAdapter);

        // Two columns; VideoAdapter.convert pads each item by position parity so the left and
        // right columns get different outer margins.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        mVideoRecyclerView.setLayoutManager(gridLayoutManager);
        mVideoAdapter = new VideoAdapter(getActivity(),R.layout.course_rcy_item_layout);
        mVideoRecyclerView.setAdapter(mVideoAdapter);

        org.wlf.filedownloader.base.Log.i("SearchResultFragment","register---------->");
        // Without this registration onEventMainThread never receives the keywords posted by the
        // tag page.
        EventBus.getDefault().register(this);
        mAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.search_result_layout;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Delivered on the main thread (ThreadMode.MAIN). The keyword is stored in search history
     * before the empty check, so it is saved even when the search itself is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnvenBusSearchObject event) {
        org.wlf.filedownloader.base.Log.i("SearchResultFragment","key:" + event.getSearchTag());
        //保存历史纪录
        SettingManager.getInstance().addHistorySearchData(event.getSearchTag());
        if (event != null){
            if (!TextUtils.isEmpty(event.getSearchTag())) {
                //搜索此关键词
                requestSearchData(event.getSearchTag());
            }
        }
    }

    /**
     * Builds the request body from the keyword, posts it through ApiManager, and unwraps the reply
     * with RxHelper.handleResult before onNext receives a SearchResultBean.
     */
    public void requestSearchData(String key) {


        /*用户搜索关键词调用此接口
        *
        * */

        RequestBody requestBody = RequestParams.getSearchParams(key);
        ApiManager.getInstence().getApi(1).
                requestSearchData(requestBody)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<SearchResultBean>(getActivity(), false) {

                    @Override
                    public void onNext(SearchResultBean t) {
                        // The empty message is shown when there are no users and hidden again if
                        // videos arrive, because the video branch runs second; with neither users
                        // nor videos it stays visible. A null response skips both branches and
                        // only re-notifies the adapters.
                        if (t != null) {
                            List<SearchResultBean.UserInfo> userInfos = t.getUserList();
                            if (userInfos != null && userInfos.size() > 0) {
                                //有相关用户
                                mSearchUserView.setVisibility(View.VISIBLE);
                                mUserAdapter.replaceData(userInfos);
                                mEmptyTv.setVisibility(View.GONE);
                                // Four or more users fill at least one row of the four-column
                                // grid, so the all link is shown.
                                if (userInfos.size() >= 4) {
                                    //更多
                                    mAllView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //无相关用户
                                mUserAdapter.getData().clear();
                                mSearchUserView.setVisibility(View.GONE);
                                mEmptyTv.setVisibility(View.VISIBLE);
                            }
                            List<VideoListBean.VideoItem> videoItems = t.getVideoList();
                            if (videoItems != null && videoItems.size() > 0) {
                                //有相关视频
                                mVideoView.setVisibility(View.VISIBLE);
                                mVideoAdapter.replaceData(videoItems);
                                mEmptyTv.setVisibility(View.GONE);
                            } else {
                                //视频无结果
                                mVideoView.setVisibility(View.GONE);
                                mVideoAdapter.getData().clear();
                            }
                        }
                        // Both notifies run for every response, which is what redraws a list whose
                        // data was cleared in place above.
                        mUserAdapter.notifyDataSetChanged();
                        mVideoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                });
    }

    /**
     * Binds one matched user: avatar, nickname, a tap that opens that user's profile, then
     * recoloring of the marked part of the nickname.
     */
    public class UserSearchAdapter extends BaseQuickAdapter<SearchResultBean.UserInfo,BaseViewHolder> {

        Context mContext;
        public UserSearchAdapter(int layoutResId, @Nullable List<SearchResultBean.UserInfo> data) {
            super(layoutResId, data);
        }

        public UserSearchAdapter(@Nullable List<SearchResultBean.UserInfo> data) {
            super(data);
        }

        public UserSearchAdapter(int layoutResId,Context context) {
            super(layoutResId);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchResultBean.UserInfo item) {

            // The avatar loads only when a head image URL is present; otherwise the ImageView
            // keeps whatever it already shows.
            if (!TextUtils.isEmpty(item.getHeadImg())) {
                ImageView imageView = helper.getView(R.id.search_item_img_id);
                ImageUtil.displayCircleImageFromUrl(mContext,imageView,item.getHeadImg());
            }

            String nickName = item.getNickname();
            // The raw nickname, tags included, is set first; it is replaced by the styled text
            // only when at least one <em> is found.
            helper.setText(R.id.search_user_name_id, nickName);
            helper.setOnClickListener(R.id.search_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity.startUserInfoActivity(mContext,item.getUserId());
                }
            });

            // A null or empty map means no <em> was found, and the plain text set above stays.
            HashMap<Integer,Integer> mHashMap = findSearchKey(nickName, "<em>");
            if (mHashMap == null || mHashMap.size() == 0) {
                return;
            }
            String keyText = "<em>";
            String keyEnd = "</em>";
            int index0 = nickName.indexOf(keyEnd);
            int index1 = nickName.indexOf(keyText);
            // len is the length of the text inside the first <em>…</em> pair and is used for every
            // match. For a<em>bc</em>d<em>bc</em>, </em> is at 7 and <em> at 1, so len = 7 - 1 - 4
            // = 2.
            int len = index0 - index1 - keyText.length();
            String mStr = nickName.replaceAll("<em>","");
            String mStr1 = mStr.replaceAll("</em>","");
            SpannableStringBuilder style = new SpannableStringBuilder(mStr1);
            for (Integer value : mHashMap.keySet()) {
                System.out.println("value= " + value);

                // Stripping tags moves the n-th <em> left by 9 characters (4 + 5) per earlier
                // pair, assuming each earlier pair is closed. In the example the map is {0:1,
                // 1:13}, so k is 1 and then 13 - 9 = 4, giving spans [1,3) and [4,6), both over bc
                // in abcdbc.
                int k = mHashMap.get(value) - ("<em>".length() + "</em>".length()) * value;
                // Stops before a span would end past the stripped text, which setSpan would reject
                // with an exception.
                if (mStr1.length() < k + len) {
                    break;
                }
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.redSearch)), k, k + len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView titleTv = helper.getView(R.id.search_user_name_id);
            titleTv.setText(style);
        }
    }

    /*
    查找key
     */
    public HashMap<Integer,Integer> findSearchKey(String content,String key) {
        // Maps match number (0, 1, 2, …) to the start index of each non-overlapping occurrence of
        // key in content. It returns null when either string is empty or content is shorter than
        // key, and an empty map when nothing matches.
        HashMap<Integer,Integer> mHashMap = new HashMap<>();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key) || content.length() < key.length()) {
            return null;
        }
        if (content.contains(key)) {
            LogUtil.E("","index contains:----->");
        } else {
            LogUtil.E("","index no contains:----->");
        }

        // -2 marks that no search has run yet, since -1 is indexOf's not-found value that ends the
        // loop. Later searches resume after the previous match, so matches never overlap: aa in
        // aaaa gives {0:0, 1:2}.
        int beginIndex = -2;
        int count = 0;
        while (beginIndex != -1) {
            if (beginIndex == -2) {
                beginIndex = content.indexOf(key);
            } else {
                beginIndex = content.indexOf(key, beginIndex + key.length());
            }
            LogUtil.E("","index:" + beginIndex);
            if (beginIndex != -1) {
                mHashMap.put(count,beginIndex);
                count++;
            }
        }
        return mHashMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and keep
        // delivering search events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one video card in the two-column grid: thumbnail, title, view count, duration and a
     * tap that plays the video, plus the same <em> recoloring as the user list.
     */
    public class VideoAdapter extends BaseQuickAdapter<VideoListBean.VideoItem,BaseViewHolder> {

        Context mContext;
        int mDip26;
        int mDip25;
        int mDip16;
        int mDip5;
        public VideoAdapter(Context context,int layoutResId) {
            super(layoutResId);
            mContext = context;
            // Pixel sizes are read once per adapter rather than on every bind.
            mDip26 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip26);
            mDip16 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip16);
            mDip5 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip5);
            mDip25 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip25);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoListBean.VideoItem item) {
            ImageUtil.displayRoundImageFromUrl(mContext, helper.getView(R.id.course_item_img_id),mDip5
                    ,item.getThumbnailUrl(), R.drawable.wd_default_list_bg);

            String title = item.getVideoTitle();
            TextView titleTv =  helper.getView(R.id.course_item_title_id);
            // The title is set with its tags first; the styled version replaces it at the end only
            // when a marked span exists.
            titleTv.setText("" + item.getVideoTitle());
            helper.getView(R.id.course_item_top_fm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayActivity.startVideoPlayActivity(v.getContext(), item);
                }
            });
            // Even positions form the left column and get the wide padding on the left; odd
            // positions form the right column and get it on the right. For example, position 3
            // gets mDip5 on the left and mDip16 on the right, and every card gets mDip26 at the
            // bottom.
            int posttion = helper.getLayoutPosition();
            if (posttion % 2 == 0) {
                helper.getView(R.id.course_parent_id).setPadding(mDip16, 0, mDip5, mDip26);
            } else {
                helper.getView(R.id.course_parent_id).setPadding(mDip5,  0, mDip16, mDip26);
            }

            helper.setText(R.id.course_item_count_id, "" + item.getViewCnt());

            // An empty formatted duration hides the label instead of showing blank text.
            String durationText = NumberUtils.formatSecondToTime("" + item.getDuration());
            if (!TextUtils.isEmpty(durationText)) {
                helper.setVisible(R.id.course_item_duration_id,true);
                helper.setText(R.id.course_item_duration_id,durationText);
            } else {
                helper.setVisible(R.id.course_item_duration_id,false);
            }

            //需要修改title字体颜色
            HashMap<Integer,Integer> mHashMap = findSearchKey(title, "<em>");
            if (mHashMap == null || mHashMap.size() == 0) {
                return;
            }
            String keyText = "<em>";
            String keyEnd = "</em>";
            // Uses the same span arithmetic as UserSearchAdapter.convert: len comes from the first
            // tag pair, and each match start is moved left by 9 characters per earlier pair.
            int index0 = title.indexOf(keyEnd);
            int index1 = title.indexOf(keyText);
            int len = index0 - index1 - keyText.length();
            String mStr = title.replaceAll("<em>","");
            String mStr1 = mStr.replaceAll("</em>","");
            SpannableStringBuilder style = new SpannableStringBuilder(mStr1);
            for (Integer value : mHashMap.keySet()) {
                System.out.println("value= " + value);
                int k = mHashMap.get(value) - ("<em>".length() + "</em>".length()) * value;
                if (mStr1.length() < k + len) {
                    break;
                }
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.redSearch)), k, k + len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleTv.setText(style);
        }
    }
}
