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
	public final void onResult(Object obj) {
		if (obj != null) {
			obj = (UpgradeRecord) obj;
			final int currentVersion = VersionUtils.getVersionCode(UpgradeManager.getContext());
			if (!"0".equals(((UpgradeRecord) obj).retCode) || currentVersion >= ((UpgradeRecord) obj).versionCode) {
				UiUtils.showToast(this.activity, ResourceUtils.getString("wk_upgrade_toast_no_new_version", (this.activity)));
			}
		}
		else {
			UiUtils.showToast(this.activity, ResourceUtils.getString("wk_upgrade_toast_check_network", (this.activity)));
			obj = null;
		}
		UpgradeManager.sendUpgradeInfo((UpgradeRecord) obj);
		ProgressAct.onCheckComplete(this.activity);
		this.activity.finish();
	}
}
