/*
 * Encodes bytes as standard Base64 on one line, since NO_WRAP leaves out line breaks.
 */
package com.elbebex.sdk.upgrade;

import android.util.Base64;

final class Base64Utils
{
    static String encode(final byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
