/*
 * Shows a spinner and the "checking" text while it runs UpgradeCheckTask for the intent's
 * checkPoint. The task gets a ProgressCallback that holds this activity. Back stays blocked until
 * onCheckComplete marks the check as finished.
 */
package com.elbebex.sdk.upgrade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elbebex.sdk.upgrade.ProgressCallback;
import com.elbebex.sdk.upgrade.ResourceUtils;
import com.elbebex.sdk.upgrade.UiUtils;
import com.elbebex.sdk.upgrade.UpgradeCheckTask;

/** Shows that a check runs, runs it, and stays until its result is in. */
public class ProgressAct extends Activity
{
    private boolean checkComplete;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = UiUtils.dialogLayout(this);
        layout.addView(new ProgressBar(this));
        UiUtils.addText(layout, ResourceUtils.getString("wk_upgrade_act_checking", this), 15);
        new UpgradeCheckTask(getIntent().getStringExtra("checkPoint"), new ProgressCallback(this)).execute(new String[0]);
    }

    /**
     * Sets the flag that lets Back close the screen.
     */
    public static void onCheckComplete(final ProgressAct activity) {
        activity.checkComplete = true;
    }

    @Override
    public void onBackPressed() {
        // Before the check completes, Back is swallowed, so the screen can't be left halfway
        // through.
        if (this.checkComplete) {
            super.onBackPressed();
        }
    }
}
