/*
 * Runs the download in the foreground. onCreate sends what=4 with arg1=1 so that the download
 * strategy enqueues it, then polls the download manager's row for the url every 300 ms on the main
 * thread. Each poll updates the bar and the percentage. Status 200 closes the screen; 400 and
 * above shows a toast, sends what=4 with arg1=0 so the chain ends, and closes.
 */
package com.elbebex.sdk.upgrade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbebex.sdk.upgrade.ApkUtils;
import com.elbebex.sdk.upgrade.DownloadRecord;
import com.elbebex.sdk.upgrade.ResourceUtils;
import com.elbebex.sdk.upgrade.UiUtils;
import com.elbebex.sdk.upgrade.UpgradeManager;

/**
 * Downloads the upgrade in the foreground: it has the download started and shows its progress until it ends.
 * The download strategy then goes on, once the download manager reports completion.
 */
public class DownloadAct extends Activity implements Runnable
{
    private String downloadUrl;
    private ProgressBar progressBar;
    private TextView percentText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.downloadUrl = UpgradeManager.findUpgradeInfo(getIntent().getStringExtra("checkPoint")).downloadUrl;
        final LinearLayout layout = UiUtils.dialogLayout(this);
        UiUtils.addText(layout, ResourceUtils.getString("wk_upgrade_act_down_title", this), 18);
        this.progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(this.progressBar);
        this.percentText = UiUtils.addText(layout, "0%", 14);
        // Until a row for the url exists, each poll finds null and reschedules itself.
        UpgradeManager.dispatchMessage(Message.obtain(null, 4, 1, 0));
        // post runs the first poll on the main thread after onCreate returns and the views exist.
        this.progressBar.post(this);
    }

    /** Polls the download's row. */
    @Override
    public void run() {
        final DownloadRecord record = ApkUtils.findDownload(this.downloadUrl);
        if (record != null && record.total > 0) {
            // Multiplying before dividing keeps the integer percent exact enough. For example,
            // 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25, and the long type
            // keeps the product from overflowing.
            final int percent = (int) (record.downloaded * 100 / record.total);
            this.progressBar.setProgress(percent);
            this.percentText.setText(percent + "%");
        }
        if (record != null && record.status == 200) {
            finish();
        }
        else if (record != null && record.status >= 400) {
            UiUtils.showToast(this, ResourceUtils.getString("wk_upgrade_act_down_failed", this));
            UpgradeManager.dispatchMessage(Message.obtain(null, 4, 0, 0));
            finish();
        }
        else {
            // A missing row or an unfinished status such as 190-196 schedules the next poll.
            this.progressBar.postDelayed(this, 300);
        }
    }

    /** The download is the upgrade's only way on, so it can't be left. */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending poll stops run from touching a destroyed activity.
        this.progressBar.removeCallbacks(this);
    }
}
