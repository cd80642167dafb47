/*
 * Stand-in for the ZBar barcode reader's image (package net.sourceforge.zbar), written from the
 * app's calls: a camera frame for ImageScanner. The one format used, "Y800", is one grey byte a
 * pixel, row by row: the luminance plane that starts a camera preview frame.
 */
package net.sourceforge.zbar;

public class Image {
    final int width, height;
    byte[] data;

    /**
     * The format is not kept here, and the data is always read as Y800.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
