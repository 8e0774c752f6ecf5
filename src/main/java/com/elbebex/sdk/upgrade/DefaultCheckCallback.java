package com.elbebex.sdk.upgrade;

/** The check without a screen: the result goes straight on to the check result handler. */
final class DefaultCheckCallback implements CheckCallback
{
    @Override
    public final void onResult(final Object result) {
        // A null result from a failed check is passed on as null.
        UpgradeManager.sendUpgradeInfo((UpgradeRecord) result);
    }
}
