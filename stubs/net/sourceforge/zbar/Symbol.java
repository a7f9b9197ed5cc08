// Stand-in for ZBar (net.sourceforge.zbar), not served by any registry: the native decoder is absent, so nothing is ever found.
package net.sourceforge.zbar;

public class Symbol {
    public static final int NONE = 0;
    public static final int EAN13 = 13;
    public static final int QRCODE = 64;

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
