/*
 * Turns a string into its lowercase hexadecimal MD5 digest: md5 encodes the text as UTF-8,
 * md5Digest hashes the bytes, and toHex renders each byte as two hex digits.
 */
package cn.sylatec.sso.v2.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5
 */
public class Md5Util {

    /**
     * Returns "" if UTF-8 encoding fails, and a null argument throws NullPointerException from
     * getBytes; a normal result has 32 characters because MD5 yields 16 bytes.
     */
    public static String md5(String string) {
        String result = "";
        try {
            result = md5Digest(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String md5Digest(byte[] bytes) {
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(bytes);
            result = toHex(md5.digest(), "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a null or empty array. Masking with 0xFF keeps negative bytes in 0..255 and
     * single digits get a leading zero, so byte -1 gives "ff" and byte 10 gives "0a"; the
     * separator follows every byte, the last included.
     */
    public static String toHex(byte[] buf, String sep) {
        if (buf == null || buf.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length; i++) {
            String s = Integer.toHexString(0xFF & buf[i]);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s).append(sep);
        }
        return sb.toString();
    }
}
