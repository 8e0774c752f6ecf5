/*
 * Lets the user edit one profile text field and save it to the server: the nickname when type is
 * 0, the signature otherwise. init reads the title and type from the intent, fills the editor from
 * the UserInfoBean held by UserManager, sets a length limit with a live counter, and wires the
 * title bar's right-hand text to modifyUserData. modifyUserData checks the trimmed text and posts
 * it as JSON. On a code 0 reply it writes the new value into mUserInfo and closes the screen.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.UpdateUserInfoParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.WfDanceConstants;
import com.wf.dance.widget.ClearEditText;
import com.wf.dance.widget.DanceTitleView;
import com.wf.dance.widget.InputEditCheck;
import com.wf.dance.widget.ToastView;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyInfoActivity extends BaseActivity{

    @BindView(R.id.title)
    DanceTitleView mTitle;
    @BindView(R.id.edit_id)
    ClearEditText mClearEditText;
    @BindView(R.id.edit_hint)
    TextView mEditHint;
    @BindView(R.id.edit_len)
    TextView mEditLen;

    /**
     * Set in init from UserManager and updated after a successful save; init dereferences it with
     * no null check, so a user info must already be present.
     */
    UserInfoBean mUserInfo;

    int type; // 0 昵称  1 签名
    String title;

    /**
     * The title is shown as-is in the title bar; type selects the field, and any value other than
     * 0 is treated as the signature.
     */
    public static void startModifyInfoActivity(Context mContext, String title, int type) {
        Intent intent = new Intent(mContext, ModifyInfoActivity.class);
        intent.putExtra(WfDanceConstants.BUNDLE_KEY_TITLE, title);
        intent.putExtra(WfDanceConstants.BUNDLE_KEY_INFO_TYPE, type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.modify_info_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mUserInfo = UserManager.getInstance().getUserInfo();
        Intent mIntent = getIntent();
        if (mIntent != null)  {
            title = mIntent.getStringExtra(WfDanceConstants.BUNDLE_KEY_TITLE);
            type = mIntent.getIntExtra(WfDanceConstants.BUNDLE_KEY_INFO_TYPE, 0);
        }
        // InputEditCheck watches the editor and drives mEditLen as the remaining-length counter;
        // its limit is set per field just below.
        InputEditCheck check = new InputEditCheck(mClearEditText, null);
        check.setLeftCountTextView(mEditLen);
        mClearEditText.addTextChangedListener(check);
        if (type == 0) {
            // A null nickname becomes "", so setSelection below gets a valid length and the equals
            // check in modifyUserData has a value to compare against.
            if (mUserInfo.getNickname()==null) {
                mUserInfo.setNickname("");
            }
            // The nickname limit is 20; the signature branch uses 50 through the same checker.
            check.setMaxLengthAndForbidenCheckUnicode(20);
            mClearEditText.setText(mUserInfo.getNickname());
            mEditHint.setText(R.string.modify_profile_nick_hint);
            // Puts the cursor at the end of the pre-filled text.
            mClearEditText.setSelection(mUserInfo.getNickname().length());
        } else {
            if (mUserInfo.getSignature() == null) {
                mUserInfo.setSignature("");
            }
            check.setMaxLengthAndForbidenCheckUnicode(50);
            mClearEditText.setText(mUserInfo.getSignature());
            mEditHint.setText(R.string.modify_profile_signature_hint);
            mClearEditText.setSelection(mUserInfo.getSignature().length());
        }

        mTitle.setRightText("保存");
        mTitle.setTitle(title);
        mTitle.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               modifyUserData();
            }
        });
    }

    /**
     * Validates and sends the edited value. Text that is empty after trimming shows a toast and
     * stays on screen. Text equal to the current value closes the screen with no request; for
     * example, "  abc " when the nickname is "abc".
     */
    private void modifyUserData() {
        UpdateUserInfoParams updateUserInfoParams = new UpdateUserInfoParams();
        // Trimmed, so whitespace-only input counts as empty and surrounding spaces are never
        // saved; final so the callback can store it.
        final String text = mClearEditText.getText().toString().trim();
        if (type == 0) {
            if (TextUtils.isEmpty(text)) {
                ToastView.showCenterToast(this, R.string.modify_nick_empty_tip);
                return;
            } else {
                if (text.equals(mUserInfo.getNickname())) {
                    finish();
                    return;
                } else {
                    updateUserInfoParams.setNickname(text);
                }
            }
        } else {
            if (TextUtils.isEmpty(text)) {
                ToastView.showCenterToast(this, R.string.modify_signature_empty_tip);
                return;
            } else {
                if (text.equals(mUserInfo.getSignature())) {
                    finish();
                    return;
                } else {
                    updateUserInfoParams.setSignature(text);
                }
            }
        }
        // Only the field for this type is set on the params object before it is turned into the
        // JSON body.
        Gson gson = new Gson();
        final String strRequesParam = gson.toJson(updateUserInfoParams);
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strRequesParam);

        // The call runs on the io scheduler and the reply is handled on the main thread, where the
        // toasts and finish run.
        ApiManager.getInstence()
                .getApi(1)
                .modifyUserData(postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResponseBody>(this, true) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body, which OkHttp allows only once.
                            String s = responseBody.string();
                            JSONObject jsonObj = new JSONObject(s);
                            // code 0 means success: the new text is stored in mUserInfo, a success
                            // toast shows and the screen closes. Any other code shows the server's
                            // message field and leaves the screen open for another try.
                            if(jsonObj.getInt("code")==0){
                                if (type == 0) {
                                    mUserInfo.setNickname(text);
                                } else {
                                    mUserInfo.setSignature(text);
                                }
                                ToastView.showCenterToast(ModifyInfoActivity.this,R.string.modify_success_tip);
                                finish();
                            } else {
                                ToastView.showCenterToast(ModifyInfoActivity.this, jsonObj.optString("message"));
                            }

                        } catch (IOException e) {
                            // A failed read is only printed, and a body that is not JSON or has no
                            // code field ends in the empty catch below; either way no toast shows
                            // and the screen stays open.
                            e.printStackTrace();
                        } catch (JSONException e) {
                        }
                    }
                });
    }
}
