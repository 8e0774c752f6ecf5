/*
 * Shows a menu of six rows, each opening its own activity, with red dots on the message, draft and
 * download rows. The message and draft dots are rebuilt from SettingManager's message total and a
 * shared-preference draft flag when the fragment resumes, becomes visible or is refreshed.
 * MessageRedBean events of type 0, 1 or 2 from EventBus also show the dots. After each rebuild,
 * and when a dot row is tapped, the fragment posts its own MessageRedBean: type 5 if no dot is
 * visible and type 4 otherwise. It registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.wf.dance.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.MessageRedBean;
import com.wf.dance.ui.activity.DownLoadListActivity;
import com.wf.dance.ui.activity.DraftVideoActivity;
import com.wf.dance.ui.activity.HistoryVideoActivity;
import com.wf.dance.ui.activity.MessageActivity;
import com.wf.dance.ui.activity.SettingActivity;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.message_rl_id)
    View mMessageView;
    @BindView(R.id.save_rl_id)
    View mDraftView;
    @BindView(R.id.download_rl_id)
    View mDownLoadView;
    @BindView(R.id.store_rl_id)
    View mStoreView;
    @BindView(R.id.history_rl_id)
    View mHistoryView;
    @BindView(R.id.setting_rl_id)
    View mSettingView;

    @BindView(R.id.me_message_red_id)
    ImageView mMessageRedPoint;
    @BindView(R.id.me_draft_red_id)
    ImageView mDraftRedPoint;
    @BindView(R.id.me_download_red_id)
    ImageView mDowloadRedpoint;
    /**
     * One MessageRedBean is reused for every post, and only its type is changed before each one.
     */
    MessageRedBean event=new MessageRedBean();

    @Override
    protected int getLayoutResource() {
        return R.layout.userlist_fragment_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMessageView.setOnClickListener(this);
        mDraftView.setOnClickListener(this);
        mDownLoadView.setOnClickListener(this);
        mStoreView.setOnClickListener(this);
        mHistoryView.setOnClickListener(this);
        mSettingView.setOnClickListener(this);
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // The null check on mDraftRedPoint skips the whole update while the views are not bound.
        if(mDraftRedPoint != null){
            // A null message bean leaves the message dot as it was; a total above zero shows the
            // dot, and any other total hides it.
            if(SettingManager.getInstance().getMessageBean() != null){
                if(SettingManager.getInstance().getMessageBean().getTotal() > 0){
                    mMessageRedPoint.setVisibility(View.VISIBLE);
                }else{
                    mMessageRedPoint.setVisibility(View.GONE);
                }
            }
            // The draft dot follows the stored flag: 1 shows it, and any other value hides it.
            if(SPUtils.getSharedIntData(WfDanceConstants.SP_DRAFT_REDPOINT_ID) == 1){
                mDraftRedPoint.setVisibility(View.VISIBLE);
            }else{
                mDraftRedPoint.setVisibility(View.GONE);
            }
            // The download dot is only read here; it changes only through type 2 events and taps
            // on the download row. Type 5 is posted when all three dots are hidden, and type 4
            // when any dot shows.
            if(mMessageRedPoint.getVisibility()!=View.VISIBLE&&mDraftRedPoint.getVisibility()!=View.VISIBLE
                    &&mDowloadRedpoint.getVisibility()!=View.VISIBLE){
                event.setType(5);
                EventBus.getDefault().post(event);
            }else{
                event.setType(4);
                EventBus.getDefault().post(event);
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the same update as refresh, but only when the fragment becomes visible and its
        // views are bound.
        if(isVisibleToUser && mDraftRedPoint != null){
            if(SettingManager.getInstance().getMessageBean() != null){
                if(SettingManager.getInstance().getMessageBean().getTotal() > 0){
                    mMessageRedPoint.setVisibility(View.VISIBLE);
                }else{
                    mMessageRedPoint.setVisibility(View.GONE);
                }
            }
            if(SPUtils.getSharedIntData(WfDanceConstants.SP_DRAFT_REDPOINT_ID) == 1){
                mDraftRedPoint.setVisibility(View.VISIBLE);
            }else{
                mDraftRedPoint.setVisibility(View.GONE);
            }
            if(mMessageRedPoint.getVisibility()!=View.VISIBLE&&mDraftRedPoint.getVisibility()!=View.VISIBLE
                    &&mDowloadRedpoint.getVisibility()!=View.VISIBLE){
                event.setType(5);
                EventBus.getDefault().post(event);
            }else{
                event.setType(4);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the three-dot update and the post each time the fragment resumes.
        if(SettingManager.getInstance().getMessageBean() != null){
            if(SettingManager.getInstance().getMessageBean().getTotal() > 0){
                mMessageRedPoint.setVisibility(View.VISIBLE);
            }else{
                mMessageRedPoint.setVisibility(View.GONE);
            }
        }
        if(SPUtils.getSharedIntData(WfDanceConstants.SP_DRAFT_REDPOINT_ID) == 1){
            mDraftRedPoint.setVisibility(View.VISIBLE);
        }else{
            mDraftRedPoint.setVisibility(View.GONE);
        }
        if(mMessageRedPoint.getVisibility()!=View.VISIBLE&&mDraftRedPoint.getVisibility()!=View.VISIBLE
                &&mDowloadRedpoint.getVisibility()!=View.VISIBLE){
            event.setType(5);
            EventBus.getDefault().post(event);
        }else{
            event.setType(4);
            EventBus.getDefault().post(event);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRedBean event) {
       if(event.getType()==0){
           mMessageRedPoint.setVisibility(View.VISIBLE);
       }else if(event.getType()==1){
           mDraftRedPoint.setVisibility(View.VISIBLE);
       } else if(event.getType()==2){
           mDowloadRedpoint.setVisibility(View.VISIBLE);
       }
    }
    @Override
    public void onClick(View view) {
        // A tap on a dot row hides that row's dot first, then posts type 5 or 4 from the state of
        // the other two dots, and then opens the row's activity.
        if(view == mMessageView){
            mMessageRedPoint.setVisibility(View.GONE);
            if(mDraftRedPoint.getVisibility()!=View.VISIBLE&&mDowloadRedpoint.getVisibility()!=View.VISIBLE){
                event.setType(5);
                EventBus.getDefault().post(event);
            }else{
                event.setType(4);
                EventBus.getDefault().post(event);
            }

            MessageActivity.startMessageActivity(getActivity());
        }else if(view == mDraftView){
            mDraftRedPoint.setVisibility(View.GONE);
            if(mMessageRedPoint.getVisibility()!=View.VISIBLE&&mDowloadRedpoint.getVisibility()!=View.VISIBLE){
                event.setType(5);
                EventBus.getDefault().post(event);
            }else{
                event.setType(4);
                EventBus.getDefault().post(event);
            }
            // Clearing the flag keeps the draft dot hidden on the next resume or refresh, because
            // both rebuild the dot from this value. The message dot has no stored flag, so it
            // shows again whenever the message total is above zero.
            SPUtils.setSharedIntData(WfDanceConstants.SP_DRAFT_REDPOINT_ID, 0);
            DraftVideoActivity.startDraftVideoActivity(getActivity());
        }else if(view == mStoreView){
            // The store and history rows open the same activity, told apart by the second
            // argument: 1 for store and 0 for history.
            HistoryVideoActivity.startHistoryVideoActivity(getActivity(),1);
        }else if(view == mDownLoadView){
            mDowloadRedpoint.setVisibility(View.GONE);
            if(mMessageRedPoint.getVisibility()!=View.VISIBLE&&mDraftRedPoint.getVisibility()!=View.VISIBLE){
                event.setType(5);
                EventBus.getDefault().post(event);
            }else{
                event.setType(4);
                EventBus.getDefault().post(event);
            }
            DownLoadListActivity.startDownLoadListActivity(getActivity());
        }else if(view == mSettingView){
            SettingActivity.startActivity(getActivity());
        }else if(view == mHistoryView){
            HistoryVideoActivity.startHistoryVideoActivity(getActivity(),0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
