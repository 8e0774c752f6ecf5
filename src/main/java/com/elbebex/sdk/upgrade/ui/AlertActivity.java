/*
 * Shows the upgrade dialog for the record that the intent's checkPoint names, and reports each
 * step to the app's UpgradeStateListener. The answer goes to UpgradeManager as message what=2,
 * with arg1 set to 1 for confirm and 0 for cancel. Empty server texts fall back to the host app's
 * wk_upgrade_alert_* strings.
 */
package com.elbebex.sdk.upgrade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.elbebex.sdk.upgrade.ResourceUtils;
import com.elbebex.sdk.upgrade.UiUtils;
import com.elbebex.sdk.upgrade.UpgradeManager;
import com.elbebex.sdk.upgrade.UpgradeRecord;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;

/** The upgrade dialog, with the server's title, text and buttons; a forced upgrade's has no cancel. */
public class AlertActivity extends Activity
{
    private boolean forced;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UpgradeRecord record = UpgradeManager.findUpgradeInfo(getIntent().getStringExtra("checkPoint"));
        // The field in bits 3-5 of strategyType decides the forced mode. Example: 0x10 & 0x38 =
        // 0x10, and shifted right by 3 that gives 2, so the dialog is forced and has no cancel
        // button.
        this.forced = (getIntent().getIntExtra("strategyType", 0) & 0x38) >> 3 == 2;
        final LinearLayout layout = UiUtils.dialogLayout(this);
        UiUtils.addText(layout, textOr(record.alertTitle, "wk_upgrade_alert_title"), 18);
        UiUtils.addText(layout, record.alertMessage, 15);
        UiUtils.addButtons(layout, this.forced ? null : textOr(record.cancelString, "wk_upgrade_alert_cancel"), v -> answer(false),
                textOr(record.confirmString, "wk_upgrade_alert_confirm"), v -> answer(true));
        listener().onUpgradeDialogShow();
    }

    private String textOr(final String serverText, final String resName) {
        return TextUtils.isEmpty(serverText) ? ResourceUtils.getString(resName, this) : serverText;
    }

    private static UpgradeStateListener listener() {
        final UpgradeStateListener listener = UpgradeManager.getUpgradeStateListener();
        // With no registered listener, a fresh do-nothing listener takes the calls, so no callback
        // site needs a null check.
        return listener != null ? listener : new UpgradeStateListener();
    }

    private void answer(final boolean confirm) {
        if (!confirm) {
            listener().onCancelClick();
        }
        else if (this.forced) {
            listener().onForceConfirmClick();
        }
        else {
            listener().onConfirmClick();
        }
        // dispatchMessage routes the answer to the handler waiting for what=2, and then the
        // activity closes.
        UpgradeManager.dispatchMessage(Message.obtain(null, 2, confirm ? 1 : 0, 0));
        finish();
    }

    @Override
    public void onBackPressed() {
        // On a forced upgrade Back does nothing, so confirm is the only way out.
        if (!this.forced) {
            answer(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener().onUpgradeDialogDismiss();
    }
}
