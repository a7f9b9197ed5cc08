/*
 * Encrypts a log string with AES, using the key from DXYLogJni, and returns Base64 text, or null
 * when it can't.
 */
package cn.sylatec.library.log.util;

import android.text.TextUtils;
import android.util.Base64;

import cn.sylatec.library.log.jni.DXYLogJni;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LogEncryptor {
    public static String encrypt(String str) {
        return encryptAes(str, new DXYLogJni().getLogSecretKey());
    }

    private static String encryptAes(String str, String secret) {
        String result = null;
        // Null or empty text or key gives null, and the key's bytes must be 16, 24 or 32 long for
        // AES, otherwise init throws and the result stays null.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(secret)) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding", "BC");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                byte[] cipherBytes = cipher.doFinal(str.getBytes("utf-8"));

                result = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}
