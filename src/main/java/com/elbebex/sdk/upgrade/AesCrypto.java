/*
 * Encrypts a string with AES in CBC mode and returns the cipher bytes as Base64. The cipher is
 * created without padding, so the input is padded with trailing spaces by hand first.
 */
package com.elbebex.sdk.upgrade;

import com.wifi.openapi.common.log.WkLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto
{
    /**
     * Null or empty text yields "", and a null or empty key or iv yields the text unchanged. If
     * setup or encryption throws, for example on a key byte length AES rejects, the exception is
     * logged and the unchanged text is returned.
     */
    public static String aesEncrypt(final String text, final String key, final String iv) {
        String result = text;
        if (text != null && text.length() != 0) {
            if (key == null || key.length() == 0 || iv == null || iv.length() == 0) {
                result = text;
            }
            else {
                final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
                final SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
                try {
                    final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                    return Base64Utils.encode(cipher.doFinal(padToBlockSize(text).getBytes()));
                }
                catch (Exception ex) {
                    WkLog.e(ex);
                }
            }
        }
        else {
            result = "";
        }
        return result;
    }
    
    /**
     * Appends spaces until the byte length is a multiple of 16. A 5-byte input gets 11 spaces; an
     * input already at 16 bytes gets a whole 16 more, because 16 - 0 is 16.
     */
    private static String padToBlockSize(String s) {
        for (int length = s.getBytes().length % 16, i = 0; i < 16 - length; ++i) {
            s += " ";
        }
        return s;
    }
}
