// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): the scanner view that decodes with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private final MultiFormatReader reader = new MultiFormatReader();
    private Map<DecodeHintType, Object> hints = QRCodeDecoder.ALL_HINTS;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupReader() {
        EnumSet<BarcodeFormat> formats;
        switch (mBarcodeType) {
            case ONE_DIMENSION:
                formats = EnumSet.of(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                        BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
                break;
            case TWO_DIMENSION:
                formats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);
                break;
            case ONLY_QR_CODE:
                formats = EnumSet.of(BarcodeFormat.QR_CODE);
                break;
            case CUSTOM:
                hints = mHintMap != null ? mHintMap : QRCodeDecoder.ALL_HINTS;
                return;
            default:
                hints = QRCodeDecoder.ALL_HINTS;
                return;
        }
        hints = new EnumMap<>(QRCodeDecoder.ALL_HINTS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return QRCodeDecoder.decode(reader, hints, new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        return QRCodeDecoder.decode(reader, hints, bitmap);
    }
}
