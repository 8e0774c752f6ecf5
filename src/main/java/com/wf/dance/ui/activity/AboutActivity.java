/*
 * Shows the about screen with a title and two rows. Tapping either row opens a web page in an
 * external browser through an ACTION_VIEW intent. WebUtils supplies the URL for the row's page
 * type. The views come from ButterKnife bindings that the base class sets up before init runs.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.wf.dance.R;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.util.WebUtils;
import com.wf.dance.widget.DanceTitleView;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.user_gy_rl)
    View mGyView;
    @BindView(R.id.user_sf_rl)
    View mSfView;
    @BindView(R.id.title)
    DanceTitleView mTitleView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * The bound views are used here, so init must run after binding.
     */
    @Override
    protected void init(Bundle bundle) {
        mTitleView.setTitle("关于");
        mGyView.setOnClickListener(this);
        mSfView.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.about_layout;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Any view other than mGyView maps to TERMS_OF_SERVICE, so mSfView and any listener added
        // later share that branch.
        WebUtils.WebType type = v == mGyView ? WebUtils.WebType.SOCIAL_CONVENTION : WebUtils.WebType.TERMS_OF_SERVICE;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebUtils.getWebUrl(type))));
    }

}
