/*
 * Shows an app-update prompt whose title, version and notice text come from a VersionUpdateBean,
 * and starts a background download when the user accepts. The constructor builds and sizes the
 * view, but setContent must be called before the update button is pressed, because the click path
 * reads mUpDataInfo for the download URL. On accept, the dialog checks storage write permission
 * and either starts DownLoadService at once or asks for permission with a callback that starts it
 * later. The close button only dismisses the dialog.
 */
package com.wf.dance.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.dance.R;
import com.wf.dance.bean.VersionUpdateBean;
import com.wf.dance.service.DownLoadService;
import com.wf.dance.util.PermissionUtils;
import com.wf.dance.util.ScreenUtil;
import com.wf.dance.util.WfDanceConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class UpdateDialog extends Dialog {

    /**
     * The percentage is static, so every UpdateDialog in the process shows the same number once it
     * is chosen. Zero works as the "not chosen yet" marker because the chosen range never includes
     * zero.
     */
    private static int sUpdatePercent = 0;

    private TextView mContentTv,mTitle,mContentTime,mContentVersion;
    private View mRootView;
    private VersionUpdateBean mUpDataInfo;
    private Activity mContext;

    public UpdateDialog(@NonNull Activity context) {
        super(context);
        init(context);
    }

    public void init(Activity context){
        mContext = context;

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.update_dialog_layout, null);
        mTitle = (TextView) mRootView.findViewById(R.id.dlg_title);
        mContentTime = (TextView) mRootView.findViewById(R.id.dlg_content_time);
        mContentVersion = (TextView) mRootView.findViewById(R.id.dlg_content_version);
        mContentTv = (TextView) mRootView.findViewById(R.id.dlg_content);
        // Download is triggered before dismiss, so the permission request is issued while the
        // dialog is still showing. The deferred runnable reads mContext and mUpDataInfo from this
        // object, so dismissing does not lose them.
        mRootView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionAndDownload();
                dismiss();
            }
        });
        mRootView.findViewById(R.id.dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window window = getWindow();
        // The transparent window background lets the inflated layout's own shape show, instead of
        // the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The width is a fixed 340 dp converted to pixels for the current screen. The height wraps
        // the content, so a long notice makes the dialog taller.
        setContentView(mRootView, new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext,340f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this, so a caller can chain it, as in new
     * UpdateDialog(activity).setContent(info).show().
     */
    public UpdateDialog setContent(VersionUpdateBean updateInfo){
        mUpDataInfo = updateInfo;
        // 随机生成一次提示用的百分比(80~89),之后保持不变
        if (sUpdatePercent == 0){
            sUpdatePercent = new Random().nextInt(10) + 80;
        }
        mTitle.setText(getContext().getString(R.string.update_tips,sUpdatePercent));
        mContentTv.setText(mUpDataInfo.getNotice());
        // The version line is the localized label followed directly by getVersionCode(), with no
        // separator added here.
        mContentVersion.setText(getContext().getString(R.string.update_ver) + mUpDataInfo.getVersionCode());
        try {
            // The date shown is the device's current date at the time setContent runs, not a date
            // taken from the bean. If formatting throws, the time view keeps whatever text the
            // layout gave it.
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
            mContentTime.setText(getContext().getString(R.string.update_time) + time);
        }catch (Exception e){

        }
        return this;
    }

    private void checkPermissionAndDownload(){
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtils.isPermissionGranted(getContext(), permissions)) {
            DownLoadService.startService(mContext, mUpDataInfo.getDownloadUrl());
        }else{
            // The runnable starts the download only once permission is granted.
            PermissionUtils.askPermission(mContext, permissions, WfDanceConstants.REQUEST_CODE_ASK_STORAGE_PERMISSIONS_FOR_DOWNLOAD, new Runnable() {
                @Override
                public void run() {
                    DownLoadService.startService(mContext, mUpDataInfo.getDownloadUrl());
                }
            });
        }
    }
}
