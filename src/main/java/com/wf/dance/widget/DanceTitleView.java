/*
 * Title bar that switches between a plain centred title and a search field, with a back image, a
 * right-hand text button and an optional capture icon. init inflates the layout into this view and
 * then binds the annotated fields through ButterKnife; after that, the setters only change
 * visibility, text and listeners. Clicks on the back image and the right text both arrive at
 * onClick. When no left listener is set, onClick falls back to finishing the hosting Activity.
 */
package com.wf.dance.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wf.dance.R;

public class DanceTitleView extends RelativeLayout {

    private View rootView;
    @BindView(R.id.title_back)
    ImageView mBackImg;
    @BindView(R.id.title_search_back_id)
    ImageView mSearchBackImg;
    @BindView(R.id.title_center)
    TextView mTitleView;
    @BindView(R.id.title_right_id)
    TextView mRightTv;

    @BindView(R.id.title_search_clear_id)
    ImageView mClearView;
    @BindView(R.id.title_search_view_id)
    View mSearchView;
    @BindView(R.id.title_search_et_id)
    EditText mSearchEditView;
    @BindView(R.id.video_capture_id)
    ImageView mCaptureImg;


    Context mContext;
    /**
     * These listeners are not attached to any view. onClick reads them when a bound click arrives,
     * so they can be replaced at any time and take effect on the next click.
     */
    View.OnClickListener mLeftListener;
    View.OnClickListener mSearchListener;
    View.OnClickListener mRightTvListener;

    public DanceTitleView(Context context) {
        super(context);
        init(context);
    }

    public DanceTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanceTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the parent adds title_layout's views as children. That must happen
     * before ButterKnife.bind, whose required lookups would otherwise find none of the ids.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        LayoutInflater mInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflate.inflate(R.layout.title_layout, this);
        ButterKnife.bind(this);
    }


    /**
     * Search mode shows the search container and field, hides the centred title and sets one fixed
     * label on the right text. Leaving search mode reverses this and sets a different fixed label.
     * The back image is made visible in both branches.
     */
    public void setSearchViewVisible(boolean isVisible) {
        if (isVisible) {
            mSearchView.setVisibility(View.VISIBLE);
            mSearchEditView.setVisibility(View.VISIBLE);

            mBackImg.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
            mRightTv.setText("取消");
        } else {
            mSearchView.setVisibility(View.GONE);

            mBackImg.setVisibility(View.VISIBLE);
            mSearchEditView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            mRightTv.setText("编辑");
        }
    }

    /**
     * Showing the capture icon hides the right text view. A later setRightText makes the right
     * text visible again while the icon stays shown.
     */
    public void setOnCaptureListener(View.OnClickListener listener) {
        mCaptureImg.setVisibility(VISIBLE);
        mRightTv.setVisibility(GONE);
        mCaptureImg.setOnClickListener(listener);
    }


    public void setSearchClearListener(View.OnClickListener mListener) {
        mClearView.setOnClickListener(mListener);
    }

    public void showSearchClearView(boolean isShow) {
        if (isShow) {
            mClearView.setVisibility(View.VISIBLE);
        } else {
            mClearView.setVisibility(View.GONE);
        }
    }


    public void setBackImgVisibility(boolean isShow) {
        if (isShow) {
            mBackImg.setVisibility(View.VISIBLE);
        } else {
            mBackImg.setVisibility(View.GONE);
        }
    }


    public void setOnEditorActionListener(TextView.OnEditorActionListener mListener) {
        mSearchEditView.setOnEditorActionListener(mListener);
    }


    public void addTextChangeListener(TextWatcher mListener) {
        mSearchEditView.addTextChangedListener(mListener);
    }

    public void setRightText(String rightText) {
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(rightText);
    }

    public void setRightTvOnClickListener(View.OnClickListener rightListener) {
        this.mRightTvListener = rightListener;
    }

    /**
     * Returns the field's current text even while the search view is hidden.
     */
    public String getSearchTag() {
        return mSearchEditView.getText().toString();
    }

    public void setLeftOnClickListener(View.OnClickListener mLeftListener) {
        this.mLeftListener = mLeftListener;
    }

    public void setTitle(String mTitle) {
        mTitleView.setText(mTitle);
    }


    /**
     * The clicked view is matched by identity against the bound fields. With no left listener, a
     * back click finishes the context only if it is an Activity; for any other context it does
     * nothing. A right click with no listener set is ignored.
     */
    @OnClick({R.id.title_back, R.id.title_right_id})
    public void onClick(View view) {
        if (view == mBackImg) {
            if (mLeftListener == null) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            } else {
                mLeftListener.onClick(view);
            }
        } else if (view == mRightTv) {
            if (mRightTvListener != null) {
                mRightTvListener.onClick(view);
            }
        }
    }

    public void clearSearchKey() {
        mSearchEditView.setText("");
    }

    public EditText getSearchEditView() {
        return mSearchEditView;
    }

    /**
     * The field is cleared first, then the tag is set and the cursor is placed after its last
     * character. For example, "abc" puts the selection at 3. A null tag fails at the length call.
     */
    public void setkeyText(String tag) {
        mSearchEditView.setText("");
        mSearchEditView.setText(tag);
        mSearchEditView.setSelection(tag.length());
    }
}
