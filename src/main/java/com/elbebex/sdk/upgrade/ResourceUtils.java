package com.elbebex.sdk.upgrade;

import android.content.Context;

/** The SDK has no R of its own: it finds the host app's wk_upgrade_* strings by name. */
public final class ResourceUtils
{
    public static String getString(final String name, final Context context) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
