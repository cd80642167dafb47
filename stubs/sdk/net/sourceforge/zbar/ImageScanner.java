/*
 * Stand-in for the ZBar barcode reader (package net.sourceforge.zbar), written from the app's
 * calls. It hands the frame to ZXing (com.google.zxing:core) and decodes the QR and Code 128
 * codes in it.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.EnumSet;
import java.util.Map;

public class ImageScanner {

    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    public ImageScanner() {
        reader.setHints(Map.of(DecodeHintType.POSSIBLE_FORMATS,
                EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128)));
    }

    /** Scan density asks to read only every n-th row or column; ZXing reads the whole frame. */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Decodes a "Y800" frame and returns how many codes it holds, 0 when none. */
    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
                image.height, 0, 0, image.width, image.height, false);
        try {
            // ZXing returns at most one code per frame, so scanImage gives 0 or 1 here, where ZBar
            // can report several codes in one image.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            int type = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Symbol.QRCODE : Symbol.CODE128;
            results.add(new Symbol(type, result.getText()));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
