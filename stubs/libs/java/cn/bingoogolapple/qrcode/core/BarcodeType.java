// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): which codes a scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** QR, Data Matrix, Aztec and PDF417. */
    TWO_DIMENSION
}
