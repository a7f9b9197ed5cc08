// Stands in for the native library libdxy-log.so (outside code, not shipped with the sources): it
// loads the library when one is present and otherwise supplies the log key, the zip key and the
// signing salt from Java, so the log jobs run where the native code is absent (the JVM, Robolectric).
package cn.sylatec.library.log.jni;

/** The native side of {@link DXYLogJni}. */
public final class DXYLogNative {

    /** 16 characters each: AES-128 keys. Made up for this stand-in. */
    private static final String LOG_KEY = "standinLogKey016";
    private static final String ZIP_KEY = "standinZipKey016";
    private static final String SALT = "standin-log-salt";

    private static Boolean loaded;

    private DXYLogNative() {
    }

    /** System.loadLibrary(name) once; false when the library is not there. */
    public static synchronized boolean load(String name) {
        if (loaded == null) {
            try {
                System.loadLibrary(name);
                loaded = Boolean.TRUE;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }

    static String getLogSecretKey() {
        return LOG_KEY;
    }

    static String getSalt() {
        return SALT;
    }

    static String getZipSecretKey() {
        return ZIP_KEY;
    }
}
