// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): the scanner view and its spotting state.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.google.zxing.DecodeHintType;
import java.util.Map;

/**
 * No camera is opened here (none exists on this host): the view draws the scan frame, and camera
 * frames or pictures handed to onPreviewFrame / decodeQRCode are decoded while spotting.
 */
public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> mHintMap;
    private boolean cameraOn, spotting, showRect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }

    /** The frame is the square QR frame (the only style here). */
    public void changeToScanQRCodeStyle() { invalidate(); }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        mBarcodeType = type;
        mHintMap = hints;
        setupReader();
    }

    public void startCamera() { cameraOn = true; }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraOn = false;
    }

    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void stopSpot() { spotting = false; }

    public void startSpotAndShowRect() {
        startSpot();
        showRect = true;
        invalidate();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        showRect = false;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isSpotting() { return spotting && cameraOn; }

    /**
     * A camera frame (NV21 / YUV, luminance first): while spotting, a found code stops spotting
     * (startSpot resumes it) and goes to the delegate.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!isSpotting()) return;
        String result = processData(data, width, height);
        if (result == null || result.isEmpty()) return;
        spotting = false;
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
    }

    /** A picture: decoded and reported to the delegate (null when nothing was found). */
    public void decodeQRCode(Bitmap bitmap) {
        String result = processBitmapData(bitmap);
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
    }

    protected abstract void setupReader();

    protected abstract String processData(byte[] data, int width, int height);

    protected abstract String processBitmapData(Bitmap bitmap);

    /** The scan frame: a white square in the middle. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showRect) return;
        float side = Math.min(getWidth(), getHeight()) * 0.65f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2, paint);
    }
}
