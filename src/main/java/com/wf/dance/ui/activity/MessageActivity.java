package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.widget.DanceTitleView;

/**
 * Lists four message kinds, each with a red point. Counts come from the message bean held by
 * SettingManager. Opening a kind zeroes its count and takes it off the stored total.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.message_comment_id)
    RelativeLayout mMessageCommentView;
    @BindView(R.id.message_love_id)
    RelativeLayout mMessageLoveView;
    @BindView(R.id.message_zan_id)
    RelativeLayout mZanView;
    @BindView(R.id.message_fans_id)
    RelativeLayout mFansView;
    @BindView(R.id.title_id)
    DanceTitleView mTitleView;
    //评论红点
    @BindView(R.id.message_reply_red_id)
    ImageView mReplyRedImg;
    //喜欢红点
    @BindView(R.id.message_like_red_id)
    ImageView mLikeRedImg;
    //点赞红点
    @BindView(R.id.message_zan_red_id)
    ImageView mZanRedImg;
    //粉丝红点
    @BindView(R.id.message_fans_red_id)
    ImageView mFansRedImg;
    /**评论消息数量*/
    public int mCommentCount;
    /**评论消息点赞数量*/
    public int mZanCount;
    /**喜欢消息数量*/
    public int mLoveCount;
    /**粉丝消息数量*/
    public int mFansCount;
    /**总数量*/
    public int mToaltCount;

    public static void startMessageActivity(Context context){
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {

        return R.layout.message_activity_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitleView.setTitle("我的消息");
        mMessageCommentView.setOnClickListener(this);
        mMessageLoveView.setOnClickListener(this);
        mZanView.setOnClickListener(this);
        mFansView.setOnClickListener(this);
        //显示保存的数据
        if(SettingManager.getInstance().getMessageBean() != null) {
            mCommentCount = SettingManager.getInstance().getMessageBean().getComment();
            mZanCount = SettingManager.getInstance().getMessageBean().getCommentLike();
            mLoveCount = SettingManager.getInstance().getMessageBean().getVideoLike();
            mFansCount = SettingManager.getInstance().getMessageBean().getFans();
            mToaltCount = SettingManager.getInstance().getMessageBean().getTotal();
            // A point is visible only for a count above 0. Zero or negative counts hide it.
            if(mCommentCount > 0){
                mReplyRedImg.setVisibility(View.VISIBLE);
            }else{
                mReplyRedImg.setVisibility(View.GONE);
            }
            if(mZanCount > 0){
                mZanRedImg.setVisibility(View.VISIBLE);
            }else{
                mZanRedImg.setVisibility(View.GONE);
            }
            if(mLoveCount > 0){
                mLikeRedImg.setVisibility(View.VISIBLE);
            }else{
                mLikeRedImg.setVisibility(View.GONE);
            }
            if(mFansCount > 0){
                mFansRedImg.setVisibility(View.VISIBLE);
            }else{
                mFansRedImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch opens the list, hides the point, zeroes its count and subtracts it from the
        // total. Example: total 7 and comments 3 leave total 4 and comments 0.
        if(mMessageCommentView == v){
            MessageChildActivity.startMessageChildActivity(this, 0);
            mReplyRedImg.setVisibility(View.GONE);
            if(mCommentCount > 0){
                SettingManager.getInstance().getMessageBean().setComment(0);
                // The subtraction is skipped when the total is smaller than the count, so this
                // step never drives the total below 0.
                if(SettingManager.getInstance().getMessageBean().getTotal() >= mCommentCount){
                    SettingManager.getInstance().getMessageBean().setTotal(SettingManager.getInstance().getMessageBean().getTotal() - mCommentCount);
                }
            }
            mCommentCount = 0;
            SettingManager.getInstance().getMessageBean().setComment(0);
        }else if(v == mZanView){
            MessageChildActivity.startMessageChildActivity(this, 2);
            mZanRedImg.setVisibility(View.GONE);
            if(mZanCount > 0){
                SettingManager.getInstance().getMessageBean().setCommentLike(0);
                if(SettingManager.getInstance().getMessageBean().getTotal() >= mZanCount){
                    SettingManager.getInstance().getMessageBean().setTotal(SettingManager.getInstance().getMessageBean().getTotal() - mZanCount);
                }
            }
            mZanCount = 0;
            SettingManager.getInstance().getMessageBean().setCommentLike(0);
        }else if(v == mMessageLoveView){
            mLikeRedImg.setVisibility(View.GONE);
            MessageChildActivity.startMessageChildActivity(this, 1);
            if(mLoveCount > 0){
                SettingManager.getInstance().getMessageBean().setVideoLike(0);
                if(SettingManager.getInstance().getMessageBean().getTotal() >= mLoveCount){
                    SettingManager.getInstance().getMessageBean().setTotal(SettingManager.getInstance().getMessageBean().getTotal() - mLoveCount);
                }
            }
            mLoveCount = 0;
            SettingManager.getInstance().getMessageBean().setVideoLike(0);
        }else if(v == mFansView){
            // Fans open PersonListActivity rather than MessageChildActivity.
            PersonListActivity.startPersonListActivity(this, 1);
            mFansRedImg.setVisibility(View.GONE);
            if(mFansCount > 0){
                SettingManager.getInstance().getMessageBean().setFans(0);
                if(SettingManager.getInstance().getMessageBean().getTotal() >= mFansCount){
                    SettingManager.getInstance().getMessageBean().setTotal(SettingManager.getInstance().getMessageBean().getTotal() - mFansCount);
                }
            }
            mFansCount = 0;
            SettingManager.getInstance().getMessageBean().setFans(0);
        }
    }
}
