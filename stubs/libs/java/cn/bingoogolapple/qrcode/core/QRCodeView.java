// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): the scanner view.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * No camera is opened here (none exists on this host): the view draws the scan frame, and pictures
 * handed to decodeQRCode are decoded.
 */
public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean showRect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    /** The frame is the square QR frame (the only style here). */
    public void changeToScanQRCodeStyle() { invalidate(); }

    public void stopCamera() { stopSpotAndHiddenRect(); }

    /** No camera frames arrive here, so spotting has nothing to start or stop. */
    public void startSpot() { }

    public void stopSpot() { }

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
        delegate = null;
    }

    /** A picture: decoded and reported to the delegate (null when nothing was found). */
    public void decodeQRCode(Bitmap bitmap) {
        String result = processBitmapData(bitmap);
        if (delegate != null) delegate.onScanQRCodeSuccess(result);
    }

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
