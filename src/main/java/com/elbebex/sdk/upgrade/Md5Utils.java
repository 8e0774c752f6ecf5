/*
 * Computes lower-case hex MD5 digests for files and strings. fileMd5 streams the file in 8 KB
 * blocks, so a large APK need not fit in memory, and both methods share the hex formatter.
 */
package com.elbebex.sdk.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils
{
    /** Lower-case hex MD5 of the file, or null when it can't be read. */
    static String fileMd5(final File file) {
        try (InputStream in = new FileInputStream(file)) {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and the loop stops there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        }
        catch (Exception ex) {
            return null;
        }
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5(final String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        }
        catch (Exception ex) {
            // A failure yields an empty string rather than null.
            return "";
        }
    }

    private static String hex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (final byte b : bytes) {
            // Masking with 0xff maps a negative byte to 0..255, so -85 prints as "ab" and not as a
            // sign-extended value, and %02x pads 5 to "05".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
