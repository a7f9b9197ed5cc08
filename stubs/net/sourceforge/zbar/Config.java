// Stand-in for ZBar (net.sourceforge.zbar), not served by any registry: the native decoder is absent, so nothing is ever found.
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int ADD_CHECK = 1;
    public static final int EMIT_CHECK = 2;
    public static final int ASCII = 3;
    public static final int MIN_LEN = 32;
    public static final int MAX_LEN = 33;
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
