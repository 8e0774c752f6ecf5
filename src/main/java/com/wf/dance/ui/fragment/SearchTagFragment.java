/*
 * Shows the search landing page: a ranked list of hot keywords fetched from the server, and the
 * stored search history laid out as tags wrapped across up to three rows. Tapping a hot keyword or
 * a history tag makes SearchActivity switch to fragment 1 and set the key, then posts an
 * EnvenBusSearchObject that SearchResultFragment receives. initView sets up the list, draws
 * history and requests hot keywords. onHiddenChanged redraws history each time the page is shown
 * again, which picks up keywords saved by the result page.
 */
package com.wf.dance.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.EnvenBusSearchObject;
import com.wf.dance.bean.HistorySearchData;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.SearchHotData;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.activity.SearchActivity;
import com.wf.dance.util.TextUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.wlf.filedownloader.base.Log;

public class SearchTagFragment extends BaseFragment {

    @BindView(R.id.search_rcv_id)
    RecyclerView mHotSearchView;
    @BindView(R.id.history_clear_id)
    TextView mClearHistoryTv;
    @BindView(R.id.history_tag_id)
    RelativeLayout mHistoryView;
    @BindView(R.id.history_ll_one_id)
    LinearLayout mTopOneTagView;
    @BindView(R.id.history_ll_two_id)
    LinearLayout mTopTwoTagView;
    @BindView(R.id.history_ll_three_id)
    LinearLayout mTopThreeTagView;

    /**
     * Pixel sizes and the usable row width are filled in initView, before upHistoryView measures
     * tags against them.
     */
    int mDip10;
    int mDip5;
    int mDip15;
    int mParentViewWidth;
    int mScreenWidth;

    SearhcHotAdapter mHotAdapter;

    public static SearchTagFragment newInstance() {
        Bundle args = new Bundle();
        SearchTagFragment fragment = new SearchTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDip10 = getResources().getDimensionPixelOffset(R.dimen.dip10);
        mDip5 = getResources().getDimensionPixelOffset(R.dimen.dip5);
        mDip15 = getResources().getDimensionPixelOffset(R.dimen.dip15);
        // Usable row width is screen width minus mDip15 on each side; a 1080 px screen with mDip15
        // of 45 px gives 990 px.
        mParentViewWidth = SettingManager.getInstance().getScreenWidth()  - mDip15 * 2;
        mHotAdapter = new SearhcHotAdapter(R.layout.music_item_layout,getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHotSearchView.setLayoutManager(mLayoutManager);
        mHotSearchView.setAdapter(mHotAdapter);
        // History is drawn before the request starts, so it does not wait on the network.
        upHistoryView();

        requestHotKeyData();
    }

    /**
     * Binds one hot keyword row with its rank number; the first three positions get their own
     * badge backgrounds.
     */
    public class SearhcHotAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
        Context mContext;

        public SearhcHotAdapter(int layoutResId, @Nullable List<String> data, Context context) {
            super(layoutResId, data);
            mContext = context;
        }

        public SearhcHotAdapter(int layoutResId, Context context) {
            super(layoutResId);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final String key) {
            helper.setText(R.id.music_name_id,key);
            int position = helper.getLayoutPosition();

            // Rank is layout position plus one, so position 0 shows 1.
            helper.setText(R.id.music_rank_id,"" + (position + 1));
            // The default color and background are set on every bind before the top-three cases,
            // so a recycled row that once held rank 1, 2 or 3 does not keep that style.
            helper.setTextColor(R.id.music_rank_id,getResources().getColor(R.color.black));
            helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_transfer_bg);
            if (position == 0) {
                helper.setTextColor(R.id.music_rank_id,getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_one_bg);
            } else if (position == 1) {
                helper.setTextColor(R.id.music_rank_id,getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_two_bg);
            } else if (position == 2) {
                helper.setTextColor(R.id.music_rank_id,getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.music_rank_id,R.drawable.music_item_ranker_three_bg);
            }

            helper.setOnClickListener(R.id.music_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty keywords are ignored. The activity switches fragment and sets the key
                    // before the event is posted, and the posted event is what starts the request
                    // in SearchResultFragment.
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    ((SearchActivity) getActivity()).switchFragment(1);
                    ((SearchActivity) getActivity()).setSearchKey(key);
                    EventBus.getDefault().post(new EnvenBusSearchObject(key));
                }
            });
        }
    }

    /**
     * Fetches hot keywords with an empty request body and replaces the adapter's whole list with
     * them.
     */
    public void requestHotKeyData() {
        RequestBody requestBody = RequestParams.getEmptyParams();
        ApiManager.getInstence().getApi(1)
                .requestHotSearchKeyData(requestBody)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<SearchHotData>(getActivity()) {
                    @Override
                    public void onNext(SearchHotData t) {
                        if (t != null) {
                            List<String> stringList = t.getHotKeyList();
                            mHotAdapter.replaceData(stringList);
                        }
                    }

                    // Errors are dropped here without calling super, so the list keeps its
                    // previous contents.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /*历史纪录在搜索结果页改变时、再次进入搜索Tab页时亦需更新*/
    public void upHistoryView() {
        /**
         * 清空历史搜索记录按钮
         */
        mClearHistoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears stored history and all three tag rows, then hides the history block. This
                // listener is set again on every upHistoryView call, replacing the previous one.
                SettingManager.getInstance().clearHistorySearchData();
                mTopOneTagView.removeAllViews();
                mTopTwoTagView.removeAllViews();
                mTopThreeTagView.removeAllViews();
                mHistoryView.setVisibility(View.GONE);
            }
        });

        // History is read fresh on every call; when it comes back null, mSearchList keeps the list
        // from the previous call.
        mHistorySearchData = SettingManager.getInstance().getHistorySearchData();
        if (mHistorySearchData != null) {
            mSearchList = mHistorySearchData.getSearchDataList();
        }
        if (mSearchList == null || mSearchList.size() == 0) {
            //无历史纪录
            mClearHistoryTv.setVisibility(View.GONE);
            mHistoryView.setVisibility(View.GONE);
        } else {
            //有历史纪录
            mHistoryView.setVisibility(View.VISIBLE);
            mClearHistoryTv.setVisibility(View.VISIBLE);
            // A row's tag records its state: 0 means it still accepts tags, 1 means it is full.
            // Only row one is reset here. Rows two and three get tag 0 when the row before them
            // overflows, and that is also the only time their tags are read.
            mTopOneTagView.setTag(0);
            mTopOneTagView.removeAllViews();
            mTopTwoTagView.removeAllViews();
            mTopThreeTagView.removeAllViews();
            // Running width of the current row, including the margins between its tags.
            int width = 0;
            for (int i = 0; i < mSearchList.size(); i++) {
                final TextView textView = new TextView(getActivity());
                textView.setText(mSearchList.get(i));
                textView.setPadding(mDip10, mDip5, mDip10, mDip5);
                textView.setTextSize(12f);
                textView.setTextColor(getResources().getColor(R.color.comment_gray));
                textView.setBackground(getResources().getDrawable(R.drawable.classify_item_bg));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Measured after padding and text size are set, since both change the natural
                // width.
                int valueWidth = getViewWight(textView);
                // The first history entry has no left margin; each later one adds mDip10 before
                // it.
                if (i == 0) {
                    layoutParams.leftMargin = 0;
                    width += valueWidth;
                } else {
                    layoutParams.leftMargin = mDip10;
                    width += valueWidth + mDip10;
                }
                // Example with a 990 px row and mDip10 of 10 px: tags 400, 300 and 350 px wide.
                // The first gives 400 and the second 400 + 10 + 300 = 710, so both stay in row
                // one. The third gives 710 + 10 + 350 = 1070, which is not below 990, so row one
                // is closed. That tag starts row two with no margin, and width resets to 350.
                if ((int) mTopOneTagView.getTag() == 0) {
                    if (width < mParentViewWidth) {
                        mTopOneTagView.setVisibility(View.VISIBLE);
                        mTopOneTagView.addView(textView, layoutParams);
                        mTopOneTagView.setTag(0);
                    } else {
                        layoutParams.leftMargin = 0;
                        mTopOneTagView.setTag(1);
                        mTopTwoTagView.setTag(0);
                        mTopTwoTagView.setVisibility(View.VISIBLE);
                        mTopTwoTagView.addView(textView, layoutParams);
                        width = valueWidth;
                    }

                } else if ((int) mTopTwoTagView.getTag() == 0) {
                    if (width < mParentViewWidth) {
                        mTopTwoTagView.setVisibility(View.VISIBLE);
                        mTopTwoTagView.addView(textView, layoutParams);
                        mTopTwoTagView.setTag(0);
                    } else {
                        layoutParams.leftMargin = 0;
                        mTopTwoTagView.setTag(1);
                        mTopThreeTagView.setTag(0);
                        mTopThreeTagView.setVisibility(View.VISIBLE);
                        mTopThreeTagView.addView(textView, layoutParams);
                        width = valueWidth;
                    }
                } else if ((int) mTopThreeTagView.getTag() == 0) {
                    if (width < mParentViewWidth) {
                        mTopThreeTagView.setVisibility(View.VISIBLE);
                        mTopThreeTagView.addView(textView, layoutParams);
                        mTopThreeTagView.setTag(0);
                    } else {
                        // Once row three is full the loop stops, so the remaining history entries
                        // are not shown.
                        break;
                    }
                }
                // Follows the same path as a hot keyword tap, using the tag's own text as the
                // search key.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SearchActivity) getActivity()).switchFragment(1);
                        ((SearchActivity) getActivity()).setSearchKey(textView.getText().toString());
                        Log.i("SearchResultFragment", "data:" + textView.getText().toString());
                        EventBus.getDefault().post(new EnvenBusSearchObject(textView.getText().toString()));
                    }
                });
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws history whenever the page is shown again; the null check skips calls that arrive
        // before the views are bound.
        if (!hidden) {
            if (mClearHistoryTv != null) {
                upHistoryView();
            }
        }
    }

    /**
     * Returns the view's natural width in pixels by measuring it with UNSPECIFIED specs, which let
     * it take as much room as its content and padding need; the view does not need to be attached.
     */
    public int getViewWight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    HistorySearchData mHistorySearchData;
    List<String> mSearchList;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.search_tag_layout;
    }
}
