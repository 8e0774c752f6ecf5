/*
 * Shows a tab bar of music categories over a ViewPager, with one MusicChildFragment per category
 * returned by the server. init sets up the title and tabs, then initData requests the tag list,
 * and initTab builds the pages only when that list is non-empty. The activity also owns one
 * MediaPlayer that its pages can get through getMediaPlayer; it is stopped and released in
 * onDestroy. The back button returns a result with empty path and musicId extras.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.MusicTagListBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.ui.adapter.BaseFragmentAdapter;
import com.wf.dance.ui.fragment.MusicChildFragment;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 背景音乐
 */

public class MusicListActivity extends BaseActivity {
    @BindView(R.id.title_id)
    DanceTitleView mTitle;
    @BindView(R.id.music_tab_id)
    TabPageIndicator mTabPage;
    @BindView(R.id.music_page_id)
    ViewPager mVp;

    List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    List<String> mTitles = new ArrayList<String>();
    BaseFragmentAdapter mViewPageAdapter;
    int mCurrentIndex;

    public static void startMusicListActivity(final Context context){
        Intent intent = new Intent(context,MusicListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.music_list_layout;
    }

    @Override
    protected void init(Bundle instanceState) {
        mTitle.setTitle("音乐");
        // Five tabs are shown across the bar at once.
        mTabPage.setTabDisplayNumber(5);
        mTabPage.setFaceWhiteAlways(true);
        mTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result code is VideoCaptureActivity's constant, and both extras are empty
                // strings when the user leaves through the back button.
                Intent intent = new Intent();
                intent.putExtra("path", "");
                intent.putExtra("musicId", "");
                setResult(VideoCaptureActivity.ACTIVITY_RESULT_CODE, intent);
                finish();
            }
        });
        initData();
    }

    public void initData(){

        RequestBody params = RequestParams.getEmptyParams();
        ApiManager.getInstence().getApi(1).requestMusicTabList(params).compose(RxHelper.<MusicTagListBean>handleResult()).subscribe(new RxSubscriber<MusicTagListBean>(this,false) {
            @Override
            public void onNext(MusicTagListBean musicTagListBean) {
                if (musicTagListBean != null){
                    List<MusicTagListBean.MusitTagItem> list = musicTagListBean.getSearchTagList();
                   // A null or empty tag list builds no tabs, so the pager stays without an
                   // adapter.
                   if (list != null && list.size() > 0){
                       initTab(list);
                   }
                }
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
     * The method appends to mTitles and mFragmentList, so it relies on being called once per load;
     * a second call would duplicate the tabs.
     */
    public void initTab(List<MusicTagListBean.MusitTagItem> list){
        for (int i=0;i<list.size();i++){
            mTitles.add(list.get(i).getTagName());
            // Each fragment gets its tag code, tag type and its index in the list, so title i and
            // fragment i stay paired.
            mFragmentList.add(MusicChildFragment.newInstance(list.get(i).getTagCode(),list.get(i).getTagType(),i));
        }
        mViewPageAdapter = new BaseFragmentAdapter(getSupportFragmentManager(),mFragmentList,mTitles);
        mVp.setAdapter(mViewPageAdapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only records the selected page; nothing shown here reads it.
                mCurrentIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPageAdapter.notifyDataSetChanged();
        // The indicator is attached after the adapter is set and starts on the first tab.
        mTabPage.setViewPager(mVp, 0);
    }


    /**
     * Created with the activity and never recreated, so after release in onDestroy it cannot be
     * used again.
     */
    private  MediaPlayer mMusicPlayer = new MediaPlayer();
    public MediaPlayer getMediaPlayer(){
        return  mMusicPlayer;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is called only while playing; release follows in every case.
        if (mMusicPlayer.isPlaying()){
            mMusicPlayer.stop();
        }
        mMusicPlayer.release();
    }
}
