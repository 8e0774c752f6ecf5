/*
 * Shows a paged list of people linked to the logged-in user: followed accounts when the "type"
 * extra is 0, and fans when it is 1. init reads the type and the current user id. initView then
 * sets the title, wires pull-to-refresh and load-more to requestPersonList and fires the first
 * request. The page field is shared state: refresh resets it to 1 and load-more raises it. Each
 * response handler reads page to choose between replacing and appending mDataList, and to choose
 * which indicator to stop. The nested PersonAdapter draws mDataList and, in the fans list, lets
 * the user follow a fan back.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.FansListBean;
import com.wf.dance.bean.FollowingListBean;
import com.wf.dance.bean.PersonBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.ToastView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonListActivity extends BaseActivity {
    PersonAdapter mAdapter;
    @BindView(R.id.person_rcv_id)
    RecyclerView mPersonRcv;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_id)
    DanceTitleView mTitleView;
    /**
     * List kind read from the launching intent; it stays 0, the following list, when the extra is
     * absent.
     */
    int mType;
    /**
     * Id of the logged-in user, sent in every list request.
     */
    int mUserId;
    /**
     * 1-based number of the page being requested. The refresh and load-more listeners write it,
     * and the response callbacks read it to decide how to merge results and which indicator to
     * close.
     */
    int page = 1;
    /**
     * Page size sent with every request.
     */
    int pegeNum = 20;
    /**
     * Backing list handed to the adapter at construction. It is cleared and refilled for page 1
     * and appended to for later pages.
     */
    ArrayList<PersonBean> mDataList = new ArrayList<>();

    /**
     * Stores type under the same "type" key that init reads back with a default of 0.
     */
    public static void startPersonListActivity(Context context, int type) {
        Intent intent = new Intent(context, PersonListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra("type", 0);
        }
        // Integer.parseInt throws NumberFormatException when the stored id is null or not numeric,
        // so this screen needs a logged-in user before it opens.
        mUserId = Integer.parseInt(UserManager.getInstance().getUserId());
        initView();
    }

    public void initView() {
        // type 0: following list, otherwise: fans list
        if (mType == 0) {
            mTitleView.setTitle("\u6211\u7684\u5173\u6ce8");
        } else {
            mTitleView.setTitle("\u6211\u7684\u7c89\u4e1d");
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from the first page, so onNext clears the old rows before
                // adding the new ones.
                page = 1;
                requestPersonList(mType);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; onError steps it back if the
                // load fails.
                page++;
                requestPersonList(mType);
            }
        });
        mAdapter = new PersonAdapter(R.layout.person_item_layout, this, mDataList);
        // The adapter's type must match mType, because convert uses it to choose between arrow
        // rows and follow buttons.
        mAdapter.type = mType;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mPersonRcv.setLayoutManager(manager);
        mPersonRcv.setAdapter(mAdapter);
        // The first load runs with page still 1, so its completion closes the refresh indicator.
        requestPersonList(mType);
    }

    /**
     * Both branches send the same body, built from user id, page and pegeNum; only the endpoint
     * and the bean type differ. Example: after three load-mores the request asks for page 4, with
     * 20 people per page.
     */
    public void requestPersonList(int type) {
        RequestBody params = RequestParams.getFansListParams(mUserId, page, pegeNum);
        if (type == 1) {
            ApiManager.getInstence().getApi(1).requestFanseData(params).compose(RxHelper.handleResult())
                    .subscribe(new RxSubscriber<FansListBean>(this, false) {
                        @Override
                        public void onNext(FansListBean bean) {
                            // Page 1 replaces the whole list, so a refresh drops rows from earlier
                            // pages. Later pages append: after pages 1 and 2 with 20 rows each,
                            // the list holds 40.
                            if (page == 1) {
                                mDataList.clear();
                                mDataList.addAll(bean.getFansList());
                            } else {
                                mDataList.addAll(bean.getFansList());
                            }
                            // The empty toast fires only when the adapter still has no rows after
                            // this merge and the screen is the fans list, for example when the
                            // first page returns no fans.
                            if (mAdapter.getData().size() == 0 && mType == 1) {
                                ToastView.showCenterToast(PersonListActivity.this, "\u4f60\u8fd8\u6ca1\u6709\u4efb\u4f55\u7c89\u4e1d~");
                            }
                            // A full redraw is used because both the replace path and the append
                            // path change the list in place.
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Page 1 is a refresh and any later page a load-more, so that
                            // indicator is stopped. A failed load-more steps page back, so the
                            // next one asks for the same page again.
                            if (page == 1) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                page--;
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // On success, the same page test picks the indicator to close, this
                            // time marked as successful.
                            if (page == 1) {
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mRefreshLayout.finishLoadMore(true);
                            }
                        }
                    });
        } else {
            // Mirrors the fans branch, but uses the following endpoint and takes rows from
            // getFollowingList.
            ApiManager.getInstence().getApi(1).requestFollowData(params).compose(RxHelper.handleResult())
                    .subscribe(new RxSubscriber<FollowingListBean>(this, false) {
                        @Override
                        public void onNext(FollowingListBean bean) {
                            if (page == 1) {
                                mDataList.clear();
                                mDataList.addAll(bean.getFollowingList());
                            } else {
                                mDataList.addAll(bean.getFollowingList());
                            }
                            // Shows the empty-following toast under the same rule: no rows after
                            // the merge, and the screen is the following list.
                            if (mAdapter.getData().size() == 0 && mType == 0) {
                                ToastView.showCenterToast(PersonListActivity.this, "\u4f60\u8fd8\u6ca1\u6709\u5173\u6ce8~");
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Same rule as the fans branch: page 1 ends the refresh indicator and
                            // any later page the load-more one.
                            if (page == 1) {
                                mRefreshLayout.finishRefresh(false);
                            } else {
                                page--;
                                mRefreshLayout.finishLoadMore(false);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (page == 1) {
                                mRefreshLayout.finishRefresh(true);
                            } else {
                                mRefreshLayout.finishLoadMore(true);
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.person_list_layout;
    }

    /**
     * Row adapter for PersonBean. Its type field is set after construction and decides whether a
     * row shows an arrow or a follow button. As an inner class, its click handlers can use the
     * activity for toasts and resources.
     */
    public class PersonAdapter extends BaseQuickAdapter<PersonBean, BaseViewHolder> {
        /**
         * The list's type: 0 (following) shows arrows, the fans list a follow button.
         */
        int type;
        boolean isEditorable = false;
        Context mContext;

        public PersonAdapter(int layoutResId, Context mContext) {
            super(layoutResId);
            this.mContext = mContext;
        }

        public PersonAdapter(int layoutResId, Context mContext, ArrayList<PersonBean> data) {
            super(layoutResId, data);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, PersonBean item) {
            // Loads the avatar as a circle, with the default user drawable as its fallback image.
            ImageUtil.displayCircleImageFromUrl(mContext, (ImageView) helper.getView(R.id.person_img_id),
                    item.getHeaderImg(), R.drawable.lx_default_user);
            helper.setText(R.id.person_username_id, item.getNickname());
            // Tapping anywhere on the row opens that person's profile.
            helper.setOnClickListener(R.id.person_item_parent_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startUserInfoActivity(mContext, item.getUserId());
                }
            });
            // Type 0 shows only the arrow. Otherwise, isFollow 0 means the fan is not followed
            // back yet, so a white follow button replaces the arrow. Any other value shows the
            // followed state.
            if (type == 0) {
                helper.setVisible(R.id.person_arrow_img, true);
            } else if (item.getIsFollow() == 0) {
                helper.setVisible(R.id.person_arrow_img, false);
                helper.setText(R.id.person_attention_id, "\u5173\u6ce8");
                helper.setOnClickListener(R.id.person_attention_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the follow request with the user id as a string. The work runs on
                        // the io scheduler and results come back on the main thread, which the
                        // view updates in onNext need.
                        ApiManager.getInstence().getApi(1).requestFollow("" + item.getUserId())
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new RxSubscriber<ResponseBody>(PersonListActivity.this, false) {
                                    @Override
                                    public void onNext(ResponseBody body) {
                                        try {
                                            // Reads the whole response body as text; an empty body
                                            // leaves the row untouched.
                                            String result = body.string();
                                            if (!TextUtils.isEmpty(result)) {
                                                JSONObject object = new JSONObject(result);
                                                // getInt and getString throw JSONException if code
                                                // or message is missing; that case is caught with
                                                // nothing done, so the row keeps its follow button.
                                                int code = object.getInt("code");
                                                String message = object.getString("message");
                                                // Code 0 means the follow worked. This row is
                                                // restyled in place to the same followed look as the
                                                // last branch below, without rebinding; any other
                                                // code shows the server's message.
                                                if (code == 0) {
                                                    helper.setVisible(R.id.person_arrow_img, false);
                                                    helper.setText(R.id.person_attention_id, "\u5df2\u5173\u6ce8");
                                                    ((TextView) helper.getView(R.id.person_attention_id))
                                                            .setTextColor(getResources().getColor(R.color.gray_bd));
                                                    ((TextView) helper.getView(R.id.person_attention_id))
                                                            .setBackground(getResources().getDrawable(R.drawable.transfer_bg));
                                                    ToastView.showCenterToast(PersonListActivity.this, "\u5173\u6ce8\u6210\u529f");
                                                } else {
                                                    ToastView.showCenterToast(PersonListActivity.this, message);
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
                ((TextView) helper.getView(R.id.person_attention_id))
                        .setTextColor(getResources().getColor(R.color.white));
                ((TextView) helper.getView(R.id.person_attention_id))
                        .setBackground(getResources().getDrawable(R.drawable.wd_attention_bg));
            } else {
                // An already-followed fan gets the followed label in gray on transfer_bg, and no
                // click handler is set on it here.
                helper.setVisible(R.id.person_arrow_img, false);
                helper.setText(R.id.person_attention_id, "\u5df2\u5173\u6ce8");
                ((TextView) helper.getView(R.id.person_attention_id))
                        .setTextColor(getResources().getColor(R.color.gray_bd));
                ((TextView) helper.getView(R.id.person_attention_id))
                        .setBackground(getResources().getDrawable(R.drawable.transfer_bg));
            }
        }
    }
}
