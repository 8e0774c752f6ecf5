/*
 * Keeps a remaining-character count and a submit view's enabled state in step with an EditText's
 * text. It can also install a filter that drops surrogate and other-symbol characters and cuts
 * input at a maximum length. It never registers itself as the field's watcher, so afterTextChanged
 * runs on edits only if the caller adds it. setMaxLengthAndForbidenCheckUnicode stores the limit,
 * replaces the field's filters and refreshes the count and button at once.
 */
package com.wf.dance.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入检查：限制字数、过滤表情等特殊字符，显示剩余字数；有内容时才可点提交
 */
public class InputEditCheck implements TextWatcher {

    private EditText mEditText;
    private View mSubmitView;
    private TextView mLeftCountTv;
    private int mMaxLength;

    public InputEditCheck(EditText editText, View submitView) {
        mEditText = editText;
        mSubmitView = submitView;
    }

    public void setLeftCountTextView(TextView leftCountTv) {
        mLeftCountTv = leftCountTv;
    }

    public void setMaxLengthAndForbidenCheckUnicode(int maxLength) {
        mMaxLength = maxLength;
        // setFilters replaces every filter the field already had, including a length limit set in
        // the layout.
        mEditText.setFilters(new InputFilter[]{new CheckFilter()});
        // Run once by hand so the count and button match text already in the field.
        afterTextChanged(mEditText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mLeftCountTv != null && mMaxLength > 0) {
            // A limit of 20 with 7 characters typed shows 13.
            mLeftCountTv.setText(String.valueOf(mMaxLength - s.length()));
        }
        if (mSubmitView != null) {
            mSubmitView.setEnabled(s.length() > 0);
        }
    }

    /**
     * 去掉表情（代理对）和其他符号类字符，超出字数的部分截掉
     */
    private class CheckFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text the screen puts in before the user types is kept as it is: the caller places the
            // cursor by its length.
            if (!mEditText.isFocused()) {
                return null;
            }
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Surrogate halves are dropped one at a time, so a character built from a
                // surrogate pair disappears whole. OTHER_SYMBOL catches many single-char symbols.
                if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                    kept.append(c);
                }
            }
            // room is the limit minus the text that stays outside the replaced range. With limit
            // 10, 8 characters present and 2 being replaced, room is 10 − 6 = 4.
            int room = mMaxLength - (dest.length() - (dend - dstart));
            if (kept.length() > room) {
                // max(0, …) covers a field already over the limit, where room comes out negative.
                kept.setLength(Math.max(0, room));
            }
            // Returning null tells the framework to keep the source unchanged, spans included; a
            // new sequence is returned only when something was removed.
            return kept.length() == end - start ? null : kept;
        }
    }
}
