package cn.sylatec.library.log.jni;

public class DXYLogJni {
    static {
        System.loadLibrary("dxy-log");
    }

    public native String getLogSecretKey();

    public native String getSalt();

    public native String getZipSecretKey();
}
