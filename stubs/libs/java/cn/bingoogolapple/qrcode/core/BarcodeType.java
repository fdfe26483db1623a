// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode): which codes a scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format zxing knows. */
    ALL,
    /** Bar codes. */
    ONE_DIMENSION,
    /** QR, Data Matrix, Aztec and PDF417. */
    TWO_DIMENSION,
    ONLY_QR_CODE,
    /** The formats given in the hints of setType. */
    CUSTOM
}
