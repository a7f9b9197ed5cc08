/*
 * Decrypts Base64 text with AES in ECB mode without padding, keyed by the bytes of a fixed string
 * held in the object. decodeBase64 turns the input into bytes, and decrypt runs the cipher over
 * them and builds a string from the output. Every failure along the way yields null instead of an
 * exception.
 */
package cn.sylatec.aspirin.util

import android.annotation.SuppressLint
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesDecryptor{
    private var aesKey = "AES_KEY_PLACEHOLDER"

    @SuppressLint("NewApi")
    private fun decodeBase64(encryptCode: String?): ByteArray? {
        var decryptCodeBytes: ByteArray? = null
        // A null input and malformed Base64 both give null bytes.
        encryptCode?.let {
            decryptCodeBytes = try {
                Base64.decode(it.toByteArray(), Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
        }

        return decryptCodeBytes
    }

    fun decrypt(encryptingCode: String): String? {
        val decryptCode = decodeBase64(encryptingCode)
        var decryptedCode: String? = null
        try {
            val raw = aesKey.toByteArray()
            val skeySpec = SecretKeySpec(raw, "AES")

            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val originalGroup = cipher.blockSize

            // Without padding, the decoded length must be a whole number of cipher blocks. If it
            // is not, or if decoding gave null, doFinal throws and null is returned.
            val bytes = cipher.doFinal(decryptCode)
            // The bytes become a String in the platform default charset, and any filler bytes the
            // sender added to reach a block boundary stay in the result.
            decryptedCode = String(bytes)
        } catch (e: Exception) {
        }

        return decryptedCode
    }
}
