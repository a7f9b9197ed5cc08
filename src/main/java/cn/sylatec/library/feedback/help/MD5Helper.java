/*
 * Hashes the UTF-8 bytes of a string with MD5, giving 32 hex digits.
 */
package cn.sylatec.library.feedback.help;

import java.security.MessageDigest;

/**
 * MD5 as lower-case hex.
 */
public class MD5Helper {

    public static String toMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // %02x keeps leading zeros, so 0x0a prints as 0a, and prints byte -1 as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
