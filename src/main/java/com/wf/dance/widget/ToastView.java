/*
 * Static helpers that show toasts built from custom inflated layouts. All center-toast overloads
 * end in showCenterToast(Context, String, int), which drops a repeat of the same text shown within
 * the last 2000 ms, tracked through two static fields shared by every caller. Top toasts skip that
 * check and differ only in colours.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.ScreenUtil;

/**
 * Toast提示，只支持纯文字，
 * 在2s内相同文字不重复弹出
 */
public class ToastView {

	/**
	 * Text and time of the last center toast actually shown; skipped calls leave both unchanged.
	 */
	private static String lastTipStr;
	private static long lastTipTime;

	public static void showCenterToast(Context context, int messageId) {
		showCenterToast(context, context.getString(messageId), Toast.LENGTH_SHORT);
	}

	public static void showCenterToast(Context context, String message) {
		showCenterToast(context, message, 15000);
	}

	public static void showShortCenterToast(Context context, String message) {
		showCenterToast(context, message, 1000);
	}

	public static void showCenterToast(Context context, int messageId, int duration) {
		showCenterToast(context, context.getString(messageId), duration);
	}

	public static void showCenterToast(Context context, String tipStr, int duration) {
		// Example: "A" shown at t=1000, "A" again at t=2500 differs by 1500 ms and is dropped,
		// while "A" at t=3100 is shown; a different text is always shown and restarts the window.
		if (System.currentTimeMillis() - lastTipTime < 2000 && lastTipStr != null) {
			if (lastTipStr.equals(tipStr)) {
				LogUtil.D("cancel tip ：" + tipStr);
				return;
			}
		}
		lastTipStr = tipStr;
		lastTipTime = System.currentTimeMillis();
		View centerView = LayoutInflater.from(context).inflate(R.layout.ilvb_center_toast_view, null);
		TextView textView = (TextView) centerView.findViewById(R.id.message);
		textView.setText(tipStr);
		Toast toast = new Toast(context.getApplicationContext());
		// Despite the method name, the toast sits at the bottom edge, lifted by 100 dp converted
		// to pixels.
		toast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dip2px(context, 100));
		toast.setDuration(duration);
		toast.setView(centerView);
		toast.show();
	}

	/**
	 * 显示头部按字toast
	 */
	public static void showTopToast(Context context, String message) {
		showTopToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void showTopToast(Context context, String message, int duration) {
		View centerView = LayoutInflater.from(context).inflate(R.layout.ilvb_top_toast_view, null);
		TextView textView = (TextView) centerView.findViewById(R.id.text);
		textView.setText(message);
		// The text view is forced to the full screen width reported by SettingManager, so the bar
		// spans the top edge.
		textView.setLayoutParams(new LinearLayout.LayoutParams(SettingManager.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		Toast toast = new Toast(context.getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(duration);
		toast.setView(centerView);
		toast.show();
	}

	/**
	 * Same as showTopToast with its duration, but with a yellow background and black text.
	 */
	public static void showTopToastNoneWifi(Context context, String message, int duration) {

		View centerView = LayoutInflater.from(context).inflate(R.layout.ilvb_top_toast_view, null);
		TextView textView = (TextView) centerView.findViewById(R.id.text);
		textView.setText(message);
		textView.setBackgroundColor(0xffFFD600);
		textView.setTextColor(context.getResources().getColor(R.color.black_color));
		textView.setLayoutParams(new LinearLayout.LayoutParams(SettingManager.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		Toast toast = new Toast(context.getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(duration);
		toast.setView(centerView);
		toast.show();


	}
}
