package com.wf.dance.base;

import com.wf.dance.WfDanceApplication;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Values for the X-UUID and X-Security request headers.
 */
public class BaseHeaderParams {

    /**
     * One id for the life of the process.
     */
    private static final String UUID_VALUE = UUID.randomUUID().toString();

    public static String getUUid() {
        return UUID_VALUE;
    }

    /**
     * MD5 (hex) of the uuid followed by the app's MD5 key.
     */
    public static String getSecurityCode() {
        try {
            // The 16 digest bytes become 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((UUID_VALUE + WfDanceApplication.MD5).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps a leading zero and prints negative bytes unsigned, so 0x0a gives "0a"
                // and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
