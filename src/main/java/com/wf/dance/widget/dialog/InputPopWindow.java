/*
 * Shows a one-line comment input above the soft keyboard and passes a non-empty comment to a host
 * Handler as a message. setData prepares a reply or a plain comment and opens the keyboard; the
 * text watcher caps input at 140 characters; send builds CommentParams, adding quote fields when
 * replying. The window dismisses itself when the keyboard goes away, detected from the visible
 * display frame, when InputLayout reports a false size change, or on the back key. The context
 * must be an Activity, and registerHandler must be called before send.
 */
package com.wf.dance.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.bean.CommentListBean;
import com.wf.dance.bean.CommentParams;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.ui.activity.VideoPlayActivity;
import com.wf.dance.widget.CircleImageView;
import com.wf.dance.widget.InputLayout;
import com.wf.dance.widget.ToastView;

/**
 * 评论输入弹窗
 */

public class InputPopWindow extends PopupWindow {

    private Context mContext;

    private InputLayout mRootView;

    private CircleImageView mUserHeaderImg;
    private TextView mSendTv;
    private EditText mInputEditView;

    private InputMethodManager inputMethodManager;
    private CommentListBean.CommentItem mData;

    private Handler mHandler;
    /**
     * Keyboard height seen on the previous layout pass, compared with mNowh to detect a change.
     */
    private int mOldh;
    private int mNowh;
    /**
     * Bottom of the visible frame on the first layout pass, used as the keyboard-closed reference.
     */
    private int mScreenHeight;

    private VideoPlayActivity.CommentType mType;

    VideoPlayActivity.SizeChange onSizeChange;

   CommentListBean.CommentItem mItemData;

   private ViewGroup mContainer;

    private int dip52;

    /**
     * Set once the over-length tip has been shown so it appears only once; setData clears it
     * again.
     */
    boolean isToast = false;

    /**
     * mType is set before init, because init reads it to show or hide the divider line.
     */
    public InputPopWindow(Context context,VideoPlayActivity.CommentType dtype) {
        super(context);
        mType = dtype;
        init(context);
    }

    /**
     * This constructor leaves mType null, so init hides the divider line.
     */
    public InputPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(CommentListBean.CommentItem data){
        isToast = false;
        mItemData = data;
        // The hint is the generic prompt when there is no target or it has no nickname, otherwise
        // the reply prompt followed by the nickname.
        String hint = (mItemData == null || TextUtils.isEmpty(mItemData.getNickname())) ?
                mContext.getString(R.string.video_said_to_him) : mContext.getString(R.string.comment_reply) +" "+mItemData.getNickname();
        mSendTv.setText(R.string.send);

        if (TextUtils.isEmpty(mInputEditView.getText().toString())){
            mSendTv.setBackground(mContext.getResources().getDrawable(R.drawable.video_send_gray_bg));
        }else {
            mSendTv.setBackground(mContext.getResources().getDrawable(R.drawable.video_send_bg));
        }
        mInputEditView.setHint(hint);
        mInputEditView.setFocusable(true);
        mInputEditView.requestFocus();
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is
        // currently hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public EditText getmInputEditView(){
        return mInputEditView;
    }

    public void clearText(){
        mInputEditView.setText("");
    }

    public void registerHandler(Handler parentHandler){
        mHandler = parentHandler;
    }

    /**
     * Only updates the stored type; the divider visibility chosen in init is not recomputed.
     */
    public void setType(VideoPlayActivity.CommentType dtype){
        mType = dtype;
    }

    public void init(Context context) {
        mContext = context;
        dip52 = mContext.getResources().getDimensionPixelOffset(R.dimen.dip52);
        inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mRootView = (InputLayout) LayoutInflater.from(context).inflate(R.layout.comment_input_view,null);
        View v  = mRootView.findViewById(R.id.video_line_id);
        if(mType == VideoPlayActivity.CommentType.COMMENT_TYPE){
            v.setVisibility(View.VISIBLE);
        }else{
            v.setVisibility(View.GONE);
        }
        mRootView.setSizeChange(new InputLayout.SizeChange() {
            @Override
            public void onSizeChange(boolean offsetchange) {
                // A false report from InputLayout closes the window.
                if(!offsetchange){
                    dismiss();
                }
            }
        });
        mUserHeaderImg = (CircleImageView) mRootView.findViewById(R.id.vidoe_comment_img);
        mSendTv = (TextView)mRootView.findViewById(R.id.video_send_id);

        mInputEditView = (EditText)mRootView.findViewById(R.id.video_editview_id);
        mInputEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    mSendTv.setBackground(mContext.getResources().getDrawable(R.drawable.video_send_bg));
                    int bodyLn = content.length();
                    // 输入内容最多 140 字，超出部分截掉并只提示一次
                    if (bodyLn > 140) {
                        String edit = content.substring(0, 140);
                        // Setting the text re-enters this callback with exactly 140 characters,
                        // which passes the length check, so the truncation does not loop; the
                        // cursor is then moved to the end.
                        mInputEditView.setText(edit);
                        mInputEditView.setSelection(edit.length());
                        if (!isToast) {
                            ToastView.showCenterToast(mContext, R.string.comment_input_limited_tip);
                            isToast = true;
                        }
                    }
                }else{
                    mSendTv.setBackground(mContext.getResources().getDrawable(R.drawable.video_send_gray_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast below needs mContext to be an Activity; any other context throws
                // ClassCastException.
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                ((Activity)mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // mScreenHeight is 0 only on the first pass, so the first visible bottom becomes
                // the reference.
                if(mScreenHeight==0){
                    mScreenHeight = r.bottom;
                }
                // Keyboard height: with a reference of 1920 and a visible bottom of 1200 it is
                // 720; when the bottom returns to 1920 it drops to 0, differs from 720, and the
                // window is dismissed.
                mNowh = mScreenHeight - r.bottom;
                if (mOldh != -1) {
                    if (mNowh != mOldh) {
                        if(mNowh <=0){
                            //关闭键盘
                            dismiss();
                        }

                    }
                }
                mOldh = mNowh;

            }
        });
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });

        setContentView(mRootView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(dip52);
        // A background drawable together with outside-touchable lets a touch outside close the
        // window; focusable lets the EditText receive keyboard input.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        mInputEditView.setFocusable(true);
        mInputEditView.setFocusableInTouchMode(true);
        mInputEditView.requestFocus();
        mInputEditView.setImeOptions(EditorInfo.IME_ACTION_SEND);

        mInputEditView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses on both the down and the up event, since it is checked before the
                // action.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }

                // Enter sends only on the down event; the matching up event falls through and
                // returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //按下回车键
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        send();
                        return true;
                    }
                }
                return false;
            }
        });

        mRootView.setFocusable(true);
    }

    public void send(){
        String str = mInputEditView.getText().toString();
        // Empty text only shows a tip; no message is sent.
        if(TextUtils.isEmpty(str)){
            ToastView.showCenterToast(mContext,R.string.comment_input_empty_tip);
            return;
        }
        // mHandler must have been set through registerHandler, or this call throws a
        // NullPointerException.
        Message msg = mHandler.obtainMessage(HandlerWhats.VIDEO_COMMENT_ADD_WHATS);
        CommentParams param = new CommentParams();
        param.setContent(str);
        // Quote fields are filled only when setData was given a target comment.
        if(mItemData != null) {
            param.setQuoteCmtId(mItemData.getCmtId());
            param.setQuoteContent(mItemData.getContent());
            param.setQuoteUserId(mItemData.getUserId());
            param.setQuoteUserNickname(mItemData.getNickname());
        }
        msg.obj = param;
        // The input is neither cleared nor dismissed here; callers use clearText or hide for that.
        msg.sendToTarget();
    }


    public void hide(){
        // Clears the text first so the next opening starts with an empty field and the gray send
        // button.
        mInputEditView.setText("");
        dismiss();
    }


    public void setOnSizeChange(VideoPlayActivity.SizeChange listen){
        onSizeChange = listen;
    }

    public void setOnSizeChangeListen(){

    }
}
