package com.elbebex.sdk.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts, activity starts, and the views of the SDK's dialog screens, built in code as the SDK has no layouts. */
public final class UiUtils
{
    static void startActivity(final Context context, final Intent intent) {
        context.startActivity(intent);
    }

    public static void showToast(final Context context, final String text) {
        // A short toast.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Sets a padded vertical column as the dialog's content and returns it; a touch outside doesn't close it. */
    public static LinearLayout dialogLayout(final Activity activity) {
        // Must come before setContentView, or Android throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.setFinishOnTouchOutside(false);
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20dp in pixels, truncated: 60 at density 3.0.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        activity.setContentView(layout);
        return layout;
    }

    public static TextView addText(final LinearLayout layout, final CharSequence text, final float sizeSp) {
        final TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        textView.setTextSize(sizeSp);
        // Half the layout's padding below each text, e.g. 30px at density 3.0, spaces the stacked
        // texts.
        textView.setPadding(0, 0, 0, layout.getPaddingTop() / 2);
        layout.addView(textView);
        return textView;
    }

    /** A row with the cancel button (left out when cancel is null) and the confirm button. */
    public static void addButtons(final LinearLayout layout, final String cancel, final View.OnClickListener onCancel,
                                  final String confirm, final View.OnClickListener onConfirm) {
        final LinearLayout row = new LinearLayout(layout.getContext());
        if (cancel != null) {
            addButton(row, cancel, onCancel);
        }
        addButton(row, confirm, onConfirm);
        layout.addView(row);
    }

    private static void addButton(final LinearLayout row, final String text, final View.OnClickListener listener) {
        final Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // Width 0 with weight 1, so the buttons share the row equally, whether there is one or
        // two.
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
