// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): the scanner view that decodes with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private final MultiFormatReader reader = new MultiFormatReader();
    private Map<DecodeHintType, Object> hints = QRCodeDecoder.ALL_HINTS;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Looks for the two-dimensional codes only. */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> hintMap) {
        // Both arguments are ignored in this stub; the library picks its hints by the type and
        // uses hintMap only for a custom type.
        hints = new EnumMap<>(QRCodeDecoder.ALL_HINTS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417));
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        return QRCodeDecoder.decode(reader, hints, bitmap);
    }
}
