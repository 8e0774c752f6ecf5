/*
 * A container with a semi-transparent white background wraps one vertical inner layout, and every
 * child added to it is redirected into that inner layout. open() shows the container and slides
 * the inner layout in from the bottom or the top, chosen by the android:gravity value read at
 * construction. close() plays the matching slide-out, hides the inner layout and notifies the
 * close listener; the outer container is hidden only when the slide-out animation ends. Clicks on
 * the container close it when click-out closing is on, and the back key closes it while it is
 * shown.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.wf.dance.R;

/**
 * 底部菜单，数量不确定，根据内部添加的View而定
 */
public class PopupMenu extends LinearLayout {
    private Animation bottomInAnimation;
    private Animation bottomOutAnimation;
    private Animation topInAnimation;
    private Animation topOutAnimation;
    /**
     * When true, a click landing on the container itself rather than on a menu item calls close().
     */
    private boolean isClickOutClose = true;
    private SearchView.OnCloseListener mOnCloseListener;
    private LinearLayout contentView;
    /**
     * Only an exact match with Gravity.BOTTOM selects the bottom animations; any other value,
     * including BOTTOM combined with other flags, selects the top ones.
     */
    private int gravity = Gravity.BOTTOM;

    public PopupMenu(Context context) {
        super(context);
        init(null);
    }

    public PopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PopupMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setClickOutClose(boolean isClickOutClose) {
        this.isClickOutClose = isClickOutClose;
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the raw android:gravity string from the XML attributes, so nothing is parsed
            // when the view is built in code.
            String gravityStr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity");
            if (gravityStr != null && !gravityStr.isEmpty()) {
                // 属性值形如 "0x50"，去掉前缀按十六进制解析
                gravity = Integer.parseInt(gravityStr.substring(2), 16);
            }
        }
        // Alpha is on a 0–255 scale, so 100 makes the white backdrop roughly 39% opaque.
        setBackgroundColor(getResources().getColor(android.R.color.white));
        getBackground().setAlpha(100);
        // Clicks on menu items are consumed by the children, so this listener fires only for taps
        // on the backdrop around them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickOutClose) {
                    close();
                }
            }
        });
        setOrientation(HORIZONTAL);
        contentView = new LinearLayout(getContext());
        contentView.setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // super.addView is required because this class's addView redirects into contentView, which
        // would otherwise try to add contentView to itself; index -1 appends.
        super.addView(contentView, -1, layoutParams);

        bottomInAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.menu_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.menu_bottom_out);
        topInAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.menu_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), R.anim.menu_top_out);
        topOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The outer view is hidden only after the slide-out finishes, so the animation
                // stays on screen.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        contentView.addView(child, params);
    }

    /**
     * 打开菜单
     */
    public void open() {
        // The outer container is made visible first so the inner layout's slide-in animation is
        // actually drawn.
        setVisibility(VISIBLE);
        if (gravity == Gravity.BOTTOM) {
            contentView.startAnimation(bottomInAnimation);
        } else {
            contentView.startAnimation(topInAnimation);
        }
        contentView.setVisibility(VISIBLE);
        // Taking focus lets onKeyDown receive the back key while the menu is open.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();
    }

    public void setOnCloseListener(SearchView.OnCloseListener l) {
        this.mOnCloseListener = l;
    }

    /**
     * 关闭菜单
     */
    public void close() {
        // close() does not check whether the menu is shown, so calling it on a hidden menu still
        // animates and fires the listener.
        if (gravity == Gravity.BOTTOM) {
            contentView.startAnimation(bottomOutAnimation);
        } else {
            contentView.startAnimation(topOutAnimation);
        }
        contentView.setVisibility(GONE);
        // The listener runs immediately, before the slide-out animation has finished.
        if(mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the menu is visible; otherwise it passes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow()) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
