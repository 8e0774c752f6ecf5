/*
 * Warns about mobile data using the host app's wk_upgrade_warning_* strings. Either button, or
 * Back, answers the download strategy with message what=4, where arg1 is 1 to download and 0 to
 * stop, and then closes the screen.
 */
package com.elbebex.sdk.upgrade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import com.elbebex.sdk.upgrade.ResourceUtils;
import com.elbebex.sdk.upgrade.UiUtils;
import com.elbebex.sdk.upgrade.UpgradeManager;

/** Asks, on mobile data, whether to download the upgrade anyway. */
public class WarningAct extends Activity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = UiUtils.dialogLayout(this);
        UiUtils.addText(layout, ResourceUtils.getString("wk_upgrade_warning_title", this), 18);
        UiUtils.addText(layout, ResourceUtils.getString("wk_upgrade_warning_message", this), 15);
        UiUtils.addButtons(layout, ResourceUtils.getString("wk_upgrade_warning_cancel", this), v -> answer(false),
                ResourceUtils.getString("wk_upgrade_warning_confirm", this), v -> answer(true));
    }

    private void answer(final boolean download) {
        // DownloadMessageHandler enqueues the download when arg1 is 1; with 0 it unregisters its
        // handler and the chain ends.
        UpgradeManager.dispatchMessage(Message.obtain(null, 4, download ? 1 : 0, 0));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as declining, so the strategy still gets an answer.
        answer(false);
    }
}
