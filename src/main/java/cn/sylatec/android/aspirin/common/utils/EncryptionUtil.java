/*
 * Decrypts Base64-encoded scan-code content with AES in ECB mode without padding, using a key
 * built from a string constant. A failure at any step is caught, printed and turned into a null
 * result; this includes null input and invalid Base64.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 处理二维码加密内容的工具类
 */
public class EncryptionUtil {

    /**
     * Returns null for null input, or when Base64 decoding throws. In getString, cipher.doFinal
     * then throws on the null array and the method returns null.
     */
    @SuppressLint("NewApi")
    private static byte[] getFromBase64(String s) {
        byte[] bytes = null;
        if (s != null) {
            try {
                bytes = Base64.decode(s.getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
                //忽略异常
            }
        }
        return bytes;
    }

    /**
     * 解密加密的内容
     *
     * @param encryptingCode 原加密内容
     * @return 解密后的字符串，失败时为 null
     */
    public static String getString(String encryptingCode) {
        String key = "AES_KEY_PLACEHOLDER_0123456789AB";
        String decryptingString = null;
        try {
            // The key bytes are taken in the platform default charset. AES accepts only 16, 24 or
            // 32 bytes, so any other length makes init throw and the method return null.
            byte[] raw = key.getBytes();
            byte[] encrypted = getFromBase64(encryptingCode);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            //解密模式
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            int block_size = cipher.getBlockSize();
            // With NoPadding the input length must be a multiple of the block size (16 bytes for
            // AES), or doFinal throws. Any fill bytes the sender appended remain in the result.
            byte[] original = cipher.doFinal(encrypted);

            // The plaintext is decoded with the platform default charset.
            decryptingString = new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptingString;
    }
}
