/*
 * Supplies the log key, salt and zip key strings, taking them from the dxy-log native library when
 * it loaded and otherwise from the static getters of DXYLogNative.
 */
package cn.sylatec.library.log.jni;

public class DXYLogJni {
    private static final boolean NATIVE = DXYLogNative.load("dxy-log");

    public String getLogSecretKey() { return NATIVE ? nativeGetLogSecretKey() : DXYLogNative.getLogSecretKey(); }

    public String getSalt() { return NATIVE ? nativeGetSalt() : DXYLogNative.getSalt(); }

    public String getZipSecretKey() { return NATIVE ? nativeGetZipSecretKey() : DXYLogNative.getZipSecretKey(); }

    private native String nativeGetLogSecretKey();

    private native String nativeGetSalt();

    private native String nativeGetZipSecretKey();
}
