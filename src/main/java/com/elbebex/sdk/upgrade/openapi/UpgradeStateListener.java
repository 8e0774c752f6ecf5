package com.elbebex.sdk.upgrade.openapi;

/** What happens to a check and its upgrade dialog; override the calls wanted. */
public class UpgradeStateListener
{
    public void onUpgradeDialogShow() {
    }

    public void onUpgradeDialogDismiss() {
    }

    public void onCancelClick() {
    }

    /**
     * Confirm on a dialog that isn't forced. A forced dialog calls onForceConfirmClick instead.
     */
    public void onConfirmClick() {
    }

    /** Confirm on a forced upgrade's dialog, which has no cancel. */
    public void onForceConfirmClick() {
    }

    public void onCheckFinish(UpgradeInfo upgradeInfo) {
    }
}
