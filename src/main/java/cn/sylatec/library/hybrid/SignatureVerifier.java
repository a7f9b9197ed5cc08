/*
 * Checks a downloaded package against its signature file. It reads the signature text, computes a
 * digest of the zip and verifies the two with RSA, using the public key from the bundled X.509
 * certificate hybrid.cer.
 */
package cn.sylatec.library.hybrid;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.sylatec.library.hybrid.d.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名验证
 */

public class SignatureVerifier {

    /**
     * 验证签名数据
     *
     * @param signFile 签名文件内容
     * @param zipFile  压缩文件
     * @return 是否验证成功
     */
    public static boolean verifySignature(Context context, File signFile, File zipFile) {

        // 读取签名
        String signature = FileUtils.readFileText(signFile);

        // 计算签名指纹
        String digest = FileUtils.computeDigest(zipFile);

        // 读取证书中的公钥
        PublicKey publicKey = loadPublicKey(context);

        // A missing key, an empty signature or an empty digest fails the check without calling
        // verifyRsa.
        if (publicKey != null && !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(digest)) {
            return FileUtils.verifyRsa(digest, signature, publicKey);
        }

        return false;
    }

    /**
     * Returns null when the asset cannot be opened or parsed; the error is only printed, and
     * verifySignature then rejects the package.
     */
    public static PublicKey loadPublicKey(Context context) {
        PublicKey publicKey = null;
        try {
            AssetManager am = context.getAssets();
            InputStream cerIs = am.open("hybrid.cer");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(cerIs);
            cerIs.close();
            publicKey = x509Certificate.getPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }
}
