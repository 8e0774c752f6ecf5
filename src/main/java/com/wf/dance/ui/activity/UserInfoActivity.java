package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.ui.fragment.MyFragment;
import com.wf.dance.ui.fragment.UsercenterFragment;

/**
 * Shows one UsercenterFragment for the user id passed in the intent.
 */
public class UserInfoActivity extends BaseActivity {
  long userId;
  FragmentManager mFm;
  FragmentTransaction mFt;
  UsercenterFragment fragment;
  public static void startUserInfoActivity(Context context, long userId) {
    Intent intent = new Intent(context, UserInfoActivity.class);
    intent.putExtra("userId", userId);
    context.startActivity(intent);
  }
  @Override
  protected int getLayout() {
    return R.layout.userinfo_activity_layout;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
       // A missing extra gives userId 0, which is still passed to the fragment.
       userId = intent.getLongExtra("userId", 0);
    }
    mFm = getSupportFragmentManager();
    if (fragment == null) {
      // The fragment is stored under MyFragment's simple name, and the lookup uses the same tag,
      // so a restored instance is found and kept; only a new one is added.
      fragment = (UsercenterFragment) mFm.findFragmentByTag(MyFragment.class.getSimpleName());
      if (fragment == null) {
        fragment = UsercenterFragment.newInstance(1, userId + "");
        mFm.beginTransaction().add(R.id.userinfo_fm_id, fragment, MyFragment.class.getSimpleName()).commitAllowingStateLoss();
      }
    }
  }
}
