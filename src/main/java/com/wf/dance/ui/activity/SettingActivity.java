/*
 * Shows a settings screen with the cache size, a cache-clearing row, an about link and a logout
 * row. init reads the cache size and attaches the click handlers. Logout asks for confirmation and
 * calls the exit-login API off the main thread. On a success code in the JSON reply it clears the
 * user's session, broadcasts a logged-out event on EventBus and closes the screen. The other rows
 * bound here get no handlers in this class.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.api.DataCleanManager;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.LoginObject;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.CustomDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.user_black_id)
  RelativeLayout mBlackView;
  @BindView(R.id.setting_feedback_rl)
  RelativeLayout mFeedBackView;
  @BindView(R.id.setting_cache_rl)
  RelativeLayout mCacheView;

  @BindView(R.id.user_about_rl)
  RelativeLayout mAboutView;
  @BindView(R.id.setting_exit_id)
  RelativeLayout mExitView;

  @BindView(R.id.setting_cache_tv_id)
  TextView mCacheTv;

  @BindView(R.id.user_help_id)
  RelativeLayout mHelpView;

  @BindView(R.id.title)
  DanceTitleView mTitle;
  public void startSettingActivity(Context mContext) {
    mContext.startActivity(new Intent(mContext, SettingActivity.class));
  }

  @Override
  protected int getLayout() {
    return R.layout.setting_activity_layout;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // If reading the cache size throws, size stays null and the label receives null, which
    // TextView shows as empty text.
    String size = null;
    try {
      size = DataCleanManager.getTotalCacheSize(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    mTitle.setTitle("设置");
    mCacheTv.setText(size);
    mCacheView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DataCleanManager.clearAllCache(SettingActivity.this);
        // The label is emptied and the toast shown one second after clearAllCache returns,
        // whatever the outcome of the clear.
        mCacheTv.postDelayed(new Runnable() {
          @Override
          public void run() {
            mCacheTv.setText("");
            ToastView.showCenterToast(SettingActivity.this, R.string.cache_clear_success_tip);
          }
        }, 1000);
      }
    });

    mAboutView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AboutActivity.startActivity(SettingActivity.this);
      }
    });

    mExitView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CustomDialog customDialog = new CustomDialog(SettingActivity.this);
        customDialog.setCancel(R.string.cancel);
        customDialog.setConfirm(R.string.dialog_exit);
        customDialog.setContent(R.string.dialog_msg_exit_account);
        customDialog.setOnConfirmClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so onNext may touch views and finish the activity.
            ApiManager.getInstence().getApi(1).exitLogin().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseBody>(SettingActivity.this, false) {
                  @Override
                  public void onError(Throwable e) {
                    super.onError(e);
                  }

                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onNext(ResponseBody responseBody) {
                    try {
                      // An empty body, a non-zero code, or JSON that cannot be parsed or lacks
                      // "code" leaves the user logged in and the screen open; only code 0 logs
                      // out.
                      String json = responseBody.string();
                      if (!TextUtils.isEmpty(json)) {
                        JSONObject jObj = new JSONObject(json);
                        if (jObj.getInt("code") == 0) {
                          // The login flag, user info, request header and saved login data are all
                          // reset before LoginObject(false) is posted, so subscribers already
                          // observe a logged-out state.
                          UserManager.getInstance().setLogin(false);
                          UserManager.getInstance().setUserInfoBean(null);
                          UserManager.getInstance().setRequestHeader(null);
                          SPUtils.putObjectData(WfDanceConstants.SP_LOGIN_DATA_SP, null);
                          LoginObject loginObject = new LoginObject(false);
                          EventBus.getDefault().post(loginObject);
                          finish();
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
        customDialog.show();
      }
    });
  }

  /**
   * Does the same as startSettingActivity but is static, so callers need no SettingActivity
   * instance.
   */
  public static void startActivity(Context mContext) {
    mContext.startActivity(new Intent(mContext, SettingActivity.class));
  }
}
