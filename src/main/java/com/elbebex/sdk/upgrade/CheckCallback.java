package com.elbebex.sdk.upgrade;

/** Gets the check's UpgradeRecord, or null when the check failed. */
public interface CheckCallback
{
    /**
     * An Object, so callers cast it. DefaultCheckCallback casts it to UpgradeRecord.
     */
    void onResult(Object result);
}
