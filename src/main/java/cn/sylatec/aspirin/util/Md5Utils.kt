/*
 * Computes lowercase hexadecimal MD5 digests. md5 and md5Utf8 encode a string as UTF-8 and pass
 * the bytes to md5Digest. md5Digest hashes the bytes and formats the result through toHex with no
 * separator. toHex can also be called directly with a separator.
 */
package cn.sylatec.aspirin.util

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5 Message-Digest Algorithm.
 *
 * 通过计算编码后的byte数组的MD5摘要生成字符串.
 *
 */
class Md5Utils {

    companion object {

        private val TAG = Md5Utils::class.java.simpleName

        /**
         * 获取字符串的MD5 Message-Digest.
         *
         * @param data 含有中文字符的任意字符串.
         * @return the md5-sum 字符串的md5摘要，已编码为Utf8.
         */
        fun md5(data: String): String {
            return md5Utf8(data)
        }

        /**
         * 获取字符串的MD5 Message-Digest.
         *
         * @param data  含有中文字符的任意字符串.
         * @return the md5-sum 字符串的md5摘要，已编码为Utf8.
         */
        fun md5Utf8(data: String): String {
            var md5: String? = ""
            try {
                val utf8: ByteArray = data.toByteArray(Charset.forName("UTF-8"))
                md5 = md5Digest(utf8)
            } catch (ignored: UnsupportedEncodingException) {
            }

            // md5Digest returns null only when MD5 is unavailable, and in that case this assertion
            // throws.
            return md5!!
        }

        /**
         * update MD5 Message Digest.
         *
         * @param buffer the bytes need to be calculate
         *
         * 计算byte数组的md5摘要
         */
        fun md5Digest(buffer: ByteArray): String? {
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.reset()
                digest.update(buffer)
                return toHex(digest.digest(), "")
            } catch (ignored: NoSuchAlgorithmException) {
            }

            return null
        }

        fun toHex(bytes: ByteArray?, interval: String): String? {
            var hex: String? = null
            // Null or empty input gives null, not an empty string.
            if (bytes != null && bytes.size > 0) {
                val obuf = StringBuilder()
                for (aByte in bytes) {
                    // Masking turns the signed byte into 0..255, so -1 prints as "ff" instead of a
                    // sign-extended value.
                    val i = aByte.toInt() and 0xff
                    val temp = Integer.toHexString(i)
                    // Values below 0x10 get a leading zero so that every byte takes exactly two
                    // hex digits.
                    if (temp.length == 1) {
                        obuf.append('0')
                    }
                    // The interval follows every byte, including the last one, so bytes 0x0a and
                    // 0xff with ":" give "0a:ff:".
                    obuf.append(temp).append(interval)
                }
                hex = obuf.toString()
            }

            return hex
        }
    }
}
