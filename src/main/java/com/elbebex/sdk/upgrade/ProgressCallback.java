/*
 * Receives the check result for the progress screen and shows a toast when there is no newer
 * version or no result at all. It then passes the result on as message type 1 and closes the
 * screen.
 */
package com.elbebex.sdk.upgrade;

import com.elbebex.sdk.upgrade.ui.ProgressAct;

public final class ProgressCallback
		implements CheckCallback
{
	final ProgressAct activity;

	public ProgressCallback(final ProgressAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (result != null) {
			final int currentVersion = VersionUtils.getVersionCode(UpgradeManager.getContext());
			// A retCode other than "0", or a version not above the installed one, counts as no new
			// version; a newer one shows no toast here.
			if (!"0".equals(((UpgradeRecord) result).retCode) || currentVersion >= ((UpgradeRecord) result).versionCode) {
				UiUtils.showToast(this.activity, ResourceUtils.getString("wk_upgrade_toast_no_new_version", this.activity));
			}
		}
		else {
			UiUtils.showToast(this.activity, ResourceUtils.getString("wk_upgrade_toast_check_network", this.activity));
		}
		// Sent even when null, so the result handler still unregisters and clears the checking
		// flag.
		UpgradeManager.sendUpgradeInfo((UpgradeRecord) result);
		ProgressAct.onCheckComplete(this.activity);
		this.activity.finish();
	}
}
