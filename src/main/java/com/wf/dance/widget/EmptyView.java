/*
 * Placeholder shown on empty screens. It inflates empty_layout into itself, and setShowType picks
 * an icon and a message for one of three cases.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.util.NetWorkUtil;

public class EmptyView extends RelativeLayout {

    Context mContext;
    private View mRootView;
    private ImageView mEmptyImg;
    private TextView mEmptyTips;

    public EmptyView(Context context) {
        super(context);
        initContext(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public void initContext(Context context) {
        this.mContext = context;
        // Inflating with a null parent drops the root's XML layout attributes, so addView applies
        // default layout params to the inflated view.
        mRootView = LayoutInflater.from(context).inflate(R.layout.empty_layout, null);

        mEmptyImg = (ImageView) mRootView.findViewById(R.id.empty_img_id);
        mEmptyTips = (TextView) mRootView.findViewById(R.id.empty_tips_tv);

        addView(mRootView);
    }

    /**
     * 0 means no content and 2 means no works. Case 1 uses one icon but checks connectivity at
     * call time: offline shows the no-network message, online shows the request-failed message.
     * Any other value leaves the image and text unchanged.
     */
    public void setShowType(int type) {
        if (type == 0) {
            mEmptyImg.setImageResource(R.drawable.wd_empty_content_icon);
            mEmptyTips.setText("暂无内容");
        } else if (type == 1) {
            mEmptyImg.setImageResource(R.drawable.wd_empty_no_net_icon);
            if (!NetWorkUtil.isNetWorkAvailable(mContext)) {
                mEmptyTips.setText("暂无网络");
            } else {
                mEmptyTips.setText("请求数据异常，请重试");
            }
        }else if (type==2){
            mEmptyImg.setImageResource(R.drawable.wd_empty_no_video);
            mEmptyTips.setText("暂无作品");
        }
    }
}
