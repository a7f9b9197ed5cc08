/*
 * Builds a request signature as the lowercase hex MD5 of signKey, appuid, noncestr and timestamp
 * joined with colons. For example, the text "k:u:n:t" is hashed as UTF-8.
 */
package cn.sylatec.aspirin.util

class SignUtils {

    companion object {
        fun createSign(signKey: String, appuid: String, noncestr: String, timestamp: String): String {
            val sb = StringBuilder(128)
            sb.append(signKey).append(':').append(appuid).append(':').append(noncestr).append(':').append(timestamp);
            return Md5Utils.md5Utf8(sb.toString())
        }
    }
}
