/*
 * Stand-in for the ZBar barcode reader's settings (package net.sourceforge.zbar), written from the
 * app's calls. The names of the scan density settings that ImageScanner.setConfig takes.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 1;
    public static final int Y_DENSITY = 2;
}
