/*
 * Runs a search screen whose title bar holds the search box and whose one container swaps between
 * a tag fragment and a result fragment. init wires the title bar's click, editor and text
 * listeners, adds both fragments with the result fragment hidden, then opens the keyboard after a
 * delay. Submitting a non-empty key shows the results and posts the key on the default EventBus.
 * Clearing the box, deleting its last character or pressing back returns to the tags, and
 * mCurrentFragment, which records the shown fragment, gates every switch.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.base.BaseFragment;
import com.wf.dance.bean.EnvenBusSearchObject;
import com.wf.dance.ui.fragment.SearchResultFragment;
import com.wf.dance.ui.fragment.SearchTagFragment;
import com.wf.dance.util.TextUtils;
import com.wf.dance.widget.DanceTitleView;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {
  @BindView(R.id.search_fm_id)
  FrameLayout mParentView;

  @BindView(R.id.title_id)
  DanceTitleView mTitleView;
  /**
   * After init this always refers to either mTagFragment or mResultFragment; switchFragment and
   * onBackPressed compare against it.
   */
  BaseFragment mCurrentFragment;

  SearchTagFragment mTagFragment;
  SearchResultFragment mResultFragment;
  FragmentManager mFragmentManager;
  FragmentTransaction mFt;
  public static void startSearchActivity(Context mContext) {
    mContext.startActivity(new Intent(mContext, SearchActivity.class));
  }

  public void setSearchKey(String key) {
    mTitleView.setkeyText(key);
  }

  /**
   * Index 0 acts only while results are showing and index 1 only while tags are showing, so
   * repeated calls with the same index change nothing, and any other index is ignored. Each acting
   * branch hides one fragment, shows the other and commits with state loss allowed, so a call
   * after the state is saved does not throw.
   */
  public void switchFragment(int index) {
    mFt = mFragmentManager.beginTransaction();
      if (index == 0 && mCurrentFragment == mResultFragment) {
        if (mTagFragment.isAdded()) {
          mFt.show(mTagFragment);
        }
        if (mResultFragment.isAdded()) {
          mFt.hide(mResultFragment);
        }
        mCurrentFragment = mTagFragment;
        mFt.commitAllowingStateLoss();
      } else if (index == 1 && mCurrentFragment == mTagFragment) {
        if (mTagFragment.isAdded()) {
          mFt.hide(mTagFragment);
        }
        if (mResultFragment.isAdded()) {
          mFt.show(mResultFragment);
        } else {
          // Falls back to adding the result fragment under its class-name tag when it is not
          // attached yet.
          mFt.add(R.id.search_fm_id, mResultFragment, SearchResultFragment.class.getSimpleName());
        }
        mCurrentFragment = mResultFragment;
        mFt.commitAllowingStateLoss();
        hideInput(this, mTitleView.getSearchEditView());
      }
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    mTitleView.setSearchViewVisible(true);
    mTitleView.setTag(0);
    mTitleView.setRightText("搜索");
    mFragmentManager = getSupportFragmentManager();
    mFt = mFragmentManager.beginTransaction();
    mTitleView.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideInput(SearchActivity.this, mTitleView.getSearchEditView());
        finish();
      }
    });
    mTitleView.setRightTvOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty key does nothing: no switch and no event.
        if (TextUtils.isEmpty(mTitleView.getSearchTag())) {
          return;
        }
        switchFragment(1);
        EventBus.getDefault().post(new EnvenBusSearchObject(mTitleView.getSearchTag()));
      }
    });
    mTitleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's send action or any Enter key event. These return true and are
        // consumed even when the key is empty, while other actions return false for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          if (TextUtils.isEmpty(mTitleView.getSearchTag())) {
            return true;
          }
          switchFragment(1);
          EventBus.getDefault().post(new EnvenBusSearchObject(mTitleView.getSearchTag()));
          return true;
        }
        return false;
      }
    });
    mTitleView.setSearchClearListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mTitleView.clearSearchKey();
        // Only a visible result list is switched back; clearing while the tags are showing just
        // empties the box.
        if (mCurrentFragment != null && mCurrentFragment instanceof SearchResultFragment) {
          switchFragment(0);
        }
      }
    });
    mTitleView.addTextChangeListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
          mTitleView.showSearchClearView(true);
        } else {
          // A before value of 1 means one character was replaced to leave the box empty, for
          // example deleting the last letter of "a". Removing several characters at once leaves
          // before above 1 and does not switch.
          if (before == 1) {
            switchFragment(0);
          }
          mTitleView.showSearchClearView(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    // The lookups first reuse fragments the manager restored after recreation, and create new ones
    // only when none exist under their class-name tags.
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    if (mTagFragment == null) {
      mTagFragment = (SearchTagFragment) mFragmentManager.findFragmentByTag(SearchTagFragment.class.getSimpleName());
      if (mTagFragment == null) {
        mTagFragment = SearchTagFragment.newInstance();
      }
    }
    if (mResultFragment == null) {
      mResultFragment = (SearchResultFragment) mFragmentManager.findFragmentByTag(SearchResultFragment.class.getSimpleName());
      if (mResultFragment == null) {
        mResultFragment = SearchResultFragment.newInstance();
      }
    }
    mCurrentFragment = mTagFragment;
    // Both fragments are added up front (a recreated activity finds them added already), so the
    // result fragment is already added when switchFragment(1) first runs.
    if (!mTagFragment.isAdded()) {
      ft.add(R.id.search_fm_id, mTagFragment, SearchTagFragment.class.getSimpleName());
    }
    if (!mResultFragment.isAdded()) {
      ft.add(R.id.search_fm_id, mResultFragment, SearchResultFragment.class.getSimpleName());
    }
    ft.hide(mResultFragment);
    ft.show(mTagFragment);
    ft.commitAllowingStateLoss();
    // The keyboard is forced open on the search box 200 ms later through the title view's message
    // queue.
    mTitleView.postDelayed(new Runnable() {
      @Override
      public void run() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mTitleView.getSearchEditView(), InputMethodManager.SHOW_FORCED);
      }
    }, 200);
  }

  @Override
  protected int getLayout() {
    return R.layout.search_activity_layout;
  }

  /**
   * Closes the soft keyboard tied to v's window, using the input method service from the given
   * context.
   */
  private void hideInput(Context mContext, View v) {
    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
  }
  @Override
  public void onBackPressed() {
    // From the results, back returns to the tag list; only from the tags does it leave the
    // activity.
    if (mCurrentFragment != null && mCurrentFragment instanceof SearchResultFragment) {
      switchFragment(0);
    } else super.onBackPressed();
  }

}
