// Stand-in for the ZBar library's net.sourceforge.zbar.ImageScanner (native decoder, not available here).
// It hands the frame's Y plane to ZXing's QRCodeReader: first the crop window, then the whole frame
// (ZXing needs the whole code inside the area it reads).
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    /**
     * Ignored, so no symbology can be turned off, unlike ZBar, which applies it; this stub reads
     * only QR codes.
     */
    public void setConfig(int symbology, int config, int value) {
        // Density only speeds up the native scan; ZXing reads every line.
    }

    /** Returns the number of codes found (0 or 1). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || image.data.length < image.width * image.height) {
            return 0;
        }
        String text = null;
        if (image.cropW > 0 && image.cropH > 0) {
            text = decode(image, image.cropX, image.cropY, image.cropW, image.cropH);
        }
        if (text == null) {
            text = decode(image, 0, 0, image.width, image.height);
        }
        if (text == null) {
            return 0;
        }
        results.symbols.add(new Symbol(text));
        return 1;
    }

    public SymbolSet getResults() {
        return results;
    }

    private static String decode(Image image, int x, int y, int w, int h) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    x, y, w, h, false);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
