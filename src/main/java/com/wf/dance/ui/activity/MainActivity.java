package com.wf.dance.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wf.dance.R;
import com.wf.dance.api.FragmentStackManager;
import com.wf.dance.api.HttpRequestManager;
import com.wf.dance.api.SettingManager;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.MessageRedBean;
import com.wf.dance.bean.VersionUpdateBean;
import com.wf.dance.ui.fragment.HomeFragment;
import com.wf.dance.ui.fragment.ProfileFragment;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.PermissionUtils;
import com.wf.dance.util.WfDanceConstants;
import com.wf.dance.widget.BottomLayout;
import com.wf.dance.widget.HeaderView;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main tab host. It shows one fragment per bottom tab, polls for the message red point every 15
 * seconds, asks for a version update once at start, and can open a video from a link passed in the
 * launch extras.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.refresh_id)
    RefreshLayout mRefreshView;
    @BindView(R.id.main_bottom_id)
    BottomLayout mBottomTab;

    /**当前选中tab*/
    private int mCurrentSelect = 0;
    private HttpRequestManager mHttpRequestManager;
    private FragmentManager mFragManager;
    private FragmentStackManager mStackManager;
    private BaseFragment mCurrentFragment;
    private int mCurrentIndex;
    private long mCurrentTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Request results come back through mHandler. It is a field initializer, so it already
        // exists when this constructor runs.
        mHttpRequestManager = new HttpRequestManager(this, mHandler);
        mFragManager = getSupportFragmentManager();
        mStackManager = new FragmentStackManager(mFragManager);
        mRefreshView.setEnableLoadMore(false);
        mRefreshView.setRefreshHeader(new HeaderView(this));
        mBottomTab.setOnBottomClickListener(this);
        // Restores the tab saved under "currentIndex" in onSaveInstanceState. On a first launch
        // the tab stays 0.
        if (savedInstanceState != null) {
            mCurrentSelect = savedInstanceState.getInt("currentIndex");
        }
        switchToFragment(mCurrentSelect);
        EventBus.getDefault().register(this);
        // Starts red point polling. The handler posts the next poll itself every 15000 ms.
        mHandler.sendEmptyMessage(HandlerWhats.MSG_REDPIONT_TIMER_WHAT);
        mHttpRequestManager.requestVersionUpdate();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String mLiveUrl = bundle.getString("myLiveData");
            Uri mSendLiveUri = bundle.getParcelable("myLiveUri");
            // The video opens only from the "myLiveUri" extra, using its playUrl and dynamicId
            // query parameters.
            if(mSendLiveUri != null) {
                String mPlayUrl = mSendLiveUri.getQueryParameter("playUrl");
                String mDynamicId = mSendLiveUri.getQueryParameter("dynamicId");
                // Long.valueOf throws NumberFormatException when dynamicId is absent or not a
                // number. In that case the video is not opened.
                try {
                    VideoPlayActivity.startVideoPlayActivity(this, Long.valueOf(mDynamicId), mPlayUrl);
                } catch (NumberFormatException e) {
                    //链接没有数字dynamicId时不打开视频
                }
            }
        }
    }

    /**
     * 接收红点更新的EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRedBean messageBean) {
        // Type 0 can only switch the point on, and only when its total is above 0. Type 4 always
        // shows the point and type 5 hides it. Other types change nothing.
        if (messageBean.getType() == 0) {
            if (messageBean.getTotal() > 0) {
                mBottomTab.showRedPointVisiable(true);
            }
        } else if (messageBean.getType() == 4) {
            mBottomTab.showRedPointVisiable(true);
        } else if (messageBean.getType() == 5) {
            mBottomTab.showRedPointVisiable(false);
        }
    }

    /**
     * The Handler is created without a Looper, so it binds to the thread that builds the activity
     * and runs every message there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HandlerWhats.MSG_REDPIONT_TIMER_WHAT){
                //轮询红点更新
                mHandler.removeMessages(HandlerWhats.MSG_REDPIONT_TIMER_WHAT);
                // A finishing activity posts no new message, so the polling chain ends here.
                if(isFinishing()){
                    return;
                }
                mHttpRequestManager.requestMessageCount();
                mHandler.sendEmptyMessageDelayed(HandlerWhats.MSG_REDPIONT_TIMER_WHAT, 15000);
            }else if(msg.what == HandlerWhats.MSG_VERSION_UPDATE_WHAT){
                // arg1 == 0 with a bean means an update exists. Any other result clears the stored
                // version data and the update flag.
                if(msg.arg1 == 0 && msg.obj != null){
                    VersionUpdateBean bean = (VersionUpdateBean)msg.obj;
                    //保存版本数据
                    SettingManager.getInstance().setVersionBean(bean);
                    SettingManager.getInstance().setUpdataVersion(true);
                    // A forced update always pops the dialog. Otherwise needPopUpdate decides for
                    // the current version, and setHasPopUpdate records that this version has been
                    // shown.
                    if(bean.getIsForce() == 1 || SettingManager.getInstance().needPopUpdate(SettingManager.getInstance().getVersion())){
                        showUpdateDialog(bean);
                        SettingManager.getInstance().setHasPopUpdate(SettingManager.getInstance().getVersion());
                    }
                }else{
                    SettingManager.getInstance().setUpdataVersion(false);
                    SettingManager.getInstance().setVersionBean(null);
                }
            }
        }
    };

    public void showUpdateDialog(final VersionUpdateBean bean){
        UpdateDialog updateDialog = new UpdateDialog(this);
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // For a forced update, dismissing the dialog in any way finishes this activity.
                if(bean.getIsForce() == 1){
                    finish();
                }
            }
        });
        updateDialog.setContent(bean).show();
    }

    /**
     * 切换tab
     */
    public void switchToFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        //获取Fragment
        BaseFragment fragment = mStackManager.getFragment(index);
        FragmentTransaction transaction = manager.beginTransaction();
        int buttomIndex = 0;
        String tag = FragmentStackManager.FIRST_PAGE_TAG;
        switch (index) {
            case 0:
                buttomIndex = 0;
                tag = FragmentStackManager.FIRST_PAGE_TAG;
                break;
            case 1:
                buttomIndex = 1;
                tag = FragmentStackManager.SECOND_PAGE_TAG;
                break;
            case 2:
                buttomIndex = 2;
                tag = FragmentStackManager.THIRD_PAGE_TAG;
                break;
            case 3:
                buttomIndex = 3;
                tag = FragmentStackManager.FOURTH_PAGE_TAG;
                break;
            case 4:
                buttomIndex = 4;
                tag = FragmentStackManager.FIFTH_PAGE_TAG;
                break;
            default:
                break;
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content_id, fragment,tag);
        }

        if(mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }

        // commitAllowingStateLoss does not throw when this runs after the state was saved. Such a
        // change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;

        // Home and profile refresh only when more than 2000 ms have passed since the last switch
        // to either of them. The timestamp moves on every such switch, so quick repeated taps
        // never refresh.
        if(fragment != null && (fragment instanceof ProfileFragment || fragment instanceof HomeFragment)){
            if(System.currentTimeMillis() - mCurrentTime > 2000){
                fragment.refresh();
            }
            mCurrentTime = System.currentTimeMillis();
        }
        // This index is the one saved for restore.
        mCurrentIndex = index;
        mBottomTab.selectedIndex(buttomIndex);
    }

    @Override
    public void onClick(View v) {
        // Button ids and pages differ: button_3 opens page 2, and button_4 opens page 4 only when
        // logged in. The bottom bar is set to 3 for button_4 either way.
        if(v.getId() == R.id.bottom_menu_button_0){
            switchToFragment(0);
        }else if (v.getId() == R.id.bottom_menu_button_1){
            switchToFragment(1);
            mBottomTab.setCurrentIndex(1);
        }else if (v.getId() == R.id.bottom_menu_button_3) {
            switchToFragment(2);
            mBottomTab.setCurrentIndex(2);
        }else if (v.getId() == R.id.bottom_menu_button_4) {
            if(UserManager.getInstance().isLogin()) {
                switchToFragment(4);
            }
            mBottomTab.setCurrentIndex(3);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", mCurrentIndex);
    }

    private long mClickTime;

    /**
     * The app backs out only on a second press within 2000 ms. The first press shows a toast and
     * starts the window.
     */
    @Override
    public void onBackPressed() {
        if(System.currentTimeMillis() - mClickTime > 2000){
            ToastView.showCenterToast(this, R.string.exit_double_confirm_tip);
            mClickTime = System.currentTimeMillis();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued poll. The isFinishing check in the handler covers a message already
        // being handled.
        mHandler.removeMessages(HandlerWhats.MSG_REDPIONT_TIMER_WHAT);
    }

    /**
     * Logged out users go to login. Logged in users open video capture directly when camera and
     * audio are both granted. Otherwise permission is requested, and mRunnable opens capture once
     * it is granted.
     */
    public void askPermissions(){
        //判断当前是有否登录，没有登录就跳转登录
        if(UserManager.getInstance().isLogin){
        //申请权限
            String[] permisions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            if(PermissionUtils.isPermissionGranted(MainActivity.this, permisions)) {
                VideoCaptureActivity.startVideoCaptureActivity(MainActivity.this);
            }else{
                PermissionUtils.askPermission(MainActivity.this, permisions, WfDanceConstants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS, mRunnable);
            }
        }else{
            LoginActivity.startLoginActivity(this);
        }
    }

    /**权限回调*/
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            VideoCaptureActivity.startVideoCaptureActivity(MainActivity.this);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == WfDanceConstants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS){
            //检查要发布视频所有权限
            PermissionUtils.onRequestPermissionsResult(requestCode == WfDanceConstants.REQUEST_CODE_ASK_CAMERA_PERMISSIONS, grantResults, mRunnable, new Runnable() {
                @Override
                public void run() {
                    ToastView.showCenterToast(MainActivity.this, R.string.request_permission_camera);
                }
            });
            return;
        }

        if(requestCode == WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS_FOR_DOWNLOAD){
            //请求存储卡权限
            PermissionUtils.onRequestPermissionsResult(true, grantResults, new Runnable() {
                @Override
                public void run() {
                }
            }, new Runnable() {
                @Override
                public void run() {
                    ToastView.showCenterToast(MainActivity.this, R.string.request_permission_storage);
                }
            });
            return;
        }
    }
}
