/*
 * Checks AesCrypto.aesEncrypt against the JDK's AES/CBC/NoPadding. The expected value is the
 * text's UTF-8 bytes padded with spaces to whole 16-byte blocks, encrypted with the key and IV
 * bytes and Base64-encoded without line breaks.
 */
package com.elbebex.sdk.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesCryptoTest {

    @Test
    public void chineseTextIsEncryptedSpacePaddedToWholeBlocks() throws Exception {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        // 14 characters but 24 bytes in UTF-8: padded with spaces to 32 bytes
        String text = "{\"ch\":\"舞逗广场舞\"}";
        byte[] padded = Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 32);
        // Arrays.copyOf extended the array with zero bytes; this overwrites them with spaces, from
        // the text's byte length up to 32.
        Arrays.fill(padded, text.getBytes(StandardCharsets.UTF_8).length, 32, (byte) ' ');
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        assertEquals(Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP), AesCrypto.aesEncrypt(text, key, iv));
    }
}
