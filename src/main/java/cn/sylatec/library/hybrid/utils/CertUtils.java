package cn.sylatec.library.hybrid.utils;

import android.content.Context;

import cn.sylatec.library.hybrid.SignatureVerifier;

import java.security.PublicKey;

/**
 * The public key of the resource signing certificate (asset hybrid.cer).
 */
public class CertUtils {

    public static PublicKey getPublicKey(Context context) {
        return SignatureVerifier.loadPublicKey(context);
    }
}
