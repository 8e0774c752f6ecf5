package com.elbebex.sdk.upgrade;

/** Options of the upgrade module, given to UpgradeApi.init; this build has none to set. */
public final class UpgradeConfig
{
}
