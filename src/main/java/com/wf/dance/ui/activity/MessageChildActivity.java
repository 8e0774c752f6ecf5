/*
 * Shows one paged list of messages, chosen by an int type passed in the launching intent: types 0,
 * 1 and 2 each pick their own title string and their own request method. initView reads the type,
 * sets up the list and the refresh listeners, then calls refresh. refresh sends the current pageNo
 * and pageSize, and each subscriber either replaces or appends rows in MessageAdapter and turns
 * load-more on or off. pageNo and the refresh layout are shared state that the listeners and the
 * network callbacks all change on this one activity. MessageAdapter binds each MessageItem to a
 * row, and only type 0 rows get a quoted-reply line.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.MessageBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.ImageUtil;
import com.wf.dance.widget.DanceTitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class MessageChildActivity extends BaseActivity {

    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.message_rcv_id)
    RecyclerView mRecyclerView;

    MessageAdapter mMessageAdapter;

    /**
     * Picks the title and the request method: 0, 1 or 2. Any other value leaves the title unset
     * and makes refresh send nothing, so the list stays empty.
     */
    int type = 0;
    /**
     * Doubles as the "more pages exist" test: a response of exactly this many items enables
     * load-more.
     */
    int pageSize = 20;
    /**
     * 1-based page to request next; page 1 replaces the list, later pages append. A pull-to-refresh
     * sets it back to 1.
     */
    int pageNo = 1;

    /**
     * Launch helper; the type goes under the key "type", which initView reads back with 0 as the
     * default, so a missing extra opens the type 0 list.
     */
    public static void startMessageChildActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, MessageChildActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.messagechild_activity_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Order matters here. The type is read first because the adapter copies it, and the adapter
     * and listeners are in place before the first refresh, so its callback has a list to fill.
     */
    public void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        mMessageAdapter = new MessageAdapter(R.layout.message_item_layout, this);
        // The adapter keeps its own copy of type and never reads the activity's field, so convert
        // only sees the right value if it is set here, before any data arrives.
        mMessageAdapter.type = type;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mMessageAdapter);
        // Pull-to-refresh requests page 1 again; load-more requests the next page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNo = 1;
                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageNo was already advanced by the last full page, so this asks for the page
                // after it. It is never advanced on a short page, and a short page switches
                // load-more off.
                refresh();
            }
        });
        // First load: pageNo is still 1, so the result replaces the adapter's empty starting list.
        refresh();
        if (type == 0) {
            mTitle.setTitle("回复/评论");
        } else if (type == 2) {
            mTitle.setTitle("被赞");
        } else if (type == 1) {
            mTitle.setTitle("喜欢");
        }
    }

    /**
     * Fetches page pageNo for the current type. The three branches differ only in the API method;
     * pageNo is advanced only after a full page arrives. Load-more stays off while page 1 loads,
     * until a full page arrives; the request's page tells which spinner to finish.
     */
    public void refresh() {
        // onNext raises pageNo before onCompleted runs, so a page 1 reload that returns a full
        // page would look like a load-more if pageNo were tested there; this snapshot keeps the
        // test right.
        final int page = pageNo;
        // Without this, load-more could fire during a page 1 reload and append rows to a list that
        // is about to be replaced.
        if (page == 1) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        RequestBody requestBody = RequestParams.getRankRequestParams(pageNo, pageSize);
        // Only the API method differs between the branches; a type outside 0 to 2 sends no
        // request.
        if (type == 0) {
            ApiManager.getInstence().getApi(1).requestMessageComment(requestBody)
                    .compose(RxHelper.<MessageBean>handleResult())
                    .subscribe(new RxSubscriber<MessageBean>(this, false) {
                                   @Override
                                   public void onNext(MessageBean messageBean) {
                                       // A null bean leaves the rows and the load-more state as
                                       // they were and does not notify the adapter.
                                       if (messageBean != null) {
                                           List<MessageBean.MessageItem> list = messageBean.getMessageList();
                                           // A null or empty list changes nothing: the rows stay
                                           // and load-more keeps its current setting, which is off
                                           // after a page 1 request.
                                           if (list != null && list.size() > 0) {
                                               // This tests pageNo, not page; it runs before the
                                               // increment below, so both still hold the same value
                                               // here.
                                               if (pageNo == 1) {
                                                   mMessageAdapter.replaceData(list);
                                               } else {
                                                   mMessageAdapter.addData(list);
                                               }
                                               // With pageSize 20: page 1 returns 20 rows, so
                                               // pageNo becomes 2 and load-more turns on; page 2
                                               // returns 7 rows, which are appended, pageNo stays 2
                                               // and load-more turns off. If the total is an exact
                                               // multiple of 20, one more request is made and it
                                               // comes back empty.
                                               if (list.size() == pageSize) {
                                                   pageNo += 1;
                                                   mRefreshLayout.setEnableLoadMore(true);
                                               } else {
                                                   mRefreshLayout.setEnableLoadMore(false);
                                               }
                                           }
                                           // Redraws every row whenever a non-null bean arrives,
                                           // even when no rows came back.
                                           mMessageAdapter.notifyDataSetChanged();
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // The base handler runs first, then the matching spinner is
                                       // stopped with a failure flag; pageNo is untouched, so the
                                       // next attempt asks for the same page.
                                       super.onError(e);
                                       // A failed page 1 closes the header refresh; a later page
                                       // closes the load-more footer.
                                       if (page != 1) {
                                           mRefreshLayout.finishLoadMore(false);
                                       } else {
                                           mRefreshLayout.finishRefresh(false);
                                       }
                                   }

                                   @Override
                                   public void onCompleted() {
                                       // Closes the spinner with success once onNext has applied
                                       // the rows.
                                       super.onCompleted();
                                       if (page != 1) {
                                           mRefreshLayout.finishLoadMore(true);
                                       } else {
                                           mRefreshLayout.finishRefresh(true);
                                       }
                                   }
                               }
                    );
        } else if (type == 1) {
            // Same handling as the type 0 branch, but sent through requestMessageLove.
            ApiManager.getInstence().getApi(1).requestMessageLove(requestBody)
                    .compose(RxHelper.<MessageBean>handleResult())
                    .subscribe(new RxSubscriber<MessageBean>(this, false) {
                                   @Override
                                   public void onNext(MessageBean messageBean) {
                                       if (messageBean != null) {
                                           List<MessageBean.MessageItem> list = messageBean.getMessageList();
                                           if (list != null && list.size() > 0) {
                                               if (pageNo == 1) {
                                                   mMessageAdapter.replaceData(list);
                                               } else {
                                                   mMessageAdapter.addData(list);
                                               }
                                               if (list.size() == pageSize) {
                                                   pageNo += 1;
                                                   mRefreshLayout.setEnableLoadMore(true);
                                               } else {
                                                   mRefreshLayout.setEnableLoadMore(false);
                                               }
                                           }
                                           mMessageAdapter.notifyDataSetChanged();
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       if (page != 1) {
                                           mRefreshLayout.finishLoadMore(false);
                                       } else {
                                           mRefreshLayout.finishRefresh(false);
                                       }
                                   }

                                   @Override
                                   public void onCompleted() {
                                       super.onCompleted();
                                       if (page != 1) {
                                           mRefreshLayout.finishLoadMore(true);
                                       } else {
                                           mRefreshLayout.finishRefresh(true);
                                       }
                                   }
                               }
                    );
        } else if (type == 2) {
            // Same handling again, through requestMessageCommentLike; the three sets of callbacks
            // are copies, so a change to one needs the same change in the other two.
            ApiManager.getInstence().getApi(1).requestMessageCommentLike(requestBody)
                    .compose(RxHelper.<MessageBean>handleResult())
                    .subscribe(new RxSubscriber<MessageBean>(this, false) {
                                   @Override
                                   public void onNext(MessageBean messageBean) {
                                       if (messageBean != null) {
                                           List<MessageBean.MessageItem> list = messageBean.getMessageList();
                                           if (list != null && list.size() > 0) {
                                               if (pageNo == 1) {
                                                   mMessageAdapter.replaceData(list);
                                               } else {
                                                   mMessageAdapter.addData(list);
                                               }
                                               if (list.size() == pageSize) {
                                                   pageNo += 1;
                                                   mRefreshLayout.setEnableLoadMore(true);
                                               } else {
                                                   mRefreshLayout.setEnableLoadMore(false);
                                               }
                                           }
                                           mMessageAdapter.notifyDataSetChanged();
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       super.onError(e);
                                       if (page != 1) {
                                           mRefreshLayout.finishLoadMore(false);
                                       } else {
                                           mRefreshLayout.finishRefresh(false);
                                       }
                                   }

                                   @Override
                                   public void onCompleted() {
                                       super.onCompleted();
                                       if (page != 1) {
                                           mRefreshLayout.finishLoadMore(true);
                                       } else {
                                           mRefreshLayout.finishRefresh(true);
                                       }
                                   }
                               }
                    );
        }
    }

    /**
     * Inner adapter that binds each MessageItem into message_item_layout: avatar, nickname,
     * content, time and thumbnail, plus the quoted text for type 0.
     */
    public class MessageAdapter extends BaseQuickAdapter<MessageBean.MessageItem, BaseViewHolder> {

        /**
         * Used for image loading in convert; the activity passes itself in.
         */
        Context mContext;
        boolean isEditorable = false;
        /**
         * The activity's type, set in initView: only type 0 rows take the quote branch in convert.
         */
        int type;

        public MessageAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.mContext = context;
        }

        /**
         * Same as the constructor above, but starts with the given rows instead of an empty list.
         */
        public MessageAdapter(int layoutResId, Context context, ArrayList<MessageBean.MessageItem> datas) {
            super(layoutResId, datas);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageBean.MessageItem record) {
            // The avatar goes through ImageUtil, while the thumbnail below is loaded with Glide
            // directly.
            ImageUtil.displayImageFromUrl(mContext, (ImageView) helper.getView(R.id.message_header_img), record.getHeadImg());
            helper.setText(R.id.message_user_name, record.getNickname());
            helper.setText(R.id.message_comment_id, record.getContent());
            // A type 0 row shows the quoted text after a "//" prefix; for example, the quote
            // "nice" shows as "//nice".
            if (type == 0) {
                helper.setText(R.id.message_reply_id, "//" + record.getQuoteContent());
            } else {
                // Other types hide the quote view. type is the same for every row, so a recycled
                // row never needs the view shown again.
                helper.setVisible(R.id.message_reply_id, false);
            }
            helper.setText(R.id.message_user_time, record.getTime());
            // Thumbnail: default_bg shows both while loading and on failure, with a cross-fade in;
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
            Glide.with(mContext)
                    .load(record.getThumbnailUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.message_content_img_id));
        }
    }

}
