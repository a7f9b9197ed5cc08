/*
 * Checks that a downloaded package matches its signature file, using the public key of the X.509
 * certificate bundled as an asset. The signature file is read as text and the package's SHA-1
 * digest is computed, then both go to FileUtils.verify together with the key.
 */
package cn.sylatec.library.hybrid;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.hybrid.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignManager {
    /**
     * isTestFile selects the same file names DXYHybridSDK used when saving. A missing key, an
     * empty signature or an empty digest returns false without calling FileUtils.verify, so the
     * caller does not apply the package.
     */
    public boolean verify(Context context, boolean isTestFile) {
        String zipFilePath;
        String signFilePath;
        boolean verifyResult = false;
        if (isTestFile) {
            zipFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid_test.zip";
            signFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid_test.zip.sign";
        } else {
            zipFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid.zip";
            signFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid.zip.sign";
        }
        String sign = FileUtils.readFile(signFilePath);
        String dataSha1 = FileUtils.sha1FileDigest(zipFilePath);
        PublicKey publicKey = getPublicKey(context);
        if (null != publicKey && (!TextUtils.isEmpty(sign)) && (!TextUtils.isEmpty(dataSha1))) {
            verifyResult = FileUtils.verify(dataSha1, sign, publicKey);
        }
        return verifyResult;
    }

    /**
     * 获得公钥
     */
    public static PublicKey getPublicKey(Context context) {
        // Any failure opening or parsing the certificate is printed and yields null, which verify
        // treats as a failed check.
        PublicKey publicKey = null;
        try {
            InputStream inStream = context.getAssets().open("hybrid.cer");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate oCert = (X509Certificate) cf.generateCertificate(inStream);
            inStream.close();
            publicKey = oCert.getPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }
}
