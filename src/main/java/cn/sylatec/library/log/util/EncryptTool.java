/*
 * Encrypts text with AES/ECB via the BC provider and returns it Base64 encoded, or an empty string
 * on empty input or any failure.
 */
package cn.sylatec.library.log.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptTool {

    public static String encryptAES(String content, String key) {

        String result = "";

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return result;
        }

        try {
            // Key bytes use the platform charset and must total 16, 24 or 32 bytes, or init throws
            // and the result is empty.
            SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding", "BC");
            c.init(Cipher.ENCRYPT_MODE, sKeySpec);
            byte[] hexStr = c.doFinal(content.getBytes("utf-8"));
            return new String(android.util.Base64.encode(hexStr, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

}
