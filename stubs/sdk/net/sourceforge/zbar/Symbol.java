/*
 * Stand-in for the ZBar barcode reader's result (package net.sourceforge.zbar), written from the
 * app's calls: one decoded code, its type and text.
 */
package net.sourceforge.zbar;

public class Symbol {
    /**
     * ZBar's own values are QRCODE 64 and CODE128 128.
     */
    public static final int QRCODE = 1;
    public static final int CODE128 = 2;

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
