// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): decodes a code from a picture with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class QRCodeDecoder {
    static final Map<DecodeHintType, Object> ALL_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        ALL_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        ALL_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ALL_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /** The text of the code in the picture file, or null. */
    public static String syncDecodeQRCode(String picturePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, o);
        // The sample here doubles until the longer side is at most 1600 px (a 4000 px side gives
        // 2, then 4, so 1000 px); BGAQRCode instead takes the height divided by 400 as the sample.
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > 1600) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return syncDecodeQRCode(BitmapFactory.decodeFile(picturePath, o));
    }

    /** The text of the code in the bitmap, or null. */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        return decode(new MultiFormatReader(), ALL_HINTS, bitmap);
    }

    static String decode(MultiFormatReader reader, Map<DecodeHintType, Object> hints, Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(reader, hints, new RGBLuminanceSource(w, h, pixels));
    }

    static String decode(MultiFormatReader reader, Map<DecodeHintType, Object> hints, LuminanceSource source) {
        reader.setHints(hints);
        try {
            Result r = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return r.getText();
        } catch (Exception e) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            } catch (Exception e2) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
