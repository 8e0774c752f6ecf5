package com.elbebex.sdk.upgrade.build;

/** How this build of the SDK was made. */
public final class Builder
{
    /** A debug build: it checks against the test server, over http. */
    private static final boolean DEBUG = true;

    public static boolean isDebuggable() {
        // Always true in this build, so callers always take the debug path.
        return DEBUG;
    }
}
